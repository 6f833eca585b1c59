/*
 * Shows a plain string array as a list, one row per entry, filling only the title text of a reused
 * row layout.
 */
package com.example.myapplication.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.myapplication.R;

/**
 * The row count is the array length, so an empty array gives an empty list.
 */
public class Withdral_Adapter extends BaseAdapter {
    String[] web_data;
    Context context;
    public Withdral_Adapter(String[] web_data)
    {
        this.web_data = web_data;
    }
    @Override
    public int getCount() {
        return web_data.length;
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
        context = parent.getContext();
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view =layoutInflater.inflate(R.layout.other_country_adapter,parent,false);

        TextView title_txt = view.findViewById(R.id.title_txt);


        // Position indexes straight into the array, matching the count reported by getCount.
        title_txt.setText(web_data[position]);

        return view;
    }
}
