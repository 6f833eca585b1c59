/*
 * Shows the current jackpot figures from a web service and lets the user pay a contribution to it.
 * onCreate reads the stored userid, colours the status bar and starts MyTask, whose background GET
 * to getjackpot passes the body to get_data on the UI thread; on a "200" Response that fills the
 * four text views. The contribute button opens a dialog anchored to the bottom of the screen, and
 * confirming it starts MyTaskContribute, whose setjackpot reply goes to get_data_contribute. Both
 * tasks keep the raw body in their own response field, which stays null when the request fails.
 */
package com.example.myapplication;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class Jackport_Activity extends AppCompatActivity {

    TextView ticket_btn,contribute_btn;
    ImageView back_img;
    TextView time_txt,balance_txt,contribute_txt,code_txt;
    /**
     * Filled once in onCreate from the "signup" preferences; userid is later read by
     * MyTaskContribute on its worker thread to build the setjackpot query.
     */
    SharedPreferences pref;
    String email,userid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jackport_activity);
        // The "" defaults mean a missing key gives an empty string rather than null, so the later
        // string concatenation never inserts the text "null".
        pref = getSharedPreferences("signup",MODE_PRIVATE);
        email = pref.getString("emailid","");
        userid = pref.getString("userid","");

        ticket_btn = findViewById(R.id.ticket_btn);
        contribute_btn  = findViewById(R.id.contribute_btn);
        back_img = findViewById(R.id.back_img);
        time_txt = findViewById(R.id.time_txt);
        balance_txt = findViewById(R.id.balance_txt);
        contribute_txt = findViewById(R.id.contribute_txt);
        code_txt = findViewById(R.id.code_txt);
        // Runs only on API 23 and above; translucent status must be cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(),R.color.color_13));
        }
        // One getjackpot request per creation of the activity; its result reaches get_data later
        // on the UI thread, so attaching the listeners after this call does not race with it.
        new MyTask().execute();
        ticket_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the transaction list screen without finishing this one, so back returns
                // here.
                Intent i = new Intent(getApplicationContext(),Transcetion_Activity.class);
                startActivity(i);
            }
        });
        contribute_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContributeDialog();
            }
        });
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    private void ContributeDialog() {
        // The full_screen_dialog style and the MATCH_PARENT layout below are overridden by the
        // attributes set at the end of this method, which give full width, content height and
        // bottom gravity.
        final Dialog dialog = new Dialog(this, R.style.full_screen_dialog);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.contribute_fee_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        TextView confirm_btn = dialog.findViewById(R.id.confirm_btn);
        TextView cancel_btn = dialog.findViewById(R.id.cancel_btn);
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the request starts, so nothing is on screen while it runs; the
                // outcome is reported only by get_data_contribute or the null check in
                // MyTaskContribute.
                dialog.dismiss();
                new MyTaskContribute().execute();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // copyFrom keeps the window's existing attributes, and only width, height, gravity and
        // animation are replaced before setAttributes applies them.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }
    /**
     * Parses a getjackpot body and either toasts a message for an error code or, for "200", shows
     * ToDate, Balance, Contribute and Result. Each status check reads "Response" again and
     * compares it ignoring case; the checks are independent ifs, and "202" or any unlisted code
     * shows nothing.
     */
    public void get_data(String response) {
        JSONObject jsonObject = null;
        try {
            Log.e("responseeeee",response);
            jsonObject = new JSONObject(response);

            // The inner try means a missing "Response" key is logged here first; the "200" check
            // below then reads the key again, throws JSONException and lands in the outer catch,
            // so no view is updated.
            try {
                Log.e("responseeeee",jsonObject.getString("Response"));
                if (jsonObject.getString("Response").equalsIgnoreCase("400")) {
                    Toast.makeText(getApplicationContext(),"Network Error.Please try again later.",Toast.LENGTH_SHORT).show();
                }
                if (jsonObject.getString("Response").equalsIgnoreCase("201")) {
                    Toast.makeText(getApplicationContext(),"Account does not exists.",Toast.LENGTH_SHORT).show();
                }
                if (jsonObject.getString("Response").equalsIgnoreCase("202")) {
                    // no message for 202
                }
                if (jsonObject.getString("Response").equalsIgnoreCase("401")) {
                    Toast.makeText(getApplicationContext(),"Internal Error.Please try again later.",Toast.LENGTH_SHORT).show();
                }
                if (jsonObject.getString("Response").equalsIgnoreCase("402")) {
                    Toast.makeText(getApplicationContext(),"Mobile no already registered.Please try again later.",Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Log.e("Exception","response 200 error "+ e.toString());
            }
            if (jsonObject.getString("Response").equalsIgnoreCase("200")) {
                try {
                    {
                        // Fields are set in order, so a missing key stops the rest: if
                        // "Contribute" is absent, time and balance update while contribute_txt and
                        // code_txt keep their old text.
                        time_txt.setText(jsonObject.getString("ToDate"));
                        balance_txt.setText(jsonObject.getString("Balance"));
                        contribute_txt.setText(jsonObject.getString("Contribute"));
                        code_txt.setText(jsonObject.getString("Result"));
                    }

                } catch (Exception e) {
                    Log.e("Exception", "error " + e.toString());
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            Log.e("Exception1","error "+ e1.toString());
        }
    }
    /**
     * Handles the setjackpot reply with the same Response-code checks as get_data, but with its
     * own messages, where "201" means the wallet is too low. On "200" it thanks the user, starts
     * MainActivity and finishes this activity.
     */
    public void get_data_contribute(String response) {
        JSONObject jsonObject = null;
        try {
            Log.e("responseeeee",response);
            jsonObject = new JSONObject(response);

            try {
                Log.e("responseeeee",jsonObject.getString("Response"));
                if (jsonObject.getString("Response").equalsIgnoreCase("400")) {
                    Toast.makeText(getApplicationContext(),"Network Error.Please try again later.",Toast.LENGTH_SHORT).show();
                }
                if (jsonObject.getString("Response").equalsIgnoreCase("201")) {
                    Toast.makeText(getApplicationContext(),"Wallet is low",Toast.LENGTH_SHORT).show();
                }
                if (jsonObject.getString("Response").equalsIgnoreCase("202")) {
                    // no message for 202
                }
                if (jsonObject.getString("Response").equalsIgnoreCase("401")) {
                    Toast.makeText(getApplicationContext(),"Internal Error.Please try again later.",Toast.LENGTH_SHORT).show();
                }
                if (jsonObject.getString("Response").equalsIgnoreCase("402")) {
                    Toast.makeText(getApplicationContext(),"",Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Log.e("Exception","response 200 error "+ e.toString());
            }
            if (jsonObject.getString("Response").equalsIgnoreCase("200")) {
                Toast.makeText(Jackport_Activity.this, "Thanks For Your Contribution.", Toast.LENGTH_SHORT).show();
                // finish() after startActivity removes this screen from the back stack, so back
                // from MainActivity does not return to it.
                startActivity(new Intent(getApplicationContext(),MainActivity.class));
                finish();

            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            Log.e("Exception1","error "+ e1.toString());
        }
    }

    /**
     * Sends the contribution request for the stored userid; doInBackground runs off the UI thread
     * and onPostExecute hands the body to get_data_contribute on the UI thread.
     */
    protected class MyTaskContribute extends AsyncTask<Void, Void, Void> {

        /**
         * Both timeouts are in milliseconds, so connecting and each read may wait up to 15 seconds
         * before an IOException ends the request.
         */
        public final static int CONNECTION_TIMEOUT = 15000;
        public final static int READ_TIMEOUT = 15000;
        StringBuilder sb = new StringBuilder();
        int y = 0;
        public final static String REQUEST_METHOD = "GET";
        String response;

        @Override
        protected void onPreExecute() {

        }
        @Override
        protected Void doInBackground(Void... voids) {
            sb = new StringBuilder();
            try {
                // userid is appended as is, without URL encoding.
                URL url = new URL("https://server-one.example/api/webapi.asmx/setjackpot?userid=" + userid);

                //Create a connection
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                //Set methods and timeouts
                connection.setRequestMethod(REQUEST_METHOD);
                connection.setReadTimeout(READ_TIMEOUT);
                connection.setConnectTimeout(CONNECTION_TIMEOUT);

                //Connect to our url
                connection.connect();

                // For HTTP error statuses getInputStream throws an IOException, so the body of
                // such a reply is never read and response stays null.
                InputStreamReader inputStreamReader = new InputStreamReader(connection.getInputStream());

                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder sb = new StringBuilder();
                String line = "";

                // readLine drops line breaks, so a multi-line reply is joined into one string;
                // JSON parsing still works because line breaks are only whitespace there.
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
        protected void onPostExecute(Void result) {
            // The toast does not stop the call below: get_data_contribute still receives null, and
            // whatever it throws is caught and ignored by the empty catch.
            if (response == null) {
                Toast.makeText(getApplicationContext(),"Network Error.Please try again later.",Toast.LENGTH_SHORT).show();
            }
            try {
                get_data_contribute(response);
            } catch (Exception e) {
            }
            super.onPostExecute(result);
        }
    }

    @Override
    public void onBackPressed() {
        // With the back key, super.onBackPressed already finishes the activity, and back_img calls
        // finish() directly.
        super.onBackPressed();
        finish();
    }

    /**
     * Fetches the jackpot summary with the same connection steps as MyTaskContribute; the request
     * carries no user parameter.
     */
    protected class MyTask extends AsyncTask<Void, Void, Void> {

        public final static int CONNECTION_TIMEOUT = 15000;
        public final static int READ_TIMEOUT = 15000;
        StringBuilder sb = new StringBuilder();
        int y = 0;
        public final static String REQUEST_METHOD = "GET";
        String response;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... voids) {
            sb = new StringBuilder();
            try {
                // Unlike setjackpot, this URL has no query string, so the request does not depend
                // on the stored preferences.
                URL url = new URL("https://server-one.example/api/webapi.asmx/getjackpot");

                //Create a connection
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                //Set methods and timeouts
                connection.setRequestMethod(REQUEST_METHOD);
                connection.setReadTimeout(READ_TIMEOUT);
                connection.setConnectTimeout(CONNECTION_TIMEOUT);

                //Connect to our url
                connection.connect();

                InputStreamReader inputStreamReader = new InputStreamReader(connection.getInputStream());

                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder sb = new StringBuilder();
                String line = "";

                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                }
                // Only set after the whole body has been read, so a read that fails midway leaves
                // response null rather than partial.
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
        protected void onPostExecute(Void result) {
            // A null response means connecting, the HTTP status or reading failed in
            // doInBackground.
            if (response == null) {
                Toast.makeText(getApplicationContext(),"Network Error.Please try again later.",Toast.LENGTH_SHORT).show();
            }
            try {
                get_data(response);
            } catch (Exception e) {
            }
            super.onPostExecute(result);
        }
    }
}
