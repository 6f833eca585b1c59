/*
 * Supplies exactly ten number cells, labelled 0 to 9 by position, with no backing data. Each call
 * inflates hurf_number_adapter and writes the position into its one_btn text.
 */
package com.example.myapplication.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.myapplication.R;

public class Hurf_Number_Adapter extends BaseAdapter {
    Context con;

    @Override
    public int getCount() {
        return 10;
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
        con=parent.getContext();
        LayoutInflater inf =(LayoutInflater)con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView=inf.inflate(R.layout.hurf_number_adapter,parent,false);


        TextView one_number=convertView.findViewById(R.id.one_btn);

        // Appending "" turns the int into a String. Passing the int straight to setText would make
        // TextView treat it as a string resource ID.
        one_number.setText(position+"");

        return convertView;
    }
}
