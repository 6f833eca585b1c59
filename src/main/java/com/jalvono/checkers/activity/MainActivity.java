/*
 * Hosts the checkers screens in one content frame, starting on the new-game fragment and swapping
 * in an online GameFragment when the board view's listener calls startGame. The names and
 * request-sender flag saved there are reused to rebuild the same match when a replay is agreed,
 * either here in the repeat dialog or through repeatAccepted. Board callbacks route moves into the
 * shown GameFragment's board view, show or hide a progress dialog, and send text to the other
 * player as bytes. gameOver is the shared exit path: it closes open dialogs, leaves the room,
 * returns to the new-game fragment, clears gameMode and, given a non-empty message, builds an
 * OK-only dialog.
 */
package com.jalvono.checkers.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jalvono.checkers.R;
import com.jalvono.checkers.base.CheckersBaseActivity;
import com.jalvono.checkers.dialog.AppBaseDialog;
import com.jalvono.checkers.dialog.CustomProgressDialog;
import com.jalvono.checkers.fragments.GameFragment;
import com.jalvono.checkers.fragments.NewGameFragment;
import com.jalvono.checkers.utils.ChessBoardView;
import com.intel.core.algorithm.AlgorithmType;

public class MainActivity extends CheckersBaseActivity implements ChessBoardView.OnFragmentInteractionListener {

