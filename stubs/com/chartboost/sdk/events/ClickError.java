/* Stand-in for the Chartboost SDK 9: only the members the app calls. */
package com.chartboost.sdk.events;

public class ClickError {
    private final String message;

    public ClickError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ClickError " + message;
    }
}
