/* Stand-in for the Mintegral (MBridge) SDK: only the members the app calls. */
package com.mbridge.msdk.interstitialvideo.out;

public class MBInterstitialVideoHandler {
}
