/* Stand-in for the Chartboost SDK 9: only the members the app calls. */
package com.chartboost.sdk.events;

public class ClickError {
}
