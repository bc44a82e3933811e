/*
 * Callbacks for a service connection: connected with its binder, ODT unsupported, authentication
 * succeeded or failed, and connection failure.
 */
package auth.ignite;

import android.content.ComponentName;
import android.os.IBinder;

public interface IgniteServiceCallback {

    void onIgniteServiceConnected(ComponentName componentName, IBinder iBinder);
    void onOdtUnsupported();
    void onIgniteServiceAuthenticated(String res);
    void onIgniteServiceAuthenticationFailed(String err);
    void onIgniteServiceConnectionFailed(String err);
}
