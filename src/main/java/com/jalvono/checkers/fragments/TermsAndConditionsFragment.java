/*
 * Shows the terms and conditions page from a fixed remote address in a WebView, with a progress
 * dialog while it loads. onCreateView finds the views and sends the back arrow to the activity's
 * back handling. onActivityCreated calls initialization, which shows the dialog, installs the
 * inner client, enables JavaScript and starts the load. The inner client and onDestroyView share
 * the pd field, showing the dialog again during navigation and dismissing it when a page finishes
 * or the view goes away.
 */
package com.jalvono.checkers.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.jalvono.checkers.R;

public class TermsAndConditionsFragment extends Fragment {

    AppCompatTextView mTvTitleToolbar;
    AppCompatImageView iv_back_toolbar;
    ProgressBar mProgressBar;
    WebView mWvTermsCondition;
    /**
     * Created in initialization. onDestroyView and the inner client call it without a null check,
     * so initialization must run before either of them.
     */
    private ProgressDialog pd;

    public static final String TERMS_AND_CONDITION_URL = "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/checkers%2Fterms_and_conditions.html?alt=media&token=YOUR_TOKEN";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialization();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terms_and_conditions, container, false);

        //find views
        mTvTitleToolbar = view.findViewById(R.id.tv_title_toolbar);
        mProgressBar = view.findViewById(R.id.progressBar);
        mWvTermsCondition = view.findViewById(R.id.wv_terms_conditions);
        iv_back_toolbar = view.findViewById(R.id.iv_back_toolbar);

        iv_back_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the back arrow to the activity's own back-press handling.
                getActivity().onBackPressed();
            }
        });
        return view;
    }

    /**
     * to initialise all the views
     */
    private void initialization() {

        mTvTitleToolbar.setText(getString(R.string.action_terms_and_condition));

        //webview specifications
        pd = new ProgressDialog(getActivity());
        pd.setMessage(getString(R.string.msg_web_view));
        // The dialog is shown before loadUrl and stays up until onPageFinished dismisses it.
        pd.show();
        // The custom client handles link clicks, so pages keep opening in this WebView.
        mWvTermsCondition.setWebViewClient(new MyWebViewClient());
        mWvTermsCondition.getSettings().setJavaScriptEnabled(true);
        mWvTermsCondition.loadUrl(TERMS_AND_CONDITION_URL);
    }

    @Override
    public void onDestroyView() {
        // Dismisses the dialog before the view is torn down, so it does not stay up after the page
        // is gone.
        if (pd.isShowing()) {
            pd.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * webview load client
     */
    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loads the link in this same view and returns true, so the WebView does not handle it
            // again. The dialog is shown again until that page finishes.
            view.loadUrl(url);
            if (!pd.isShowing()) {
                pd.show();
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // Dismisses only when the dialog is up, so a finish callback that arrives after it has
            // closed does nothing.
            if (pd.isShowing()) {
                pd.dismiss();
            }
        }
    }
}
