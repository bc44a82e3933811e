// Stand-in for Volley's com.android.volley.VolleyError: a failed request.
package com.android.volley;

public class VolleyError extends Exception {
    public VolleyError() {
    }

    /**
     * Unlike Volley, keeps no networkResponse; the message is the status.
     */
    public VolleyError(NetworkResponse response) {
        super("HTTP " + response.statusCode);
    }

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
