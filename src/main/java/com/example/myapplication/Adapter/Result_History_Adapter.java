/*
 * Binds each result-history entry to a transection_adapter row, filling date, game name, total
 * contribute, total distribute and result text views from the matching list element.
 */
package com.example.myapplication.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.myapplication.Getter_Setter.Get_Result_His;
import com.example.myapplication.R;

import java.util.ArrayList;

public class Result_History_Adapter extends BaseAdapter {

    Context con;
    ArrayList<Get_Result_His> provider_data;


    public Result_History_Adapter(ArrayList<Get_Result_His> provider_data) {
        this.provider_data = provider_data;
    }

    @Override
    public int getCount() {
        // The count comes from the list handed to the constructor, so a null list fails here.
        // Changes to that list appear only after the ListView refreshes.
        return provider_data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // getItem returns null and getItemId returns 0 for every row, so callers can identify a
        // row only by its position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        con = parent.getContext();
        LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each row is inflated fresh and convertView is ignored.
        View rowView = inflater.inflate(R.layout.transection_adapter, parent, false);



        TextView date_txt = rowView.findViewById(R.id.date_txt);
        TextView game_name_txt = rowView.findViewById(R.id.game_name_txt);
        TextView totalcontribute_txt = rowView.findViewById(R.id.totalcontribute_txt);
        TextView result_txt = rowView.findViewById(R.id.result_txt);
        TextView totaldistribute_txt = rowView.findViewById(R.id.totaldistribute_txt);



            // The entry at this position supplies all five fields. Its getter values go straight
            // to setText.
            date_txt.setText(provider_data.get(position).getDate());

            game_name_txt.setText(provider_data.get(position).getGameName());
            totalcontribute_txt.setText(provider_data.get(position).getTotalContribute());
            totaldistribute_txt.setText(provider_data.get(position).getTotalDistribute());
            result_txt.setText(provider_data.get(position).getResult());


        return rowView;
    }
}
