/*
 * Lets the user stake an amount on one of ten six-digit sequences, each six consecutive digits
 * that wrap from 9 back to 0, and sends the stake to a game server. onCreate reads the caller's
 * extras and the stored user id, binds each sequence tile to bidDialog, and starts MyTaskBalance,
 * whose reply get_data_bal stores in availBalance. bidDialog builds the amount from a quantity and
 * a chip value, checks it against availBalance, and on submit copies the choice into
 * selectednumbers and amount before starting MyTaskBiding. That task sends the stake as a GET
 * request and hands the reply to get_data_biding, which opens MainActivity and closes this screen
 * when the server answers "200". press_amt lives on the activity, so the last chip picked carries
 * over to the next dialog.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.myapplication.Util.Urlconstant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import static com.example.myapplication.Util.Urlconstant.encodeParam;

import org.json.JSONException;
import org.json.JSONObject;

public class Coro6_Activity extends AppCompatActivity {
    ImageView back_img;
    SharedPreferences pref;
    LinearLayout layout1, layout2, layout3, layout31, layout4, layout5, layout6, layout7, layout8, layout9;
    /**
     * where and hurfwhere come from the starting Intent and are sent unchanged as the fulljoda and
     * hurf query parameters; selectednumbers and amount are set only by the submit handler and
     * read later by MyTaskBiding.
     */
    String userid, hurfwhere, where,selectednumbers,amount;
    /**
     * Kept as text because the server returns it as a string; it stays "0" until a balance reply
     * with Response "200" arrives, so every positive stake is refused before then.
     */
    String availBalance = "0";
    /**
     * Chip value per unit of quantity, starting at 5; the chip buttons overwrite it, and because
     * it is a field the value survives across dialogs.
     */
    int press_amt = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coro6_activity);
        Intent intent = getIntent();
        where = intent.getStringExtra("where");
        hurfwhere = intent.getStringExtra("hurfwhere");
        pref = getSharedPreferences("signup", MODE_PRIVATE);
        // Falls back to an empty id when nothing was stored under "signup".
        userid = pref.getString("userid", "");
        layout1 = findViewById(R.id.layout1);
        layout2 = findViewById(R.id.layout2);
        layout3 = findViewById(R.id.layout3);
        layout4 = findViewById(R.id.layout4);
        layout5 = findViewById(R.id.layout5);
        layout6 = findViewById(R.id.layout6);
        layout7 = findViewById(R.id.layout7);
        layout8 = findViewById(R.id.layout8);
        layout9 = findViewById(R.id.layout9);
        layout31 = findViewById(R.id.layout31);
        back_img = findViewById(R.id.back_img);
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tile passes its sequence and an index; the sequence is what gets submitted,
                // while the index only picks the label shown in the dialog.
                bidDialog("012345","0");

            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog("123456","1");

            }
        });
        // layout31 carries the "234567" sequence and layout3 carries "345678", so the view ids do
        // not follow sequence order.
        layout31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog("234567","2");

            }
        });
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog("345678","3");

            }
        });
        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog("456789","4");

            }
        });
        layout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog("567890","5");

            }
        });
        layout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog("678901","6");

            }
        });
        layout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog("789012","7");

            }
        });
        layout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog("890123","8");

            }
        });
        layout9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bidDialog("901234","9");

            }
        });
        // The balance loads in the background, so a stake submitted before the reply arrives is
        // compared against the initial "0".
        new MyTaskBalance().execute();
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Coro6_Activity.this.finish();
            }
        });


    }
    /**
     * Builds a fresh dialog on each tap, so the quantity and amount views start from the layout's
     * own values every time, while press_amt keeps the last chip.
     */
    private void bidDialog(String number, String index) {
        final Dialog dialog = new Dialog(Coro6_Activity.this, R.style.full_screen_dialog);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.hurf_bidding_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        final EditText number_et = dialog.findViewById(R.id.number_et);
        final TextView submit_btn = dialog.findViewById(R.id.submit_btn);
        final TextView multi_txt = dialog.findViewById(R.id.multi_txt);
        final TextView minus_btn = dialog.findViewById(R.id.minus_btn);
        final TextView plus_btn = dialog.findViewById(R.id.plus_btn);
        final TextView ten_btn = dialog.findViewById(R.id.ten_btn);
        final TextView fifty_btn = dialog.findViewById(R.id.fifty_btn);
        final TextView hundered_btn = dialog.findViewById(R.id.hundered_btn);
        final TextView five_btn = dialog.findViewById(R.id.five_btn);
        final TextView twanty_btn = dialog.findViewById(R.id.twanty_btn);
        final TextView cancel_btn = dialog.findViewById(R.id.cancel_btn);
        final TextView num_txt = dialog.findViewById(R.id.num_txt);
        minus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throws NumberFormatException if multi_txt does not hold an integer, because this
                // parse is not guarded.
                int buy = Integer.parseInt(multi_txt.getText().toString());
                // Stops at 1, so this button never brings the quantity below one.
                if(buy>1){
                    buy=buy-1;
                    multi_txt.setText(""+buy);
                    // Recomputes the amount as chip times quantity; with press_amt 10 and quantity
                    // 3 the amount becomes 30.
                    int total =press_amt * buy;
                    number_et.setText("" + total);
                }

            }
        });
        plus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int buy = Integer.parseInt(multi_txt.getText().toString());
                // There is no upper limit; for example, with press_amt 10 and quantity 3, a tap
                // gives quantity 4 and amount 40.
                buy=buy+1;
                multi_txt.setText(""+buy);
                int total =press_amt * buy;
                number_et.setText("" + total);
            }
        });
        ten_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chip buttons show the chip value alone and do not multiply by the current
                // quantity; the quantity is applied again on the next plus or minus tap.
                press_amt = 10;
                number_et.setText("" + press_amt);
            }
        });
        fifty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press_amt = 50;
                number_et.setText("" + press_amt);

            }
        });
        hundered_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press_amt = 100;
                number_et.setText("" + press_amt);
            }
        });
        five_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press_amt = 5;
                number_et.setText("" + press_amt);
            }
        });
        twanty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press_amt = 20;
                number_et.setText("" + press_amt);
            }
        });
     // The dialog's label is chosen by index; when the index matches none of these checks, the
     // label keeps its layout text.
     if(index.equalsIgnoreCase("0")){
         num_txt.setText("012345");
     }
        if(index.equalsIgnoreCase("1")){
            num_txt.setText("123456");
        }
        if(index.equalsIgnoreCase("2")){
            num_txt.setText("234567");
        }
        if(index.equalsIgnoreCase("3")){
            num_txt.setText("345678");
        }
        if(index.equalsIgnoreCase("4")){
            num_txt.setText("456789");
        }
        if(index.equalsIgnoreCase("5")){
            num_txt.setText("567890");
        }
        if(index.equalsIgnoreCase("6")){
            num_txt.setText("678901");
        }
        if(index.equalsIgnoreCase("7")){
            num_txt.setText("789012");
        }
        if(index.equalsIgnoreCase("8")){
            num_txt.setText("890123");
        }
        if(index.equalsIgnoreCase("9")){
            num_txt.setText("901234");
        }
        if(index.equalsIgnoreCase("10")){
            num_txt.setText("012345");
        }
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog closes before validation, so an invalid or refused stake means
                // reopening the tile.
                dialog.dismiss();
                selectednumbers=number;
                // amount keeps the raw text that is sent to the server, while amt is only the
                // parsed copy used for the balance check.
                amount=number_et.getText().toString();
                int amt;
                try {
                    amt = Integer.parseInt(number_et.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(getApplicationContext(), "Please enter valid information.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Compares an int with the balance parsed as a float; with availBalance "150.5", a
                // stake of 150 passes and 155 is refused.
                if (amt<= Float.parseFloat(availBalance)) {
                    // The task reads selectednumbers and amount from the fields set just above, so
                    // they must be assigned before execute.
                    new MyTaskBiding().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "Not sufficient amount. Please add some amount in your wallet.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Copies the current window attributes and then overrides them, so the earlier full-screen
        // setLayout gives way to a full-width, content-height sheet docked at the bottom with the
        // custom animation.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(lp);
        dialog.show();

    }
//get biding data
    public void get_data_biding(String result) {
        // Only "300" and "405" show a message; "400", "201", "401" and "402" are matched but do
        // nothing, and any other code except "200" is ignored.
        JSONObject object = null;
        try {
            // When the request failed, result is null, and the exception thrown here reaches the
            // caller, MyTaskBiding.onPostExecute, which swallows it.
            Log.e("responseeeee", result);
            object = new JSONObject(result);
            try {
                Log.e("responseeeee", object.getString("Response"));
                if (object.getString("Response").equalsIgnoreCase("400")) {
                } else if (object.getString("Response").equalsIgnoreCase("201")) {
                } else if (object.getString("Response").equalsIgnoreCase("300")) {
                    Toast.makeText(getApplicationContext(), "Your play request is exceed from capping of last time.", Toast.LENGTH_SHORT).show();
                } else if (object.getString("Response").equalsIgnoreCase("401")) {
                } else if (object.getString("Response").equalsIgnoreCase("405")) {
                    Toast.makeText(getApplicationContext(), "Bedding time is over. Result is preparing.", Toast.LENGTH_SHORT).show();
                } else if (object.getString("Response").equalsIgnoreCase("402")) {
                }
            } catch (Exception e) {
                Log.e("Exception", "response 200 error " + e.toString());
            }
            // Success is checked outside the code chain above, so "200" leads to MainActivity and
            // closes this screen, which stops the balance from being reused.
            if (object.getString("Response").equalsIgnoreCase("200")) {
                try {

                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                } catch (Exception e) {
                    Log.e("Exception", "error " + e.toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Exception1", "error " + e.toString());
        }

    }
    /**
     * Runs one stake request off the main thread; its reply is parsed on the main thread in
     * onPostExecute.
     */
    protected class MyTaskBiding extends AsyncTask<Void, Void, Void> {
        public static final String REQUEST_METHOD = "GET";
        /**
         * Both timeouts are in milliseconds, so a slow server gets 15 seconds to connect and 15
         * seconds between reads.
         */
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;
        int y = 0;
        StringBuilder sb = new StringBuilder();
        String response;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            StringBuilder result = new StringBuilder();
            URL url;
            try {
                // Each query value goes through encodeParam, so spaces or reserved characters in
                // the ids or amount do not break the query string.
                url = new URL("https://app.gameserver.example/api/webapi.asmx/set_playnowcrossing?userid=" + encodeParam(userid) +
                        "&gamename=" + encodeParam(Urlconstant.gamename) + "&fulljoda=" + encodeParam(where) +
                        "&hurf=" + encodeParam(hurfwhere) +
                        "&number=" + encodeParam(selectednumbers) + "&amount=" + encodeParam(amount));
                // The log repeats the same address without encoding, which makes the raw values
                // readable in logcat.
                Log.e("urlll","https://app.gameserver.example/api/webapi.asmx/set_playnowcrossing?userid=" + userid +
                        "&gamename=" + Urlconstant.gamename + "&fulljoda=" + where +
                        "&hurf=" + hurfwhere +
                        "&number=" + selectednumbers + "&amount=" + amount);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod(REQUEST_METHOD);
                httpURLConnection.setReadTimeout(READ_TIMEOUT);
                httpURLConnection.setConnectTimeout(CONNECTION_TIMEOUT);
                httpURLConnection.connect();
                InputStreamReader inputStreamReader = new InputStreamReader(httpURLConnection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                // Lines are joined without separators, which is enough for a single JSON object.
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                response = stringBuilder.toString();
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
            try {
                // Any exception from parsing, including a null response, is dropped here without a
                // message.
                get_data_biding(response);
            } catch (Exception e) {
            }
            super.onPostExecute(result);
        }
    }
    //get available balance
    public void get_data_bal(String result) {
        JSONObject object = null;
        try {
            object = new JSONObject(result);
            try {
                Log.e("responseeeee", object.getString("Response"));
                // Both branches are empty, so only the lookup's possible exception has an effect
                // here.
                if (object.getString("Response").equalsIgnoreCase("400")) {
                } else {
                }
            } catch (Exception e) {
                // A missing "Response" key shows the exception text as a toast; the lookup below
                // then throws again into the outer catch.
                Toast.makeText(getApplicationContext(), "response 200 error " + e, Toast.LENGTH_SHORT).show();
            }
            if (object.getString("Response").equalsIgnoreCase("200")) {
                try {
                    // The balance is replaced only on "200"; any other reply or a missing
                    // "Balance" key leaves the previous value, which is "0" on first load.
                    availBalance = object.getString("Balance");
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "error im login " + e, Toast.LENGTH_SHORT).show();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Fetches the balance once per activity start, and it is not refreshed after a stake is
     * placed.
     */
    protected class MyTaskBalance extends AsyncTask<Void, Void, Void> {
        public static final String REQUEST_METHOD = "GET";
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;
        int y = 0;
        StringBuilder sb = new StringBuilder();
        String response;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            StringBuilder result = new StringBuilder();
            URL url;
            try {
                // The user id is added to the address directly, and an empty id is sent as an
                // empty parameter.
                url = new URL("https://app.gameserver.example/api/webapi.asmx/get_availablebalance?userid=" + userid);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod(REQUEST_METHOD);
                httpURLConnection.setReadTimeout(READ_TIMEOUT);
                httpURLConnection.setConnectTimeout(CONNECTION_TIMEOUT);
                httpURLConnection.connect();
                InputStreamReader inputStreamReader = new InputStreamReader(httpURLConnection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }

                // On failure, response stays null, and get_data_bal then throws inside
                // onPostExecute's silent catch, so availBalance keeps its value.
                response = stringBuilder.toString();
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
            try {
                // Runs on the main thread, so get_data_bal can show toasts and update availBalance
                // without extra synchronization.
                get_data_bal(response);
            } catch (Exception e) {
            }
            super.onPostExecute(result);
        }
    }
    @Override
    public void onBackPressed() {
        // Leaves this screen and returns to the activity that started it.
        super.onBackPressed();
        finish();
    }
}
