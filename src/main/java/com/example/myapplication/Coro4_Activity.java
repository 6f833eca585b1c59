/*
 * Shows ten tappable panels, each tied to a run of four consecutive digits that wraps past 9, and
 * opens a bottom dialog where the user builds a stake amount and submits it. On start it reads the
 * user id from the "signup" preferences and fetches the available balance in the background, and
 * that balance decides whether a submission is sent. A submission stores the chosen number and
 * amount in fields, then a background GET sends them together with the "where" and "hurfwhere"
 * intent extras. The JSON "Response" code of each reply decides whether a message is shown, the
 * balance is updated, or the app returns to MainActivity.
 */
package com.example.myapplication;

import android.app.Dialog;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.myapplication.Util.Urlconstant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Coro4_Activity extends AppCompatActivity {
    /**
     * Tap targets for the ten digit runs; layout31 opens "2345" (index "2") and layout3 opens
     * "3456" (index "3"), so the numeric suffix does not match the index.
     */
    LinearLayout layout1,layout2,layout3,layout4,layout5,layout6,layout7,layout8,layout9,layout31;
    ImageView back_img;
    /**
     * availBalance starts as "0", so until the balance reply arrives any positive stake fails the
     * check in the submit handler and shows the insufficient-funds message.
     */
    String where,hurfwhere,userid,availBalance="0";
    /**
     * Base stake unit used by the plus and minus buttons; preset buttons replace it, and as an
     * activity field the last preset chosen carries over into the next dialog opened.
     */
    int press_amt=5;
    SharedPreferences pref;
    /**
     * Written by the submit handler just before MyTaskBiding starts; the task reads them on its
     * background thread to build the request.
     */
    String amount,selectednumbers;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coro4_activity);
        Intent intent = getIntent();
        where = intent.getStringExtra("where");
        hurfwhere = intent.getStringExtra("hurfwhere");
        pref = getSharedPreferences("signup", MODE_PRIVATE);
        // Falls back to an empty string when no user id was saved; the empty value is still
        // encoded and sent in both requests.
        userid = pref.getString("userid", "");

        layout1 = findViewById(R.id.layout1);
        layout2 = findViewById(R.id.layout2);
        layout3 = findViewById(R.id.layout3);
        layout4 = findViewById(R.id.layout4);
        layout5 = findViewById(R.id.layout5);
        layout6 = findViewById(R.id.layout6);
        layout7 = findViewById(R.id.layout7);
        layout8 =  findViewById(R.id.layout8);
        layout9 = findViewById(R.id.layout9);
        layout31 = findViewById(R.id.layout31);
        back_img = findViewById(R.id.back_img);

        // Each panel passes its four-digit run as the number to bid on and an index string from
        // "0" to "9".
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog("0123","0");
            }
        });

        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog("1234","1");
            }
        });

        layout31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog("2345","2");
            }
        });

        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog("3456","3");
            }
        });

        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog("4567","4");
            }
        });

        layout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog("5678","5");
            }
        });

        layout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog("6789","6");
            }
        });

        layout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog("7890","7");
            }
        });

        layout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog("8901","8");
            }
        });

        layout9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog("9012","9");
            }
        });

        // The balance is fetched once when the screen is created and is not fetched again after a
        // bid.
        new MyTaskBalance().execute();

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds a fresh dialog on every tap, wiring its buttons through final locals; the stake shown
     * in number_et is press_amt times the multiplier in multi_txt, and submitting hands the number
     * and amount to MyTaskBiding through activity fields.
     */
    private void bidDialog(String number,String index) {

        final Dialog dialog = new Dialog(this, R.style.full_screen_dialog);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.hurf_bidding_dialog);
        // The attributes applied just before show replace this full-screen size with full width
        // and content height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final EditText number_et = dialog.findViewById(R.id.number_et);
        final TextView submit_btn = dialog.findViewById(R.id.submit_btn);
        final TextView multi_txt = dialog.findViewById(R.id.multi_txt);
        final TextView minus_btn = dialog.findViewById(R.id.minus_btn);
        final TextView plus_btn = dialog.findViewById(R.id.plus_btn);
        final TextView ten_btn = dialog.findViewById(R.id.ten_btn);
        final TextView fifty_btn = dialog.findViewById(R.id.fifty_btn);
        final TextView hundered_btn = dialog.findViewById(R.id.hundered_btn);
        final TextView five_btn = dialog.findViewById(R.id.five_btn);
        final TextView twanty_btn = dialog.findViewById(R.id.twanty_btn);
        final TextView cancel_btn = dialog.findViewById(R.id.cancel_btn);
        final TextView num_txt = dialog.findViewById(R.id.num_txt);

        // Lowers the multiplier but never below 1 and recomputes the stake; for example, with
        // press_amt 10 and multiplier 3 it becomes 2 and the amount becomes 20. multi_txt must
        // already hold an integer, or parseInt throws.
        minus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int multi_txt1 = Integer.parseInt(multi_txt.getText().toString());
                if (multi_txt1 > 1) {
                    multi_txt1 = multi_txt1 - 1;
                    multi_txt.setText("" + multi_txt1);
                    int amt = press_amt * multi_txt1;
                    number_et.setText("" + amt);
                }
            }
        });

        // Raises the multiplier with no upper limit; for example, with press_amt 5 and multiplier
        // 1 it becomes 2 and the amount becomes 10.
        plus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int multi_txt1 = Integer.parseInt(multi_txt.getText().toString());
                multi_txt1 = multi_txt1 + 1;
                multi_txt.setText("" + multi_txt1);
                int amt = press_amt * multi_txt1;
                number_et.setText("" + amt);
            }
        });

        // Presets set the unit and show it as the amount but leave multi_txt as it is, so after
        // multiplier 3 and tapping 50 the field shows 50, and a later plus gives 4 × 50 = 200.
        ten_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        five_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press_amt = 5;
                number_et.setText("5");
            }
        });

        twanty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press_amt = 20;
                number_et.setText("20");
            }
        });

        // For the indices "0" to "9" passed from onCreate, the label shows the passed number; only
        // the index "10" shows the fixed run "0123".
        if(index.equalsIgnoreCase("0")){
            num_txt.setText(""+number);
        }
        if(index.equalsIgnoreCase("1")){
            num_txt.setText(""+number);
        }
        if(index.equalsIgnoreCase("2")){
            num_txt.setText(""+number);
        }
        if(index.equalsIgnoreCase("3")){
            num_txt.setText(""+number);
        }
        if(index.equalsIgnoreCase("4")){
            num_txt.setText(""+number);
        }
        if(index.equalsIgnoreCase("5")){
            num_txt.setText(""+number);
        }
        if(index.equalsIgnoreCase("6")){
            num_txt.setText(""+number);
        }
        if(index.equalsIgnoreCase("7")){
            num_txt.setText(""+number);
        }
        if(index.equalsIgnoreCase("8")){
            num_txt.setText(""+number);
        }
        if(index.equalsIgnoreCase("9")){
            num_txt.setText(""+number);
        }
        if(index.equalsIgnoreCase("10")){
            num_txt.setText("0123");
        }

        // The dialog closes before validation, so after either error message the user must open it
        // again. The amount text is saved as typed, and parseInt rejects empty or non-digit input.
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                selectednumbers=number;
                amount = number_et.getText().toString();
                int amt;
                try {
                    amt = Integer.parseInt(number_et.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(getApplicationContext(), "Please enter valid information.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The whole-number stake is compared against the balance parsed as a float; with a
                // balance of "150.5", a stake of 150 is sent and 151 is refused.
                if(amt        <= Float.parseFloat(availBalance)) {
                    new MyTaskBiding().execute();
                }else{
                    Toast.makeText(getApplicationContext(), "Not sufficient amount. Please add some amount in your wallet.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Copying the current attributes keeps everything but width, height, gravity and
        // animation, so the dialog sits at the bottom at full width with its content's height.
        WindowManager.LayoutParams layoutParams =  new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * Parses a bid reply on the main thread. The codes 300 and 405 show a message, and 400, 201,
     * 401 and 402 are matched but do nothing. A missing "Response" key is logged in the inner
     * catch, and then the outer read throws a JSONException that is caught and logged.
     */
    public void get_data_biding(String result){
        try {
            Log.e("responseeeee", result);
            JSONObject main = new JSONObject(result);
            try{
                Log.e("responseeeee", main.getString("Response"));
                if (main.getString("Response").equalsIgnoreCase("400")) {
                }
                if (main.getString("Response").equalsIgnoreCase("201")) {
                }
                if (main.getString("Response").equalsIgnoreCase("300")) {
                    Toast.makeText(getApplicationContext(), "Your play request is exceed from capping of last time.", Toast.LENGTH_SHORT).show();
                }
                if (main.getString("Response").equalsIgnoreCase("401")) {
                }
                if (main.getString("Response").equalsIgnoreCase("405")) {
                    Toast.makeText(getApplicationContext(), "Bedding time is over. Result is preparing.", Toast.LENGTH_SHORT).show();
                }
                if (main.getString("Response").equalsIgnoreCase("402")) {
                }


            } catch (Exception e) {
                Log.e("Exception", "response 200 error " + e.toString());
            }

            // A successful bid opens MainActivity and finishes this screen, so Back does not
            // return to the bid panels.
            if (main.getString("Response").equalsIgnoreCase("200")) {
                try {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    finish();

                } catch (Exception e) {
                    Log.e("Exception", "error " + e.toString());
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Exception1", "error " + e.toString());
        }
    }

    /**
     * Sends one bid per execute with 15-second connect and read timeouts; the reply text is kept
     * in response and handed to get_data_biding once the request finishes.
     */
    protected class MyTaskBiding extends AsyncTask<Void,Void, Void> {
        public static final int CONNECTION_TIMEOUT = 15000;
        public static final int READ_TIMEOUT = 15000;
        public static final String REQUEST_METHOD = "GET";
        StringBuilder sb = new StringBuilder();
        int y=0;
        String response;

        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            StringBuilder result = new StringBuilder();
            HttpURLConnection conn = null;
            try {
                // Every query value is URL-encoded, so digits, spaces or symbols in the extras or
                // the amount cannot break the query string; the game name comes from Urlconstant.
                String requestUrl = "https://app.game-server.example/api/webapi.asmx/set_playnowcrossing?userid="+encodeParam(userid)+"&gamename="+encodeParam(Urlconstant.gamename)+"&fulljoda="+encodeParam(where)+"&hurf="+encodeParam(hurfwhere)+"&number="+encodeParam(selectednumbers)+"&amount="+encodeParam(amount);
                URL url = new URL(requestUrl);

                Log.e("urlll",requestUrl);

                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod(REQUEST_METHOD);
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.connect();
                InputStreamReader in = new InputStreamReader(conn.getInputStream());
                BufferedReader reader = new BufferedReader(in);
                StringBuilder sb = new StringBuilder();
                String line = "";
                // readLine drops line breaks, so a multi-line body is joined into one string,
                // which still parses as JSON.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                // If the request throws, response stays null and is still passed to onPostExecute.
                response = sb.toString();
                reader.close();
                in.close();

            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Disconnecting in finally releases the connection whether or not reading
                // succeeded.
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                get_data_biding(response);

            } catch (Exception e) {
            }
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Parses a balance reply; only the code 200 updates availBalance, stored as the raw "Balance"
     * string, so any other reply leaves the previous value, which is "0" at first.
     */
    public void get_data_bal(String result){
        try {
            JSONObject main = new JSONObject(result);
            try{
                Log.e("responseeeee", main.getString("Response"));
                if (main.getString("Response").equalsIgnoreCase("400")) {
                }

            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "response 200 error "+e, Toast.LENGTH_SHORT).show();
            }

            if (main.getString("Response").equalsIgnoreCase("200")) {
                try {
                    availBalance = main.getString("Balance");
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "error im login "+e, Toast.LENGTH_SHORT).show();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the user's available balance with the same timeouts and reading loop as the bid
     * task, then hands the raw reply to get_data_bal.
     */
    protected class MyTaskBalance extends AsyncTask<Void,Void, Void> {
        public static final int CONNECTION_TIMEOUT = 15000;
        public static final int READ_TIMEOUT = 15000;
        public static final String REQUEST_METHOD = "GET";
        StringBuilder sb = new StringBuilder();
        int y=0;
        String response;

        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            StringBuilder result = new StringBuilder();
            try {
                // Sends only the encoded user id as a query parameter.
                URL url = new URL("https://app.game-server.example/api/webapi.asmx/get_availablebalance?userid="+encodeParam(userid));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod(REQUEST_METHOD);
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.connect();
                InputStreamReader in = new InputStreamReader(conn.getInputStream());
                BufferedReader reader = new BufferedReader(in);
                StringBuilder sb = new StringBuilder();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                // response stays null when the request throws, and the parse in get_data_bal then
                // fails inside the swallowed catch of onPostExecute.
                response = sb.toString();
                reader.close();
                in.close();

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
                get_data_bal(response);

            } catch (Exception e) {
            }
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Converts the value with String.valueOf, so null becomes the text "null", then form-encodes
     * it as UTF-8; for example, "a b&c" becomes "a+b%26c".
     */
    private static String encodeParam(Object value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
