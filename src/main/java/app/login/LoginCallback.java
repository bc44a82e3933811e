package app.login;

/** Outcome of one login request: the user info, or an error code and message. */
public interface LoginCallback {
    void onSuccess(String userInfo);

    void onError(int code, String msg);
}
