/* Stand-in for the Amazon APS SDK: only the members the app uses. */
package com.amazon.aps.ads.listeners;

public interface ApsAdListener {
}
