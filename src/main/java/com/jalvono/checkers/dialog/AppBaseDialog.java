/*
 * Builds and shows a centered message dialog with a transparent background and up to two buttons,
 * handing button taps to a caller-supplied listener. The constructor needs an Activity, since the
 * context is cast. setSimpleDialogData sets up the window, layout, texts and button visibility in
 * one pass and then shows the dialog. dismissDialog and isShowing act on the same Dialog instance.
 */
package com.jalvono.checkers.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.jalvono.checkers.R;

public class AppBaseDialog {

    private Dialog mDialog;
    private Activity mActivity;
    private SetOnDialogClickListener mSetOnDialogClickListener;

    public AppBaseDialog(Context mContext) {
        mDialog = new Dialog(mContext);
        // The cast throws ClassCastException when the context is not an Activity, such as an
        // application context.
        mActivity = (Activity) mContext;
    }

    /**
     * Generic set  simple Dialog data.
     *
     * @param message            DialogLayout message.
     * @param strPositiveText    positive button text.
     * @param strNegativeText    negative button text.
     * @param isOutSideCancel    cancel DialogLayout when click on outside.
     * @param setOnDialogClickListener interface to handle actions.
     */
    public void setSimpleDialogData(String message, String strPositiveText, String strNegativeText, boolean isOutSideCancel, SetOnDialogClickListener setOnDialogClickListener) {
        // The button lambdas read this field when clicked rather than capturing it, so a later
        // call to this method replaces the listener for both buttons.
        mSetOnDialogClickListener = setOnDialogClickListener;
        mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;   //style id

        Window window = mDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        // The content view must be set before the findViewById calls below; otherwise they return
        // null.
        mDialog.setContentView(R.layout.dialog_checkers_app);
        // setCancelable governs cancelling by the back key as well as by touches outside.
        mDialog.setCancelable(isOutSideCancel);
        mDialog.getWindow()
                .setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        AppCompatTextView tvMessage =  mDialog.findViewById(R.id.tv_message);
        AppCompatButton btnNegative =  mDialog.findViewById(R.id.btn_negative);

        AppCompatButton btnPositive =  mDialog.findViewById(R.id.btn_positive);

        tvMessage.setText(message);

        btnNegative.setOnClickListener((v) -> {
            mSetOnDialogClickListener.onNegativeClick();
        });

        btnPositive.setOnClickListener((v) -> {
            mSetOnDialogClickListener.onPositiveClick();
        });
        // An empty or null negative text hides that button. An empty positive text leaves the
        // positive button with the visibility and text the layout gives it.
        if (!TextUtils.isEmpty(strNegativeText)) {
            btnNegative.setVisibility(View.VISIBLE);
            btnNegative.setText(strNegativeText);
        }

        if (!TextUtils.isEmpty(strPositiveText)) {
            btnPositive.setVisibility(View.VISIBLE);
            btnPositive.setText(strPositiveText);
        }

        if (TextUtils.isEmpty(strNegativeText)) {
            btnNegative.setVisibility(View.GONE);
        }

        // Skips showing when the activity is already finishing, since attaching a dialog window to
        // a closing activity can fail.
        if(!mActivity.isFinishing())
        {
            mDialog.show();
        }
    }

    public interface SetOnDialogClickListener {
        void onNegativeClick();
        void onPositiveClick();
    }

    public void dismissDialog() {
        // Dismissing only while shown makes repeated calls do nothing.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

}
