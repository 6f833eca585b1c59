/*
 * Shows a grid of 100 selectable number cells and turns the chosen numbers into a bid. Tapping a
 * cell adds or removes its two-digit label in a comma-terminated string, and that string is used
 * again to highlight cells when they are redrawn. The activity's next button fetches the wallet
 * balance in the background and opens a bottom dialog where the stake is set from preset units and
 * a multiplier. Submit checks the amount against the last balance received, then sends the bid
 * over HTTP. The reply code is turned into a toast, and a success code opens MainActivity.
 */
package com.example.myapplication.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.myapplication.MainActivity;
import com.example.myapplication.Number_Activity;
import com.example.myapplication.R;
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

public class Number_Adapter extends BaseAdapter {

    /**
     * Working selection: each label is followed by a comma. For example, tapping 3 and then 45
     * gives "03,45,". A cell label is "01" to "99", or "00" for the hundredth cell.
     */
    String numbers = "";
    /**
     * Copy of numbers taken after every tap. getView reads it to restore highlights, and the next
     * button needs it to be non-empty before it opens the dialog.
     */
    String selectednum = "";
    /**
     * Result of the most recent membership scan in a cell's click handler. It is a field, so every
     * cell's listener shares it.
     */
    boolean isExist;
    /**
     * Taken from the parent in each getView call and then used by the dialog, toasts and intents.
     * It stays null until the first cell has been built.
     */
    Context con;
    /**
     * Selection captured when submit is pressed. MyTaskBiding reads this and amount on its
     * background thread.
     */
    String selectednumbers;
    /**
     * Unit stake that the multiplier scales. The preset buttons overwrite it, and because it is a
     * field it carries over from one dialog to the next.
     */
    int press_amt = 5;
    String amount;
    /**
     * Balance as text. It stays "0" until get_data_bal stores a "Balance" value, and submit parses
     * it as a float to compare with the amount.
     */
    String availBalance = "0";

    /**
     * User id sent as a query parameter in both requests.
     */
    String  userid;

    public Number_Adapter(String userid) {
        this.userid = userid;
    }

