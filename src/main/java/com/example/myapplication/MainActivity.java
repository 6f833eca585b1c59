/*
 * Hosts the home screen, placing New_DashBoard_Fragment in main_frame on first creation. Every
 * drawer entry closes the drawer before acting. drawerEntry wires the entries that just start an
 * activity. The number game entry passes Urlconstant.gamename as the gamename extra, and the web
 * game entry swaps Dashboard into the same frame. Logout clears the signup preferences before
 * returning to Login_Activity.
 */
package com.example.myapplication;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.example.myapplication.Fragment.Dashboard;
import com.example.myapplication.Fragment.New_DashBoard_Fragment;
import com.example.myapplication.Util.Urlconstant;

/**
 * Home: New_DashBoard_Fragment in a drawer whose entries open the screens nothing else opens.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Static and reassigned in each onCreate, so it refers to the drawer of the most recently
     * created instance.
     */
    public static DrawerLayout drawer;
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pref = getSharedPreferences("signup", MODE_PRIVATE);
        drawer = findViewById(R.id.drawer_layout);
        // After a recreation the fragment manager restores the existing fragment, so adding one
        // again would put a second dashboard in the frame.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, new New_DashBoard_Fragment()).commit();
        }
        drawerEntry(R.id.drawer_jackpot, Jackport_Activity.class);
        drawerEntry(R.id.drawer_refer, Reference_Code_Activity.class);
        drawerEntry(R.id.drawer_imps, IMPS_Activity.class);
        drawerEntry(R.id.drawer_privacy, Privacy_Policy_Activity.class);
        drawerEntry(R.id.drawer_terms, Terms_Activity.class);
        drawerEntry(R.id.drawer_kyc, Kyc_Superior_Activity.class);
        drawerEntry(R.id.drawer_support, Support_Activity.class);
        findViewById(R.id.drawer_number_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawer(Gravity.START);
                startActivity(new Intent(getApplicationContext(), Activity_Main.class).putExtra("gamename", Urlconstant.gamename));
            }
        });
        drawerEntry(R.id.drawer_dashboard, DashBoard_Activity.class);
        findViewById(R.id.drawer_web_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawer(Gravity.START);
                // Not added to the back stack, so back leaves the activity rather than returning
                // to the first dashboard.
                getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, new Dashboard()).commit();
            }
        });
        findViewById(R.id.drawer_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears every key, including userid, so screens that read it get empty strings
                // until the next login. finish keeps back from returning here.
                pref.edit().clear().commit();
                startActivity(new Intent(getApplicationContext(), Login_Activity.class));
                finish();
            }
        });
    }

    /**
     * Binds a drawer view id to an activity class; the class is final so the anonymous listener
     * can capture it.
     */
    private void drawerEntry(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawer(Gravity.START);
                startActivity(new Intent(getApplicationContext(), screen));
            }
        });
    }
}
