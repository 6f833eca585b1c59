/*
 * Home menu screen for the checkers game. onCreateView inflates the layout, binds the icons and
 * gives each one a navigation or action, then onActivityCreated sets the volume icon from the
 * stored music flag. Robot and friend games both open GameFragment in the content frame and differ
 * only in the "algorithm_type" argument; the friend path first collects both player names through
 * the dialog built in showSetPlayersNameDialog. Online play and the music toggle cast the host
 * activity to MainActivity and MusicPlayerActivity, so the host must be both. Flags and names are
 * read and written through the inherited mPrefUtils.
 */
package com.jalvono.checkers.fragments;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.jalvono.checkers.R;
import com.jalvono.checkers.activity.MainActivity;
import com.jalvono.checkers.activity.MusicPlayerActivity;
import com.jalvono.checkers.base.CheckersBaseFragment;
import com.jalvono.checkers.dialog.AppBaseDialog;
import com.intel.core.algorithm.AlgorithmType;

public class NewGameFragment extends CheckersBaseFragment {

    /*region Ui Variables*/
    AppCompatImageView iv_history;
    AppCompatImageView iv_new_game_vs_friend;
    AppCompatImageView iv_new_game_vs_robot;
    AppCompatImageView iv_play_game_online;
    AppCompatImageView iv_profile;
    AppCompatImageView iv_settings;
    AppCompatImageView iv_share;
    AppCompatImageView iv_volume;
    AppCompatTextView tv_history;
    AppCompatTextView tv_setting;
    AppCompatTextView tv_volume;
    /*endregion*/

    /*region Data Members*/
    private Dialog mDialog;

    /**
     * Bound to the same R.id.iv_volume view as iv_volume; the click handler and initialization
     * change the icon through this reference.
     */
    AppCompatImageView mIvVolume;
    /*endregion*/

    /*region Override Methods*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_game, container, false);

        /*region Bind Ui Components*/
        mIvVolume = view.findViewById(R.id.iv_volume);
        iv_profile = view.findViewById(R.id.iv_profile);
        iv_share = view.findViewById(R.id.iv_share);
        iv_new_game_vs_robot = view.findViewById(R.id.iv_new_game_vs_robot);
        iv_new_game_vs_friend = view.findViewById(R.id.iv_new_game_vs_friend);
        iv_play_game_online = view.findViewById(R.id.iv_play_game_online);
        iv_settings = view.findViewById(R.id.iv_settings);
        iv_history = view.findViewById(R.id.iv_history);
        // Same view as mIvVolume; this field carries the click listener.
        iv_volume = view.findViewById(R.id.iv_volume);
        tv_setting = view.findViewById(R.id.tv_setting);
        tv_history = view.findViewById(R.id.tv_history);
        tv_volume = view.findViewById(R.id.tv_volume);
        /*endregion*/

