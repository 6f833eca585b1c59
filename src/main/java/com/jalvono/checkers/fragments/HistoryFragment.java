/*
 * Shows saved game history, newest first. initialization creates the list and adapter, then
 * observes the DatabaseHelper history LiveData with the activity as lifecycle owner. Each emission
 * either refills and reverses the list or switches to the "no data" text. Because the observer's
 * lifetime follows the activity rather than the fragment, the fragment removes it again in onStop,
 * onDestroyView and onDestroy.
 */
package com.jalvono.checkers.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvono.checkers.R;
import com.jalvono.checkers.adapters.HistoryAdapter;
import com.jalvono.checkers.base.CheckersBaseFragment;
import com.jalvono.checkers.db.databasehelper.DatabaseHelper;
import com.jalvono.checkers.db.tables.History;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoryFragment extends CheckersBaseFragment {


    AppCompatTextView mTvTitleToolbar;
    AppCompatTextView mTvNoDataFound;
    AppCompatImageView iv_back_toolbar;
    RecyclerView mRvHistory;
    /**
     * This is the same list instance the adapter holds. The observer edits it in place and then
     * notifies the adapter, so it must not be reassigned.
     */
    private List<History> mHistoryModelList;
    private HistoryAdapter mHistoryAdapter;
    private DatabaseHelper databaseHelper;
    private Observer<List<History>> historyListObserver;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_history, container, false);
        mTvTitleToolbar = rootView.findViewById(R.id.tv_title_toolbar);
        mTvNoDataFound = rootView.findViewById(R.id.tv_no_data_found);
        iv_back_toolbar = rootView.findViewById(R.id.iv_back_toolbar);
        mRvHistory = rootView.findViewById(R.id.rv_history);
        iv_back_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    replaceFragment(new NewGameFragment(), R.id.content_frame, false);
                }
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialization();
    }

    @Override
    public void onStop() {
        // databaseHelper is assigned in initialization, so these removals assume onActivityCreated
        // ran. Removing an observer that is no longer registered has no effect, so repeating it
        // across teardown callbacks is allowed.
        databaseHelper.getAllHistory().removeObserver(historyListObserver);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        databaseHelper.getAllHistory().removeObserver(historyListObserver);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        databaseHelper.getAllHistory().removeObserver(historyListObserver);
        super.onDestroyView();
    }

    private void initialization() {
        mTvTitleToolbar.setText(getString(R.string.title_history));
        mHistoryModelList = new ArrayList<>();
        mHistoryAdapter = new HistoryAdapter(mHistoryModelList, getActivity());
        mRvHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvHistory.setAdapter(mHistoryAdapter);
        databaseHelper = new DatabaseHelper(getActivity());


        historyListObserver = new Observer<List<History>>() {
            @Override
            public void onChanged(@Nullable List<History> history) {
                // A null or empty emission shows the "no data" text and hides the list. The list
                // keeps whatever rows it last held, while hidden.
                if (history != null && !history.isEmpty()) {
                    mHistoryModelList.clear();
                    mHistoryModelList.addAll(history);
                    // Reversing puts the last row returned first. For example, rows [a, b, c] are
                    // displayed as c, b, a.
                    Collections.reverse(mHistoryModelList);
                    mHistoryAdapter.notifyDataSetChanged();
                    // Stops before touching visibility if the view reference is null, after the
                    // adapter has already been updated.
                    if (mTvNoDataFound == null) return;
                    mTvNoDataFound.setVisibility(View.GONE);
                    mRvHistory.setVisibility(View.VISIBLE);
                    Log.d("mHistory Size ==>> %s", String.valueOf(mHistoryModelList.size()));
                } else {
                    if (mTvNoDataFound == null) return;
                    mTvNoDataFound.setVisibility(View.VISIBLE);
                    mRvHistory.setVisibility(View.GONE);
                }
            }
        };


        // With the activity as owner, this observer would keep receiving updates after the
        // fragment's view is gone unless removed, which is why the teardown callbacks remove it.
        databaseHelper.getAllHistory().observe(getActivity(), historyListObserver);
    }

}
