/*
 * Lets a signed-in user pick a grid cell, choose one of three placement options and an amount, and
 * submit them as a bid to a remote web service. On creation the activity reads the user id from
 * the "signup" preferences and starts a background balance fetch; get_data_bal stores the returned
 * balance in availBalance, and the submit handler later compares the entered amount against it.
 * Tapping a grid item opens HurfDialog, whose choice sets hurfwhere and opens bidDialog;
 * submitting copies the number and amount into fields that MyTaskBiding reads when it builds its
 * request, and get_data_biding acts on the service's Response code. Because the dialogs and the
 * background task share selectednumbers, amount and hurfwhere, those fields must be set before the
 * task starts.
 */
package com.example.myapplication;

import android.app.Dialog;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.myapplication.Adapter.Hurf_Number_Adapter;
import com.example.myapplication.Util.Urlconstant;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import static com.example.myapplication.Util.Urlconstant.encodeParam;

import org.json.JSONException;
import org.json.JSONObject;

public class Hurf_Number_Activity extends AppCompatActivity {
    SharedPreferences pref;
    String userid;
    ImageView back_img;
    GridView gridview;
    Hurf_Number_Adapter adapter;
    /**
     * Base amount per multiplier step. It starts at 50 and is replaced by whichever preset button
     * was tapped last. It lives on the activity, so a preset chosen in one bid dialog carries over
     * into the next one.
     */
    int press_amt=50;
    String selectednumbers,amount,hurfwhere,where;
    /**
     * Starts at "0", so the submit check rejects every bid until get_data_bal stores a fetched
     * balance. It is kept as text and parsed with Float.parseFloat only at submit time.
     */
    String availBalance = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hurf_number_activity);
        pref = getSharedPreferences("signup", MODE_PRIVATE);
        userid = pref.getString("userid","");
        back_img = findViewById(R.id.back_img);
        gridview = findViewById(R.id.gridview);
        adapter = new Hurf_Number_Adapter();
        gridview.setAdapter(adapter);
        // The balance is fetched once per activity creation. A bid submitted before the reply
        // arrives is compared against the initial "0".
        new MyTaskBalance().execute();
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position becomes the bid number, which bidDialog receives as its
                // decimal text, for example position 3 becomes "3".
                HurfDialog(position);
            }
        });
    }

    /**
     * Shows a bottom-anchored sheet with three options. Each option closes the sheet, records its
     * label in hurfwhere and opens the amount dialog for the same position. The label is sent
     * verbatim as the anderbaher request parameter, so its exact text matters to the service.
     */
    private void HurfDialog(final int position) {
        final Dialog dialog = new Dialog(Hurf_Number_Activity.this, R.style.full_screen_dialog);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.hurf_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout anderLayout = dialog.findViewById(R.id.ander_layout);
        LinearLayout baherLayout = dialog.findViewById(R.id.baher_layout);
        LinearLayout anderBaherLayout = dialog.findViewById(R.id.ander_baher_layout);
        anderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                hurfwhere="";
                hurfwhere = "Ander";
                bidDialog(position+"");
            }
        });
        baherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                hurfwhere="";
                hurfwhere = "Baher";
                bidDialog(position+"");
            }
        });
        anderBaherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                hurfwhere="";
                hurfwhere = "Ander Baher";
                bidDialog(position+"");
            }
        });
        // Copying the current window attributes first keeps the dialog's other settings while
        // width, height, gravity and animation are overridden. This turns the full-screen style
        // into a bottom sheet sized to its content, replacing the MATCH_PARENT height set earlier.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wmlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(wmlp);
        dialog.show();
    }

    /**
     * Builds the amount dialog for one number. It has a text field holding the amount, a
     * multiplier label with plus and minus, preset buttons, and submit and cancel. After plus or
     * minus the field shows press_amt times the multiplier. Presets set press_amt and the field,
     * but leave the multiplier label unchanged.
     */
    private void bidDialog(final String number) {
        final Dialog biddingDialog = new Dialog(Hurf_Number_Activity.this, R.style.full_screen_dialog);
        biddingDialog.setCancelable(true);
        biddingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        biddingDialog.setContentView(R.layout.hurf_biding_dialog);
        biddingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final EditText number_et = biddingDialog.findViewById(R.id.number_et);
        TextView submitBtn = biddingDialog.findViewById(R.id.submit_btn);
        final TextView multi_txt = biddingDialog.findViewById(R.id.multi_txt);
        TextView minusBtn = biddingDialog.findViewById(R.id.minus_btn);
        TextView plusBtn = biddingDialog.findViewById(R.id.plus_btn);
        TextView ten_btn = biddingDialog.findViewById(R.id.ten_btn);
        TextView two_hundered_btn = biddingDialog.findViewById(R.id.two_hundered_btn);
        TextView three_hundered_btn = biddingDialog.findViewById(R.id.three_hundered_btn);
        TextView four_hundered_btn = biddingDialog.findViewById(R.id.four_hundered_btn);
        TextView hundered_btn = biddingDialog.findViewById(R.id.hundered_btn);
        TextView five_hundered_btn = biddingDialog.findViewById(R.id.five_hundered_btn);
        TextView thousand_btn = biddingDialog.findViewById(R.id.thousand_btn);
        TextView two_thousand_btn = biddingDialog.findViewById(R.id.two_thousand_btn);
        TextView three_thousand_btn = biddingDialog.findViewById(R.id.three_thousand_btn);
        TextView four_thousand_btn = biddingDialog.findViewById(R.id.four_thousand_btn);
        TextView five_thousand_btn = biddingDialog.findViewById(R.id.five_thousand_btn);
        TextView cancelBtn = biddingDialog.findViewById(R.id.cancel_btn);
        CircleImageView s_img = biddingDialog.findViewById(R.id.s_img);
        // Picks the picture for the numbers "0" through "10"; for any other number the image stays
        // as the layout defines it. The checks are separate ifs, but at most one can match because
        // the strings differ.
        if(number.equalsIgnoreCase("0")) {
            s_img.setImageResource(R.drawable.zero);
        }if(number.equalsIgnoreCase("1")) {
            s_img.setImageResource(R.drawable.one);
        }if(number.equalsIgnoreCase("2")) {
            s_img.setImageResource(R.drawable.two);
        }if(number.equalsIgnoreCase("3")) {
            s_img.setImageResource(R.drawable.three);
        }if(number.equalsIgnoreCase("4")) {
            s_img.setImageResource(R.drawable.four);
        }if(number.equalsIgnoreCase("5")) {
            s_img.setImageResource(R.drawable.five);
        }if(number.equalsIgnoreCase("6")) {
            s_img.setImageResource(R.drawable.six);
        }if(number.equalsIgnoreCase("7")) {
            s_img.setImageResource(R.drawable.seven);
        }if(number.equalsIgnoreCase("8")) {
            s_img.setImageResource(R.drawable.eight);
        }if(number.equalsIgnoreCase("9")) {
            s_img.setImageResource(R.drawable.nine);
        }if(number.equalsIgnoreCase("10")) {
            s_img.setImageResource(R.drawable.ten);
        }

        minusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label text is the only record of the multiplier, so it is parsed back on
                // each tap; minus stops at 1. Example: with press_amt 100 and label 3, a tap sets
                // the label to 2 and the field to 200.
                int m= Integer.parseInt(multi_txt.getText().toString());
                if(m > 1){
                    m = m - 1;
                    multi_txt.setText(m+"");
                    int amt = press_amt * m;
                    number_et.setText(amt+"");
                }
            }
        });
        plusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plus has no upper bound. Example: with press_amt 50 and label 2, a tap shows 3
                // and 150.
                int m= Integer.parseInt(multi_txt.getText().toString());
                    m = m + 1;
                    multi_txt.setText(m+"");
                    int amt = press_amt * m;
                    number_et.setText(amt+"");
            }
        });
        ten_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each preset replaces the base amount and shows it as-is, not multiplied by the
                // current label. The next plus or minus tap applies the label to the new base.
                press_amt=10;
                number_et.setText("10");
            }
        });
        two_hundered_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                press_amt=200;
                number_et.setText("200");
            }
        });
        three_hundered_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                press_amt=300;
                number_et.setText("300");
            }
        });
        four_hundered_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                press_amt=400;
                number_et.setText("400");
            }
        });
        hundered_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                press_amt=100;
                number_et.setText("100");
            }
        });
        five_hundered_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                press_amt=500;
                number_et.setText("500");
            }
        });
        thousand_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                press_amt=1000;
                number_et.setText("1000");
            }
        });
        two_thousand_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                press_amt=2000;
                number_et.setText("2000");
            }
        });
        three_thousand_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                press_amt=3000;
                number_et.setText("3000");
            }
        });
        four_thousand_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                press_amt=4000;
                number_et.setText("4000");
            }
        });
        five_thousand_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                press_amt=5000;
                number_et.setText("5000");
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before validation, so after a rejected amount the user has to
                // reopen it from the grid.
                biddingDialog.dismiss();
                // These values are kept in activity fields because MyTaskBiding reads them from
                // there when it builds its query.
                selectednumbers=number;
                amount = number_et.getText().toString();
                int amt;
                try {
                    // Empty or non-integer text ends the handler here with the same message as a
                    // too-small amount.
                    amt = Integer.parseInt(amount);
                } catch (NumberFormatException e) {
                    Toast.makeText(Hurf_Number_Activity.this, "Bidding value is not vaild. Please enter bidding amount minimum or greater than 50.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The minimum of 50 applies whatever the preset. The 10 preset fails here unless
                // the multiplier raised it; for example, base 10 with the label at 5 gives 50,
                // which passes.
                if (amt < 50) {
                    Toast.makeText(Hurf_Number_Activity.this, "Bidding value is not vaild. Please enter bidding amount minimum or greater than 50.", Toast.LENGTH_SHORT).show();
                } else if(amt <= Float.parseFloat(availBalance)){
                    new MyTaskBiding().execute();
                }else {
                    Toast.makeText(Hurf_Number_Activity.this, "Not sufficient amount. Please add some amount in your wallet.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                biddingDialog.dismiss();
            }
        });
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(biddingDialog.getWindow().getAttributes());
        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wmlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.windowAnimations = R.style.DialogAnimation;
        biddingDialog.getWindow().setAttributes(wmlp);
        biddingDialog.show();
    }

    /**
     * Parses the bid reply and reacts to its Response field. Codes 300 and 405 show a message; 200
     * shows success, opens MainActivity and closes this screen. Codes 400, 201, 401 and 402, and
     * any other code, change nothing visible. Text that is not valid JSON is only logged.
     */
    public void get_data_biding(String getResponse){
        try {
            Log.e("responseeeee", getResponse);

            JSONObject obj = new JSONObject(getResponse);

            try {
                Log.e("responseeeee",obj.getString("Response"));

                if (obj.getString("Response").equalsIgnoreCase("400")) {

                } else if (obj.getString("Response").equalsIgnoreCase("201")) {

                } else if (obj.getString("Response").equalsIgnoreCase("300")) {
                    Toast.makeText(getApplicationContext(), "Your play request is exceed from capping of last time.", Toast.LENGTH_SHORT).show();
                } else if (obj.getString("Response").equalsIgnoreCase("401")) {

                } else if (obj.getString("Response").equalsIgnoreCase("405")) {
                    Toast.makeText(getApplicationContext(), "Bedding time is over. Result is preparing.", Toast.LENGTH_SHORT).show();
                } else if (obj.getString("Response").equalsIgnoreCase("402")) {
                }
            } catch (Exception e) {
                Log.e("Exception", "response 200 error " + e.toString());
            }
            // This check sits outside the chain above. A reply without a Response key is logged by
            // the inner catch first, then throws again here and reaches the outer JSONException
            // handler.
            if (obj.getString("Response").equalsIgnoreCase("200")){
                try{
                    Toast.makeText(getApplicationContext(),"Your bidding is successfully submitted.",Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getApplicationContext(),MainActivity.class));
                    finish();
                }catch (Exception e) {
                    Log.e("Exception","error "+e.toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Exception1","error "+e.toString());
        }
    }

    /**
     * Stores the Balance value from a reply whose Response is 200 into availBalance. Any other
     * reply leaves the previous value in place, and the submit check keeps using it.
     */
    public void get_data_bal(String getResponse){
        try {
            JSONObject obj = new JSONObject(getResponse);

            try {
                Log.e("responseeeee",obj.getString("Response"));

                if (obj.getString("Response").equalsIgnoreCase("400")) {

                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "response 200 error " + e, Toast.LENGTH_SHORT).show();
            }
            if (obj.getString("Response").equalsIgnoreCase("200")){
                try{
                    availBalance = obj.getString("Balance");
                }catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "error im login "+e, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the bid as a GET whose query holds userid, the game name from Urlconstant,
     * selectednumbers, hurfwhere and amount, each passed through encodeParam. The whole body is
     * read on the background thread into response, and onPostExecute hands it to get_data_biding
     * on the main thread. If the request fails, response stays null.
     */
    protected class MyTaskBiding extends AsyncTask<Void, Void, Void> {
        StringBuilder sb = new StringBuilder();
        int y = 0;
        String response;
        /**
         * Both limits are in milliseconds, so a stalled connect or read gives up after 15 seconds.
         */
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;
        public static final String REQUEST_METHOD = "GET";

        protected void onPreExecute() {
        }

        protected Void doInBackground(Void... params) {
            StringBuilder result = new StringBuilder();
            try {
                URL url = new URL("https://app.games.example/api/webapi.asmx/set_playnowhurf?userid=" + encodeParam(userid)+"&gamename="+encodeParam(Urlconstant.gamename)+"&number="+encodeParam(selectednumbers)+"&anderbaher="+encodeParam(hurfwhere)+"&amount="+encodeParam(amount));
                Log.e("urlll","https://app.games.example/api/webapi.asmx/set_playnowhurf?userid=" + userid+"&gamename="+Urlconstant.gamename+"&number="+selectednumbers+"&anderbaher="+hurfwhere+"&amount="+amount);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod(REQUEST_METHOD);
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.connect();
                InputStreamReader streamReader = new InputStreamReader(conn.getInputStream());
                BufferedReader reader = new BufferedReader(streamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                // Lines are joined with no separator. The dropped newlines are not needed for JSON
                // parsing.
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                response = stringBuilder.toString();
                reader.close();
                streamReader.close();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            try {
                // If the request failed, response is null and parsing throws. This empty catch
                // discards the exception, so the user sees no message.
                get_data_biding(response);
            } catch (Exception e) {
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Follows the same request pattern as MyTaskBiding, with userid as the only query parameter;
     * the reply goes to get_data_bal. An unreachable service leaves availBalance at its previous
     * value.
     */
    protected class MyTaskBalance extends AsyncTask<Void, Void, Void> {
        StringBuilder sb = new StringBuilder();
        int y = 0;
        String response;
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;
        public static final String REQUEST_METHOD = "GET";

        protected void onPreExecute() {
        }

        protected Void doInBackground(Void... params) {
            StringBuilder result = new StringBuilder();
            try {
                URL url = new URL("https://app.games.example/api/webapi.asmx/get_availablebalance?userid=" + userid);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod(REQUEST_METHOD);
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.connect();
                InputStreamReader streamReader = new InputStreamReader(conn.getInputStream());
                BufferedReader reader = new BufferedReader(streamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                response = stringBuilder.toString();
                reader.close();
                streamReader.close();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            try {
                get_data_bal(response);
            } catch (Exception e) {
            }
            super.onPostExecute(result);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
