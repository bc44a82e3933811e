/* Stand-in for the Chartboost SDK 9: only the members the app calls. */
package com.chartboost.sdk.events;

public class StartError {
    private final String message;

    public StartError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "StartError " + message;
    }
}
