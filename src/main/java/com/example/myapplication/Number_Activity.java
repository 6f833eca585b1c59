/*
 * Shows a grid of numbers for the signed-in user and fetches that user's available balance from
 * the web API as the screen opens. onCreate reads the user id from the "signup" preferences, hands
 * it to Number_Adapter for the grid, and starts MyTaskBalance. Both inner tasks follow the same
 * path: a GET request on a worker thread stores the raw body in the task's response field, and
 * onPostExecute, on the main thread, passes it to get_data_bal or get_data_biding for JSON
 * parsing. MyTaskBiding sends selectednumbers and amount for the current Urlconstant.gamename. Its
 * handler returns to MainActivity when the server answers 200.
 */
package com.example.myapplication;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.myapplication.Adapter.Number_Adapter;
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

public class Number_Activity extends AppCompatActivity {
    ImageView back_img;
    GridView gridview;
    /**
     * Opened on the "signup" file, which the other screens also read for "userid".
     */
    SharedPreferences pref;
    String userid;
    int press_amt=5;
    /**
     * Static, so it holds the view of the most recently created instance of this screen and can be
     * reached without a reference to the activity.
     */
    public static TextView next_txt;
    String selectednumbers, amount;
    /**
     * Starts at "0" and is replaced only when the balance call returns Response "200". If the
     * request fails or the answer has another code, it stays "0".
     */
    String availBalance="0";
    Number_Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.number_activity);
        pref = getSharedPreferences("signup", Context.MODE_PRIVATE);
        // Falls back to an empty string when no user id has been saved. That empty id is then
        // passed to the adapter and to both requests.
        userid = pref.getString("userid", "");
        back_img=findViewById(R.id.back_img);
        next_txt=findViewById(R.id.next_txt);
        gridview = findViewById(R.id.gridview);
        adapter = new Number_Adapter(userid);
        gridview.setAdapter(adapter);
        // Runs in the background so the network call stays off the main thread. Its result reaches
        // availBalance only after onCreate has returned.
        new MyTaskBalance().execute();



        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });


    }



    /**
     * Reads selectednumbers, amount and userid from the enclosing activity at the moment
     * doInBackground runs, so those fields must be set before execute() is called.
     */
    protected class MyTaskBiding extends AsyncTask<Void, Void, Void> {
        public static final int READ_TIMEOUT=15000;
        public static final int CONNECTION_TIMEOUT=15000;
        StringBuilder sb=new StringBuilder();
        public static final String REQUEST_METHOD="GET";
        int y=0;
        String response;
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected Void doInBackground(Void... voids) {
            StringBuilder result = new StringBuilder();
            try {
                URL url = null;
                // Each value goes through encodeParam before it is put into the query string. This
                // keeps spaces or '&' in the number list or amount from breaking the query.
                url = new URL("https://app.api-host.example/api/webapi.asmx/set_playnowjodi?userid="+encodeParam(userid)+"&gamename="+ encodeParam(Urlconstant.gamename)+"&number="+encodeParam(selectednumbers)+"&amount="+encodeParam(amount));
                Log.e("urlll", "https://app.api-host.example/api/webapi.asmx/set_playnowjodi?userid="+userid+"&gamename="+ Urlconstant.gamename+"&number="+selectednumbers+"&amount="+amount);
                HttpURLConnection httpURLConnection = (HttpURLConnection)url. openConnection();
                httpURLConnection.setRequestMethod(REQUEST_METHOD);
                httpURLConnection.setReadTimeout(READ_TIMEOUT);
                httpURLConnection.setConnectTimeout(CONNECTION_TIMEOUT);
                httpURLConnection.connect();
                InputStreamReader inputStreamReader = new InputStreamReader(httpURLConnection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String line = "";
                // readLine drops line breaks, so a multi-line JSON body is joined into one line.
                // That is still valid input for JSONObject.
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                // Stays null if the connection or read throws, because the catches only print the
                // stack trace.
                response = stringBuilder.toString();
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
                get_data_biding(response);
            } catch (Exception e) { }
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Parses the reply to a play request and branches on the string in its "Response" key,
     * compared without regard to case. For example, {"Response":"405"} shows the toast, and
     * {"Response":"200"} opens MainActivity and closes this screen.
     */
    public void get_data_biding(String data) {
        try {
            Log.e("responseeeee", data);
            JSONObject js = new JSONObject(data);
            try {
                Log.e("responseeeee", js.getString("Response"));
                // only the 405 code is reported to the user
                if (js.getString("Response").equalsIgnoreCase("400")) {
                }
                if (js.getString("Response").equalsIgnoreCase("201")) {
                }
                if (js.getString("Response").equalsIgnoreCase("202")) {
                }
                if (js.getString("Response").equalsIgnoreCase("401")) {
                }
                if (js.getString("Response").equalsIgnoreCase("405")) {
                    Toast.makeText(getApplicationContext(),"Bedding time is over. Result is preparing.",Toast.LENGTH_SHORT).show();
                }
                if (js.getString("Response").equalsIgnoreCase("402")) {
                }
            } catch (Exception e) {
                Log.e("Exception", "response 200 error "+e.toString());
            }
            if (js.getString("Response").equalsIgnoreCase("200")) {
                try {
                    startActivity(new Intent(getApplicationContext(),MainActivity.class));
                    // Removes this screen from the back stack, so Back from MainActivity does not
                    // return to it.
                    finish();
                } catch (Exception e) {
                    Log.e("Exception", "error "+e.toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Exception1", "error "+e.toString());

        }
    }



    protected class MyTaskBalance extends AsyncTask<Void, Void, Void> {

        public static final int READ_TIMEOUT=15000;
        public static final int CONNECTION_TIMEOUT=15000;
        StringBuilder sb=new StringBuilder();
        public static final String REQUEST_METHOD="GET";
        int y=0;
        String response;
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected Void doInBackground(Void... voids) {
            StringBuilder result = new StringBuilder();
            HttpURLConnection httpURLConnection = null;
            try {
                URL url = null;
                // userid is appended here as it is, without encodeParam.
                url = new URL("https://app.api-host.example/api/webapi.asmx/get_availablebalance?userid="+userid);
                httpURLConnection = (HttpURLConnection)url. openConnection();
                httpURLConnection.setRequestMethod(REQUEST_METHOD);
                httpURLConnection.setReadTimeout(READ_TIMEOUT);
                httpURLConnection.setConnectTimeout(CONNECTION_TIMEOUT);
                httpURLConnection.connect();
                InputStreamReader inputStreamReader = new InputStreamReader(httpURLConnection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                response = stringBuilder.toString();
                bufferedReader.close();
                inputStreamReader.close();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                get_data_bal(response);
            } catch (Exception e) { }
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Copies the "Balance" string into availBalance, but only when "Response" equals "200". Any
     * other code leaves the field unchanged.
     */
    public void get_data_bal(String data) {
        try {
            JSONObject js = new JSONObject(data);
            try {
                Log.e("responseeeee", js.getString("Response"));
                if (js.getString("Response").equalsIgnoreCase("400")) {
                }
            } catch (Exception e) {
                // The toast text includes the exception's own message.
                Toast.makeText(getApplicationContext(), "response 200 error " + e, Toast.LENGTH_SHORT).show();
            }
            if (js.getString("Response").equalsIgnoreCase("200")) {
                try {
                    availBalance = js.getString("Balance");
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "error im login " + e, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Ends this activity after the default back handling.
        finish();
    }
}
