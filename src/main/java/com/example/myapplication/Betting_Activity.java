/*
 * Lists the signed-in user's betting history. onCreate takes the user id from the signup
 * preferences, shows a dot loader and starts MyTask, which fetches a JSON array by HTTP GET off
 * the UI thread. onPostExecute hands the raw reply to get_data, which builds one Get_History per
 * element for Betting_Adapter. get_data then shows either the list or the no-data image. The
 * adapter is set and the visibility decided even when parsing fails part way.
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
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.agrawalsuneet.dotsloader.loaders.CircularDotsLoader;
import com.example.myapplication.Adapter.Betting_Adapter;
import com.example.myapplication.Getter_Setter.Get_History;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Betting_Activity extends AppCompatActivity {
    SharedPreferences pref;
    String userid;
    ImageView back_img, nodata_img;
    CircularDotsLoader loader;
    ListView betting_lv;
    Betting_Adapter adapter;
    ArrayList<Get_History> web_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.betting_activity);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorBlack));
        }

        // This key is filled by Login_Activity and cleared on logout in MainActivity; an empty
        // string is returned when nothing was saved.
        pref = getSharedPreferences("signup", MODE_PRIVATE);
        userid = pref.getString("userid", "");

        betting_lv = findViewById(R.id.betting_lv);
        nodata_img = findViewById(R.id.nodata_img);
        back_img = findViewById(R.id.back_img);

        loader = findViewById(R.id.loaderDots);
        loader.setDefaultColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        loader.setSelectedColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        loader.setBigCircleRadius(80);
        loader.setRadius(24);
        loader.setAnimDur(300);
        loader.setShowRunningShadow(true);
        loader.setFirstShadowColor(ContextCompat.getColor(getApplicationContext(), R.color.color_7));
        loader.setSecondShadowColor(ContextCompat.getColor(getApplicationContext(), R.color.color_9));
        loader.setVisibility(View.VISIBLE);

        // Started only after the loader is visible, so the dots run until get_data hides them.
        new MyTask().execute();

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Runs on the UI thread from onPostExecute.
     */
    public void get_data(String response) {
        // The loader is hidden first, so it goes away whatever the outcome of parsing.
        loader.setVisibility(View.GONE);
        web_data = new ArrayList<>();
        // A reply that is not a JSON array, or an element missing Date, GameName, Number, Amount
        // or Response, ends the loop in the catch, and the rows read before it are kept. For
        // example, if the third of five elements lacks Amount, two rows are shown.
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject c = jsonArray.getJSONObject(i);
                web_data.add(new Get_History(c.getString("Date"), c.getString("GameName"), c.getString("Number"), c.getString("Amount"), c.getString("Response")));
            }
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
        // This is set outside the try, so even an empty list replaces any previous adapter.
        adapter = new Betting_Adapter(web_data);
        betting_lv.setAdapter(adapter);
        // Zero rows, whether from an empty array or a reply that could not be parsed, hide the
        // list and show the no-data image.
        if (web_data.size() > 0) {
            betting_lv.setVisibility(View.VISIBLE);
            nodata_img.setVisibility(View.GONE);
        } else {
            betting_lv.setVisibility(View.GONE);
            nodata_img.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    protected class MyTask extends AsyncTask<Void, Void, Void> {

        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;
        public static final String REQUEST_METHOD = "GET";
        String response;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The query carries only the user id; the connect and read limits are 15 s each.
                URL url = new URL("https://app.gamehub.example/api/webapi.asmx/get_bettinghistory?userid=" + userid);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod(REQUEST_METHOD);
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.connect();
                InputStreamReader streamReader = new InputStreamReader(conn.getInputStream());
                BufferedReader reader = new BufferedReader(streamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String inputLine;
                while ((inputLine = reader.readLine()) != null) {
                    stringBuilder.append(inputLine);
                }
                response = stringBuilder.toString();
                reader.close();
                streamReader.close();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // On a network failure, response stays null and onPostExecute still passes it on.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // Any exception from get_data is dropped here, so the task ends quietly.
                get_data(response);
            } catch (Exception e) {
            }
            super.onPostExecute(result);
        }
    }
}
