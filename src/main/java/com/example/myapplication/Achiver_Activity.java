/*
 * Shows the achiever list for one game. onCreate reads the game name from the launching intent,
 * styles and shows a dot loader, and starts MyTask, which fetches a JSON array by HTTP GET on a
 * background thread. MyTask's onPostExecute hands the raw reply to get_data on the UI thread.
 * get_data turns each element into a Get_Achiver for Achiver_Adapter, then shows either the list
 * or the no-data image in place of the loader. The list stays hidden until that reply has been
 * handled.
 */
package com.example.myapplication;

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
import com.example.myapplication.Adapter.Achiver_Adapter;
import com.example.myapplication.Getter_Setter.Get_Achiver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Achiver_Activity extends AppCompatActivity {
    String gamename;
    ImageView back_img, nodata_img;
    ListView web_lv;
    CircularDotsLoader loader;
    Achiver_Adapter adapter;
    ArrayList<Get_Achiver> web_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.achiver_activity);

        // Null when the launching intent carries no gamename extra; MyTask sends it as the only
        // query parameter.
        gamename = getIntent().getStringExtra("gamename");

        // Runs only on API 23 (M) and later; earlier devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorBlack));
        }

        back_img = findViewById(R.id.back_img);

        web_lv = findViewById(R.id.web_lv);
        // Kept hidden while the request runs; get_data makes it visible.
        web_lv.setVisibility(View.GONE);
        nodata_img = findViewById(R.id.nodata_img);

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

        // Started after the loader is shown, so the dots keep running until onPostExecute calls
        // get_data.
        new MyTask().execute();

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Runs on the UI thread from onPostExecute. Each array element must have UserID, Name,
     * MobileNo, BPoint and RPoint. A missing key, or a reply that is not a JSON array, throws into
     * the inner catch, which only logs. In that case no adapter is set and the no-data image is
     * not shown.
     */
    public void get_data(String stringgg) {
        try {
            // The loader is hidden and the list shown before parsing, so both changes hold even
            // when parsing throws.
            loader.setVisibility(View.GONE);
            web_lv.setVisibility(View.VISIBLE);
            Log.e("stringggg", stringgg);
            web_data = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(stringgg);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject c = jsonArray.getJSONObject(i);
                    // Every field is read as a string, so a BPoint of "120" stays text for the
                    // row.
                    web_data.add(new Get_Achiver(c.getString("UserID"), c.getString("Name"), c.getString("MobileNo"), c.getString("BPoint"), c.getString("RPoint")));
                }
                adapter = new Achiver_Adapter(web_data);
                web_lv.setAdapter(adapter);

                // An empty array [] gives zero rows, so the list is hidden again and the no-data
                // image is shown instead.
                if (web_data.size() > 0) {
                    loader.setVisibility(View.GONE);
                    web_lv.setVisibility(View.VISIBLE);
                } else {
                    loader.setVisibility(View.GONE);
                    web_lv.setVisibility(View.GONE);
                    nodata_img.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                Log.e("Exception", e.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    protected class MyTask extends AsyncTask<Void, Void, Void> {

        /**
         * Both limits are in milliseconds: 15 s to connect and 15 s between reads.
         */
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;
        public static final String REQUEST_METHOD = "GET";
        String response;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // String.valueOf turns a null game name into the text "null" before it is
                // URL-encoded as UTF-8.
                URL url = new URL("https://results.example/api/webapi.asmx/getachiver?gamename=" + URLEncoder.encode(String.valueOf(gamename), "UTF-8"));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod(REQUEST_METHOD);
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.connect();
                InputStreamReader streamReader = new InputStreamReader(conn.getInputStream());
                BufferedReader reader = new BufferedReader(streamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String inputLine;
                // readLine drops line breaks, so a multi-line reply is joined into one string;
                // JSON parsing does not depend on them.
                while ((inputLine = reader.readLine()) != null) {
                    stringBuilder.append(inputLine);
                }
                response = stringBuilder.toString();
                reader.close();
                streamReader.close();

            } catch (ProtocolException e1) {
                e1.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();

            }
            // After a network failure, response is still null, and onPostExecute passes it to
            // get_data regardless.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // Runs on the UI thread, which get_data needs in order to change views; any
                // exception it throws is swallowed here.
                get_data(response);

            } catch (Exception e) {
            }
            super.onPostExecute(result);
        }

    }

}
