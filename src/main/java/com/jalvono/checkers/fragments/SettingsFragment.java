/*
 * Runs the settings screen, where the player picks a difficulty, switches sound, music and
 * vibration on or off, and opens the terms and privacy pages. onCreateView inflates the layout,
 * looks up the views and wires the navigation clicks. onActivityCreated then calls initialization,
 * which fills the controls from stored preferences and attaches the change listeners. This
 * fragment is the listener for both the radio group and the switches, and it writes each change
 * back through mPrefUtils, which comes from the base fragment. Turning music on or off also binds
 * or unbinds the music service on the host activity.
 */
package com.jalvono.checkers.fragments;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import com.jalvono.checkers.R;
import com.jalvono.checkers.activity.MusicPlayerActivity;
import com.jalvono.checkers.base.CheckersBaseFragment;

/**
 * Implements two listener interfaces, so the two onCheckedChanged overloads are told apart by
 * their parameter types: RadioGroup for difficulty and CompoundButton for the switches.
 */
public class SettingsFragment extends CheckersBaseFragment implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    RadioGroup mDifficultyGroup;
    RadioButton mLowDifficulty, mMediumDifficulty, mHardDifficulty;
    SwitchCompat mScSound, mScMusic, mScVibrate;
    AppCompatTextView mTvTitleToolbar, mTvTermsAndCondition, mTvPrivacyPolicy;
    AppCompatImageView iv_back_toolbar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        mTvTitleToolbar = view.findViewById(R.id.tv_title_toolbar);
        mTvTermsAndCondition = view.findViewById(R.id.tv_terms_and_condition);
        mTvPrivacyPolicy = view.findViewById(R.id.tv_privacy_policy);
        iv_back_toolbar = view.findViewById(R.id.iv_back_toolbar);

        mLowDifficulty = view.findViewById(R.id.lowDifficulty);
        mMediumDifficulty = view.findViewById(R.id.mediumDifficulty);
        mHardDifficulty = view.findViewById(R.id.hardDifficulty);
        mDifficultyGroup = view.findViewById(R.id.difficultyGroup);


        mScSound = view.findViewById(R.id.sc_sound);
        mScMusic = view.findViewById(R.id.sc_music);
        mScVibrate = view.findViewById(R.id.sc_vibrate);

        iv_back_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    // The back arrow puts a new game screen into the content frame, passing false
                    // as the last flag, where the terms and privacy links pass true.
                    replaceFragment(new NewGameFragment(), R.id.content_frame, false);
                }
            }
        });

        mTvTermsAndCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                replaceFragment(new TermsAndConditionsFragment(), R.id.content_frame, true);

            }
        });

        mTvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                replaceFragment(new PrivacyPolicyFragment(), R.id.content_frame, true);
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so every field that initialization uses has already been looked
        // up.
        initialization();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Handles the View work
     */
    private void initialization() {

        mTvTitleToolbar.setText(getString(R.string.title_settings));

        // This listener is attached before the stored difficulty is restored below, so the
        // setChecked call in the switch fires onCheckedChanged and saves the value again. For
        // example, a stored 0 falls to the default case, checks medium, and 3 is written back.
        mDifficultyGroup.setOnCheckedChangeListener(this);

        // ORing in the underline flag keeps the paint flags the text view already has.
        mTvPrivacyPolicy.setPaintFlags(mTvPrivacyPolicy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mTvTermsAndCondition.setPaintFlags(mTvTermsAndCondition.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // A key that has never been stored reads as true, so on first run all three switches start
        // on.
        boolean isSound = mPrefUtils.getBoolean("is_sound", true);
        boolean isMusic = mPrefUtils.getBoolean("is_music", true);
        boolean isVibrator = mPrefUtils.getBoolean("is_vibrator", true);

        // The switches are set before their listeners are attached further down, so restoring them
        // writes no preferences and does not bind or unbind the music service.
        if (isSound) {
            mScSound.setChecked(true);
        } else {
            mScSound.setChecked(false);
        }

        if (isMusic) {
            mScMusic.setChecked(true);
        } else {
            mScMusic.setChecked(false);
        }

        if (isVibrator) {
            mScVibrate.setChecked(true);
        } else {
            mScVibrate.setChecked(false);
        }

        mScSound.setOnCheckedChangeListener(this);
        mScMusic.setOnCheckedChangeListener(this);
        mScVibrate.setOnCheckedChangeListener(this);

        // Any value other than 1, 3 or 5 falls to the default case and selects medium.
        int difficulty = mPrefUtils.getInteger("difficulty");

        // stored difficulty: 1 = easy, 3 = medium, 5 = hard
        switch (difficulty) {

            case 1:
                mLowDifficulty.setChecked(true);
                break;

            case 3:
                mMediumDifficulty.setChecked(true);
                break;

            case 5:
                mHardDifficulty.setChecked(true);
                break;

            default:
                mMediumDifficulty.setChecked(true);
                break;

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Reads the checked id from the group instead of using checkedId. If no button is checked,
        // the id is -1, no branch matches and nothing is saved.
        int id = group.getCheckedRadioButtonId();

        if (id == R.id.lowDifficulty) {

            mPrefUtils.setInteger("difficulty", 1);

        } else if (id == R.id.mediumDifficulty) {

            mPrefUtils.setInteger("difficulty", 3);

        } else if (id == R.id.hardDifficulty) {

            mPrefUtils.setInteger("difficulty", 5);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // All three switches share this handler, and the view id decides which preference key is
        // written.
        int id = buttonView.getId();

        if (id == R.id.sc_sound) {
            if (isChecked) {
                mPrefUtils.setBoolean("is_sound", true);
            } else {
                mPrefUtils.setBoolean("is_sound", false);
            }

        } else if (id == R.id.sc_music) {
            if (isChecked) {
                mPrefUtils.setBoolean("is_music", true);
                // The host activity must be a MusicPlayerActivity for this cast to work. Turning
                // music on binds the service, and turning it off unbinds it.
                if (getActivity() != null)
                    ((MusicPlayerActivity) getActivity()).doBindService();
            } else {
                mPrefUtils.setBoolean("is_music", false);
                if (getActivity() != null)
                    ((MusicPlayerActivity) getActivity()).doUnbindService();
            }
        } else if (id == R.id.sc_vibrate) {
            if (isChecked) {
                mPrefUtils.setBoolean("is_vibrator", true);
            } else {
                mPrefUtils.setBoolean("is_vibrator", false);
            }
        }
    }
}
