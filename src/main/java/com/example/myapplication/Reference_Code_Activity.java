/*
 * Shows the signed-in user's id as a referral code and lets the user share a fixed promotional
 * message containing that code. onCreate loads the id from the "signup" preferences, writes it
 * into refferce_code_txt, and colours the status bar black on API 23 and up. The share button
 * builds a plain-text ACTION_SEND intent and shows a system chooser.
 */
package com.example.myapplication;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class Reference_Code_Activity extends AppCompatActivity {
    ImageView back_img;
    TextView share_btn,refferce_code_txt;
    String email, userid;
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refferal_code_activity);
        pref = getSharedPreferences("signup", Context.MODE_PRIVATE);
        email = pref.getString("emailid", "");
        userid = pref.getString("userid", "");
        share_btn=findViewById(R.id.share_btn);
        refferce_code_txt=findViewById(R.id.refferce_code_txt);
        back_img=findViewById(R.id.back_img);
        // The stored user id itself serves as the referral code. With no saved id the text view is
        // set to an empty string.
        refferce_code_txt.setText(userid);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Same status-bar setup as the privacy screen: translucency is cleared first so the
            // colour is applied.
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorBlack));
        }

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to onBackPressed so the icon acts exactly like the system Back key.
                onBackPressed();
            }
        });
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The message is built at click time, so it uses the userid field read in
                // onCreate. If the preference changes while this screen is open, the text will not
                // reflect it.
                sendIntent.putExtra(Intent.EXTRA_TEXT,"दोस्तों\n\nअब घर बैठे फरीदाबाद, गाजियाबाद, गली, दिशावर और बहुत सी गेम ऑनलाइन खेलो बिना किसी खाईवाल के वो भी डायरेक्ट कंपनी से... अब पेमेंट की कोई दिक्कत ही नहीं क्यूँकि रिजल्ट आते ही अपने आप आपकी पेमेंट कंपनी से आपके खाते में आ रही है ।\n" +
                        "अभी Demo Play की ऐप   डाउनलोड करो और गेम खेलो और साथ में अपने दोस्तों को Share करके 5% से 10% कमिशन भी कमा सकते हो ।\n" +
                        "\n" +
                        "\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\n" +
                        "Referral code- "+userid+" \n https://downloads.app-mirror.example/application.apk\n" +
                        "\uD83D\uDC46\uD83D\uDC46\uD83D\uDC46\uD83D\uDC46\uD83D\uDC46\uD83D\uDC46\uD83D\uDC46\n" +
                        "\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\n" +
                        " https://app-site.example/application.apk\n" +
                        "\uD83D\uDC46\uD83D\uDC46\uD83D\uDC46\uD83D\uDC46\uD83D\uDC46\uD83D\uDC46\uD83D\uDC46\n" +
                        "\n" +
                        "इस कंपनी की ऐप नें चोर खाईवालों का धंधा बंद करवा दिया है जो पासिंग आने पर पेमेंट नहीं देते थे ।\n" +
                        "\n" +
                        "सभी प्लेयर आजकल इसी ऐप में गेम खेल रहे हैं.. तो डाउनलोड करो कम्पनी की ऐप और बिंदास प्ले करो ।\n" +
                        "\n" +
                        "धन्यवाद........\n" +
                        "\n" +
                        "\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");
                // The MIME type lets the system offer only apps that accept plain text.
                sendIntent.setType("text/plain");
                // createChooser shows the app picker on every share instead of reusing a
                // remembered default, with the given title.
                startActivity(Intent.createChooser(sendIntent, "Share link using"));
            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
