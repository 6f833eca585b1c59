/*
 * Lets a signed-in user request a fund top-up. onCreate reads the user id saved in the signup
 * preferences. The submit button checks for a positive whole amount, then starts MyTask, which
 * sends the user id and amount as a GET request off the UI thread. onPostExecute passes the reply
 * to get_data_add_fund, which reads its Response code and either shows a toast or opens
 * Wallet_History_Activity.
 */
package com.example.myapplication;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Add_Fund_Activity extends AppCompatActivity {
	ImageView back_img;
	TextView submit_btn;
	EditText fund_et;
	SharedPreferences pref;
	String email, userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_fund_activity);
		// This is the same preferences file that Login_Activity fills after a successful login;
		// empty strings are returned when no login was saved.
		pref = getSharedPreferences("signup", MODE_PRIVATE);
		email = pref.getString("emailid", "");
		userid = pref.getString("userid", "");
		back_img = findViewById(R.id.back_img);
		fund_et = findViewById(R.id.fund_et);
		submit_btn = findViewById(R.id.cont_btn);

		back_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
				finish();
			}
		});

		submit_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The length check runs first, so an empty box shows the toast without being
				// parsed. "0" parses to 0 and also shows the toast, while "250" starts the
				// request.
				if (fund_et.getText().toString().length() > 0 && Integer.parseInt(fund_et.getText().toString()) > 0) {
					new MyTask().execute();
				} else {
					Toast.makeText(Add_Fund_Activity.this, "Minimum amount is greater then 1/-", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Codes are compared as text, ignoring case. "400" and "201" each show a toast, "200" opens
	 * the wallet history, and any other code does nothing.
	 */
	public void get_data_add_fund(String response) {
		try {
			JSONObject rootObj = new JSONObject(response);
			// If the Response key is missing, the inner catch logs it. The 200 check below then
			// throws again and the outer catch prints it, so nothing is shown to the user.
			try {
				Log.e("responseeeee", rootObj.getString("Response"));
				if (rootObj.getString("Response").equalsIgnoreCase("400")) {
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
				}
				if (rootObj.getString("Response").equalsIgnoreCase("201")) {
					Toast.makeText(getApplicationContext(), "UserID Invalid.", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception ex) {
				Log.e("Exception", "response 200 error " + ex.toString());
			}
			if (rootObj.getString("Response").equalsIgnoreCase("200")) {
				try {
					// This activity is not finished here, so back returns to the amount form.
					startActivity(new Intent(Add_Fund_Activity.this, Wallet_History_Activity.class));
				} catch (Exception ex) {
					Log.e("Exception", "error " + ex.toString());
				}
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	protected class MyTask extends AsyncTask<Void, Void, Void> {
		public static final int CONNECTION_TIMEOUT = 15000;
		public static final int READ_TIMEOUT = 15000;
		public static final String REQUEST_METHOD = "GET";
		String response;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The amount is read from the text box on the background thread at send time and
				// URL-encoded; the user id is appended as stored.
				URL url = new URL("https://backend.example/api/webapi.asmx/set_addfund?userid=" + userid + "&amount=" + URLEncoder.encode(fund_et.getText().toString(), "UTF-8"));
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod(REQUEST_METHOD);
				conn.setReadTimeout(READ_TIMEOUT);
				conn.setConnectTimeout(CONNECTION_TIMEOUT);
				conn.connect();
				InputStreamReader inputStreamReader = new InputStreamReader(conn.getInputStream());

				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
				String line;
				StringBuilder builder = new StringBuilder();
				while ((line = bufferedReader.readLine()) != null) {
					builder.append(line);
				}
				response = builder.toString();
				bufferedReader.close();
				inputStreamReader.close();

			} catch (ProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

		protected void onPostExecute(Void result) {
			try {
				get_data_add_fund(response);
			} catch (Exception ex) {
			}
			super.onPostExecute(result);
		}

	}
}
