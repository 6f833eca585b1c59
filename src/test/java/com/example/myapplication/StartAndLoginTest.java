package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {
    /**
     * A new SerialTasks for each test, so its queue holds only the requests started by that test's
     * clicks.
     */
    SerialTasks tasks;

    @Before
    public void setUp() throws Exception {
        // Starting the server also sets the https proxy properties and the default socket factory,
        // so the requests a login starts reach this server.
        StandIn.start();
        tasks = new SerialTasks();
    }

    /**
     * The same "signup" preferences that StandIn.login writes, read here both to seed a logged-in
     * user and to check what a login stored.
     */
    SharedPreferences signup() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("signup", Context.MODE_PRIVATE);
    }

    /** The splash moves on from a Timer thread after three seconds. */
    static Intent nextScreen(Activity splash) throws InterruptedException {
        // Polls up to 100 times at 100 ms, about ten seconds, well past the splash's three
        // seconds. peek leaves the intent in place so the getNextStartedActivity call below can
        // still take it, and each idle runs whatever the timer thread posted to the main looper.
        for (int i = 0; i < 100 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Null if nothing was started within the polls; the caller's getComponent() then throws,
        // failing the test.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashOpensLoginWithoutUserAndHomeWithOne() throws Exception {
        Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        assertEquals(Login_Activity.class.getName(), nextScreen(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The preferences are written before the second splash is built, so that splash sees a
        // stored user and opens MainActivity instead of the login screen.
        signup().edit().putString("userid", "101").putBoolean("boolean", true).commit();
        splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }

    /**
     * Only fills in both fields and clicks; the queued request is not run, so each caller decides
     * whether to settle() it or to check that nothing was queued.
     */
    Login_Activity login(String mobile, String password) throws InterruptedException {
        Login_Activity activity = Robolectric.setupActivity(Login_Activity.class);
        ((EditText) activity.findViewById(R.id.mobile_et)).setText(mobile);
        ((EditText) activity.findViewById(R.id.password_et)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
        return activity;
    }

    @Test
    public void emptyFieldIsRefusedWithoutARequest() throws Exception {
        Login_Activity activity = login("9876543210", "");
        // An empty queue right after the click shows that the field check refused the input before
        // any request was started.
        assertTrue(tasks.isEmpty());
        assertEquals("Please enter mobile no and password.", ShadowToast.getTextOfLatestToast());
        login("", "secret1");
        assertTrue(tasks.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        Login_Activity activity = login("9876543210", "secret2");
        // settle() runs the login request on its own thread and then idles the main looper, so the
        // toast it posts is already shown when it is read.
        tasks.settle();
        assertEquals("Invalid mobile no or password.", ShadowToast.getTextOfLatestToast());
        // A refused login must store no userid, or the next splash would treat the user as logged
        // in.
        assertFalse(signup().contains("userid"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rightPasswordStoresTheUserAndOpensHome() throws Exception {
        Login_Activity activity = login("9876543210", "secret1");
        tasks.settle();
        assertEquals("101", signup().getString("userid", null));
        assertEquals("ravi@mail.example", signup().getString("emailid", null));
        assertTrue(signup().getString("images", "").endsWith("/user101.png"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
