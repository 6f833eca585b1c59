/*
 * Lets the user ask for a withdrawal from the wallet. onCreate reads the user id and starts
 * MyTaskBalance; its body goes to get_data_bal, which stores the integer balance in bal and
 * pre-fills the saved withdrawal address and type. withdralDialog lets the user pick a type from
 * with_name. The submit button checks the amount, the four fields and bal, then starts MyTask to
 * send set_withdrawal. get_data_withdrawal opens the history screen when the server answers "200".
 * Until the balance reply has been parsed, bal is 0, so any positive amount is refused with the
 * low-balance toast.
 */
package com.example.myapplication;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.myapplication.Adapter.Withdral_Adapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Withdrawal_Activity extends AppCompatActivity {
	ImageView back_img;
	Withdral_Adapter adapter;
	TextView submit_btn,withdral_txt,av_bal_txt;
	EditText fund_et, discription_et,address_etd;
	SharedPreferences pref;
	String email, userid;
	ListView city_lv,currency_lv;
	LinearLayout to_benifi_layout;
	TextView upi_txt;
	String paymentStatus, paymentRefId;
	final int UPI_PAYMENT = 0;
	String phrase_txt = "";
	String TAG = "main";
	/**
	 * List positions from the dialog index into this array directly, so its order must match what
	 * Withdral_Adapter shows.
	 */
	String[] with_name={"Google Pay Number","Phonepe Number","Paytm Number","Bharatpe Number","Airtel Money Number","UPI ID","Amazon Pay Number"};
	/**
	 * This stays 0 until a "200" balance reply with an integer Balance has been parsed.
	 */
	int bal=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdrawl_activity);
		pref = getSharedPreferences("signup", MODE_PRIVATE);
		email = pref.getString("emailid", "");
		userid = pref.getString("userid", "");
		back_img = findViewById(R.id.back_img);
		to_benifi_layout = findViewById(R.id.to_benifi_layout);
		discription_et = findViewById(R.id.discription_et);
		fund_et = findViewById(R.id.fund_et);
		address_etd = findViewById(R.id.address_etd);
		withdral_txt = findViewById(R.id.withdral_txt);
		upi_txt = findViewById(R.id.upi_txt);
		av_bal_txt = findViewById(R.id.av_bal_txt);
		submit_btn = findViewById(R.id.cont_btn);
		submit_btn.setVisibility(View.VISIBLE);
		withdral_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				withdralDialog();
			}
		});
		
		new MyTaskBalance().execute();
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
				// parseInt accepts only an optional sign and digits within int range and throws
				// otherwise. Examples with bal 100 and every field filled: "0" shows the minimum
				// toast, "50" starts MyTask, and "150" shows the low-balance toast.
				if (fund_et.getText().toString().length() > 0 && Integer.parseInt(fund_et.getText().toString()) > 0) {
					// If any of the four fields is empty, nothing happens and no toast is shown.
					if (fund_et.getText().toString().length() > 0 && discription_et.getText().toString().length() > 0 && withdral_txt.getText().toString().length() > 0 && address_etd.getText().toString().length() > 0) {
						if (Integer.parseInt(fund_et.getText().toString()) <= bal) {
							new MyTask().execute();
						} else {
							Toast.makeText(Withdrawal_Activity.this, "Your wallet balance is too low. Please add amount in your wallet.", Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					Toast.makeText(Withdrawal_Activity.this, "Minimum withdrawal amount is greater then 1/-", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		to_benifi_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copies whatever upi_txt currently shows to the clipboard under the label "Copied
				// Text".
				phrase_txt = upi_txt.getText().toString();
				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("Copied Text", phrase_txt);
				clipboard.setPrimaryClip(clip);
				Toast.makeText(Withdrawal_Activity.this, "Copied successfully.", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Parses the balance reply as a JSON object. Each listed non-200 Response code shows its
	 * toast, and "202" shows nothing. The inner catch covers a missing Response key; the outer
	 * getString then throws JSONException, which is caught below. Any other exception, such as one
	 * from a null body, reaches the catch in MyTaskBalance.onPostExecute.
	 */
	public void get_data_bal(String response) {
		try {
			JSONObject rootObj = new JSONObject(response);
			try {
				Log.e("responseeeee", rootObj.getString("Response"));
				if (rootObj.getString("Response").equalsIgnoreCase("400")) {
					Toast.makeText(getApplicationContext(), "Please check Emailid and Password.", Toast.LENGTH_SHORT).show();
				}
				if (rootObj.getString("Response").equalsIgnoreCase("201")) {
					Toast.makeText(getApplicationContext(), "Account does not exists.", Toast.LENGTH_SHORT).show();
				}
				if (rootObj.getString("Response").equalsIgnoreCase("202")) {
				}
				if (rootObj.getString("Response").equalsIgnoreCase("401")) {
					Toast.makeText(getApplicationContext(), "Please enter valid Emailid and Password.", Toast.LENGTH_SHORT).show();
				}
				if (rootObj.getString("Response").equalsIgnoreCase("402")) {
					Toast.makeText(getApplicationContext(), "Please check Emailid and Password.", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception ex) {
				Log.e("Exception", "response 200 error " + ex.toString());
			}
			if (rootObj.getString("Response").equalsIgnoreCase("200")) {
				try {
					// Balance must be an integer string. A value like "150.50" throws here, so bal
					// keeps its old value and the address and type fields are left unset.
					bal = Integer.parseInt(rootObj.getString("Balance"));
					av_bal_txt.setText("₹ " + rootObj.getString("Balance"));
					address_etd.setText(rootObj.getString("WithdrawalAddress"));
					withdral_txt.setText(rootObj.getString("WithdrawalType"));
				} catch (Exception ex) {
					Log.e("Exception", "error " + ex.toString());
				}
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Uses the same Response handling as get_data_bal. Only "200" moves on, starting
	 * Wallet_History_Activity on top of this screen without finishing it.
	 */
	public void get_data_withdrawal(String response) {
		try {
			JSONObject rootObj = new JSONObject(response);
			try {
				Log.e("responseeeee", rootObj.getString("Response"));
				if (rootObj.getString("Response").equalsIgnoreCase("400")) {
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
				}
				if (rootObj.getString("Response").equalsIgnoreCase("201")) {
					Toast.makeText(getApplicationContext(), "UserID Invalid.", Toast.LENGTH_SHORT).show();
				}
				if (rootObj.getString("Response").equalsIgnoreCase("202")) {
				}
				if (rootObj.getString("Response").equalsIgnoreCase("401")) {
					Toast.makeText(getApplicationContext(), "Error.", Toast.LENGTH_SHORT).show();
				}
				if (rootObj.getString("Response").equalsIgnoreCase("402")) {
					Toast.makeText(getApplicationContext(), "Error.", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception ex) {
				Log.e("Exception", "response 200 error " + ex.toString());
			}
			if (rootObj.getString("Response").equalsIgnoreCase("200")) {
				try {
					startActivity(new Intent(Withdrawal_Activity.this, Wallet_History_Activity.class));
				} catch (Exception ex) {
					Log.e("Exception", "error " + ex.toString());
				}
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Shows with_name in a bottom-anchored list dialog. Tapping a row copies that name into
	 * withdral_txt and closes the dialog; the back icon just dismisses it.
	 */
	private void withdralDialog() {

		final Dialog dialog = new Dialog(this, R.style.full_screen_dialog);
		dialog.setCancelable(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.common_list_dialog);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ImageView back_img = dialog.findViewById(R.id.back_img);
		currency_lv = dialog.findViewById(R.id.currency_lv);

		adapter = new Withdral_Adapter(with_name);
		currency_lv.setAdapter(adapter);

		back_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		currency_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					withdral_txt.setText(with_name[position]);
					dialog.dismiss();
				} catch (Exception ex) {
				}
			}
		});

		// Applied last, so the dialog ends up full width and content height at the bottom,
		// replacing the MATCH_PARENT height set above.
		WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
		lWindowParams.copyFrom(dialog.getWindow().getAttributes());
		lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lWindowParams.gravity = Gravity.BOTTOM;
		lWindowParams.windowAnimations = R.style.DialogAnimation;
		dialog.getWindow().setAttributes(lWindowParams);
		dialog.show();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Sends the withdrawal request. It reads the four fields' current text when doInBackground
	 * runs, not when execute is called.
	 */
	protected class MyTask extends AsyncTask<Void, Void, Void> {
		public static final int CONNECTION_TIMEOUT = 15000;
		public static final int READ_TIMEOUT = 15000;
		public static final String REQUEST_METHOD = "GET";
		StringBuilder sb = new StringBuilder();
		int y = 0;
		String response;

		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			URL url = null;
			try {
				// The logged URL shows the raw typed values, unlike the request built below.
				Log.e("status", "https://backend.example/api/webapi.asmx/set_withdrawal?userid=" + userid + "&withdrawalamount=" + fund_et.getText().toString() + "&message=" + discription_et.getText().toString() + "&withdrawaltype=" + withdral_txt.getText().toString() + "&withdrawaladdress=" + address_etd.getText().toString());
				// user-typed values are encoded so they cannot alter the query
				url = new URL("https://backend.example/api/webapi.asmx/set_withdrawal?userid=" + userid + "&withdrawalamount=" + URLEncoder.encode(fund_et.getText().toString(), "UTF-8") + "&message=" + URLEncoder.encode(discription_et.getText().toString(), "UTF-8") + "&withdrawaltype=" + URLEncoder.encode(withdral_txt.getText().toString(), "UTF-8") + "&withdrawaladdress=" + URLEncoder.encode(address_etd.getText().toString(), "UTF-8"));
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
			// A failed request leaves response null; the toast appears, and get_data_withdrawal's
			// exception is swallowed below.
			if (response == null) {
				Toast.makeText(getApplicationContext(),"Network Error.Please try again later.",Toast.LENGTH_SHORT).show();
			}
			try {

				get_data_withdrawal(response);
			} catch (Exception ex) {
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Fetches the available balance once, at screen start. Its only query value is userid, which
	 * is empty when no id is stored.
	 */
	protected class MyTaskBalance extends AsyncTask<Void, Void, Void> {
		public static final int CONNECTION_TIMEOUT = 15000;
		public static final int READ_TIMEOUT = 15000;
		public static final String REQUEST_METHOD = "GET";
		StringBuilder sb = new StringBuilder();
		int y = 0;
		String response;

		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			URL url = null;
			try {
				url = new URL("https://backend.example/api/webapi.asmx/get_availablebalance?userid=" + userid);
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

		/**
		 * On a null body the network toast appears, and the parse failure inside get_data_bal is
		 * absorbed by the catch below.
		 */
		protected void onPostExecute(Void result) {
			if (response == null) {
				Toast.makeText(getApplicationContext(),"Network Error.Please try again later.",Toast.LENGTH_SHORT).show();
			}
			try {

				get_data_bal(response);
			} catch (Exception ex) {
			}
			super.onPostExecute(result);
		}

	}


}
