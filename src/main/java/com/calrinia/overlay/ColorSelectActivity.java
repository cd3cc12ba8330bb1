/*
 * Lets the user pick a colour and a lightness, then hands the result back to the activity that
 * started it. onCreate restores a previous choice from the intent extras. The picker and the
 * lightness slider then update the shared fields selectedColor_PICKER, lightness and
 * selectedColor, and the text view previews the result. Save returns these values under the same
 * extra keys onCreate reads, while back finishes without a result.
 */
package com.calrinia.overlay;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obtevo.colorpicker.ColorPickerListener;
import com.obtevo.colorpicker.MyColorPicker;
import com.obtevo.colorpicker.slider.LightnessSlider;
import com.obtevo.colorpicker.slider.Utils;
import com.cyvazo.pro.R;
import com.calrinia.base.BaseActivity;
import com.utils.Constants;
import com.utils.ExtendedDataHolder;
import com.utils.YuppLog;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ColorSelectActivity extends BaseActivity {

    @BindView(R.id.bg1)
    LightnessSlider linearLayout;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.device)
    TextView pickColorText;
    @BindView(R.id.viewColor1)
    MyColorPicker picker;
    /**
     * Read from the caller's extras. It only decides whether HDMI status events are shown.
     */
    private boolean vluesUpdated = false;

    /**
     * selectedColor is the raw picker colour, selectedColor_PICKER, shown at the current
     * lightness. Both are returned on save.
     */
    private int selectedColor = 0;
    private int selectedColor_PICKER = 0;
    /**
     * onCreate overwrites this, falling back to 0 rather than 1.0 when the extra is missing.
     */
    private float lightness = 1.0f;
    private String hex_selectedColor = "#0E8732";
    /**
     * Pushes the new colour into the slider, keeps it as the raw colour and derives the shown
     * colour at the current lightness.
     */
    private final ColorPickerListener colorPickerListener = new ColorPickerListener() {
        @Override
        public void onColorSelected(int color) {
            linearLayout.setColor(color, lightness);
            selectedColor_PICKER = color;
            selectedColor = Utils.colorAtLightness(color, lightness);
            textView.setBackgroundColor(Utils.colorAtLightness(color, lightness));
        }

        @Override
        public void canceled() {
        }
    };

    @Override
    @OnClick({R.id.backButton, R.id.save})
    protected void onSingleClick(View v) {
        // Back finishes without setResult, so the caller gets RESULT_CANCELED and no extras.
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.save:
                saveDataClick();
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_color_picker);
        // Throws NullPointerException when there are no extras. Every read below relies on them.
        Objects.requireNonNull(getIntent().getExtras());
        boolean colorcheckText_Strip = getIntent().getExtras().getBoolean("colorcheckText_Strip", false);
        vluesUpdated = getIntent().getExtras().getBoolean("vluesUpdated", false);
        // The fallback depends on the mode: black for text colour, white for strip colour.
        hex_selectedColor = getIntent().getExtras().getString("hex_selectedColor", colorcheckText_Strip ? "#000000" : "#FFFFFF");
        selectedColor_PICKER = getIntent().getExtras().getInt("selectedColor_PICKER", 0);
        selectedColor = getIntent().getExtras().getInt("selectedColor", 0);
        lightness = getIntent().getExtras().getFloat("lightness", 0);
        String color_selected = getIntent().getExtras().getString("color_selected");
        // A black hex is replaced by color_selected, or by white if that extra is black or missing
        // (requireNonNull throws and the catch picks white). Both colours are then reset from it
        // and lightness drops to 0. Example: text mode with no hex extra starts with black, then
        // color_selected "#FF0000" turns both colours red.
        if (hex_selectedColor.equalsIgnoreCase("#000000")) {
            try {
                if (Objects.requireNonNull(color_selected).equalsIgnoreCase("#000000")) {
                    hex_selectedColor = "#FFFFFF";
                } else {
                    hex_selectedColor = color_selected;
                }
            } catch (Exception e) {
                hex_selectedColor = "#FFFFFF";
            }
            selectedColor_PICKER = Color.parseColor(hex_selectedColor);
            selectedColor = Color.parseColor(hex_selectedColor);
            lightness = 0.0f;
        }
        if (colorcheckText_Strip) {
            pickColorText.setText(R.string.picktextcolor);
        } else {
            pickColorText.setText(R.string.pickstripcolor);
        }
        // The lambda parameter shadows the field, hence this.lightness. The colour is recomputed
        // from the raw picker colour, so moving the slider back loses nothing.
        linearLayout.setListenerOpacity(lightness -> {
            this.lightness = lightness;
            selectedColor = Utils.colorAtLightness(selectedColor_PICKER, lightness);
            textView.setBackgroundColor(selectedColor);
        });
        picker.setListener(colorPickerListener);
        // Stays 0, which is fully transparent, if the hex cannot be parsed.
        int color = 0;
        try {
            color = Color.parseColor(hex_selectedColor);
        } catch (Exception ex) {

        }
        YuppLog.dataError("--lightness-->", "--lightness:::-->" + lightness);
        // The picker starts at the raw colour while the preview shows the parsed hex, so the two
        // may differ until the user moves a control.
        picker.setColor(selectedColor_PICKER);
        textView.setBackgroundColor(color);
    }

    private void saveDataClick() {
        // The returned hex comes from the adjusted colour, not from the string received in
        // onCreate.
        hex_selectedColor = Constants.getAlphaData(selectedColor);
        Intent intent = new Intent();
        intent.putExtra("selectedColor", selectedColor);
        intent.putExtra("selectedColor_PICKER", selectedColor_PICKER);
        intent.putExtra("hex_selectedColor", hex_selectedColor);
        intent.putExtra("lightness", lightness);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * This already runs on the main thread, so runOnUiThread parses at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExtendedDataHolder extendedDataHolder) {
        runOnUiThread(() -> parsingResponse(extendedDataHolder.getJsonObject()));
    }

    private void parsingResponse(JSONObject jsonObject) {
        // A message without METHOD_NAME reads as "unknown" and is ignored, as is every message
        // while vluesUpdated is false.
        if (jsonObject.optString("METHOD_NAME", "unknown").equalsIgnoreCase("YUPP_REQ_BOX_HDMI_STATUS") && vluesUpdated) {
            showHdmiStatus(jsonObject, false);
        }
    }

}
