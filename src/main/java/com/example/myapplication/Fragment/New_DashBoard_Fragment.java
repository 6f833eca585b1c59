/*
 * Runs a dashboard screen: it checks the stored user with the server, then loads an advert, a list
 * of games, the profile picture, yesterday's results and the balance, and turns taps into
 * navigation or a chain of bottom dialogs. Each request is an inner AsyncTask that does a blocking
 * GET in doInBackground and passes the raw body to a matching get_data_* method on the UI thread.
 * onCreateView starts two chains. In one, validation leads to the version check and possibly the
 * update dialog. In the other, the advert leads to the games list, which then starts the profile,
 * yesterday-result and balance requests. A tapped game's name goes into the static
 * Urlconstant.gamename, which MyTaskValid reads; a 200 reply opens DashboardDialog, and its
 * choices lead on to DashboardCrossingDialog, DashboardCateDialog and the number and Coro
 * activities.
 */
package com.example.myapplication.Fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.agrawalsuneet.dotsloader.loaders.CircularDotsLoader;
import com.example.myapplication.Adapter.Dashboard_List_Adapter;
import com.example.myapplication.Adapter.Yes_Result_Adapter;
import com.example.myapplication.Add_Fund_Activity;
import com.example.myapplication.Betting_Activity;
import com.example.myapplication.Coro3_Activity;
import com.example.myapplication.Coro4_Activity;
import com.example.myapplication.Coro5_Activity;
import com.example.myapplication.Coro6_Activity;
import com.example.myapplication.Coro7_Activity;
import com.example.myapplication.Getter_Setter.Get_Dashboard;
import com.example.myapplication.Getter_Setter.Get_Yes_Result;
import com.example.myapplication.Hurf_Number_Activity;
import com.example.myapplication.Login_Activity;
import com.example.myapplication.MainActivity;
import com.example.myapplication.MyProfile_Activity;
import com.example.myapplication.Number_Activity;
import com.example.myapplication.R;
import com.example.myapplication.Result_Activity;
import com.example.myapplication.Team_Activity;
import com.example.myapplication.Util.Urlconstant;
import com.example.myapplication.Withdrawal_Activity;
import com.facebook.FacebookSdk;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class New_DashBoard_Fragment extends Fragment {

    ImageView back_img;

    ViewGroup header, footer;
    /**
     * Handle on the "signup" preferences file; it supplies userid for every per-user request and
     * is wiped by get_data_valid_user when the server answers 400.
     */
    SharedPreferences pref;
    SharedPreferences.Editor prefedit;
    TextView amount_bal_txt, rate5, rate4, rate3, rate2, rate1;
    LayoutInflater layoutinflater;
    LinearLayout home_layout, add_layout, withdrawl_layout, jackport_layout, result_layout, team_layout, fund_layout;
    /**
     * Read once in onCreateView; userid is appended to the validation, games, balance and profile
     * queries, and an absent key yields an empty string rather than null.
     */
    String userid, email;
    Dashboard_List_Adapter adapter;
    Yes_Result_Adapter yesterday_adapter;
    /**
     * Backs lv and is replaced, not appended to, on each games response; its index 0 matches the
     * first row after any header view, which is why the click handler subtracts the header count.
     */
    ArrayList<Get_Dashboard> web_data;
    /**
     * Backs result_lv, which never gets a header, so a click position maps straight onto this
     * list.
     */
    ArrayList<Get_Yes_Result> yesterday_results;
    ImageView profile_img;
    ListView lv, result_lv;
    /**
     * Lives inside the header view, not the fragment layout, so it is only on screen once
     * get_data_advert adds that header to lv.
     */
    WebView wview;
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Shown at the end of onCreateView and hidden by whichever of get_data_valid_user or
     * get_data_games runs first.
     */
    CircularDotsLoader loader;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself; attaching here too would add it twice.
        View view = inflater.inflate(R.layout.new_dashboard_fragment, container, false);

        // On API 23 and up the translucent status flag is cleared and the system bar background
        // flag set, which setStatusBarColor needs before it will paint the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
        }

        // Both values default to an empty string, so a missing login still sends requests, just
        // with an empty userid parameter.
        pref = getActivity().getSharedPreferences("signup", Context.MODE_PRIVATE);
        email = pref.getString("emailid", "");
        userid = pref.getString("userid", "");

        // commit writes synchronously, so the flag is on disk before the network tasks below
        // start.
        prefedit = pref.edit();
        prefedit.putBoolean("boolean", true);
        prefedit.commit();

        // With plain execute(), AsyncTasks share one serial background queue, so this validation
        // request runs before the advert request queued a few lines below.
        MyTaskValidUser myTaskValidUser = new MyTaskValidUser();
        myTaskValidUser.execute();

        back_img = view.findViewById(R.id.back_img);
        withdrawl_layout = view.findViewById(R.id.withdrawl_layout);
        fund_layout = view.findViewById(R.id.fund_layout);
        lv = view.findViewById(R.id.lv);
        loader = view.findViewById(R.id.loaderDots);
        // Hidden while the views are wired, then made visible again just before the view is
        // returned; a response handler hides it once data arrives.
        loader.setVisibility(View.GONE);

        layoutinflater = getLayoutInflater();
        // Inflated with lv as the parent only so it gets list layout params; it is not attached
        // until get_data_advert calls addHeaderView on a 200 reply.
        header = (ViewGroup) layoutinflater.inflate(R.layout.list_header_activity, lv, false);
        wview = header.findViewById(R.id.wview);

        // Starts the list chain: the advert handler runs first, then MyTaskGames, so any header is
        // in place before the games adapter is set.
        MyTaskAdvert myTaskAdvert = new MyTaskAdvert();
        myTaskAdvert.execute();

        withdrawl_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Withdrawal_Activity.class);
                startActivity(intent);
            }
        });

        add_layout = view.findViewById(R.id.add_layout);
        home_layout = view.findViewById(R.id.home_layout);
        result_layout = view.findViewById(R.id.result_layout);
        jackport_layout = view.findViewById(R.id.jackport_layout);
        team_layout = view.findViewById(R.id.team_layout);
        profile_img = view.findViewById(R.id.profile_img);
        amount_bal_txt = view.findViewById(R.id.amount_bal_txt);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                try {
                    // the advert's header view, if it loaded, comes before the games
                    if (web_data.get(i - lv.getHeaderViewsCount()).getStatus().equals("Active")) {

                        // The static field carries the game name to MyTaskValid, which reads it
                        // only when its doInBackground runs, so rapid taps on two games validate
                        // whichever name was written last.
                        Urlconstant.gamename = web_data.get(i - lv.getHeaderViewsCount()).getGameName();
                        MyTaskValid masterSelect = new MyTaskValid();
                        masterSelect.execute();
                    }
                } catch (Exception e) {
                    Log.e("errorrrrr", e.toString());

                }
            }
        });

        profile_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyProfile_Activity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });

        result_lv = view.findViewById(R.id.result_lv);

        result_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The game name of the tapped row is passed under the "gamename" extra; the
                // result_layout button further down opens the same activity without it.
                Intent intent = new Intent(getActivity(), Result_Activity.class);
                intent.putExtra("gamename", yesterday_results.get(position).getName());
                startActivity(intent);
            }
        });

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggles the navigation drawer held in a static field of MainActivity, so that
                // activity must have set drawer before this button is tapped.
                if (MainActivity.drawer.isDrawerVisible(Gravity.START)) {
                    MainActivity.drawer.closeDrawer(Gravity.START);
                } else {
                    MainActivity.drawer.openDrawer(Gravity.START);
                }
            }
        });

        home_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a fresh MainActivity and finishes the current host instead of returning
                // to an existing one.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });

        // Opens the betting screen on top of the host without finishing it.
        jackport_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Betting_Activity.class);
                startActivity(intent);

            }
        });

        // Opens the add-fund screen; fund_layout below opens the same activity, so both views lead
        // to one destination.
        add_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Add_Fund_Activity.class);
                startActivity(intent);
            }
        });

        result_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), Result_Activity.class);
                startActivity(intent);
            }
        });

        team_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Team_Activity.class);
                startActivity(intent);
            }
        });
        fund_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Add_Fund_Activity.class);
                startActivity(intent);
            }
        });

        // Stays visible until get_data_valid_user or get_data_games hides it; if both requests
        // fail before their handlers reach that line, it keeps spinning.
        loader.setVisibility(View.VISIBLE);

        return view;
    }


    /**
     * Fetches the games list for userid. Every inner task here follows the same pattern: a GET
     * with fixed timeouts, the body joined into response, then onPostExecute passes it to one
     * get_data_* method on the UI thread.
     */
    protected class MyTaskGames extends AsyncTask<Void, Void, Void> {

        /**
         * Each task declares its own copy of these constants; the timeouts are milliseconds, so
         * connecting and each read may each wait up to 15 seconds.
         */
        public static final String REQUEST_METHOD = "GET";
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;

        StringBuilder sb = new StringBuilder();
        int y = 0;
        /**
         * Written on the background thread and read in onPostExecute, which AsyncTask runs after
         * doInBackground, so the value is visible there; it stays null if the request failed.
         */
        String response;

        @Override
        protected Void doInBackground(Void... voids) {

            StringBuilder builder = new StringBuilder();
            try {
                URL url = new URL("https://app.gamehub.example/api/webapi.asmx/get_dashboarddata" +
                        "?userid=" + userid);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                conn.setRequestMethod(REQUEST_METHOD);
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);

                conn.connect();
                // HttpURLConnection throws an IOException from getInputStream for error status
                // codes, so a 4xx or 5xx reply leaves response null rather than holding an error
                // body.
                InputStreamReader inputstream = new InputStreamReader(conn.getInputStream());
                BufferedReader reader = new BufferedReader(inputstream);


                String data = "";

                // readLine strips line breaks, so "[{...},\n{...}]" becomes "[{...},{...}]"; JSON
                // treats those breaks as whitespace, so parsing is unaffected.
                while ((data = reader.readLine()) != null) {
                    builder.append(data);
                }
                response = builder.toString();

                reader.close();
                inputstream.close();

            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the UI thread. Any exception from the handler, for example from a null body,
            // is swallowed, so a failure ends this chain without any message.
            try {

                get_data_games(response);
            } catch (Exception e) {

            }
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onPreExecute() {

        }
    }

    /**
     * Fetches the user's balance; it is started only from get_data_games after the games list
     * parsed, so it never runs if that parse fails.
     */
    protected class MyTaskBalance extends AsyncTask<Void, Void, Void> {

        public static final String REQUEST_METHOD = "GET";
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;

        StringBuilder sb = new StringBuilder();
        int y = 0;
        String response;

        @Override
        protected Void doInBackground(Void... voids) {

            StringBuilder builder = new StringBuilder();
            try {
                URL url = new URL("https://app.gamehub.example/api/webapi.asmx/get_availablebalance" +
                        "?userid=" + userid);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                conn.setRequestMethod(REQUEST_METHOD);
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);

                conn.connect();
                InputStreamReader inputstream = new InputStreamReader(conn.getInputStream());
                BufferedReader reader = new BufferedReader(inputstream);


                String data = "";

                while ((data = reader.readLine()) != null) {
                    builder.append(data);
                }
                response = builder.toString();

                reader.close();
                inputstream.close();

            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {

                get_data_bal(response);
            } catch (Exception e) {

            }
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onPreExecute() {

        }
    }

    /**
     * Fetches yesterday's results from a different host than the other tasks and sends no userid,
     * so every user gets the same list.
     */
    protected class MyTaskYesterdayResult extends AsyncTask<Void, Void, Void> {

        public static final String REQUEST_METHOD = "GET";
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;

        StringBuilder sb = new StringBuilder();
        int y = 0;
        String response;

        @Override
        protected Void doInBackground(Void... voids) {

            StringBuilder builder = new StringBuilder();
            try {
                URL url = new URL("https://results.resulthost.example/api/webapi.asmx/get_gameyesterdayresult");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod(REQUEST_METHOD);
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.connect();
                InputStreamReader inputstream = new InputStreamReader(conn.getInputStream());
                BufferedReader reader = new BufferedReader(inputstream);

                String data = "";
                while ((data = reader.readLine()) != null) {
                    builder.append(data);
                }
                response = builder.toString();
                reader.close();
                inputstream.close();

            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                get_data_yesterday_result(response);
            } catch (Exception e) {

            }
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onPreExecute() {

        }
    }

    /**
     * Fetches the profile record for userid so get_data_profile can load the profile picture; it
     * is also started only after a successful games parse.
     */
    protected class MyTaskProfile extends AsyncTask<Void, Void, Void> {

        public static final String REQUEST_METHOD = "GET";
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;

        StringBuilder sb = new StringBuilder();
        int y = 0;
        String response;

        @Override
        protected Void doInBackground(Void... voids) {

            StringBuilder builder = new StringBuilder();
            try {
                URL url = new URL("https://app.gamehub.example/api/webapi.asmx/get_profile?userid=" + userid);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod(REQUEST_METHOD);
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.connect();
                InputStreamReader inputstream = new InputStreamReader(conn.getInputStream());
                BufferedReader reader = new BufferedReader(inputstream);

                String data = "";
                while ((data = reader.readLine()) != null) {
                    builder.append(data);
                }
                response = builder.toString();
                reader.close();
                inputstream.close();

            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                get_data_profile(response);
            } catch (Exception e) {

            }
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onPreExecute() {

        }
    }

    /**
     * First task in the list chain; its onPostExecute always goes on to MyTaskGames once
     * get_data_advert has run or failed.
     */
    protected class MyTaskAdvert extends AsyncTask<Void, Void, Void> {

        public static final String REQUEST_METHOD = "GET";
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;

        StringBuilder sb = new StringBuilder();
        int y = 0;
        String response;

        @Override
        protected Void doInBackground(Void... voids) {
            StringBuilder builder = new StringBuilder();

            try {
                URL url = new URL("https://app.gamehub.example/api/webapi.asmx/gettopadvertisement");
                Log.e("urlllll", "https://app.gamehub.example/api/webapi.asmx/gettopadvertisement");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod(REQUEST_METHOD);
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.connect();
                InputStreamReader inputstream = new InputStreamReader(conn.getInputStream());
                BufferedReader reader = new BufferedReader(inputstream);
                String data = "";
                while ((data = reader.readLine()) != null) {
                    builder.append(data);
                }
                response = builder.toString();
                reader.close();
                inputstream.close();

            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                get_data_advert(response);
            } catch (Exception e) {

            }
            // the games load whether or not the advert did
            MyTaskGames myTaskGames = new MyTaskGames();
            // Starting the games request here, not in onCreateView, ensures addHeaderView in
            // get_data_advert has already run before get_data_games calls setAdapter on lv.
            myTaskGames.execute();
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onPreExecute() {

        }
    }

    /**
     * Fetches the latest version number; it is started only by get_data_valid_user after a 200
     * validation reply.
     */
    protected class MyTaskVersion extends AsyncTask<Void, Void, Void> {

        public static final String REQUEST_METHOD = "GET";
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;

        StringBuilder sb = new StringBuilder();
        int y = 0;
        String response;

        @Override
        protected Void doInBackground(Void... voids) {

            StringBuilder builder = new StringBuilder();
            try {
                URL url = new URL("https://app.gamehub.example/api/webapi.asmx/getversion");
                Log.e("urlllll", "https://app.gamehub.example/api/webapi.asmx/getversion");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                conn.setRequestMethod(REQUEST_METHOD);
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);

                conn.connect();
                InputStreamReader inputstream = new InputStreamReader(conn.getInputStream());
                BufferedReader reader = new BufferedReader(inputstream);


                String data = "";

                while ((data = reader.readLine()) != null) {
                    builder.append(data);
                }
                response = builder.toString();

                reader.close();
                inputstream.close();

            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                get_data_version(response);
            } catch (Exception e) {

            }
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onPreExecute() {

        }
    }

    /**
     * Checks whether the game chosen in the list can still be played; it is started from the lv
     * click handler after Urlconstant.gamename is set.
     */
    protected class MyTaskValid extends AsyncTask<Void, Void, Void> {

        public static final String REQUEST_METHOD = "GET";
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;

        StringBuilder sb = new StringBuilder();
        int y = 0;
        String response;

        @Override
        protected Void doInBackground(Void... voids) {

            StringBuilder builder = new StringBuilder();
            try {
                // The game name is taken from the static field at request time and appended as the
                // gamename query value.
                URL url = new URL("https://app.gamehub.example/api/webapi.asmx/get_validatelasttime?gamename=" + Urlconstant.gamename);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                conn.setRequestMethod(REQUEST_METHOD);

                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);

                conn.connect();
                InputStreamReader inputstream = new InputStreamReader(conn.getInputStream());
                BufferedReader reader = new BufferedReader(inputstream);


                String data = "";

                while ((data = reader.readLine()) != null) {
                    builder.append(data);
                }
                response = builder.toString();

                reader.close();
                inputstream.close();

            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                get_data_valid(response);

            } catch (Exception e) {

            }
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onPreExecute() {

        }
    }

    /**
     * Builds the games list from a JSON array. On success it sets the lv adapter and then starts
     * the profile, yesterday-result and balance requests; on any parse failure those three
     * requests are never started.
     */
    public void get_data_games(String str) {

        try {
            // The loader is hidden and lv shown before parsing, so even a failed or null response
            // clears the spinner.
            loader.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
            Log.e("stringggg", str);

            try {
                web_data = new ArrayList<Get_Dashboard>();
                web_data.clear();
                try {
                    // A body such as "[{...},{...}]" gives two iterations; a body that is not a
                    // JSON array throws here, leaving web_data empty and lv without a new adapter.
                    JSONArray jarray = new JSONArray(str);
                    for (int i = 0; i < jarray.length(); i++) {

                        JSONObject object = jarray.getJSONObject(i);
                        // Every one of the eight keys is read with getString, which throws if a
                        // key is missing, so one incomplete object discards the whole list and
                        // skips the follow-up tasks.
                        web_data.add(new Get_Dashboard(object.getString("GameName"), object.getString("Rate"),
                                object.getString("OldResult"), object.getString("NewResult"),
                                object.getString("ResultTime"), object.getString("LastPlay"),
                                object.getString("Status"), object.getString("Response")));
                    }

                    // A new adapter is created over the fresh list each time instead of notifying
                    // an existing one.
                    adapter = new Dashboard_List_Adapter(web_data);
                    lv.setAdapter(adapter);
                    // These three requests join the serial AsyncTask queue in this order, so the
                    // profile result is applied first and the balance last.
                    MyTaskProfile myTaskProfile = new MyTaskProfile();
                    myTaskProfile.execute();

                    MyTaskYesterdayResult myTaskYesterdayResult = new MyTaskYesterdayResult();
                    myTaskYesterdayResult.execute();

                    MyTaskBalance myTaskBalance = new MyTaskBalance();
                    myTaskBalance.execute();

                } catch (Exception e) {
                    Log.e("Exception", e.toString());
                }

            } catch (Exception e) {
                Log.e("Exception", "error " + e.toString());

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the balance when the reply's Response field is "200". A reply that is not a JSON
     * object, or lacks Response, ends in the outer catch and leaves the text unchanged.
     */
    public void get_data_bal(String str) {
        try {
            JSONObject myObject = new JSONObject(str);

            try {
                Log.e("responseeeee", myObject.getString("Response"));
                if (myObject.getString("Response").equalsIgnoreCase("400")) {


                }

            } catch (Exception e) {
                // Reached when the Response key is missing; the getString on the next branch then
                // throws as well, so the outer catch ends the method.
                Toast.makeText(getActivity(), "response 200 error " + e, Toast.LENGTH_SHORT).show();

            }
            // The match ignores case, so "200" must arrive as a string or a number that getString
            // renders the same way.
            if (myObject.getString("Response").equalsIgnoreCase("200")) {
                try {
                    // The balance text is used as sent, prefixed with the escaped currency symbol
                    // and a space; a reply with Balance "250" shows the symbol followed by " 250".
                    amount_bal_txt.setText("\u20B9 " + myObject.getString("Balance"));
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "error im login " + e, Toast.LENGTH_SHORT).show();

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills result_lv from a JSON array of yesterday's results. Each object needs all six keys, or
     * the whole list is dropped and the previous adapter, if any, stays in place.
     */
    public void get_data_yesterday_result(String str) {
        try {
            Log.e("stringggg", str);
            try {
                yesterday_results = new ArrayList<Get_Yes_Result>();
                yesterday_results.clear();

                try {
                    JSONArray jarray = new JSONArray(str);
                    for (int i = 0; i < jarray.length(); i++) {

                        JSONObject object = jarray.getJSONObject(i);
                        // Argument order follows the Get_Yes_Result constructor: Images,
                        // ResultTime, Name, Result, Distribute, then Response.
                        yesterday_results.add(new Get_Yes_Result(object.getString("Images"),
                                object.getString("ResultTime"),
                                object.getString("Name"),
                                object.getString("Result"),
                                object.getString("Distribute"),
                                object.getString("Response")));
                    }

                    // Set only after the full array parsed, so result_lv never shows a partial
                    // list.
                    yesterday_adapter = new Yes_Result_Adapter(yesterday_results);
                    result_lv.setAdapter(yesterday_adapter);

                } catch (Exception e) {
                    Log.e("Exception", e.toString());
                }

            } catch (Exception e) {
                Log.e("Exception", "error " + e.toString());

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reacts to the profile reply. Codes 400, 401 and 402 each raise a fixed toast through the
     * application context from FacebookSdk; on 200 the URL in Images is loaded into profile_img.
     */
    public void get_data_profile(String str) {
        try {

            JSONObject myObject = new JSONObject(str);

            try {
                Log.e("responseeeee", myObject.getString("Response"));

                // Each code is tested separately instead of with else-if, but the values are
                // distinct, so at most one toast appears.
                if (myObject.getString("Response").equalsIgnoreCase("400")) {

                    Toast.makeText(FacebookSdk.getApplicationContext(), "SomeThing went wrong.Please try again later.", Toast.LENGTH_SHORT).show();


                }
                if (myObject.getString("Response").equalsIgnoreCase("401")) {
                    Toast.makeText(FacebookSdk.getApplicationContext(), "Refferal not exists.Please try again later.", Toast.LENGTH_SHORT).show();

                }
                if (myObject.getString("Response").equalsIgnoreCase("402")) {

                    Toast.makeText(FacebookSdk.getApplicationContext(), "Mobile no already registered.Please try again later.", Toast.LENGTH_SHORT).show();

                }

            } catch (Exception e) {
                Log.e("Exception", "response 200 error " + e.toString());

            }
            // getString is called again here outside the inner try, so a missing Response key ends
            // in the outer JSONException catch.
            if (myObject.getString("Response").equalsIgnoreCase("200")) {

                try {
                    // fetch downloads the image into Picasso's cache without a target; only on
                    // success does a second load place it in profile_img, which then comes from
                    // the cache. On error the old image stays.
                    Picasso.with(FacebookSdk.getApplicationContext()).load(myObject.getString("Images")).noFade().fetch(new Callback() {
                        @Override
                        public void onSuccess() {

                            try {
                                // myObject is captured by the callback, so the Images value read
                                // here is the same one fetched above.
                                Picasso.with(FacebookSdk.getApplicationContext()).load(myObject.getString("Images")).into(profile_img);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    });

                } catch (Exception e) {
                    Log.e("Exception", "error " + e.toString());

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the advert reply. The error codes show the same toasts as the profile handler, and a
     * 200 reply fills the WebView with the HTML in Description and adds the header to lv.
     */
    public void get_data_advert(String str) {
        try {

            JSONObject myObject = new JSONObject(str);
            try {
                Log.e("responseeeee", myObject.getString("Response"));

                if (myObject.getString("Response").equalsIgnoreCase("400")) {

                    Toast.makeText(FacebookSdk.getApplicationContext(), "SomeThing went wrong.Please try again later.", Toast.LENGTH_SHORT).show();

                }
                if (myObject.getString("Response").equalsIgnoreCase("401")) {

                    Toast.makeText(FacebookSdk.getApplicationContext(), "Refferal not exists.Please try again later.", Toast.LENGTH_SHORT).show();

                }
                if (myObject.getString("Response").equalsIgnoreCase("402")) {

                    Toast.makeText(FacebookSdk.getApplicationContext(), "Mobile no already registered.Please try again later.", Toast.LENGTH_SHORT).show();

                }

            } catch (Exception e) {
                Log.e("Exception", "response 200 error " + e.toString());

            }
            // Any reply other than "200" leaves lv without a header, so the game click offset
            // becomes zero and row i maps to web_data index i.
            if (myObject.getString("Response").equalsIgnoreCase("200")) {

                try {

                    String summary = myObject.getString("Description");
                    // loadData takes the Description text as an HTML document, with text/html as
                    // its MIME type and UTF-8 as its encoding.
                    wview.loadData(summary, "text/html", "UTF-8");

                    // Must run before lv gets its adapter; MyTaskAdvert calls MyTaskGames only
                    // after this handler returns, which keeps that order.
                    lv.addHeaderView(header);

                } catch (Exception e) {
                    Log.e("Exception", "error " + e.toString());
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the server's version with Urlconstant.version and opens the update dialog when the
     * server's is higher. The error codes show the same fixed toasts as the other handlers.
     */
    public void get_data_version(String str) {
        try {

            JSONObject myObject = new JSONObject(str);
            try {
                Log.e("responseeeee", myObject.getString("Response"));

                if (myObject.getString("Response").equalsIgnoreCase("400")) {

                    Toast.makeText(FacebookSdk.getApplicationContext(), "SomeThing went wrong.Please try again later.", Toast.LENGTH_SHORT).show();

                }
                if (myObject.getString("Response").equalsIgnoreCase("401")) {

                    Toast.makeText(FacebookSdk.getApplicationContext(), "Refferal not exists.Please try again later.", Toast.LENGTH_SHORT).show();

                }
                if (myObject.getString("Response").equalsIgnoreCase("402")) {

                    Toast.makeText(FacebookSdk.getApplicationContext(), "Mobile no already registered.Please try again later.", Toast.LENGTH_SHORT).show();

                }

            } catch (Exception e) {
                Log.e("Exception", "response 200 error " + e.toString());

            }
            if (myObject.getString("Response").equalsIgnoreCase("200")) {
                try {

                    // Version arrives as text and is parsed as an int: with "7" from the server
                    // and 6 in the app, 7 > 6 opens the dialog; an equal or lower number does
                    // nothing, and a non-numeric value throws and is only logged.
                    if (Integer.parseInt(myObject.getString("Version")) > Urlconstant.version) {
                        updateDialog();
                    }

                } catch (Exception e) {
                    Log.e("Exception", "error " + e.toString());

                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bottom dialog with two choices. Each choice closes it and opens DashboardCateDialog with its
     * own label, which travels on as the "where" extra.
     */
    private void DashboardCrossingDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.full_screen_dialog);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dashboard_dialog2);
        // Sets a full-screen size first; the layout params applied just before show() then change
        // the height to wrap content and pin the dialog to the bottom.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        LinearLayout full_layout = dialog.findViewById(R.id.full_layout);
        LinearLayout jodacorosing_layout = dialog.findViewById(R.id.jodacorosing_layout);

        full_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The label is passed through unchanged to every Coro activity started from the
                // next dialog.
                DashboardCateDialog("Full Corossing");
            }
        });

        jodacorosing_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                DashboardCateDialog("Joda Cut Corossing");
            }
        });

        // Same bottom-sheet setup in every dialog here: copy the current window attributes, then
        // override width, height, gravity and the enter and exit animation style before show().
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(wmlp);
        dialog.show();
    }

    /**
     * First dialog after a game passes validation. jodi_layout and hurf_layout each close it and
     * open an activity directly; corosing_layout closes it and opens the second-level
     * DashboardCrossingDialog.
     */
    private void DashboardDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.full_screen_dialog);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dashboard_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        LinearLayout jodi_layout = dialog.findViewById(R.id.jodi_layout);
        LinearLayout corosing_layout = dialog.findViewById(R.id.corosing_layout);
        LinearLayout hurf_layout = dialog.findViewById(R.id.hurf_layout);

        jodi_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // No extras are added, so the number screen relies on shared state such as
                // Urlconstant.gamename rather than the intent.
                Intent intent = new Intent(getActivity(), Number_Activity.class);
                startActivity(intent);
            }
        });

        corosing_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The current dialog is dismissed before the next one is built, so only one of
                // these dialogs is on screen at a time.
                DashboardCrossingDialog();
            }
        });

        hurf_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                Intent intent = new Intent(getActivity(), Hurf_Number_Activity.class);
                startActivity(intent);
            }
        });

        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(wmlp);
        dialog.show();
    }

    /**
     * Third-level dialog with five options. Each starts its own Coro activity with two extras:
     * "where" is the label from DashboardCrossingDialog and "hurfwhere" is a fixed text for that
     * option.
     */
    private void DashboardCateDialog(final String full_corossing) {
        final Dialog dialog = new Dialog(getActivity(), R.style.full_screen_dialog);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dashboard_subcate_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        LinearLayout coro3_layout = dialog.findViewById(R.id.coro3_layout);
        LinearLayout coro4_layout = dialog.findViewById(R.id.coro4_layout);
        LinearLayout coro5_layout = dialog.findViewById(R.id.coro5_layout);
        LinearLayout coro6_layout = dialog.findViewById(R.id.coro6_layout);
        LinearLayout coro7_layout = dialog.findViewById(R.id.coro7_layout);

        coro3_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), Coro3_Activity.class);
                // full_corossing is final so the anonymous listeners can capture it; each listener
                // passes it on unchanged.
                intent.putExtra("where", full_corossing);
                intent.putExtra("hurfwhere", "3 Hurf Corosing");
                startActivity(intent);

            }
        });

        coro4_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), Coro4_Activity.class);
                intent.putExtra("where", full_corossing);
                intent.putExtra("hurfwhere", "4 Hurf Corosing");
                startActivity(intent);
            }
        });


        coro5_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), Coro5_Activity.class);
                intent.putExtra("where", full_corossing);
                intent.putExtra("hurfwhere", "5 Hurf Corosing");
                startActivity(intent);
            }
        });


        coro6_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), Coro6_Activity.class);
                intent.putExtra("where", full_corossing);
                intent.putExtra("hurfwhere", "6 Hurf Corosing");
                startActivity(intent);
            }
        });


        coro7_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), Coro7_Activity.class);
                intent.putExtra("where", full_corossing);
                intent.putExtra("hurfwhere", "7 Hurf Corosing");
                startActivity(intent);
            }
        });


        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(wmlp);
        dialog.show();
    }

    /**
     * Shown when the server reports a newer version. It cannot be cancelled with back or an
     * outside tap, and its button does not dismiss it, so the dialog stays up until the user
     * leaves the screen.
     */
    private void updateDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.full_screen_dialog);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.warning_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);


        TextView confirm_btn = dialog.findViewById(R.id.confirm_btn);

        // Opens the download link in whatever app handles ACTION_VIEW for that URL; the dialog
        // remains open after the intent is sent.
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://gamehub.example/application.apk"));
                    startActivity(intent);

                } catch (ActivityNotFoundException anfe) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://gamehub.example/application.apk"));
                    startActivity(intent);
                }
            }
        });

        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(wmlp);
        dialog.show();
    }

    /**
     * Bottom dialog using the coming-soon layout; it is not cancellable, so its button is the only
     * way to close it.
     */
    private void WarningDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.full_screen_dialog);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comming_soon_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);


        TextView confirm_btn = dialog.findViewById(R.id.confirm_btn);

        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });


        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(wmlp);
        dialog.show();
    }

    /**
     * Handles the game-validation reply for the game named in Urlconstant.gamename. Codes 401, 400
     * and 201 each raise a fixed toast, and only "200" opens DashboardDialog to continue.
     */
    public void get_data_valid(String str) {
        try {
            JSONObject myObject = new JSONObject(str);

            try {
                Log.e("responseeeee", myObject.getString("Response"));

                if (myObject.getString("Response").equalsIgnoreCase("401")) {
                    Toast.makeText(FacebookSdk.getApplicationContext(), "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();

                }
                if (myObject.getString("Response").equalsIgnoreCase("400")) {
                    Toast.makeText(FacebookSdk.getApplicationContext(), "Game Name not found.", Toast.LENGTH_SHORT).show();

                }
                if (myObject.getString("Response").equalsIgnoreCase("201")) {
                    Toast.makeText(FacebookSdk.getApplicationContext(), "Timeout. Please try again later.", Toast.LENGTH_SHORT).show();

                }
            } catch (Exception e) {
                // Only a missing Response key reaches here; the getString on the next branch then
                // throws again and the outer catch ends the method.
                Toast.makeText(getActivity(), "response 200 error " + e, Toast.LENGTH_SHORT).show();

            }
            // Only an exact "200", ignoring case, continues; any other code not matched above does
            // nothing visible.
            if (myObject.getString("Response").equalsIgnoreCase("200")) {

                try {
                    DashboardDialog();
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Something went wrong. Please try again later." + e, Toast.LENGTH_SHORT).show();

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts on the login validation reply. A 200 reply queues the version check, a 400 reply logs
     * the user out, and any other code only hides the loader.
     */
    public void get_data_valid_user(String str) {
        try {
            Log.e("responseeeee", str);
            // Hidden before parsing, so the spinner clears even when the body is not valid JSON;
            // the catch below hides it again for that case.
            loader.setVisibility(View.GONE);
            JSONObject myObject = new JSONObject(str);

            try {
                Log.e("responseeeee", myObject.getString("Response"));

            } catch (Exception e) {
                Toast.makeText(getActivity(), "response 200 error " + e, Toast.LENGTH_SHORT).show();
            }

            if (myObject.getString("Response").equalsIgnoreCase("200")) {

                try {
                    MyTaskVersion myTaskVersion = new MyTaskVersion();
                    myTaskVersion.execute();
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Something went wrong. Please try again later." + e, Toast.LENGTH_SHORT).show();

                }
            } else if (myObject.getString("Response").equalsIgnoreCase("400")) {
                // clear() removes every key in the "signup" file, including userid and the
                // "boolean" flag set in onCreateView, so the next launch starts without a stored
                // user.
                prefedit = pref.edit();
                prefedit.clear();
                prefedit.commit();

                // Login_Activity is started and the host finished, so back navigation cannot
                // return to the dashboard after the logout.
                startActivity(new Intent(FacebookSdk.getApplicationContext(), Login_Activity.class));
                getActivity().finish();
            }

        } catch (JSONException e) {
            loader.setVisibility(View.GONE);
            e.printStackTrace();
            Log.e("Exception1", "error " + e.toString());
        }
    }

    /**
     * Validates the stored userid with the server. It is the first task onCreateView starts, and
     * its reply decides between the version check and a forced return to the login screen.
     */
    protected class MyTaskValidUser extends AsyncTask<Void, Void, Void> {

        public static final String REQUEST_METHOD = "GET";
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;

        StringBuilder sb = new StringBuilder();
        int y = 0;
        String response;

        @Override
        protected Void doInBackground(Void... voids) {

            StringBuilder builder = new StringBuilder();
            try {
                // The userid read from preferences is appended as the only query parameter; an
                // empty value is still sent.
                URL url = new URL("https://app.gamehub.example/api/webapi.asmx/validatelogin?userid=" + userid);
                Log.e("urlll", "https://app.gamehub.example/api/webapi.asmx/validatelogin?userid=" + userid);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                conn.setRequestMethod(REQUEST_METHOD);

                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);

                conn.connect();
                InputStreamReader inputstream = new InputStreamReader(conn.getInputStream());
                BufferedReader reader = new BufferedReader(inputstream);


                String data = "";

                while ((data = reader.readLine()) != null) {
                    builder.append(data);
                }
                response = builder.toString();

                reader.close();
                inputstream.close();

            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                // If the request failed, response is null and whatever get_data_valid_user throws
                // is swallowed here, so neither the version check nor the logout happens.
                get_data_valid_user(response);

            } catch (Exception e) {

            }
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onPreExecute() {

        }
    }


}
