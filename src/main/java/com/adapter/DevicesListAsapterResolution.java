/*
 * Shows each Device in the list as one inflated row that displays the device's name. Each row
 * keeps its holder in the view tag, so a recycled row is refilled without looking its views up
 * again.
 */
package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvazo.Device;
import com.cyvazo.pro.R;

import java.util.ArrayList;

public class DevicesListAsapterResolution extends BaseAdapter {
    private ArrayList<Device> dataListResS;
    private Context context;

    public DevicesListAsapterResolution(Context context, ArrayList<Device> dataListResS) {
        this.context = context;
        this.dataListResS = dataListResS;
    }

    @Override
    public int getCount() {
        return dataListResS.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the Device, so callers must index the list themselves;
        // getItemId likewise returns the position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CompleteListViewHolder holder;
        // Every row is built in this branch, which stores its holder in the tag, and that is what
        // lets the cast below on a recycled view succeed.
        if (view == null) {
            view = View.inflate(context, R.layout.spinner_item_row, null);
            holder = new CompleteListViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (CompleteListViewHolder) view.getTag();
        }
        // If the lookup or getName throws, for example on a null Device, the exception is
        // swallowed and the row keeps the text it had before.
        try {
            holder.textViewFollower.setText(dataListResS.get(i).getName());
        } catch (Exception e) {

        }
        return view;
    }


    class CompleteListViewHolder {
        @BindView(R.id.textViewFollower)
        TextView textViewFollower;

        public CompleteListViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }
}
