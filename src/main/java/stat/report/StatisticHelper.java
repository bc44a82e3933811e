package stat.report;

/** NDStatisticHelper's user-info flush under the name DeviceScoreUtil uses. */
public class StatisticHelper {

    public static void flushUserInfo(String userInfo) {
        NDStatisticHelper.flushUserInfo(userInfo);
    }
}
