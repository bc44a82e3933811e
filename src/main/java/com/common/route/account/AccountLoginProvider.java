/*
 * Declares the login operations that a login module offers to the rest of the app. It covers
 * set-up, login and logout, the user centre, role data upload, account binding and state queries.
 * Each member fixes only a signature, so the meaning of results such as the int of
 * serverLoginState is defined by the implementing module.
 */
package com.common.route.account;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

/** Account login module, reached through app.route.AccountLoginHelper. */
public interface AccountLoginProvider {
    void doAccountLoginOff();

    String serverLoginSupportItemInfo();

    void init(Application application);

    void initInGameFirstSceneLoadEnd(Context context);

    void serverLoginApp();

    void loginComStatic(int loginType, String code);

    int serverLoginState();

    void serverChangeLoginAccount();

    void serverLoginUploadData(String roleId, String roleName);

    void serverLoginShowUserCenter(boolean showUserCenter);

    void serverLoginUploadData1_5(String jsonString, String goodsInfo);

    void serverLoginExit();

    void serverLoginGetData(String goodsInfo);

    void serverLoginGetData1_5(String goodsInfo);

    void serverLoginGetUnionCode(String ppNo, String ppToken);

    void serverClearUserData();

    String serverLoginGetHwUserInfo();

    String serverLoginGetUserInfo(boolean json);

    void serverLoginAppOtherType(int otherType);

    void serverNoUiLoginApp(String string1, String string2, String string3);

    /**
     * serverNoUiUnBindAccount takes the same four String parameters as this bind call.
     */
    void serverNoUiBindAccount(String string1, String string2, String string3, String string4);

    void serverNoUiUnBindAccount(String string1, String string2, String string3, String string4);

    void serverNoUiLoginUpDateAccount(String string1, String string2, String string3);

    void serverTouristBindThridLogin();

    /**
     * Takes the same arguments as Activity.onActivityResult, so the host can pass its results on
     * unchanged.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
