/*
 * Shows a fullscreen walkthrough pager built from two resource arrays, with one page per entry in
 * R.array.icons and the page text taken from R.array.mainPage. A row of dot images tracks the
 * current page through onPageSelected. Tapping the intent_data view moves to the next page, and on
 * the last page it saves "screens" as true and opens LauncherUIActivity. When "screens" is already
 * true, the pager is still built, and then the launcher opens and this activity finishes at once.
 */
package com.calrinia.walkthroghs;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvazo.pro.R;
import com.calrinia.base.BaseActivity;
import com.calrinia.launcher.LauncherUIActivity;
import com.utils.YuppLog;

public class WalkThroughsActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.container)
    public FrameLayout container;
    private ViewPager intro_images;
    private int dotsCount;
    private ImageView[] dots;
    private LinearLayout pager_indicator;
    private ViewPagerAdapter mAdapter;
    /**
     * Its length sets the page count, and data is indexed by the same position, so mainPage needs
     * at least as many entries as icons.
     */
    private int[] mImageResources = null;
    private String[] data;
    protected View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.base);
        setReference();
    }

    private void setReference() {
        // Because a root is passed, the layout is attached to container, and the returned view is
        // container itself, so the lookups below search inside it.
        view = LayoutInflater.from(this).inflate(R.layout.viewpager, container);
        intro_images = (ViewPager) view.findViewById(R.id.pager_introduction);
        pager_indicator = (LinearLayout) view.findViewById(R.id.viewPagerCountDots);
        final View intentData = view.findViewById(R.id.intent_data);
        intentData.setOnClickListener(this::onSingleClick);
        final Resources resources = getResources();
        TypedArray imgIDs = resources.obtainTypedArray(R.array.icons);
        mImageResources = new int[imgIDs.length()];
        data = resources.getStringArray(R.array.mainPage);

        for (int i = 0; i < imgIDs.length(); i++) {
            // An entry that is not a resource reference gives -1.
            mImageResources[i] = imgIDs.getResourceId(i, -1);
        }

        mAdapter = new ViewPagerAdapter();
        intro_images.setAdapter(mAdapter);
        intro_images.setCurrentItem(0);
        intro_images.setOnPageChangeListener(this);
        // The dots are built after the adapter is set because their count comes from
        // mAdapter.getCount().
        setUiPageViewController();

        // Walkthrough already seen: go straight to the launcher
        if (sharedPreferences.getBoolean("screens", false)) {
            // This check runs after the whole pager is built, so the skip still pays for building
            // the UI.
            startActivity(new Intent(WalkThroughsActivity.this, LauncherUIActivity.class));
            finish();
        }
    }


    @Override
    public void onSingleClick(final View v) {
        // If super.checkDoubleclick() returns true, the click is ignored.
        if (super.checkDoubleclick()) {
            return;
        }
        if (v.getId() == R.id.intent_data) {
            YuppLog.dataError("Error" ,"Data" + intro_images.getCurrentItem());
            // The last index is dotsCount - 1. For example, with 4 pages a tap on page 3 saves the
            // flag and opens the launcher.
            if (intro_images.getCurrentItem() == (dotsCount - 1)) {
                editor.putBoolean("screens", true).commit();
                startActivity(new Intent(WalkThroughsActivity.this, LauncherUIActivity.class));
                finish();
            } else {
                // Otherwise the pager moves forward by one, for example from page 1 to page 2.
                intro_images.setCurrentItem(intro_images.getCurrentItem() < dotsCount ? (intro_images.getCurrentItem() + 1) : 0);
            }
        }
    }

    /**
     * Adds one unselected dot per page with 18-pixel side margins, then marks the first dot as
     * selected. dots[0] needs at least one page.
     */
    private void setUiPageViewController() {
        dotsCount = mAdapter.getCount();
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.a_s_u_dot));
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(18, 0, 18, 0);
            pager_indicator.addView(dots[i], params);
        }
        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.a_s_dot));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Every dot is reset first, so only the dot at the selected position shows as selected.
        for (int i = 0; i < dotsCount; i++) {
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.a_s_u_dot));
        }
        dots[position].setImageDrawable(getResources().getDrawable(R.drawable.a_s_dot));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Creates a fresh page view for every position and does no recycling. The view itself is used
     * as the page key.
     */
    class ViewPagerAdapter extends PagerAdapter {
        View itemView;

        @Override
        public int getCount() {
            // Both the page count and dotsCount come from this array.
            return mImageResources.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches because instantiateItem returns the page view itself as the key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent and added to container below. itemView always refers to
            // the page made last.
            itemView = LayoutInflater.from(WalkThroughsActivity.this).inflate(R.layout.pager_item, null);
            final ViewholderLauncher viewholderLauncher = new ViewholderLauncher(itemView);
            itemView.setTag(viewholderLauncher);
            viewholderLauncher.textViewHeader_2.setText(data[position]);
            viewholderLauncher.imageView.setImageResource(mImageResources[position]);
            // The first header shows only on page 0, and the social row only on page 1.
            if (position == 0) {
                viewholderLauncher.textViewHeader_1.setVisibility(View.VISIBLE);
            } else {
                viewholderLauncher.textViewHeader_1.setVisibility(View.GONE);
            }


            if (position == 1) {
                viewholderLauncher.linearLayoutSocial.setVisibility(View.VISIBLE);
            } else {
                viewholderLauncher.linearLayoutSocial.setVisibility(View.GONE);
            }
            // An exception from addView is only printed, and the view is still returned as the
            // page key.
            try {
                container.addView(itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the root of pager_item to be a LinearLayout.
            container.removeView((LinearLayout) object);
        }


        /**
         * Holds the views of one page, which ButterKnife.bind fills from the BindView ids when the
         * holder is created.
         */
        class ViewholderLauncher {
            @BindView(R.id.img_pager_item)
            ImageView imageView;

            @BindView(R.id.headerView1)
            TextView textViewHeader_1;

            @BindView(R.id.headerView2)
            TextView textViewHeader_2;


            @BindView(R.id.socialThingsData)
            LinearLayout linearLayoutSocial;


            ViewholderLauncher(final View view) {
                ButterKnife.bind(this, view);
            }


        }
    }
}
