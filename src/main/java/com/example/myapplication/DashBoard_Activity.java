/*
 * Shows the signed-in user's name, mobile number, balance, current period and result time, loaded
 * once from a dashboard endpoint when the screen opens. onCreate reads the user id from the
 * "signup" preferences, binds the header views, tints the status bar on API 23 and later, and
 * starts MyTask. MyTask's onPostExecute hands the raw body to get_data, which fills the views on a
 * "200" reply and shows a toast for some other codes.
 */
package com.example.myapplication;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.example.myapplication.Getter_Setter.Get_Result;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DashBoard_Activity extends AppCompatActivity {
    ImageView back_img,user_img;
    ArrayList<Get_Result> web_data;
    TextView name_txt,mobile_txt,balance_txt,period_txt,time_txt,
        name0_txt,amount0_txt,
            name1_txt,amount1_txt,
            name2_txt,amount2_txt,
            name3_txt,amount3_txt,
            name4_txt,amount4_txt,
            name5_txt,amount5_txt,
            name6_txt,amount6_txt,
            name7_txt,amount7_txt,
            name8_txt,amount8_txt,
            name9_txt,amount9_txt;
    SharedPreferences pref;
    String email,userid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_activity);


        // These are the same "signup" preferences Coro7_Activity reads; userid is empty if nothing
        // was saved.
        pref=getSharedPreferences("signup", Context.MODE_PRIVATE);
        email=pref.getString("emailid","");
        userid=pref.getString("userid","");
        back_img=findViewById(R.id.back_img);
        user_img=findViewById(R.id.user_img);
        name_txt=findViewById(R.id.name_txt);
        mobile_txt=findViewById(R.id.mobile_txt);
        balance_txt=findViewById(R.id.balance_txt);
        period_txt=findViewById(R.id.period_txt);
        time_txt=findViewById(R.id.time_txt);

        // The branch runs only on API 23 and later, so earlier devices keep the theme's status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // clear FLAG_TRANSLUCENT_STATUS flag:
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_13));
        }

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Started after the views are bound, because get_data writes to them when the request
        // completes.
        new MyTask().execute();

    }

    /**
     * Unlike the tasks in Coro7_Activity, this one disconnects in finally whether or not the read
     * succeeded; response stays null on failure.
     */
    protected class MyTask extends AsyncTask<Void, Void, Void> {
        StringBuilder sb = new StringBuilder();
        int y = 0;
        String response;
        public static final String REQUEST_METHOD = "GET";
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;

        @Override
        protected Void doInBackground(Void... params) {
            HttpURLConnection con = null;
            try {
                URL url = new URL("https://dash.gamehub.example/api/webapi.asmx/getdashboarddata?userid="+userid);
                con = (HttpURLConnection) url.openConnection();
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
            } finally {
                if (con != null) {
                    con.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {

        }
        @Override
        protected void onPostExecute(Void result) {
            // After the toast, get_data still runs with the null response, and any exception it
            // raises is caught and dropped below.
            if (response == null) {
                Toast.makeText(getApplicationContext(),"Network Error.Please try again later.",Toast.LENGTH_SHORT).show();
            }
            try {
                get_data(response);
            }
            catch (Exception ex)
            {
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Maps the "Response" code to a toast for 400, 201, 401 and 402; 202 and any code not listed
     * show nothing.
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

            }
            catch (Exception ex){
                Log.e("Exception","response 200 error "+ex.toString());
            }
            // A reply without a "Response" key throws JSONException here, which the outer catch
            // only logs.
            if(jsonObject.getString("Response").equalsIgnoreCase("200")){
                try {
                    // Fields are read one at a time, so a missing key stops at that field and
                    // leaves the views after it unchanged; for example, a missing "Name" still
                    // sets the period and time but not the name, mobile or balance.
                    period_txt.setText("Period ID: "+jsonObject.getString("PeriodID"));
                    time_txt.setText("Time : "+jsonObject.getString("ResultTime"));

                    name_txt.setText(jsonObject.getString("Name"));
                    mobile_txt.setText(jsonObject.getString("MobileNo"));
                    balance_txt.setText(jsonObject.getString("AvailableBalance"));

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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
