/*
 * Fills a fixed set of ten cells, each pairing a built-in image and label with the string at the
 * same index of the array given to the constructor. The count comes from the image array rather
 * than from that string array, so the caller's array needs at least ten entries or getView throws
 * once position reaches its length.
 */
package com.example.myapplication.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myapplication.R;

public class Dashboard_Adapter extends BaseAdapter {

    Context con;
    String[] paid_data;
    /**
     * The ten drawables run one to nine, then zero, so position 9 shows the zero image. The index
     * order must match name.
     */
    int[] img = {R.drawable.one, R.drawable.two, R.drawable.three,
            R.drawable.four, R.drawable.five, R.drawable.six,
            R.drawable.seven, R.drawable.eight, R.drawable.nine,
            R.drawable.zero};

    /**
     * Labels are indexed by the same position as img, so this array must stay at least as long as
     * img.
     */
    String[] name = {"ETIAM", "NULLA", "CURSUS", "EDCTOR", "DONEC",
            "STREN", "ECOLOGY", "OPPORT", "THREAT", "WEAKN"};

    public Dashboard_Adapter(String[] paid_data) {
        this.paid_data = paid_data;
    }

    @Override
    public int getCount() {
        // With ten images this yields positions 0 to 9.
        return img.length;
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
        LayoutInflater inf = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inf.inflate(R.layout.dashboard_adapter, parent, false);

        TextView name_txt = convertView.findViewById(R.id.name_txt);

        TextView number_txt = convertView.findViewById(R.id.number_txt);

        ImageView sub_img = convertView.findViewById(R.id.img);

        // For example, position 2 shows "Name:-CURSUS".
        name_txt.setText("Name:-" + name[position]);

        // String concatenation turns a null entry into the text "null" instead of throwing.
        number_txt.setText("Value:-" + paid_data[position]);

        try {



            // Any exception raised while setting the image is caught and dropped, so the row is
            // still returned with both texts filled in.
            sub_img.setImageResource(img[position]);

        } catch (Exception e) {

        }

        return convertView;
    }

}
