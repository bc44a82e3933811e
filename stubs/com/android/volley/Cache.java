// Stand-in for Volley's com.android.volley.Cache: only the entry type that parsers return; with no disk
// cache here, an entry holds nothing.
package com.android.volley;

public interface Cache {
    class Entry {
    }
}
