/*
 * Lets the user send a support message and see their earlier tickets. onCreate reads the stored
 * user id and starts MyTaskHistory. The submit button checks both fields, copies them into
 * title_st and discription_st, and starts MyTask, which sends them as query parameters of a GET
 * request. get_data_send reacts to the reply's "Response" code, and on "200" it clears the form
 * and starts MyTaskHistory again. get_data_history turns the ticket array into Get_Support_His
 * rows for a new Support_His_Adapter.
 */
package com.example.myapplication;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.myapplication.Adapter.Support_His_Adapter;
import com.example.myapplication.Getter_Setter.Get_Support_His;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Support_Activity extends AppCompatActivity {

    ImageView back_img;
    TextView submit_btn;
    EditText title_et, discription_et;
    SharedPreferences pref;
    /**
     * title_st and discription_st are set by the click handler just before MyTask starts and are
     * read on MyTask's background thread.
     */
    String userid, title_st, discription_st;
    ArrayList<Get_Support_His> his_data;
    ListView result_lv;
    Support_His_Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support_activity);

        pref=getSharedPreferences("signup", MODE_PRIVATE);
        userid=pref.getString("userid","");

        title_et=findViewById(R.id.title_et);
        discription_et=findViewById(R.id.discription_et);
        back_img=findViewById(R.id.back_img);
        submit_btn=findViewById(R.id.submit_btn);
        result_lv=findViewById(R.id.result_lv);

        // The ticket history loads as soon as the screen opens, independent of any submit.
        new MyTaskHistory().execute();

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title_st=title_et.getText().toString();
                discription_st=discription_et.getText().toString();

                // Only empty fields are rejected; the text is not trimmed, so a title of two
                // spaces has length 2 and is sent.
                if(title_st.length() > 0 && discription_st.length() > 0)
                {
                    new MyTask().execute();
                }
                else {
                    Toast.makeText(Support_Activity.this,"Please enter valid Title and Description.",Toast.LENGTH_SHORT).show();
                }
            }
        });

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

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
                // This log shows the raw values, while the request below sends them URL-encoded; a
                // title "a b&c" is sent as "a+b%26c".
                Log.e("status","https://support.example/api/webapi.asmx/set_support"+"?userid="+userid+"&title="+title_st+"&message="+discription_st);
                // Title and message are user text, so they are encoded for the query string
                URL url = new URL("https://support.example/api/webapi.asmx/set_support"+"?userid="+userid+"&title="+URLEncoder.encode(title_st,"UTF-8")+"&message="+URLEncoder.encode(discription_st,"UTF-8"));
                // Create the urlConnection
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

                urlConnection
                        .setRequestMethod(REQUEST_METHOD);

                urlConnection.setReadTimeout(READ_TIMEOUT);
                urlConnection.setConnectTimeout(CONNECTION_TIMEOUT);


                // For an HTTP error status, the getInputStream call below throws IOException, so
                // response stays null and the network toast appears.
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

        /**
         * A null reply still reaches get_data_send after the toast; anything it throws outside its
         * own catches is swallowed here.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            if (response == null) {
                Toast.makeText(getApplicationContext(),"Network Error.Please try again later.",Toast.LENGTH_SHORT).show();
            }
            try {
                get_data_send(response);
            } catch (Exception e) {

            }
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Uses the same "Response" code convention as the result screen but with its own messages;
     * getString turns a numeric code into its string form before comparing.
     */
    public void get_data_send(String response)
    {
        try {
            JSONObject obj = new JSONObject(response);


            // A missing "Response" key is only logged in this inner try. The "200" check below
            // then throws, and that JSONException is caught by the outer catch.
            try {
                Log.e("responseeeee",obj.getString("Response"));
                if(obj.getString("Response").equalsIgnoreCase("400"))
                {
                    Toast.makeText(getApplicationContext(),"Error",Toast.LENGTH_SHORT).show();
                }
                if(obj.getString("Response").equalsIgnoreCase("201"))
                {
                    Toast.makeText(getApplicationContext(),"UserID Invalid.",Toast.LENGTH_SHORT).show();
                }
                if(obj.getString("Response").equalsIgnoreCase("202"))
                {
                }
                if(obj.getString("Response").equalsIgnoreCase("401"))
                {
                    Toast.makeText(getApplicationContext(),"Error.",Toast.LENGTH_SHORT).show();
                }
                if(obj.getString("Response").equalsIgnoreCase("402"))
                {
                    Toast.makeText(getApplicationContext(),"Error.",Toast.LENGTH_SHORT).show();
                }
            }
            catch (Exception e)
            {
                Log.e("Exception","response 200 error "+e.toString());
            }

            // Only "200" counts as sent. The form is cleared and the history is fetched again, so
            // the new ticket appears once that second request finishes.
            if(obj.getString("Response").equalsIgnoreCase("200"))
            {
                try {
                    title_et.setText("");
                    discription_et.setText("");
                    Toast.makeText(getApplicationContext(),"Message Sent Successfully.",Toast.LENGTH_SHORT).show();

                    new MyTaskHistory().execute();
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
        }
    }

    /**
     * Runs on the UI thread with the history reply; a fresh list is built for each call, so a
     * refresh never appends to the old rows.
     */
    public void get_data_history(String response)
    {
        try {
            result_lv.setVisibility(View.VISIBLE);
            Log.e("stringggg",response);
            try {
                his_data = new ArrayList<Get_Support_His>();
                his_data.clear();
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
            // The reply must be a top-level JSON array of tickets; any other shape throws and is
            // only logged, leaving the list unchanged.
            JSONArray tickets = new JSONArray(response);
            for (int i = 0; i < tickets.length(); i++) {
                JSONObject obj = tickets.getJSONObject(i);
                // Each ticket needs all seven keys, and this per-ticket "Response" is separate
                // from the status code read in get_data_send. One missing key throws, so tickets
                // parsed earlier in the loop are not shown either.
                his_data.add(new Get_Support_His(obj.getString("TicketID"), obj.getString("Date"),
                        obj.getString("Title"), obj.getString("Description"),
                        obj.getString("Status"), obj.getString("Reply"),
                        obj.getString("Response")));
            }

            // A new adapter replaces the previous one, so the list always reflects only the latest
            // reply.
            adapter = new Support_His_Adapter(his_data);
            result_lv.setAdapter(adapter);

        }

        catch (Exception e)
        {
            Log.e("Exception",e.toString());
        }
    }


    /**
     * Fetches the ticket history for the stored user id. It is started from onCreate and again
     * after each successful send, and it reports back through get_data_history on the UI thread.
     */
    protected class MyTaskHistory extends AsyncTask<Void, Void, Void> {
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
                // Only the user id is sent; userid "17" gives "...get_supporthistory?userid=17",
                // and an empty stored id sends "userid=".
                URL url = new URL("https://support.example/api/webapi.asmx/get_supporthistory"+"?userid="+userid);
                // Create the urlConnection
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

                urlConnection
                        .setRequestMethod(REQUEST_METHOD);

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
            // On failure, the toast is followed by get_data_history with null; any exception it
            // throws past its own catches is swallowed below.
            if (response == null) {
                Toast.makeText(getApplicationContext(),"Network Error.Please try again later.",Toast.LENGTH_SHORT).show();
            }
            try {
                get_data_history(response);
            } catch (Exception e) {

            }
            super.onPostExecute(aVoid);
        }
    }
}
