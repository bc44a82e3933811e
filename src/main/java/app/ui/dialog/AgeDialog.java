/*
 * Builds an age-choice overlay entirely in code and puts it over the activity's content: a
 * translucent full-screen mask with a card at the bottom holding a title, a description and two
 * tappable options. show() drives the flow: it styles the views, assembles the tree, binds
 * listeners, adds the root to the activity, then sizes the card by orientation. Tapping an option
 * locks both options, highlights the chosen one and fades the card out over 200 ms. When the fade
 * ends, the overlay is removed and the callback gets true for the above option and false for the
 * below one.
 */
package app.ui.dialog;

import app.perf.AppUtils;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.age.option.R;
import com.common.route.age.ShowAgeCallBack;

import java.lang.ref.SoftReference;

public class AgeDialog {
    private static final int BLUE_OPTION = Color.parseColor("#FF3C7DFF");
    /**
     * Held softly, so getActivity returns whatever the reference still holds, which can be null
     * once it has been cleared.
     */
    private final SoftReference<Activity> activityRef;
    public final LinearLayout rootLayout;
    public final LinearLayout topLayout;
    public final LinearLayout aboveOption;
    public final LinearLayout belowOption;
    public final LinearLayout belowRow;
    public final TextView titleText;
    public final TextView descriptionText;
    public final TextView aboveText;
    public final TextView belowText;
    public final TextView belowSplitText;
    public final ImageView aboveCheck;
    public final ImageView belowCheck;
    private static final int WHITE_BACKGROUND = Color.parseColor("#FFFFFFFF");
    private static final int MASK_BACKGROUND = Color.parseColor("#804F5251");
    private static final int DARK_TEXT = Color.parseColor("#FF333333");

    /**
     * Every view is created from the activity here, so a live activity is needed at construction;
     * all styling and wiring waits for show().
     */
    public AgeDialog(Activity activity) {
        this.activityRef = new SoftReference<>(activity);
        this.rootLayout = new LinearLayout(getActivity());
        this.topLayout = new LinearLayout(getActivity());
        this.aboveOption = new LinearLayout(getActivity());
        this.belowOption = new LinearLayout(getActivity());
        this.belowRow = new LinearLayout(getActivity());
        this.titleText = new TextView(getActivity());
        this.descriptionText = new TextView(getActivity());
        this.aboveText = new TextView(getActivity());
        this.belowText = new TextView(getActivity());
        this.belowSplitText = new TextView(getActivity());
        this.aboveCheck = new ImageView(getActivity());
        this.belowCheck = new ImageView(getActivity());
    }

    /**
     * Used by the click listeners to turn the chosen option's text white.
     */
    public static int getWhiteColor() {
        return WHITE_BACKGROUND;
    }

    /**
     * The above option is a centered horizontal row, while the below option is vertical so that
     * the split text can sit under its row. Both share the same rounded light background and 12dp
     * vertical padding.
     */
    private void styleOptions() {

        // select age option
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int dpInValue =30 ;
        // toDp turns dp into pixels, so the density decides the margins.
        params.setMargins(toDp(dpInValue), toDp(36), toDp(dpInValue), toDp(16));
        this.aboveOption.setOrientation(LinearLayout.HORIZONTAL);
        this.aboveOption.setGravity(Gravity.CENTER_HORIZONTAL);
        this.aboveOption.setLayoutParams(params);
        this.aboveOption.setPadding(0, toDp(12), 0, toDp(12));
        this.aboveOption.setBackgroundResource(R.drawable.bg_light_radius_23);


        // Below age options
        LinearLayout.LayoutParams belowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int belowMarginDp = 30;
        // No top margin here, because the above option's 16dp bottom margin already separates the
        // two; the 30dp bottom margin spaces the option from the card's edge.
        belowParams.setMargins(toDp(belowMarginDp), 0, toDp(belowMarginDp), toDp(30));
        this.belowOption.setOrientation(LinearLayout.VERTICAL);
        this.belowOption.setLayoutParams(belowParams);
        this.belowOption.setGravity(Gravity.CENTER_HORIZONTAL);
        this.belowOption.setPadding(0, toDp(12), 0, toDp(12));
        this.belowOption.setBackgroundResource(R.drawable.bg_light_radius_23);

        this.belowRow.setOrientation(LinearLayout.HORIZONTAL);
        // Wrapping content makes the row's measured width equal to its check plus text, which the
        // layout listener compares against the option box's width.
        this.belowRow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.belowRow.setGravity(Gravity.CENTER);

    }

    private int toDp(int i) {
        return AppUtils.dpToPx(getActivity(), i);
    }

    /**
     * Gives the anonymous listeners in bindClickListeners a way to reach the activity.
     */
    public static Activity activityOf(AgeDialog dialog) {
        return dialog.getActivity();
    }

