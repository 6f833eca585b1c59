/*
 * Shows a screen titled IMPS whose WebView loads a transfer page from a remote portal, with the
 * user id from the "signup" preferences in the query. A progress dialog appears each time a page
 * starts loading and closes when it finishes; the back image closes the screen.
 */
package com.example.myapplication;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class IMPS_Activity extends AppCompatActivity {
    SharedPreferences pref;
    String email,userid;
    TextView title_txt;
    ImageView back_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_webview_activity);
        pref = getSharedPreferences("signup", MODE_PRIVATE);
        email = pref.getString("emailid","");
        userid = pref.getString("userid","");
        title_txt = findViewById(R.id.title_txt);
        back_img = findViewById(R.id.back_img);
        title_txt.setText("IMPS");

        final ProgressDialog pDialog = new ProgressDialog(IMPS_Activity.this);
        pDialog.setMessage("Loading Data...");
        // The dialog cannot be cancelled, so while a page loads only onPageFinished closes it.
        pDialog.setCancelable(false);
        WebView Litewebview = findViewById(R.id.webView);
        Litewebview.requestFocus();
        Litewebview.getSettings().setLightTouchEnabled(true);
        // JavaScript and geolocation are enabled for whatever page the portal serves.
        Litewebview.getSettings().setJavaScriptEnabled(true);
        Litewebview.getSettings().setGeolocationEnabled(true);
        Litewebview.setSoundEffectsEnabled(true);
        Litewebview.loadUrl("https://portal.example/api/function.aspx?userid="+userid+"&type=transfer");
        // The client handles page start and finish events only to show and hide the progress
        // dialog.
        Litewebview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pDialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pDialog.dismiss();
            }
        });


        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
