/*
 * Drives the app's betting screens under Robolectric against an in-process LotteryServer, tapping
 * real views and dialogs, then checks both the toasts shown and the server's recorded bets, user
 * balances and history. Every test starts from the state set in startServer: user 101 logged in,
 * game Faridabad, server clock at noon. The helpers read the newest dialog and toast, poll with
 * waitFor until asynchronous loads land, and read private adapter fields by reflection. Tests that
 * stop the server check that a failed request leaves no success toast and no next screen; they
 * create SerialTasks and call settle after each step whose outcome they read.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.example.myapplication.StandIn.login;
import static com.example.myapplication.StandIn.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.myapplication.Adapter.Number_Adapter;
import com.example.myapplication.Util.Urlconstant;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lotteryserver.LotteryServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BetsTest {
    /**
     * Replaced in each startServer call; tests read its bets list, users map, methods map and
     * clock, and some stop it partway through.
     */
    LotteryServer server;

    /**
     * Runs before each test, so every test begins at noon, before the 17:50 clock at which the
     * closed-game test sees bidding refused.
     */
    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
        login("101");
        Urlconstant.gamename = "Faridabad";
        server.clock = "12:00";
    }

    /**
     * Polls rather than asserting once, because toasts that follow a server reply appear only
     * after the request completes; only the latest toast is compared.
     */
    static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Tests call this again after each tap that opens a new dialog, because an earlier reference
     * would still point at the old dialog.
     */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Only fields the runtime class declares itself are found, not inherited ones; an absent or
     * inaccessible field fails the test with an AssertionError, while a non-String value throws
     * ClassCastException instead.
     */
    static String field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (String) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads the server's user record, so assertions check what was charged rather than what a
     * screen shows; an unknown userid gives a NullPointerException.
     */
    long balance(String userid) {
        return server.users.get(userid).balance;
    }

    /**
     * With no bets recorded, get(-1) throws IndexOutOfBoundsException rather than failing an
     * assertion.
     */
    LotteryServer.Bet lastBet() {
        return server.bets.get(server.bets.size() - 1);
    }

    @Test
    public void jodiPlacesTheSelectedNumbers() throws Exception {
        Number_Activity activity = Robolectric.setupActivity(Number_Activity.class);
        GridView grid = activity.findViewById(R.id.gridview);
        Number_Adapter adapter = (Number_Adapter) grid.getAdapter();
        // Two cells are picked through the grid's laid-out children and two through views the
        // adapter builds on demand; in click order, position 4 becomes 05, 11 becomes 12, 9
        // becomes 10 and 99 becomes 00.
        grid.getChildAt(4).performClick();
        grid.getChildAt(11).performClick();
        adapter.getView(9, null, grid).performClick();
        adapter.getView(99, null, grid).performClick();
        // cells drawn anew light up just the chosen numbers: 00, and not 01 for 10
        assertEquals(R.drawable.background_skyblue, shadowOf(adapter.getView(99, null, grid).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.background_back, shadowOf(adapter.getView(0, null, grid).getBackground()).getCreatedFromResId());
        activity.findViewById(R.id.next_txt).performClick();
        Dialog bid = dialog();
        assertEquals("05,12,10,00,", text(bid.getWindow().getDecorView(), R.id.num_txt));
        // Waits for the adapter's balance load before bidding; 1000 is user 101's starting
        // balance, which the 20 bid takes to 980.
        waitFor(() -> field(adapter, "availBalance").equals("1000"));
        // Ten followed by plus gives the amount of 20 checked below.
        click(bid, R.id.ten_btn);
        click(bid, R.id.plus_btn);
        click(bid, R.id.submit_btn);
        waitForToast("Your bidding is successfully submitted.");

        assertEquals("05,12,10,00,", lastBet().number);
        assertEquals(20, lastBet().amount);
        assertEquals(980, balance("101"));
        // A placed jodi bid returns to the home screen.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Calls the server's history handler directly to confirm the bid was stored under the game
        // name set in startServer.
        String history = server.methods.get("get_bettinghistory").apply(Map.of("userid", "101"));
        assertTrue(history, history.contains("\"GameName\":\"Faridabad\",\"Number\":\"05,12,10,00,\",\"Amount\":\"20\""));
    }

    @Test
    public void jodiRefusesNoNumberAnAmountBelowFiveAndAClosedGame() throws Exception {
        Number_Activity activity = Robolectric.setupActivity(Number_Activity.class);
        GridView grid = activity.findViewById(R.id.gridview);
        // With nothing selected the refusal toast appears at once, so it is asserted without
        // waiting.
        activity.findViewById(R.id.next_txt).performClick();
        assertEquals("Please select atleast one number.", ShadowToast.getTextOfLatestToast());

        grid.getChildAt(0).performClick();
        activity.findViewById(R.id.next_txt).performClick();
        Dialog bid = dialog();
        waitFor(() -> field(grid.getAdapter(), "availBalance").equals("1000"));
        ((TextView) bid.findViewById(R.id.number_et)).setText("4");
        // 4 is one below the jodi minimum of 5, and this refusal needs no server reply.
        click(bid, R.id.submit_btn);
        assertEquals("Bidding value is not vaild. Please enter bidding amount minimum or greater than 5.", ShadowToast.getTextOfLatestToast());
        // Moving the server clock to 17:50 makes the same kind of bid come back refused as past
        // bidding time.
        server.clock = "17:50";
        activity.findViewById(R.id.next_txt).performClick();
        click(dialog(), R.id.ten_btn);
        click(dialog(), R.id.submit_btn);
        waitForToast("Bedding time is over. Result is preparing.");
        // The pause and the main-looper drain let any late response run first, so an empty bet
        // list and the untouched 1000 balance show nothing was booked.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.bets.isEmpty());
        assertEquals(1000, balance("101"));
    }

    @Test
    public void harfPlacesAnderOrBaherFromFifty() throws Exception {
        Hurf_Number_Activity activity = Robolectric.setupActivity(Hurf_Number_Activity.class);
        // The harf screen loads its own balance, so the wait is on the activity's field rather
        // than an adapter's.
        waitFor(() -> activity.availBalance.equals("1000"));
        GridView grid = activity.findViewById(R.id.gridview);
        grid.performItemClick(grid.getChildAt(3), 3, 0);
        // Choosing baher on tile 3 opens the bid dialog with 50 prefilled, the harf minimum, so
        // submitting at once bids 50 and leaves 950.
        click(dialog(), R.id.baher_layout);
        Dialog bid = dialog();
        assertEquals("50", text(bid.getWindow().getDecorView(), R.id.number_et));
        click(bid, R.id.submit_btn);
        waitForToast("Your bidding is successfully submitted.");
        assertEquals("Baher 3", lastBet().number);
        assertEquals(50, lastBet().amount);
        assertEquals(950, balance("101"));

        // Tile 7 with the combined ander-baher choice and the ten button gives an amount under 50;
        // it is refused, so the bet count stays at one.
        grid.performItemClick(grid.getChildAt(7), 7, 0);
        click(dialog(), R.id.ander_baher_layout);
        click(dialog(), R.id.ten_btn);
        click(dialog(), R.id.submit_btn);
        assertEquals("Bidding value is not vaild. Please enter bidding amount minimum or greater than 50.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.bets.size());
    }

    @Test
    public void aJodiBidWhoseRequestFailsIsNotReportedAsPlaced() throws Exception {
        SerialTasks tasks = new SerialTasks();
        Number_Activity activity = Robolectric.setupActivity(Number_Activity.class);
        ((GridView) activity.findViewById(R.id.gridview)).getChildAt(4).performClick();
        activity.findViewById(R.id.next_txt).performClick();
        // Settled once while the server still runs, so only the submit meets the stopped server.
        tasks.settle();
        server.stop();
        click(dialog(), R.id.submit_btn);
        tasks.settle();
        // A failed request may be followed neither by a success toast nor by the move to the home
        // screen.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aHarfBidWhoseRequestFailsIsNotReportedAsPlaced() throws Exception {
        SerialTasks tasks = new SerialTasks();
        Hurf_Number_Activity activity = Robolectric.setupActivity(Hurf_Number_Activity.class);
        tasks.settle();
        GridView grid = activity.findViewById(R.id.gridview);
        grid.performItemClick(grid.getChildAt(3), 3, 0);
        click(dialog(), R.id.baher_layout);
        // Stopped after the side is chosen, so only the bid submission fails.
        server.stop();
        click(dialog(), R.id.submit_btn);
        tasks.settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * The five hurf-count choices; the crossing tests run each check once per choice.
     */
    static final int[] CROSSINGS = {R.id.coro3_layout, R.id.coro4_layout, R.id.coro5_layout, R.id.coro6_layout, R.id.coro7_layout};

    /**
     * Opens a crossing screen from the home screen's first game (Crossing, then the kind and the hurf
     * count) and lets it load the balance.
     */
    @SuppressWarnings("unchecked")
    Activity openCrossing(MainActivity home, SerialTasks tasks, int kind, int count) throws Exception {
        ((ListView) home.findViewById(R.id.lv)).performItemClick(null, 1, 0);
        tasks.settle();
        // Each of the next three taps lands in the newest dialog: crossing, then the kind, then
        // the count.
        click(dialog(), R.id.corosing_layout);
        click(dialog(), kind);
        click(dialog(), count);
        // Robolectric records the started Intent without opening the screen; the class is loaded
        // by name and built with that same Intent, so whatever the home screen put in it reaches
        // the crossing screen.
        Intent next = shadowOf(home).getNextStartedActivity();
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, next).setup().get();
        // Settled again so the screen's own loading completes before the caller taps a tile.
        tasks.settle();
        return activity;
    }

    /** Opens a crossing screen, taps a tile and bids the dialog's first amount. */
    LotteryServer.Bet cross(MainActivity home, SerialTasks tasks, int kind, int count, int tile) throws Exception {
        // The returned bet is this call's bet only if the submit succeeded; otherwise lastBet
        // returns an earlier bet or throws on an empty list.
        Activity activity = openCrossing(home, tasks, kind, count);
        activity.findViewById(tile).performClick();
        click(dialog(), R.id.submit_btn);
        tasks.settle();
        return lastBet();
    }

    @Test
    public void crossingFromTheHomeScreenSendsTheTappedDigitsWithTheKinds() throws Exception {
        SerialTasks tasks = new SerialTasks();
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        tasks.settle();
        // Full crossing with 3 hurf on tile layout31 sends 234 at the dialog's first amount, 5.
        LotteryServer.Bet bet = cross(home, tasks, R.id.full_layout, R.id.coro3_layout, R.id.layout31);
        assertEquals("234", bet.number);
        assertEquals("Full Corossing, 3 Hurf Corosing", bet.type);
        assertEquals(5, bet.amount);

        // The same home screen is reused; Joda Cut with 6 hurf from tile layout9 sends 901234, and
        // two bets of 5 take 1000 to 990.
        bet = cross(home, tasks, R.id.jodacorosing_layout, R.id.coro6_layout, R.id.layout9);
        assertEquals("901234", bet.number);
        assertEquals("Joda Cut Corossing, 6 Hurf Corosing", bet.type);
        assertEquals(990, balance("101"));
    }

    @Test
    public void aCrossingBidWhoseRequestFailsDoesNotLeaveAsIfPlaced() throws Exception {
        SerialTasks tasks = new SerialTasks();
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        tasks.settle();
        List<Activity> screens = new ArrayList<>();
        // All five screens are opened while the server is up, so that stopping it affects only the
        // bid submissions.
        for (int count : CROSSINGS) screens.add(openCrossing(home, tasks, R.id.full_layout, count));
        server.stop();
        for (Activity screen : screens) {
            screen.findViewById(R.id.layout1).performClick();
            click(dialog(), R.id.submit_btn);
            tasks.settle();
            // The class name labels a failing assertion; a failed bid must neither finish the
            // screen nor start another.
            assertFalse(screen.getLocalClassName(), screen.isFinishing());
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }

    @Test
    public void anEmptyAmountIsRefusedOnEveryBetScreen() throws Exception {
        SerialTasks tasks = new SerialTasks();
        Number_Activity jodi = Robolectric.setupActivity(Number_Activity.class);
        ((GridView) jodi.findViewById(R.id.gridview)).getChildAt(0).performClick();
        jodi.findViewById(R.id.next_txt).performClick();
        ((TextView) dialog().findViewById(R.id.number_et)).setText("");
        // An empty amount gets the same jodi-minimum refusal as 4 did.
        click(dialog(), R.id.submit_btn);
        assertEquals("Bidding value is not vaild. Please enter bidding amount minimum or greater than 5.", ShadowToast.getTextOfLatestToast());

        Hurf_Number_Activity harf = Robolectric.setupActivity(Hurf_Number_Activity.class);
        GridView grid = harf.findViewById(R.id.gridview);
        grid.performItemClick(grid.getChildAt(3), 3, 0);
        click(dialog(), R.id.baher_layout);
        ((TextView) dialog().findViewById(R.id.number_et)).setText("");
        // On the harf screen the refusal quotes its own minimum of 50.
        click(dialog(), R.id.submit_btn);
        assertEquals("Bidding value is not vaild. Please enter bidding amount minimum or greater than 50.", ShadowToast.getTextOfLatestToast());

        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        tasks.settle();
        for (int count : CROSSINGS) {
            Activity screen = openCrossing(home, tasks, R.id.full_layout, count);
            // Cleared before each screen so the assertion reads this screen's toast and not one
            // left by an earlier pass; crossing screens use a generic message with no minimum.
            ShadowToast.reset();
            screen.findViewById(R.id.layout1).performClick();
            ((TextView) dialog().findViewById(R.id.number_et)).setText("");
            click(dialog(), R.id.submit_btn);
            assertEquals(screen.getLocalClassName(), "Please enter valid information.", ShadowToast.getTextOfLatestToast());
        }
        // A last settle flushes queued work, so an empty bet list proves no refused amount reached
        // the server.
        tasks.settle();
        assertTrue(server.bets.isEmpty());
    }

    @Test
    public void jackpotShowsItsFiguresAndAContributionBuysATicket() throws Exception {
        Jackport_Activity jackpot = Robolectric.setupActivity(Jackport_Activity.class);
        // Once the balance text reads 10000 the figures have loaded: contribution 50, code JP1000
        // and today's date in dd-MM-yyyy.
        waitFor(() -> text(jackpot.getWindow().getDecorView(), R.id.balance_txt).equals("10000"));
        assertEquals("50", text(jackpot.getWindow().getDecorView(), R.id.contribute_txt));
        assertEquals("JP1000", text(jackpot.getWindow().getDecorView(), R.id.code_txt));
        assertEquals(LotteryServer.today("dd-MM-yyyy"), text(jackpot.getWindow().getDecorView(), R.id.time_txt));

        jackpot.findViewById(R.id.contribute_btn).performClick();
        click(dialog(), R.id.confirm_btn);
        waitForToast("Thanks For Your Contribution.");
        // The contribution of 50 takes user 101 from 1000 to 950.
        assertEquals(950, balance("101"));

        jackpot.findViewById(R.id.ticket_btn).performClick();
        // The ticket button starts the transaction list, which is built with that Intent so
        // whatever it carries reaches the list.
        Intent tickets = shadowOf(jackpot).getNextStartedActivity();
        assertEquals(Transcetion_Activity.class.getName(), tickets.getComponent().getClassName());
        Transcetion_Activity list = Robolectric.buildActivity(Transcetion_Activity.class, tickets).setup().get();
        ListView lv = list.findViewById(R.id.trans_lv);
        waitFor(() -> lv.getAdapter() != null);
        assertEquals(1, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        // The ticket just bought takes the code after JP1000 and shows its charge as a negative
        // amount.
        assertEquals("Ticket ID: JP1001", text(row, R.id.title_txt));
        assertEquals("-50", text(row, R.id.amount_txt));
    }

    @Test
    public void jackpotContributionThatFailsIsNotThanked() throws Exception {
        Jackport_Activity jackpot = Robolectric.setupActivity(Jackport_Activity.class);
        waitFor(() -> text(jackpot.getWindow().getDecorView(), R.id.balance_txt).equals("10000"));
        server.stop();
        jackpot.findViewById(R.id.contribute_btn).performClick();
        click(dialog(), R.id.confirm_btn);
        // A failed contribution reports a network error and keeps the screen open instead of
        // thanking the user.
        waitForToast("Network Error.Please try again later.");
        assertFalse(jackpot.isFinishing());
    }

    @Test
    public void jackpotRefusesALowWalletAndListsNoTicket() throws Exception {
        // User 102 holds 20, less than the contribution of 50, so the request is refused and the
        // balance stays 20.
        login("102");
        Jackport_Activity jackpot = Robolectric.setupActivity(Jackport_Activity.class);
        // Any balance text will do; the wait only ensures loading has finished.
        waitFor(() -> text(jackpot.getWindow().getDecorView(), R.id.balance_txt).length() > 0);
        jackpot.findViewById(R.id.contribute_btn).performClick();
        click(dialog(), R.id.confirm_btn);
        waitForToast("Wallet is low");
        assertEquals(20, balance("102"));

        Transcetion_Activity list = Robolectric.setupActivity(Transcetion_Activity.class);
        // With no tickets the list is hidden and the empty-state image shown.
        waitFor(() -> list.findViewById(R.id.nodata_img).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.trans_lv).getVisibility());
    }

    @Test
    public void betHistoryListsTheBetsPlacedNewestFirst() throws Exception {
        // Bets are placed through the server handlers, skipping the UI; user 102's bet must not
        // appear in user 101's history.
        server.methods.get("set_playnowjodi").apply(Map.of("userid", "101", "gamename", "Disawar", "number", "07,", "amount", "15"));
        server.methods.get("set_playnowhurf").apply(Map.of("userid", "101", "gamename", "Gaziabad", "number", "4", "anderbaher", "Ander", "amount", "60"));
        server.methods.get("set_playnowjodi").apply(Map.of("userid", "102", "gamename", "Disawar", "number", "09,", "amount", "5"));
        Betting_Activity activity = Robolectric.setupActivity(Betting_Activity.class);
        ListView lv = activity.findViewById(R.id.betting_lv);
        waitFor(() -> lv.getAdapter() != null);
        // Two rows for user 101, newest first; the hurf bet shows its side before its number, as
        // Ander 4.
        assertEquals(2, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("Gaziabad", text(row, R.id.game_name_txt));
        assertEquals("Ander 4", text(row, R.id.number_txt));
        assertEquals("60", text(row, R.id.amount_txt));
        assertEquals("07,", text(lv.getAdapter().getView(1, null, lv), R.id.number_txt));

        // A user with no bets gets the empty-state image instead of rows.
        login("999");
        Betting_Activity empty = Robolectric.setupActivity(Betting_Activity.class);
        waitFor(() -> empty.findViewById(R.id.nodata_img).getVisibility() == View.VISIBLE);
    }
}