    @Override
    public int getCount() {
        // The grid has a fixed size. Positions 0 to 99 map to numbers 1 to 100, and there is no
        // backing list.
        return 100;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        con = parent.getContext();
        LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is ignored. Each cell's highlight is
        // therefore rebuilt from selectednum rather than carried in the view.
        View rowView = inflater.inflate(R.layout.number_adapter, parent, false);

        final TextView one_btn = rowView.findViewById(R.id.one_btn);
        final LinearLayout main_layout = rowView.findViewById(R.id.main_layout);

        // Numbers are shown two-digit; 100 is shown as "00"
        int num = position + 1;
        if (num < 10) {
            one_btn.setText("0" + num);
        } else if (num == 100) {
            one_btn.setText("00");
        } else {
            one_btn.setText("" + num);
        }

        try {

            // split drops trailing empty strings, so "03,45," becomes ["03","45"]. An empty
            // selection becomes [""], which matches no label, so the cell stays unhighlighted.
            String arr[] = selectednum.split(",");

            for (int i = 0; i < arr.length; i++) {
                Log.e("numberrssss", arr[i] + " " + arr[i].equalsIgnoreCase(String.valueOf(num)));
                // The comparison form follows how the label is shown. Number 7 is compared as "07"
                // (the button text), 10 to 99 as plain decimal, and 100 as "00".
                if (num < 10) {
                    if (arr[i].equalsIgnoreCase(one_btn.getText().toString())) {
                        main_layout.setBackgroundResource(R.drawable.background_skyblue);
                    }
                } else if (num > 9 && num < 100) {

                    if (arr[i].equalsIgnoreCase(String.valueOf(num))) {
                        main_layout.setBackgroundResource(R.drawable.background_skyblue);
                    }
                } else if (num == 100) {
                    if (arr[i].equalsIgnoreCase("00")) {
                        main_layout.setBackgroundResource(R.drawable.background_skyblue);
                    }
                }

            }
        } catch (Exception e) {
        }

        // Toggles this cell in numbers, repaints its background to match, and then mirrors the
        // result into selectednum.
        main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Scans the tokens for this cell's label and stops on a match with isExist true.
                // If no token matches, the last token processed leaves isExist false.
                String arr_Array[] = numbers.split(",");
                for (int i = 0; i < arr_Array.length; i++) {
                    if (position + 1 < 10) {
                        if (arr_Array[i].equals("0" + String.valueOf(position + 1))) {
                            isExist = true;
                            break;
                        }
                        isExist = false;
                    } else {
                        if (arr_Array[i].equals(String.valueOf(position + 1))) {
                            isExist = true;
                            break;
                        }
                        if (String.valueOf(position + 1).equals("100")) {
                            if (arr_Array[i].equals("00")) {
                                isExist = true;
                                break;
                            }
                            isExist = false;
                        }
                        isExist = false;

                    }
                }
                // When the label is present it is removed together with its trailing comma. For
                // example, "03,45," with 45 tapped becomes "03,". The label is all digits, so it
                // is a literal pattern for replaceAll.
                if (isExist) {
                    Log.e("numberssss", numbers);
                    if (position + 1 < 10) {
                        numbers = numbers.replaceAll("0" + String.valueOf(position + 1) + ",", "");

                    } else if (position + 1 == 100) {
                        if (numbers.contains("00")) {
                            numbers = numbers.replaceAll("00" + ",", "");
                            Log.e("numbereeee1", numbers);
                        }

                    } else {
                        numbers = numbers.replaceAll(String.valueOf(position + 1) + ",", "");
                    }
                    Log.e("numberssss1", numbers);
                    main_layout.setBackgroundResource(R.drawable.background_back);
                } else {
                    // When the label is absent it is appended with a comma. For example, an empty
                    // selection plus the hundredth cell gives "00,".
                    if (position + 1 < 10) {
                        numbers = numbers + "0" + String.valueOf(position + 1) + ",";
                    } else if (position + 1 == 100) {
                        numbers = numbers + "00,";

                    } else {
                        numbers = numbers + String.valueOf(position + 1) + ",";
                    }
                    Log.e("numberssss", numbers);
                    main_layout.setBackgroundResource(R.drawable.background_skyblue);
                }
                selectednum = numbers;
            }
        });

        // next_txt is a static view on Number_Activity and gets a new listener in every getView
        // call, so the last one set is the one that stays. All of these listeners read the same
        // adapter fields.
        Number_Activity.next_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectednum.length() > 0) {

                    // The balance request runs asynchronously while the dialog opens. availBalance
                    // changes only when its response has been handled on the UI thread.
                    new MyTaskBalance().execute();
                    bidDialog(selectednum);

                } else {
                    Toast.makeText(con, "Please select atleast one number.", Toast.LENGTH_SHORT).show();
                }

            }
        });
        return rowView;
    }

    /**
     * Builds a full-width dialog anchored to the bottom of the screen, showing the raw selection
     * string, for example "03,45,". Its buttons update press_amt, the multiplier text and the
     * amount field.
     */
    private void bidDialog(final String number) {

        final Dialog dialog = new Dialog(con, R.style.full_screen_dialog);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.biding_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        final EditText number_et = dialog.findViewById(R.id.number_et);
        TextView submit_btn = dialog.findViewById(R.id.submit_btn);
        final TextView multi_txt = dialog.findViewById(R.id.multi_txt);
        TextView minus_one_btn = dialog.findViewById(R.id.minus_btn);
        TextView plus_one_btn = dialog.findViewById(R.id.plus_btn);
        TextView ten_btn = dialog.findViewById(R.id.ten_btn);
        TextView fifty_btn = dialog.findViewById(R.id.fifty_btn);
        TextView hundered_btn = dialog.findViewById(R.id.hundered_btn);
        TextView five_btn = dialog.findViewById(R.id.five_btn);
        TextView twanty_btn = dialog.findViewById(R.id.twanty_btn);
        TextView cancel_btn = dialog.findViewById(R.id.cancel_btn);

        TextView num_txt = dialog.findViewById(R.id.num_txt);
        num_txt.setText(number);

        // Multiplier goes down by one, with a floor of 1, and the amount becomes press_amt ×
        // multiplier. For example, with unit 10 and multiplier 3, minus gives multiplier 2 and
        // amount 20.
        minus_one_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               int a = Integer.parseInt(multi_txt.getText().toString());
               if(a>1){
                   a=a-1;
                   multi_txt.setText(""+a);
                   a=press_amt*a;
                   number_et.setText(""+a);
               }

            }
        });

        // Multiplier goes up with no upper bound. For example, with unit 5 and multiplier 1, plus
        // gives 2 and amount 10.
        plus_one_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int a = Integer.parseInt(multi_txt.getText().toString());
                a=a+1;
                multi_txt.setText(""+a);
                a=press_amt*a;
                number_et.setText(""+a);

            }
        });

        // Preset buttons set the unit and the amount but leave multi_txt as it is. With multiplier
        // 3, tapping 50 shows 50, and a later plus shows multiplier 4 and amount 200.
        ten_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                press_amt = 10;
                number_et.setText("10");
            }
        });
        fifty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                press_amt = 50;
                number_et.setText("50");
            }
        });
        hundered_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                press_amt = 100;
                number_et.setText("100");
            }
        });
        five_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                press_amt = 5;
                number_et.setText("5");
            }
        });
        twanty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                press_amt = 20;
                number_et.setText("20");
            }
        });

        // The dialog closes first, then the selection and amount text are captured. Text that is
        // not an integer, or a value below 5, is rejected with a toast before the balance is
        // compared.
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                selectednumbers = number;
                amount = number_et.getText().toString();
                int amt_number;
                try {
                    amt_number = Integer.parseInt(number_et.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(con, "Bidding value is not vaild. Please enter bidding amount minimum or greater than 5.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (amt_number < 5) {
                    Toast.makeText(con, "Bidding value is not vaild. Please enter bidding amount minimum or greater than 5.", Toast.LENGTH_SHORT).show();
                }
                else if(amt_number <= Float.parseFloat(availBalance)){
                    new MyTaskBiding().execute();
                }
                else {
                    Toast.makeText(con, "Not sufficient amount. Please add some amount in your wallet.", Toast.LENGTH_SHORT).show();
                }

            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        // Overrides the dialog window so its width matches the parent, its height wraps the
        // content, it sits at the bottom, and it uses the DialogAnimation style.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    /**
     * Sends the bid as a GET with userid, game name, number string and amount URL-encoded through
     * encodeParam. The body is stored in response, which stays null if the connection or the read
     * fails.
     */
    protected class MyTaskBiding extends AsyncTask<Void, Void, Void> {

        StringBuilder sb = new StringBuilder();
        public static final String REQUEST_METHOD = "GET";
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;
        int y = 0;
        String response;

        @Override
        protected Void doInBackground(Void... voids) {

            StringBuilder result = new StringBuilder();
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL("https://service.example/api/webapi.asmx/set_playnowjodi?userid=" + encodeParam(userid)+ "&gamename=" + encodeParam(Urlconstant.gamename)+"&number="+encodeParam(selectednumbers)+"&amount="+encodeParam(amount));
                // Logs the same request with the raw, unencoded values.
                Log.e("urlll","https://service.example/api/webapi.asmx/set_playnowjodi?userid=" + userid+ "&gamename=" + Urlconstant.gamename+"&number="+selectednumbers+"&amount="+amount);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod(REQUEST_METHOD);
                urlConnection.setReadTimeout(READ_TIMEOUT);
                urlConnection.setConnectTimeout(CONNECTION_TIMEOUT);
                urlConnection.connect();
                InputStreamReader streamReader = new
                        InputStreamReader(urlConnection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(streamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String inputStr;
                // readLine strips line breaks, so the JSON body is joined into one string before
                // it is parsed.
                while ((inputStr = bufferedReader.readLine()) != null)
                    stringBuilder.append(inputStr);
                response = stringBuilder.toString();
                bufferedReader.close();
                streamReader.close();

            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return null;
        }

        protected void onPreExecute() {
        }

        /**
         * Runs on the UI thread after doInBackground. Any exception from parsing or handling the
         * reply, including one caused by a null response, is caught here.
         */
        protected void onPostExecute(Void result) {

            try {
                get_data_biding(response);
            } catch (Exception e) {

            }
            super.onPostExecute(result);
        }
    }


    /**
     * Parses the reply and branches on its "Response" code. Code 300 and code 405 each show a
     * toast, 200 shows success and opens MainActivity, and the other codes checked do nothing.
     */
    public void get_data_biding(String resp) {

        try {
            Log.e("responseeeee", resp);
            JSONObject json = new JSONObject(resp);
            try {
                Log.e("responseeeee", json.getString("Response"));
                if (json.getString("Response").equalsIgnoreCase("400")) {

                }
                if (json.getString("Response").equalsIgnoreCase("201")) {

                }
                if (json.getString("Response").equalsIgnoreCase("300")) {
                    Toast.makeText(con, "Your play request is exceed from capping of last time.", Toast.LENGTH_SHORT).show();
                }
                if (json.getString("Response").equalsIgnoreCase("401")) {

                }
                if (json.getString("Response").equalsIgnoreCase("405")) {
                    Toast.makeText(con, "Bedding time is over. Result is preparing.", Toast.LENGTH_SHORT).show();
                }
                if (json.getString("Response").equalsIgnoreCase("402")) {

                }

            } catch (Exception e) {
                Log.e("Exception", "response 200 error " + e.toString());
            }
            // This check is outside the inner try. If "Response" is missing, getString throws a
            // JSONException, which the outer catch logs.
            if (json.getString("Response").equalsIgnoreCase("200")) {
                try {
                    Toast.makeText(con, "Your bidding is successfully submitted.", Toast.LENGTH_SHORT).show();
                    // The activity is started with the context captured in getView.
                    Intent intent = new Intent(con, MainActivity.class);
                    con.startActivity(intent);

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
     * Fetches the balance with a GET. Unlike the bid request, userid is appended without
     * encodeParam, and the body ends up in response.
     */
    protected class MyTaskBalance extends AsyncTask<Void, Void, Void> {

        StringBuilder sb = new StringBuilder();
        public static final String REQUEST_METHOD = "GET";
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;
        int y = 0;
        String response;

        @Override
        protected Void doInBackground(Void... voids) {

            StringBuilder result = new StringBuilder();
            try {
                Log.e("urllll","https://service.example/api/webapi.asmx/get_availablebalance?userid=" +userid);
                URL url = new URL("https://service.example/api/webapi.asmx/get_availablebalance?userid=" +userid);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod(REQUEST_METHOD);
                urlConnection.setReadTimeout(READ_TIMEOUT);
                urlConnection.setConnectTimeout(CONNECTION_TIMEOUT);
                urlConnection.connect();
                InputStreamReader streamReader = new
                        InputStreamReader(urlConnection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(streamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String inputStr;
                while ((inputStr = bufferedReader.readLine()) != null)
                    stringBuilder.append(inputStr);
                response = stringBuilder.toString();
                bufferedReader.close();
                streamReader.close();

            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPreExecute() {
        }

        protected void onPostExecute(Void result) {

            try {
                get_data_bal(response);
            } catch (Exception e) {

            }
            super.onPostExecute(result);
        }
    }
    /**
     * Stores the "Balance" text in availBalance only when the code is "200". Any other code leaves
     * the previous value, which starts as "0", for the next submit.
     */
    public void get_data_bal(String resp) {

        try {
            JSONObject json = new JSONObject(resp);
            try {
                Log.e("responseeeee", json.getString("Response"));
                if (json.getString("Response").equalsIgnoreCase("400")) {

                }

            } catch (Exception e) {
                Toast.makeText(con, "response 200 error " + e, Toast.LENGTH_SHORT).show();
            }
            if (json.getString("Response").equalsIgnoreCase("200")) {
                try {
                    availBalance = json.getString("Balance");

                } catch (Exception e) {
                    // A "200" reply without a "Balance" field shows this toast and leaves
                    // availBalance unchanged.
                    Toast.makeText(con, "error im login " + e, Toast.LENGTH_SHORT).show();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
