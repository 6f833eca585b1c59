/*
 * Hosts the main game screen: a WebView page where the user picks a number, a wallet balance
 * fetched on start, and shortcuts to other screens. When the page navigates to a URL carrying a
 * number and a bet id, a bottom dialog opens for the stake. Submitting stores the period, number
 * and amount in fields, checks the amount against the shown wallet balance, then sends the bet in
 * a background task. Both network tasks read the user id from shared preferences and pass their
 * raw JSON responses to handlers that update the UI or restart the main activity.
 */
package com.example.myapplication.Fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.example.myapplication.Add_Fund_Activity;
import com.example.myapplication.Jackport_Activity;
import com.example.myapplication.MainActivity;
import com.example.myapplication.R;
import com.example.myapplication.Result_Activity;
import com.example.myapplication.Team_Activity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Dashboard extends Fragment {
    SharedPreferences pref;
    SharedPreferences.Editor prefedit;
    /**
     * Both values are read from the "signup" preferences; userid goes into every request URL and
     * is empty if it was never saved.
     */
    String email,userid;
    FloatingActionButton drawar_fab;
    /**
     * Holds the balance from the wallet request; the submit handler also parses its text as the
     * funds limit.
     */
    TextView wallet_txt;
    LinearLayout add_layout,result_layout,jackport_layout,team_layout;
    CircleImageView profile_img;
    String image;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dashboard_fragment, container, false);
        // From Android M upward the status bar is drawn by the app in black instead of being
        // translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
        }

        pref=getActivity().getSharedPreferences("signup", Context.MODE_PRIVATE);
        email=pref.getString("emailid","");
        userid=pref.getString("userid","");
        image=pref.getString("images","");

        wallet_txt = v.findViewById(R.id.wallet_txt);
        add_layout = v.findViewById(R.id.add_layout);
        result_layout = v.findViewById(R.id.result_layout);
        jackport_layout = v.findViewById(R.id.jackport_layout);
        team_layout = v.findViewById(R.id.team_layout);


        ProgressDialog progressBar = new ProgressDialog(getActivity());
        progressBar.setMessage("Loading Data...");
        progressBar.setCancelable(false);

        WebView webView=v.findViewById(R.id.webView);
        webView.requestFocus();
        webView.getSettings().setLightTouchEnabled(true);
        // JavaScript must be on for the page to run its script, which is what navigates to the
        // query URL that opens the bid dialog.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.setSoundEffectsEnabled(true);
        webView.loadUrl("https://game.example/index.html");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }

        });
        // Fetches the wallet balance in the background as soon as the view is built; the result
        // lands in wallet_txt.
        new MyTask().execute();
        jackport_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Jackport_Activity.class);
                startActivity(intent);
            }
        });
        add_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Add_Fund_Activity.class);
                startActivity(intent);
            }
        });
        result_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Result_Activity.class);
                startActivity(intent);
            }
        });
        team_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Team_Activity.class);
                startActivity(intent);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String seng_data = request.getUrl()+"";

                // the page passes the picked number and bet id as query parameters
                String []data = seng_data.replace("https://game.example/index.html?","").split("&");
                // A URL such as "...index.html?number=7&betid=123" splits into "number=7" and
                // "betid=123", giving number "7" and betid "123". A URL with no "&" yields one
                // part and opens no dialog.
                if (data.length > 1) {
                    String number =data[0].replace("number=","");
                    String betid =data[1].replace("betid=","");
                    bidDialog(number,betid);
                }
                // The default result lets the WebView load the URL itself, so the page still
                // navigates after the dialog opens.
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        drawar_fab= v.findViewById(R.id.drawar_fab);
        drawar_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer lives as a static field on MainActivity, so this toggle needs that
                // activity to have set it up.
                if (MainActivity.drawer.isDrawerVisible(Gravity.START)) {
                    MainActivity.drawer.closeDrawer(Gravity.START);
                } else {
                    MainActivity.drawer.openDrawer(Gravity.START);
                }
            }
        });
        return v;
    }
    /**
     * Base stake per unit of the multiplier, 10 until a preset button changes it. It is a fragment
     * field, so the last preset survives into later dialogs.
     */
    int press_amt=10;
    /**
     * These are set by the submit handler just before MyTaskBiding runs, and that task reads them
     * from its background thread.
     */
    String periodid,selectednumbers,amount;
    /**
     * Builds and shows the stake dialog for one picked number and bet period. The stake shown
     * equals the base amount times the multiplier text, and presets or the plus and minus buttons
     * rewrite the amount field.
     */
    private void bidDialog(final String number, final String betid) {
        final Dialog dialog = new Dialog(getActivity(), R.style.full_screen_dialog);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.biding_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        final EditText number_et = dialog.findViewById(R.id.number_et);
        final TextView submit_btn = dialog.findViewById(R.id.submit_btn);
        final TextView multi_txt = dialog.findViewById(R.id.multi_txt);
        final TextView minus_btn = dialog.findViewById(R.id.minus_btn);
        final TextView plus_btn = dialog.findViewById(R.id.plus_btn);
        final TextView ten_btn = dialog.findViewById(R.id.ten_btn);
        final TextView fifty_btn = dialog.findViewById(R.id.fifty_btn);
        final TextView hundered_btn = dialog.findViewById(R.id.hundered_btn);
        final TextView five_hundered_btn = dialog.findViewById(R.id.five_hundered_btn);
        final TextView thousand_btn = dialog.findViewById(R.id.thousand_btn);
        final TextView cancel_btn = dialog.findViewById(R.id.cancel_btn);

        CircleImageView s_img = dialog.findViewById(R.id.s_img);

        minus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The multiplier only drops while above 1, so it never goes below 1. With
                // press_amt 50 and a multiplier of 3, minus shows 2 and an amount of 100.
                int val = Integer.parseInt(multi_txt.getText().toString());
                if (val > 1)
                {
                    multi_txt.setText(""+ (val-1));

                    int all_amt = press_amt*(val-1);

                    number_et.setText(""+all_amt);



                }
            }
        });

        plus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper bound applies here: with press_amt 100 and a multiplier of 2, plus
                // shows 3 and an amount of 300.
                int val = Integer.parseInt(multi_txt.getText().toString());

                multi_txt.setText(""+ (val+1));

                int all_amt = press_amt*(val+1);

                number_et.setText(""+all_amt);

            }
        });
        ten_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Presets reset the base and the amount field but leave the multiplier text as it
                // is. After picking 100 with a multiplier of 3, a plus press gives 4 and 400.
                press_amt = 10;
                number_et.setText("10");
            }
        });

        fifty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press_amt = 50;
                number_et.setText("50");
            }
        });

        hundered_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press_amt = 100;
                number_et.setText("100");
            }
        });

        five_hundered_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press_amt = 500;
                number_et.setText("500");
            }
        });

        thousand_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press_amt = 1000;
                number_et.setText("1000");
            }
        });


        // Only the strings "0" through "9" change the image; any other number keeps the layout's
        // default image.
        if (number.equalsIgnoreCase("0"))
        {
            s_img.setImageResource(R.drawable.zero);
        }
        if (number.equalsIgnoreCase("1"))
        {
            s_img.setImageResource(R.drawable.one);
        }
        if (number.equalsIgnoreCase("2"))
        {
            s_img.setImageResource(R.drawable.two);
        }
        if (number.equalsIgnoreCase("3"))
        {
            s_img.setImageResource(R.drawable.three);
        }
        if (number.equalsIgnoreCase("4"))
        {
            s_img.setImageResource(R.drawable.four);
        }
        if (number.equalsIgnoreCase("5"))
        {
            s_img.setImageResource(R.drawable.five);
        }
        if (number.equalsIgnoreCase("6"))
        {
            s_img.setImageResource(R.drawable.six);
        }
        if (number.equalsIgnoreCase("7"))
        {
            s_img.setImageResource(R.drawable.seven);
        }
        if (number.equalsIgnoreCase("8"))
        {
            s_img.setImageResource(R.drawable.eight);
        }
        if (number.equalsIgnoreCase("9"))
        {
            s_img.setImageResource(R.drawable.nine);
        }



        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog closes before validation, so a rejected amount needs a new dialog
                // from the page.
                dialog.dismiss();
                periodid = betid;
                selectednumbers = number;
                amount =number_et.getText().toString();
                try {
                    // The amount field must parse as an int and the balance text as a float.
                    // Amount 200 with balance "150.5" is refused, and text that fails either parse
                    // shows the invalid-information toast instead.
                    if (Integer.parseInt(number_et.getText().toString()) <= Float.parseFloat(wallet_txt.getText().toString()))
                    {
                        new MyTaskBiding().execute();
                    }else {
                        Toast.makeText(getActivity(),"Not sufficient amount. Please add some amount in your wallet.",Toast.LENGTH_SHORT).show();
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(getActivity(),"Please enter valid information.",Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        // Overrides the window attributes so the dialog spans the full width, wraps its height and
        // sits at the bottom with its slide animation.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.DialogAnimation;

        dialog.getWindow().setAttributes(params);
        dialog.show();

    }


    /**
     * Parses the wallet response and shows its "Wallet" value only when "Response" is "200". The
     * other listed codes do nothing, and a missing "Response" key falls to the outer JSONException
     * handler.
     */
    public void get_data_wallet(String output) {
        try {
            Log.e("responseeeee", output);

            JSONObject jo = new JSONObject(output);
            try {
                Log.e("responseeeee", "" + (jo.getString("Response")));
                if (jo.getString("Response").equalsIgnoreCase("400")) {

                }
                if (jo.getString("Response").equalsIgnoreCase("201")) {
                }
                if (jo.getString("Response").equalsIgnoreCase("202")) {
                }
                if (jo.getString("Response").equalsIgnoreCase("401")) {
                }
                if (jo.getString("Response").equalsIgnoreCase("402")) {
                }

            } catch (Exception ex) {
                Log.e("Exception", "response 200 error " + ex.toString());
            }
            if (jo.getString("Response").equalsIgnoreCase("200")) {
                try {

                    wallet_txt.setText(jo.getString("Wallet")+"");


                } catch (Exception ex) {
                    Log.e("Exception", "error " + ex.toString());
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Exception1", "error " + e.toString());
        }
    }


    /**
     * Handles the bet response: "200" reopens MainActivity and finishes the current activity,
     * "405" shows the betting-closed toast, and any other code shows the generic failure toast.
     */
    public void get_data_biding(String output) {
        try {
            Log.e("responseeeee", output);

            JSONObject jo = new JSONObject(output);
            try {
                Log.e("responseeeee", "" + (jo.getString("Response")));
                if (jo.getString("Response").equalsIgnoreCase("400")) {

                }
                if (jo.getString("Response").equalsIgnoreCase("201")) {
                }
                if (jo.getString("Response").equalsIgnoreCase("202")) {
                }
                if (jo.getString("Response").equalsIgnoreCase("401")) {
                }
                if (jo.getString("Response").equalsIgnoreCase("402")) {
                }
                if (jo.getString("Response").equalsIgnoreCase("405")) {
                    // This toast is shown here in the first block, which is why the failure branch
                    // below skips "405" and the message is not shown twice.
                    Toast.makeText(getActivity(),"Bedding time is over. Result is preparing.",Toast.LENGTH_SHORT).show();
                }

            } catch (Exception ex) {
                Log.e("Exception", "response 200 error " + ex.toString());
            }
            if (jo.getString("Response").equalsIgnoreCase("200")) {
                try {
                    // Starting MainActivity afresh and finishing the host rebuilds the dashboard,
                    // which runs MyTask again and refreshes the balance after the bet.
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                     getActivity().finish();


                } catch (Exception ex) {
                    Log.e("Exception", "error " + ex.toString());
                }

            } else if (!jo.getString("Response").equalsIgnoreCase("405")) {
                Toast.makeText(getActivity(),"Something went wrong. Please try again later.",Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Exception1", "error " + e.toString());
        }
    }
    /**
     * Fetches the available wallet balance with a GET request off the main thread, keeping the raw
     * body in response for onPostExecute.
     */
    protected class MyTask extends AsyncTask<Void, Void, Void> {

        StringBuilder sb = new StringBuilder();
        int y = 0;
        String response;

        public static final String REQUEST_METHOD = "GET";
        /**
         * Both timeouts are in milliseconds, so a stalled connect or read fails after 15 seconds.
         */
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... params) {
            // The user id is appended as it is, without going through encodeParam.
            String urlString = "https://game.example/api/webapi.asmx/getavailablewallet?userid="+userid;
            try {
                //create a URL object holding our url
                URL myUrl = new URL(urlString);
                Log.e("urlll",""+urlString);

                //create a connection
                HttpURLConnection connection = (HttpURLConnection)
                        myUrl.openConnection();
                //set the request method to GET
                connection.setRequestMethod(REQUEST_METHOD);
                //set our connection timeout & read time out
                connection.setReadTimeout(READ_TIMEOUT);
                connection.setConnectTimeout(CONNECTION_TIMEOUT);
                //now connect to our destination
                connection.connect();

                // HttpURLConnection throws an IOException here for an error status, so response
                // then stays null.
                InputStreamReader streamReader = new InputStreamReader(connection.getInputStream());
                //create a buffered reader for reading incoming data
                BufferedReader bufferedReader = new BufferedReader(streamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String line = null;
                //while our current line does not equal null (we haven't reached the end of the buffer)
                while ((line = bufferedReader.readLine()) != null) {
                    //append our current line to the string builder
                    stringBuilder.append(line);
                }
                //assign the value of our string
                response = stringBuilder.toString();
                //close our reader
                bufferedReader.close();
                //close the stream reader
                streamReader.close();
            } catch (ProtocolException e) {

                e.printStackTrace();
            } catch (IOException e) {

                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {


                get_data_wallet(response);

            } catch (Exception ex) {
            }

            super.onPostExecute(result);
        }
    }
    /**
     * Encodes a query value as UTF-8 form data, so "a b" becomes "a+b" and "&" becomes "%26" and
     * cannot split the query.
     */
    private static String encodeParam(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, "UTF-8");
    }
    /**
     * Sends the bet with a GET request, using the userid, period, number and amount fields filled
     * in by the submit handler.
     */
    protected class MyTaskBiding extends AsyncTask<Void, Void, Void> {

        StringBuilder sb = new StringBuilder();
        int y = 0;
        String response;

        public static final String REQUEST_METHOD = "GET";
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                //create a URL object holding our url
                String urlString = "https://game.example/api/webapi.asmx/setbetpoint?userid="+encodeParam(userid)+"&periodid="+encodeParam(periodid)+"&number="+encodeParam(selectednumbers)+"&amount="+encodeParam(amount);
                URL myUrl = new URL(urlString);
                Log.e("urlll",""+urlString);

                //create a connection
                HttpURLConnection connection = (HttpURLConnection) myUrl.openConnection();
                //set the request method to GET
                connection.setRequestMethod(REQUEST_METHOD);
                //set our connection timeout & read time out
                connection.setReadTimeout(READ_TIMEOUT);
                connection.setConnectTimeout(CONNECTION_TIMEOUT);
                //now connect to our destination
                connection.connect();

                InputStreamReader streamReader = new InputStreamReader(connection.getInputStream());
                //create a buffered reader for reading incoming data
                BufferedReader bufferedReader = new BufferedReader(streamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String line = null;
                //while our current line does not equal null (we haven't reached the end of the buffer)
                while ((line = bufferedReader.readLine()) != null) {
                    //append our current line to the string builder
                    stringBuilder.append(line);
                }
                //assign the value of our string
                response = stringBuilder.toString();
                //close our reader
                bufferedReader.close();
                //close the stream reader
                streamReader.close();
            } catch (ProtocolException e) {

                e.printStackTrace();
            } catch (IOException e) {

                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {


                get_data_biding(response);

            } catch (Exception ex) {
            }

            super.onPostExecute(result);
        }
    }
}
