/*
 * Lists state names from a Get_State list, one other_country_adapter row per entry. Each row shows
 * only the name in title_txt.
 */
package com.example.myapplication.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.myapplication.Getter_Setter.Get_State;
import com.example.myapplication.R;

import java.util.ArrayList;

public class State_Adapter extends BaseAdapter {

    Context context;
    ArrayList<Get_State> web_data;

    public State_Adapter(ArrayList<Get_State> web_data) {
        this.web_data = web_data;
    }

    @Override
    public int getCount() {
        // Row count follows the list given to the constructor, which must not be null.
        return web_data.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId give null and 0, so a click handler has to map the position back
        // to web_data itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        context = parent.getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated per call and convertView is not reused.
        View rowView = inflater.inflate(R.layout.other_country_adapter, parent, false);

        TextView title_txt = rowView.findViewById(R.id.title_txt);
        title_txt.setText(web_data.get(position).getName());

        return rowView;
    }
}
