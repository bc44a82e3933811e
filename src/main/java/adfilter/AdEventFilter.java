package adfilter;

import java.util.HashMap;

import valderia.AdEvents;

/**
 * Gate and names of the ad events listed in valderia.AdEvents. An ad event is reported only while
 * its place in the list is below AdEvents.adEventLevel (4: request, success, show and click);
 * other events always pass.
 */
public class AdEventFilter {

    public static boolean isFiltered(String event, HashMap<String, Object> params) {
        int index = indexOf(event);
        return index >= 0 && index >= AdEvents.adEventLevel;
    }

    /** The ad event's name as AdEvents spells it (the match ignores case); other names unchanged. */
    public static String mapEventName(String event, HashMap<String, Object> params) {
        int index = indexOf(event);
        return index >= 0 ? AdEvents.adEventNames[index] : event;
    }

    private static int indexOf(String event) {
        if (event != null) {
            for (int i = 0; i < AdEvents.adEventNames.length; i++) {
                if (AdEvents.adEventNames[i].equalsIgnoreCase(event)) {
                    return i;
                }
            }
        }
        return -1;
    }
}
