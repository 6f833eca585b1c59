/*
 * Lists the signed-in user's ticket records. onCreate reads the stored user id from the "signup"
 * preferences, shows a dot loader and starts MyTask. MyTask sends an HTTP GET on a background
 * thread, keeps the raw body in its response field, and passes it to get_data on the main thread.
 * get_data parses a JSON array into Get_Ticket items, binds them through Transection_Adapter, and
 * then shows either the list or the no-data image.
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
import com.example.myapplication.Adapter.Transection_Adapter;
import com.example.myapplication.Getter_Setter.Get_Ticket;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Transcetion_Activity extends AppCompatActivity {
    SharedPreferences pref;
    /**
     * Both values are read once in onCreate. userid is "" when no id was stored, and it is still
     * sent as the request's query value.
     */
    String email, userid;
    ImageView back_img, nodata_img;
    CircularDotsLoader loader;
    ListView trans_lv;
    Transection_Adapter adapter;
    ArrayList<Get_Ticket> web_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transection_activity);


        // These calls run only on API 23 and up. The two window flags must be set this way for
        // setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorBlack));
        }

        pref = getSharedPreferences("signup", MODE_PRIVATE);
        email = pref.getString("emailid", "");
        userid = pref.getString("userid", "");

        trans_lv = findViewById(R.id.trans_lv);
        nodata_img = findViewById(R.id.nodata_img);
        back_img = findViewById(R.id.back_img);

        // The loader is configured in code and stays visible until get_data hides it.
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

        // Starts the fetch. The views assigned above must exist before this line, because the
        // result is applied to them later in get_data.
        new MyTask().execute();

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Called on the main thread with the response body, or null if the request failed. Parse
     * failures are only logged, and they leave the loader hidden and the list visible but with no
     * adapter.
     */
    public void get_data(String stringgg) {
        try {
            loader.setVisibility(View.GONE);
            trans_lv.setVisibility(View.VISIBLE);
            Log.e("stringggg", stringgg);
            try {
                // A new list on every call means later calls replace the shown rows rather than
                // adding to them.
                web_data = new ArrayList<>();
                web_data.clear();
            } catch (Exception e) {
                Log.e("Exception", "error " + e.toString());
                return;
            }
            try {
                // The body must be a top-level JSON array. Anything else, including null, throws
                // and is logged by the catch below.
                JSONArray jsonArray = new JSONArray(stringgg);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject c = jsonArray.getJSONObject(i);
                    // Values go to Get_Ticket in the order Date, TicketID, Point, Status. A
                    // missing key in any object throws and skips setAdapter for the whole list. A
                    // numeric value such as Point 50 comes back from getString as "50".
                    web_data.add(new Get_Ticket(c.getString("Date"), c.getString("TicketID"), c.getString("Point"), c.getString("Status")));
                }
                adapter = new Transection_Adapter(web_data);
                trans_lv.setAdapter(adapter);

                // "[]" gives size 0 and shows the no-data image. Any non-empty array shows the
                // list.
                if (web_data.size() > 0) {
                    loader.setVisibility(View.GONE);
                    trans_lv.setVisibility(View.VISIBLE);
                } else {
                    loader.setVisibility(View.GONE);
                    trans_lv.setVisibility(View.GONE);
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

    /**
     * AsyncTask's result type is Void, so the body is carried in the response field. That field
     * stays null unless the whole read succeeds.
     */
    protected class MyTask extends AsyncTask<Void, Void, Void> {

        int y = 0;
        /**
         * Both timeouts are in milliseconds, 15 seconds each, for connecting and for each blocking
         * read.
         */
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;
        public static final String REQUEST_METHOD = "GET";
        StringBuilder sb = new StringBuilder();
        String response;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // The stored user id is joined into the query as it is.
                URL url = new URL("https://tickets.example/api/webapi.asmx/getjackpotticket?userid=" + userid);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod(REQUEST_METHOD);
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                // getInputStream throws an IOException for HTTP status 400 and above, and that
                // leaves response null.
                conn.connect();
                InputStreamReader streamReader = new
                        InputStreamReader(conn.getInputStream());
                //Create a new buffered reader and String Builder
                BufferedReader reader = new BufferedReader(streamReader);
                StringBuilder stringBuilder = new StringBuilder();
                //Check if the line we are reading is not null
                String inputLine;

                // readLine strips line endings, so the lines are joined into one string with
                // nothing between them.
                while ((inputLine = reader.readLine()) != null) {
                    stringBuilder.append(inputLine);
                }
                //Close our InputStream and Buffered reader
                //Set our result equal to our stringBuilder
                response = stringBuilder.toString();
                reader.close();
                streamReader.close();

            } catch (ProtocolException e1) {
                e1.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // No message is shown to the user here. A failed request passes null straight to
            // get_data, and any exception it throws is swallowed by the empty catch.
            try {
                get_data(response);

            } catch (Exception e) {
            }
            super.onPostExecute(result);
        }

    }
}
