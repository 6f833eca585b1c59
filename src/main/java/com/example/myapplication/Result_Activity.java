/*
 * Shows the signed-in user's result for one game. onCreate reads the game name from the launching
 * intent and the user id from the "signup" preferences, then wires the navigation buttons and
 * starts MyTask. MyTask downloads the reply as text on a background thread and passes it to
 * get_data on the UI thread. get_data parses the reply as a JSON object and shows a toast for
 * known error codes. On "200" it fills the text views, the arc progress and the digit image. The
 * fields set in onCreate are read later by MyTask and get_data.
 */
package com.example.myapplication;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.example.myapplication.Getter_Setter.Get_Result;
import com.github.lzyzsd.circleprogress.ArcProgress;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Result_Activity extends AppCompatActivity {

    /**
     * userid and gamename become query parameters in MyTask; userid is "" rather than null when
     * the preference was never stored.
     */
    String userid, gamename, email;
    SharedPreferences pref;
    ArrayList<Get_Result> web_data;
    TextView achiver_btn, history_btn, myrpoint_txt, mybpoint_txt, balance_txt, ppv_txt;
    ImageView back_img, s_img;
    ArcProgress arc_progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_activity);

        gamename=getIntent().getStringExtra("gamename");
        // The same "signup" preference file is read by the history and support screens, so all
        // three send the same stored user id.
        pref=getSharedPreferences("signup", MODE_PRIVATE);
        email=pref.getString("emailid","");
        userid=pref.getString("userid","");

        back_img=findViewById(R.id.back_img);
        s_img=findViewById(R.id.s_img);
        myrpoint_txt=findViewById(R.id.myrpoint_txt);
        mybpoint_txt=findViewById(R.id.mybpoint_txt);
        ppv_txt=findViewById(R.id.ppv_txt);
        balance_txt=findViewById(R.id.balance_txt);
        achiver_btn=findViewById(R.id.achiver_btn);
        history_btn=findViewById(R.id.history_btn);


        // setStatusBarColor only takes effect when the translucent-status flag is cleared and the
        // window draws the system bar backgrounds, so both flag changes come first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(),R.color.color_13));
        }

        arc_progress=findViewById(R.id.arc_progress);
        arc_progress.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorAccent1));
        // With an empty suffix, only the bare progress number is drawn inside the arc.
        arc_progress.setSuffixText("");

        // The history and achiever screens get the same gamename extra, so they query the game
        // this screen shows.
        history_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getApplicationContext(),Result_History_Activity.class);
                i.putExtra("gamename",gamename);
                startActivity(i);
            }
        });

        achiver_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getApplicationContext(),Achiver_Activity.class);
                i.putExtra("gamename",gamename);
                startActivity(i);
            }
        });

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // One fetch runs per onCreate; its reply comes back later through onPostExecute on the UI
        // thread, after every view field above is assigned.
        new MyTask().execute();
    }


    /**
     * Inner (non-static) task, so it can read userid and gamename and call get_data on the
     * enclosing activity. The response field is the only hand-off from doInBackground to
     * onPostExecute, and it stays null whenever the request throws.
     */
    protected class MyTask extends AsyncTask<Void, Void, Void> {
        StringBuilder sb=new StringBuilder();
        public static final String REQUEST_METHOD = "GET";
        /**
         * Both timeouts are in milliseconds, so an unreachable or silent server fails with an
         * IOException after about 15 seconds in the connect or the read phase.
         */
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
                // The URL is built by plain concatenation; userid "17" and gamename "X" give
                // "...getresult?userid=17&gamename=X".
                URL url = new URL("https://results.example/api/webapi.asmx/getresult"+"?userid="+userid+"&gamename="+gamename);
                // Create the urlConnection
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

                urlConnection
                        .setRequestMethod(REQUEST_METHOD);

                urlConnection.setReadTimeout(READ_TIMEOUT);
                urlConnection.setConnectTimeout(CONNECTION_TIMEOUT);


                // For an HTTP error status, getInputStream throws IOException, so such replies
                // also end in the catch below with response still null.
                urlConnection.connect();

                //Receive the response from the server
                InputStreamReader in = new InputStreamReader(urlConnection.getInputStream());
                reader = new BufferedReader(in);
                StringBuilder sb = new StringBuilder();


                // readLine drops the line terminators, so a multi-line JSON body is joined into
                // one line; JSON treats those newlines as whitespace only, so parsing is
                // unaffected.
                while ((text = reader.readLine()) != null) {
                    sb.append(text);
                }

                // Assigned only after the whole body has been read, so a failure part-way through
                // leaves response null rather than partial.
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
            // After the toast, get_data still runs with the null value. Any exception that escapes
            // it is swallowed by the empty catch, so the toast is the only feedback.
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
     * Expects a JSON object whose "Response" holds a status code. Codes are compared as strings,
     * and getString also turns a numeric 200 into "200", so both forms match.
     */
    public void get_data(String response)
    {
        try {
            Log.e("responseeeee",response);
            JSONObject obj = new JSONObject(response);


            // The error-code checks have their own try, so a missing "Response" key is only logged
            // here. The getString at the "200" check then throws again, and that JSONException
            // reaches the outer catch.
            try {
                Log.e("responseeeee",obj.getString("Response"));
                if(obj.getString("Response").equalsIgnoreCase("400"))
                {
                    Toast.makeText(getApplicationContext(),"Network Error.Please try again later.",Toast.LENGTH_SHORT).show();
                }
                if(obj.getString("Response").equalsIgnoreCase("201"))
                {
                    Toast.makeText(getApplicationContext(),"Account does not exists.",Toast.LENGTH_SHORT).show();
                }
                // Code "202" is matched but shows nothing.
                if(obj.getString("Response").equalsIgnoreCase("202"))
                {

                }
                if(obj.getString("Response").equalsIgnoreCase("401"))
                {
                    Toast.makeText(getApplicationContext(),"Internal Error.Please try again later.",Toast.LENGTH_SHORT).show();
                }
                if(obj.getString("Response").equalsIgnoreCase("402"))
                {
                    Toast.makeText(getApplicationContext(),"Mobile no already registered.Please try again later.",Toast.LENGTH_SHORT).show();
                }
            }
            catch (Exception e)
            {
                Log.e("Exception","response 200 error "+e.toString());
            }

            // Only "200" updates the screen; any other code leaves the layout as inflated.
            if(obj.getString("Response").equalsIgnoreCase("200"))
            {
                try {
                    // For example, RPoint "30" and BPoint "120" show as "30/120" under the arc.
                    arc_progress.setBottomText(obj.getString("RPoint")+"/"+obj.getString("BPoint"));

                    myrpoint_txt.setText(obj.getString("MYRPoint")+" rewards ");
                    mybpoint_txt.setText("your betting coin "+obj.getString("MYBPoint"));
                    ppv_txt.setText("Per Point Value "+obj.getString("PPV"));
                    balance_txt.setText(obj.getString("AvailableWallet"));

                    float rPoint= Float.parseFloat(obj.getString("RPoint"));
                    float bpoint= Float.parseFloat(obj.getString("BPoint"));
                    // Worked example: 30 * 100 / 120 = 25.0, which rounds to 25. With BPoint "0",
                    // float division gives Infinity, or NaN for 0/0, instead of throwing;
                    // Math.round then yields Integer.MAX_VALUE or 0.
                    float per = rPoint * 100 / bpoint;

                    // A non-numeric RPoint or BPoint throws NumberFormatException in the parse
                    // above, caught below. The text views set before it keep their new values, but
                    // the progress and image do not change.
                    int num= Math.round(per);
                    arc_progress.setProgress(num);

                    // "Number" selects one of ten digit drawables. These are separate ifs, but at
                    // most one can match, and any value outside "0" to "9" leaves s_img unchanged.
                    if(obj.getString("Number").equalsIgnoreCase("0"))
                    {
                        s_img.setImageResource(R.drawable.zero);
                    }
                    if(obj.getString("Number").equalsIgnoreCase("1"))
                    {
                        s_img.setImageResource(R.drawable.one);
                    }
                    if(obj.getString("Number").equalsIgnoreCase("2"))
                    {
                        s_img.setImageResource(R.drawable.two);
                    }
                    if(obj.getString("Number").equalsIgnoreCase("3"))
                    {
                        s_img.setImageResource(R.drawable.three);
                    }
                    if(obj.getString("Number").equalsIgnoreCase("4"))
                    {
                        s_img.setImageResource(R.drawable.four);
                    }
                    if(obj.getString("Number").equalsIgnoreCase("5"))
                    {
                        s_img.setImageResource(R.drawable.five);
                    }
                    if(obj.getString("Number").equalsIgnoreCase("6"))
                    {
                        s_img.setImageResource(R.drawable.six);
                    }
                    if(obj.getString("Number").equalsIgnoreCase("7"))
                    {
                        s_img.setImageResource(R.drawable.seven);
                    }
                    if(obj.getString("Number").equalsIgnoreCase("8"))
                    {
                        s_img.setImageResource(R.drawable.eight);
                    }
                    if(obj.getString("Number").equalsIgnoreCase("9"))
                    {
                        s_img.setImageResource(R.drawable.nine);
                    }
                }

                catch (Exception e)
                {
                    Log.e("Exception","error "+e.toString());
                }
            }


        }
        catch (JSONException e)
        {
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
