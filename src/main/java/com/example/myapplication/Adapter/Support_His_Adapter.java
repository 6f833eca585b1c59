/*
 * Builds one support_his_adapter row per support-history entry. The ticket id and status are shown
 * with fixed labels, while title, reply, description and date are shown as stored.
 */
package com.example.myapplication.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.myapplication.Getter_Setter.Get_Support_His;
import com.example.myapplication.R;

import java.util.ArrayList;

public class Support_His_Adapter extends BaseAdapter {

    Context con;
    ArrayList<Get_Support_His> provider_data;


    public Support_His_Adapter(ArrayList<Get_Support_His> provider_data) {
        this.provider_data = provider_data;
    }

    @Override
    public int getCount() {
        // Row count is the list size, so a null list fails on first layout.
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
        con = parent.getContext();
        LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a fresh row and ignores convertView.
        View rowView = inflater.inflate(R.layout.support_his_adapter, parent, false);



        TextView ticket_txt = rowView.findViewById(R.id.ticket_txt);
        TextView status_txt = rowView.findViewById(R.id.status_txt);
        TextView date_txt = rowView.findViewById(R.id.date_txt);
        TextView title_txt = rowView.findViewById(R.id.title_txt);
        TextView reply_txt = rowView.findViewById(R.id.reply_txt);
        TextView message_txt = rowView.findViewById(R.id.message_txt);



        // Ticket and status get text prefixes, for example a ticket id of 12 is shown as "Ticket
        // No : 12". The other four fields are copied without changes.
        ticket_txt.setText("Ticket No : "+provider_data.get(position).getTicketID());
        status_txt.setText("Status: "+provider_data.get(position).getStatus());
        title_txt.setText(provider_data.get(position).getTitle());
        reply_txt.setText(provider_data.get(position).getReply());
        // The entry's description field fills the message view.
        message_txt.setText(provider_data.get(position).getDescription());
        date_txt.setText(provider_data.get(position).getDate());



        return rowView;
    }
}
