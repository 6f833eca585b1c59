/*
 * Signs a user in. The login button checks that the mobile number and password are filled, then
 * MyTaskLogin sends both, URL-encoded, in a GET query built from Urlconstant off the UI thread.
 * onPostExecute passes the reply to get_data. On Response 200, get_data saves the user id, email
 * and image value into the signup preferences that the other screens read, then opens
 * MainActivity; any other reply shows a toast.
 */
package com.example.myapplication;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.myapplication.Util.Urlconstant;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class Login_Activity extends AppCompatActivity {
    EditText mobile_et, password_et;
    TextView login_btn;
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        // This is the same file that MainActivity clears on logout and that other screens read
        // userid from.
        pref = getSharedPreferences("signup", MODE_PRIVATE);
        mobile_et = findViewById(R.id.mobile_et);
        password_et = findViewById(R.id.password_et);
        login_btn = findViewById(R.id.login_btn);
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mobile number is trimmed before both the empty check and sending, so " 98 "
                // goes out as "98"; the password is checked and sent untrimmed.
                if (mobile_et.getText().toString().trim().isEmpty() || password_et.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please enter mobile no and password.", Toast.LENGTH_SHORT).show();
                } else {
                    new MyTaskLogin().execute();
                }
            }
        });
    }

    /**
     * A reply that is not a JSON object, or a 200 reply missing UserID, EmailID or Images, falls
     * into the catch and shows the generic error toast with nothing saved.
     */
    public void get_data(String response) {
        try {
            JSONObject myObject = new JSONObject(response);
            if (myObject.getString("Response").equalsIgnoreCase("200")) {
                // commit writes synchronously, so the id is stored before MainActivity starts;
                // finish then removes the login screen from the back stack.
                pref.edit().putString("userid", myObject.getString("UserID"))
                        .putString("emailid", myObject.getString("EmailID"))
                        .putString("images", myObject.getString("Images")).commit();
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "Invalid mobile no or password.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("Exception", "error " + e.toString());
            Toast.makeText(getApplicationContext(), "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    protected class MyTaskLogin extends AsyncTask<Void, Void, Void> {
        public static final String REQUEST_METHOD = "GET";
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;
        String response;

        @Override
        protected Void doInBackground(Void... voids) {
            StringBuilder builder = new StringBuilder();
            try {
                // Only IOException is caught below; the UnsupportedEncodingException that
                // URLEncoder may throw is a subclass of it.
                URL url = new URL(Urlconstant.baseUrl + Urlconstant.loginUrl + "mobileno=" + URLEncoder.encode(mobile_et.getText().toString().trim(), "UTF-8") + "&password=" + URLEncoder.encode(password_et.getText().toString(), "UTF-8"));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod(REQUEST_METHOD);
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.connect();
                InputStreamReader inputstream = new InputStreamReader(conn.getInputStream());
                BufferedReader reader = new BufferedReader(inputstream);
                String data;
                while ((data = reader.readLine()) != null) {
                    builder.append(data);
                }
                response = builder.toString();
                reader.close();
                inputstream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // No catch wraps this call; parse errors are handled by get_data's own catch.
            get_data(response);
            super.onPostExecute(aVoid);
        }
    }
}
