/*
 * Lists Get_Country names as one-line rows, one per entry of the constructor's list, so the list's
 * size is the row count. It uses the shared other_country_adapter layout, whose title_txt view
 * holds the text.
 */
package com.example.myapplication.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.myapplication.Getter_Setter.Get_Country;
import com.example.myapplication.R;

import java.util.ArrayList;

public class Country_Adapter extends BaseAdapter {
    Context context;
    ArrayList<Get_Country> web_data;

    public Country_Adapter(ArrayList<Get_Country> web_data) {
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
        // The Context is taken from the parent because none is stored at construction, and every
        // call inflates a new row.
        context=parent.getContext();
        LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView=inf.inflate(R.layout.other_country_adapter,parent,false);
        TextView text_txt = convertView.findViewById(R.id.title_txt);
        // Only getName of the entry at this position is displayed.
        text_txt.setText(web_data.get(position).getName());
        return convertView;
    }
}
