/*
 * The push, in-app messaging, applog, attribution, GravityEngine, install referrer, task, feedback
 * and log-record calls start no vendor SDK and only write to the log. The word check masks a fixed
 * two-word local list and calls its callback at once on the caller's thread. A failed gift query
 * reports an empty list, which the caller cannot tell apart from having no gifts.
 */
package standin.route;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import app.bean.BaseResponse;
import app.helper.ConstantReader;
import app.net.NetHelper;
import app.perf.ResultCallback;

import com.android.volley.Request;
import com.common.common.givengift.net.NetCallback;

import com.common.route.announcement.AnnouncementProvider;
import com.common.route.applog.ApplogProvider;
import com.common.route.ascribe.AscribeProvider;
import com.common.route.banhao.BanhaoProvider;
import com.common.route.feedback.FeedBackProvider;
import com.common.route.ge.GravityEngineProvider;
import com.common.route.givengift.GivenGiftProvider;
import com.common.route.givengift.callback.GetGivenGiftCallback;
import com.common.route.installreferrer.InstallReferrerProvider;
import com.common.route.log.GameLogCollectProvider;
import com.common.route.log.LogRecordProvider;
import com.common.route.onesignal.OneSignalProvider;
import com.common.route.sensitiveword.SensitiveWordProvider;
import com.common.route.statistic.firebase.FIAMProvider;
import com.common.route.task.TaskProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the optional service modules whose work is a server or a vendor SDK that cannot be
 * had here: given gifts, sensitive words, feedback and game logs, log recording, announcements,
 * licence number, push, in-app messaging, applog, attribution, GravityEngine, install referrer and
 * the task module. Each call is logged; what the bridges read back comes from their input, the app's settings
 * or, for given gifts, the gift server (the server stand-in, through app.net.NetHelper).
 */
public class ServiceModulesStandIn implements GivenGiftProvider, SensitiveWordProvider, FeedBackProvider,
        GameLogCollectProvider, LogRecordProvider, AnnouncementProvider, BanhaoProvider, OneSignalProvider,
        FIAMProvider, ApplogProvider, AscribeProvider, GravityEngineProvider, InstallReferrerProvider, TaskProvider {
    private static final String TAG = "ServiceModulesStandIn";
    private static final String GIFT_URL = "https://gift.example/givengift/";
    private static final String[] SENSITIVE_WORDS = {"外挂", "作弊"};
    private String gameLogPath = "";
    private boolean inAppMsgOpen = true;

    private static void log(String msg) {
        Log.d(TAG, msg);
    }

    /** The gift server's reply: the packs not delivered yet. */
    static class GiftReply extends BaseResponse {
        List<Map<String, String>> data;
    }

    /** Asks the gift server (through NetHelper) for the packs; a failed request answers an empty list. */
    @Override
    public void getQryGivenGift(GetGivenGiftCallback callback) {
        NetHelper.sendRequest(new HashMap<>(), GIFT_URL + "query", Request.Method.POST, GiftReply.class, new NetCallback<GiftReply>() {
            @Override
            public void onSuccess(GiftReply reply) {
                callback.onGivenGiftCallback(reply.data == null ? new ArrayList<>() : reply.data);
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onGivenGiftCallback(new ArrayList<>());
            }
        });
    }

    @Override
    public void upSendGivenGiftResult(String shopCodes) {
        Map<String, Object> request = new HashMap<>();
        request.put("shopCodes", shopCodes);
        NetHelper.sendRequest(request, GIFT_URL + "deliver", Request.Method.POST, BaseResponse.class, new NetCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                log("gifts delivered: " + shopCodes);
            }

            @Override
            public void onFailed(String code, String msg) {
                log("gift delivery not reported: " + code);
            }
        });
    }

    /** The word service's list here: each listed word in the text comes back masked with '*'. */
    @Override
    public void checkThirdSensitiveInfo(int type, String argument1, String argument2, ResultCallback<String> callback) {
        String text = argument1 == null ? "" : argument1;
        for (String word : SENSITIVE_WORDS) {
            text = text.replace(word, word.replaceAll(".", "*"));
        }
        callback.onResult(text);
    }

    @Override public boolean isShowFeedback() { return true; }
    @Override public void showFeedback(Context context) { log("feedback for " + gameLogPath); }
    @Override public void feedbackOverCallback(String tagComment) { log("feedback over: " + tagComment); }
    @Override public void gameLogPathStatic(String gamePath, String apkVer) { gameLogPath = gamePath + "@" + apkVer; }
    @Override public void startRecord(Context context) { log("log record started"); }
    @Override public void initInGameFirstSceneLoadEnd(Context context) { log("no announcement"); }

    @Override
    public String getBanhaoInGame(Activity activity) {
        return ConstantReader.getAdsString("Banhao", "");
    }

    @Override
    public void showBanhao(Context context) {
        String banhao = getBanhaoInGame(null);
        if (!banhao.isEmpty()) {
            Toast.makeText(context, banhao, Toast.LENGTH_LONG).show();
        }
    }

    @Override public void initSDK() { log("push init"); }
    @Override public void registerFIAMListener() { log("in-app listener"); }
    @Override public void triggerEvent(String name) { if (inAppMsgOpen) log("in-app event " + name); }
    @Override public void setInAppMsgOpenState(boolean isOpen) { inAppMsgOpen = isOpen; }

    @Override
    public void eventPayPurchase(String contentType, String contentName, String contentId, int contentNumber, String paymentChannel, boolean isRenewable, float manualFloat) {
        log("applog purchase " + contentId + " x" + contentNumber + " " + manualFloat);
    }

    @Override public void onEventNextDayStart(Context context) { log("applog next day start"); }
    @Override public void onEventOnLineTimeNum(int onlineTime) { log("applog online " + onlineTime); }
    @Override public void initAscribe(Application application, boolean debug) { log("ascribe init"); }

    @Override
    public void onPayEvent(int gold, String currency, String transactionId, String userId, String acType, int payChannel, String payType, String payId) {
        log("ge pay " + gold + " " + currency + " " + transactionId);
    }

    @Override
    public void onPayEvent(int gold, String currencyAmount, String currencyType, String userId, String acType) {
        log("ge pay " + gold + " " + currencyAmount + " " + currencyType);
    }

    @Override public void initInstallReferrer() { log("install referrer: none"); }
    @Override public void executeGame() { log("task game"); }
    @Override public void executeResume() { log("task resume"); }
    @Override public void executeLaunch() { log("task launch"); }
}
