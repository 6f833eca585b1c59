/*
 * Loads the user's stored bank and identity details into editable fields and sends edited values
 * back to a web service. onCreate reads userid, shows a dot loader and starts MyTask, whose
 * get_kyc reply get_data_kyc parses; on "200" it fills the nine fields and shows the submit button
 * unless Status is "No". Submitting checks the required fields, shows the loader again and starts
 * MyTaskUpdate, which puts the eight editable values except status into a set_kyc GET query, after
 * which get_data_kyc_save reports the result with a toast. Both handlers hide the loader before
 * parsing, so it goes away even when parsing then throws.
 */
package com.example.myapplication;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.agrawalsuneet.dotsloader.loaders.CircularDotsLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Kyc_Superior_Activity extends AppCompatActivity {

    /**
     * status_et is filled from the server but is not sent back by MyTaskUpdate, and accounttype_et
     * is sent but not checked by the submit validation.
     */
    EditText beneficiaryname_et,accountno_et,bankname_et,branchname_et, ifsccode_et ,aadharno_et ,panno_et,accounttype_et,status_et;
    CheckBox checkBox;
    TextView submit_btn;
    SharedPreferences pref;
    String email,userid;
    CircularDotsLoader loader;
    ImageView back_img;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kyc_superior_activity);
        pref = getSharedPreferences("signup",MODE_PRIVATE);
        email = pref.getString("emailid","");
        // Read once here; MyTask and MyTaskUpdate read this field from their worker threads to
        // build the query strings.
        userid = pref.getString("userid","");
        beneficiaryname_et = findViewById(R.id.beneficiaryname_et);
        accountno_et = findViewById(R.id.accountno_et);
        branchname_et  = findViewById(R.id.branchname_et);
        bankname_et  = findViewById(R.id.bankname_et);
        ifsccode_et  = findViewById(R.id.ifsccode_et);
        aadharno_et  = findViewById(R.id.aadharno_et);
        panno_et  = findViewById(R.id.panno_et);
        status_et  = findViewById(R.id.status_et);
        accounttype_et  = findViewById(R.id.accounttype_et);
        checkBox  = findViewById(R.id.checkBox);
        submit_btn = findViewById(R.id.submit_btn);
        // Hidden until get_data_kyc gets a "200" reply whose Status is not "No", so a failed or
        // missing load never shows the submit button.
        submit_btn.setVisibility(View.INVISIBLE);
        back_img = findViewById(R.id.back_img);
        loader = findViewById(R.id.loaderDots);
        loader.setDefaultColor(ContextCompat.getColor(getApplicationContext(),R.color.colorAccent));
        loader.setSelectedColor(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimary));
        loader.setBigCircleRadius(80);
        loader.setRadius(24);
        loader.setAnimDur(300);
        loader.setShowRunningShadow(true);
        loader.setFirstShadowColor(ContextCompat.getColor(getApplicationContext(),R.color.color_7));
        loader.setSecondShadowColor(ContextCompat.getColor(getApplicationContext(),R.color.color_9));
        // Shown straight away because MyTask starts on the next line; get_data_kyc hides it when
        // the reply arrives.
        loader.setVisibility(View.VISIBLE);
        new MyTask().execute();
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes the back arrow through onBackPressed, so it behaves like the system back
                // key.
                onBackPressed();
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            }
        });
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // Accepts only if beneficiary, account number, bank, branch, Aadhaar, PAN and IFSC are
            // all non-empty; content is not checked, so a single space passes.
            if (beneficiaryname_et.getText().length()>0&&
                accountno_et.getText().toString().length()>0&&
                bankname_et.getText().toString().length()>0&&
                branchname_et.getText().toString().length()>0&&
                aadharno_et.getText().toString().length()>0&&
                panno_et.getText().toString().length()>0&&
                ifsccode_et.getText().toString().length()>0&&
                accountno_et.getText().toString().length()>0){
                // The loader is shown again for the update and is hidden by get_data_kyc_save when
                // the reply is handled.
                loader.setVisibility(View.VISIBLE);
                new MyTaskUpdate().execute();

            }else{
                Toast.makeText(Kyc_Superior_Activity.this, "Please enter valid information.", Toast.LENGTH_SHORT).show();
            }
            }
        });
    }

    /**
     * Parses a get_kyc body and toasts a message for known error codes; on "200" it copies nine
     * keys into the fields and sets the submit button's visibility from Status. Every check
     * re-reads "Response" and compares it ignoring case.
     */
    public void get_data_kyc(String response) {
        JSONObject jsonObject = null;
        try {
            // Hidden before parsing, so the loader goes away even when the body is null or not
            // JSON and parsing throws.
            loader.setVisibility(View.GONE);
            jsonObject = new JSONObject(response);

            // A missing "Response" key is logged here; the "200" check below then throws
            // JSONException, which the outer catch prints.
            try {
                Log.e("responseeeee",jsonObject.getString("Response"));
                loader.setVisibility(View.GONE);
                if (jsonObject.getString("Response").equalsIgnoreCase("400")) {
                    Toast.makeText(getApplicationContext(),"Network Error.Please try again later.",Toast.LENGTH_SHORT).show();
                }
                if (jsonObject.getString("Response").equalsIgnoreCase("201")) {
                    Toast.makeText(getApplicationContext(),"Reffeeal ID Wrong.Please try again later.",Toast.LENGTH_SHORT).show();
                }
                if (jsonObject.getString("Response").equalsIgnoreCase("202")) {
                    Toast.makeText(getApplicationContext(),"Email ID Already Exists.Please try again later.",Toast.LENGTH_SHORT).show();
                }
                if (jsonObject.getString("Response").equalsIgnoreCase("401")) {
                    Toast.makeText(getApplicationContext(),"Internal Error.Please try again later.",Toast.LENGTH_SHORT).show();
                }
                if (jsonObject.getString("Response").equalsIgnoreCase("402")) {
                    Toast.makeText(getApplicationContext(),"Mobile no already registered.Please try again later.",Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Log.e("Exception","response 200 error "+ e.toString());
            }
            if (jsonObject.getString("Response").equalsIgnoreCase("200")) {
                try {
                    {
                        // Fields are set in order, so a missing key stops the rest: without
                        // "BankName", beneficiary, account and branch update, while bank through
                        // account type keep their old text and the visibility below is never set.
                        beneficiaryname_et.setText(jsonObject.getString("BenificiaryName"));
                        accountno_et.setText(jsonObject.getString("Accountno"));
                        branchname_et.setText(jsonObject.getString("BranchName"));
                        bankname_et.setText(jsonObject.getString("BankName"));
                        ifsccode_et.setText(jsonObject.getString("IFSCCode"));
                        aadharno_et.setText(jsonObject.getString("AadharNo"));
                        panno_et.setText(jsonObject.getString("PanNo"));
                        status_et.setText(jsonObject.getString("Status"));
                        accounttype_et.setText(jsonObject.getString("AccountType"));

                        // Case is ignored, so "no" or "NO" also keep the button hidden; any other
                        // Status value shows it.
                        if(jsonObject.getString("Status").equalsIgnoreCase("No")) {
                            submit_btn.setVisibility(View.INVISIBLE);
                        }else{
                            submit_btn.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (Exception e) {
                    Log.e("Exception", "error " + e.toString());
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
    /**
     * Handles the set_kyc reply with the same code checks as get_data_kyc; on "200" it only shows
     * a confirmation, and the fields keep what the user typed.
     */
    public void get_data_kyc_save(String response) {
        JSONObject jsonObject = null;
        try {
            loader.setVisibility(View.GONE);
            jsonObject = new JSONObject(response);

            try {
                Log.e("responseeeee",jsonObject.getString("Response"));

                if (jsonObject.getString("Response").equalsIgnoreCase("400")) {
                    Toast.makeText(getApplicationContext(),"Network Error.Please try again later.",Toast.LENGTH_SHORT).show();
                }
                if (jsonObject.getString("Response").equalsIgnoreCase("201")) {
                    Toast.makeText(getApplicationContext(),"Reffeeal ID Wrong.Please try again later.",Toast.LENGTH_SHORT).show();
                }
                if (jsonObject.getString("Response").equalsIgnoreCase("202")) {
                    Toast.makeText(getApplicationContext(),"Email ID Already Exists.Please try again later.",Toast.LENGTH_SHORT).show();
                }
                if (jsonObject.getString("Response").equalsIgnoreCase("401")) {
                    Toast.makeText(getApplicationContext(),"Internal Error.Please try again later.",Toast.LENGTH_SHORT).show();
                }
                if (jsonObject.getString("Response").equalsIgnoreCase("402")) {
                    Toast.makeText(getApplicationContext(),"Mobile no already registered.Please try again later.",Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Log.e("Exception","response 200 error "+ e.toString());
            }
            if (jsonObject.getString("Response").equalsIgnoreCase("200")) {
                try {
                    {
                        // Here this is the activity, so the toast uses the activity context rather
                        // than the application context used above.
                        Toast.makeText(this,"KYC Updated.",Toast.LENGTH_SHORT).show();

                    }

                } catch (Exception e) {
                    Log.e("Exception", "error " + e.toString());
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        // Finishes the activity; back_img also ends up here.
        super.onBackPressed();

    }
    /**
     * Fetches the stored KYC record for userid; doInBackground runs off the UI thread and
     * onPostExecute passes the body to get_data_kyc on the UI thread.
     */
    protected class MyTask extends AsyncTask<Void, Void, Void> {

        /**
         * In milliseconds: connecting and each read may each wait up to 15 seconds before an
         * IOException ends the request.
         */
        public final static int CONNECTION_TIMEOUT = 15000;
        public final static int READ_TIMEOUT = 15000;
        StringBuilder sb = new StringBuilder();
        int y = 0;
        public final static String REQUEST_METHOD = "GET";
        String response;

        @Override
        protected void onPreExecute() {

        }
        @Override
        protected Void doInBackground(Void... voids) {
            sb = new StringBuilder();
            try {
                Log.e("urllll","https://server-two.example/api/webapi.asmx/get_kyc?userid=" + userid);
                URL url = new URL("https://server-two.example/api/webapi.asmx/get_kyc?userid=" + userid);

                //Create a connection
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                //Set methods and timeouts
                connection.setRequestMethod(REQUEST_METHOD);
                connection.setReadTimeout(READ_TIMEOUT);
                connection.setConnectTimeout(CONNECTION_TIMEOUT);

                //Connect to our url
                connection.connect();

                // An HTTP error status makes getInputStream throw an IOException, which leaves
                // response null.
                InputStreamReader inputStreamReader = new InputStreamReader(connection.getInputStream());

                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder sb = new StringBuilder();
                String line = "";

                // readLine drops line breaks, so the body is joined into one line before JSON
                // parsing.
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                }
                response = sb.toString();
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
        protected void onPostExecute(Void result) {
            // There is no null check here: after a failed request get_data_kyc hides the loader
            // and then throws, this catch discards the exception, and the user gets no message.
            try {
                get_data_kyc(response);
            } catch (Exception e) {
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Sends the edited details to set_kyc; the field values are read from the EditTexts when
     * doInBackground runs, not when the button was pressed.
     */
    protected class MyTaskUpdate extends AsyncTask<Void, Void, Void> {

        public final static int CONNECTION_TIMEOUT = 15000;
        public final static int READ_TIMEOUT = 15000;
        StringBuilder sb = new StringBuilder();
        int y = 0;
        public final static String REQUEST_METHOD = "GET";
        String response;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... voids) {
            sb = new StringBuilder();
            try {
                // bank and identity details are kept out of the log
                Log.e("responseeee", "https://server-two.example/api/webapi.asmx/set_kyc?userid=" + userid);

                // Each value is URL-encoded as UTF-8, so a bank name such as "State Bank" becomes
                // "State+Bank"; userid is appended without encoding. UnsupportedEncodingException
                // is an IOException and would be caught below.
                URL url = new URL("https://server-two.example/api/webapi.asmx/set_kyc?userid=" + userid +
                        "&bankname="+ URLEncoder.encode(bankname_et.getText().toString(), "UTF-8") +"&branchname="+ URLEncoder.encode(branchname_et.getText().toString(), "UTF-8")+
                        "&ifsccode="+ URLEncoder.encode(ifsccode_et.getText().toString(), "UTF-8")  +"&benificiaryname="+ URLEncoder.encode(beneficiaryname_et.getText().toString(), "UTF-8")+
                        "&accountno="+ URLEncoder.encode(accountno_et.getText().toString(), "UTF-8")+"&accounttype="+ URLEncoder.encode(accounttype_et.getText().toString(), "UTF-8")
                        +"&aadharno="+ URLEncoder.encode(aadharno_et.getText().toString(), "UTF-8")+
                        "&panno="+URLEncoder.encode(panno_et.getText().toString(), "UTF-8"));

                //Create a connection
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                //Set methods and timeouts
                connection.setRequestMethod(REQUEST_METHOD);
                connection.setReadTimeout(READ_TIMEOUT);
                connection.setConnectTimeout(CONNECTION_TIMEOUT);

                //Connect to our url
                connection.connect();

                InputStreamReader inputStreamReader = new InputStreamReader(connection.getInputStream());

                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder sb = new StringBuilder();
                String line = "";

                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                }
                // Set only after the whole body is read, so a failure during reading leaves
                // response null.
                response = sb.toString();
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
        protected void onPostExecute(Void result) {
            // A null response makes get_data_kyc_save hide the loader and then throw; the
            // exception is swallowed here, so no toast appears.
            try {
                get_data_kyc_save(response);
            } catch (Exception e) {
            }
            super.onPostExecute(result);
        }
    }
}
