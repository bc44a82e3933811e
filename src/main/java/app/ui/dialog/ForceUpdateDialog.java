/*
 * Shows a full-screen, transparent-backed dialog from a layout with an update button and a close
 * button, and blocks cancelling by back press or outside touch. The listener passed to
 * setOnDismissListener is kept in a field rather than handed to Dialog; the update button calls it
 * directly with a no-op DialogInterface and leaves the dialog shown. The close button appears only
 * when the online config value for "UpgradeColse" is exactly "1", and it dismisses the dialog.
 */
package app.ui.dialog;

import app.perf.AdHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.common.ErrorReporter;
import com.common.force.update.R;

public class ForceUpdateDialog extends Dialog {

    public Context context;

    public LinearLayout updateButton;
    public DialogInterface.OnDismissListener dismissListener;
    public ImageView closeButton;

    public ForceUpdateDialog(@NonNull Context context) {
        super(context, R.style.TransparentDialog);
        this.context = context;
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated content. The
     * update button's handler calls dismissListener directly, so a listener must be set before the
     * user taps.
     */
    private void initViews () {
        this.updateButton = findViewById(R.id.fore_update_update);
        this.updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissListener.onDismiss(new DialogInterface() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void dismiss() {

                    }
                });
            }
        });
        this.closeButton = findViewById(R.id.age_iv_close);
        // A missing value becomes null, which TextUtils.isEmpty treats as empty, so the close
        // button stays hidden unless the value is exactly "1".
        String closeFlag = AdHelper.orDefault(ErrorReporter.getOnlineConfigParams("UpgradeColse"), null);
        if (!TextUtils.isEmpty(closeFlag) && "1".equals(closeFlag)) {
            this.closeButton.setVisibility(View.VISIBLE);
        } else {
            this.closeButton.setVisibility(View.GONE);
        }
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ForceUpdateDialog.this.dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.force_update_dialog);
        // With both cancel paths off, the dialog closes only through the close button or an
        // explicit dismiss() call.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setGravity(Gravity.CENTER);
        }
        initViews();
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
    }

}
