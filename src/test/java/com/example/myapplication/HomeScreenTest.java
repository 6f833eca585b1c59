/*
 * Drives MainActivity under Robolectric against the LotteryServer returned by StandIn.start(),
 * checking what the home screen loads and what its list taps, drawer entries and update dialog do.
 * Tests that change the server (its rows, methods, games or clock) do so before home(), because
 * home() writes the user id to the "signup" preferences, builds the activity and settles the
 * queued requests in one go. Assertions read views, toasts, dialogs and started intents through
 * Robolectric shadows. settleTogether runs requests concurrently in place of one at a time, and
 * slide advances the paused clock frame by frame so the drawer can move.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.example.myapplication.Util.Urlconstant;

import lotteryserver.LotteryServer;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Created afresh for each test by setUp; tests edit its maps and clock to shape the answers
     * the app receives.
     */
    LotteryServer server;
    SerialTasks tasks;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        tasks = new SerialTasks();
    }

    /** Runs the queued AsyncTasks one by one on a background thread, each followed by the main looper. */
    SharedPreferences signup() {
        // These are the private "signup" preferences through which the app gets its user id; tests
        // write userid here and check that it is removed on logout.
        return RuntimeEnvironment.getApplication().getSharedPreferences("signup", Context.MODE_PRIVATE);
    }

    MainActivity home(String userid) throws InterruptedException {
        // commit() writes synchronously, so the id is stored before the activity is created and
        // reads it.
        signup().edit().putString("userid", userid).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() only runs the lifecycle, and the screen's requests answer only when the queued
        // tasks are settled, so callers get a fully loaded screen.
        tasks.settle();
        return activity;
    }

    @Test
    public void homeLoadsAdvertGamesBalanceResultsAndPicture() throws Exception {
        MainActivity activity = home("101");
        ListView lv = activity.findViewById(R.id.lv);
        // One advert row plus four games. When the advert is missing, the count is four and every
        // game's list position moves up by one.
        assertEquals(1 + 4, lv.getCount());
        // Row 0 holds the advert WebView. Its shadow records the HTML given to loadData, which is
        // where the advert text is checked.
        WebView advert = (WebView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.wview);
        assertTrue(shadowOf(advert).getLastLoadData().data.contains("Results daily."));
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("Faridabad", ((TextView) row.findViewById(R.id.state_txt)).getText().toString());
        assertEquals("45 - 67", ((TextView) row.findViewById(R.id.date_txt)).getText().toString());
        assertEquals("\u20B9 1000", ((TextView) activity.findViewById(R.id.amount_bal_txt)).getText().toString());
        ListView results = activity.findViewById(R.id.result_lv);
        assertEquals(4, results.getCount());
        View result = results.getAdapter().getView(1, null, results);
        assertEquals("Gaziabad", ((TextView) result.findViewById(R.id.name_txt)).getText().toString());
        assertEquals("08", ((TextView) result.findViewById(R.id.result_txt)).getText().toString());
        // With the server's default version row, no update dialog may appear.
        assertNull(ShadowDialog.getLatestDialog());

        ImageView picture = activity.findViewById(R.id.profile_img);
        // the stand-in's pictures are 40 px squares, the logo it starts with 48 px
        StandIn.waitForPicture(picture, 40);
        assertEquals(40, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void newerVersionShowsTheUpdateDialog() throws Exception {
        // Overwrites the second column of the first "version" row. The test relies on "14"
        // counting as newer than the app, so the dialog shows during home().
        server.rows.get("version").get(0)[1] = "14";
        home("101");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.confirm_btn).performClick();
        // The confirm button must start a web link; the intent is checked only for ACTION_VIEW and
        // an https scheme.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https", view.getData().getScheme());
    }

    @Test
    public void unknownUserIsLoggedOut() throws Exception {
        // An id the server does not know makes the home screen clear the stored id, start
        // Login_Activity and finish itself.
        MainActivity activity = home("999");
        assertFalse(signup().contains("userid"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Login_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Runs the queued AsyncTasks together, round by round: no answer is handed over before all of the round's have arrived. */
    void settleTogether() throws InterruptedException {
        // Idle first, so work that onCreate posted to the main thread has run and queued its
        // tasks.
        shadowOf(Looper.getMainLooper()).idle();
        while (!tasks.isEmpty()) {
            List<Thread> round = new ArrayList<>();
            // Drains everything queued so far into one round. Tasks queued while this round runs
            // wait for the next round.
            for (Runnable r; (r = tasks.queue.poll()) != null; ) {
                Thread t = new Thread(r);
                t.start();
                round.add(t);
            }
            // Each join is capped at 20 seconds, so a hung request slows the test instead of
            // blocking it forever.
            for (Thread t : round) t.join(20000);
            // Hands over the whole round's results at once. If they queue more tasks, the loop
            // runs another round; it ends when nothing is queued.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void homeLoadsWhenItsRequestsFinishTogether() throws Exception {
        signup().edit().putString("userid", "101").commit();
        // Built directly instead of through home(), whose settle would run the requests one at a
        // time.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settleTogether();
        assertEquals(1 + 4, ((ListView) activity.findViewById(R.id.lv)).getCount());
        assertEquals(4, ((ListView) activity.findViewById(R.id.result_lv)).getCount());
        assertEquals("\u20B9 1000", ((TextView) activity.findViewById(R.id.amount_bal_txt)).getText().toString());
    }

    @Test
    public void homeLoadsItsGamesResultsAndBalanceWithoutTheAdvert() throws Exception {
        // Without this method the advert request fails, leaving only the four games. Position 1 is
        // then the second game, Gaziabad, not Faridabad.
        server.methods.remove("gettopadvertisement");
        // The server's clock decides whether a tapped game is open; at 12:00 a tap opens the bet
        // dialog.
        server.clock = "12:00";
        MainActivity activity = home("101");
        ListView lv = activity.findViewById(R.id.lv);
        assertEquals(4, lv.getCount());
        assertEquals(4, ((ListView) activity.findViewById(R.id.result_lv)).getCount());
        assertEquals("\u20B9 1000", ((TextView) activity.findViewById(R.id.amount_bal_txt)).getText().toString());
        // Cleared so that the assertion below can only pass if the tap set it.
        Urlconstant.gamename = null;
        lv.performItemClick(null, 1, 0);
        // The tap sends a request; settling lets its answer set the game name and show the dialog.
        tasks.settle();
        assertEquals("Gaziabad", Urlconstant.gamename);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The drawer slides on drawn frames, which Robolectric does not draw: step its scroll as frames would. */
    static void slide() {
        // 40 steps of 16 ms advance the clock by 640 ms, and the drawer's scroll is computed after
        // each step as a drawn frame would do it.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            MainActivity.drawer.computeScroll();
        }
    }

    @Test
    public void drawerOpensClosesAndOpensEachScreen() throws Exception {
        MainActivity activity = home("101");
        View menu = activity.findViewById(R.id.back_img);
        menu.performClick();
        slide();
        assertTrue(MainActivity.drawer.isDrawerOpen(Gravity.START));
        menu.performClick();
        slide();
        assertFalse(MainActivity.drawer.isDrawerVisible(Gravity.START));

        // entries[i] must open screens[i]: the two arrays are paired by index and must stay the
        // same length.
        int[] entries = {R.id.drawer_kyc, R.id.drawer_support, R.id.drawer_refer, R.id.drawer_imps,
                R.id.drawer_jackpot, R.id.drawer_privacy, R.id.drawer_terms};
        Class<?>[] screens = {Kyc_Superior_Activity.class, Support_Activity.class, Reference_Code_Activity.class,
                IMPS_Activity.class, Jackport_Activity.class, Privacy_Policy_Activity.class, Terms_Activity.class};
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            // getNextStartedActivity consumes the intent, so each check sees only the screen
            // started by its own click.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        // Logout has the same outcome as an unknown user: the stored id is cleared, Login_Activity
        // is started and the home screen finishes.
        activity.findViewById(R.id.drawer_logout).performClick();
        assertFalse(signup().contains("userid"));
        assertEquals(Login_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void activeGameOpensTheBetTypes() throws Exception {
        server.clock = "12:00";
        MainActivity activity = home("101");
        ListView lv = activity.findViewById(R.id.lv);
        // With the advert at row 0, position 2 is Gaziabad and position 1 is Faridabad. The jodi
        // choice starts Number_Activity and leaves the game's name in Urlconstant.gamename.
        lv.performItemClick(null, 2, 0);
        tasks.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.jodi_layout).performClick();
        Intent jodi = shadowOf(activity).getNextStartedActivity();
        assertEquals(Number_Activity.class.getName(), jodi.getComponent().getClassName());
        assertEquals("Gaziabad", com.example.myapplication.Util.Urlconstant.gamename);

        lv.performItemClick(null, 1, 0);
        tasks.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.hurf_layout).performClick();
        Intent harf = shadowOf(activity).getNextStartedActivity();
        assertEquals(Hurf_Number_Activity.class.getName(), harf.getComponent().getClassName());
    }

    @Test
    public void closedInactiveOrVanishedGamesOpenNoDialog() throws Exception {
        // At 17:50, tapping the first game (position 1) yields a timeout toast and no dialog.
        server.clock = "17:50";
        MainActivity activity = home("101");
        ListView lv = activity.findViewById(R.id.lv);
        lv.performItemClick(null, 1, 0);
        tasks.settle();
        assertEquals("Timeout. Please try again later.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Position 3's tap queues no request, so the app decides about that game without asking
        // the server.
        lv.performItemClick(null, 3, 0);
        assertTrue(tasks.isEmpty());

        // Once Gaziabad is gone from the server's games, its row (position 2) gets "Game Name not
        // found."
        server.games.remove("Gaziabad");
        lv.performItemClick(null, 2, 0);
        tasks.settle();
        assertEquals("Game Name not found.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
