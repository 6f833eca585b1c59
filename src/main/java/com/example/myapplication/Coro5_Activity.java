/*
 * Lets a user pick one of ten five-digit number runs, set a stake in a bottom dialog and send it
 * as a bid over HTTP. onCreate reads the user id from the "signup" preferences and two intent
 * extras, wires each tile to bidDialog with its digit string, and starts MyTaskBalance, whose
 * reply get_data_bal stores in availBalance. Submitting copies the chosen run and amount into
 * activity fields, checks the amount against availBalance, and runs MyTaskBiding, whose reply
 * get_data_biding turns into a toast or a move to MainActivity. press_amt, amount and
 * selectednumbers are fields shared between dialog callbacks and the bid task, so the task sends
 * whatever the last submit stored.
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

public class Coro5_Activity extends AppCompatActivity {

    /**
     * Tiles for the ten runs; layout31 sits between layout2 and layout3 in the mapping and opens
     * the "23456" run.
     */
    LinearLayout layout1,layout2,layout3,layout4,layout5,layout6,layout7,layout8,layout9,layout31;
    ImageView back_img;
    SharedPreferences pref;
    /**
     * userid comes from preferences ("" if never saved); where and hurfwhere come from intent
     * extras and go out as the fulljoda and hurf query parameters.
     */
    String userid,where,hurfwhere;
    /**
     * Base stake unit that the plus and minus buttons multiply; starts at 5, each chip button
     * overwrites it, and being a field, the last chip choice carries into later dialogs opened
     * from this activity.
     */
    int press_amt=5;
    /**
     * Written by the submit handler on the UI thread and read by MyTaskBiding in the background
     * when it builds the request URL.
     */
    String amount,selectednumbers;
    /**
     * Server balance kept as text; it stays "0" until get_data_bal stores one, so before then only
     * amounts of 0 or less pass the submit check.
     */
    String availBalance="0";

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coro5_activity);
        Intent intent=getIntent();
        where=intent.getStringExtra("where");
        hurfwhere=intent.getStringExtra("hurfwhere");

        pref=getSharedPreferences("signup",MODE_PRIVATE);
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

        // Each tile passes five consecutive digits that wrap after 9, plus an index for the label;
        // for example layout8 sends "89012" with index "8".
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bidDialog("01234","0");
            }
        });

        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bidDialog("12345","1");
            }
        });

        layout31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bidDialog("23456","2");
            }
        });

        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bidDialog("34567","3");
            }
        });

        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bidDialog("45678","4");
            }
        });

        layout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bidDialog("56789","5");
            }
        });

        layout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bidDialog("67890","6");
            }
        });

        layout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bidDialog("78901","7");
            }
        });

        layout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bidDialog("89012","8");
            }
        });

        layout9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bidDialog("90123","9");
            }
        });

        // The balance is fetched once per onCreate and arrives asynchronously; a submit made
        // before it returns is compared against "0".
        new MyTaskBalance().execute();

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    /**
     * Builds a fresh dialog on each call: number is the digit run sent with the bid, index only
     * picks the text shown in numTxt, number_et holds the stake and multi_txt the multiplier.
     */
    private void bidDialog(String number,String index) {
        final Dialog dialog = new Dialog(Coro5_Activity.this,
                R.style.full_screen_dialog);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.hurf_bidding_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        EditText number_et=dialog.findViewById(R.id.number_et);
        TextView submitBtn=dialog.findViewById(R.id.submit_btn);
        TextView multi_txt=dialog.findViewById(R.id.multi_txt);
        TextView minusBtn=dialog.findViewById(R.id.minus_btn);
        TextView plusBtn=dialog.findViewById(R.id.plus_btn);
        TextView tenBtn=dialog.findViewById(R.id.ten_btn);
        TextView fiftyBtn=dialog.findViewById(R.id.fifty_btn);
        TextView hunderedBtn=dialog.findViewById(R.id.hundered_btn);
        TextView fiveBtn=dialog.findViewById(R.id.five_btn);
        TextView twentyBtn=dialog.findViewById(R.id.twanty_btn);
        TextView cancelBtn=dialog.findViewById(R.id.cancel_btn);
        TextView numTxt=dialog.findViewById(R.id.num_txt);

        // The multiplier never drops below 1, and the stake becomes press_amt times the new
        // multiplier; with press_amt 10 and multiplier 3 it becomes 2 and the stake 20. multi_txt
        // must hold integer text or parseInt throws.
        minusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int text=Integer.parseInt(multi_txt.getText().toString());
                if (text>1)
                {
                    int y=text-1;
                    multi_txt.setText(""+y);
                    y=press_amt*y;
                    number_et.setText(""+y);
                }
            }
        });

        // No upper bound on the multiplier; with press_amt 5 and multiplier 1 this gives
        // multiplier 2 and stake 10.
        plusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int text=Integer.parseInt(multi_txt.getText().toString());
                int y=text+1;
                multi_txt.setText(""+y);
                y=press_amt*y;
                number_et.setText(""+y);
            }
        });

        // Chip buttons set the unit and put that unit in the stake but leave multi_txt as it is;
        // after choosing 10 with multiplier 3 the stake shows 10, and the next plus gives
        // multiplier 4 and stake 40.
        tenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press_amt=10;
                number_et.setText("10");
            }
        });

        fiftyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press_amt=50;
                number_et.setText("50");
            }
        });

        hunderedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press_amt=100;
                number_et.setText("100");
            }
        });

        fiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press_amt=5;
                number_et.setText("5");
            }
        });

        twentyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press_amt=20;
                number_et.setText("20");
            }
        });

        // Independent checks, so at most one matches; for indices 0 to 9 the label equals the run
        // the tile passed as number.
        if (index.equalsIgnoreCase("0"))
        {
            numTxt.setText("01234");
        }
        if (index.equalsIgnoreCase("1"))
        {
            numTxt.setText("12345");
        }
        if (index.equalsIgnoreCase("2"))
        {
            numTxt.setText("23456");
        }
        if (index.equalsIgnoreCase("3"))
        {
            numTxt.setText("34567");
        }
        if (index.equalsIgnoreCase("4"))
        {
            numTxt.setText("45678");
        }
        if (index.equalsIgnoreCase("5"))
        {
            numTxt.setText("56789");
        }
        if (index.equalsIgnoreCase("6"))
        {
            numTxt.setText("67890");
        }
        if (index.equalsIgnoreCase("7"))
        {
            numTxt.setText("78901");
        }
        if (index.equalsIgnoreCase("8"))
        {
            numTxt.setText("89012");
        }
        if (index.equalsIgnoreCase("9"))
        {
            numTxt.setText("90123");
        }
        if (index.equalsIgnoreCase("10"))
        {
            numTxt.setText("01234");
        }

        // The dialog is dismissed before validation, so an invalid-amount toast appears with the
        // dialog already closed. amount keeps the raw text that is sent, while amt is parsed only
        // for the balance check; for example "50" against balance "120.5" passes because 50 ≤
        // 120.5 and the bid task starts.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                selectednumbers=number;
                amount=number_et.getText().toString();
                int amt;
                try {
                    amt=Integer.parseInt(number_et.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(getApplicationContext(),"Please enter valid information.",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (amt<=Float.parseFloat(availBalance)) {
                    new MyTaskBiding().execute();
                }
                else {
                    Toast.makeText(getApplicationContext(),"Not sufficient amount. Please add some amount in your wallet.",Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // These attributes replace the size set earlier with setLayout: the final window is full
        // width, as tall as its content, anchored to the bottom and animated with DialogAnimation.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(wmlp);
        dialog.show();
    }

    /**
     * Sends one bid as a GET request in the background and hands the body to get_data_biding on
     * the UI thread; an AsyncTask runs only once per instance, so each submit creates a new one.
     */
    protected class MyTaskBiding extends AsyncTask<Void, Void, Void> {

        /**
         * Both timeouts are 15 000 ms, so a stalled connect or read gives up after 15 seconds.
         */
        public static final int CONNECTION_TIMEOUT = 15 * 1000;
        public static final int READ_TIMEOUT = 15 * 1000;
        public static final String REQUEST_METHOD = "GET";

        StringBuilder sb = new StringBuilder();
        int y = 0;
        String response;

        @Override
        protected void onPreExecute() {
        }
        @Override
        protected Void doInBackground(Void... params) {
            StringBuilder sb1=new StringBuilder();
            try {
                // Every query value goes through encodeParam; the log line below prints the same
                // values unencoded.
                URL url=new URL("https://app.bidserver.example/api/webapi.asmx/set_playnowcrossing?userid="+encodeParam(userid)+"&gamename="+ encodeParam(Urlconstant.gamename)+
                        "&fulljoda="+encodeParam(where)+"&hurf="+encodeParam(hurfwhere)+"&number="+encodeParam(selectednumbers)+"&amount="+encodeParam(amount));
                        Log.e("urlll", "https://app.bidserver.example/api/webapi.asmx/set_playnowcrossing?userid="+userid+"&gamename="+Urlconstant.gamename+
                        "&fulljoda="+where+"&hurf="+hurfwhere+"&number="+selectednumbers+"&amount="+amount);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod(REQUEST_METHOD);
                httpURLConnection.setReadTimeout(READ_TIMEOUT);
                httpURLConnection.setConnectTimeout(CONNECTION_TIMEOUT);
                httpURLConnection.connect();
                // A network failure or an HTTP error status raises IOException here, which the
                // catch below only prints, leaving response null.
                InputStreamReader streamReader = new InputStreamReader(httpURLConnection.getInputStream());
                BufferedReader bufferedReader=new BufferedReader(streamReader);
                sb1=new StringBuilder();
                String jsonstring;
                // Lines are joined without separators, which keeps a JSON body parseable.
                while ((jsonstring=bufferedReader.readLine())!=null){
                    sb1.append(jsonstring);
                }
                response = sb1.toString();
                bufferedReader.close();
                streamReader.close();

            }catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A null response means the request failed; the toast is shown but get_data_biding is
            // still called, and anything it throws is swallowed by the empty catch.
            if (response == null) {
                Toast.makeText(getApplicationContext(),"Network Error.Please try again later.",Toast.LENGTH_SHORT).show();
            }
            try {
                get_data_biding(response);
            } catch (Exception e) {

            }
            super.onPostExecute(result);
        }
    }

    /**
     * Reads the "Response" code: "300" and "405" show toasts, "400", "201", "401" and "402" do
     * nothing, and "200" opens MainActivity and closes this screen. If the key is missing, the
     * inner catch logs it and the getString before the "200" check throws JSONException to the
     * outer catch.
     */
    public void get_data_biding(String response){
        try {
            Log.e("responseeeee",response);
            JSONObject jsonObject=new JSONObject(response);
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
            }catch (Exception e){
                Log.e("Exception","response 200 error "+e.toString());
            }

            if(jsonObject.getString("Response").equalsIgnoreCase("200")){
                try {

                    // Starting MainActivity and then calling finish takes this screen off the back
                    // stack after a successful bid.
                    startActivity(new Intent(getApplicationContext(),MainActivity.class));
                    finish();
                }catch (Exception e){
                    Log.e("Exception","error "+e.toString());
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Exception1","error "+e.toString());
        }
    }

    /**
     * Same request and read flow as MyTaskBiding, but for the balance, with userid appended to the
     * URL without encodeParam.
     */
    protected class MyTaskBalance extends AsyncTask<Void, Void, Void> {

        public static final int CONNECTION_TIMEOUT = 15 * 1000;
        public static final int READ_TIMEOUT = 15 * 1000;
        public static final String REQUEST_METHOD = "GET";

        StringBuilder sb = new StringBuilder();
        int y = 0;
        String response;

        @Override
        protected void onPreExecute() {
        }
        @Override
        protected Void doInBackground(Void... params) {
            StringBuilder sb1=new StringBuilder();
            try {
                URL url=new URL("https://app.bidserver.example/api/webapi.asmx/get_availablebalance?userid="+userid );
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod(REQUEST_METHOD);
                httpURLConnection.setReadTimeout(READ_TIMEOUT);
                httpURLConnection.setConnectTimeout(CONNECTION_TIMEOUT);
                httpURLConnection.connect();
                InputStreamReader streamReader = new InputStreamReader(httpURLConnection.getInputStream());
                BufferedReader bufferedReader=new BufferedReader(streamReader);
                sb1=new StringBuilder();
                String jsonstring;
                while ((jsonstring=bufferedReader.readLine())!=null){
                    sb1.append(jsonstring);
                }
                response = sb1.toString();
                bufferedReader.close();
                streamReader.close();

            }catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                get_data_bal(response);
            } catch (Exception e) {

            }
            super.onPostExecute(result);
        }
    }

    /**
     * Stores the "Balance" value only when "Response" is "200"; any other code leaves availBalance
     * unchanged, and a missing key shows its exception text in a toast.
     */
    public void get_data_bal(String response){
        try {
            JSONObject jsonObject=new JSONObject(response);
            try {
                Log.e("responseeeee",jsonObject.getString("Response"));
                if(jsonObject.getString("Response").equalsIgnoreCase("400")){

                }
            }catch (Exception e){
                Toast.makeText(getApplicationContext(),"response 200 error "+e,Toast.LENGTH_SHORT).show();
            }

            if(jsonObject.getString("Response").equalsIgnoreCase("200")){
                try {
                    // Kept as a string and parsed with Float.parseFloat at submit time, so a
                    // decimal balance such as "99.5" still compares against the integer stake.
                    availBalance=jsonObject.getString("Balance");
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(),"error im login "+e,Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both the back key and back_img end this screen with finish().
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
