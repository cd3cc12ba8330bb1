/*
 * Feeds a spinner from a fixed string array. getCount is the array length, and each row is the
 * spinner_yt_row layout with its text set to the string at that position.
 */
package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvazo.pro.R;

/**
 * Each row shows one string of contentArray.
 */
public class SpinnerTextAdapter extends BaseAdapter {
    private final Context context;
    private final String[] contentArray;

    public SpinnerTextAdapter(Context context, String[] contentArray) {
        this.context = context;
        this.contentArray = contentArray;
    }

    @Override
    public int getCount() {
        return contentArray.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position i, not the string at it; the string is only reachable through
        // contentArray.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused as it is and only its text is reset, so a new row is inflated
        // only when none is passed in.
        if (view == null) {
            view = View.inflate(context, R.layout.spinner_yt_row, null);
        }
        ((TextView) view.findViewById(R.id.spinnerTextView)).setText(contentArray[i]);
        return view;
    }
}
