/*
 * Copies the four TextViews with the matching ids from a view tree into the activity's fields, and
 * clears them again in unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType throws if a view is missing or is of another type.
 */
package com.calrinia.pro_updates;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvazo.pro.R;

public class DownloadingFirmwareActivity_ViewBinding implements Unbinder {
    private DownloadingFirmwareActivity target;

    public DownloadingFirmwareActivity_ViewBinding(DownloadingFirmwareActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DownloadingFirmwareActivity_ViewBinding(DownloadingFirmwareActivity target, View source) {
        this.target = target;

        target.percentageTextView = Utils.findRequiredViewAsType(source, R.id.percentageTextView, "field 'percentageTextView'", TextView.class);
        target.downloadedTextView = Utils.findRequiredViewAsType(source, R.id.downloadedTextView, "field 'downloadedTextView'", TextView.class);
        target.headingView = Utils.findRequiredViewAsType(source, R.id.headingView, "field 'headingView'", TextView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    }

    /**
     * target is set to null before the fields are cleared, so any later call reaches the check and
     * throws IllegalStateException.
     */
    @Override
    public void unbind() {
        DownloadingFirmwareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.percentageTextView = null;
        target.downloadedTextView = null;
        target.headingView = null;
        target.textView = null;
    }
}
