/*
 * Adapts a list of tickets into list rows, one inflated row per ticket, showing the ticket ID, the
 * date followed by the status, and the points as a deduction.
 */
package com.example.myapplication.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.myapplication.Getter_Setter.Get_Ticket;
import com.example.myapplication.R;

import java.util.ArrayList;

/**
 * The list passed to the constructor is held by reference, so the row count always follows its
 * current size.
 */
public class Transection_Adapter extends BaseAdapter {
    ArrayList<Get_Ticket> provider_data;
    Context con;

    public Transection_Adapter(ArrayList<Get_Ticket> provider_data)
    {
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
        // The context comes from the parent on each call because the constructor receives none.
        con = parent.getContext();
        LayoutInflater layoutInflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view =layoutInflater.inflate(R.layout.transection_adapter,parent,false);

        TextView title_txt = view.findViewById(R.id.title_txt);
        TextView date_txt = view.findViewById(R.id.date_txt);
        TextView amount_txt = view.findViewById(R.id.amount_txt);


        title_txt.setText("Ticket ID: "+provider_data.get(position).getTicketID());
        date_txt.setText(provider_data.get(position).getDate()+" "+provider_data.get(position).getStatus());
        // Points are always shown with a leading minus, for example 20 becomes "-20", so every
        // ticket reads as money spent.
        amount_txt.setText("-"+provider_data.get(position).getPoint());

        return view;
    }
}