        /*region Set On Click Listener*/
        iv_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replaceFragment(new ProfileFragment(), R.id.content_frame, false);
            }
        });
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*Share the app text with another person*/

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // Sends the app's share string as plain text; ACTION_SEND lets the system pick the
                // receiving app.
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app));
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
            }
        });
        iv_new_game_vs_robot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle algBundle = new Bundle();
                // The enum's string form is passed under "algorithm_type"; COMPUTER here versus
                // HUMAN in the name dialog is the only difference between the two game modes
                // started from this screen.
                algBundle.putString("algorithm_type", AlgorithmType.COMPUTER.toString());
                GameFragment gameFragment = new GameFragment();
                gameFragment.setArguments(algBundle);
                replaceFragment(gameFragment, R.id.content_frame, false);
            }
        });
        iv_new_game_vs_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A two-player game needs both names first, so this opens the dialog rather than
                // the game.
                showSetPlayersNameDialog();
            }
        });
        iv_play_game_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Online play goes ahead only when the stored "is_google_sign_in" flag is true,
                // which defaults to false when never set; otherwise the user is offered the Play
                // Games app's store page.
                if (mPrefUtils.getBoolean("is_google_sign_in", false)) {
                    ((MainActivity) getActivity()).invitePlayers();
                } else {

                    final AppBaseDialog appBaseDialog = new AppBaseDialog(getActivity());
                    appBaseDialog.setSimpleDialogData(getString(R.string.play_games_not_installed),
                            getString(R.string.ok), getString(R.string.cancel), false, new AppBaseDialog.SetOnDialogClickListener() {
                                @Override
                                public void onPositiveClick() {
                                    if (appBaseDialog.isShowing()) {
                                        appBaseDialog.dismissDialog();
                                    }


                                    // Try launching Google Play otherwise launch the browser pointed at Google Play.
                                    try {
                                        // The market: scheme needs an installed store app to
                                        // handle it; ActivityNotFoundException means none is
                                        // present, so the https store page is opened by whatever
                                        // handles web links.
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("market://details?id=com.google.android.play.games")));
                                    } catch (
                                            ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                                "https://play.google.com/store/apps/details?id=com.google.android.play.games")));
                                    }

                                    // Runs only after the store intent has been sent, then closes
                                    // this activity and the activities below it in the same task.
                                    getActivity().finishAffinity();
                                }

                                @Override
                                public void onNegativeClick() {
                                    // Cancel only dismisses; online play is not attempted.
                                    if (appBaseDialog.isShowing()) {
                                        appBaseDialog.dismissDialog();
                                    }
                                }
                            });
                }
            }
        });

        iv_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replaceFragment(new SettingsFragment(), R.id.content_frame, false);
            }
        });

        iv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replaceFragment(new HistoryFragment(), R.id.content_frame, false);
            }
        });

        iv_volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing "is_music" value counts as on, as in initialization, so the first tap
                // mutes. Each branch writes the flipped flag, binds or unbinds the music service
                // on the host activity and swaps the icon, which keeps the icon in step with the
                // stored flag.
                if (!mPrefUtils.getBoolean("is_music", true)) {
                    /*region Unmute Mode*/
                    mPrefUtils.setBoolean("is_music", true);
                    if (getActivity() != null)
                        ((MusicPlayerActivity) getActivity()).doBindService();
                    mIvVolume.setImageDrawable(getResources().getDrawable(R.drawable.volume_button_home));
                    /*endregion*/
                } else {
                    /*region mute Mode*/
                    mPrefUtils.setBoolean("is_music", false);
                    if (getActivity() != null)
                        ((MusicPlayerActivity) getActivity()).doUnbindService();
                    mIvVolume.setImageDrawable(getResources().getDrawable(R.drawable.mute_button_home));
                    /*endregion*/
                }

            }
        });
        /*endregion*/
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so mIvVolume is already bound when initialization reads it.
        initialization();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    /*endregion*/

    /*region Private Methods*/
    private void initialization() {


        // Default true: with no stored value the volume icon, not the mute icon, is shown.
        if (mPrefUtils.getBoolean("is_music", true)) {
            /*region Unmute Mode*/
            mIvVolume.setImageDrawable(getResources().getDrawable(R.drawable.volume_button_home));
            /*endregion*/
        } else {
            /*region mute Mode*/
            mIvVolume.setImageDrawable(getResources().getDrawable(R.drawable.mute_button_home));
            /*endregion*/
        }


    }

    /**
     * Creates a new Dialog into mDialog on each call, styles its window, prefills the player's
     * name and checks both names before starting a two-player game.
     */
    private void showSetPlayersNameDialog() {
        if (getActivity() != null)
            mDialog = new Dialog(getActivity());
        if (mDialog.getWindow() != null) {
            // Animation, transparent background and centred gravity are applied to the window
            // attributes before the content view is set.
            mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            Window window = mDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
            mDialog.setContentView(R.layout.dialog_set_players_name);
            mDialog.setCancelable(true);
            // Size is set after setContentView; matching the parent width makes the dialog span
            // the screen horizontally while its height follows the content.
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            /*region Bind Ui Components*/
            final AppCompatImageView ivLetsPlay = mDialog.findViewById(R.id.iv_lets_play);
            final AppCompatEditText etYourName = mDialog.findViewById(R.id.et_your_name);
            // etYourName is then prefilled from the stored "name", the key ProfileFragment also
            // writes, so a name saved there appears here.
            final AppCompatEditText etOpponentName = mDialog.findViewById(R.id.et_opponent_name);
            /*endregion*/

            /*region InitializeUi*/
            etYourName.setText(mPrefUtils.getString("name"));
            /*endregion*/

            /*region Ui Listeners*/
            ivLetsPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The keyboard is hidden and focus cleared on every tap, whether or not the
                    // check below passes.
                    hideKeyBoard(view);
                    etYourName.clearFocus();
                    etOpponentName.clearFocus();
                    // Names are trimmed, so spaces alone fail. The player's own name is checked
                    // first and only one alert is shown per tap: "  " as your name shows the
                    // enter-name alert and the opponent field is not checked.
                    if (TextUtils.isEmpty(etYourName.getText().toString().trim())) {
                        showAlert(getString(R.string.validation_please_enter_name));
                    } else if (TextUtils.isEmpty(etOpponentName.getText().toString().trim())) {
                        showAlert(getString(R.string.validation_please_enter_opponent_name));
                    } else {
                        // The trimmed values are stored under "name" and "opponent_name",
                        // overwriting any earlier pair.
                        mPrefUtils.setString("name", etYourName.getText().toString().trim());
                        mPrefUtils.setString("opponent_name", etOpponentName.getText().toString().trim());
                        Bundle algBundle = new Bundle();
                        algBundle.putString("algorithm_type", AlgorithmType.HUMAN.toString());
                        GameFragment gameFragment = new GameFragment();
                        gameFragment.setArguments(algBundle);
                        replaceFragment(gameFragment, R.id.content_frame, false);
                        // The dialog is dismissed only on success; a failed check leaves it open
                        // for correction.
                        mDialog.dismiss();
                    }
                }
            });
            /*endregion*/

            mDialog.show();
        }
    }
    /*endregion*/
}
