/*
 * Lists Page items by name in spinner rows. Pages whose status is "created" are drawn in light
 * gray and all others in the normal text color. Both colors are resolved once in the constructor,
 * and each row's holder is kept in its view tag for reuse.
 */
package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtevo.HelveticaTextView;
import com.cyvazo.Page;
import com.cyvazo.pro.R;

import java.util.ArrayList;

public class EventsAdapter extends BaseAdapter {
    ArrayList<Page> pagesListView;
    Context context;
    /**
     * Resolved color ints, not resource ids, so setTextColor can use them directly.
     */
    int tw__light_gray,text_font;

    public EventsAdapter(ArrayList<Page> pagesListView, Context context) {
        this.pagesListView = pagesListView;
        this.context = context;
        // Reading the colors once here keeps resource lookups out of getView, which runs for every
        // visible row.
        tw__light_gray=context.getResources().getColor(R.color.tw__light_gray);
        text_font=context.getResources().getColor(R.color.text_font);

    }

    @Override
    public int getCount() {
        return pagesListView.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position rather than the Page; getItemId does the same.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.spinner_yt_row, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A bad index throws here and is swallowed. The row then keeps a recycled
        // view's old text and color.
        try {
            Page pageObject = pagesListView.get(i);
            // A null page skips both setters, so the row keeps a recycled view's old text and
            // color.
            if (pageObject != null) {
                holder.textView.setText(pageObject.getName());
                // The constant comes first, so a null status takes the else branch. For example,
                // "Created" gets the gray color and null gets text_font.
                if ("created".equalsIgnoreCase(pageObject.getStatusValue())) {
                    holder.textView.setTextColor(tw__light_gray);
                } else {
                    holder.textView.setTextColor(text_font);
                }

            }
        } catch (Exception e) {

        }
        return view;
    }

    class ViewHolder {
        @BindView(R.id.spinnerTextView)
        HelveticaTextView textView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
