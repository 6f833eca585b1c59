/*
 * Binds a RecyclerView to a list of History records. onCreateViewHolder inflates item_history and
 * keeps its three text views in a HistoryViewHolder, and onBindViewHolder fills them from the
 * record at that position. The adapter holds the given list itself rather than a copy, so the item
 * count and the rows follow whatever the list holds when the view next asks.
 */
package com.jalvono.checkers.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvono.checkers.R;
import com.jalvono.checkers.db.tables.History;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * One row per finished game: both names, the result and the date. The list is the caller's own;
 * the caller refills it and calls notifyDataSetChanged.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    private final List<History> mHistoryList;
    private final Context mContext;

    public HistoryAdapter(List<History> historyList, Context context) {
        mHistoryList = historyList;
        mContext = context;
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false, because RecyclerView attaches it itself;
        // passing the parent still lets the layout params of the row apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_history, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        History history = mHistoryList.get(position);
        holder.mTvPlayers.setText(mContext.getString(R.string.format_history_players,
                history.getYourName(), history.getOpponentName()));
        holder.mTvStatus.setText(history.getStatus());
        // The stored value is milliseconds since the epoch. It is shown in the device's locale,
        // with a medium-length date and a short time.
        holder.mTvDate.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
                .format(new Date(history.getDate())));
    }

    @Override
    public int getItemCount() {
        return mHistoryList.size();
    }

    /**
     * Looks up the three text views once per row view, so that binding a recycled row does no view
     * lookups.
     */
    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        final AppCompatTextView mTvPlayers;
        final AppCompatTextView mTvStatus;
        final AppCompatTextView mTvDate;

        HistoryViewHolder(View itemView) {
            super(itemView);
            mTvPlayers = itemView.findViewById(R.id.tv_history_players);
            mTvStatus = itemView.findViewById(R.id.tv_history_status);
            mTvDate = itemView.findViewById(R.id.tv_history_date);
        }
    }
}
