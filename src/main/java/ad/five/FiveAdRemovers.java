/*
 * Turns an ad listener and its ad into q_2 callbacks. Each factory captures both and returns a
 * lambda that, when run, passes that ad to the listener's onRemove.
 */
package ad.five;

import androidx.annotation.NonNull;

import com.five_corp.ad.FiveAdCustomLayout;
import com.five_corp.ad.FiveAdCustomLayoutEventListener;
import com.five_corp.ad.FiveAdNative;
import com.five_corp.ad.FiveAdNativeEventListener;
import com.five_corp.ad.internal.q_2;

public final class FiveAdRemovers {

    @NonNull
    public static q_2 customLayoutRemover(
            @NonNull FiveAdCustomLayoutEventListener listener, @NonNull FiveAdCustomLayout layout) {
        // Nothing is reported here; onRemove fires only when the caller later runs the returned
        // q_2.
        return () -> {
            listener.onRemove(layout);
        };
    }

    @NonNull
    public static q_2 nativeRemover(@NonNull FiveAdNativeEventListener listener, @NonNull FiveAdNative nativeAd) {
        return () -> {
            listener.onRemove(nativeAd);
        };
    }
}
