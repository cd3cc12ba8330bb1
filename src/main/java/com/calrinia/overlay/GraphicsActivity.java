/*
 * Shows a menu of overlay options and opens the text or logo overlay screen on tap. onCreate sets
 * the row icons, reads vluesUpdated from the caller and shows each row only when its feature flag
 * in sharedPreferences is set. vluesUpdated is then passed to whichever screen opens, and it also
 * decides whether HDMI status messages from the event bus are handled.
 */
package com.calrinia.overlay;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvazo.pro.R;
import com.calrinia.base.BaseActivity;
import com.utils.ExtendedDataHolder;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class GraphicsActivity extends BaseActivity {
  @BindView(R.id.logooverlayImage)
  ImageView logooverlayImage;
  @BindView(R.id.textoverlayImageNext)
  ImageView textoverlayImageNext;
  @BindView(R.id.textoverlayImage)
  ImageView textoverlayImage;
  @BindView(R.id.logoOverLay)
  ConstraintLayout logoOverLay;
  @BindView(R.id.textOverLay)
  ConstraintLayout textOverLay;
  @BindView(R.id.line)
  View line;
  /**
   * False unless the caller passed true. It is copied into every overlay screen this activity
   * opens.
   */
  private boolean vluesUpdated = false;

  @Override
  @OnClick({ R.id.backButton, R.id.logoOverLay, R.id.textoverlayImageNext, R.id.textoverlayImage, R.id.textOverLay, R.id.textoverlayText })
  protected void onSingleClick(View v) {
    // Four ids open the text overlay screen, so its icon, arrow, label and row all act as one
    // target.
    switch (v.getId()) {
      case R.id.back:
      case R.id.backButton:
        finish();
        break;
      case R.id.textOverLay:
      case R.id.textoverlayText:
      case R.id.textoverlayImage:
      case R.id.textoverlayImageNext:
        Intent intent = new Intent(GraphicsActivity.this, TextOverLayActivity.class);
        intent.putExtra("vluesUpdated", vluesUpdated);
        startActivity(intent);
        break;
      case R.id.logoOverLay:
        Intent intent1 = new Intent(GraphicsActivity.this, ImageOverlayActivity.class);
        intent1.putExtra("vluesUpdated", vluesUpdated);
        startActivity(intent1);
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_logo);

    // A failure while building an icon is swallowed, which skips the remaining icons but lets
    // onCreate go on.
    try {
      Resources resources = getResources();
      Drawable d = VectorDrawableCompat.create(resources, R.drawable.ic_group_87, null);
      textoverlayImage.setImageDrawable(d);

      Drawable d1 = VectorDrawableCompat.create(resources, R.drawable.ic_shape_620, null);
      logooverlayImage.setImageDrawable(d1);

      Drawable d2 = VectorDrawableCompat.create(resources, R.drawable.right_arrow, null);
      textoverlayImageNext.setImageDrawable(d2);
    } catch (Exception ex) {
    }

    try {
      // Missing extras make requireNonNull throw, and the catch leaves the flag false.
      vluesUpdated = Objects.requireNonNull(getIntent().getExtras()).getBoolean("vluesUpdated", false);
    } catch (Exception e) {

    }

    // Both flags default to false, so when no preference is stored both rows are hidden.
    if (sharedPreferences.getBoolean("MARQUEE_Feature", false)) {
      textOverLay.setVisibility(View.VISIBLE);
    } else {
      textOverLay.setVisibility(View.GONE);
    }

    // The divider line follows the logo row's visibility.
    if (sharedPreferences.getBoolean("BRANDING_Feature", false)) {
      logoOverLay.setVisibility(View.VISIBLE);
      line.setVisibility(View.VISIBLE);
    } else {
      logoOverLay.setVisibility(View.GONE);
      line.setVisibility(View.GONE);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ExtendedDataHolder extendedDataHolder) {
    // This already runs on the main thread, so the parsing runs at once.
    runOnUiThread(() -> parsingResponse(extendedDataHolder.getJsonObject()));
  }

  private void parsingResponse(JSONObject jsonObject) {
    // Only HDMI status messages are passed on, and only while vluesUpdated is true. A message
    // without METHOD_NAME counts as "unknown".
    if (jsonObject.optString("METHOD_NAME", "unknown").equalsIgnoreCase("YUPP_REQ_BOX_HDMI_STATUS") && vluesUpdated) {
      showHdmiStatus(jsonObject, false);
    }
  }

}
