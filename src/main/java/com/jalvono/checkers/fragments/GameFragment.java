/*
 * Hosts the game screen. It inflates the layout and wires the volume and exit controls, then, once
 * the activity is created, fills in player names, the profile picture and the music icon, and
 * attaches a ChessBoardView to the root layout. The board is either taken from the activity's last
 * non-configuration instance or built from the fragment arguments and a search depth chosen from
 * the saved difficulty. The "is_music" preference, which defaults to true, is read by both volume
 * controls and by initialization; toggling it binds or unbinds the host's music service, so the
 * host activity must be a MusicPlayerActivity.
 */
package com.jalvono.checkers.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.jalvono.checkers.R;
import com.jalvono.checkers.activity.MusicPlayerActivity;
import com.jalvono.checkers.base.CheckersBaseFragment;
import com.jalvono.checkers.utils.ChessBoardView;
import com.jalvono.checkers.utils.RoundedImageView;
import com.bumptech.glide.Glide;
import com.intel.core.algorithm.AlgorithmType;

public class GameFragment extends CheckersBaseFragment {
    AppCompatTextView mStatusTextView;
    AppCompatTextView mTvYourName;
    AppCompatTextView mTvOpponentName;
    AppCompatTextView tv_exit, tv_volume;
    AppCompatImageView iv_exit, mIvVolume;

    RoundedImageView mIvUserProfile;
    public ChessBoardView chessBoardView;
    /**
     * Read from the "isrequestsender" argument and passed to a newly built board; it stays false
     * when there are no arguments.
     */
    private boolean isRequestSender = false;

