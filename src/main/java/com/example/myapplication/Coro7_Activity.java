/*
 * Lets the user pick one of ten seven-digit number sequences, set a stake in a bottom-sheet
 * dialog, and submit it as a GET request. The stake is first checked against a wallet balance that
 * is fetched when the screen opens. onCreate reads the user id from the "signup" preferences and
 * two intent extras, wires each tile to bidDialog with its sequence, and starts MyTaskBalance,
 * whose reply get_data_bal stores in availBalance. The dialog's submit button writes
 * selectednumbers and amount before starting MyTaskBiding, which reads those fields on its
 * background thread. get_data_biding then shows messages for some server codes, or returns to
 * MainActivity on success.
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

public class Coro7_Activity extends AppCompatActivity {
    /**
     * Tappable tiles, one per sequence; layout31, not layout3, carries the sequence starting at 2,
     * and layout3 carries the one starting at 3.
     */
    LinearLayout layout1,layout2,layout3,layout31,layout4,layout5,layout6,layout7,layout8,layout9;
    ImageView back_img;
    /**
     * Both are written by the submit handler just before MyTaskBiding starts, and its request
     * reads them, so they always hold the most recently submitted bid.
     */
    String selectednumbers,amount;
    String userid;
    SharedPreferences pref;
    /**
     * Base stake per multiplier step, shared by every dialog opened from this activity, so a
     * preset picked in one dialog carries over into the next; it starts at 5.
     */
    int press_amt=5;
    /**
     * availBalance stays "0" until get_data_bal gets a 200 reply, so until then only a stake of 0
     * passes the balance check; where and hurfwhere come from the launching intent and are sent as
     * the fulljoda and hurf parameters.
     */
    String availBalance="0",where,hurfwhere;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coro7_activity);

        Intent intent=getIntent();
        where=intent.getStringExtra("where");
        hurfwhere=intent.getStringExtra("hurfwhere");


        // An empty string is used as the user id when nothing has been saved under the "signup"
        // preferences.
        pref=getSharedPreferences("signup", Context.MODE_PRIVATE);
        userid=pref.getString("userid","");

        layout1=findViewById(R.id.layout1);
        layout2=findViewById(R.id.layout2);
        layout3=findViewById(R.id.layout3);
        layout4=findViewById(R.id.layout4);
        layout5=findViewById(R.id.layout5);
        layout6=findViewById(R.id.layout6);
        layout7=findViewById(R.id.layout7);
        layout8=findViewById(R.id.layout8);
        layout9=findViewById(R.id.layout9);
        layout31=findViewById(R.id.layout31);
        back_img=findViewById(R.id.back_img);

        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tile passes the seven-digit sequence that will be submitted, plus an index
                // used only to choose the label shown inside the dialog.
                bidDialog("0123456","0");
            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog("1234567","1");
            }
        });
        layout31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog("2345678","2");
            }
        });
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog("3456789","3");
            }
        });
        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog("4567890","4");
            }
        });
        layout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog("5678901","5");
            }
        });
        layout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog("6789012","6");
            }
        });
        layout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog("7890123","7");
            }
        });
        layout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog("8901234","8");
            }
        });
        layout9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog("9012345","9");
            }
        });
        // The balance is fetched once per onCreate, so a bid submitted before the reply arrives is
        // checked against the initial "0".
        new MyTaskBalance().execute();
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Builds a new dialog on every tap. The stake lives in number_et and the multiplier in
     * multi_txt, and only the sequence captured as number reaches the request.
     */
    private void bidDialog(final String number, String index) {
        final Dialog dialog = new Dialog(Coro7_Activity.this, R.style.full_screen_dialog);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.hurf_bidding_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);

        final EditText number_et = dialog.findViewById(R.id.number_et);
        TextView submit_btn = dialog.findViewById(R.id.submit_btn);
        final TextView multi_txt = dialog.findViewById(R.id.multi_txt);
        final TextView minus_btn = dialog.findViewById(R.id.minus_btn);
        final TextView plus_btn = dialog.findViewById(R.id.plus_btn);
        final TextView ten_btn = dialog.findViewById(R.id.ten_btn);
        final TextView fifty_btn = dialog.findViewById(R.id.fifty_btn);
        final TextView hundered_btn = dialog.findViewById(R.id.hundered_btn);
        final TextView five_btn = dialog.findViewById(R.id.five_btn);
        final TextView twanty_btn = dialog.findViewById(R.id.twanty_btn);
        TextView cancel_btn = dialog.findViewById(R.id.cancel_btn);
        TextView num_txt = dialog.findViewById(R.id.num_txt);

        minus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The multiplier is parsed from the dialog's own text, so its starting value comes
                // from the layout; the guard keeps it from going below 1.
                int a=Integer.parseInt(multi_txt.getText().toString());
                if(a>1){
                    a=a-1;
                    multi_txt.setText(""+a);
                    // Stake equals press_amt times multiplier; for example, with press_amt 5 and
                    // the multiplier stepped down from 3 to 2, the stake becomes 10.
                    int b=press_amt*a;
                    number_et.setText(""+b);
                }
            }
        });
        plus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int a=Integer.parseInt(multi_txt.getText().toString());
                a=a+1;
                multi_txt.setText(""+a);
                // Example: after the 20 preset, a multiplier of 2 stepped up to 3 gives 60; the
                // multiplier has no upper bound here.
                int b=press_amt*a;
                number_et.setText(""+b);
            }
        });
        ten_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Presets change the base and the shown stake but leave multi_txt alone, so with
                // multiplier 3, tapping this shows 10 and the next plus shows 40.
                press_amt=10;
                number_et.setText("10");
            }
        });
        fifty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press_amt=50;
                number_et.setText("50");
            }
        });
        hundered_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press_amt=100;
                number_et.setText("100");
            }
        });
        five_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press_amt=5;
                number_et.setText("5");
            }
        });
        twanty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press_amt=20;
                number_et.setText("20");
            }
        });

        // Only the label is chosen here; the value actually submitted is the number parameter.
        if(index.equalsIgnoreCase("0")){
            num_txt.setText("0123456");
        }
        if(index.equalsIgnoreCase("1")){
            num_txt.setText("1234567");
        }
        if(index.equalsIgnoreCase("2")){
            num_txt.setText("2345678");
        }
        if(index.equalsIgnoreCase("3")){
            num_txt.setText("3456789");
        }
        if(index.equalsIgnoreCase("4")){
            num_txt.setText("4567890");
        }
        if(index.equalsIgnoreCase("5")){
            num_txt.setText("5678901");
        }
        if(index.equalsIgnoreCase("6")){
            num_txt.setText("6789012");
        }
        if(index.equalsIgnoreCase("7")){
            num_txt.setText("7890123");
        }
        if(index.equalsIgnoreCase("8")){
            num_txt.setText("8901234");
        }
        if(index.equalsIgnoreCase("9")){
            num_txt.setText("9012345");
        }
        if(index.equalsIgnoreCase("10")){
            num_txt.setText("0123456");
        }

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before any validation, so a rejected stake means opening the
                // tile again.
                dialog.dismiss();
                selectednumbers=number;
                // amount is sent as the raw text, while the parsed amt is used only for the
                // balance check.
                amount=number_et.getText().toString();
                int amt;
                try {
                    amt=Integer.parseInt(number_et.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(getApplicationContext(),"Please enter valid information.",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The int stake is compared with the balance parsed as a float, so a balance of
                // "12.5" admits a stake of 12 but not 13.
                if(amt<=Float.parseFloat(availBalance)) {
                    new MyTaskBiding().execute();
                }
                else {
                    Toast.makeText(getApplicationContext(),"Not sufficient amount. Please add some amount in your wallet.",Toast.LENGTH_SHORT).show();
                }

            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Overrides the full-screen size set above: the dialog spans the width, sizes to its
        // content, and sits at the bottom with the slide animation.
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
     * Sends the bid as a GET with every parameter URL-encoded and reads the body line by line on
     * the background thread; response stays null if opening or reading the connection throws.
     */
    protected class MyTaskBiding extends AsyncTask<Void, Void, Void> {
        StringBuilder sb = new StringBuilder();
        int y = 0;
        String response;
        public static final String REQUEST_METHOD = "GET";
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                URL url = new URL("https://app.playserver.example/api/webapi.asmx/set_playnowcrossing?userid="+encodeParam(userid)+"&gamename="+ encodeParam(Urlconstant.gamename)+"&fulljoda="+encodeParam(where)+"&hurf="+encodeParam(hurfwhere)+"&number="+encodeParam(selectednumbers)+"&amount="+encodeParam(amount));
                // Logs the same URL with the values before encoding.
                Log.e("urlll","https://app.playserver.example/api/webapi.asmx/set_playnowcrossing?userid="+userid+"&gamename="+ Urlconstant.gamename+"&fulljoda="+where+"&hurf="+hurfwhere+"&number="+selectednumbers+"&amount="+amount);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod(REQUEST_METHOD);
                con.setReadTimeout(READ_TIMEOUT);
                con.setConnectTimeout(CONNECTION_TIMEOUT);
                con.connect();
                InputStreamReader streamReader = new
                        InputStreamReader(con.getInputStream());
                BufferedReader reader = new BufferedReader(streamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String inputStr;
                // Lines are joined without their line breaks, which a JSON body does not need.
                while ((inputStr = reader.readLine()) != null)
                    stringBuilder.append(inputStr);
                // the response body is passed on to onPostExecute in response
                response = stringBuilder.toString();
                reader.close();
                streamReader.close();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {

        }
        @Override
        protected void onPostExecute(Void result) {
            try {
                // Any exception from handling the reply is caught and dropped here, so a failed
                // request ends with no message to the user.
                get_data_biding(response);
            }
            catch (Exception ex)
            {
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Reads the reply's "Response" code. "300" and "405" show a toast, the other listed non-200
     * codes do nothing, and "200" opens MainActivity and closes this screen.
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
                if(jsonObject.getString("Response").equalsIgnoreCase("300")){
                    Toast.makeText(getApplicationContext(),"Your play request is exceed from capping of last time.",Toast.LENGTH_SHORT).show();
                }
                if(jsonObject.getString("Response").equalsIgnoreCase("401")){
                }
                if(jsonObject.getString("Response").equalsIgnoreCase("405")){
                    Toast.makeText(getApplicationContext(),"Bedding time is over. Result is preparing.",Toast.LENGTH_SHORT).show();
                }
                if(jsonObject.getString("Response").equalsIgnoreCase("402")){
                }

            }
            catch (Exception ex){
                Log.e("Exception","response 200 error "+ex.toString());
            }
            // The code is read again outside the inner try, so a reply without a "Response" key
            // throws JSONException here and lands in the outer catch, which only logs it.
            if(jsonObject.getString("Response").equalsIgnoreCase("200")){
                try {
                    startActivity(new Intent(getApplicationContext(),MainActivity.class));
                    finish();
                }
                catch (Exception ex){
                    Log.e("Exception","error "+ex.toString());
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
            Log.e("Exception1","error "+e.toString());
        }
    }

    /**
     * Fetches the wallet balance for userid, using the same GET and line-reading pattern as
     * MyTaskBiding.
     */
    protected class MyTaskBalance extends AsyncTask<Void, Void, Void> {
        StringBuilder sb = new StringBuilder();
        int y = 0;
        String response;
        public static final String REQUEST_METHOD = "GET";
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // userid is appended as it is here, while the bid request encodes every parameter.
                URL url = new URL("https://app.playserver.example/api/webapi.asmx/get_availablebalance?userid="+userid);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod(REQUEST_METHOD);
                con.setReadTimeout(READ_TIMEOUT);
                con.setConnectTimeout(CONNECTION_TIMEOUT);
                con.connect();
                InputStreamReader streamReader = new
                        InputStreamReader(con.getInputStream());
                BufferedReader reader = new BufferedReader(streamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String inputStr;
                while ((inputStr = reader.readLine()) != null)
                    stringBuilder.append(inputStr);
                // the response body is passed on to onPostExecute in response
                response = stringBuilder.toString();
                reader.close();
                streamReader.close();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {

        }
        @Override
        protected void onPostExecute(Void result) {
            // The toast appears for a missing response, but get_data_bal is still called and any
            // exception it raises is dropped below.
            if (response == null) {
                Toast.makeText(getApplicationContext(),"Network Error.Please try again later.",Toast.LENGTH_SHORT).show();
            }
            try {
                get_data_bal(response);
            }
            catch (Exception ex)
            {
            }
            super.onPostExecute(result);
        }
    }

    /**
     * On a "200" reply, stores the "Balance" string for the submit check; any other code leaves
     * availBalance unchanged.
     */
    public void get_data_bal(String response){
        try {
            JSONObject jsonObject = new JSONObject(response);
            try {
                Log.e("responseeeee",jsonObject.getString("Response"));
                if(jsonObject.getString("Response").equalsIgnoreCase("400")){
                }
            }
            catch (Exception ex){
                Toast.makeText(getApplicationContext(),"response 200 error "+ex.toString(),Toast.LENGTH_SHORT).show();
            }
            if(jsonObject.getString("Response").equalsIgnoreCase("200")){
                try {
                    // Kept as a string and parsed as a float each time a stake is submitted.
                    availBalance=jsonObject.getString("Balance");
                }
                catch (Exception ex){
                    Toast.makeText(getApplicationContext(),"error im login "+ex.toString(),Toast.LENGTH_SHORT).show();
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
