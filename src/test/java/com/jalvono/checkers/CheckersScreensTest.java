/*
 * Drives the checkers app's screens through Robolectric, starting each test from the splash and
 * the MainActivity it hands over to. The helpers click views and then idle the main looper for 50
 * ms, take the current screen as the fragment in content_frame, gather the texts of the latest
 * dialog, and touch board squares at the middle of each cell's rectangle before waiting for the
 * board view's click thread. Positions are set by rewriting cell conditions directly. Before each
 * test the history database is cleared on a background thread. The online tests reach private
 * callback fields of CheckersBaseActivity by reflection and call them with hand-made Room,
 * Participant and Invitation objects.
 */
package com.jalvono.checkers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.GamesCallbackStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.InvitationCallback;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.OnRealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateCallback;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateCallback;
import com.intel.core.board.BoardCell;
import com.intel.core.board.CellRect;
import com.intel.core.rules.Player;
import com.jalvono.checkers.activity.MainActivity;
import com.jalvono.checkers.activity.SplashActivity;
import com.jalvono.checkers.base.CheckersBaseActivity;
import com.jalvono.checkers.db.CheckersAppDatabase;
import com.jalvono.checkers.db.databasehelper.DatabaseHelper;
import com.jalvono.checkers.db.tables.History;
import com.jalvono.checkers.fragments.GameFragment;
import com.jalvono.checkers.fragments.HistoryFragment;
import com.jalvono.checkers.fragments.NewGameFragment;
import com.jalvono.checkers.fragments.PrivacyPolicyFragment;
import com.jalvono.checkers.fragments.ProfileFragment;
import com.jalvono.checkers.fragments.SettingsFragment;
import com.jalvono.checkers.fragments.TermsAndConditionsFragment;
import com.jalvono.checkers.utils.ChessBoardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The jobs of the checkers screens, each through the app's own activities and views. */
@RunWith(RobolectricTestRunner.class)
public class CheckersScreensTest {

    /**
     * Set by each test, usually through launch(); every helper that reads the screen or the board
     * goes through it.
     */
    private MainActivity main;

