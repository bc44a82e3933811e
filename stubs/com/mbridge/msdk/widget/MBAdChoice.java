/* Stand-in for the Mintegral (MBridge) SDK: only the members the app calls. */
package com.mbridge.msdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.mbridge.msdk.out.Campaign;

public class MBAdChoice extends ImageView {
    public MBAdChoice(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);
        setMinimumWidth(24);
        setMinimumHeight(24);
    }

    public void setCampaign(Campaign campaign) {
        setContentDescription("AdChoices");
    }
}
