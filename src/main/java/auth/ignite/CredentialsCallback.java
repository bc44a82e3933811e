/*
 * Reports a credentials request: success carries two strings, failure an error text.
 */
package auth.ignite;

public interface CredentialsCallback {

    void onCredentialsRequestSuccess(String ak, String as);
    void onCredentialsRequestFailed(String err);
}
