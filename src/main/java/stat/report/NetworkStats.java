/*
 * Turns the interceptor's start and end calls into RequestStatisticHelper reports. onStart stores
 * an entry for the url and reports the start. The first onFail, onSuccess, onCodeFail or
 * onTimeoutFail for that url removes the entry and reports the end under the same uuid. An end
 * with no stored entry is not reported.
 */
package stat.report;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The Volley interceptor's view of RequestStatisticHelper: it keeps each watched request's uuid,
 * start time and business id by url, so the end of a request is reported with its duration.
 */
public class NetworkStats {
    private static final NetworkStats instance = new NetworkStats();
    /**
     * Keyed by url alone: a second onStart for a url still in flight replaces the first entry, so
     * only one end is reported for the two requests.
     */
    private final Map<String, Started> started = new ConcurrentHashMap<>();

    private static class Started {
        final String uuid = UUID.randomUUID().toString();
        final long startMs = System.currentTimeMillis();
        final String tag;

        Started(String tag) {
            this.tag = tag;
        }
    }

    public static NetworkStats getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return RequestStatisticHelper.getInstance().isStatisticEnabled();
    }

    public List<String> getWhiteList() {
        return RequestStatisticHelper.getInstance().getBizIdWhiteList();
    }

    public void onStart(String url, String ip, String tag) {
        Started request = new Started(tag);
        started.put(url, request);
        RequestStatisticHelper.getInstance().reportStart(host(url), tag, request.uuid);
    }

    public void onFail(String url, String ip, String netErr, String tryCount, int sessionTotalTime) {
        // A plain failure reports the tag kept from onStart and the caller's sessionTotalTime in
        // place of the measured time.
        Started request = end(url);
        if (request != null) {
            RequestStatisticHelper.getInstance().reportFailure(host(url), request.tag, netErr, request.uuid, sessionTotalTime);
        }
    }

    public void onSuccess(String url, String ip, String tag, int responseCode) {
        Started request = end(url);
        if (request != null) {
            // Success reports the tag given at the end, not the one stored at the start.
            RequestStatisticHelper.getInstance().reportSuccess(host(url), tag, request.uuid, elapsed(request));
        }
    }

    public void onCodeFail(String url, String ip, String netErr, String tryCount, String tag, int errorCode) {
        Started request = end(url);
        if (request != null) {
            RequestStatisticHelper.getInstance().reportStatusCodeFailure(host(url), tag, String.valueOf(errorCode), netErr, request.uuid, elapsed(request));
        }
    }

    public void onTimeoutFail(String url, String ip, String tag, int errorCode) {
        Started request = end(url);
        if (request != null) {
            RequestStatisticHelper.getInstance().reportTimeout(host(url), tag, request.uuid, elapsed(request));
        }
    }

    private Started end(String url) {
        // ConcurrentHashMap.remove throws on a null key, so a null url is treated as never
        // started.
        return url == null ? null : started.remove(url);
    }

    private static int elapsed(Started request) {
        return (int) (System.currentTimeMillis() - request.startMs);
    }

    private static String host(String url) {
        try {
            // A url with a host reports just the host. One without a host, or one that URI.create
            // rejects, is reported whole.
            String host = URI.create(url).getHost();
            return host == null ? url : host;
        } catch (Exception e) {
            return url;
        }
    }
}
