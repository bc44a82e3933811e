package com.common.common.login;

import app.login.LoginCallback;

import com.common.route.account.AccountLoginProvider;

import locator.ServiceLocator;

/**
 * Login entry behind AccountLoginHelper.loginWithForceCheck. A forced login signs the user in
 * through the account module; an unforced one only reports a session that already exists.
 */
public class LoginManager {
    /** AccountLoginProvider.serverLoginState() value of a signed-in user. */
    public static final int STATE_LOGGED_IN = 1;

    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void login(boolean force, LoginCallback callback) {
        AccountLoginProvider provider = ServiceLocator.getInstance().getProvider(AccountLoginProvider.class);
        if (provider == null) {
            callback.onError(2, "没有登录实现");
            return;
        }
        if (force && provider.serverLoginState() != STATE_LOGGED_IN) {
            provider.serverLoginApp();
        }
        if (provider.serverLoginState() == STATE_LOGGED_IN) {
            callback.onSuccess(provider.serverLoginGetUserInfo(true));
        } else {
            callback.onError(1, "未登录");
        }
    }
}