    /**
     * isRequestSender is kept from startGame so every rebuilt replay passes the same value to
     * GameFragment.
     */
    private boolean doubleBackToExitPressedOnce, isRequestSender;
    private Dialog mExitDialog;
    FrameLayout content_frame;
    /**
     * gameMode holds the ONLINE algorithm name while a started online game runs and is empty
     * otherwise; the exit dialog checks it to choose between gameOver and just reloading the
     * new-game fragment.
     */
    private String opponentName, myName, gameMode = "";
    private Dialog mProgressDialog;
    /**
     * Kept as a field so invitationArrived and showRepeatDialog can dismiss a game-over message
     * that is still on screen.
     */
    private AppBaseDialog mGameOverDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        mProgressDialog = new CustomProgressDialog(this);
        content_frame = findViewById(R.id.content_frame);
        // The first screen is the new-game fragment; a GameFragment appears only after startGame
        // or an accepted replay.
        replaceFragment(new NewGameFragment(), R.id.content_frame, false);
    }

    @Override
    public void onBackPressed() {
        // During a game the back key (and the game's exit button) asks before leaving it.
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof GameFragment) {
            showExitDialog();
            return;
        }
        super.onBackPressed();
    }

    private void loadNewGameFragment() {
        replaceFragment(new NewGameFragment(), R.id.content_frame, false);
    }

    @Override
    public void startGame(String player1, String player2, boolean isRequestSender) {
        // An exit prompt still open from the previous screen is closed before the new game
        // replaces the frame.
        if (mExitDialog != null && mExitDialog.isShowing())
            mExitDialog.dismiss();

        // The same four arguments are built again in showRepeatDialog and repeatAccepted, so any
        // change to keys or values belongs in all three places.
        Bundle bundle = new Bundle();
        bundle.putString("algorithm_type", AlgorithmType.ONLINE.toString());
        bundle.putString("player1", player1);
        bundle.putString("player2", player2);
        bundle.putBoolean("isrequestsender", isRequestSender);
        GameFragment fragment = new GameFragment();
        fragment.setArguments(bundle);
        replaceFragment(fragment, R.id.content_frame, false);

        // Saved so a later replay can recreate this match; player1 is kept as this side's name and
        // player2 as the opponent's.
        this.myName = player1;
        this.opponentName = player2;
        this.isRequestSender = isRequestSender;
        gameMode = AlgorithmType.ONLINE.toString();
    }

    @Override
    public void makeMove(int row, int col) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment mFragment = fragmentManager.findFragmentById(R.id.content_frame);
        // A move arriving while another fragment is shown is dropped; otherwise the (row, col)
        // cell is looked up on the board and passed to the board view's cellTouch.
        if (mFragment instanceof GameFragment)
            ((GameFragment) mFragment).chessBoardView.cellTouch(((GameFragment) mFragment).chessBoardView.gameBoard.getCell(row, col));
    }

    @Override
    public void invitationArrived() {
        // A new invitation clears any game-over message still on screen.
        if (mGameOverDialog != null && mGameOverDialog.isShowing())
            mGameOverDialog.dismissDialog();
    }

    @Override
    public void showRepeatDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment mFragment = fragmentManager.findFragmentById(R.id.content_frame);
        // Any dialog the board view has open is closed before the opponent's replay request is set
        // up.
        if (mFragment != null) {
            GameFragment gameFragment = (GameFragment) mFragment;
            if (gameFragment.chessBoardView.mDialog.isShowing())
                gameFragment.chessBoardView.mDialog.dismiss();
        }
        if (mExitDialog != null && mExitDialog.isShowing())
            mExitDialog.dismiss();
        // Accepting replies with the repeat_yes_multiplayer string and rebuilds the saved match
        // locally; declining replies with repeat_no_multiplayer and calls gameOver with an empty
        // message, so no game-over dialog is built.
        AppBaseDialog repeatDialog = new AppBaseDialog(this);
        repeatDialog.setSimpleDialogData(this.opponentName + " " + getString(R.string.wants_to_play_with_you), getString(R.string.play_multiplayer), getString(R.string.cancel), false, new AppBaseDialog.SetOnDialogClickListener() {
            @Override
            public void onPositiveClick() {
                if (repeatDialog.isShowing())
                    repeatDialog.dismissDialog();
                MainActivity.this.sendMessageOnline(MainActivity.this.getString(R.string.repeat_yes_multiplayer));
                Bundle bundle = new Bundle();
                bundle.putString("algorithm_type", AlgorithmType.ONLINE.toString());
                bundle.putString("player1", MainActivity.this.myName);
                bundle.putString("player2", MainActivity.this.opponentName);
                bundle.putBoolean("isrequestsender", MainActivity.this.isRequestSender);
                GameFragment mGameFragment = new GameFragment();
                mGameFragment.setArguments(bundle);
                MainActivity.this.replaceFragment(mGameFragment, R.id.content_frame, false);
            }

            @Override
            public void onNegativeClick() {
                if (repeatDialog.isShowing())
                    repeatDialog.dismissDialog();
                MainActivity.this.sendMessageOnline(MainActivity.this.getString(R.string.repeat_no_multiplayer));
                MainActivity.this.gameOver("");
            }
        });
        if (mGameOverDialog != null && mGameOverDialog.isShowing())
            mGameOverDialog.dismissDialog();
    }

    @Override
    public void repeatAccepted() {
        // Builds a fresh GameFragment from the names and flag saved in startGame, matching the
        // accept branch of the repeat dialog.
        Bundle bundle = new Bundle();
        bundle.putString("algorithm_type", AlgorithmType.ONLINE.toString());
        bundle.putString("player1", myName);
        bundle.putString("player2", opponentName);
        bundle.putBoolean("isrequestsender", isRequestSender);
        GameFragment mGameFragment = new GameFragment();
        mGameFragment.setArguments(bundle);
        replaceFragment(mGameFragment, R.id.content_frame, false);
    }

    @Override
    public void repeatRejected() {
        // Unlike a menu exit this passes a message, so gameOver builds the rejection notice.
        gameOver(getString(R.string.repeat_game_rejected));
    }

    @Override
    public void gameOver(String dialogMessage) {
        if (mExitDialog != null && mExitDialog.isShowing())
            mExitDialog.dismiss();
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment mFragment = fragmentManager.findFragmentById(R.id.content_frame);
        // Only a shown GameFragment has a board dialog to close; on any other fragment this step
        // is skipped.
        if (mFragment instanceof GameFragment) {
            GameFragment mGameFragment = (GameFragment) mFragment;
            if (mGameFragment.chessBoardView.mDialog != null && mGameFragment.chessBoardView.mDialog.isShowing()) {
                mGameFragment.chessBoardView.mDialog.dismiss();
            }
        }

        // Order: the room is left, then the new-game fragment replaces the frame, then gameMode is
        // cleared, so a later exit dialog no longer routes through gameOver.
        leaveRoom();

        loadNewGameFragment();

        gameMode = "";

        // An empty message, as passed by onMenuRequested, the exit dialog and a declined replay,
        // skips the notice; a non-empty one gets a dialog whose only button is OK, since the
        // negative label is empty.
        if (!TextUtils.isEmpty(dialogMessage)) {
            mGameOverDialog = new AppBaseDialog(this);
            mGameOverDialog.setSimpleDialogData(dialogMessage, getString(R.string.ok), "", false, new AppBaseDialog.SetOnDialogClickListener() {
                @Override
                public void onPositiveClick() {
                    if (mGameOverDialog.isShowing())
                        mGameOverDialog.dismissDialog();
                }

                @Override
                public void onNegativeClick() {

                }
            });
        }
    }

    @Override
    public void showLoader() {
        // The isShowing checks let showLoader and hideLoader be called repeatedly without stacking
        // the dialog or dismissing one that is not visible.
        if (!mProgressDialog.isShowing())
            mProgressDialog.show();
    }

    @Override
    public void hideLoader() {
        if (mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    @Override
    public void onReplayRequested() {
        // The literal "repeat?" is the replay request; the replies sent from showRepeatDialog are
        // the repeat_yes and repeat_no strings.
        sendMessageOnline("repeat?");
    }

    @Override
    public void onMenuRequested() {

        gameOver("");
    }

    public void sendMessageOnline(String data) {
        // getBytes() uses the platform default charset, so both ends need the same encoding for
        // non-ASCII text.
        sendToAllReliably(data.getBytes());
    }

    private void showExitDialog() {
        // A new Dialog is built on each call and stored in mExitDialog, which startGame and
        // gameOver check and dismiss.
        mExitDialog = new Dialog(this);
        if (mExitDialog.getWindow() != null) {
            mExitDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            Window window = mExitDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            mExitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
            mExitDialog.setContentView(R.layout.dialog_exit);
            // Not cancelable, so back or an outside tap cannot close it; only the two buttons do.
            mExitDialog.setCancelable(false);
            //noinspection ConstantConditions
            mExitDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            AppCompatImageView noButton = mExitDialog.findViewById(R.id.iv_no);
            AppCompatImageView exitButton = mExitDialog.findViewById(R.id.iv_exit);
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mExitDialog.isShowing())
                        mExitDialog.dismiss();
                }
            });

            exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mExitDialog.isShowing())
                        mExitDialog.dismiss();
                    // An online game exits through gameOver so the room is left; any other mode
                    // just reloads the new-game fragment. gameOver already clears gameMode, so the
                    // reset after it changes nothing.
                    if (gameMode.equals(AlgorithmType.ONLINE.toString())) {
                        gameOver("");
                        gameMode = "";
                    } else
                        loadNewGameFragment();
                }
            });

            mExitDialog.show();
        }
    }
}
