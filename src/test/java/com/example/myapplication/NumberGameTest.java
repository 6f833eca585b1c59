/*
 * Exercises betting: the native number game (Activity_Main), the DashBoard_Activity figures and
 * the Dashboard web game fragment, all reached from the home screen's drawer and backed by the
 * LotteryServer from StandIn. startServer logs in user 101, picks Faridabad as the current game,
 * and sets its result time two hours from now and its last play one hour from now, so bets are
 * open unless a test moves these times. The countdown ticks on a Timer thread and requests run
 * through SerialTasks, so await polls a condition while settling tasks and sleeping. Each bet is
 * checked both on screen and in the server's users and bets.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.example.myapplication.StandIn.login;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.myapplication.Fragment.Dashboard;
import com.example.myapplication.Util.Urlconstant;

import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lotteryserver.LotteryServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NumberGameTest {
    LotteryServer server;
    SerialTasks tasks;

    @Before
    public void startServer() throws IOException {
        server = StandIn.start();
        tasks = new SerialTasks();
        login("101");
        Urlconstant.gamename = "Faridabad"; // the game last chosen on the home screen
        // the game's period ends in two hours, and betting on it closes in one
        server.games.get("Faridabad").resultTime = hhmm(120);
        server.games.get("Faridabad").lastPlay = hhmm(60);
    }

    static String hhmm(int minutesFromNow) {
        // Formats now plus the given minutes as HH:mm in the default time zone; multiplying by
        // 60000L keeps the sum in long. At 10:30, hhmm(120) is "12:30" and hhmm(-1) is "10:29".
        return new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() + minutesFromNow * 60000L));
    }

    /** Runs the app's requests and the main looper until done holds (the countdown ticks on its own thread). */
    void await(BooleanSupplier done) throws InterruptedException {
        // Ten-second deadline. The condition is checked before each round, so a condition that is
        // already true returns at once.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            tasks.settle();
            // The sleep gives the timer thread and the app's worker threads time to move on
            // between polls.
            Thread.sleep(20);
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    MainActivity home() throws InterruptedException {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        tasks.settle();
        return home;
    }

    /** Taps a drawer entry and returns the screen it starts. */
    Intent fromDrawer(int entry) throws InterruptedException {
        // Each call builds and loads a new home screen before clicking the drawer entry.
        MainActivity home = home();
        home.findViewById(entry).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    Activity_Main openNumberGame() throws InterruptedException {
        Intent intent = fromDrawer(R.id.drawer_number_game);
        // The drawer passes Urlconstant.gamename, set in startServer, to the game as an extra.
        assertEquals("Faridabad", intent.getStringExtra("gamename"));
        Activity_Main a = Robolectric.buildActivity(Activity_Main.class, intent).setup().get();
        // A non-empty balance shows that the screen's figures have arrived from the server.
        await(() -> text(a, R.id.balance_txt).length() > 0);
        return a;
    }

    /** Taps row `row` of the number game's list and bets amount on its number through the bid dialog. */
    static void bet(Activity_Main a, int row, String amount) {
        ListView lv = a.findViewById(R.id.lv);
        // Passes the row's child view and its position as both position and id. Row r bets on
        // number r + 1, so row 2 is number 3 in the bet test below.
        lv.performItemClick(lv.getChildAt(row), row, row);
        submit(ShadowDialog.getLatestDialog(), amount);
    }

    static void submit(Dialog dialog, String amount) {
        ((TextView) dialog.findViewById(R.id.number_et)).setText(amount);
        dialog.findViewById(R.id.submit_btn).performClick();
    }

    @Test
    public void numberGameShowsTheFiguresAndCountsDown() throws InterruptedException {
        Activity_Main a = openNumberGame();
        assertEquals("Ravi Kumar", text(a, R.id.name_txt));
        assertEquals("9876543210", text(a, R.id.mobile_txt));
        assertEquals("1000", text(a, R.id.balance_txt));
        // The period id starts with the date of the result time, which is two hours ahead; that
        // date is tomorrow's when now is after 22:00.
        String period = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + 7200000L));
        assertTrue(text(a, R.id.period_txt), text(a, R.id.period_txt).startsWith("Period ID: " + period));
        ListView lv = a.findViewById(R.id.lv);
        // Ten rows, one per number, each showing the amount already staked on it; before any bet,
        // every row shows 0.
        assertEquals(10, lv.getAdapter().getCount());
        TextView first = lv.getAdapter().getView(0, null, lv).findViewById(R.id.number_txt);
        assertEquals("Value:-0", first.getText().toString());
        String shown = text(a, R.id.time_txt);
        // The result time has minute precision, so the countdown is at most two hours and its hour
        // reads 1 or 2.
        assertTrue(shown, shown.matches("Time : [12]:\\d\\d:\\d\\d"));
        // the Timer's next tick shows a second less
        await(() -> !text(a, R.id.time_txt).equals(shown));
        assertTrue(text(a, R.id.time_txt).matches("Time : [12]:\\d\\d:\\d\\d"));
        // Stops the countdown thread so it does not keep posting updates after the test.
        a.timer.cancel();
    }

    @Test
    public void aBetOnANumberLowersTheBalanceAndGoesHome() throws InterruptedException {
        Activity_Main a = openNumberGame();
        a.timer.cancel();
        bet(a, 2, "50");
        // A successful bet shows as the screen starting MainActivity; await keeps settling tasks
        // until that intent exists.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // 1000 - 50 = 950 on the server. The single recorded bet names the game, number 3 (row 2)
        // and the amount.
        assertEquals(950, server.users.get("101").balance);
        LotteryServer.Bet placed = server.bets.get(0);
        assertEquals("Faridabad/3/50", placed.gameName + "/" + placed.number + "/" + placed.amount);

        Activity_Main again = openNumberGame();
        again.timer.cancel();
        // The reopened game shows the lowered balance and 50 staked on row 2.
        assertEquals("950", text(again, R.id.balance_txt));
        ListView lv = again.findViewById(R.id.lv);
        TextView three = lv.getAdapter().getView(2, null, lv).findViewById(R.id.number_txt);
        assertEquals("Value:-50", three.getText().toString());
    }

    @Test
    public void betsPastTheBalanceOrTheLastPlayAreRefused() throws InterruptedException {
        login("102");
        Activity_Main poor = openNumberGame();
        poor.timer.cancel();
        // User 102 holds 20, so a bet of 50 is refused on the spot; no await is needed because the
        // toast is already shown.
        bet(poor, 0, "50");
        assertEquals("Not sufficient amount. Please add some amount in your wallet.", ShadowToast.getTextOfLatestToast());

        login("101");
        Activity_Main late = openNumberGame();
        late.timer.cancel();
        // Moved into the past after the screen loaded, so the screen still offers the bet and the
        // refusal arrives only through await.
        server.games.get("Faridabad").lastPlay = hhmm(-1);
        bet(late, 0, "10");
        await(() -> "Bedding time is over. Result is preparing.".equals(ShadowToast.getTextOfLatestToast()));
        // A refused bet records nothing, leaves both balances unchanged and starts no screen.
        assertTrue(server.bets.isEmpty());
        assertEquals(1000, server.users.get("101").balance);
        assertEquals(20, server.users.get("102").balance);
        assertEquals(null, shadowOf(late).peekNextStartedActivity());
    }

    @Test
    public void dashBoardShowsTheUserAndTheWebGamePeriod() throws InterruptedException {
        Intent intent = fromDrawer(R.id.drawer_dashboard);
        assertEquals(DashBoard_Activity.class.getName(), intent.getComponent().getClassName());
        DashBoard_Activity a = Robolectric.buildActivity(DashBoard_Activity.class, intent).setup().get();
        await(() -> text(a, R.id.name_txt).length() > 0);
        assertEquals("Ravi Kumar", text(a, R.id.name_txt));
        assertEquals("9876543210", text(a, R.id.mobile_txt));
        assertEquals("1000", text(a, R.id.balance_txt));
        // The next full hour of epoch time, since integer division drops the partial hour: at
        // 10:20:15, both the period id and the time name 11:00.
        Date end = new Date((System.currentTimeMillis() / 3600000 + 1) * 3600000);
        assertEquals("Period ID: " + new SimpleDateFormat("yyyyMMddHHmm").format(end), text(a, R.id.period_txt));
        assertEquals("Time : " + new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(end), text(a, R.id.time_txt));
    }

    /** Opens the web game from the home screen's drawer and waits for its wallet. */
    WebView webGame(MainActivity home) throws InterruptedException {
        home.findViewById(R.id.drawer_web_game).performClick();
        // The drawer entry puts the Dashboard fragment into main_frame; settle and await then let
        // its wallet load.
        tasks.settle();
        Dashboard game = (Dashboard) home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        await(() -> ((TextView) game.getView().findViewById(R.id.wallet_txt)).getText().toString().equals("1000"));
        return game.getView().findViewById(R.id.webView);
    }

    /** The web game page's link for number n. */
    static Uri link(WebView web, int n) throws IOException {
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("https://game.example/index.html", url);
        String page;
        // The \A delimiter makes next() return the whole stream as a single token.
        try (Scanner in = new Scanner(new URL(url).openStream()).useDelimiter("\\A")) {
            page = in.next();
        }
        // The & after n keeps number=4 from matching number=40. The captured href is relative.
        Matcher link = Pattern.compile("href=\"(index.html\\?number=" + n + "&[^\"]*)\"").matcher(page);
        assertTrue(page, link.find());
        return Uri.parse(new URL(new URL(url), link.group(1)).toString());
    }

    /** The page navigates to tapped, as when the user taps a link. */
    static void tap(WebView web, Uri tapped) {
        // Calls the WebViewClient directly with a main-frame GET that has a user gesture, the way
        // a real tap reaches it; whether the load is overridden is up to the client.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
            public Uri getUrl() { return tapped; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        });
    }

    @Test
    public void theWebGameTurnsATappedNumberLinkIntoABet() throws Exception {
        MainActivity home = home();
        WebView web = webGame(home);
        tap(web, link(web, 4));
        submit(ShadowDialog.getLatestDialog(), "30");
        // A placed web bet finishes the home screen and starts a new MainActivity; the balance
        // becomes 1000 - 30 = 970.
        await(() -> home.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(970, server.users.get("101").balance);
        LotteryServer.Bet placed = server.bets.get(0);
        assertEquals("4/30", placed.number + "/" + placed.amount);
    }

    @Test
    public void theWebGameLetsOtherLinksLoadAndReportsBadAmountsAndRefusedBets() throws Exception {
        MainActivity home = home();
        WebView web = webGame(home);
        // A link without a number is allowed to load, and no bid dialog appears.
        tap(web, Uri.parse("https://game.example/index.html"));
        assertNull(ShadowDialog.getLatestDialog());

        tap(web, link(web, 4));
        submit(ShadowDialog.getLatestDialog(), "");
        assertEquals("Please enter valid information.", ShadowToast.getTextOfLatestToast());
        // An empty amount is rejected before any request is queued.
        assertTrue(tasks.isEmpty());

        server.users.get("101").balance = 10; // spent elsewhere since the wallet was shown
        tap(web, link(web, 4));
        submit(ShadowDialog.getLatestDialog(), "30");
        // The server refuses a bet of 30 against a balance of 10; the app shows a generic error
        // and keeps the home screen.
        await(() -> "Something went wrong. Please try again later.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(home.isFinishing());
    }

    @Test
    public void aWebGameBetWhoseRequestFailsIsNotTakenAsPlaced() throws Exception {
        MainActivity home = home();
        WebView web = webGame(home);
        Uri four = link(web, 4);
        // Stopped only after the link was read, because reading it needs the server; the bet
        // request then fails.
        server.stop();
        tap(web, four);
        submit(ShadowDialog.getLatestDialog(), "30");
        tasks.settle();
        // A failed request must not count as a placed bet: home stays open and nothing is started.
        assertFalse(home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void anEmptyAmountIsRefused() throws InterruptedException {
        Activity_Main a = openNumberGame();
        a.timer.cancel();
        bet(a, 0, "");
        assertEquals("Please enter valid information.", ShadowToast.getTextOfLatestToast());
        assertTrue(tasks.isEmpty());
    }

    @Test
    public void dashBoardShowsNoStaleFiguresWhenItsRequestFails() throws Exception {
        DashBoard_Activity first = Robolectric.setupActivity(DashBoard_Activity.class);
        await(() -> text(first, R.id.name_txt).length() > 0);
        server.stop();
        // A second screen opened after the server stops must not show the first screen's figures.
        DashBoard_Activity again = Robolectric.setupActivity(DashBoard_Activity.class);
        tasks.settle();
        assertEquals("", text(again, R.id.name_txt));
        assertEquals("", text(again, R.id.balance_txt));
    }
}
