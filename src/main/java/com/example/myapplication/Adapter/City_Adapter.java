/*
 * Lists the names of Get_City entries as one-line rows, one per element of the supplied list. It
 * uses the other_country_adapter layout and its title_txt view, the same layout used by the
 * country and game adapters, so any change to that layout affects all three.
 */
package com.example.myapplication.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.myapplication.Getter_Setter.Get_City;
import com.example.myapplication.R;

import java.util.ArrayList;

public class City_Adapter extends BaseAdapter {
    Context context;
    ArrayList<Get_City> web_data;

    public City_Adapter(ArrayList<Get_City> web_data) {
        this.web_data=web_data;
    }

    @Override
    public int getCount() {
        return web_data.size();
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
        // The Context is taken from the parent on each call, and a new row is inflated instead of
        // reusing convertView.
        context=parent.getContext();
        LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView=inf.inflate(R.layout.other_country_adapter,parent,false);
        TextView text_txt = convertView.findViewById(R.id.title_txt);
        // Only the name is shown; the row's text is whatever getName returns for the entry at this
        // position.
        text_txt.setText(web_data.get(position).getName());
        return convertView;
    }
}
