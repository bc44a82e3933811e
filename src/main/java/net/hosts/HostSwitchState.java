package net.hosts;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The RSA-capable domains of the domain config (fed by DomainConfigManager) and how far the online
 * config sync has got on them: started, then succeeded.
 */
public class HostSwitchState {
    public static final List<String> rsaDomains = new CopyOnWriteArrayList<>();
    private static final Map<String, String> states = new ConcurrentHashMap<>();

    public static void markStarted(List<String> domains) {
        for (String domain : domains) {
            states.put(domain, "started");
        }
    }

    public static void markSucceeded(List<String> domains) {
        for (String domain : domains) {
            states.put(domain, "succeeded");
        }
    }
}
