/* Stand-in for the Mintegral (MBridge) SDK: only the members the app calls. */
package com.mbridge.msdk.out;

public class MBridgeIds {
}
