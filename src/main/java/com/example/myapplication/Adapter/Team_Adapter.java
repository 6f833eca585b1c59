/*
 * Shows team members from a Get_Team list. Each team_adapter row shows the user id, name, mobile
 * number and join date of one entry.
 */
package com.example.myapplication.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.myapplication.Getter_Setter.Get_Team;
import com.example.myapplication.R;

import java.util.ArrayList;

public class Team_Adapter extends BaseAdapter {

    Context con;
    ArrayList<Get_Team> provider_data;


    public Team_Adapter(ArrayList<Get_Team> provider_data) {
        this.provider_data = provider_data;
    }

    @Override
    public int getCount() {
        // The count follows the list passed to the constructor, so that list must be non-null.
        return provider_data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Rows carry no id: getItem returns null and getItemId returns 0, so only the position
        // identifies an entry.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        con = parent.getContext();
        LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, and convertView is not reused.
        View rowView = inflater.inflate(R.layout.team_adapter, parent, false);



        TextView userid_txt = rowView.findViewById(R.id.userid_txt);
        TextView name_txt = rowView.findViewById(R.id.name_txt);
        TextView mobile_txt = rowView.findViewById(R.id.mobile_txt);
        TextView date_txt = rowView.findViewById(R.id.date_txt);



            // The four getter values are set directly on their text views without formatting.
            userid_txt.setText(provider_data.get(position).getUserID());

         name_txt.setText(provider_data.get(position).getName());
            mobile_txt.setText(provider_data.get(position).getMobileNo());
            date_txt.setText(provider_data.get(position).getJoinDate());


        return rowView;
    }
}
