/*
 * Adapts wallet history entries into list rows showing remarks, date and a signed, colored amount.
 * The debit or credit flag picks both the sign and the color, so each row reads as money leaving
 * or entering the wallet.
 */
package com.example.myapplication.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.myapplication.Getter_Setter.Get_Wallet_History;
import com.example.myapplication.R;

import java.util.ArrayList;

/**
 * Rows are built only from the list held by reference; getItem and getItemId return null and 0 and
 * carry no data.
 */
public class Wallet_History_Adapter extends BaseAdapter {
    ArrayList<Get_Wallet_History> provider_data;
    Context con;

    public Wallet_History_Adapter(ArrayList<Get_Wallet_History> provider_data)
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
        // Context is taken from the parent here because the constructor gets none; it is needed
        // for the inflater and the color resources below.
        con = parent.getContext();
        LayoutInflater layoutInflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view =layoutInflater.inflate(R.layout.wallet_history_adapter,parent,false);

        TextView title_txt = view.findViewById(R.id.title_txt);
        TextView date_txt = view.findViewById(R.id.date_txt);
        TextView amount_txt = view.findViewById(R.id.amount_txt);


        title_txt.setText(provider_data.get(position).getRemarks());
        date_txt.setText(provider_data.get(position).getDate());
        amount_txt.setText(provider_data.get(position).getAmount());
        // The "Dr" match ignores case, so "dr" or "DR" also count as debits; any other flag value
        // falls to the credit branch.
        if (provider_data.get(position).getDrCr().equalsIgnoreCase("Dr"))
        {
            // A debit of 250 shows as "-250" in color_1, while a credit of 250 shows as "+250" in
            // colorPrimary.
            amount_txt.setTextColor(con.getResources().getColor(R.color.color_1));
            amount_txt.setText("-"+provider_data.get(position).getAmount());
        }
        else {
            amount_txt.setTextColor(con.getResources().getColor(R.color.colorPrimary));
            amount_txt.setText("+"+provider_data.get(position).getAmount());
        }
        return view;
    }
}
