/*
 * Measures the preview so that it matches the aspect ratio of the broadcast video resolution
 * stored statically on BroadcastActivity. usedVideoResolution is preferred when it is set, and
 * videoResolution is used otherwise. In portrait the height the parent gives is kept and the width
 * is derived from it. In landscape the width is kept and the height is derived.
 */
package com.obtevo;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.calrinia.mobile_broadcast.BroadcastActivity;

public class StreamPreviewData extends SurfaceView {

    public StreamPreviewData(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public StreamPreviewData(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StreamPreviewData(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int originalHeight = MeasureSpec.getSize(heightMeasureSpec);
        int originalWidth = MeasureSpec.getSize(widthMeasureSpec);


        // The resolution's width is read into height, and its height into width.
        // BroadcastActivity.videoResolution must be non-null, since it is read before any check.
        int height = BroadcastActivity.videoResolution.getWidth();
        int width = BroadcastActivity.videoResolution.getHeight();

        if (BroadcastActivity.usedVideoResolution != null) {
            height = BroadcastActivity.usedVideoResolution.getWidth();
            width = BroadcastActivity.usedVideoResolution.getHeight();
        }
        int calculatedHeight = originalHeight;
        int calculatedWidth = originalWidth;

        if (this.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            if (BroadcastActivity.usedVideoResolution != null) {
                // For a 1280×720 resolution and a 1920-pixel height, the width is 720 * 1920 /
                // 1280 = 1080. Integer division truncates any remainder.
                calculatedWidth = BroadcastActivity.usedVideoResolution.getHeight() * originalHeight / BroadcastActivity.usedVideoResolution.getWidth();

            } else {
                calculatedWidth = BroadcastActivity.videoResolution.getHeight() * originalHeight / BroadcastActivity.videoResolution.getWidth();

            }
        } else {
            // With height 1280, width 720 and a 1920-pixel available width, the height is 720 *
            // 1920 / 1280 = 1080.
            calculatedHeight = width * originalWidth / height;
        }
        // The derived size replaces the one from super.onMeasure, and it can be larger than the
        // parent's spec.
        setMeasuredDimension(calculatedWidth, calculatedHeight);
    }

}
