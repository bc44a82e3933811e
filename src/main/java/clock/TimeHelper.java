package clock;

import remoteconfig.OnlineConfigManager;

public class TimeHelper {

    /** The server-corrected time once online config has it, else the device clock. */
    public static long getCurrentTime() {
        long serverTime = 0;
        try {
            serverTime = OnlineConfigManager.getInstance().getServerTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serverTime > 0 ? serverTime : System.currentTimeMillis();
    }
}
