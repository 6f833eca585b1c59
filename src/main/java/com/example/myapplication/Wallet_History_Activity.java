/*
 * Shows the signed-in user's wallet transactions for a date range. onCreate reads the user id from
 * the "signup" preferences, sets both ends of the range to today's date and starts a MyTask at
 * once. The two calendar dialogs overwrite from_str and to_str, and the Go button starts a fresh
 * MyTask with whatever range is set at that moment. MyTask fetches the body on a background
 * thread, then on the main thread passes it to get_data_history, which turns a JSON array into
 * list rows or shows the no-data image.
 */
package com.example.myapplication;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.agrawalsuneet.dotsloader.loaders.CircularDotsLoader;
import com.example.myapplication.Adapter.Wallet_History_Adapter;
import com.example.myapplication.Getter_Setter.Get_Wallet_History;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Wallet_History_Activity extends AppCompatActivity {
	ImageView back_img, nodata_img;
	ListView web_lv;
	SharedPreferences pref;
	ArrayList<Get_Wallet_History> web_data;
	/**
	 * from_str and to_str are shared by the calendar listeners and MyTask, which reads them only
	 * when doInBackground builds the URL.
	 */
	String email, userid, from_str, to_str;
	CircularDotsLoader loader;
	TextView from_txt, to_txt,go_txt;
	LinearLayout from_layout, to_layout;
	Wallet_History_Adapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallet_history_activity);
		
		// Only API 23 and later get the recoloured status bar; older versions keep the theme's
		// bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorBlack));
		}
		// Missing keys fall back to empty strings, so userid can be "" and the request then
		// carries an empty id.
		pref = getSharedPreferences("signup", MODE_PRIVATE);
		email = pref.getString("emailid", "");
		userid = pref.getString("userid", "");
		
		back_img = findViewById(R.id.back_img);
		web_lv = findViewById(R.id.web_lv);
		// The list stays hidden and the loader visible until the first response has been handled.
		web_lv.setVisibility(View.GONE);
		nodata_img = findViewById(R.id.nodata_img);
		
		from_layout = findViewById(R.id.from_layout);
		to_layout = findViewById(R.id.to_layout);
		from_txt = findViewById(R.id.from_txt);
		to_txt = findViewById(R.id.to_txt);
		go_txt = findViewById(R.id.go_txt);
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
		
		// This default is zero-padded ("MM/dd", e.g. 03/05), while dates picked in the calendar
		// dialogs are not padded (month index 2, day 5 gives ".../3/5").
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
		Date date = new Date();
		String dateStr = format.format(date);
		Log.e("dateeeee", dateStr);
		from_str = dateStr;
		to_str = dateStr;
		// The first fetch starts here, before any listener exists, so it always covers today only.
		new MyTask().execute();
		from_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fromCalenderDialog();
			}
		});
		
		to_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toCalenderDialog();
			}
		});
		
		go_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only emptiness is checked; the order of the two dates and their format are
				// passed to the server as they are.
				if(from_str.length()>0&&to_str.length()>0) {
					new MyTask().execute();
				}else{
					Toast.makeText(Wallet_History_Activity.this,"Please select valid date.",Toast.LENGTH_SHORT).show();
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
	
	/**
	 * Runs on the main thread from MyTask.onPostExecute. It shows the list and hides the loader
	 * before any parsing. The body must then be a JSON array whose elements each hold Date,
	 * Amount, DrCr and Remarks. A missing key or a body that is not an array throws, and the inner
	 * catch shows the no-data image instead.
	 */
	public void get_data_history(String response) {
		try {
			loader.setVisibility(View.GONE);
			web_lv.setVisibility(View.VISIBLE);
			Log.e("stringggg", response);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		try {
			// A new list is built on every call, so the new adapter replaces earlier rows rather
			// than adding to them.
			web_data = new ArrayList<>();
			web_data.clear();
			
			try {
				JSONArray entries = new JSONArray(response);
				for (int i = 0; i < entries.length(); i++) {
					JSONObject entry = entries.getJSONObject(i);
					// Example: a body holding one object with all four keys gives exactly one row.
					// Each value is read with getString, so numbers arrive as text.
					web_data.add(new Get_Wallet_History(entry.getString("Date"), entry.getString("Amount"), entry.getString("DrCr"), entry.getString("Remarks")));
				}
				adapter = new Wallet_History_Adapter(web_data);
				web_lv.setAdapter(adapter);
				// An empty array "[]" parses without error but leaves the list empty, so this
				// branch hides the list and shows the no-data image.
				if (web_data.size() > 0) {
					loader.setVisibility(View.GONE);
					web_lv.setVisibility(View.VISIBLE);
				}else{
					loader.setVisibility(View.GONE);
					web_lv.setVisibility(View.GONE);
					nodata_img.setVisibility(View.VISIBLE);
				}
			} catch (Exception ex) {
				loader.setVisibility(View.GONE);
				web_lv.setVisibility(View.GONE);
				nodata_img.setVisibility(View.VISIBLE);
				Log.e("Exception", ex.toString());
			}
		} catch (Exception ex) {
			try {
				Log.e("Exception", "error " + ex.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	protected class MyTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Both timeouts are in milliseconds, so a connect or a read waits at most 15 seconds
		 * before an IOException.
		 */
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
				Log.e("urllll", "https://backend.example/api/webapi.asmx/get_wallethistory?userid=" + userid + "&fromdate=" + from_str + "&todate=" + to_str);
				// The dates go into the query in yyyy/MM/dd form, or in the unpadded form set by
				// the calendar dialogs.
				url = new URL("https://backend.example/api/webapi.asmx/get_wallethistory?userid=" + userid + "&fromdate=" + from_str + "&todate=" + to_str);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod(REQUEST_METHOD);
				conn.setReadTimeout(READ_TIMEOUT);
				conn.setConnectTimeout(CONNECTION_TIMEOUT);
				conn.connect();
				// For an HTTP error status getInputStream throws an IOException, which leaves
				// response null.
				InputStreamReader inputStreamReader = new InputStreamReader(conn.getInputStream());

				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
				String line;
				StringBuilder builder = new StringBuilder();
				// readLine drops line breaks, so a multi-line body is joined into one string
				// before parsing.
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
			// A null response means the request failed; the toast appears, and get_data_history is
			// still called with null.
			if (response == null) {
				Toast.makeText(getApplicationContext(),"Network Error.Please try again later.",Toast.LENGTH_SHORT).show();
			}
			try {
				get_data_history(response);
			} catch (Exception ex) {
			}
			super.onPostExecute(result);
		}

	}
	
	/**
	 * Opens a calendar anchored to the bottom of the screen. Picking a day sets only the start
	 * date and closes the dialog; no fetch starts until Go is tapped.
	 */
	private void fromCalenderDialog() {

		final Dialog dialog = new Dialog(this, R.style.full_screen_dialog);
		dialog.setCancelable(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.clander_dialog);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		CalendarView calendarView = dialog.findViewById(R.id.calendarView);
		calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
			@Override
			public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
				// CalendarView months are zero-based, hence the +1: month 0 becomes "1".
				String date = year + "/" + (month + 1) + "/" + dayOfMonth;
				Log.e("TAG", "onSelectedDayChange: yyyy/mm/dd:" + date);
				from_txt.setText(date);
				from_str = date;
				dialog.dismiss();
			}
			
			
		});
		
		
		// These attributes are applied after setLayout, so the final size is full width and
		// content height at the bottom, replacing the MATCH_PARENT height set above.
		WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
		lWindowParams.copyFrom(dialog.getWindow().getAttributes());
		lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;

		lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lWindowParams.gravity = Gravity.BOTTOM;
		lWindowParams.windowAnimations = R.style.DialogAnimation;
		dialog.getWindow().setAttributes(lWindowParams);
		dialog.show();
		
	}
	
	/**
	 * Same dialog as fromCalenderDialog, but it writes the end date. Nothing compares it with the
	 * start date.
	 */
	private void toCalenderDialog() {

		final Dialog dialog = new Dialog(this, R.style.full_screen_dialog);
		dialog.setCancelable(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.clander_dialog);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		CalendarView calendarView = dialog.findViewById(R.id.calendarView);
		calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
			@Override
			public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
				String date = year + "/" + (month + 1) + "/" + dayOfMonth;
				Log.e("TAG", "onSelectedDayChange: yyyy/mm/dd:" + date);
				to_txt.setText(date);
				to_str = date;
				dialog.dismiss();
			}
			
			
		});
		
		
		WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
		lWindowParams.copyFrom(dialog.getWindow().getAttributes());
		lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;

		lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lWindowParams.gravity = Gravity.BOTTOM;
		lWindowParams.windowAnimations = R.style.DialogAnimation;
		dialog.getWindow().setAttributes(lWindowParams);
		dialog.show();
		
	}
}
