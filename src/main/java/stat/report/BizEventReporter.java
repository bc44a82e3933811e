package stat.report;

import java.util.HashMap;

/** RequestStatisticHelper under the name OnlineConfigManager uses. */
public class BizEventReporter {
    private static final BizEventReporter instance = new BizEventReporter();

    public static BizEventReporter getInstance() {
        return instance;
    }

    public boolean isBizAllowed(String bizId) {
        return RequestStatisticHelper.getInstance().isBizInWhiteList(bizId);
    }

    public void report(HashMap<String, Object> params) {
        RequestStatisticHelper.getInstance().reportStatisticInfo(params);
    }
}
