/*
 * Shows betting-history entries (Get_History) as list rows with date, game name, amount and
 * number, in the order of the supplied list. Row count and row contents both come from that one
 * list, read at draw time.
 */
package com.example.myapplication.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.myapplication.Getter_Setter.Get_History;
import com.example.myapplication.R;

import java.util.ArrayList;

public class Betting_Adapter extends BaseAdapter {
    Context con;
    ArrayList<Get_History> provider_data;

    public Betting_Adapter(ArrayList<Get_History> provider_data) {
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
        // The Context comes from the parent view because the constructor takes none.
        con=parent.getContext();
        LayoutInflater inf =(LayoutInflater)con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a new row and discards the recycled convertView. Passing false for
        // attachToRoot leaves attaching the row to the list.
        convertView=inf.inflate(R.layout.betting_history_adapter,parent,false);

        TextView date_txt =convertView.findViewById(R.id.date_txt);
        TextView game_name_txt =convertView.findViewById(R.id.game_name_txt);
        TextView amount_txt=convertView.findViewById(R.id.amount_txt);
        TextView number_txt=convertView.findViewById(R.id.number_txt);

        // Each field re-reads the entry at position. The position is always below getCount(), so
        // this cannot go out of range unless the list shrinks between calls.
        date_txt.setText(provider_data.get(position).getDate());
        game_name_txt.setText(provider_data.get(position).getGameName());
        amount_txt.setText(provider_data.get(position).getAmount());
        number_txt.setText(provider_data.get(position).getNumber());

        return convertView;
    }
}
