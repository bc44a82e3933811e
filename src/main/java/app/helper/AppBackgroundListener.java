/*
 * A listener with two no-argument callbacks, for entering the background and the foreground.
 */
package app.helper;

public interface AppBackgroundListener {

    void onEnterBackground();

    void onEnterForeground();
}
