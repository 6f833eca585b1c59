/*
 * Lists the past results of one game. onCreate takes the game name from the intent, shows a dot
 * loader while the list is hidden, and starts MyTask, which fetches the history using only the
 * game name. On the UI thread, get_data hides the loader, parses the reply as a JSON array and
 * wraps each element in a Get_Result for Result_Adapter. An empty array shows the no-data image
 * instead of the list.
 */
package com.example.myapplication;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.agrawalsuneet.dotsloader.loaders.CircularDotsLoader;
import com.example.myapplication.Adapter.Result_Adapter;
import com.example.myapplication.Getter_Setter.Get_Result;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Result_History_Activity extends AppCompatActivity {

    String userid, gamename, email;
    SharedPreferences pref;
    ArrayList<Get_Result> web_data;
    ImageView back_img, nodata_img;
    ListView web_lv;
    LinearLayout web_hit_btn_layout;
    CircularDotsLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_activity);

        gamename=getIntent().getStringExtra("gamename");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(),R.color.colorBlack));
        }

        pref=getSharedPreferences("signup", MODE_PRIVATE);
        email=pref.getString("emailid","");
        userid=pref.getString("userid","");

        back_img=findViewById(R.id.back_img);
        web_lv=findViewById(R.id.web_lv);
        // The list stays hidden until get_data runs, so only the loader is visible while the
        // request is pending.
        web_lv.setVisibility(View.GONE);
        nodata_img= findViewById(R.id.nodata_img);

        loader=findViewById(R.id.loaderDots);
        loader.setDefaultColor(ContextCompat.getColor(getApplicationContext(),R.color.colorAccent));
        loader.setSelectedColor(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimary));
        loader.setBigCircleRadius(80);
        loader.setRadius(24);
        loader.setAnimDur(300);
        loader.setShowRunningShadow(true);
        loader.setFirstShadowColor(ContextCompat.getColor(getApplicationContext(),R.color.color_7));
        loader.setSecondShadowColor(ContextCompat.getColor(getApplicationContext(),R.color.color_9));
        // The loader stays visible until get_data hides it, which is the first thing get_data
        // does, even before it looks at the reply.
        loader.setVisibility(View.VISIBLE);

        new MyTask().execute();

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Same fetch pattern as the result screen's task: the reply text goes into response, which
     * stays null if the request throws, and onPostExecute passes it to get_data on the UI thread.
     */
    protected class MyTask extends AsyncTask<Void, Void, Void> {
        StringBuilder sb=new StringBuilder();
        public static final String REQUEST_METHOD = "GET";
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;
        int y=0;
        String response;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            String text = "";
            BufferedReader reader=null;
            try

            {
                // Only the game name is sent; gamename "X" gives "...getresulthistory?gamename=X",
                // so every user sees the same history for a game.
                URL url = new URL("https://results.example/api/webapi.asmx/getresulthistory"+"?gamename="+gamename);
                // Create the urlConnection
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

                urlConnection
                        .setRequestMethod(REQUEST_METHOD);

                // Timeouts are in milliseconds; a stalled connect or read fails with IOException
                // after about 15 seconds, leaving response null.
                urlConnection.setReadTimeout(READ_TIMEOUT);
                urlConnection.setConnectTimeout(CONNECTION_TIMEOUT);


                urlConnection.connect();

                //Receive the response from the server
                InputStreamReader in = new InputStreamReader(urlConnection.getInputStream());
                reader = new BufferedReader(in);
                StringBuilder sb = new StringBuilder();


                while ((text = reader.readLine()) != null) {
                    sb.append(text);
                }

                response = sb.toString();


                reader.close();
                in.close();
                return null;

            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // A null reply shows the toast, but get_data still runs; by then the loader has
            // already been hidden by get_data's first line.
            if (response == null) {
                Toast.makeText(getApplicationContext(),"Network Error.Please try again later.",Toast.LENGTH_SHORT).show();
            }
            try {
                get_data(response);
            } catch (Exception e) {

            }
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Display steps run before parsing, so the loader is gone even when the reply cannot be
     * parsed.
     */
    public void get_data(String str)
    {
        try {
            loader.setVisibility(View.GONE);
            web_lv.setVisibility(View.VISIBLE);
            Log.e("stringggg",str);
            try {
                // A fresh list on each call means rows from an earlier reply are never carried
                // over.
                web_data = new ArrayList<Get_Result>();
                web_data.clear();
            }
            catch (Exception e){
                Log.e("Exception","error "+e.toString());
                return;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return;
        }

        try {
            // The reply must be a top-level JSON array. Anything else throws and is only logged
            // below; the list then stays visible with no adapter, and the no-data image stays
            // hidden.
            JSONArray jarray = new JSONArray(str);
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject obj = jarray.getJSONObject(i);
                // Each element needs PeriodID, Number, BPoint and "Rpoint" with a lowercase p,
                // unlike "RPoint" on the result screen, since keys are case-sensitive. One missing
                // key throws, so no rows are shown for that reply.
                web_data.add(new Get_Result(obj.getString("PeriodID"), obj.getString("Number"),
                        obj.getString("BPoint"), obj.getString("Rpoint")));
            }
            // The adapter is set before the size check, so an empty array still installs an empty
            // adapter.
            web_lv.setAdapter(new Result_Adapter(web_data));




            // For a reply of "[]", the size is 0, so the list is hidden and the no-data image is
            // shown.
            if( web_data.size() > 0)
            {
                loader.setVisibility(View.GONE);
                web_lv.setVisibility(View.VISIBLE);
            }
            else {
                loader.setVisibility(View.GONE);
                web_lv.setVisibility(View.GONE);
                nodata_img.setVisibility(View.VISIBLE);
            }
        }

        catch (Exception e)
        {
            Log.e("Exception",e.toString());
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
