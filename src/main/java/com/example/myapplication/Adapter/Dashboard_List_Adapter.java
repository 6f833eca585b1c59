/*
 * Shows game schedule rows built from Get_Dashboard entries: game name, rate, result time, last
 * play time and an old–new result pair. The row background depends on both the entry's status and
 * its position. The constructor's list decides the row count and row order.
 */
package com.example.myapplication.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.myapplication.Getter_Setter.Get_Dashboard;
import com.example.myapplication.R;

import java.util.ArrayList;

public class Dashboard_List_Adapter extends BaseAdapter {
    Context con;
    ArrayList<Get_Dashboard> provider_data;

    public Dashboard_List_Adapter(ArrayList<Get_Dashboard> provider_data) {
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
        // The Context is taken from the parent on each call, and a new row is inflated without
        // reusing convertView.
        con=parent.getContext();
        LayoutInflater inf =(LayoutInflater)con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView=inf.inflate(R.layout.dashboard_list_adapter,parent,false);

        // layout1 is the row container whose background carries the status colour.
        LinearLayout layout1=convertView.findViewById(R.id.layout1);

        TextView status_txt =convertView.findViewById(R.id.state_txt);
        TextView rate_txt =convertView.findViewById(R.id.rate1);
        TextView betting_txt=convertView.findViewById(R.id.betting_txt);
        TextView go_txt=convertView.findViewById(R.id.go_txt);
        TextView date_txt=convertView.findViewById(R.id.date_txt);


        // alternate row colours for active games; inactive games are shown in black
        int v=(position+1)%2;
        // Worked example: position 0 gives (0+1)%2 = 1 and takes the else branch, so an active
        // entry is sky blue. Position 1 gives 0, so an active entry is orange. Status is compared
        // ignoring case, so "ACTIVE" also matches, while any other value, including an empty
        // string, gives black. getStatus must not return null, or the equalsIgnoreCase call
        // throws.
        if(v==0){
            if(provider_data.get(position).getStatus().equalsIgnoreCase("Active")){
                layout1.setBackgroundResource(R.drawable.back_orange);
            }else {
                layout1.setBackgroundResource(R.drawable.background_black);
            }
        }else {
            if (provider_data.get(position).getStatus().equalsIgnoreCase("Active")){
                layout1.setBackgroundResource(R.drawable.background_skyblue);
            }else {
                layout1.setBackgroundResource(R.drawable.background_black);
            }
        }




        status_txt.setText(provider_data.get(position).getGameName());
        // Rate, result time and last play time get fixed label prefixes.
        rate_txt.setText("RATE "+provider_data.get(position).getRate());
        betting_txt.setText("Result Time: "+provider_data.get(position).getResultTime());
        go_txt.setText("Play Last Time: "+provider_data.get(position).getLastPlay());
        // Old and new results are joined with " - "; for example, "12" and "34" show as "12 - 34".
        date_txt.setText(provider_data.get(position).getOldResult()+" - "+ provider_data.get(position).getNewResult());


        return convertView;
    }
}
