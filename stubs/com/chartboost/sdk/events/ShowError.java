/* Stand-in for the Chartboost SDK 9: only the members the app calls. */
package com.chartboost.sdk.events;

public class ShowError {
    private final String message;

    public ShowError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ShowError " + message;
    }
}
