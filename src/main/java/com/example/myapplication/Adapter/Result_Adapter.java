/*
 * Adapts a list of Get_Result items for a ListView. getCount reports the list size, and getView
 * inflates a fresh result_history_adapter row for the position and fills its four text views from
 * that item's getters.
 */
package com.example.myapplication.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.myapplication.Getter_Setter.Get_Result;
import com.example.myapplication.R;

import java.util.ArrayList;

/** Binds each Get_Result (one past period of a game) to one row of R.layout.result_history_adapter. */
public class Result_Adapter extends BaseAdapter {
    Context con;
    ArrayList<Get_Result> provider_data;

    /**
     * Stores the caller's list reference, not a copy; getCount and getView read it on every call.
     */
    public Result_Adapter(ArrayList<Get_Result> provider_data) {
        this.provider_data = provider_data;
    }

    @Override
    public int getCount() {
        return provider_data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The context is taken from the parent on each call, since the constructor receives none.
        con = parent.getContext();
        LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the ListView adds the returned row itself.
        View rowView = inflater.inflate(R.layout.result_history_adapter, parent, false);

        TextView period_txt = rowView.findViewById(R.id.period_txt);
        TextView number_txt = rowView.findViewById(R.id.number_txt);
        TextView bpoint_txt = rowView.findViewById(R.id.bpoint_txt);
        TextView rpoint_txt = rowView.findViewById(R.id.rpoint_txt);

        period_txt.setText(provider_data.get(position).getPeriodID());
        number_txt.setText(provider_data.get(position).getNumber());
        bpoint_txt.setText(provider_data.get(position).getBPoint());
        rpoint_txt.setText(provider_data.get(position).getRPoint());

        return rowView;
    }
}
