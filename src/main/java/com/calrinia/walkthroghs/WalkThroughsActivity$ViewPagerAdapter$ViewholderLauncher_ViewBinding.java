/*
 * Fills the four view fields of a walkthrough page's view holder from that page's item view, which
 * ButterKnife.bind in the holder's constructor passes in as the source. No listeners are attached.
 * unbind sets the four fields back to null and throws if it is called twice.
 */
package com.calrinia.walkthroghs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvazo.pro.R;

public class WalkThroughsActivity$ViewPagerAdapter$ViewholderLauncher_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind and is used to reject a repeated unbind.
     */
    private WalkThroughsActivity.ViewPagerAdapter.ViewholderLauncher target;

    public WalkThroughsActivity$ViewPagerAdapter$ViewholderLauncher_ViewBinding(WalkThroughsActivity.ViewPagerAdapter.ViewholderLauncher target,
                                                                                View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the page layout or the view has another
        // type.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.img_pager_item, "field 'imageView'", ImageView.class);
        target.textViewHeader_1 = Utils.findRequiredViewAsType(source, R.id.headerView1, "field 'textViewHeader_1'", TextView.class);
        target.textViewHeader_2 = Utils.findRequiredViewAsType(source, R.id.headerView2, "field 'textViewHeader_2'", TextView.class);
        target.linearLayoutSocial = Utils.findRequiredViewAsType(source, R.id.socialThingsData, "field 'linearLayoutSocial'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WalkThroughsActivity.ViewPagerAdapter.ViewholderLauncher target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.textViewHeader_1 = null;
        target.textViewHeader_2 = null;
        target.linearLayoutSocial = null;
    }
}
