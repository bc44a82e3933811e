/* Stand-in for the FIVE ad SDK: only the members the app uses. */
package com.five_corp.ad.internal;

/** The SDK's internal task type. */
public interface q_2 {
    void a();
}
