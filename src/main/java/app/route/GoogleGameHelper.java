/*
 * Routes Google game sign-in, achievements, leaderboards, user info and Activity callbacks to a
 * GoogleGameServiceProvider. Each method fetches it through getProvider(), which asks
 * ServiceLocator anew every time, then forwards its arguments unchanged. Without a provider, void
 * calls do nothing, getShowAchievementsEntrance returns false, getAccountStatus returns 0 and
 * getUserInfo returns "". The class keeps no state of its own.
 */
package app.route;

import android.app.Activity;
import android.content.Intent;

import locator.ServiceLocator;

import com.common.route.other.GoogleGameServiceProvider;

/**
 * @Description: Google 个人成就功能
 */
public class GoogleGameHelper {

    //初始化
    public static void initGoogleGame(Activity activity){
        GoogleGameServiceProvider googleGameServiceProvider = getProvider();
        if (googleGameServiceProvider != null){
            googleGameServiceProvider.init(activity);
        }
    }

    //Activity生命周期
    public static void onResume(){
        // Forwarded on every resume; with no provider registered it is a no-op.
        GoogleGameServiceProvider googleGameServiceProvider = getProvider();
        if (googleGameServiceProvider != null){
            googleGameServiceProvider.onResume();
        }

    }

    //Activity回调
    public static void handleActivityResult(int requestCode, int resultCode, Intent data){
        GoogleGameServiceProvider googleGameServiceProvider = getProvider();
        // The activity result is dropped when no provider is registered.
        if (googleGameServiceProvider != null){
            googleGameServiceProvider.onActivityResult(requestCode, resultCode, data);
        }

    }

    //登录
    public static void signIn() {
        GoogleGameServiceProvider googleGameServiceProvider = getProvider();
        if (googleGameServiceProvider != null){
            googleGameServiceProvider.signIn();
        }
    }

    //退出
    public static void signOut() {
        GoogleGameServiceProvider googleGameServiceProvider = getProvider();
        if (googleGameServiceProvider != null){
            googleGameServiceProvider.signOut();
        }
    }

    //是否显示成就入口
    public static boolean getShowAchievementsEntrance(){
        GoogleGameServiceProvider googleGameServiceProvider = getProvider();
        // false keeps the achievements entry hidden when no provider exists.
        boolean result = false;
        if (googleGameServiceProvider != null){
            result = googleGameServiceProvider.getShowAchievementsEntrance();
        }
        return result;
    }

    //账号状态
    public static int getAccountStatus(){
        GoogleGameServiceProvider googleGameServiceProvider = getProvider();
        // 0 is returned without a provider, which cannot be told apart from a provider reporting
        // status 0.
        int result = 0;
        if (googleGameServiceProvider != null){
            result = googleGameServiceProvider.getAccountStatus();
        }
        return result;
    }

    //显示成就页
    public static void showAchievements(){
        GoogleGameServiceProvider googleGameServiceProvider = getProvider();
        if (googleGameServiceProvider != null){
            googleGameServiceProvider.showAchievements();
        }
    }

    //显示排行榜
    public static void showLeaderboards(String id,int score) {
        GoogleGameServiceProvider googleGameServiceProvider = getProvider();
        if (googleGameServiceProvider != null){
            // The leaderboard id and score are forwarded without any check by this helper.
            googleGameServiceProvider.showLeaderboards(id,score);
        }

    }

    //分数上传
    public static void updateScore(String id,int value) {
        GoogleGameServiceProvider googleGameServiceProvider = getProvider();
        if (googleGameServiceProvider != null){
            googleGameServiceProvider.updateScore(id,value);
        }

    }

    //完成成就
    public static void unlockAchievements(int type,String id,int value) {
        GoogleGameServiceProvider googleGameServiceProvider = getProvider();
        if (googleGameServiceProvider != null){
            // type, id and value are passed in the same order, and how they are interpreted is
            // left to the provider.
            googleGameServiceProvider.unlockAchievements(type,id,value);
        }
    }

    //获取个人信息
    public static String getUserInfo() {
        GoogleGameServiceProvider googleGameServiceProvider = getProvider();
        // Empty string rather than null when no provider exists.
        String result = "";
        if (googleGameServiceProvider != null){
            result = googleGameServiceProvider.getUserInfo();
        }
        return result;
    }

    private static GoogleGameServiceProvider getProvider(){
        // With no caching, every helper call repeats this lookup, so a provider registered later
        // takes effect on the next call.
        return ServiceLocator.getInstance().getProvider(GoogleGameServiceProvider.class);
    }
}
