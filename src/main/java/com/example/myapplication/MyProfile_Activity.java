/*
 * Shows the profile of the user whose id is stored in the "signup" preferences and lets them edit
 * and save it. onCreate starts MyTask to GET the profile, and get_data_profile fills the fields
 * and the photo from the JSON reply. The edit button reveals the edit marks and the save bar. Save
 * posts the field texts and any cropped photo, held as Base64 in base64, through Volley in
 * callvolly; a 200 reply restarts the activity so the profile is fetched again. State and city are
 * picked from bottom dialogs whose lists MyTaskStates and MyTaskCities load into the shared
 * currency_lv, and the city lookup needs the id of a state picked in this session, kept in
 * stateID.
 */
package com.example.myapplication;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.agrawalsuneet.dotsloader.loaders.CircularDotsLoader;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.myapplication.Adapter.City_Adapter;
import com.example.myapplication.Adapter.State_Adapter;
import com.example.myapplication.Getter_Setter.Get_City;
import com.example.myapplication.Getter_Setter.Get_State;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProfile_Activity extends AppCompatActivity {
     /**
      * The edit marks start hidden and are shown only in edit mode; mobile_ed_img stays hidden
      * even then, and callvolly sends no mobile number.
      */
     ImageView fb_ed_img,utube_ed_img,insta_ed_img,twitter_ed_img,add_ed_img,mail_ed_img,mobile_ed_img,user_img,fname_ed_img,
             mname_ed_img, dob_ed_img,back_img;
     // the insta, twitter, fb and utube views and their _ed_img edit marks hold city, state, country and pincode
     EditText name_txt,address_txt,mail_txt,mobile_txt,country_txt,pincode_txt, designation_txt,fname_txt,mname_txt,dob_txt;
     TextView complete_txt,city_txt,state_txt,edit_btn,save_txt;
     SharedPreferences pref;
     /**
      * Read once in onCreate, defaulting to "" when the preference is missing, and sent unchanged
      * both in the profile query and as the "userid" save parameter.
      */
     String userid;
     /**
      * Stays "" until a crop succeeds in this instance of the activity, so a save without a new
      * photo sends an empty "images" value.
      */
     String base64="";
     CircularDotsLoader loader;
     LinearLayout save_layout;
     ProgressBar progressBar2;
    /**
     * Of these, only stateID is assigned here; it is null until a row is tapped in the state
     * dialog, and cityDialog uses that null to open the state list first.
     */
    String email,url,stateID;
    private Uri outputFileUri;
    /**
     * Rebuilt on each states reply, so list positions in currency_lv match indexes here; city_data
     * works the same way for cities.
     */
    ArrayList<Get_State>state_data;
    State_Adapter adapter;
    City_Adapter city_adapter;
    ArrayList<Get_City>city_data;
    /**
     * Each dialog points currency_lv at its own list view, and the list tasks set their adapter on
     * whichever list view it refers to when their reply arrives.
     */
    ListView currency_lv, city_lv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_profile);
        // Private preferences shared with the sign-up flow; only the "userid" key is read here.
        pref = getSharedPreferences("signup", MODE_PRIVATE);
        userid = pref.getString("userid", "");
        name_txt=findViewById(R.id.name_txt);
        designation_txt=findViewById(R.id.designation_txt);
        address_txt=findViewById(R.id.address_txt);
        mail_txt=findViewById(R.id.mail_txt);
        mobile_txt=findViewById(R.id.mobile_txt);
        city_txt=findViewById(R.id.insta_txt);
        state_txt=findViewById(R.id.twitter_txt);
        country_txt=findViewById(R.id.fb_txt);
        pincode_txt=findViewById(R.id.utube_txt);
        fname_txt=findViewById(R.id.fname_txt);
        mname_txt=findViewById(R.id.mname_txt);
        dob_txt=findViewById(R.id.dob_txt);
        save_layout=findViewById(R.id.save_layout);

        progressBar2=findViewById(R.id.progressBar2);

        add_ed_img=findViewById(R.id.add_ed_img);
        mail_ed_img=findViewById(R.id.mail_ed_img);
        mobile_ed_img=findViewById(R.id.mobile_ed_img);
        insta_ed_img=findViewById(R.id.insta_ed_img);
        twitter_ed_img=findViewById(R.id.twitter_ed_img);
        fb_ed_img=findViewById(R.id.fb_ed_img);
        utube_ed_img=findViewById(R.id.utube_ed_img);

        user_img=findViewById(R.id.user_img);
        fname_ed_img=findViewById(R.id.fname_ed_img);
        mname_ed_img=findViewById(R.id.mname_ed_img);
        dob_ed_img=findViewById(R.id.dob_ed_img);
        back_img=findViewById(R.id.back_img);

        save_txt=findViewById(R.id.save_txt);
        complete_txt=findViewById(R.id.complete_txt);
        edit_btn=findViewById(R.id.edit_btn);

        // The screen opens in view mode: save controls and every edit mark are hidden until
        // edit_btn is tapped.
        save_txt.setVisibility(View.INVISIBLE);
        save_layout.setVisibility(View.GONE);
        add_ed_img.setVisibility(View.INVISIBLE);
        mail_ed_img.setVisibility(View.INVISIBLE);
        mobile_ed_img.setVisibility(View.INVISIBLE);
        insta_ed_img.setVisibility(View.INVISIBLE);
        twitter_ed_img.setVisibility(View.INVISIBLE);
        fb_ed_img.setVisibility(View.INVISIBLE);
        utube_ed_img.setVisibility(View.INVISIBLE);

        fname_ed_img.setVisibility(View.INVISIBLE);
        mname_ed_img.setVisibility(View.INVISIBLE);
        dob_ed_img.setVisibility(View.INVISIBLE);
        
        // The loader stays visible from here until get_data_profile hides it as its first step, so
        // it is hidden even when the reply cannot be parsed.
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

        // Tapping the state text opens the state picker, which sets both state_txt and stateID.
        state_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateDialog();
            }
        });

        // Tapping the city text opens the city picker, or the state picker when no state has been
        // picked yet.
        city_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityDialog();

            }
        });

        // The profile is fetched on each onCreate, including the restart that follows a successful
        // save, so the shown values always come from the server.
        new MyTask().execute();
        user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The crop library starts its own activity and returns through onActivityResult
                // with its CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity()
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(MyProfile_Activity.this);

            }
        });
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back starts MainActivity and finishes this screen instead of popping the back
                // stack; onBackPressed does the same.
                Intent intent=new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // edit_btn is only made visible again by restarting the activity, which the
                // successful save paths do.
                edit_btn.setVisibility(View.INVISIBLE);
                save_txt.setVisibility(View.VISIBLE);
                save_layout.setVisibility(View.VISIBLE);
                add_ed_img.setVisibility(View.VISIBLE);
                mail_ed_img.setVisibility(View.VISIBLE);
                // The mobile mark is kept hidden in edit mode as well, matching callvolly, which
                // sends no mobile number.
                mobile_ed_img.setVisibility(View.INVISIBLE);
                insta_ed_img.setVisibility(View.VISIBLE);
                twitter_ed_img.setVisibility(View.VISIBLE);
                fb_ed_img.setVisibility(View.VISIBLE);
                utube_ed_img.setVisibility(View.VISIBLE);

                fname_ed_img.setVisibility(View.VISIBLE);
                mname_ed_img.setVisibility(View.VISIBLE);
                dob_ed_img.setVisibility(View.VISIBLE);
            }
        });

        save_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loader is hidden again by get_data_save or by the Volley error listener; on
                // success the activity restarts instead.
                loader.setVisibility(View.VISIBLE);

                callvolly();
            }
        });
    }

    /**
     * Parses the get_profile reply. The server code is in "Response": 400, 401 and 402 each show a
     * toast, and 200 fills the fields from keys such as "Name", "Address", "EmailID", "MobileNo"
     * and "DOB". The fields are set in order, so if a key is missing, getString throws, the catch
     * logs it, and the fields before it keep their new text while later ones stay empty. A null or
     * non-JSON reply makes the constructor throw; a JSONException is caught below and anything
     * else is swallowed by MyTask.onPostExecute.
     */
    public void get_data_profile(final String response){
        try{
            loader.setVisibility(View.GONE);
            final JSONObject obj = new JSONObject(response);
            try{
                // This inner try only guards the error toasts; a missing "Response" is logged here
                // and then throws again at the 200 check, where the outer catch ends the method.
                Log.e("responseeeee", obj.getString("Response"));
                if (obj.getString("Response").equalsIgnoreCase("400")){
                    Toast.makeText(getApplicationContext(), "SomeThing went wrong.Please try again later.",Toast.LENGTH_SHORT).show();
                }

                if (obj.getString("Response").equalsIgnoreCase("401")){
                    Toast.makeText(getApplicationContext(), "Refferal not exists.Please try again later.",Toast.LENGTH_SHORT).show();
                }
                if (obj.getString("Response").equalsIgnoreCase("402")){
                    Toast.makeText(getApplicationContext(), "Mobile no already registered.Please try again later.",Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e){
                Log.e("Exception","response 200 error "+e.toString());
            }

            // Only a 200 code fills the fields; any other code leaves them as they were and shows
            // at most one toast.
            if (obj.getString("Response").equalsIgnoreCase("200")){
                try {
                    name_txt.setText(obj.getString("Name"));

                    Log.e("addresss",obj.getString("Address")+"    "+"aaaaaa"+obj.getString("Images"));
                    address_txt.setText(obj.getString("Address"));
                    mail_txt.setText(obj.getString("EmailID"));
                    mobile_txt.setText(obj.getString("MobileNo"));
                    city_txt.setText(obj.getString("City"));
                    state_txt.setText(obj.getString("State"));
                    country_txt.setText(obj.getString("Country"));
                    pincode_txt.setText(obj.getString("PinCode"));

                    fname_txt.setText(obj.getString("FName"));
                    mname_txt.setText(obj.getString("MName"));
                    dob_txt.setText(obj.getString("DOB"));

                    // The image is fetched into Picasso's cache first and loaded into user_img
                    // only when the fetch succeeds, so a failed download leaves the current
                    // picture in place.
                    Picasso.with(getApplicationContext()).load(obj.getString("Images")).noFade().fetch(new Callback() {
                        @Override
                        public void onSuccess() {
                            try {
                                Picasso.with(getApplicationContext()).load(obj.getString("Images")).into(user_img);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onError() {

                        }
                    });
                }catch (Exception e){
                    Log.e("Exception","error "+e.toString());

                }
            }


        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Handles a save reply in the same way as get_data_profile: it hides the loader, shows a toast
     * for 400, 401 or 402, and on 200 leaves edit mode and restarts the activity, which re-fetches
     * the profile. The fname, mname and dob marks are not hidden here, but the restart rebuilds
     * every view, so all marks return to hidden anyway.
     */
    public void get_data_save(final String response){
        try{
            loader.setVisibility(View.GONE);

            final JSONObject obj = new JSONObject(response);
            try{
                Log.e("responseeeee", obj.getString("Response"));
                if (obj.getString("Response").equalsIgnoreCase("400")){
                    Toast.makeText(getApplicationContext(), "SomeThing went wrong.Please try again later.",Toast.LENGTH_SHORT).show();
                }

                if (obj.getString("Response").equalsIgnoreCase("401")){
                    Toast.makeText(getApplicationContext(), "Refferal not exists.Please try again later.",Toast.LENGTH_SHORT).show();
                }
                if (obj.getString("Response").equalsIgnoreCase("402")){
                    Toast.makeText(getApplicationContext(), "Mobile no already registered.Please try again later.",Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e){
                Log.e("Exception","response 200 error "+e.toString());
            }

            if (obj.getString("Response").equalsIgnoreCase("200")){
                try {
                    save_txt.setVisibility(View.INVISIBLE);
                    save_layout.setVisibility(View.GONE);
                    add_ed_img.setVisibility(View.INVISIBLE);
                    mail_ed_img.setVisibility(View.INVISIBLE);
                    mobile_ed_img.setVisibility(View.INVISIBLE);
                    insta_ed_img.setVisibility(View.INVISIBLE);
                    twitter_ed_img.setVisibility(View.INVISIBLE);
                    fb_ed_img.setVisibility(View.INVISIBLE);
                    utube_ed_img.setVisibility(View.INVISIBLE);
                    // Starting a fresh copy of this activity and finishing the current one reloads
                    // the saved values through MyTask.
                    Intent intent=new Intent(getApplicationContext(),MyProfile_Activity.class);
                    startActivity(intent);
                    finish();

                }catch (Exception e){
                    Log.e("Exception","error "+e.toString());
                }
            }


        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Posts the edited profile as form parameters to set_profile. A new request queue is made on
     * each call. The reply goes to the listener on the main thread, and a network or HTTP failure
     * reaches the error listener, which hides the loader and shows a toast.
     */
    public  void callvolly(){
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        String url = "https://profile-host.example/api/webapi.asmx/set_profile?";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // the server's code is in "Response": any other than 200 is an error, which get_data_save shows
                try {
                    // The reply is parsed here and again inside get_data_save, which also hides
                    // the loader before showing its toast.
                    if (!new JSONObject(response).getString("Response").equalsIgnoreCase("200")) {
                        get_data_save(response);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A 200 reply leaves edit mode and restarts the activity; the loader is not
                // hidden, because the new instance replaces this view.
                save_txt.setVisibility(View.INVISIBLE);
                save_layout.setVisibility(View.GONE);
                add_ed_img.setVisibility(View.INVISIBLE);
                mail_ed_img.setVisibility(View.INVISIBLE);
                mobile_ed_img.setVisibility(View.INVISIBLE);
                insta_ed_img.setVisibility(View.INVISIBLE);
                twitter_ed_img.setVisibility(View.INVISIBLE);
                fb_ed_img.setVisibility(View.INVISIBLE);
                utube_ed_img.setVisibility(View.INVISIBLE);
                Intent intent=new Intent(getApplicationContext(),MyProfile_Activity.class);
                startActivity(intent);
                finish();
                Toast.makeText(MyProfile_Activity.this, "Updated Successfully", Toast.LENGTH_SHORT).show();



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loader.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),"Network Error.Please try again later.",Toast.LENGTH_SHORT).show();
            }
        })
        {
            // Volley calls this when it builds the request body, so the texts are read at send
            // time, not when callvolly runs.
            @Override
            public Map<String, String> getParams() {
                //Creating a HashMap containing POST parameters...
                Map<String, String> hashMap = new HashMap<>();

                hashMap.put("userid", userid);
                hashMap.put("emailid", mail_txt.getText().toString() );
                hashMap.put("name",  name_txt.getText().toString());
                // The surname is always sent empty, and the mobile number is not sent at all.
                hashMap.put("surname", "");
                hashMap.put("address", address_txt.getText().toString());
                hashMap.put("fname", fname_txt.getText().toString() );
                hashMap.put("mname",  mname_txt.getText().toString() );
                hashMap.put("dob", dob_txt.getText().toString());
                hashMap.put("country", country_txt.getText().toString());
                hashMap.put("city", city_txt.getText().toString() );
                hashMap.put("state",  state_txt.getText().toString());
                hashMap.put("pincode", pincode_txt.getText().toString());
                // Base64 JPEG of the last cropped photo, or "" when none was cropped.
                hashMap.put("images", base64);


                Log.e("hashmaps", hashMap + " ");
                return hashMap;
            }
        };

        requestQueue.add(stringRequest);
    }

    @Override
    public void onBackPressed(){
        // Same as back_img: the hardware back button opens MainActivity and finishes this screen.
        Intent intent=new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //Checking the request code of our request
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            //Getting the cropped image
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // Only a successful crop replaces the photo and the pending base64; an error or a
            // cancel keeps the previous picture and the previous base64.
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                Bitmap bitmap = null;
                try {
                    // The full-size cropped bitmap is shown at once, while the upload uses the
                    // scaled copy made below.
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                    user_img.setImageBitmap(bitmap);


                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

                    // Scales to 512 pixels wide while keeping the aspect ratio, with the height
                    // truncated by the int cast. For example, 1024x768 becomes 512x384, and
                    // 300x400 becomes 512x682, since 400*512/300 is 682.67. Smaller images are
                    // scaled up.
                    Bitmap out = Bitmap.createScaledBitmap(bitmap, 512, (int) (bitmap.getHeight() * (512.0 / bitmap.getWidth())), true);
                    // Quality 100 is JPEG's highest setting, so the bytes are barely reduced
                    // beyond the scaling.
                    out.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);


                    byte[] byteArray = byteArrayOutputStream.toByteArray();

                    // Base64.DEFAULT wraps the output with a line break every 76 characters; that
                    // text is sent as the "images" value.
                    base64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    Log.e("base6444", base64);


                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
            }
        }
    }

    /**
     * Fetches the profile for userid with a blocking GET on a background thread and hands the raw
     * body to get_data_profile on the main thread.
     */
    protected class MyTask extends AsyncTask<Void, Void, Void>
    {


        /**
         * Both timeouts are in milliseconds, so a connect or a read gives up after 15 seconds and
         * leaves response null.
         */
        public static final String REQUEST_METHOD = "GET";
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;
        StringBuilder sb=new StringBuilder();
        int y= 0;
        String response;




        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... params) {

            // A fresh builder for each run; response is set only after the whole body has been
            // read.
            sb = new StringBuilder();
            try {
                URL url = new URL("https://profile-host.example/api/webapi.asmx/get_profile?userid="+userid
                );

                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();

                httpURLConnection.setRequestMethod(REQUEST_METHOD);
                httpURLConnection.setReadTimeout(READ_TIMEOUT);
                httpURLConnection.setConnectTimeout(CONNECTION_TIMEOUT);
                httpURLConnection.connect();

                // getInputStream throws an IOException for HTTP error statuses, and those are
                // caught below just like network failures.
                InputStreamReader in = new InputStreamReader(httpURLConnection.getInputStream());

                BufferedReader bufferedReader = new BufferedReader(in);

                String readLine = null;




                // readLine drops the line terminators, so the lines are joined with no separator;
                // this is harmless for JSON, whose line breaks carry no meaning.
                while ((readLine = bufferedReader.readLine()) != null) {
                    sb.append(readLine);
                }

                response = sb.toString();
                bufferedReader.close();
                in.close();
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
                // Any exception from get_data_profile, such as one caused by a null response, is
                // swallowed here so the task ends quietly.
                get_data_profile(response);

            } catch (Exception a) {
            }

            super.onPostExecute(aVoid);
        }

    }
    /**
     * Sends the profile as query parameters on a POST to a separate setprofile endpoint and passes
     * the reply to get_data_save. In the name, address, fname, mname, dob, country, city, state
     * and pincode values, only spaces are encoded, as %20; email and mobile are trimmed instead,
     * and base64 is appended as it is. Unlike callvolly, it sends mobileno and no surname.
     */
    protected class MyTaskUpdate extends AsyncTask<Void, Void, Void>
    {


        public static final String REQUEST_METHOD = "POST";
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;
        StringBuilder sb=new StringBuilder();
        int y= 0;
        String response;




        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... params) {

            sb = new StringBuilder();
            try {
                // Logs exactly the URL built on the next statement.
                Log.e("urlllll","https://update-host.example/webapi/api.asmx/setprofile?userid="+userid+"&emailid="
                        +mail_txt.getText().toString().trim()+"&name="+name_txt.getText().toString().replace(" ","%20")+"&address="
                        +address_txt.getText().toString().replace(" ","%20")+"&fname="+fname_txt.getText().toString().replace(" ","%20")
                        +"&mname="+mname_txt.getText().toString().replace(" ","%20")+"&dob="+dob_txt.getText().toString().replace(" ","%20")
                        +"&mobileno="+mobile_txt.getText().toString().trim()+"&country="
                        +country_txt.getText().toString().replace(" ","%20")+"&city="+city_txt.getText().toString().replace(" ","%20")
                        +"&state="+state_txt.getText().toString().replace(" ","%20")+"&pincode="
                        +pincode_txt.getText().toString().replace(" ","%20")+"&images="
                        +base64);
                URL url = new URL("https://update-host.example/webapi/api.asmx/setprofile?userid="+userid+"&emailid="
                        +mail_txt.getText().toString().trim()+"&name="+name_txt.getText().toString().replace(" ","%20")+"&address="
                        +address_txt.getText().toString().replace(" ","%20")+"&fname="+fname_txt.getText().toString().replace(" ","%20")
                        +"&mname="+mname_txt.getText().toString().replace(" ","%20")+"&dob="+dob_txt.getText().toString().replace(" ","%20")
                        +"&mobileno="+mobile_txt.getText().toString().trim()+"&country="+
                        country_txt.getText().toString().replace(" ","%20")+"&city="+city_txt.getText().toString().replace(" ","%20")
                        +"&state="+state_txt.getText().toString().replace(" ","%20")+"&pincode="+
                        pincode_txt.getText().toString().replace(" ","%20")+"&images="
                        +base64);

                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();

                // The method is set to POST, but no body is written; all the data travels in the
                // URL.
                httpURLConnection.setRequestMethod(REQUEST_METHOD);
                httpURLConnection.setReadTimeout(READ_TIMEOUT);
                httpURLConnection.setConnectTimeout(CONNECTION_TIMEOUT);
                httpURLConnection.connect();

                InputStreamReader in = new InputStreamReader(httpURLConnection.getInputStream());

                BufferedReader bufferedReader = new BufferedReader(in);

                String readLine = null;




                while ((readLine = bufferedReader.readLine()) != null) {
                    sb.append(readLine);
                }

                response = sb.toString();
                bufferedReader.close();
                in.close();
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
                // On a 200 reply get_data_save restarts the activity; failures are swallowed here.
                get_data_save(response);

            } catch (Exception a) {
            }

            super.onPostExecute(aVoid);
        }

    }

    /**
     * Opens a bottom-anchored dialog, starts MyTaskStates to fill it, and on a row tap stores that
     * state's id in stateID and its name in state_txt. The list may be empty for a moment, because
     * the adapter is set only when the reply arrives.
     */
    private void stateDialog(){
        final Dialog dialog = new Dialog(MyProfile_Activity.this, R.style.full_screen_dialog);

        dialog.setCancelable(true);
        // The no-title feature must be requested before setContentView, since Android rejects
        // feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.common_list_dialog);
        // The full-size layout set here is overridden by the attributes below, which keep the full
        // width but wrap the height.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        ImageView back_img = dialog.findViewById(R.id.back_img);

        currency_lv = dialog.findViewById(R.id.currency_lv);

        // The task is started before the listeners are attached; that is fine, because its result
        // is applied on the main thread only after this method returns.
        new MyTaskStates().execute();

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
                    // The tapped position indexes state_data, which built the adapter, so row and
                    // entry match; the catch covers a tap that arrives before a list exists.
                    stateID=state_data.get(position).getId();
                    state_txt.setText(state_data.get(position).getName());
                    dialog.dismiss();
                } catch (Exception ex) {

                }

            }
        });

        // Copies the current window attributes so that only the width, height, gravity and
        // animation change.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height= WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(wmlp);
        dialog.show();
    }

    /**
     * Opens the city picker for the state in stateID, loading its cities with MyTaskCities;
     * tapping a row sets only city_txt.
     */
    private void cityDialog(){
        // stateID is set only by picking in the state dialog, so a state shown from the loaded
        // profile still requires picking a state again before any city can be listed.
        if (stateID == null) {
            stateDialog();
            return;
        }
        final Dialog dialog = new Dialog(MyProfile_Activity.this, R.style.full_screen_dialog);

        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.common_list_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        ImageView back_img = dialog.findViewById(R.id.back_img);

        currency_lv = dialog.findViewById(R.id.currency_lv);

        // Cities are fetched only for the current stateID, which is fixed when the task reads it
        // on its background thread.
        new MyTaskCities().execute();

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
                    // Picking a city changes only the text; no city id is kept.
                    city_txt.setText(city_data.get(position).getName());
                    dialog.dismiss();
                } catch (Exception ex) {

                }

            }
        });

        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height= WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(wmlp);
        dialog.show();
    }
    /**
     * Loads the full state list with a GET and passes the body to get_data_states on the main
     * thread; response is left null on a network or HTTP failure.
     */
    protected class MyTaskStates extends AsyncTask<Void, Void, Void>
    {


        public static final String REQUEST_METHOD = "GET";
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;
        StringBuilder sb=new StringBuilder();
        int y= 0;
        String response;



        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {

            sb = new StringBuilder();
            try {
                URL url = new URL("https://region-host.example/webapi/api.asmx/get_state" );

                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod(REQUEST_METHOD);
                httpURLConnection.setReadTimeout(READ_TIMEOUT);
                httpURLConnection.setConnectTimeout(CONNECTION_TIMEOUT);
                httpURLConnection.connect();
                InputStreamReader in = new InputStreamReader(httpURLConnection.getInputStream());

                BufferedReader bufferedReader = new BufferedReader(in);

                String readLine = null;


                while ((readLine = bufferedReader.readLine()) != null) {

                    sb.append(readLine);
                }

                response = sb.toString();
                bufferedReader.close();
                in.close();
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
                // A null or malformed reply is absorbed by the catches in get_data_states or here,
                // and the dialog list then stays empty.
                get_data_states(response);

            } catch (Exception a) {
            }

            super.onPostExecute(aVoid);


        }

    }
 /**
  * Loads the cities of stateID with a GET and passes the body to get_data_cities on the main
  * thread.
  */
 protected class MyTaskCities extends AsyncTask<Void, Void, Void>
    {


        public static final String REQUEST_METHOD = "GET";
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;
        StringBuilder sb=new StringBuilder();
        int y= 0;
        String response;



        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {

            sb = new StringBuilder();
            try {

                Log.e("urllll","https://region-host.example/webapi/api.asmx/get_city?sid="+stateID);
                // stateID is appended as it is, so it must already be URL-safe as the states reply
                // gave it.
                URL url = new URL("https://region-host.example/webapi/api.asmx/get_city?sid="+stateID);

                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod(REQUEST_METHOD);
                httpURLConnection.setReadTimeout(READ_TIMEOUT);
                httpURLConnection.setConnectTimeout(CONNECTION_TIMEOUT);
                httpURLConnection.connect();
                InputStreamReader in = new InputStreamReader(httpURLConnection.getInputStream());

                BufferedReader bufferedReader = new BufferedReader(in);

                String readLine = null;


                while ((readLine = bufferedReader.readLine()) != null) {

                    sb.append(readLine);
                }

                response = sb.toString();
                bufferedReader.close();
                in.close();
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
                get_data_cities(response);

            } catch (Exception a) {
            }

            super.onPostExecute(aVoid);
        }

    }

    /**
     * Expects a JSON array of objects, each with "id" and "name" strings, and shows their names in
     * currency_lv through City_Adapter. If any element fails to parse, the adapter is not
     * replaced, and city_data keeps only the entries read so far.
     */
    public void get_data_cities(final String response){
        try{
            Log.e("stringggg",response);
            try {
                // A new list is created for each reply, so entries never carry over from an
                // earlier state's cities.
                city_data=new ArrayList<>();
                city_data.clear();

                try {

                    JSONArray jsonArray=new JSONArray(response);
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                        city_data.add(new Get_City(jsonObject.getString("id"),jsonObject.getString("name")));
                    }
                    // The adapter is set only after the whole array has been read, so the rows
                    // always match city_data by position.
                    city_adapter=new City_Adapter(city_data);
                    currency_lv.setAdapter(city_adapter);
                }catch (Exception e){
                    Log.e("Exception",e.toString());
                }
            }catch (Exception e){
                Log.e("Exception","error "+e.toString());
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Mirrors get_data_cities for states: each array element with "id" and "name" becomes a
     * Get_State, and the list is shown through State_Adapter.
     */
    public void get_data_states(final String response){
        try{
            Log.e("stringggg",response);
            try {
                state_data=new ArrayList<>();
                state_data.clear();

                try {

                    JSONArray jsonArray=new JSONArray(response);
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                        // Both keys are read with getString, so an element lacking either one
                        // aborts the loop and leaves the previous adapter, if any, in place.
                        state_data.add(new Get_State(jsonObject.getString("id"),jsonObject.getString("name")));
                    }
                    adapter=new State_Adapter(state_data);
                    currency_lv.setAdapter(adapter);
                }catch (Exception e){
                    Log.e("Exception",e.toString());
                }
            }catch (Exception e){
                Log.e("Exception","error "+e.toString());
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
