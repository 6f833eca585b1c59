/*
 * Robolectric tests that drive the account screens against a LotteryServer from StandIn: result
 * with history and achievers, profile, KYC, support, team, wallet history, withdrawal and adding
 * funds. Each test gets a new server and a login as user 101, seeds or changes the server's users,
 * bets and wallet lists directly, builds an activity, and uses waitFor until the loaded views show
 * the expected text. Failure cases stop the server, then check the error toast and that the screen
 * did not act as if the request had succeeded.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.example.myapplication.StandIn.login;
import static com.example.myapplication.StandIn.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

import lotteryserver.LotteryServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric runs the activities on the JVM, so views, toasts, dialogs and started intents are
 * all read through its shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * The server of the current test. Tests add entries to its lists and maps, and stop it to make
     * requests fail.
     */
    LotteryServer server;

    @Before
    public void start() throws Exception {
        // This runs before each test, so every test begins with a fresh server and user 101 logged
        // in; tests that seed data do so after this.
        server = StandIn.start();
        login("101");
    }

    /**
     * Reads the text of a TextView in a built activity; a cast error is thrown if the id names
     * another kind of view.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String rowText(ListAdapter adapter, ListView lv, int position, int id) {
        // Asks the adapter for a new row at the position, with no view to recycle, and reads the
        // text of the given view in it. This checks what a row would show without scrolling the
        // list.
        return ((TextView) adapter.getView(position, null, lv).findViewById(id)).getText().toString();
    }

    static int count(ListView lv) {
        // Returns -1 when no adapter is set, so a screen that never filled its list is told apart
        // from one showing an empty list (0).
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount();
    }

    /**
     * Sets the field text directly, with no key events, as if the user had finished typing.
     */
    static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    static void bet(LotteryServer s, String user, String game, String number, long amount) {
        // The bet, of type jodi, goes straight into the server's bet list, so the next request
        // that reads bets sees it.
        LotteryServer.Bet b = new LotteryServer.Bet();
        b.userId = user;
        b.gameName = game;
        b.type = "jodi";
        b.number = number;
        b.amount = amount;
        s.bets.add(b);
    }

    static void wallet(LotteryServer s, String user, String date, String drCr, long amount, String remarks) {
        // drCr is the Cr or Dr marker; the wallet tests expect Cr amounts shown with a plus sign
        // and Dr amounts with a minus sign.
        LotteryServer.WalletEntry e = new LotteryServer.WalletEntry();
        e.userId = user;
        e.date = date;
        e.drCr = drCr;
        e.amount = amount;
        e.remarks = remarks;
        s.wallet.add(e);
    }

    /** A day picked in the open calendar dialog, as a tap on it would report it. */
    static void pickDay(int year, int month, int day) throws Exception {
        // Takes the calendar of the dialog opened last, so the from or to field must have been
        // clicked just before.
        CalendarView calendar = ShadowDialog.getLatestDialog().findViewById(R.id.calendarView);
        // CalendarView keeps its listener in a private delegate. Reflection reads the delegate,
        // then walks its class and superclasses for the field that holds the date listener.
        Field f = CalendarView.class.getDeclaredField("mDelegate");
        f.setAccessible(true);
        Object delegate = f.get(calendar);
        for (Class<?> c = delegate.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field l = c.getDeclaredField("mOnDateChangeListener");
                l.setAccessible(true);
                ((CalendarView.OnDateChangeListener) l.get(delegate)).onSelectedDayChange(calendar, year, month, day);
                return;
            } catch (NoSuchFieldException ignored) {
            }
        }
        // Reached only when no class in the delegate's hierarchy declares the listener field.
        fail("no date listener");
    }

    /** Clicks an entry of the list in the latest dialog once it holds `size` entries. */
    static void pickFromDialog(int size, int position) throws InterruptedException {
        // The dialog is captured before the click so it can be checked afterwards; the click
        // should close it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView lv = dialog.findViewById(R.id.currency_lv);
        // The list fills asynchronously, so clicking before it holds all entries could pick the
        // wrong row or none.
        waitFor(() -> count(lv) == size);
        // Runs the list's item click listener with a freshly built row view for that position.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, 0);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void resultShowsPointsWalletAndNumberThenHistoryAndAchievers() throws Exception {
        // User 101 bets 100 and user 102 bets 50 on the same game, so the stake on it totals 150.
        bet(server, "101", "Faridabad", "67", 100);
        bet(server, "102", "Faridabad", "12,", 50);
        // opened as the bottom bar's Result opens it, naming no game: all three answer for the first game
        Result_Activity result = Robolectric.buildActivity(Result_Activity.class, new Intent()).setup().get();
        // The balance is loaded asynchronously; the other fields are asserted right after, so they
        // are expected to come with the same load.
        waitFor(() -> text(result, R.id.balance_txt).equals("1000"));
        assertEquals("100 rewards ", text(result, R.id.myrpoint_txt));
        assertEquals("your betting coin 100", text(result, R.id.mybpoint_txt));
        assertEquals("Per Point Value 90", text(result, R.id.ppv_txt));
        // The bottom text is 101's 100 over the 150 of both bets. 100 of 150 is 66.7 percent,
        // shown as progress 67.
        assertEquals("100/150", ((ArcProgress) result.findViewById(R.id.arc_progress)).getBottomText());
        assertEquals(67, ((ArcProgress) result.findViewById(R.id.arc_progress)).getProgress());
        ImageView number = result.findViewById(R.id.s_img);
        // getCreatedFromResId tells which drawable resource the number image was made from.
        assertEquals(R.drawable.seven, shadowOf(number.getDrawable()).getCreatedFromResId());

        // The button only starts an intent; the test builds the history screen from that intent,
        // so its extras reach the screen.
        result.findViewById(R.id.history_btn).performClick();
        Intent historyIntent = shadowOf(result).getNextStartedActivity();
        Result_History_Activity history = Robolectric.buildActivity(Result_History_Activity.class, historyIntent).setup().get();
        ListView periods = history.findViewById(R.id.web_lv);
        // Waits for two period rows; the assertions read the second one, at position 1.
        waitFor(() -> count(periods) == 2);
        assertEquals("20240102", rowText(periods.getAdapter(), periods, 1, R.id.period_txt));
        assertEquals("9", rowText(periods.getAdapter(), periods, 1, R.id.number_txt));

        // The achievers button is checked the same way, by the class that its started intent
        // names.
        result.findViewById(R.id.achiver_btn).performClick();
        Intent achieversIntent = shadowOf(result).getNextStartedActivity();
        assertEquals(Achiver_Activity.class.getName(), achieversIntent.getComponent().getClassName());
        Achiver_Activity achievers = Robolectric.buildActivity(Achiver_Activity.class, achieversIntent).setup().get();
        ListView players = achievers.findViewById(R.id.web_lv);
        waitFor(() -> count(players) == 2);
        // Row 0 is expected to carry a player's name and reward points, and row 1 the mobile
        // number of the other player.
        assertEquals("Ravi Kumar", rowText(players.getAdapter(), players, 0, R.id.name_txt));
        assertEquals("100", rowText(players.getAdapter(), players, 0, R.id.rpoint_txt));
        assertEquals("9123456780", rowText(players.getAdapter(), players, 1, R.id.mobile_txt));
    }

    @Test
    public void emptyHistoryAndNoAchieversShowTheNoDataImage() throws Exception {
        // Opened with a gamename extra for a game the server has no data on, which should leave
        // both screens on the no-data image.
        Result_History_Activity history = Robolectric.buildActivity(Result_History_Activity.class,
                new Intent().putExtra("gamename", "Disawar")).setup().get();
        waitFor(() -> history.findViewById(R.id.nodata_img).getVisibility() == View.VISIBLE);
        // The list is hidden, not merely empty.
        assertEquals(View.GONE, history.findViewById(R.id.web_lv).getVisibility());
        Achiver_Activity achievers = Robolectric.buildActivity(Achiver_Activity.class,
                new Intent().putExtra("gamename", "Disawar")).setup().get();
        waitFor(() -> achievers.findViewById(R.id.nodata_img).getVisibility() == View.VISIBLE);
    }

    @Test
    public void profileLoadsEditsStateAndCityAndSaves() throws Exception {
        // setupActivity creates, starts and resumes the activity; the profile then loads from the
        // server, and the wait on the name covers that load.
        MyProfile_Activity profile = Robolectric.setupActivity(MyProfile_Activity.class);
        waitFor(() -> text(profile, R.id.name_txt).equals("Ravi Kumar"));
        assertEquals("9876543210", text(profile, R.id.mobile_txt));

        profile.findViewById(R.id.edit_btn).performClick();
        // Edit mode is expected to reveal the save button.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.save_txt).getVisibility());
        type(profile, R.id.name_txt, "Ravi Sharma");
        type(profile, R.id.address_txt, "12 Lake Road");
        type(profile, R.id.utube_txt, "201301");
        // twitter_txt opens a dialog of two states and insta_txt one of two cities; position 1 is
        // picked in each.
        profile.findViewById(R.id.twitter_txt).performClick();
        pickFromDialog(2, 1);
        assertEquals("Uttar Pradesh", text(profile, R.id.twitter_txt));
        profile.findViewById(R.id.insta_txt).performClick();
        pickFromDialog(2, 1);
        assertEquals("Noida", text(profile, R.id.insta_txt));

        // Saving should finish the profile and start it again. The server is read only after the
        // wait, so the save request has completed by then.
        profile.findViewById(R.id.save_txt).performClick();
        waitFor(profile::isFinishing);
        LotteryServer.User u = server.users.get("101");
        assertEquals("Ravi Sharma", u.name);
        assertEquals("Noida", u.city);
        // The restarted profile is built from the started intent, and it must load all five saved
        // values back from the server.
        Intent again = shadowOf(profile).getNextStartedActivity();
        assertEquals(MyProfile_Activity.class.getName(), again.getComponent().getClassName());
        MyProfile_Activity reloaded = Robolectric.buildActivity(MyProfile_Activity.class, again).setup().get();
        waitFor(() -> text(reloaded, R.id.name_txt).equals("Ravi Sharma"));
        assertEquals("12 Lake Road", text(reloaded, R.id.address_txt));
        assertEquals("Uttar Pradesh", text(reloaded, R.id.twitter_txt));
        assertEquals("Noida", text(reloaded, R.id.insta_txt));
        assertEquals("201301", text(reloaded, R.id.utube_txt));
    }

    @Test
    public void profileCityBeforeAStateOpensTheStatesFirst() throws Exception {
        MyProfile_Activity profile = Robolectric.setupActivity(MyProfile_Activity.class);
        waitFor(() -> text(profile, R.id.name_txt).equals("Ravi Kumar"));
        // Tapping the city field with no state chosen shows the states first: position 0 fills the
        // state field, and the next tap shows that state's cities.
        profile.findViewById(R.id.edit_btn).performClick();
        profile.findViewById(R.id.insta_txt).performClick();
        pickFromDialog(2, 0);
        assertEquals("Haryana", text(profile, R.id.twitter_txt));
        profile.findViewById(R.id.insta_txt).performClick();
        pickFromDialog(2, 1);
        assertEquals("Gurugram", text(profile, R.id.insta_txt));
    }

    @Test
    public void profileSaveRefusedOrFailedIsNotShownAsSaved() throws Exception {
        MyProfile_Activity profile = Robolectric.setupActivity(MyProfile_Activity.class);
        waitFor(() -> text(profile, R.id.name_txt).equals("Ravi Kumar"));
        profile.findViewById(R.id.edit_btn).performClick();
        server.users.remove("101"); // set_profile now answers 400
        // The refused save must show the general error toast and leave the screen open, not finish
        // it as a successful save does.
        profile.findViewById(R.id.save_txt).performClick();
        waitFor(() -> "SomeThing went wrong.Please try again later.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(profile.isFinishing());
        // With the server stopped, the next save fails at the network level, which has its own
        // toast; the loader must be hidden again afterwards.
        server.stop();
        profile.findViewById(R.id.save_txt).performClick();
        waitFor(() -> "Network Error.Please try again later.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, profile.findViewById(R.id.loaderDots).getVisibility());
        assertFalse(profile.isFinishing());
    }

    @Test
    public void pickedPhotoShowsOnTheProfile() throws Exception {
        MyProfile_Activity profile = Robolectric.setupActivity(MyProfile_Activity.class);
        waitFor(() -> text(profile, R.id.name_txt).equals("Ravi Kumar"));
        // Tapping the photo starts the cropper activity, which in turn starts a content picker.
        // The test plays both sides, building the cropper and answering its pick.
        profile.findViewById(R.id.user_img).performClick();
        Intent cropIntent = shadowOf(profile).getNextStartedActivity();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        Intent pick = shadowOf(crop).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 8 PNG is registered under a content URI, so that the cropper can open the URI it
        // is handed.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(profile.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        // Returning the picked URI should make the cropper finish with its result, which is then
        // passed back to the profile as the system would pass it.
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertTrue(crop.isFinishing());

        shadowOf(profile).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        ImageView userImg = profile.findViewById(R.id.user_img);
        assertTrue(userImg.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) userImg.getDrawable()).getBitmap());

        // Saving now sends the picked photo, and the reloaded profile should show it.
        profile.findViewById(R.id.edit_btn).performClick();
        profile.findViewById(R.id.save_txt).performClick();
        waitFor(profile::isFinishing);
        MyProfile_Activity reloaded = Robolectric.buildActivity(MyProfile_Activity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        ImageView shown = reloaded.findViewById(R.id.user_img);
        // the sent photo, which the app scales to 512 px wide, comes back in place of the 40 px seed picture
        StandIn.waitForPicture(shown, 512);
        assertEquals(512, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void kycLoadsRefusesAnEmptyFieldAndSaves() throws Exception {
        // Two KYC fields are seeded before the screen opens, so the load can be checked against
        // them.
        server.users.get("101").kyc.put("BenificiaryName", "Ravi Kumar");
        server.users.get("101").kyc.put("BankName", "First Bank");
        Kyc_Superior_Activity kyc = Robolectric.setupActivity(Kyc_Superior_Activity.class);
        waitFor(() -> text(kyc, R.id.beneficiaryname_et).equals("Ravi Kumar"));
        assertEquals("First Bank", text(kyc, R.id.bankname_et));
        assertEquals(View.VISIBLE, kyc.findViewById(R.id.submit_btn).getVisibility());

        // The remaining fields are still empty, so the submit is refused on the screen with a
        // toast, and no wait is needed.
        kyc.findViewById(R.id.submit_btn).performClick();
        assertEquals("Please enter valid information.", ShadowToast.getTextOfLatestToast());

        // The remaining fields are filled in. After the update toast, the server is expected to
        // hold the PAN as it was typed.
        type(kyc, R.id.accountno_et, "123456789");
        type(kyc, R.id.branchname_et, "Sector 15");
        type(kyc, R.id.ifsccode_et, "FBNK0000015");
        type(kyc, R.id.aadharno_et, "999988887777");
        type(kyc, R.id.panno_et, "ABCDE1234F");
        type(kyc, R.id.accounttype_et, "Savings");
        kyc.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> "KYC Updated.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("ABCDE1234F", server.users.get("101").kyc.get("PanNo"));

        // A second screen reloads from the server, and its status field reads Submitted after the
        // update.
        Kyc_Superior_Activity again = Robolectric.setupActivity(Kyc_Superior_Activity.class);
        waitFor(() -> text(again, R.id.panno_et).equals("ABCDE1234F"));
        assertEquals("Savings", text(again, R.id.accounttype_et));
        assertEquals("Submitted", text(again, R.id.status_et));
    }

    @Test
    public void kycSaveThatFailsIsNotReportedAsUpdated() throws Exception {
        Kyc_Superior_Activity kyc = Robolectric.setupActivity(Kyc_Superior_Activity.class);
        View loader = kyc.findViewById(R.id.loaderDots);
        waitFor(() -> loader.getVisibility() == View.GONE);
        // Seven fields are given a value before the server is stopped; the toast afterwards must
        // be anything but the success message.
        for (int id : new int[] {R.id.beneficiaryname_et, R.id.accountno_et, R.id.bankname_et, R.id.branchname_et,
                R.id.ifsccode_et, R.id.aadharno_et, R.id.panno_et}) type(kyc, id, "1");
        server.stop();
        kyc.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> loader.getVisibility() == View.GONE);
        assertNotEquals("KYC Updated.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void supportRefusesEmptyTitleOrMessageAndListsASentMessage() throws Exception {
        Support_Activity support = Robolectric.setupActivity(Support_Activity.class);
        ListView history = support.findViewById(R.id.result_lv);
        // An adapter with zero rows means the earlier messages have loaded and there are none.
        waitFor(() -> count(history) == 0);
        // A description without a title, and then a title with an empty description, must each be
        // refused with the same toast.
        type(support, R.id.discription_et, "My deposit is not shown");
        support.findViewById(R.id.submit_btn).performClick();
        assertEquals("Please enter valid Title and Description.", ShadowToast.getTextOfLatestToast());
        type(support, R.id.title_et, "Deposit");
        type(support, R.id.discription_et, "");
        support.findViewById(R.id.submit_btn).performClick();
        assertEquals("Please enter valid Title and Description.", ShadowToast.getTextOfLatestToast());

        type(support, R.id.discription_et, "My deposit is not shown");
        support.findViewById(R.id.submit_btn).performClick();
        // After a send, the list shows the new message as its only row and the title field is
        // cleared.
        waitFor(() -> count(history) == 1);
        assertEquals("Message Sent Successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("Deposit", rowText(history.getAdapter(), history, 0, R.id.title_txt));
        assertEquals("My deposit is not shown", rowText(history.getAdapter(), history, 0, R.id.message_txt));
        assertEquals("", text(support, R.id.title_et));
    }

    @Test
    public void supportMessageThatFailsToSendSaysSo() throws Exception {
        Support_Activity support = Robolectric.setupActivity(Support_Activity.class);
        waitFor(() -> count(support.findViewById(R.id.result_lv)) == 0);
        server.stop();
        type(support, R.id.title_et, "Deposit");
        type(support, R.id.discription_et, "My deposit is not shown");
        support.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> "Network Error.Please try again later.".equals(ShadowToast.getTextOfLatestToast()));
        // On a network failure the typed title stays, so the user can send again.
        assertEquals("Deposit", text(support, R.id.title_et));
    }

    @Test
    public void teamListsTheMembers() throws Exception {
        // The server has one team member for user 101; the row shows its date as year/month/day.
        Team_Activity team = Robolectric.setupActivity(Team_Activity.class);
        ListView members = team.findViewById(R.id.web_lv);
        waitFor(() -> count(members) == 1);
        assertEquals("Sita Devi", rowText(members.getAdapter(), members, 0, R.id.name_txt));
        assertEquals("2024/01/15", rowText(members.getAdapter(), members, 0, R.id.date_txt));
    }

    @Test
    public void teamThatFailsToLoadShowsNoEarlierListAndSaysSo() throws Exception {
        // A first screen loads the list and then the server stops. The second screen must not show
        // that earlier list, and its count is -1 because it never got an adapter.
        Team_Activity first = Robolectric.setupActivity(Team_Activity.class);
        waitFor(() -> count(first.findViewById(R.id.web_lv)) == 1);
        server.stop();
        Team_Activity team = Robolectric.setupActivity(Team_Activity.class);
        waitFor(() -> "Network Error.Please try again later.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(-1, count(team.findViewById(R.id.web_lv)));
    }

    @Test
    public void walletHistoryListsTheEntriesBetweenTheChosenDates() throws Exception {
        // Of these five entries, only the two of user 101 inside the picked range should show: one
        // lies a day before the range, one a day after, and one belongs to user 102.
        wallet(server, "101", "2024/02/29", "Cr", 40, "Before");
        wallet(server, "101", "2024/03/01", "Cr", 500, "Deposit");
        wallet(server, "101", "2024/03/31", "Dr", 100, "Withdrawal");
        wallet(server, "101", "2024/04/01", "Cr", 60, "After");
        wallet(server, "102", "2024/03/10", "Cr", 70, "Someone else's");
        Wallet_History_Activity history = Robolectric.setupActivity(Wallet_History_Activity.class);
        // Before a range is chosen, the screen is expected to show the no-data image.
        waitFor(() -> history.findViewById(R.id.nodata_img).getVisibility() == View.VISIBLE);

        history.findViewById(R.id.from_layout).performClick();
        // Month 2 is zero-based, so the from field shows the third month, as the next assertion
        // checks.
        pickDay(2024, 2, 1);
        history.findViewById(R.id.to_layout).performClick();
        pickDay(2024, 2, 31);
        assertEquals("2024/3/1", text(history, R.id.from_txt));
        history.findViewById(R.id.go_txt).performClick();
        ListView entries = history.findViewById(R.id.web_lv);
        // The Cr entry shows as +500 and the Dr entry as -100, with its remarks as the title.
        waitFor(() -> count(entries) == 2);
        assertEquals("+500", rowText(entries.getAdapter(), entries, 0, R.id.amount_txt));
        assertEquals("Withdrawal", rowText(entries.getAdapter(), entries, 1, R.id.title_txt));
        assertEquals("-100", rowText(entries.getAdapter(), entries, 1, R.id.amount_txt));
    }

    @Test
    public void walletHistoryOfANewRangeThatFailsSaysSo() throws Exception {
        Wallet_History_Activity history = Robolectric.setupActivity(Wallet_History_Activity.class);
        waitFor(() -> history.findViewById(R.id.nodata_img).getVisibility() == View.VISIBLE);
        // The first load finished before the stop, so only the request for the new range fails.
        server.stop();
        history.findViewById(R.id.from_layout).performClick();
        pickDay(2024, 2, 1);
        history.findViewById(R.id.go_txt).performClick();
        waitFor(() -> "Network Error.Please try again later.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withdrawalRefusesMoreThanTheBalanceThenLowersItAndShowsTheEntry() throws Exception {
        Withdrawal_Activity withdrawal = Robolectric.setupActivity(Withdrawal_Activity.class);
        // The balance text carries a rupee sign and a space before the amount.
        waitFor(() -> text(withdrawal, R.id.av_bal_txt).equals("₹ 1000"));
        withdrawal.findViewById(R.id.withdral_txt).performClick();
        // The withdrawal method dialog holds seven entries, and position 5 is UPI ID.
        pickFromDialog(7, 5);
        assertEquals("UPI ID", text(withdrawal, R.id.withdral_txt));
        type(withdrawal, R.id.address_etd, "ravi@upi");
        type(withdrawal, R.id.discription_et, "Prize money");
        // A zero amount and then one above the 1000 balance are each refused on the screen with
        // their own toast, and the server balance stays 1000.
        type(withdrawal, R.id.fund_et, "0");
        withdrawal.findViewById(R.id.cont_btn).performClick();
        assertEquals("Minimum withdrawal amount is greater then 1/-", ShadowToast.getTextOfLatestToast());
        type(withdrawal, R.id.fund_et, "1001");
        withdrawal.findViewById(R.id.cont_btn).performClick();
        assertEquals("Your wallet balance is too low. Please add amount in your wallet.", ShadowToast.getTextOfLatestToast());
        assertEquals(1000, server.users.get("101").balance);

        // 300 is accepted: the server balance drops from 1000 to 700, and the screen starts the
        // wallet history, whose only row shows -300 and names the method and address.
        type(withdrawal, R.id.fund_et, "300");
        withdrawal.findViewById(R.id.cont_btn).performClick();
        waitFor(() -> shadowOf(withdrawal).peekNextStartedActivity() != null);
        assertEquals(700, server.users.get("101").balance);
        Intent next = shadowOf(withdrawal).getNextStartedActivity();
        Wallet_History_Activity history = Robolectric.buildActivity(Wallet_History_Activity.class, next).setup().get();
        ListView entries = history.findViewById(R.id.web_lv);
        waitFor(() -> count(entries) == 1);
        assertEquals("-300", rowText(entries.getAdapter(), entries, 0, R.id.amount_txt));
        assertTrue(rowText(entries.getAdapter(), entries, 0, R.id.title_txt).contains("UPI ID ravi@upi"));
    }

    @Test
    public void withdrawalThatFailsIsNotShownAsDone() throws Exception {
        // With an account number and type in KYC, the screen is expected to preselect that type as
        // the method, so no dialog pick is needed.
        server.users.get("101").kyc.put("Accountno", "123456789");
        server.users.get("101").kyc.put("AccountType", "Bank");
        Withdrawal_Activity withdrawal = Robolectric.setupActivity(Withdrawal_Activity.class);
        waitFor(() -> text(withdrawal, R.id.withdral_txt).equals("Bank"));
        type(withdrawal, R.id.discription_et, "Prize money");
        type(withdrawal, R.id.fund_et, "300");
        server.stop();
        withdrawal.findViewById(R.id.cont_btn).performClick();
        waitFor(() -> "Network Error.Please try again later.".equals(ShadowToast.getTextOfLatestToast()));
        // No screen is started after a failed withdrawal.
        assertNull(shadowOf(withdrawal).getNextStartedActivity());
    }

    @Test
    public void addFundsRequestIsSentAndShowsInTheWalletHistory() throws Exception {
        Add_Fund_Activity addFund = Robolectric.setupActivity(Add_Fund_Activity.class);
        type(addFund, R.id.fund_et, "250");
        // An add-funds request leaves the balance at 1000; the screen opens the wallet history,
        // whose only row is a pending credit of +250.
        addFund.findViewById(R.id.cont_btn).performClick();
        waitFor(() -> shadowOf(addFund).peekNextStartedActivity() != null);
        assertEquals(1000, server.users.get("101").balance);
        Intent next = shadowOf(addFund).getNextStartedActivity();
        assertEquals(Wallet_History_Activity.class.getName(), next.getComponent().getClassName());
        Wallet_History_Activity history = Robolectric.buildActivity(Wallet_History_Activity.class, next).setup().get();
        ListView entries = history.findViewById(R.id.web_lv);
        waitFor(() -> count(entries) == 1);
        assertEquals("+250", rowText(entries.getAdapter(), entries, 0, R.id.amount_txt));
        assertEquals("Add funds request (pending)", rowText(entries.getAdapter(), entries, 0, R.id.title_txt));
    }
}
