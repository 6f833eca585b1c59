/*
 * Adapts result entries into list rows showing a name, an amount in rupees, the result, its time
 * and an image. Images load asynchronously through Picasso, with the logo drawable shown while
 * loading and on failure.
 */
package com.example.myapplication.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myapplication.Getter_Setter.Get_Yes_Result;
import com.example.myapplication.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Each row reads the entry at its position from the list passed in, which is held by reference.
 */
public class Yes_Result_Adapter extends BaseAdapter {
    ArrayList<Get_Yes_Result> paid_data;
    Context con;
    public Yes_Result_Adapter(ArrayList<Get_Yes_Result> paid_data)
    {
        this.paid_data = paid_data;
    }
    @Override
    public int getCount() {
        return paid_data.size();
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
        LayoutInflater layoutInflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view =layoutInflater.inflate(R.layout.yes_result_adapter,parent,false);

        TextView name_txt = view.findViewById(R.id.name_txt);
        TextView amount_txt = view.findViewById(R.id.amount_txt);
        TextView result_txt = view.findViewById(R.id.result_txt);
        TextView date_txt = view.findViewById(R.id.date_txt);
        ImageView img = view.findViewById(R.id.img);


        name_txt.setText(paid_data.get(position).getName());
        // The distribute value is prefixed with the rupee sign and a space, for example 500
        // becomes "₹ 500".
        amount_txt.setText("₹ "+paid_data.get(position).getDistribute());
        result_txt.setText(paid_data.get(position).getResult());
        date_txt.setText(paid_data.get(position).getResultTime());
        // Any exception thrown while starting the image load is swallowed, so the row still
        // returns with the image view as the layout defines it.
        try {
            Picasso.with(con).load(paid_data.get(position).getImages()).error(R.drawable.logo).placeholder(R.drawable.logo).into(img);
        }catch (Exception ex){

        }
        return view;
    }
}
