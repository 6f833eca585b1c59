/*
 * Holds public static, non-final strings shared across the whole app: bare relative endpoint
 * paths, absolute service URLs and empty slots that any code may overwrite at run time. Most URL
 * strings end in '?' so an encoded query string can be appended directly. Two helpers hide the
 * soft keyboard and URL-encode a single parameter value.
 */
package com.example.myapplication.Util;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Urlconstant {
    /**
     * Not final, like every field here, so every reader sees the latest assignment made anywhere
     * in the process.
     */
    public static int version = 13;
    /**
     * Carries no scheme or host, unlike the absolute URLs below.
     */
    public static String loginUrl="login?";
    public static String forgotUrl="forgot?";
    public static String registerUrl="https://rechargehost.example/RCG/value.php?";
    public static String walletAmountUrl="https://rechargehost.example/RCG/getamt.php?";
    public static String getOrderDetailUrl="std_orderdetails.php?";
    /**
     * Holds the same URL as billVerificationUrl, but the two are separate fields, so reassigning
     * one leaves the other unchanged.
     */
    public static String paymentUrl="https://api.pay2all.in/v1/payment/verification";
    public static String setShippingUrl="std_addshipping.php?";
    public static String getAboutUsUrl="https://studyportal.example/app-aboutUs.php?";
    public static String getscholarshipUrl="https://studyportal.example/app-scholarship.php?";
    public static String baseUrl="https://backend.example/application/webapi.asmx/";
    /**
     * These slots start as empty strings rather than null, so string methods called on them before
     * any assignment do not throw.
     */
    public static String background_image="";
    public static String subject_background="";
    public static String subject_name="";
    public static String category_id="";
    public static String exam_url="";
    public static String share_url="https://play.google.com/store/apps/details?id=com.example.studyportal";

    public static String product_id="";

    public static String sub_category_id="";
    public static String gamename="";
    public static String wallet="";
    public static String tokenUrl = "https://api.pay2all.in/token";
    public static String ProvidertokenUrl = "https://mobileapi.in/api/token";
    /**
     * Distinct from CircleUrl further down; Java names are case-sensitive, so the two fields hold
     * different URLs.
     */
    public static String circleUrl ="https://mobileapi.in/api/v1/plan/circle";
    public static String providerUrl ="https://mobileapi.in/api/v1/plan/providers";
    public static String dthProviderUrl ="https://api.pay2all.in/v1/app/providers";
    public static String dthplanUrl ="https://api.pay2all.in/v1/plan/dth";
    public static String mobileplanUrl ="https://api.pay2all.in/v1/plan/mobile";
    public static String billVerificationUrl ="https://api.pay2all.in/v1/payment/verification";
    public static String phoneRechargeUrl ="https://api.pay2all.in/v1/payment/recharge";
    public static String CircleUrl ="https://api.pay2all.in/v1/app/circle";
    public static String transferUrl ="https://api.pay2all.in/v1/money/transfer";
    public static String getBankUrl ="https://api.pay2all.in/v1/money/banks";
    public static String addBankUrl ="https://api.pay2all.in/v1/money/add_sender";
    public static String otpVerificationUrl ="https://api.pay2all.in/v1/money/add_sender_confirm";
    public static String getAllBanifiUrl ="https://api.pay2all.in/v1/money/beneficiary";
    public static String addBanifiUrl ="https://api.pay2all.in/v1/money/add_beneficiary";


    /**
     * Gets the input method service from the activity and asks it to hide the keyboard for the
     * window that owns the focused view; the flags value 0 adds no extra conditions on hiding.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // Without a focused view, a fresh view still supplies a window token to hide with
        if (view == null) {
            view = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * String.valueOf turns any object into text, including null into "null", and the result is
     * form-encoded as UTF-8, so "a b&c" becomes "a+b%26c". UTF-8 is supported on every Java
     * platform, so the declared exception is not thrown in practice.
     */
    public static String encodeParam(Object value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }
}
