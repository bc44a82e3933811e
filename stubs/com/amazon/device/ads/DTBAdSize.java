/* Stand-in for the Amazon Publisher Services DTB SDK: only the members the app calls. */
package com.amazon.device.ads;

public class DTBAdSize {
    private final String slotUUID;

    DTBAdSize(String slotUUID) {
        this.slotUUID = slotUUID;
    }

    public String getSlotUUID() {
        return slotUUID;
    }

    public static class DTBInterstitialAdSize extends DTBAdSize {
        public DTBInterstitialAdSize(String slotUUID) {
            super(slotUUID);
        }
    }
}
