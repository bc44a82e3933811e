/*
 * A cancelable, untitled exit dialog with a fixed layout, 280 by 200 dp, centered, that dims the
 * screen behind it by 0.8. Its views are wired once in onCreate, so setPositiveListener must be
 * called before the dialog is first shown; the "no" button always cancels. An ExitDialogListener
 * set on it is told of each onStart and onStop.
 */
package ui.exit;

import app.perf.AppUtils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.common.common.R;

public class ExitDialog extends Dialog {

    private ExitDialogListener dialogListener;
    private View.OnClickListener positiveListener;

    public ExitDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void setUpViews(Context context) {
        // The window feature must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
        setContentView(R.layout.com_exit_dialog);
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = AppUtils.dpToPx(context, 280.0F);
        layoutParams.height = AppUtils.dpToPx(context, 200.0F);
        layoutParams.dimAmount = 0.8f;// 背景变暗程度，最大为1.0f
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
        // Only a listener set before onCreate reaches the "yes" button; without one, tapping it
        // does nothing here.
        if (positiveListener != null)
            findViewById(R.id.com_exit_submityes_btn).setOnClickListener(positiveListener);
        findViewById(R.id.com_exit_submitno_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() dismisses the dialog and also fires any cancel listener.
                cancel();
            }
        });
    }

    public void setDialogListener(ExitDialogListener listener) {
        this.dialogListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpViews(getContext());

    }

    @Override
    public void onStart() {
        super.onStart();
        // Forwarded after the dialog's own onStart, and only when a listener is set.
        if (dialogListener != null) {
            this.dialogListener.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (dialogListener != null) {
            this.dialogListener.onStop();
        }
    }

    /**
     * 设置确定按钮
     */
    public void setPositiveListener(View.OnClickListener listener) {
        // Read once in onCreate, so calling this after the first show has no effect on the button.
        this.positiveListener = listener;
    }

    @Override
    public void show() {
        super.show();
    }
}
