/*
 * Feeds a spinner from a list of Page objects, each row being the spinner_yt_row layout showing
 * that page's name. It keeps the caller's ArrayList itself, not a copy.
 */
package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvazo.Page;
import com.cyvazo.pro.R;

import java.util.ArrayList;

/**
 * Each row shows Page.getName(). The list is read live, so notifyDataSetChanged shows changes.
 */
public class TypeAdapterData extends BaseAdapter {
    /**
     * This is the caller's own list, so whatever the caller adds or removes is what the spinner
     * counts and draws.
     */
    private final ArrayList<Page> pagesListView;
    private final Context context;

    public TypeAdapterData(ArrayList<Page> pagesListView, Context context) {
        this.pagesListView = pagesListView;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The size is read on each call, so the count follows the list as it is at that moment.
        return pagesListView.size();
    }

    /**
     * This returns the position, not the Page.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        // The id is also the position, so a row's id shifts when entries before it are removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row keeps its layout and only gets the new name.
        if (view == null) {
            view = View.inflate(context, R.layout.spinner_yt_row, null);
        }
        ((TextView) view.findViewById(R.id.spinnerTextView)).setText(pagesListView.get(i).getName());
        return view;
    }
}