    LinearLayout mRootLayout;
    LinearLayout mLlYour;
    LinearLayout mLlOpponent;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_game, container, false);
        mStatusTextView = rootView.findViewById(R.id.statusTextView);
        mTvYourName = rootView.findViewById(R.id.tv_your_name);
        mTvOpponentName = rootView.findViewById(R.id.tv_opponent_name);
        tv_exit = rootView.findViewById(R.id.tv_exit);
        tv_volume = rootView.findViewById(R.id.tv_volume);
        iv_exit = rootView.findViewById(R.id.iv_exit);
        mIvUserProfile = rootView.findViewById(R.id.iv_user_profile);
        mRootLayout = rootView.findViewById(R.id.root_layout);
        mLlYour = rootView.findViewById(R.id.ll_your);
        mLlOpponent = rootView.findViewById(R.id.ll_opponent);
        mIvVolume = rootView.findViewById(R.id.iv_volume);
        // Flips "is_music" and the icon together. With no saved value, the default of true makes
        // the first tap mute and unbind the music service.
        mIvVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!mPrefUtils.getBoolean("is_music",true))
                {
                    mPrefUtils.setBoolean("is_music",true);
                    if (getActivity() != null) {
                        ((MusicPlayerActivity) getActivity()).doBindService();
                    }
                    mIvVolume.setImageDrawable(getResources().getDrawable(R.drawable.volume_button));
                }else
                {
                    mPrefUtils.setBoolean("is_music",false);
                    if (getActivity() != null) {
                        ((MusicPlayerActivity) getActivity()).doUnbindService();
                    }
                    mIvVolume.setImageDrawable(getResources().getDrawable(R.drawable.mute));
                }
            }
        });

        // Performs the same toggle as the icon, so tapping either the label or the icon reaches
        // one shared preference.
        tv_volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!mPrefUtils.getBoolean("is_music",true))
                {
                    mPrefUtils.setBoolean("is_music",true);
                    if (getActivity() != null) {
                        ((MusicPlayerActivity) getActivity()).doBindService();
                    }
                    mIvVolume.setImageDrawable(getResources().getDrawable(R.drawable.volume_button));
                }else
                {
                    mPrefUtils.setBoolean("is_music",false);
                    if (getActivity() != null) {
                        ((MusicPlayerActivity) getActivity()).doUnbindService();
                    }
                    mIvVolume.setImageDrawable(getResources().getDrawable(R.drawable.mute));
                }
            }
        });

        // Exit is routed through the activity's back handling, so whatever the activity does on
        // back also runs here.
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        return rootView;

    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialization();

    }

    /**
     * Fills the header, then obtains or creates the board and adds it to the root layout; this
     * must run after onCreateView.
     */
    public void initialization() {
        mStatusTextView.setSelected(true);
        mTvYourName.setSelected(true);
        mTvOpponentName.setSelected(true);
        String strName = mPrefUtils.getString("name");
        Bundle bundle = getArguments();
        String strOpponentName = "";
        String strMyName = "";
        if (bundle != null) {
            strMyName = bundle.getString("player1", "");
            strOpponentName = bundle.getString("player2", "");
            isRequestSender = bundle.getBoolean("isrequestsender", false);
        }
        // Name precedence: a non-empty "player1" argument, else the saved "name", else the msg_me
        // string. For example, no argument and a saved "Ann" shows "Ann".
        if (!TextUtils.isEmpty(strMyName)) {
            mTvYourName.setText(strMyName);
        } else {
            if (TextUtils.isEmpty(strName)) {
                mTvYourName.setText(getString(R.string.msg_me));
            } else {
                mTvYourName.setText(strName);

            }
        }

        String imgProfile=mPrefUtils.getString("profile_image");
        // With no saved image, only the default icon is loaded. Otherwise the image string is
        // loaded with that icon as placeholder, and padding, corner radius, crop and border are
        // applied to frame the picture.
        if(TextUtils.isEmpty(imgProfile)) {
            Glide.with(getActivity()).load(R.drawable.gameboard_you_icon).into(mIvUserProfile);
        }
        else {
            Glide.with(getActivity())
                    .load(imgProfile).placeholder(R.drawable.gameboard_you_icon)
                    .into(mIvUserProfile);
            mIvUserProfile.setPadding(getResources().getDimensionPixelSize(R.dimen._5sdp),getResources().getDimensionPixelSize(R.dimen._3sdp),getResources().getDimensionPixelSize(R.dimen._5sdp),getResources().getDimensionPixelSize(R.dimen._4sdp));

            mIvUserProfile.setCornerRadius(getResources().getDimension(R.dimen._3sdp));
            mIvUserProfile.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mIvUserProfile.setBorderWidth(R.dimen._1sdp);
            mIvUserProfile.setBorderColor(getResources().getColor(R.color.color_text_white));
        }

        // Uses the same true default as the toggles, so the icon matches what a first tap would
        // flip from.
        if(mPrefUtils.getBoolean("is_music",true))
        {
            mIvVolume.setImageDrawable(getResources().getDrawable(R.drawable.volume_button));
        }else
        {
            mIvVolume.setImageDrawable(getResources().getDrawable(R.drawable.mute));
        }
        if (getActivity() != null) {
            // A board the activity kept across a configuration change (its custom
            // non-configuration instance) is reused; the root layout is cleared so the board is
            // not added twice.
            chessBoardView = (ChessBoardView) getActivity().getLastCustomNonConfigurationInstance();
            mRootLayout.removeAllViews();
        }

        int nDepth;

        // Only 1, 3 and 5 pass through as search depth; any other stored value falls back to 3.
        // For example, 2 gives 3 and 5 gives 5.
        int nSelectedDifficulty = mPrefUtils.getInteger("difficulty");
        if (nSelectedDifficulty == 1) {
            nDepth = 1;
        } else if (nSelectedDifficulty == 3) {
            nDepth = 3;
        } else if (nSelectedDifficulty == 5) {
            nDepth = 5;
        } else {
            nDepth = 3;
        }

        // A new board is built only when none was reused, and only when arguments exist.
        // AlgorithmType.valueOf throws if "algorithm_type" is missing or does not match a constant
        // name.
        if (chessBoardView == null) {
            bundle = getArguments();
            if (bundle != null) {
                AlgorithmType algoType = AlgorithmType.valueOf(bundle.getString("algorithm_type"));
                chessBoardView = new ChessBoardView(
                        getActivity(),
                        mStatusTextView,
                        strMyName, strOpponentName,
                        mLlYour,
                        mLlOpponent,
                        isRequestSender,
                        algoType,
                        nDepth);
                // Opponent name precedence: a non-empty "player2" argument, else the msg_Robot
                // string against the computer, else the saved "opponent_name". This label is set
                // only when a new board is built here.
                if (!TextUtils.isEmpty(strOpponentName)) {
                    mTvOpponentName.setText(strOpponentName);
                } else {
                    if (algoType == AlgorithmType.COMPUTER) {
                        mTvOpponentName.setText(getString(R.string.msg_Robot));
                    } else {
                        String strOppName = mPrefUtils.getString("opponent_name");
                        mTvOpponentName.setText(strOppName);
                    }

                }

            }
        }
        if (chessBoardView != null) {
            // The board goes in at index 0, so it is the first child of the root layout, which was
            // emptied earlier when an activity was present.
            chessBoardView.invalidate();
            mRootLayout.addView(chessBoardView, 0);
        }


    }
}
