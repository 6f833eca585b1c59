/*
 * Shows a list of Get_Achiver records as rows, one row per list entry, each with user ID, name,
 * mobile number and two point values. getCount and getView both read the list given to the
 * constructor, which is kept by reference. The list's size and contents when the view draws
 * therefore decide which rows appear.
 */
package com.example.myapplication.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.myapplication.Getter_Setter.Get_Achiver;
import com.example.myapplication.R;

import java.util.ArrayList;

public class Achiver_Adapter extends BaseAdapter {
    Context con;
    ArrayList<Get_Achiver> provider_data;

    public Achiver_Adapter(ArrayList<Get_Achiver> provider_data) {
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
        // No Context is passed to the constructor, so it is taken from the parent on every call
        // and overwrites the field each time.
        con=parent.getContext();
        LayoutInflater inf =(LayoutInflater)con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on each call and replaces the convertView argument rather than
        // reusing it. attachToRoot is false so that the list, not the inflater, attaches the row.
        convertView=inf.inflate(R.layout.achiver_adapter,parent,false);

        TextView user_id =convertView.findViewById(R.id.userid_txt);
        TextView name_txt =convertView.findViewById(R.id.name_txt);
        TextView BPoints=convertView.findViewById(R.id.bpoint_txt);
        TextView PHno=convertView.findViewById(R.id.mobile_txt);
        TextView RPoints=convertView.findViewById(R.id.rpoint_txt);

        // The list only asks for positions below getCount(), so get(position) stays in range while
        // the list is left unchanged.
        user_id.setText(provider_data.get(position).getUserID());
        name_txt.setText(provider_data.get(position).getName());
        BPoints.setText(provider_data.get(position).getBPoint());
        PHno.setText(provider_data.get(position).getMobileNo());
        RPoints.setText(provider_data.get(position).getRPoint());

        return convertView;
    }
}
