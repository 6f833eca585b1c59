/*
 * Displays a fixed privacy-policy text on a screen with a black status bar and a back icon.
 * onCreate colours the status bar on API 23 and up, loads email and user id from the "signup"
 * preferences into fields, puts the policy into terms_txt, and makes the back icon behave like the
 * system Back key.
 */
package com.example.myapplication;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class Privacy_Policy_Activity extends AppCompatActivity {
    ImageView back_img;
    /**
     * Filled from preferences in onCreate; empty strings if the keys were never saved.
     */
    String email, userid;
    SharedPreferences pref;
    /**
     * Only terms_txt is looked up from the layout. click_txt is never assigned here and stays
     * null.
     */
    TextView terms_txt,click_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.policy_activity);

        // On versions below M the status bar keeps whatever colour the theme sets, because this
        // block is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            // Clearing the translucent flag and requesting system-bar backgrounds is what lets
            // setStatusBarColor take effect. A translucent status bar would ignore the colour.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // ContextCompat.getColor resolves the colour resource in a way that works across API
            // levels, whatever the running version.
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorBlack));
        }
        // The file name and keys must match what the sign-up flow writes. A different name would
        // silently return the "" defaults.
        pref = getSharedPreferences("signup", Context.MODE_PRIVATE);
        email = pref.getString("emailid", "");
        // Read the same way as in Number_Activity, so both screens see the same stored id.
        userid = pref.getString("userid", "");
        terms_txt=findViewById(R.id.terms_txt);
        back_img=findViewById(R.id.back_img);
        // The policy is one hard-coded string built from concatenated literals. Editing it means
        // changing this code and rebuilding, not fetching anything. Each "\n" becomes a visible
        // line break in the TextView, and a lone "\n" line gives an empty line between sections.
        // Escaped quotes (\") keep the inner quotation marks part of the string.
        terms_txt.setText("Privacy Policy\nThis Privacy Policy for personal information (hereinafter - the Policy) applies to all information that the Administration of the \"Joker\" site (Joker) can receive about the user while using the site.\n" +
                "\n" +
                "1. Processed data\n" +
                "1.1. We do not collect your personal data using the Site.\n" +
                "1.2. All data collected on the Site is provided and accepted in anonymized form (hereinafter referred to as \"Anonymized Data\").\n" +
                "1.3. The Anonymized Data includes the following information that does not allow to identify you:\n" +
                "1.3.1. The information that you provide about yourself using online forms and software modules of the Site, including your name and phone number and / or email address.\n" +
                "1.3.2. The data that is transferred in anonymized form in automatic mode, depending on the settings of the software you use.\n" +
                "1.4. The administration has the right to establish requirements for the contents of Anonymized User Data collected using the Site.\n" +
                "1.5. If certain information is not marked as mandatory, its provision or disclosure is at the discretion of the User. At the same time, you give informed consent to the access of an unlimited circle of entities to such data. The specified data becomes publicly available from the moment of submission and / or disclosure in any other form.\n" +
                "1.6. The Administration does not verify the accuracy of the data provided and whether the User has the necessary consent to process them in accordance with this Policy, believing that the User acts in good faith, prudently and applies all the necessary efforts to maintain such information up to date and to obtain all necessary consent for its use.\n" +
                "1.7. You acknowledge and accept the possibility of using third-party software on the Site, as a result of which such persons may receive and transmit the data specified in clause 1.3 in anonymized form.\n" +
                "1.8. The contents and conditions for collection of anonymized data using third-party software are determined directly by their copyright holders and may include the following:\n" +
                "browser data (type, version, cookie);\n" +
                "device data and location;\n" +
                "operating system data (type, version, screen resolution);\n" +
                "request data (time, transition source, IP address).\n" +
                "1.9. The Administration is not responsible for the usage of Anonymized User Data by third parties.\n" +
                "\n" +
                "2. Data processing objectives\n" +
                "2.1. The administration uses the data for the following purposes:\n" +
                "2.1.1. Processing incoming requests and communication with the User;\n" +
                "2.1.2. Information services, including distribution of information materials;\n" +
                "3. Data protection requirements\n" +
                "3.1. The administration stores data and ensures its protection against unauthorized access and distribution in accordance with internal rules and regulations.\n" +
                "3.2. Confidentiality is maintained in relation to the received data, except when the data is made publicly available by the User, as well as when third-party technologies and software used on the Site or settings of the software used by the User provide for an open exchange with such parties and / or other participants and users of the Internet .\n" +
                "3.3. In order to improve the quality of work, the Administration has the right to store log files of actions performed by the User in the framework of using the Site during 1 (One) year.\n" +
                "4. Data Transfer\n" +
                "4.1. The administration has the right to transfer data to third parties in the following cases:\n" +
                "The user has expressed his consent to such actions, including cases when the user applies settings of the used software that do not restrict provision of certain information;\n" +
                "The transfer is necessary as a part of use of the Site functionality by the User;\n" +
                "The transfer is required in accordance with data processing objectives;\n" +
                "In connection with transfer of the Site for possession, use or ownership by such a third party;\n" +
                "Upon request of a court or any other authorized state body within the framework of the procedure established by law;\n" +
                "To protect the rights and legitimate interests of the Administration in connection with violations committed by the User.\n" +
                "\n" +
                "5. Changes in the Privacy Policy\n" +
                "5.1. This Policy may be changed or terminated by the Administration unilaterally without prior notice to the User. The new version of the Policy comes into force from the moment it is posted on the Site, unless otherwise provided by the new version of the Policy.\n" +
                "5.2. The current version of the Policy is available on the Website on the Internet at the following address.");
        // Routing through onBackPressed keeps the icon and the hardware or gesture Back in step.
        // Any later change to back handling then applies to both.
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Only delegates to the default, which finishes this activity and returns to the previous
     * screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
