/*
 * Profile screen showing the player's name, picture, online id and game statistics, with editing
 * of the name and picture. onCreateView binds the views and click handlers; onActivityCreated then
 * fills them from mPrefUtils and DatabaseHelper counts and creates the ImagePickerFragment. The
 * camera-or-gallery dialog, onActivityResult and onRequestPermissionsResult all work through that
 * picker. The picker reports back through the ImagePickerCallback methods, where a completed pick
 * is shown and its URI stored under "profile_image".
 */
package com.jalvono.checkers.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.jalvono.checkers.R;
import com.jalvono.checkers.base.CheckersBaseFragment;
import com.jalvono.checkers.db.databasehelper.DatabaseHelper;
import com.jalvono.checkers.dialog.AppBaseDialog;
import com.jalvono.checkers.utils.ImagePickerCallback;
import com.jalvono.checkers.utils.ImagePickerFragment;
import com.jalvono.checkers.utils.MarshMallowHelper;
import com.jalvono.checkers.utils.RoundedImageView;
import com.bumptech.glide.Glide;

public class ProfileFragment extends CheckersBaseFragment implements ImagePickerCallback {

    /*region Ui Variables*/
    AppCompatTextView mTvTitleToolbar;

    AppCompatTextView mTvGamePlayed;

    AppCompatTextView mTvWin;

    AppCompatTextView mTvLost;

    AppCompatTextView mTvWinPercentage;

    AppCompatTextView mTvGooglePlayGameId;

    AppCompatImageView iv_share;

    AppCompatEditText mEtName;

    AppCompatImageView mIvSave;

    AppCompatImageView mIvAdd;

    RoundedImageView mIvProfile;

    LinearLayout mLlShare;

    AppCompatImageView iv_back_toolbar;
    /*endregion*/

    /*region Data Members*/
    private DatabaseHelper databaseHelper;
    private ImagePickerFragment mImagePickerFragment;
    /*endregion*/

    /*region Override Methods*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        /*region Bind Ui Components*/
        mTvTitleToolbar = view.findViewById(R.id.tv_title_toolbar);
        mTvGamePlayed = view.findViewById(R.id.tv_game_played);
        mTvWin = view.findViewById(R.id.tv_win);
        mTvLost = view.findViewById(R.id.tv_lost);
        mTvWinPercentage = view.findViewById(R.id.tv_win_percentage);
        mTvGooglePlayGameId = view.findViewById(R.id.tv_google_play_game_id);
        iv_back_toolbar = view.findViewById(R.id.iv_back_toolbar);
        iv_share = view.findViewById(R.id.iv_share);
        mEtName = view.findViewById(R.id.et_name);
        mIvSave = view.findViewById(R.id.iv_save);
        mIvAdd = view.findViewById(R.id.iv_add);
        mIvProfile = view.findViewById(R.id.iv_profile);
        mLlShare = view.findViewById(R.id.ll_share);
        /*endregion*/