    /** Starts the app from its launcher, as the host does, and returns the screen it hands over to. */
    static MainActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The intent the splash started; MainActivity is built from it so that it starts as it
        // would after the splash.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        return main;
    }

    static void idle() {
        // idleFor moves Robolectric's clock on by 50 ms, so work posted with a short delay runs
        // too, not only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of a 20 ms real sleep plus a 50 ms idle, so a condition that never
        // holds ends in the assertion below instead of a hang.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private Fragment screen() {
        // Whatever fragment currently sits in content_frame; it is null if none was added.
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private void click(int id) {
        // Looks the id up only inside the current screen's view, so the button must belong to the
        // fragment that is shown.
        click(screen().getView(), id);
    }

    private static View dialog() {
        // The latest dialog is required to be showing, so a dismissed dialog left over from an
        // earlier step fails here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /**
     * Collects texts depth first, parent before children; EditText and Button views are TextViews
     * too, so their texts are included.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    private ChessBoardView board() {
        // The cast fails unless the current screen is a GameFragment.
        return ((GameFragment) screen()).chessBoardView;
    }

    private BoardCell cell(int row, int col) {
        return board().gameBoard.getCell(row, col);
    }

    /** Touches a square of the board the way a finger does and waits until the move (and any reply) is done. */
    private void touch(int row, int col) throws Exception {
        ChessBoardView board = board();
        // When the cell has no rectangle yet, the board is drawn once onto an off-screen bitmap of
        // the view's size, so that the cell gets one.
        if (cell(row, col).getRect() == null)
            board.draw(new Canvas(Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888)));
        CellRect r = cell(row, col).getRect();
        // The middle of the cell's rectangle, so the touch lands inside the intended square.
        float x = (r.getLeft() + r.getRight()) / 2, y = (r.getTop() + r.getBottom()) / 2;
        long t = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent; that alone is the touch the board reacts to here.
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The private clickThread is read by reflection and joined for up to 20 s; the idle that
        // follows then runs whatever that thread posted to the main looper.
        Field f = ChessBoardView.class.getDeclaredField("clickThread");
        f.setAccessible(true);
        Thread thread = (Thread) f.get(board);
        if (thread != null) thread.join(20000);
        idle();
    }

    /** Leaves only the given pieces on the board: {row, col, condition}. */
    private void position(int[]... pieces) {
        // Every cell is emptied first; king flags and highlights are left as they are.
        for (int i = 0; i < 8; i++)
            for (int j = 0; j < 8; j++) cell(i, j).setCondition(0);
        for (int[] p : pieces) cell(p[0], p[1]).setCondition(p[2]);
    }

    private static DatabaseHelper db() {
        // A new helper over the application context on each call.
        return new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    private static void store(String status, long date) {
        History history = new History();
        history.setYourName("Me");
        // The date goes into the opponent's name so the rows of the history list can be told
        // apart.
        history.setOpponentName("Robot " + date);
        history.setStatus(status);
        history.setDate(date);
        db().insertHistory(history);
    }

    private boolean vibrated() {
        // True only when the last vibration lasted exactly 75 ms.
        return shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds() == 75;
    }

    private static int bound() {
        // The number of service connections the application still holds; the tests read it as
        // music on (1) or off (0).
        return shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size();
    }

    @Before
    public void emptyHistory() throws Exception {
        // The database is one instance for the whole run; Room clears it off the main thread only.
        Thread clear = new Thread(() -> CheckersAppDatabase.getDatabase(RuntimeEnvironment.getApplication()).clearAllTables());
        clear.start();
        // join() without a timeout, so the test starts only once every table is empty.
        clear.join();
    }

    @Test
    public void startShowsTheNewGameMenuWithoutSignIn() {
        main = launch();
        assertTrue(screen() instanceof NewGameFragment);
        assertTrue(main.findViewById(R.id.iv_new_game_vs_robot).isShown());
        // Not signed in: the sign-in screen is asked for and online play stays off.
        assertNotNull(shadowOf(main).getNextStartedActivityForResult());
        // Read with a default of false, so the assertion holds whether the flag is stored as false
        // or not stored at all.
        assertEquals(false, main.mPrefUtils.getBoolean("is_google_sign_in", false));
    }

    @Test
    public void playTheComputerToAWinStoresItAndRestartsAndGoesHome() throws Exception {
        main = launch();
        click(R.id.iv_new_game_vs_robot);
        // The first touch selects the man: both its own square and its only target, 4,1, are
        // highlighted.
        touch(5, 0);
        assertTrue(cell(5, 0).isHighlight() && cell(4, 1).isHighlight());
        touch(4, 1);
        assertEquals(1, cell(4, 1).getCondition());
        assertTrue(vibrated() && shadowOf(main.spSound).wasResourcePlayed(R.raw.click));
        int blackOnRow3 = 0;
        // No black piece stands on row 3 at the start, so exactly one there means the computer
        // moved a man out of row 2.
        for (int j = 0; j < 8; j++) if (cell(3, j).getCondition() == -1) blackOnRow3++;
        assertEquals("the computer answered", 1, blackOnRow3);
        // After the computer's reply the turn is back with white.
        assertEquals(Player.WHITE, board().player);

        // White's man on 3,2 must jump black's only piece, on 2,1, landing on 1,0, which wins the
        // game.
        position(new int[]{3, 2, 1}, new int[]{2, 1, -1});
        touch(3, 2);
        touch(1, 0);
        assertTrue(texts(dialog(), new ArrayList<>()).contains(main.getString(R.string.msg_you_won)));
        // Polled, because the result is stored asynchronously and the count can lag behind the
        // dialog.
        waitFor(() -> db().getPlayedCountByStatus("Won") == 1);
        ChessBoardView old = board();
        click(dialog(), R.id.iv_restart);
        // Restarting puts a new board view on the screen with the opening position, where 5,0
        // holds a white man again.
        assertNotSame(old, board());
        assertEquals(1, cell(5, 0).getCondition());

        position(new int[]{3, 2, 1}, new int[]{2, 1, -1});
        touch(3, 2);
        touch(1, 0);
        click(dialog(), R.id.iv_home);
        assertTrue(screen() instanceof NewGameFragment);
    }

    @Test
    public void aCaptureIsCompulsoryAndAChainKeepsTheSamePiece() throws Exception {
        main = launch();
        click(R.id.iv_new_game_vs_robot);
        // White's man on 6,1 can jump 5,2 and then 3,4; the man on 7,6 has no capture and is
        // refused. After the chain the computer moves black's man off 0,1.
        position(new int[]{6, 1, 1}, new int[]{5, 2, -1}, new int[]{3, 4, -1},
                new int[]{7, 6, 1}, new int[]{0, 1, -1});
        touch(7, 6);
        assertTrue("a piece that cannot capture is refused", !cell(7, 6).isHighlight());
        touch(6, 1);
        touch(4, 3);
        assertEquals(0, cell(5, 2).getCondition());
        touch(7, 6);
        assertTrue("the capturing piece must go on", cell(4, 3).isHighlight() && !cell(7, 6).isHighlight());
        touch(2, 5);
        assertEquals(1, cell(2, 5).getCondition());
        assertEquals(0, cell(3, 4).getCondition());
        assertEquals("the computer answered", 0, cell(0, 1).getCondition());
        // The game goes on: no dialog is shown and it is white's turn again.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty() && board().player == Player.WHITE);
    }

    @Test
    public void theStoredDifficultyIsTheSearchDepth() throws Exception {
        main = launch();
        // Pairs of difficulty button and expected search depth: low 1, hard 5, medium 3.
        int[][] levels = {{R.id.lowDifficulty, 1}, {R.id.hardDifficulty, 5}, {R.id.mediumDifficulty, 3}};
        for (int[] level : levels) {
            click(R.id.iv_settings);
            click(level[0]);
            assertEquals(level[1], main.mPrefUtils.getInteger("difficulty"));
            click(R.id.iv_back_toolbar);
            click(R.id.iv_new_game_vs_robot);
            // The search object is read from the board view's private fields by reflection, so its
            // class is taken from getClass().
            Field algorithm = ChessBoardView.class.getDeclaredField("algorithm");
            algorithm.setAccessible(true);
            Object search = algorithm.get(board());
            Field depth = search.getClass().getDeclaredField("mDepth");
            depth.setAccessible(true);
            assertEquals(level[1], depth.getInt(search));
            // Back opens the exit dialog, and exiting returns to the new-game menu, from which the
            // next round opens the settings again.
            main.onBackPressed();
            click(dialog(), R.id.iv_exit);
        }
    }

    @Test
    public void theComputerWinningWithAQuietMoveShowsTheLostDialog() throws Exception {
        main = launch();
        click(R.id.iv_new_game_vs_robot);
        // White's man on 7,0 is blocked; after 3,6 -> 2,7 black's 0,7 -> 1,6 blocks the other one.
        position(new int[]{7, 0, 1}, new int[]{6, 1, -1}, new int[]{5, 2, -1},
                new int[]{3, 6, 1}, new int[]{0, 5, -1}, new int[]{0, 7, -1});
        touch(3, 6);
        touch(2, 7);
        // Black's reply landed on 1,6, in front of white's man on 2,7, so white has no move left.
        assertEquals(-1, cell(1, 6).getCondition());
        assertTrue(texts(dialog(), new ArrayList<>()).contains(main.getString(R.string.msg_you_lost)));
        // Polled, as the lost game is stored asynchronously.
        waitFor(() -> db().getPlayedCountByStatus("Lost") == 1);
        click(dialog(), R.id.iv_home);
        assertTrue(screen() instanceof NewGameFragment);
    }

    @Test
    public void twoPlayersTakeTurnsAndTheDialogNamesWinnerAndLoser() throws Exception {
        main = launch();
        click(R.id.iv_new_game_vs_friend);
        View names = dialog();
        click(names, R.id.iv_lets_play);
        // Empty name fields are refused with a toast and the dialog stays open.
        assertEquals(main.getString(R.string.validation_please_enter_name), ShadowToast.getTextOfLatestToast());
        ((EditText) names.findViewById(R.id.et_your_name)).setText("Ann");
        ((EditText) names.findViewById(R.id.et_opponent_name)).setText("Bob");
        click(names, R.id.iv_lets_play);
        TextView status = main.findViewById(R.id.statusTextView);
        // The first player to move is named by the first name field.
        assertEquals("Ann's turn", status.getText().toString());
        touch(5, 0);
        touch(4, 1);
        assertEquals("Bob's turn", status.getText().toString());
        touch(2, 3);
        touch(3, 2);
        assertEquals("Ann's turn", status.getText().toString());

        // Bob's man on 3,2 then jumps Ann's last piece on 4,3 and lands on 5,4, which ends the
        // game with Bob the winner.
        position(new int[]{5, 4, 1}, new int[]{3, 2, -1});
        touch(5, 4);
        touch(4, 3);
        assertEquals("Bob's turn", status.getText().toString());
        touch(3, 2);
        touch(5, 4);
        View won = dialog();
        assertEquals("Bob", ((TextView) won.findViewById(R.id.tv_won_name)).getText().toString());
        assertEquals("Ann", ((TextView) won.findViewById(R.id.tv_lost_name)).getText().toString());
    }

    @Test
    public void historyListsGamesNewestFirstOrSaysThereAreNone() throws Exception {
        main = launch();
        click(R.id.iv_history);
        // With no stored games the history screen shows its no-data view.
        waitFor(() -> main.findViewById(R.id.tv_no_data_found).isShown());
        click(R.id.iv_back_toolbar);
        // Stored after leaving the history screen, so reopening it loads both rows.
        store("Won", 1000);
        store("Lost", 2000);
        click(R.id.iv_history);
        assertTrue(screen() instanceof HistoryFragment);
        RecyclerView list = main.findViewById(R.id.rv_history);
        // Waits both for the adapter's count and for the list to lay out two rows, as the rows'
        // texts are read next.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        // The row with date 2000 comes first, the newer game.
        assertTrue(texts(list.getChildAt(0), new ArrayList<>()).toString().contains("Robot 2000"));
        assertTrue(texts(list.getChildAt(1), new ArrayList<>()).toString().contains("Robot 1000"));
        assertTrue(!main.findViewById(R.id.tv_no_data_found).isShown());
    }

    @Test
    public void profileSavesTheNameKeepsThePhotoCountsAndSharesTheId() throws Exception {
        // Stored before launch, so the profile shows 3 played, 2 won and 1 lost; 2 of 3 is 66.7 %,
        // shown as "67".
        store("Won", 1);
        store("Won", 2);
        store("Lost", 3);
        main = launch();
        // The online name is set here so the share text below can be checked against it.
        main.mPrefUtils.setString("my_online_name", "Player7");
        click(R.id.iv_profile);
        View page = screen().getView();
        assertEquals("3", ((TextView) page.findViewById(R.id.tv_game_played)).getText().toString());
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_win)).getText().toString());
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_lost)).getText().toString());
        assertEquals("67", ((TextView) page.findViewById(R.id.tv_win_percentage)).getText().toString());

        EditText name = page.findViewById(R.id.et_name);
        // A name of one space is refused like an empty one.
        name.setText(" ");
        click(R.id.iv_save);
        assertEquals(main.getString(R.string.validation_please_enter_name), ShadowToast.getTextOfLatestToast());
        name.setText("Zed");
        click(R.id.iv_save);
        assertEquals("Zed", main.mPrefUtils.getString("name"));
        // After a save the save button is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.iv_save).getVisibility());

        // On the profile page iv_profile opens a dialog whose negative button asks the system for
        // content, as checked below.
        click(R.id.iv_profile);
        click(dialog(), R.id.btn_negative);
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri photo = Uri.parse("file:///sdcard/photo.png");
        // The picked image is handed back as the result of that request, and the app stores its
        // URI under "profile_image".
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        idle();
        assertEquals(photo.toString(), main.mPrefUtils.getString("profile_image"));
        click(R.id.iv_back_toolbar);
        click(R.id.iv_profile);
        // On reopening the profile page, iv_add is shown.
        assertTrue(main.findViewById(R.id.iv_add).isShown());

        click(R.id.iv_share);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The profile's share text ends with a space and the online name set above.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(" Player7"));
    }

    @Test
    public void settingsSwitchesTakeEffectAndPagesReturnToSettings() throws Exception {
        main = launch();
        // One connection right after launch: music is on by default.
        assertEquals(1, bound());
        click(R.id.iv_settings);
        click(R.id.sc_sound);
        click(R.id.sc_vibrate);
        click(R.id.sc_music);
        assertEquals(false, main.mPrefUtils.getBoolean("is_sound", true));
        assertEquals(false, main.mPrefUtils.getBoolean("is_vibrator", true));
        assertEquals(false, main.mPrefUtils.getBoolean("is_music", true));
        // With music switched off the connection is released; switching it on again binds anew.
        assertEquals(0, bound());
        click(R.id.sc_music);
        assertEquals(1, bound());

        click(R.id.tv_privacy_policy);
        assertTrue(screen() instanceof PrivacyPolicyFragment);
        // Each page loads its fixed address into its own WebView.
        assertEquals(PrivacyPolicyFragment.PRIVACY_URL, shadowOf((WebView) main.findViewById(R.id.wv_privacy_policy)).getLastLoadedUrl());
        click(R.id.iv_back_toolbar);
        assertTrue(screen() instanceof SettingsFragment);
        click(R.id.tv_terms_and_condition);
        assertTrue(screen() instanceof TermsAndConditionsFragment);
        assertEquals(TermsAndConditionsFragment.TERMS_AND_CONDITION_URL, shadowOf((WebView) main.findViewById(R.id.wv_terms_conditions)).getLastLoadedUrl());
        click(R.id.iv_back_toolbar);
        assertTrue(screen() instanceof SettingsFragment);
        // Back from settings' sub-pages returns to settings and leaves the activity running.
        assertTrue(!main.isFinishing());
        click(R.id.iv_back_toolbar);
        click(R.id.iv_new_game_vs_robot);
        touch(5, 0);
        touch(4, 1);
        assertEquals(1, cell(4, 1).getCondition());
        // With sound and vibration off, a move neither vibrates nor plays the click sound.
        assertTrue(!vibrated() && !shadowOf(main.spSound).wasResourcePlayed(R.raw.click));
    }

    @Test
    public void exitButtonAndBackKeyAskBeforeLeavingAGame() {
        main = launch();
        click(R.id.iv_new_game_vs_robot);
        click(R.id.iv_exit);
        // Answering no closes the dialog and keeps the game screen.
        click(dialog(), R.id.iv_no);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertTrue(screen() instanceof GameFragment);
        // A back key press, down and then up, asks with the same exit dialog.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        click(dialog(), R.id.iv_exit);
        assertTrue(screen() instanceof NewGameFragment);
        assertTrue(!main.isFinishing());
    }

    @Test
    public void onlineWithoutPlayGamesSaysSoAndAReceivedMoveIsApplied() throws Exception {
        main = launch();
        click(R.id.iv_play_game_online);
        View notSignedIn = dialog();
        // Without Play Games the online button shows this message; its negative button leaves the
        // user on the menu.
        assertEquals(main.getString(R.string.play_games_not_installed), ((TextView) notSignedIn.findViewById(R.id.tv_message)).getText().toString());
        click(notSignedIn, R.id.btn_negative);
        assertTrue(screen() instanceof NewGameFragment);

        // "row" opens the game screen; the next two messages pick the man on 5,0 and move it to
        // 4,1, after which black is to move.
        for (String message : new String[]{"row", "start=5,end=0", "start=4,end=1"}) receive(message);
        assertTrue(screen() instanceof GameFragment);
        assertEquals(0, cell(5, 0).getCondition());
        assertEquals(1, cell(4, 1).getCondition());
        assertEquals(Player.BLACK, board().player);
    }

    /** A message from the other device, as the app's own listener receives it. */
    private void receive(String message) throws Exception {
        ((OnRealTimeMessageReceivedListener) baseField("mMessageReceivedHandler")).onRealTimeMessageReceived(new RealTimeMessage(message.getBytes()));
        idle();
    }

    /**
     * Reads a private field declared on CheckersBaseActivity from the running MainActivity.
     */
    private Object baseField(String name) throws Exception {
        Field f = CheckersBaseActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(main);
    }

    /**
     * The other player: participant "p2", shown as "Opponent".
     */
    private static final Participant opponent = new Participant() {
        public String getParticipantId() { return "p2"; }
        public String getDisplayName() { return "Opponent"; }
    };

    /**
     * A room where the local player is "p1" and the only other participant is "p2".
     */
    private static final Room room = new Room() {
        public String getRoomId() { return "room1"; }
        public String getParticipantId(String playerId) { return "p1"; }
        public ArrayList<String> getParticipantIds() { return new ArrayList<>(List.of("p2")); }
        public ArrayList<Participant> getParticipants() { return new ArrayList<>(List.of(opponent)); }
    };

    @Test
    public void theOpponentDroppingEndsTheOnlineGame() throws Exception {
        main = launch();
        RoomStatusUpdateCallback status = (RoomStatusUpdateCallback) baseField("mRoomStatusCallbackHandler");
        status.onPeersConnected(room, List.of("p2"));
        // the waiting room closes with the game on (RC_WAITING_ROOM), and the other device starts it
        shadowOf(main).callOnActivityResult(9007, Activity.RESULT_OK, new Intent());
        receive("row");
        assertTrue(screen() instanceof GameFragment);

        // The opponent dropping out shows "Player disconnected." and returns to the menu; leaving
        // the room afterwards keeps the menu.
        status.onPeersDisconnected(room, List.of("p2"));
        idle();
        assertEquals("Player disconnected.", ((TextView) dialog().findViewById(R.id.tv_message)).getText().toString());
        assertTrue(screen() instanceof NewGameFragment);
        status.onDisconnectedFromRoom(room);
        idle();
        assertTrue(screen() instanceof NewGameFragment);
    }

    private boolean keepsScreenOn() {
        // Tests the keep-screen-on bit among the window's flags.
        return (main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    /** Signs in, accepts the opponent's invitation and joins its room, which asks for the waiting room. */
    private RoomUpdateCallback joinOnline() throws Exception {
        main = launch();
        // Answers the sign-in request launch() left pending with a default account in the
        // "googleSignInAccount" extra.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.createDefault()));
        ((InvitationCallback) baseField("mInvitationCallback")).onInvitationReceived(new Invitation() {
            public String getInvitationId() { return "inv1"; }
            public Participant getInviter() { return opponent; }
            public int describeContents() { return 0; }
            public void writeToParcel(android.os.Parcel dest, int flags) { }
        });
        // Accepting the invitation keeps the screen on while a room is being joined.
        click(dialog(), R.id.btn_positive);
        assertTrue(keepsScreenOn());
        RoomUpdateCallback rooms = (RoomUpdateCallback) baseField("mRoomUpdateCallback");
        // A successful join, delivered through the same callback the app registered.
        rooms.onJoinedRoom(GamesCallbackStatusCodes.OK, room);
        idle();
        return rooms;
    }

    @Test
    public void cancellingTheWaitingRoomLeavesTheRoom() throws Exception {
        joinOnline();
        // Cancelling the waiting room clears the screen-on flag and the stored room.
        shadowOf(main).callOnActivityResult(9007, Activity.RESULT_CANCELED, null);
        assertTrue(!keepsScreenOn() && baseField("mRoom") == null);
    }

    @Test
    public void anOnlineGameOutlivesAFailedSendAndBackLeavesItsRoom() throws Exception {
        RoomUpdateCallback rooms = joinOnline();
        shadowOf(main).callOnActivityResult(9007, Activity.RESULT_OK, new Intent());
        rooms.onRoomConnected(GamesCallbackStatusCodes.OK, room);
        idle();
        // After the waiting room closed, the connected room must not open another one.
        assertTrue("no second waiting room", !ShadowDialog.getLatestDialog().isShowing());
        for (String message : new String[]{"row", "start=5,end=0", "start=4,end=1"}) receive(message);
        // Each touch is sent to the opponent; the stand-in fails every send.
        touch(2, 1);
        touch(3, 0);
        // The local player's move from 2,1 to 3,0 is applied although sending it failed.
        assertEquals(-1, cell(3, 0).getCondition());

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        click(dialog(), R.id.iv_exit);
        assertTrue(screen() instanceof NewGameFragment);
        // Leaving the game also leaves the room and turns off keep-screen-on.
        assertTrue(!keepsScreenOn() && baseField("mRoom") == null);
    }

    @Test
    public void aGameScreenWithoutArgumentsOpensWithoutABoard() {
        main = launch();
        // A GameFragment without arguments; the screen shows, but no board view is made.
        main.replaceFragment(new GameFragment(), R.id.content_frame, false);
        idle();
        assertTrue(screen() instanceof GameFragment && board() == null);
    }

    @Test
    public void aConfigurationChangeDuringAGameKeepsTheAppRunning() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The controller is kept so the activity can be recreated during the game below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        main = controller.get();
        idle();
        click(R.id.iv_new_game_vs_robot);
        // Recreating rebuilds the activity; a fragment must still be in content_frame afterwards.
        main = controller.recreate().get();
        idle();
        assertNotNull(screen());
    }

    @Test
    public void shareTheAppAndTheVolumeButtons() throws Exception {
        main = launch();
        click(R.id.iv_share);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The menu's share text is exactly the share_app string.
        assertEquals(main.getString(R.string.share_app), share.getStringExtra(Intent.EXTRA_TEXT));

        // The volume button toggles music: off from the menu releases the connection, on from the
        // game screen binds again, and tv_volume turns it off once more.
        click(R.id.iv_volume);
        assertEquals(false, main.mPrefUtils.getBoolean("is_music", true));
        assertEquals(0, bound());
        click(R.id.iv_new_game_vs_robot);
        click(R.id.iv_volume);
        assertEquals(true, main.mPrefUtils.getBoolean("is_music", false));
        assertEquals(1, bound());
        click(R.id.tv_volume);
        assertEquals(0, bound());
    }
}
