// Stand-in for Volley's com.android.volley.Cache: only the entry type that parsers return (no disk cache here).
package com.android.volley;

import java.util.Map;

public interface Cache {
    class Entry {
        public byte[] data;
        public String etag;
        public long serverDate;
        public Map<String, String> responseHeaders;
    }
}
