/*
 * Declares one chain step that continues by calling Callback.proceed.
 */
package app.task;

public interface Interceptor {

    void intercept(Callback callback);

    interface Callback {
        void proceed();
    }

}
