/*
 * Shows a fixed privacy-policy page in a WebView under a toolbar with a back button. onCreateView
 * binds the views, then onActivityCreated shows a progress dialog and starts loading PRIVACY_URL.
 * The nested web client keeps that dialog in step with page loads: it is shown again whenever a
 * link is followed inside the view and dismissed when a page finishes. onDestroyView dismisses it
 * if it is still visible.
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

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.jalvono.checkers.R;

public class PrivacyPolicyFragment extends Fragment {

    /**
     * Fixed address loaded by initialization; every link followed from it also opens inside the
     * same WebView.
     */
    public static final String PRIVACY_URL = "https://firebasestorage.googleapis.com/v0/b/sample-project-00000.appspot.com/o/checkers%2Fprivacy_policy.html?alt=media&token=YOUR_STORAGE_TOKEN";

    /*region Ui Variables*/
    AppCompatTextView mTvTitleToolbar;

    AppCompatImageView iv_back_toolbar;

    WebView mWvPrivacyPolicy;

    ProgressBar mProgressBar;
    /*endregion*/

    /*region Data Members*/
    private ProgressDialog progressDialog;
    /*endregion*/

    /*region Override Methods*/
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialization();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacy_policy, container, false);

        /*region Bind Ui Components*/
        mTvTitleToolbar = view.findViewById(R.id.tv_title_toolbar);
        iv_back_toolbar = view.findViewById(R.id.iv_back_toolbar);
        mProgressBar = view.findViewById(R.id.progressBar);
        mWvPrivacyPolicy = view.findViewById(R.id.wv_privacy_policy);
        /*endregion*/

        /*region Set On Click Listener*/
        iv_back_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back is passed to the activity, which handles it as it would the system back
                // key.
                getActivity().onBackPressed();
            }
        });
        /*endregion*/
        return view;
    }

    @Override
    public void onDestroyView() {
        // A dialog still showing when the view goes away, for example when the user leaves before
        // the page finishes, is dismissed here so it does not outlive the screen.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }
    /*endregion*/

    /*region Private Methods*/
    private void initialization() {
        /*region Initialize Ui*/
        mTvTitleToolbar.setText(getString(R.string.action_privacy_policy));
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.msg_web_view));
        // The dialog is shown before loadUrl and stays up until onPageFinished of the client
        // installed next.
        progressDialog.show();
        mWvPrivacyPolicy.setWebViewClient(new MyWebViewClient());
        mWvPrivacyPolicy.getSettings().setJavaScriptEnabled(true);
        mWvPrivacyPolicy.loadUrl(PRIVACY_URL);

        /*endregion*/
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation inside this WebView instead
            // of handing links to another app.
            view.loadUrl(url);

            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            System.out.println("on finish");
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
    /*endregion*/
}
