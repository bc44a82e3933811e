/*
 * Records where a touch first lands inside the banner, as fractions of the view's size. On each
 * ACTION_DOWN, dispatchTouchEvent saves the raw coordinates and then calls setClickPosition, which
 * turns them into an "x,y" string held in a static field shared by every instance.
 */
package app.banner;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import utils.LogUtil;

public class BannerClickTracker extends RelativeLayout {
    /**
     * Holds the latest position from any instance and stays empty until the first ACTION_DOWN.
     */
    public static String lastClickPosition = "";

    private float mBanner_X;
    private float mBanner_Y;

    public BannerClickTracker(Context context) {
        super(context);
    }

    private void setClickPosition() {
        // 左上角为（0,0），右下角为（1,1）
        float x = getBanner_X() / getWidth();
        float y = getBanner_Y() / getHeight();
        LogUtil.LogDByDebug("banner container: " + getWidth() + ", " + getHeight());
        LogUtil.LogDByDebug("x: " + getBanner_X() + ", y: " + getBanner_Y());
        DecimalFormat df = new DecimalFormat("0.000");
        // The separator is forced to '.' so the "x,y" string keeps its comma only between the two
        // values, whatever the default locale is.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);
        lastClickPosition = df.format(x) + "," + df.format(y);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mBanner_X = event.getX();
            mBanner_Y = event.getY();
            setClickPosition();
        }
        // This log runs for every event, so moves and ups print the position saved by the last
        // down.
        LogUtil.LogDByDebug("banner click position: " + lastClickPosition);
        return super.dispatchTouchEvent(event);
    }

    public float getBanner_X() {
        return mBanner_X;
    }

    public float getBanner_Y() {
        return mBanner_Y;
    }
}
