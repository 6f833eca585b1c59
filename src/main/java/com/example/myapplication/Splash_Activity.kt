/*
 * Splash screen that reads a saved sign-up flag, starts a Branch referral session and, after three
 * seconds, opens either the main screen or the login screen. onCreate reads the flag before
 * scheduling the timer, so the timer uses the value stored at launch. onStart starts the Branch
 * session with the launching intent's data and saves the returned referral parameters.
 */
package com.example.myapplication

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import io.branch.referral.Branch.BranchReferralInitListener
import io.branch.referral.Branch.enableDebugMode
import io.branch.referral.Branch.enableLogging
import io.branch.referral.Branch.getAutoInstance
import io.branch.referral.Branch.getInstance
import java.util.Timer
import java.util.TimerTask
import org.json.JSONException

class Splash_Activity : AppCompatActivity() {

    var pref: SharedPreferences? = null
    /**
     * Set from the "boolean" key in "signup" preferences; false when the key is absent, which
     * routes to Login_Activity.
     */
    var flag = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableDebugMode()
        getAutoInstance(this)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.splash_activity)



        pref=getSharedPreferences("signup", Context.MODE_PRIVATE)
        flag= pref!!.getBoolean("boolean",false);



        val timer = Timer()
        // run executes on the Timer's own thread after 3000 ms; finish removes the splash screen
        // so Back does not return to it.
        timer.schedule(object : TimerTask() {
            override fun run() {
                if(flag){
                    val intent = Intent(this@Splash_Activity, MainActivity::class.java)
                    startActivity(intent)
                    finish()}else{
                val intent = Intent(this@Splash_Activity, Login_Activity::class.java)
                    startActivity(intent)
                    finish()
                }
            }
        }, 3000)



    }
    override fun onStart() {
        super.onStart()
        enableLogging()
        // Only on success are the referral parameters saved, as a string, under "branchData" in
        // "MyPreferences".
        getInstance().initSession( BranchReferralInitListener { referringParams, error ->
            if (error == null) {
                Log.i("BRANCH SDK", referringParams.toString())
                val prefss = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE)
                prefss.edit().putString("branchData", referringParams.toString()).apply();
                Log.e("codeeeeee", "$referringParams aaaaa")
            } else {
                Log.i("BRANCH SDK", error.message)
            }
        }, intent.data, this)

        val sessionParams = getInstance().getLatestReferringParams() // params from the link that referred the current session
        val installParams = getInstance().getFirstReferringParams() // params from the link that first installed the app
        Log.e("sessionParams", sessionParams.toString())
        Log.e("installParams", installParams.toString())
        try {
            // getString throws JSONException when "sID" is missing; the catch logs it instead of
            // crashing.
            Log.e("rrrrrd", "" + sessionParams.getString("sID"));
        } catch (e: JSONException) {
            e.printStackTrace()

            Log.e("errorrrr","$e")
        }

    }




}