        /*region Set On Click Listener*/
        iv_back_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    // Back replaces the content with a new NewGameFragment rather than popping,
                    // and only while the fragment is attached to an activity.
                    replaceFragment(new NewGameFragment(), R.id.content_frame, false);
                }
            }
        });
        mIvProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectProfileImage();
            }
        });
        mIvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the picture and the add icon open the same camera-or-gallery choice.
                selectProfileImage();
            }
        });
        mIvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is stored and the save icon hidden only when checkName passes. Focus is
                // cleared in either case, and a failed check leaves the icon visible for another
                // try.
                if (checkName()) {
                    mPrefUtils.setString("name", mEtName.getText().toString().trim());
                    mIvSave.setVisibility(View.GONE);
                }
                mEtName.clearFocus();
            }
        });
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*Share the online player id with another person*/

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // The message is the share string, a space, then the online id shown in the text
                // view, which initialization fills from "my_online_name".
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_game_message) + " " + mTvGooglePlayGameId.getText().toString());
                shareIntent.setType("text/plain");
                startActivity(shareIntent);

            }
        });
        /*endregion*/
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialization();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results arrive at this fragment and are handed to the picker with
        // this fragment as callback, so onCompleteTakingImage and the other callbacks are reached
        // from here.
        mImagePickerFragment.processActivityResult(requestCode, resultCode, data, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission answers are forwarded to the picker in the same way, with this fragment as
        // the callback.
        mImagePickerFragment.processPermissionResults(requestCode, grantResults, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    /*endregion*/

    /*region Private Methods*/
    private void initialization() {
        /*region Initialize Ui Components*/
        mTvGooglePlayGameId.setSelected(true);
        mTvTitleToolbar.setText(getString(R.string.title_profile));
        mTvGooglePlayGameId.setText(mPrefUtils.getString("my_online_name"));
        // The share row is hidden when no online name is stored, since there is then no id to
        // share.
        if (TextUtils.isEmpty(mPrefUtils.getString("my_online_name"))) {
            mLlShare.setVisibility(View.GONE);
        } else {
            mLlShare.setVisibility(View.VISIBLE);
        }
        String profileImage = mPrefUtils.getString("profile_image");
        // With no stored picture the default icon is shown bare: no frame background, no padding,
        // and the add icon hidden. onCompleteTakingImage undoes these three changes once a picture
        // is picked.
        if (TextUtils.isEmpty(profileImage)) {
            Glide.with(getActivity()).load(R.drawable.profile_change_icon).into(mIvProfile);
            mIvProfile.setBackgroundDrawable(null);
            mIvProfile.setPadding(0, 0, 0, 0);
            mIvAdd.setVisibility(View.GONE);
        } else {
            // A stored URI is loaded with the default icon as placeholder while it loads.
            Glide.with(getActivity()).load(profileImage).placeholder(R.drawable.profile_change_icon).into(mIvProfile);
        }
        databaseHelper = new DatabaseHelper(getActivity());
        mTvGamePlayed.setText(String.valueOf(databaseHelper.getTotalPlayedCount()));
        // Lost and won counts are queried by the msg_lost and msg_win status strings.
        mTvLost.setText(String.valueOf(databaseHelper.getPlayedCountByStatus(getString(R.string.msg_lost))));
        mTvWin.setText(String.valueOf(databaseHelper.getPlayedCountByStatus(getString(R.string.msg_win))));
        // With no wins the percentage is set to 0 directly. Otherwise the two counts just written
        // to the text views are parsed back as floats and rounded: 3 wins of 8 games gives 0.375 ×
        // 100 = 37.5, which Math.round turns into 38.
        if (databaseHelper.getPlayedCountByStatus(getString(R.string.msg_win)) == 0) {
            mTvWinPercentage.setText("0");
        } else {
            int percentage = Math.round((Float.parseFloat(mTvWin.getText().toString()) / Float.parseFloat(mTvGamePlayed.getText().toString())) * 100);
            mTvWinPercentage.setText(String.valueOf(percentage));
        }
        mImagePickerFragment = ImagePickerFragment.newInstance(this, new MarshMallowHelper());
        // Cropping is turned off for every image this picker returns.
        mImagePickerFragment.setCropEnabled(false);
        mEtName.setText(mPrefUtils.getString("name"));
        // The watcher is added after the stored name is filled in, so that first setText does not
        // reveal the save icon. Any later edit, even one that restores the saved text, shows it.
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mIvSave.setVisibility(View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        /*endregion*/
    }

    /**
     * Rejects a blank or spaces-only name with an alert and returns false; the text itself is left
     * unchanged.
     */
    private boolean checkName() {
        if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
            showAlert(getString(R.string.validation_please_enter_name));
            return false;
        }

        return true;
    }

    /**
     * Builds the choice dialog: the positive button takes a photo with the camera and the negative
     * one picks from the gallery. Each first dismisses the dialog and then passes this fragment to
     * the picker.
     */
    private void selectProfileImage() {

        final AppBaseDialog choosePictureDialog = new AppBaseDialog(getActivity());
        choosePictureDialog.setSimpleDialogData(getString(R.string.str_choose_picture),
                getString(R.string.str_take_photo), getString(R.string.str_choose_from_library), true, new AppBaseDialog.SetOnDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        if (choosePictureDialog.isShowing()) {
                            choosePictureDialog.dismissDialog();
                        }
                        mImagePickerFragment.captureImageFromCamera(ProfileFragment.this);
                    }

                    @Override
                    public void onNegativeClick() {
                        if (choosePictureDialog.isShowing()) {
                            choosePictureDialog.dismissDialog();
                        }
                        mImagePickerFragment.selectImageFromGallery(ProfileFragment.this);
                    }
                });
    }
    /*endregion*/

    /*region Override Methods*/
    @Override
    public void onCompleteTakingImage(Uri imageUri, boolean isCropped) {
        Glide.with(getActivity()).load(imageUri).into(mIvProfile);
        // The URI string is kept so initialization can reload the picture on the next visit.
        mPrefUtils.setString("profile_image", imageUri.toString());
        mIvProfile.setBackgroundDrawable(getResources().getDrawable(R.drawable.place_holder));
        // The frame background and padding reverse the bare look set for the default icon, and the
        // add icon is shown again.
        mIvProfile.setPadding(getResources().getDimensionPixelSize(R.dimen._6sdp), getResources().getDimensionPixelSize(R.dimen._5sdp), getResources().getDimensionPixelSize(R.dimen._6sdp), getResources().getDimensionPixelSize(R.dimen._7sdp));
        mIvAdd.setVisibility(View.VISIBLE);
    }

    /**
     * Cancelling leaves the current picture and stored URI as they are.
     */
    @Override
    public void onCancelTakingImage() {

    }

    /**
     * Errors are ignored too; the previous picture stays.
     */
    @Override
    public void onErrorTakingImage(String reason, Throwable cause) {

    }
    /*endregion*/
}
