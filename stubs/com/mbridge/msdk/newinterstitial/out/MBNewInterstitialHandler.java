/* Stand-in for the Mintegral (MBridge) SDK: only the members the app calls. */
package com.mbridge.msdk.newinterstitial.out;

public class MBNewInterstitialHandler {
}
