// Stand-in for Volley's com.android.volley.AuthFailureError: thrown while building headers, params or body.
package com.android.volley;

public class AuthFailureError extends VolleyError {
}
