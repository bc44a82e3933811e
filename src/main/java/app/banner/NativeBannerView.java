/*
 * Lays out a native ad as a banner view. The builder collects the parts; render() checks them and
 * builds a column of media above a row of texts and a call-to-action into the ad layout. It then
 * puts that layout into this view and reports the result to the listener. render() refuses after
 * setTimeOut(), without a title, or without media. collasp() later hides the media and description
 * kept from the last render.
 */
package app.banner;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.perf.AppUtils;

/**
 * A native ad drawn as a banner from its builder: the media (the network's view, or a placeholder
 * for the image url), title and description, the call to action, and the ad-choice view in the
 * corner. The media sits on top in a collapsible banner (type 1) or with media layout type 1,
 * else at the left; collasp() folds the banner down to its title row.
 */
public class NativeBannerView extends RelativeLayout {

    public interface NativeBannerRenderListener {
        void onRenderFail(String error);

        void onRenderSuccess(NativeBannerView view);
    }

    public static class NativeBannerBuilder {
        private int renderType;
        private RelativeLayout nativeAdLayout;
        private View mediaView;
        private String title;
        private String desc;
        private String ctaText;
        private String mediaUrl;
        /**
         * Defaults to 2, media at the left, unless it is set.
         */
        private int mediaLayoutType = 2;
        /**
         * Zero or less falls back to 56 dp.
         */
        private int mediaW;
        private int fixType;
        private View adOptionsView;
        private int bannerType;

        /** 0: an image from the media url, 1: the network's media view. */
        public NativeBannerBuilder setRenderType(int renderType) {
            this.renderType = renderType;
            return this;
        }

        /**
         * Layout that receives the ad views; if unset, render builds a new one.
         */
        public NativeBannerBuilder setNativeAdLayout(RelativeLayout nativeAdLayout) {
            this.nativeAdLayout = nativeAdLayout;
            return this;
        }

        public NativeBannerBuilder setMediaView(View mediaView) {
            this.mediaView = mediaView;
            return this;
        }

        public NativeBannerBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public NativeBannerBuilder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public NativeBannerBuilder setCtaText(String ctaText) {
            this.ctaText = ctaText;
            return this;
        }

        public NativeBannerBuilder setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
            return this;
        }

        /** 1: media on top, 2: media at the left. */
        public NativeBannerBuilder setMediaLayoutType(int mediaLayoutType) {
            this.mediaLayoutType = mediaLayoutType;
            return this;
        }

        /** Width of a media at the left, in pixels. */
        public NativeBannerBuilder setMediaW(int mediaW) {
            this.mediaW = mediaW;
            return this;
        }

        /** 1: the banner keeps the standard banner height. */
        public NativeBannerBuilder setFixType(int fixType) {
            this.fixType = fixType;
            return this;
        }

        public NativeBannerBuilder setAdOptionsView(View adOptionsView) {
            this.adOptionsView = adOptionsView;
            return this;
        }

        /**
         * 1 marks a collapsible banner, whose media goes on top whatever the media layout type.
         */
        public NativeBannerBuilder setBannerType(int bannerType) {
            this.bannerType = bannerType;
            return this;
        }

        public NativeBannerView build(Context context) {
            return new NativeBannerView(context, this);
        }
    }

    private final NativeBannerBuilder b;
    /**
     * Kept from the last render so that collasp() can hide it.
     */
    private View media;
    private TextView descView;
    private boolean timeOut;

    /**
     * Only the builder creates views, and nothing is laid out until render().
     */
    private NativeBannerView(Context context, NativeBannerBuilder builder) {
        super(context);
        b = builder;
    }

    /** The request this view was built for passed its time limit: it is not rendered any more. */
    public void setTimeOut() {
        timeOut = true;
    }

    public void render(NativeBannerRenderListener listener) {
        // Checks run in this order: time out, title, then media; the first that fails gives the
        // reported reason.
        if (timeOut) {
            listener.onRenderFail("time out");
            return;
        }
        if (TextUtils.isEmpty(b.title)) {
            listener.onRenderFail("no title");
            return;
        }
        Context ctx = getContext();
        // Render type 1 takes the network's media view; any other value uses a view built from the
        // url, which is null when the url is empty.
        media = b.renderType == 1 ? b.mediaView : placeholder(ctx, b.mediaUrl);
        if (media == null) {
            listener.onRenderFail("no media");
            return;
        }
        // Example: banner type 1 with media layout type 2 still puts the media on top.
        boolean top = b.bannerType == 1 || b.mediaLayoutType == 1;
        RelativeLayout layout = b.nativeAdLayout != null ? b.nativeAdLayout : new RelativeLayout(ctx);
        // A reused layout is emptied first, so repeated renders do not stack views.
        layout.removeAllViews();
        LinearLayout column = new LinearLayout(ctx);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = new LinearLayout(ctx);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Used only for media at the left: a square of mediaW pixels, or 56 dp.
        int mediaSize = b.mediaW > 0 ? b.mediaW : AppUtils.dip2px(ctx, 56);
        if (top) {
            // Media on top spans the full width at 150 dp high.
            column.addView(media, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    AppUtils.dip2px(ctx, 150)));
        } else {
            row.addView(media, new LinearLayout.LayoutParams(mediaSize, mediaSize));
        }
        LinearLayout texts = new LinearLayout(ctx);
        texts.setOrientation(LinearLayout.VERTICAL);
        int pad = AppUtils.dip2px(ctx, 8);
        texts.setPadding(pad, 0, pad, 0);
        TextView titleView = new TextView(ctx);
        titleView.setText(b.title);
        titleView.setSingleLine(true);
        titleView.setTextColor(Color.BLACK);
        texts.addView(titleView);
        descView = new TextView(ctx);
        descView.setText(b.desc);
        descView.setMaxLines(2);
        descView.setTextColor(Color.DKGRAY);
        texts.addView(descView);
        // Zero width with weight 1 lets the texts take whatever space the media and button leave.
        row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (!TextUtils.isEmpty(b.ctaText)) {
            Button cta = new Button(ctx);
            cta.setText(b.ctaText);
            // The button takes no clicks of its own.
            cta.setClickable(false);
            row.addView(cta);
        }
        column.addView(row);
        layout.addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The ad-choice view overlays the top end corner of the layout.
        if (b.adOptionsView != null) {
            LayoutParams corner = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            corner.addRule(ALIGN_PARENT_TOP);
            corner.addRule(ALIGN_PARENT_END);
            layout.addView(b.adOptionsView, corner);
        }
        // Any earlier render's layout is removed first.
        removeAllViews();
        // Fix type 1 caps the banner at 56 dp high; otherwise it wraps its content.
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT,
                b.fixType == 1 ? AppUtils.dip2px(ctx, 56) : LayoutParams.WRAP_CONTENT));
        setBackgroundColor(Color.WHITE);
        listener.onRenderSuccess(this);
    }

    /** Folds the banner down to its title row. */
    public void collasp() {
        // Null checks cover a collasp() called before any successful render.
        if (media != null) {
            media.setVisibility(GONE);
        }
        if (descView != null) {
            descView.setVisibility(GONE);
        }
    }

    /** The image's place: one plain shape, named after its url. */
    private static View placeholder(Context ctx, String url) {
        // An empty url gives no media, so render fails with "no media".
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        View view = new View(ctx);
        view.setBackgroundColor(Color.LTGRAY);
        view.setContentDescription(url);
        return view;
    }
}
