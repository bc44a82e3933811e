/* Stand-in for the Vungle (Liftoff Monetize) SDK 7: only the members the app calls. */
package com.vungle.ads;

public class AdConfig {
}