    /**
     * Loads all text from the activity's resources. The title is 20sp bold with 20dp/36dp margins,
     * and both option labels are 16sp bold blue with 8dp left padding to separate them from the
     * check icon.
     */
    private void styleTexts() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int topInDp=20;
        int bottomInDp=36;
        params.setMargins(0, toDp(topInDp), 0, toDp(bottomInDp));
        this.titleText.setText(getActivity().getResources().getText(R.string.age_select_name));
        this.titleText.setTextSize(20.0f);
        this.titleText.setTextColor(DARK_TEXT);
        this.titleText.setLayoutParams(params);
        this.titleText.setTypeface(null, Typeface.BOLD);

        this.descriptionText.setText(getActivity().getResources().getText(R.string.age_description));
        this.descriptionText.setTextSize(16.0f);
        this.descriptionText.setTextColor(DARK_TEXT);
        this.descriptionText.setGravity(Gravity.CENTER_HORIZONTAL);
        this.descriptionText.setPadding(toDp(16), 0, toDp(16), 0);

        this.aboveText.setText(getActivity().getResources().getText(R.string.age_above));
        this.aboveText.setTextSize(16.0f);
        this.aboveText.setTextColor(BLUE_OPTION);
        this.aboveText.setPadding(toDp(8), 0, 0, 0);
        this.aboveText.setTypeface(null, Typeface.BOLD);

        this.belowText.setText(getActivity().getResources().getText(R.string.age_below_combine));
        this.belowText.setTextSize(16.0f);
        this.belowText.setPadding(toDp(8), 0, 0, 0);
        this.belowText.setTextColor(BLUE_OPTION);
        this.belowText.setTypeface(null, Typeface.BOLD);

