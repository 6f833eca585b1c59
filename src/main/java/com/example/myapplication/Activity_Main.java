/*
 * Shows one game's dashboard and takes bets on it. At creation it reads the user id from the
 * "signup" preferences and the game name from the launching intent, then MyTask fetches dashboard
 * data in the background and get_data fills the header texts and the ten-row number list, and
 * starts a one-second countdown to the result time through setdate and the shared Timer. Tapping a
 * row opens bidDialog, whose chip, plus and minus buttons build a stake from press_amt and a
 * multiplier. Submitting checks the stake against the balance text, stores period, number and
 * amount in fields, and starts MyTaskBiding, whose reply goes to get_data_biding. The other footer
 * layouts only open other activities.
 */
package com.example.myapplication;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.myapplication.Adapter.Dashboard_Adapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Main extends AppCompatActivity {
    FloatingActionButton drawar_fab;
    LinearLayout add_layout,home_layout,result_layout,jackport_layout,team_layout;
    ImageView back_img;
    CircleImageView profile_img;
    ImageView user_img;
    TextView mobile_txt,balance_txt,time_txt,period_txt,wallet_txt;
    TextView name_txt;
    TextView name0_txt,name1_txt,name2_txt,name3_txt,name4_txt,name5_txt,name6_txt,name7_txt,name8_txt,name9_txt;
    TextView amount0_txt,amount1_txt,amount2_txt,amount3_txt,amount4_txt,amount5_txt,amount6_txt,amount7_txt,amount8_txt,amount9_txt;
    Dashboard_Adapter adapter;
    ListView lv;
    /**
     * One Timer shared by the countdown: get_data schedules the first tick, and each tick in
     * setdate schedules the next one-shot task on this same Timer.
     */
    Timer timer;
    SharedPreferences pref;
    SharedPreferences.Editor prefedit;
    /**
     * userid and gamename go into both request URLs. amount, selectednumbers and periodid are
     * written by the dialog's submit handler just before MyTaskBiding starts, and that task reads
     * them on its background thread. email and image are loaded from preferences in onCreate.
     */
    String email,userid,amount,selectednumbers,gamename,image,periodid;
    /**
     * Holds the ten per-number values from the last successful dashboard reply, in row order
     * Number1 to Number9 and then Number0. It stays null until such a reply arrives.
     */
    String[] amount_arr = null;
    /**
     * The unit stake from the last chip tapped, starting at 10; plus and minus multiply it by the
     * dialog's multiplier. As a field it outlives a dialog, so a newly opened dialog keeps the
     * unit from the previous one.
     */
    int press_amt= 10;
    /**
     * Binds views, wires every click handler and starts the single dashboard fetch. The layout
     * must be set before any findViewById call, and timer must exist before the fetch's reply can
     * reach get_data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_activity);
        // If the launching intent has no "gamename" extra this is null, and encode turns it into
        // the text "null" in the request, because String.valueOf maps null to that string.
        gamename = getIntent().getStringExtra("gamename");

        // Both ids default to an empty string when the signup data was never stored, so the
        // requests are sent with empty values and not skipped.
        pref = getSharedPreferences("signup", Context.MODE_PRIVATE);
        email = pref.getString("emailid","");
        userid = pref.getString("userid","");
        image = pref.getString("images","");

        wallet_txt = findViewById(R.id.wallet_txt);
        add_layout = findViewById(R.id.add_layout);
        home_layout = findViewById(R.id.home_layout);
        result_layout = findViewById(R.id.result_layout);
        jackport_layout = findViewById(R.id.jackport_layout);
        team_layout = findViewById(R.id.team_layout);
        lv = findViewById(R.id.lv);
        back_img = findViewById(R.id.back_img);
        user_img = findViewById(R.id.user_img);
        name_txt = findViewById(R.id.name_txt);
        mobile_txt = findViewById(R.id.mobile_txt);
        balance_txt = findViewById(R.id.balance_txt);
        period_txt = findViewById(R.id.period_txt);
        time_txt = findViewById(R.id.time_txt);
        // Created before MyTask starts, because get_data schedules the first countdown tick on it.
        timer = new Timer();





        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the overridden onBackPressed below, which already finishes the
                // activity.
                onBackPressed();
                finish();
            }
        });


        // Runs once per onCreate; nothing refetches the dashboard later on this screen, so the
        // balance and list show the values from this one reply.
        new MyTask().execute();



        home_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                startActivity(intent);
            }
        });



        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Recovers the period id by stripping the exact prefix get_data writes. If the
                // prefix there changes, this replace no longer matches and the bet goes out with
                // the prefix still attached.
                String bet_id = period_txt.getText().toString().replace("Period ID: ","");
                // position is zero-based, so rows 0 to 8 become numbers 1 to 9. This matches the
                // order of amount_arr, where Number0 is last.
                int po =  position+1;
                // The tenth row stands for the number 0
                if (po == 10){
                    bidDialog("0",bet_id);
                }else {
                    bidDialog(""+po,bet_id);
                }
            }
        });


        jackport_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),Jackport_Activity.class);
                startActivity(intent);
            }
        });

        add_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),Add_Fund_Activity.class);
                startActivity(intent);
            }
        });

        result_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),Result_Activity.class);
                startActivity(intent);
            }
        });

        team_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),Team_Activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Finishes the activity right after the default back handling, so it is never kept in the back
     * stack by this path.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    // Escapes a value for use in a URL query string
    private static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    /**
     * Opens the stake dialog for one number and period. Called only from the list click, so number
     * is one of "0" to "9". The dialog's own views are local and captured by the listeners, while
     * press_amt and the bet fields are shared with the activity.
     */
    private void bidDialog(String number,String bet_id) {
        Dialog biddingDialog = new Dialog(Activity_Main.this, R.style.full_screen_dialog);
        biddingDialog.setCancelable(true);
        biddingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        biddingDialog.setContentView(R.layout.biding_dialog);
        biddingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        EditText number_et = biddingDialog.findViewById(R.id.number_et);
        TextView submit_btn = biddingDialog.findViewById(R.id.submit_btn);
        TextView multi_txt = biddingDialog.findViewById(R.id.multi_txt);
        TextView minus_btn = biddingDialog.findViewById(R.id.minus_btn);
        TextView plus_btn = biddingDialog.findViewById(R.id.plus_btn);
        TextView ten_btn = biddingDialog.findViewById(R.id.ten_btn);
        TextView fifty_btn = biddingDialog.findViewById(R.id.fifty_btn);
        TextView hundered_btn = biddingDialog.findViewById(R.id.hundered_btn);
        TextView five_hundered_btn = biddingDialog.findViewById(R.id.five_hundered_btn);
        TextView thousand_btn = biddingDialog.findViewById(R.id.thousand_btn);
        TextView cancel_btn = biddingDialog.findViewById(R.id.cancel_btn);
        CircleImageView s_img = biddingDialog.findViewById(R.id.s_img);


        minus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The multiplier lives only as the text of multi_txt, so it is parsed back on
                // every press. Non-numeric text there would throw NumberFormatException, which
                // nothing catches here.
                int i = Integer.parseInt(multi_txt.getText().toString());
                // The multiplier never drops below 1. For example, with multiplier 3 and press_amt
                // 50, one press gives multiplier 2 and amount 100; at multiplier 1 the press does
                // nothing.
                if (i>1){
                    int j = i-1;
                    multi_txt.setText(""+j);
                    int k = press_amt*j;
                    number_et.setText(""+k);
                }

            }
        });

        plus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = Integer.parseInt(multi_txt.getText().toString());
                // There is no upper limit. With multiplier 1 and press_amt 10, one press gives
                // multiplier 2 and amount 20.
                int j = i+1;
                multi_txt.setText(""+j);
                int k = press_amt*j;
                number_et.setText(""+k);
            }
        });

        ten_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A chip sets the unit and shows just that unit, but leaves multi_txt alone. With
                // multiplier 3, tapping 100 shows 100, and a following plus gives multiplier 4 and
                // amount 400.
                press_amt = 10;
                number_et.setText("10");
            }
        });

        fifty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press_amt = 50;
                number_et.setText("50");
            }
        });

        hundered_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press_amt = 100;
                number_et.setText("100");
            }
        });

        five_hundered_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press_amt = 500;
                number_et.setText("500");
            }
        });

        thousand_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press_amt = 1000;
                number_et.setText("1000");
            }
        });

        // Each number string is compared on its own, with no else-if, so at most one branch
        // matches and sets the image. The chain covers "0" to "100", though the list only passes
        // "0" to "9". With no match the image from the layout stays.
        if (number.equalsIgnoreCase("0")){
            s_img.setImageResource(R.drawable.zero);
        }else{

        }
        if (number.equalsIgnoreCase("1")){
            s_img.setImageResource(R.drawable.one);
        }else{

        }
        if (number.equalsIgnoreCase("2")){
            s_img.setImageResource(R.drawable.two);
        }else{

        }
        if (number.equalsIgnoreCase("3")){
            s_img.setImageResource(R.drawable.three);
        }else{

        }
        if (number.equalsIgnoreCase("4")){
            s_img.setImageResource(R.drawable.four);
        }else{

        }
        if (number.equalsIgnoreCase("5")){
            s_img.setImageResource(R.drawable.five);
        }else{

        }
        if (number.equalsIgnoreCase("6")){
            s_img.setImageResource(R.drawable.six);
        }else{

        }
        if (number.equalsIgnoreCase("7")){
            s_img.setImageResource(R.drawable.seven);
        }else{

        }
        if (number.equalsIgnoreCase("8")){
            s_img.setImageResource(R.drawable.eight);
        }else{

        }
        if (number.equalsIgnoreCase("9")){
            s_img.setImageResource(R.drawable.nine);
        }else{

        }
        if (number.equalsIgnoreCase("10")){
            s_img.setImageResource(R.drawable.ten);
        }else{

        }
        if (number.equalsIgnoreCase("11")){
            s_img.setImageResource(R.drawable.elev);
        }else{

        }
        if (number.equalsIgnoreCase("12")){
            s_img.setImageResource(R.drawable.twelev);
        }else{

        }
        if (number.equalsIgnoreCase("13")){
            s_img.setImageResource(R.drawable.therteen);
        }else{

        }
        if (number.equalsIgnoreCase("14")){
            s_img.setImageResource(R.drawable.fourteen);
        }else{

        }
        if (number.equalsIgnoreCase("15")){
            s_img.setImageResource(R.drawable.fifteen);
        }else{

        }
        if (number.equalsIgnoreCase("16")){
            s_img.setImageResource(R.drawable.sixte);
        }else{

        }
        if (number.equalsIgnoreCase("17")){
            s_img.setImageResource(R.drawable.seventeen);
        }else{

        }
        if (number.equalsIgnoreCase("18")){
            s_img.setImageResource(R.drawable.eighteen);
        }else{

        }
        if (number.equalsIgnoreCase("19")){
            s_img.setImageResource(R.drawable.ninteen);
        }else{

        }
        if (number.equalsIgnoreCase("20")){
            s_img.setImageResource(R.drawable.twenty);
        }else{

        }
        if (number.equalsIgnoreCase("21")){
            s_img.setImageResource(R.drawable.tone);
        }else{

        }
        if (number.equalsIgnoreCase("22")){
            s_img.setImageResource(R.drawable.ttow);
        }else{

        }
        if (number.equalsIgnoreCase("23")){
            s_img.setImageResource(R.drawable.tthree);
        }else{

        }
        if (number.equalsIgnoreCase("24")){
            s_img.setImageResource(R.drawable.tfour);
        }else{

        }
        if (number.equalsIgnoreCase("25")){
            s_img.setImageResource(R.drawable.tfive);
        }else{

        }
        if (number.equalsIgnoreCase("26")){
            s_img.setImageResource(R.drawable.tsix);
        }else{

        }
        if (number.equalsIgnoreCase("27")){
            s_img.setImageResource(R.drawable.tseven);
        }else{

        }
        if (number.equalsIgnoreCase("28")){
            s_img.setImageResource(R.drawable.teight);
        }else{

        }
        if (number.equalsIgnoreCase("29")){
            s_img.setImageResource(R.drawable.tnine);
        }else{

        }
        if (number.equalsIgnoreCase("30")){
            s_img.setImageResource(R.drawable.therty);
        }else{

        }
        if (number.equalsIgnoreCase("31")){
            s_img.setImageResource(R.drawable.ttone);
        }else{

        }
        if (number.equalsIgnoreCase("32")){
            s_img.setImageResource(R.drawable.tttwo);
        }else{

        }
        if (number.equalsIgnoreCase("33")){
            s_img.setImageResource(R.drawable.ttthree);
        }else{

        }
        if (number.equalsIgnoreCase("34")){
            s_img.setImageResource(R.drawable.ttfour);
        }else{

        }
        if (number.equalsIgnoreCase("35")){
            s_img.setImageResource(R.drawable.ttfive);
        }else{

        }
        if (number.equalsIgnoreCase("36")){
            s_img.setImageResource(R.drawable.ttsix);
        }else{

        }
        if (number.equalsIgnoreCase("37")){
            s_img.setImageResource(R.drawable.ttseven);
        }else{

        }
        if (number.equalsIgnoreCase("38")){
            s_img.setImageResource(R.drawable.tteight);
        }else{

        }
        if (number.equalsIgnoreCase("39")){
            s_img.setImageResource(R.drawable.ttnine);
        }else{

        }
        if (number.equalsIgnoreCase("40")){
            s_img.setImageResource(R.drawable.fourty);
        }else{

        }
        if (number.equalsIgnoreCase("41")){
            s_img.setImageResource(R.drawable.fone);
        }else{

        }
        if (number.equalsIgnoreCase("42")){
            s_img.setImageResource(R.drawable.ftow);
        }else{

        }
        if (number.equalsIgnoreCase("43")){
            s_img.setImageResource(R.drawable.fthree);
        }else{

        }
        if (number.equalsIgnoreCase("44")){
            s_img.setImageResource(R.drawable.ffour);
        }else{

        }if (number.equalsIgnoreCase("45")){
            s_img.setImageResource(R.drawable.ffive);
        }else{

        }if (number.equalsIgnoreCase("46")){
            s_img.setImageResource(R.drawable.fsix);
        }else{

        }if (number.equalsIgnoreCase("47")){
            s_img.setImageResource(R.drawable.fseven);
        }else{

        }
        if (number.equalsIgnoreCase("48")){
            s_img.setImageResource(R.drawable.feight);
        }else{

        }if (number.equalsIgnoreCase("49")){
            s_img.setImageResource(R.drawable.fnine);
        }else{

        }if (number.equalsIgnoreCase("50")){
            s_img.setImageResource(R.drawable.fifty);
        }else{

        }if (number.equalsIgnoreCase("51")){
            s_img.setImageResource(R.drawable.ffone);
        }else{

        }if (number.equalsIgnoreCase("52")){
            s_img.setImageResource(R.drawable.fftwo);
        }else{

        }if (number.equalsIgnoreCase("53")){
            s_img.setImageResource(R.drawable.ffthree);
        }else{

        }if (number.equalsIgnoreCase("54")){
            s_img.setImageResource(R.drawable.fffour);
        }else{

        }if (number.equalsIgnoreCase("55")){
            s_img.setImageResource(R.drawable.fffive);
        }else{

        }if (number.equalsIgnoreCase("56")){
            s_img.setImageResource(R.drawable.ffsix);
        }else{

        }if (number.equalsIgnoreCase("57")){
            s_img.setImageResource(R.drawable.ffseven);
        }else{

        }
        if (number.equalsIgnoreCase("58")){
            s_img.setImageResource(R.drawable.ffeight);
        }else{

        }if (number.equalsIgnoreCase("59")){
            s_img.setImageResource(R.drawable.ffnine);
        }else{

        }if (number.equalsIgnoreCase("60")){
            s_img.setImageResource(R.drawable.sixty);
        }else{

        }if (number.equalsIgnoreCase("61")){
            s_img.setImageResource(R.drawable.sone);
        }else{

        }if (number.equalsIgnoreCase("62")){
            s_img.setImageResource(R.drawable.stwo);
        }else{

        }if (number.equalsIgnoreCase("63")){
            s_img.setImageResource(R.drawable.sthree);
        }else{

        }if (number.equalsIgnoreCase("64")){
            s_img.setImageResource(R.drawable.sfour);
        }else{

        }if (number.equalsIgnoreCase("65")){
            s_img.setImageResource(R.drawable.sfive);
        }else{

        }if (number.equalsIgnoreCase("66")){
            s_img.setImageResource(R.drawable.ssix);
        }else{

        }if (number.equalsIgnoreCase("67")){
            s_img.setImageResource(R.drawable.sseven);
        }else{

        }
        if (number.equalsIgnoreCase("68")){
            s_img.setImageResource(R.drawable.seight);
        }else{

        }if (number.equalsIgnoreCase("69")){
            s_img.setImageResource(R.drawable.snine);
        }else{

        }if (number.equalsIgnoreCase("70")){
            s_img.setImageResource(R.drawable.seventy);
        }else{

        }if (number.equalsIgnoreCase("71")){
            s_img.setImageResource(R.drawable.ssone);
        }else{

        }if (number.equalsIgnoreCase("72")){
            s_img.setImageResource(R.drawable.sstwo);
        }else{

        }if (number.equalsIgnoreCase("73")){
            s_img.setImageResource(R.drawable.ssthree);
        }else{

        }if (number.equalsIgnoreCase("74")){
            s_img.setImageResource(R.drawable.ssfour);
        }else{

        }if (number.equalsIgnoreCase("75")){
            s_img.setImageResource(R.drawable.ssfive);
        }else{

        }if (number.equalsIgnoreCase("76")){
            s_img.setImageResource(R.drawable.sssix);
        }else{

        }if (number.equalsIgnoreCase("77")){
            s_img.setImageResource(R.drawable.ssseven);
        }else{

        }
        if (number.equalsIgnoreCase("78")){
            s_img.setImageResource(R.drawable.sseight);
        }else{

        }if (number.equalsIgnoreCase("79")){
            s_img.setImageResource(R.drawable.ssnine);
        }else{

        }if (number.equalsIgnoreCase("80")){
            s_img.setImageResource(R.drawable.eighty);
        }else{

        }if (number.equalsIgnoreCase("81")){
            s_img.setImageResource(R.drawable.eone);
        }else{

        }if (number.equalsIgnoreCase("82")){
            s_img.setImageResource(R.drawable.etwo);
        }else{

        }if (number.equalsIgnoreCase("83")){
            s_img.setImageResource(R.drawable.ethree);
        }else{

        }if (number.equalsIgnoreCase("84")){
            s_img.setImageResource(R.drawable.efour);
        }else{

        }if (number.equalsIgnoreCase("85")){
            s_img.setImageResource(R.drawable.efive);
        }else{

        }if (number.equalsIgnoreCase("86")){
            s_img.setImageResource(R.drawable.esix);
        }else{

        }if (number.equalsIgnoreCase("87")){
            s_img.setImageResource(R.drawable.eseven);
        }else{

        }
        if (number.equalsIgnoreCase("88")){
            s_img.setImageResource(R.drawable.eeight);
        }else{

        }if (number.equalsIgnoreCase("89")){
            s_img.setImageResource(R.drawable.enine);
        }else{

        }if (number.equalsIgnoreCase("90")){
            s_img.setImageResource(R.drawable.ninty);
        }else{

        }if (number.equalsIgnoreCase("91")){
            s_img.setImageResource(R.drawable.none);
        }else{

        }if (number.equalsIgnoreCase("92")){
            s_img.setImageResource(R.drawable.ntwo);
        }else{

        }if (number.equalsIgnoreCase("93")){
            s_img.setImageResource(R.drawable.nthree);
        }else{

        }if (number.equalsIgnoreCase("94")){
            s_img.setImageResource(R.drawable.nfour);
        }else{

        }if (number.equalsIgnoreCase("95")){
            s_img.setImageResource(R.drawable.nfive);
        }else{

        }if (number.equalsIgnoreCase("96")){
            s_img.setImageResource(R.drawable.nsix);
        }else{

        }if (number.equalsIgnoreCase("97")){
            s_img.setImageResource(R.drawable.nseven);
        }else{

        }
        if (number.equalsIgnoreCase("98")){
            s_img.setImageResource(R.drawable.neight);
        }else{

        }if (number.equalsIgnoreCase("99")){
            s_img.setImageResource(R.drawable.nnine);
        }else{

        }if (number.equalsIgnoreCase("100")){
            s_img.setImageResource(R.drawable.hundred);
        }else{

        }

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before validation, so after an error toast the user must tap
                // the row again to retry.
                biddingDialog.dismiss();
                // These fields carry the bet to MyTaskBiding. They must be set before execute,
                // because the task reads them later on another thread.
                periodid = bet_id;
                selectednumbers = number;
                amount = number_et.getText().toString();

                try {
                    // The stake is read as an int and the shown balance as a float, so a decimal
                    // balance still compares. For example, stake 500 against "420.5" fails and
                    // shows the top-up toast. An empty or non-numeric stake, or balance text that
                    // is not a number, throws and lands in the catch below.
                    if (Integer.parseInt(number_et.getText().toString())<=Float.parseFloat(balance_txt.getText().toString())){
                        new MyTaskBiding().execute();
                    }else{
                        Toast.makeText(getApplicationContext(),"Not sufficient amount. Please add some amount in your wallet.",Toast.LENGTH_SHORT).show();
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(getApplicationContext(),"Please enter valid information.",Toast.LENGTH_SHORT).show();
                }

            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                biddingDialog.dismiss();
            }
        });


        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(biddingDialog.getWindow()
                .getAttributes());
        // These settings replace the full-screen size set earlier: the dialog spans the width,
        // wraps its height and sits at the bottom. copyFrom keeps every other current window
        // attribute.
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.windowAnimations = R.style.DialogAnimation;
        biddingDialog.getWindow().setAttributes(wmlp);
        // show is called only after all listeners and window attributes are in place, so the first
        // frame already uses the bottom layout.
        biddingDialog.show();
    }

    /**
     * Fetches the dashboard for the stored user and game with a GET request. The body is kept in
     * response and handed to get_data on the UI thread.
     */
    protected class MyTask extends AsyncTask<Void, Void, Void> {

        int y = 0;
        StringBuilder sb = new StringBuilder();
        String response;
        /**
         * Both limits are in milliseconds, so a silent server fails the request after 15 seconds
         * while connecting or while waiting for data.
         */
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;
        public static final String REQUEST_METHOD = "GET";

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... voids) {
            String line;
            try {
                // Each query value goes through encode, so ids or names with spaces or symbols
                // reach the server intact.
                URL url = new URL("https://betting.example/api/webapi.asmx/getdashboarddata?userid="+encode(userid)+"&gamename="+encode(gamename));
                Log.e("urllll","https://betting.example/api/webapi.asmx/getdashboarddata?userid="+encode(userid)+"&gamename="+encode(gamename));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod(REQUEST_METHOD);
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.connect();
                // Receive response as inputStream
                InputStreamReader inputStreamReader = new InputStreamReader(conn.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                // Lines are joined with no separator. That is harmless for a JSON body, because
                // line breaks between tokens carry no meaning.
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                }
                // Stays null if the connection or read threw before this point, since the catches
                // below only print the trace.
                response = sb.toString();
                bufferedReader.close();
                inputStreamReader.close();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                // Anything that escapes get_data is swallowed here, so a failed or malformed fetch
                // leaves every view as the layout set it.
                get_data(response);
            }catch (Exception e){

            }

            super.onPostExecute(aVoid);
        }
    }

    /**
     * Sends the bet held in periodid, selectednumbers and amount as a GET request and passes the
     * reply to get_data_biding. It uses the same timeouts and read loop as MyTask.
     */
    protected class MyTaskBiding extends AsyncTask<Void, Void, Void> {

        int y = 0;
        StringBuilder sb = new StringBuilder();
        String response;
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;
        public static final String REQUEST_METHOD = "GET";

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... voids) {
            String line;
            try {
                // Reads the shared bet fields at run time, so their values are the ones the submit
                // handler stored just before execute.
                URL url = new URL("https://betting.example/api/webapi.asmx/setbetpoint?userid="+encode(userid)+"&gamename="+encode(gamename)+"&periodid="+encode(periodid)+"&number="+encode(selectednumbers)+"&amount="+encode(amount));
                Log.e("urlll","https://betting.example/api/webapi.asmx/setbetpoint?userid="+encode(userid)+"&gamename="+encode(gamename)+"&periodid="+encode(periodid)+"&number="+encode(selectednumbers)+"&amount="+encode(amount));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod(REQUEST_METHOD);
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.connect();
                // Receive response as inputStream
                InputStreamReader inputStreamReader = new InputStreamReader(conn.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                }
                response = sb.toString();
                bufferedReader.close();
                inputStreamReader.close();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                // As in MyTask, any exception from the reply handler is dropped, so a failed bet
                // shows nothing to the user.
                get_data_biding(response);
            }catch (Exception e){

            }
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Reads the "Response" code from the JSON body. The codes 400, 201, 401 and 402 each show a
     * toast, 202 does nothing, and only 200 updates the screen. A missing "Response" key is logged
     * by the inner catch, then thrown again by the 200 check and caught by the outer catch.
     */
    public void get_data(String response){
        try {
            Log.e("responseeeee",response);
            JSONObject jsonObject = new JSONObject(response);
            try {
                Log.e("responseeeee",jsonObject.getString("Response"));
                if(jsonObject.getString("Response").equalsIgnoreCase("400")){
                    Toast.makeText(getApplicationContext(),"Network Error.Please try again later.",Toast.LENGTH_SHORT).show();
                }
                if(jsonObject.getString("Response").equalsIgnoreCase("201")){
                    Toast.makeText(getApplicationContext(),"Account does not exists.",Toast.LENGTH_SHORT).show();
                }
                if(jsonObject.getString("Response").equalsIgnoreCase("202")){

                }

                if(jsonObject.getString("Response").equalsIgnoreCase("401")){
                    Toast.makeText(getApplicationContext(),"Internal Error.Please try again later.",Toast.LENGTH_SHORT).show();
                }

                if(jsonObject.getString("Response").equalsIgnoreCase("402")){
                    Toast.makeText(getApplicationContext(),"Mobile no already registered.Please try again later.",Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                Log.e("Exception","response 200 error "+e.toString());
            }

            // The success path: start the countdown, fill the header, then build the list. A
            // failure in a later step leaves the earlier steps applied.
            if(jsonObject.getString("Response").equalsIgnoreCase("200")){
                try {
                    String det = jsonObject.getString("ResultTime");

                    // The pattern is day first, with a 24-hour clock, and it is parsed in the
                    // device's default time zone. So "05-03-2024 14:30:00" means 14:30 local time
                    // on 5 March.
                    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    try {
                        Date d1 = null;

                        d1 = format.parse(det);
                        System.out.println(d1);
                        Date date = new Date();

                        //in milliseconds
                        long diff = d1.getTime() - date.getTime();
                        // Integer division drops the partial second, so a remaining 2.9 s shows as
                        // 2.
                        long diffSeconds = diff / 1000;
                        long diffDays = diffSeconds / 60 / 60 / 24;

                        // Only a future result time starts a countdown. If it is now or already
                        // past, time_txt keeps its old text and no tick is scheduled.
                        if (date.before(d1)) {

                            //get seconds to hh:mm:ss
                            int total_seconds = (int) diffSeconds;
                            // Worked example: 3725 seconds gives hours 1, minutes (3725 - 3600) /
                            // 60 = 2, and seconds 3725 - 3720 = 5, shown as "Time : 1:02:05".
                            // Hours are never padded.
                            int hours = total_seconds/3600;
                            int minutes = (total_seconds - hours*3600)/60;
                            int seconds = total_seconds - (hours*3600 + minutes*60);

                            // Minutes and seconds under 10 get a leading 0 so they always show two
                            // digits.
                            if (minutes>9){
                                if (seconds>9){
                                    time_txt.setText("Time : "+hours+":"+minutes+":"+seconds);
                                }else{
                                    time_txt.setText("Time : "+hours+":"+minutes+":"+0+seconds);
                                }
                            }else{
                                if (seconds>9){
                                    time_txt.setText("Time : "+hours+":"+0+minutes+":"+seconds);
                                }else{
                                    time_txt.setText("Time : "+hours+":"+0+minutes+":"+0+seconds);
                                }
                            }


                            // A one-shot tick fires after 1000 ms on the Timer's thread. It
                            // re-reads ResultTime from the captured jsonObject and hands it to
                            // setdate, which moves the work to the UI thread.
                            timer.schedule(new TimerTask() {

                                @Override
                                public void run() {
                                    try {
                                        setdate(""+jsonObject.getString("ResultTime"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 1000);
                        }
                    }
                    catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // This prefix must match the one onItemClick strips to recover the period id
                    // for a bet.
                    period_txt.setText("Period ID: "+jsonObject.getString("PeriodID"));
                    name_txt.setText(jsonObject.getString("Name"));
                    mobile_txt.setText(jsonObject.getString("MobileNo"));
                    // This text is also the balance the submit check parses, so it has to stay a
                    // plain number string.
                    balance_txt.setText(jsonObject.getString("AvailableBalance"));

                    // The order Number1 to Number9 and then Number0 lines row i up with number i +
                    // 1, and the last row with 0. If any key is missing, getString throws before
                    // the adapter is replaced.
                    amount_arr = new String[]{jsonObject.getString("Number1"),jsonObject.getString("Number2"),jsonObject.getString("Number3"),jsonObject.getString("Number4"),jsonObject.getString("Number5"),jsonObject.getString("Number6"),jsonObject.getString("Number7"),jsonObject.getString("Number8"),jsonObject.getString("Number9"),jsonObject.getString("Number0")};
                    adapter = new Dashboard_Adapter(amount_arr);
                    lv.setAdapter(adapter);

                } catch (Exception e) {
                    Log.e("Exception","error "+e.toString());
                }
            }

        }
        catch (JSONException e) {
            e.printStackTrace();
            Log.e("Exception1","error "+e.toString());
        }
    }

    /**
     * Handles the bet reply. Only code 405 shows a message; the other error codes are matched but
     * do nothing. A 200 reply opens MainActivity. A missing "Response" key is handled as in
     * get_data.
     */
    public void get_data_biding(String response){
        try {
            Log.e("responseeeee",response);
            JSONObject jsonObject = new JSONObject(response);
            try {
                Log.e("responseeeee",jsonObject.getString("Response"));
                if(jsonObject.getString("Response").equalsIgnoreCase("400")){

                }
                if(jsonObject.getString("Response").equalsIgnoreCase("201")){

                }
                if(jsonObject.getString("Response").equalsIgnoreCase("202")){

                }

                if(jsonObject.getString("Response").equalsIgnoreCase("401")){

                }

                if(jsonObject.getString("Response").equalsIgnoreCase("405")){
                    Toast.makeText(getApplicationContext(),"Bedding time is over. Result is preparing.",Toast.LENGTH_SHORT).show();
                }

                if(jsonObject.getString("Response").equalsIgnoreCase("402")){

                }

            } catch (Exception e) {
                Log.e("Exception","response 200 error "+e.toString());
            }

            if(jsonObject.getString("Response").equalsIgnoreCase("200")){
                try {

                    // MainActivity is started without finishing this activity, so this dashboard
                    // stays in the back stack under it.
                    Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                    startActivity(intent);



                } catch (Exception e) {
                    Log.e("Exception","error "+e.toString());
                }
            }

        }
        catch (JSONException e) {
            e.printStackTrace();
            Log.e("Exception1","error "+e.toString());
        }
    }


    /**
     * Each tick rebuilds the remaining time from the current clock instead of counting down a
     * stored number, so timer delays never add up into drift. Ticks keep rescheduling themselves
     * until the result time is reached.
     */
    public void setdate(final String datee){
        // The countdown's Timer calls this from its own thread; only the UI thread may set time_txt.
        if (!getMainLooper().isCurrentThread()) {
            // Posts the same call to the UI thread and returns, so the parsing and text update
            // below run only there.
            runOnUiThread(() -> setdate(datee));
            return;
        }

        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        try {
            Date d1 = null;

            // Text that does not match the pattern throws ParseException, which is caught below;
            // the countdown then stops, because no next tick is scheduled.
            d1 = format.parse(datee);
            System.out.println(d1);
            Date date = new Date();

            //in milliseconds
            long diff = d1.getTime() - date.getTime();
            long diffSeconds = diff / 1000;
            long diffDays = diffSeconds / 60 / 60 / 24;

            // This is the stopping rule: once the current time reaches the result time, no further
            // tick is scheduled and the last shown time stays on screen.
            if (date.before(d1)) {

                //get seconds to hh:mm:ss
                int total_seconds = (int) diffSeconds;
                int hours = total_seconds/3600;
                int minutes = (total_seconds - hours*3600)/60;
                int seconds = total_seconds - (hours*3600 + minutes*60);

                if (minutes>9){
                    if (seconds>9){
                        time_txt.setText("Time : "+hours+":"+minutes+":"+seconds);
                    }else{
                        time_txt.setText("Time : "+hours+":"+minutes+":"+0+seconds);
                    }
                }else{
                    if (seconds>9){
                        time_txt.setText("Time : "+hours+":"+0+minutes+":"+seconds);
                    }else{
                        time_txt.setText("Time : "+hours+":"+0+minutes+":"+0+seconds);
                    }
                }


                // Schedules the next tick on the Timer one second later. It calls setdate from the
                // Timer thread again, and the check at the top moves it back to the UI thread.
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        setdate(datee);
                    }
                }, 1000);
            }
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
    }

}
