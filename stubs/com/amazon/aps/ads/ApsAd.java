/* Stand-in for the Amazon APS SDK: only the members the app uses. */
package com.amazon.aps.ads;

public class ApsAd {
}