        this.belowSplitText.setText(getActivity().getResources().getText(R.string.age_below_split));
        this.belowSplitText.setTextSize(12.0f);
        this.belowSplitText.setTextColor(this.WHITE_BACKGROUND);
        this.belowSplitText.setTypeface(null, Typeface.BOLD);
        // GONE takes no space, so the below option shows one line until the layout listener finds
        // the row too wide.
        this.belowSplitText.setVisibility(View.GONE);
        this.belowSplitText.setGravity(Gravity.CENTER_HORIZONTAL);
        this.belowSplitText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        this.aboveCheck.setBackgroundResource(R.mipmap.age_opt_check);
        this.belowCheck.setBackgroundResource(R.mipmap.age_opt_check);
        this.aboveCheck.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dipToPx(getActivity(), 20.0f), AppUtils.dipToPx(getActivity(), 20.0f)));
        this.belowCheck.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dipToPx(getActivity(), 20.0f), AppUtils.dipToPx(getActivity(), 20.0f)));
        // The 20dp check icons stay hidden until their option is tapped.
        this.aboveCheck.setVisibility(View.GONE);
        this.belowCheck.setVisibility(View.GONE);

    }

    /**
     * Resulting tree: rootLayout > topLayout > title, description, aboveOption, belowOption
     * (belowRow, belowSplitText).
     */
    private void buildHierarchy() {
        this.rootLayout.addView(this.topLayout);
        this.aboveOption.addView(this.aboveCheck);
        this.aboveOption.addView(this.aboveText);
        this.belowRow.addView(this.belowCheck);
        this.belowRow.addView(this.belowText);
        this.belowOption.addView(this.belowRow);
        this.belowOption.addView(this.belowSplitText);
        this.topLayout.addView(this.titleText);
        this.topLayout.addView(this.descriptionText);
        this.topLayout.addView(this.aboveOption);
        this.topLayout.addView(this.belowOption);
    }

    /**
     * Builds the card holding every visible element; its width is set later in applyCardLayout.
     */
    private void styleCard() {
        // The card stacks its children from top to bottom.
        this.topLayout.setOrientation(LinearLayout.VERTICAL);
        this.topLayout.setGravity(Gravity.CENTER);
        this.topLayout.setBackgroundResource(R.drawable.bg_white_radius_top__23);
    }

    /**
     * activityRef is assigned in the constructor, so the result is normally the referent itself,
     * null if it has been cleared; the exception covers only a null reference field.
     */
    private Activity getActivity() {
        if (this.activityRef != null) {
            return this.activityRef.get();
        }
        throw new RuntimeException("年龄弹窗获取Activity失败");
    }

    /**
     * Static bridge to the private animateDismiss, called from both option listeners.
     */
    public static void dismiss(AgeDialog dialog, ShowAgeCallBack callback, Boolean bool) {
        dialog.animateDismiss(callback, bool);
    }

    /**
     * In landscape the card is 70% of the screen width but at least 500dp; portrait, or a null
     * activity, gives full width. For example, a 1800px-wide screen at density 3 gives 1260px,
     * which is at most 1500px (500dp), so the card becomes 1500px; at 2400px, 1680px is kept.
     */
    private void applyCardLayout() {
        LinearLayout.LayoutParams layoutParams;
        if (!isPortrait(getActivity())) {
            int width = (int) (getActivity().getResources().getDisplayMetrics().widthPixels * 0.7d);
            int cardWidth = width;
            if (width <= AppUtils.dipToPx(getActivity(), 500.0f)) {
                cardWidth = AppUtils.dipToPx(getActivity(), 500.0f);
            }
            layoutParams = new LinearLayout.LayoutParams(cardWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        this.topLayout.setLayoutParams(layoutParams);
    }

    /**
     * Fades only the card, from opaque to transparent over 200 ms; setAnimation attaches it so
     * that it runs when the card is next drawn.
     */
    private void animateDismiss(final ShowAgeCallBack callback, final Boolean above) {
        if (this.rootLayout != null && this.topLayout != null) {
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(200L);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removes the whole overlay, mask included, from its parent; if the parent is
                    // not a ViewGroup, it only empties the root.
                    ViewParent parent = rootLayout.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(rootLayout);
                    } else {
                        rootLayout.removeAllViews();
                    }
                    // The callback fires after removal, passing the chosen side and true.
                    if (callback != null) {
                        callback.ageFinish(above, true);
                    }
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            this.topLayout.setAnimation(animation);
        }
    }

    /**
     * Each listener first makes both options unclickable, so a second tap cannot start another
     * fade or a second callback.
     */
    private void bindClickListeners(final ShowAgeCallBack callback) {
        this.aboveOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                belowOption.setClickable(false);
                aboveOption.setClickable(false);

                aboveOption.setBackgroundResource(R.drawable.bg_deep_radius_23);
                aboveText.setTextColor(getWhiteColor());
                aboveCheck.setVisibility(View.VISIBLE);
                dismiss(AgeDialog.this, callback, true);
            }
        });

        this.belowOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aboveOption.setClickable(false);
                belowOption.setClickable(false);
                belowOption.setBackgroundResource(R.drawable.bg_deep_radius_23);
                // Resets the label to the combined text before measuring, so the width check below
                // sees the long form.
                belowText.setText(activityOf(AgeDialog.this).getResources().getText(R.string.age_below_combine));
                belowText.setTextColor(getWhiteColor());
                belowCheck.setVisibility(View.VISIBLE);
                // Waits for a layout pass so the widths are real, and removes itself on the first
                // call so it adjusts at most once.
                belowRow.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        belowRow.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        double boxWidth = belowOption.getWidth();
                        double rowWidth = belowRow.getWidth();
                        Log.e("TAG", "onGlobalLayout: 外部宽度:" + boxWidth);
                        Log.e("TAG", "onGlobalLayout: 文字宽度:" + rowWidth);
                        // If the row exceeds 80% of the box it switches to the split layout: for
                        // example, with a 1000px box, an 850px row exceeds 800px, so the label
                        // turns to the short 14sp text, the split text appears below it and the
                        // check shrinks to 15dp.
                        if (rowWidth > boxWidth * 0.8d) {
                            belowSplitText.setVisibility(View.VISIBLE);
                            belowText.setText(R.string.age_below);
                            belowText.setTextSize(14.0f);
                            belowCheck.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dipToPx(activityOf(AgeDialog.this), 15.0f), AppUtils.dipToPx(activityOf(AgeDialog.this), 15.0f)));
                        }
                    }
                });
                // Starts the fade right away; the width adjustment above runs during the fade on
                // the next layout.
                dismiss(AgeDialog.this, callback, false);
            }
        });
    }


    public boolean isPortrait(Activity activity) {
        return getOrientation(activity) == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * A null activity counts as portrait, which gives the card full width.
     */
    public int getOrientation(Activity activity) {
        if (activity == null) {
            return Configuration.ORIENTATION_PORTRAIT;
        }
        return activity.getResources().getConfiguration().orientation;
    }

    /**
     * Call once per instance: a second call would re-add child views that already have a parent,
     * and ViewGroup.addView rejects that with an IllegalStateException.
     */
    public void show(ShowAgeCallBack callback) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The card sits at the bottom over a full-screen translucent mask.
        this.rootLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        this.rootLayout.setBackgroundColor(MASK_BACKGROUND);
        styleCard();
        styleOptions();
        styleTexts();
        buildHierarchy();
        bindClickListeners(callback);
        // MATCH_PARENT on both axes lets the mask cover the activity's whole content area.
        getActivity().addContentView(this.rootLayout, params);
        // Runs after the root is attached, replacing the card's layout params with
        // orientation-dependent ones.
        applyCardLayout();
    }
}
