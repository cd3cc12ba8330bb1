/*
 * Shows a full-screen preview of a scrolling text strip, built entirely from intent extras. Each
 * extra has a default, but the screen closes at once if there are no extras at all. onCreate sizes
 * the strip and pins it to the top or bottom, then restarts its drawing. While open, it shows HDMI
 * status events only when "vluesUpdated" was passed as true. Both the close button and the back
 * key simply finish.
 */
package com.calrinia.overlay;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.obtevo.MyMarqueeView;
import com.cyvazo.pro.R;
import com.calrinia.base.BaseActivity;
import com.utils.Constants;
import com.utils.ExtendedDataHolder;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ScreenLargeActivity extends BaseActivity {
    @BindView(R.id.myMarqueeView)
    MyMarqueeView marqueeView;
    private boolean vluesUpdated = false;

    @OnClick(R.id.close)
    @Override protected void onSingleClick(View view) {
        finish();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_large_screen);
        // textSizePosition indexes this array, so it must lie within its bounds.
        int[] sizes=Constants.sizeArray();
        Bundle extras = null;
        try {
            // requireNonNull throws on missing extras; the exception is swallowed, which leaves
            // extras null for the check below.
            extras = Objects.requireNonNull(getIntent().getExtras());
        } catch (Exception ignored) {

        }
        if(extras == null){
            finish();
            return;
        }

        // Position 0 pins the strip to the top; the default 5, and any other value, places it at
        // the bottom.
        int position           = extras.getInt("position", 5);
        vluesUpdated           = extras.getBoolean("vluesUpdated", false);
        int textSpeed          = extras.getInt("textSpeed", 4);
        String textBgColor     = extras.getString("textBgColor", "#FFFFFF");
        int textSizePosition   = extras.getInt("textSizePosition", 0);
        int direction          = extras.getInt("direction", 1);
        String textColor       = extras.getString("textColor", "#000000");
        boolean enabled        = extras.getBoolean("enabled", false);
        String text            = extras.getString("text", "");

        // A disabled strip is hidden, but it is still laid out and started below.
        marqueeView.setVisibility(enabled?View.VISIBLE:View.GONE);
        // The strip is 10 dp taller than its text; if the chosen size were 20, the height would be
        // dpToPx(30) and the text size dpToPx(20).
        int height=Constants.dpToPx(sizes[textSizePosition]+10, this);
        int textSize=Constants.dpToPx(sizes[textSizePosition],this);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        if (position == 0) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.setMargins(0, Constants.dpToPx(10, this), 0, 0);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.setMargins(0, 0, 0, Constants.dpToPx(10, this));

        }
        marqueeView.setLayoutParams(params);
        // Speed is passed doubled, so the default textSpeed of 4 becomes 8.
        marqueeView.update(text, textColor, textBgColor, direction, false, textSpeed * 2, textSize);

        // The strip is stopped and any running thread interrupted before it is marked in-app and
        // set running again. postInvalidate then requests a redraw and may be called from any
        // thread.
        marqueeView.setRunning(false);
        if(marqueeView.getmThread()!=null)marqueeView.getmThread().interrupt();
        marqueeView.setIntheApp(true);
        marqueeView.setRunning(true);
        marqueeView.postInvalidate();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExtendedDataHolder holder) {
        runOnUiThread(() -> parsingResponse(holder.getJsonObject()));

    }
    public void parsingResponse(final JSONObject jsonObject) {
        String methodName = jsonObject.optString("METHOD_NAME", "unknown");
         if (methodName.equalsIgnoreCase("YUPP_REQ_BOX_HDMI_STATUS")) {
            if(vluesUpdated)showHdmiStatus(jsonObject, false);
        }
    }
}
