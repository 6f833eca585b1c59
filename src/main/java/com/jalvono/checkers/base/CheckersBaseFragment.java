package com.jalvono.checkers.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.jalvono.checkers.utils.PrefUtils;

/**
 * Base of the game's fragments. Must be hosted by a CheckersBaseActivity: the helpers below hand
 * on to the activity's methods of the same names.
 */
public class CheckersBaseFragment extends Fragment {

    protected PrefUtils mPrefUtils;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // This is set in onAttach, before onCreate and onCreateView run, so subclasses can read it
        // there. It stays null until the fragment is attached.
        mPrefUtils = new PrefUtils(context);
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached. The cast
     * throws ClassCastException if the host is not a CheckersBaseActivity.
     */
    public void replaceFragment(Fragment fragment, int container, boolean addToStack) {
        ((CheckersBaseActivity) requireActivity()).replaceFragment(fragment, container, addToStack);
    }

    public void hideKeyBoard(View view) {
        ((CheckersBaseActivity) requireActivity()).hideKeyBoard(view);
    }

    public void showAlert(String message) {
        ((CheckersBaseActivity) requireActivity()).showAlert(message);
    }
}
