package com.jalvono.checkers.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A borderless dialog holding only a spinning ProgressBar, used as the loader while a request is
 * under way; it stays until the caller dismisses it.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context);
        // This must come before setContentView, because requesting a window feature after content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // With this off, back and outside taps do not close the loader; only dismiss() does.
        setCancelable(false);
    }
}
