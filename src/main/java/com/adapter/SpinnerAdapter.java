/*
 * Adapter that pairs the label and the image resource found at the same index in two arrays. The
 * label array's length sets the row count. Rows are inflated once and keep their holder in the
 * view tag.
 */
package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtevo.HelveticaTextView;
import com.cyvazo.pro.R;

public final class SpinnerAdapter extends BaseAdapter {
    private final Context context;
    private final String[] contentArray;
    /**
     * Must have at least as many entries as contentArray. Each entry must be non-null, because
     * getView reads imageArray[i] for every row and unboxes it.
     */
    private final Integer[] imageArray;


    public SpinnerAdapter(Context context, String[] contentArray, Integer[] imageArray) {
        this.context = context;
        this.contentArray = contentArray;
        this.imageArray = imageArray;
    }


    @Override
    public int getCount() {
        // The row count comes from contentArray alone, so a shorter imageArray throws
        // ArrayIndexOutOfBoundsException when getView reaches the missing index.
        return contentArray.length;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.spinnerimagetext_row, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // There is no try here, so a missing label or image index throws to the caller instead of
        // leaving the row stale.
        holder.textView.setText(contentArray[i]);
        holder.imageView.setImageResource(imageArray[i]);
        return view;
    }

    class ViewHolder {
        @BindView(R.id.spinnerTextView)
        HelveticaTextView textView;
        @BindView(R.id.spinnerImages)
        ImageView imageView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
