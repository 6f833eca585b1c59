/*
 * Opens the app's information screens and the IMPS screen under Robolectric and checks what they
 * show or start. The @Before hook stores user id 101 in the "signup" preferences. The reference
 * code screen displays and shares that id, and the IMPS screen puts it into its page URL. Only the
 * IMPS test starts the server from StandIn, because it is the only one that fetches a page.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Before
    public void storeUser() {
        RuntimeEnvironment.getApplication().getSharedPreferences("signup", Context.MODE_PRIVATE)
                .edit().putString("userid", "101").commit();
    }

    @Test
    public void privacyAndTermsShowTheirText() {
        Privacy_Policy_Activity privacy = Robolectric.setupActivity(Privacy_Policy_Activity.class);
        // The privacy text is checked by its opening words; the terms text only for being longer
        // than 100 characters.
        assertTrue(((TextView) privacy.findViewById(R.id.terms_txt)).getText().toString().startsWith("Privacy Policy"));
        Terms_Activity terms = Robolectric.setupActivity(Terms_Activity.class);
        assertTrue(((TextView) terms.findViewById(R.id.terms_txt)).getText().length() > 100);
    }

    @Test
    public void referenceCodeShowsAndSharesTheUserId() {
        Reference_Code_Activity activity = Robolectric.setupActivity(Reference_Code_Activity.class);
        assertEquals("101", ((TextView) activity.findViewById(R.id.refferce_code_txt)).getText().toString());
        activity.findViewById(R.id.share_btn).performClick();
        // Sharing goes through a chooser that wraps an ACTION_SEND intent. Its text must contain
        // the code followed by a space, so a longer number would not match.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Referral code- 101 "));
    }

    @Test
    public void impsLoadsTheTransferPageOfTheUser() throws Exception {
        StandIn.start();
        IMPS_Activity activity = Robolectric.setupActivity(IMPS_Activity.class);
        WebView web = activity.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("/function.aspx?userid=101&type=transfer"));
        // The shadow WebView only records the URL, so the test fetches the page itself to check
        // what the server builds for user 101.
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("Ravi Kumar") && page.contains("1000"));
    }
}
