/*
 * Routes gift-pack queries and result reports to a GivenGiftProvider that is found on each call.
 */
package app.route;

import com.common.route.givengift.GivenGiftProvider;
import com.common.route.givengift.callback.GetGivenGiftCallback;

import java.util.ArrayList;

/**
 * 发放赠送礼包的业务方桥接类。
 */
public class GivenGiftBridge {
    // 查询可领取的赠送礼包；未注册时回调空列表
    public static void queryGivenGift(GetGivenGiftCallback cb) {
        GivenGiftProvider provider = locator.ServiceLocator.getInstance().getProvider(GivenGiftProvider.class);
        if (provider == null) {
            if (cb != null) {
                // A new list is made on every call, so no two callbacks share one instance.
                cb.onGivenGiftCallback(new ArrayList<>());
            }
            // Returning here keeps the null provider from being used below.
            return;
        }
        // cb is handed to the provider as is, even when it is null.
        provider.getQryGivenGift(cb);
    }

    // 上报赠送礼包的发放结果
    public static void submitGivenGiftResult(String shopCodes) {
        GivenGiftProvider provider = locator.ServiceLocator.getInstance().getProvider(GivenGiftProvider.class);
        if (provider != null) {
            provider.upSendGivenGiftResult(shopCodes);
        }
    }
}
