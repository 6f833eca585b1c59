/*
 * Shows ten tappable rows, each tied to a three-digit number group. Tapping a row opens a
 * bottom-anchored dialog where the user builds a stake, and submitting sends that stake as a GET
 * request to a play endpoint. On start the screen fetches the wallet balance in the background,
 * and the balance text that get_data_bal stores is what the submit handler checks the stake
 * against before it starts MyTaskBiding. Both AsyncTasks read the reply text off the main thread
 * and pass it to a parse method from onPostExecute on the main thread. The dialog handlers and the
 * bid task share selectednumbers, amount and press_amt, so submit must set them before the task is
 * started.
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
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import static com.example.myapplication.Util.Urlconstant.encodeParam;

import org.json.JSONException;
import org.json.JSONObject;

public class Coro3_Activity extends AppCompatActivity {
    /**
     * Ten tappable rows; layout31 sits between layout2 and layout3 in the sequence and carries the
     * "234" group.
     */
    LinearLayout layout1, layout2, layout31, layout3, layout4, layout5, layout6, layout7, layout8, layout9;
    SharedPreferences pref;
    /**
     * userid comes from the "signup" preferences, or is empty when none is saved; where and
     * hurfwhere come from the launching Intent and go unchanged into the fulljoda and hurf
     * parameters of the bid request.
     */
    String userid, where,hurfwhere;
    /**
     * Unit stake for the plus and minus buttons, which set the amount to multiplier times
     * press_amt. It starts at 5 and lives on the activity, so a preset chosen in one dialog still
     * applies when the next dialog opens.
     */
    int press_amt = 5;
    String selectednumbers, amount;
    /**
     * Balance text as the server returns it. It stays "0" until the balance task succeeds, so any
     * positive stake is refused before then.
     */
    String availBalance = "0";
    ImageView back_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coro3_activity);

        Intent intent = getIntent();
        where = intent.getStringExtra("where");
        hurfwhere = intent.getStringExtra("hurfwhere");

        pref = getSharedPreferences("signup", MODE_PRIVATE);
        userid = pref.getString("userid", "");

        layout1 = findViewById(R.id.layout1);
        layout2 = findViewById(R.id.layout2);
        layout3 = findViewById(R.id.layout3);
        layout4 = findViewById(R.id.layout4);
        layout5 = findViewById(R.id.layout5);
        layout6 = findViewById(R.id.layout6);
        layout7 = findViewById(R.id.layout7);
        layout8 = findViewById(R.id.layout8);
        layout9 = findViewById(R.id.layout9);
        layout31 = findViewById(R.id.layout31);
        back_img = findViewById(R.id.back_img);

        // Each row passes its digit group and the group's first digit as index; for example
        // layout9 passes "901" and "9".
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog("012", "0");
            }
        });

        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog("123", "1");
            }
        });

        layout31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog("234", "2");
            }
        });

        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog("345", "3");
            }
        });
        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog("456", "4");
            }
        });
        layout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog("567", "5");
            }
        });
        layout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog("678", "6");
            }
        });
        layout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog("789", "7");
            }
        });
        layout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog("890", "8");
            }
        });
        layout9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog("901", "9");
            }
        });

        // The balance is fetched once per onCreate and is not fetched again after a bid, so
        // availBalance holds the value read when the screen opened.
        new MyTaskBalance().execute();

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Builds a fresh dialog on every tap; number is what gets submitted, while index only picks
     * the label shown in num_txt.
     */
    private void bidDialog(String number, String index) {
        final Dialog dialog = new Dialog(this, (R.style.full_screen_dialog));
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.hurf_bidding_dialog);
        // This full-screen size is replaced by the layout params set before show, which keep full
        // width but wrap the height and pin the dialog to the bottom.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        final EditText number_et = dialog.findViewById(R.id.number_et);
        TextView submitBtn = dialog.findViewById(R.id.submit_btn);
        final TextView multi_txt = dialog.findViewById(R.id.multi_txt);
        final TextView minusBtn = dialog.findViewById(R.id.minus_btn);
        final TextView plusBtn = dialog.findViewById(R.id.plus_btn);
        final TextView tenBtn = dialog.findViewById(R.id.ten_btn);
        final TextView fiftyBtn = dialog.findViewById(R.id.fifty_btn);
        final TextView hunderedBtn = dialog.findViewById(R.id.hundered_btn);
        final TextView fiveBtn = dialog.findViewById(R.id.five_btn);
        final TextView twantyBtn = dialog.findViewById(R.id.twanty_btn);
        final TextView cancelBtn = dialog.findViewById(R.id.cancel_btn);
        TextView numTxt = dialog.findViewById(R.id.num_txt);
        minusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The multiplier is read back from multi_txt's text and only decremented while
                // above 1, so it never drops below 1; for example multiplier 3 with press_amt 10
                // becomes 2 and the amount 20.
                int view_multi = Integer.parseInt(multi_txt.getText().toString());
                if (view_multi > 1) {
                    int mul = view_multi - 1;
                    multi_txt.setText("" + mul);
                    int amt_view = mul * press_amt;
                    number_et.setText("" + amt_view);
                }
            }
        });

        plusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper bound is applied; multiplier 1 with press_amt 5 becomes 2 and the
                // amount 10.
                int view_multi1 = Integer.parseInt(multi_txt.getText().toString());
                int mul = view_multi1 + 1;
                multi_txt.setText("" + mul);
                int amt_view = mul * press_amt;
                number_et.setText("" + amt_view);
            }
        });
        tenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each preset sets both the unit stake and the amount field but leaves multi_txt
                // as it is, so a later plus or minus rescales from the current multiplier: with
                // multiplier 3, tapping fifty shows 50, and then plus shows 4 × 50 = 200.
                press_amt = 10;
                number_et.setText("10");
            }
        });
        fiftyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press_amt = 50;
                number_et.setText("50");
            }
        });
        hunderedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press_amt = 100;
                number_et.setText("100");
            }
        });

        fiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press_amt = 5;
                number_et.setText("5");
            }
        });
        twantyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press_amt = 20;
                number_et.setText("20");
            }
        });

        // These are separate ifs rather than an else chain; each index from "0" to "9" maps to the
        // same group that its row passes as number.
        if (index.equalsIgnoreCase("0")) {
            numTxt.setText("012");
        } if (index.equalsIgnoreCase("1")) {
            numTxt.setText("123");
        }if (index.equalsIgnoreCase("2")) {
            numTxt.setText("234");
        }if (index.equalsIgnoreCase("3")) {
            numTxt.setText("345");
        }if (index.equalsIgnoreCase("4")) {
            numTxt.setText("456");
        }if (index.equalsIgnoreCase("5")) {
            numTxt.setText("567");
        }if (index.equalsIgnoreCase("6")) {
            numTxt.setText("678");
        }if (index.equalsIgnoreCase("7")) {
            numTxt.setText("789");
        }if (index.equalsIgnoreCase("8")) {
            numTxt.setText("890");
        }if (index.equalsIgnoreCase("9")) {
            numTxt.setText("901");
        }if (index.equalsIgnoreCase("10")) {
            numTxt.setText("012");
        }

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before validation, so a non-numeric amount also closes it and
                // the user must tap the row again.
                dialog.dismiss();

                selectednumbers = number;
                // amount keeps the raw field text for the request, while amt is parsed only for
                // the balance check.
                amount = number_et.getText().toString();
                int amt;
                try {
                    amt = Integer.parseInt(number_et.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(getApplicationContext(), "Please enter valid information.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only place the bid when the wallet balance covers the amount
                if (amt <= Float.parseFloat(availBalance)) {
                    // An int is compared with a float, so a balance of "150.5" accepts a stake of
                    // 150 but refuses 151.
                    new MyTaskBiding().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "Not sufficient amount. Please add some amount in your wallet.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Copies the current window attributes and then overrides size, gravity and animation, so
        // other window settings made above are kept.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.DialogAnimation;
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * Sends one bid built from the activity's shared fields. If the request throws, response stays
     * null and the parse failure is swallowed in onPostExecute, so the user sees no message.
     */
    protected class MyTaskBiding extends AsyncTask<Void, Void, Void> {

        public static final int CONNECTION_TIMEOUT = 15000;
        public static final int READ_TIMEOUT = 15000;
        public static final String REQUEST_METHOD = "GET";
        StringBuilder sb = new StringBuilder();
        int y = 0;
        String response;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... urls) {
            StringBuilder result = new StringBuilder();
            HttpURLConnection urlConnection = null;
            try {
                // Each value is passed through encodeParam before it goes into the query string;
                // gamename comes from Urlconstant.
                URL url = new URL("https://app.gameserver.example/api/webapi.asmx/set_playnowcrossing?userid=" + encodeParam(userid) + "&gamename=" + encodeParam(Urlconstant.gamename) + "&fulljoda=" + encodeParam(where) + "&hurf="+encodeParam(hurfwhere)+"&number=" + encodeParam(selectednumbers) + "&amount=" + encodeParam(amount));
                // Logs the same URL built from the unencoded values.
                Log.e("urlll","https://app.gameserver.example/api/webapi.asmx/set_playnowcrossing?userid=" + userid + "&gamename=" + Urlconstant.gamename + "&fulljoda=" + where+ "&hurf="+hurfwhere + "&number=" + selectednumbers + "&amount=" + amount);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod(REQUEST_METHOD);
                urlConnection.setReadTimeout(READ_TIMEOUT);
                urlConnection.setConnectTimeout(CONNECTION_TIMEOUT);
                urlConnection.connect();

                InputStreamReader inputStreamReader = new InputStreamReader(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(inputStreamReader);

                StringBuilder stringBuilder = new StringBuilder();

                String line;
                // readLine drops line terminators, so a multi-line body is joined into one string
                // with no separators, which is still valid input for the JSON parse.
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                }

                response = stringBuilder.toString();
                reader.close();
                inputStreamReader.close();

            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on both success and failure, so the connection is released even when
                // reading fails.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            return null;
        }

        /**
         * Runs on the main thread, which is why get_data_biding can show Toasts and start an
         * activity.
         */
        protected void onPostExecute(Void param) {

            try {
                get_data_biding(response);
            } catch (Exception e) {
            }

            super.onPostExecute(param);
        }
    }

    /**
     * Parses a JSON object with a "Response" code. Only 300 and 405 show a message, and 200 opens
     * MainActivity; the other codes checked here do nothing. The inner try means a failure in
     * those checks is only logged and the 200 check still runs, while a missing "Response" key
     * makes the outer getString throw a JSONException, which is logged below.
     */
    public void get_data_biding(String response) {
        try {
            Log.e("responseeeee", response);
            final JSONObject jObject = new JSONObject(response);

            try {
                Log.e("responseeeee", jObject.getString("Response"));

                if (jObject.getString("Response").equalsIgnoreCase("400")){

                }if (jObject.getString("Response").equalsIgnoreCase("201")){

                }
                if (jObject.getString("Response").equalsIgnoreCase("300")){

                    Toast.makeText(getApplicationContext(),"Your play request is exceed from capping of last time.",Toast.LENGTH_SHORT).show();
                }

                if (jObject.getString("Response").equalsIgnoreCase("401")){

                }
                if (jObject.getString("Response").equalsIgnoreCase("405")){
                    Toast.makeText(getApplicationContext(),"Bedding time is over. Result is preparing.",Toast.LENGTH_SHORT).show();

                }
                if (jObject.getString("Response").equalsIgnoreCase("402")){

                }
            } catch (Exception e) {
                Log.e("Exception", "response 200 error " + e.toString());
            }
            if (jObject.getString("Response").equalsIgnoreCase("200")) {
                try {
                    // Finishing after the launch means back from MainActivity does not return to
                    // this screen.
                    Intent inte = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(inte);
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
     * availBalance is replaced by the "Balance" string only when the code is "200"; otherwise it
     * keeps its previous value, "0" at first. A missing "Balance" key shows a Toast.
     */
    public void get_data_bal(String response) {
        try {
            JSONObject jObject = new JSONObject(response);

            try {
                Log.e("responseeeee", jObject.getString("Response"));

                if (jObject.getString("Response").equalsIgnoreCase("400")){

                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "response 200 error " + e, Toast.LENGTH_SHORT).show();
            }
            if (jObject.getString("Response").equalsIgnoreCase("200")) {
                try {
                    availBalance = jObject.getString("Balance");
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "error im login " + e, Toast.LENGTH_SHORT).show();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same GET-and-read pattern as MyTaskBiding, but here userid is appended as is,
     * without encodeParam.
     */
    protected class MyTaskBalance extends AsyncTask<Void, Void, Void> {

        public static final int CONNECTION_TIMEOUT = 15000;
        public static final int READ_TIMEOUT = 15000;
        public static final String REQUEST_METHOD = "GET";
        StringBuilder sb = new StringBuilder();
        int y = 0;
        String response;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... urls) {
            StringBuilder result = new StringBuilder();
            try {
                URL url = new URL("https://app.gameserver.example/api/webapi.asmx/get_availablebalance?userid=" + userid);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod(REQUEST_METHOD);
                urlConnection.setReadTimeout(READ_TIMEOUT);
                urlConnection.setConnectTimeout(CONNECTION_TIMEOUT);
                urlConnection.connect();

                InputStreamReader inputStreamReader = new InputStreamReader(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(inputStreamReader);

                StringBuilder stringBuilder = new StringBuilder();

                String line;
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                }

                response = stringBuilder.toString();
                reader.close();
                inputStreamReader.close();

            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Any exception from parsing, including when the failed request left response null, is
         * caught here, and availBalance keeps its old value.
         */
        protected void onPostExecute(Void param) {

            try {
                get_data_bal(response);
            } catch (Exception e) {
            }

            super.onPostExecute(param);
        }
    }


    /**
     * Runs the default back handling and then finish, ending the screen the same way back_img
     * does.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }
}
