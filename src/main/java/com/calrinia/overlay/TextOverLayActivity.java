/*
 * Lets the user edit a scrolling text strip (text, text colour, strip colour, size, speed,
 * position, direction, on/off), shows it live in a marquee view, and saves it. Saving either
 * writes shared preferences directly, or, when the incoming vluesUpdated flag is set and
 * checkBefore finds a change, publishes an update request and waits for a reply event. Edits are
 * debounced through the shared handler: each change calls removeCallBacks to cancel every pending
 * runnable, then reposts one after 600 ms. Colour picking runs in a separate activity that answers
 * through onActivityResult with request code 456 for text and 457 for the strip. On the publish
 * path, success() arms a 6 s timeout that parsingResponse cancels when a reply arrives.
 */
package com.calrinia.overlay;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnClick;

import com.CalteFen.MarqueeDetailsPubNub;
import com.adapter.TextWatcherCustom;
import com.obtevo.MyMarqueeView;
import com.obtevo.colorpicker.slider.Utils;
import com.cyvazo.pro.R;
import com.listeners.ListenerMessageSending;
import com.pubnub.api.models.consumer.PNStatus;
import com.calrinia.base.BaseActivity;
import com.calrinia.overlay.pubnub.TextOverLayPubNubRequest;
import com.utils.Constants;
import com.utils.ExtendedDataHolder;
import com.utils.YuppLog;

import it.beppi.tristatetogglebutton_library.TriStateToggleButton;
import it.beppi.tristatetogglebutton_library.TriStateToggleButton.ToggleStatus;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class TextOverLayActivity extends BaseActivity implements ListenerMessageSending {


    /**
     * Each hex edit text is paired with a swatch view: textColorDynamic_edittext with
     * textColorDynamic for the text colour, and stripColorDynamic_edittext with stripColorDynamic
     * for the strip background.
     */
    @BindView(R.id.stripColorDynamic_edittext)
    EditText stripColorDynamic_edittext;
    @BindView(R.id.textColorDynamic_edittext)
    EditText textColorDynamic_edittext;
    @BindView(R.id.textColorDynamic)
    View textColorDynamic;
    @BindView(R.id.stripColorDynamic)
    View stripColorDynamic;


    /**
     * When on, the preview is shown and saving validates the colour fields; when off, the preview
     * is hidden and saving skips validation.
     */
    @BindView(R.id.tstb_1)
    TriStateToggleButton toggleButton;
    @BindView(R.id.spinnerSpeed)
    Spinner spinnerSpeeds;
    @BindView(R.id.spinnerSize)
    Spinner spinnerSizes;
    /**
     * Chooses the strip position: index 0 is top and index 1 is bottom. The index itself is stored
     * as a string.
     */
    @BindView(R.id.spinnerPages)
    Spinner spinner;
    @BindView(R.id.spinnerDirection)
    Spinner spinnerDirections;
    @BindView(R.id.editText_Content)
    EditText editText_Content;
    @BindView(R.id.myMarqueeView)
    MyMarqueeView marqueeView;

    /**
     * Spinner indexes map to these arrays. Stored and sent values are taken from the selected
     * entry, or from the index for position and direction.
     */
    private final String[] positionArray = {"Top", "Bottom"};
    private final String[] speedsArray = {"1", "2", "3", "4", "5"};
    private final String[] sizesArray = {"15", "20", "25", "30", "35", "40", "45", "50", "55", "60"};
    private final String[] directionsArray = {"Right to Left", "Left to Right"};
    /**
     * Read from the launching intent in onCreate and passed on to the picker and full-screen
     * activities. When true, saving goes through the remote publish path and HDMI status events
     * are shown.
     */
    private boolean vluesUpdated = false;

    /**
     * These runnables are the debounced work items. removeCallBacks cancels all of them at once,
     * so only the most recently posted one survives.
     */
    private final Runnable runnableUpdateColors = () -> updateColorsText();
    private final Runnable runnableUpdateColorsBG = () -> updateColorsTextBackground();
    /**
     * Keeps at least "#" in the text colour field and puts the cursor after it. The setText call
     * re-enters this method with length 1, so the reset happens only once. It then restarts the
     * 600 ms timer for applying the colour.
     */
    private final TextWatcherCustom textWatcherCustomTextColor = new TextWatcherCustom() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            if (textColorDynamic_edittext.length() == 0) {
                textColorDynamic_edittext.setText("#");
                textColorDynamic_edittext.setSelection(textColorDynamic_edittext.getText().length());
            }
            removeCallBacks();
            handler.postDelayed(runnableUpdateColors, 600);
        }
    };
    /**
     * Behaves the same as the text colour watcher, but for the strip colour field and
     * runnableUpdateColorsBG.
     */
    private final TextWatcherCustom textWatcherCustomBackground = new TextWatcherCustom() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            if (stripColorDynamic_edittext.length() == 0) {
                stripColorDynamic_edittext.setText("#");
                stripColorDynamic_edittext.setSelection(stripColorDynamic_edittext.getText().length());
            }
            removeCallBacks();
            handler.postDelayed(runnableUpdateColorsBG, 600);
        }
    };


    /**
     * Reply timeout armed by success(). If no reply cancels it within 6 s, a network error dialog
     * is shown.
     */
    private final Runnable runnableOriginalBoxStatus = () -> {
        callPowerDialog();
    };
    /**
     * Content watcher: each keystroke cancels pending work, and afterTextChanged schedules a full
     * surface rebuild 600 ms after the last edit.
     */
    private final TextWatcherCustom textWatcher = new TextWatcherCustom() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            removeCallBacks();
        }

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            removeCallBacks();
            handler.postDelayed(runnableupdateTextSurafceRecreate, 600);
        }
    };
    /**
     * runnable only refreshes the preview. runnableupdateTextSurafceRecreate also rebuilds the
     * drawing surface.
     */
    private final Runnable runnable = () -> updateText();
    private final Runnable runnableupdateTextSurafceRecreate = () -> updateTextSurafceRecreate();
    /**
     * The int fields hold the last applied colours. The _PICKER fields are what the picker
     * returned and will reopen on. The hex strings are what the marquee draws with and what
     * checkBefore compares against stored values.
     */
    private int selectedColor_BG = 0, selectedColor_TC = 0, selectedColor_BG_PICKER = 0, selectedColor_TC_PICKER = 0;
    private float lightness_selectedColor_BG = 1f, lightness_selectedColor_TC = 1f;
    private String hex_selectedColor_BG = "#FFFFFF", hex_selectedColor_TC = "#000000";

    /**
     * On save with the toggle on, the checks run in order: non-empty content, both colour fields
     * holding more than "#", then both parseable by checkColorcode. The first failure shows its
     * message and stops. With the toggle off, settings are saved unchecked.
     */
    @Override
    @OnClick({R.id.largeImage, R.id.backButton, R.id.save, R.id.textColorDynamic, R.id.stripColorDynamic})
    protected void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.save:
                if (toggleButton.getToggleStatus() == ToggleStatus.on) {
                    if (editText_Content.getText().toString().length() == 0) {
                        displayMessage(getString(R.string.enter_maintext));
                    } else if (stripColorDynamic_edittext.getText().toString().equalsIgnoreCase("#") || stripColorDynamic_edittext.getText().toString().length() == 0) {
                        displayMessage(getString(R.string.enter_stripcolor));
                    } else if (textColorDynamic_edittext.getText().toString().length() == 0 || textColorDynamic_edittext.getText().toString().equalsIgnoreCase("#")) {
                        displayMessage(getString(R.string.enter_textcolor));
                    } else if (!checkColorcode(stripColorDynamic_edittext.getText().toString().trim())) {
                        displayMessage(getString(R.string.valid_stripcolor));
                    } else if (!checkColorcode(textColorDynamic_edittext.getText().toString().trim())) {
                        displayMessage(getString(R.string.valid_textcolor));
                    } else {
                        onClickSave();
                    }
                } else {
                    onClickSave();
                }
                break;
            case R.id.stripColorDynamic:
                // Opens the picker for the strip colour (colorcheckText_Strip false) with the
                // current strip state. The result returns under request code 457.
                Intent intent = new Intent(TextOverLayActivity.this, ColorSelectActivity.class);
                intent.putExtra("colorcheckText_Strip", false);
                intent.putExtra("vluesUpdated", vluesUpdated);

                intent.putExtra("selectedColor", selectedColor_BG);
                intent.putExtra("selectedColor_PICKER", selectedColor_BG_PICKER);
                intent.putExtra("lightness", lightness_selectedColor_BG);
                intent.putExtra("hex_selectedColor", hex_selectedColor_BG);
                intent.putExtra("color_selected", sharedPreferences.getString("strip_color_selected", "#000000"));
                startActivityForResult(intent, 457);
                break;
            case R.id.textColorDynamic:
                // Opens the picker for the text colour (colorcheckText_Strip true). The result
                // returns under request code 456.
                intent = new Intent(TextOverLayActivity.this, ColorSelectActivity.class);
                intent.putExtra("colorcheckText_Strip", true);
                intent.putExtra("vluesUpdated", vluesUpdated);

                intent.putExtra("selectedColor", selectedColor_TC);
                intent.putExtra("selectedColor_PICKER", selectedColor_TC_PICKER);
                intent.putExtra("lightness", lightness_selectedColor_TC);
                intent.putExtra("hex_selectedColor", hex_selectedColor_TC);

                intent.putExtra("color_selected", sharedPreferences.getString("text_color_selected", "#FFFFFF"));
                startActivityForResult(intent, 456);
                break;
            case R.id.largeImage:
                onClick();
                break;
        }
    }

    /**
     * Debounced preview refresh that does not rebuild the surface.
     */
    public void onItemSelected() {
        removeCallBacks();
        handler.postDelayed(runnable, 600);
    }

    /**
     * A size change alters the strip height, so the surface is rebuilt at once instead of after
     * the delay.
     */
    public void onItemSelectedSizes() {
        removeCallBacks();
        updateTextSurafceRecreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the marquee drawing once the activity is torn down.
        marqueeView.setRunning(false);
    }

    /**
     * Fills a spinner with plain string entries in array order, so positions match the array
     * indexes used everywhere else.
     */
    private void setAdapters(Spinner spinnerSize, String[] sizesArray) {
        spinnerSize.setAdapter(new ArrayAdapter(TextOverLayActivity.this, android.R.layout.simple_spinner_dropdown_item, sizesArray));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graphics);
        try {
            // requireNonNull throws when the intent has no extras, and the catch then falls back
            // to false.
            vluesUpdated = Objects.requireNonNull(getIntent().getExtras()).getBoolean("vluesUpdated", false);
        } catch (Exception ignored) {
            vluesUpdated = false;
        }
        setAdapters(spinner, positionArray);
        setAdapters(spinnerDirections, directionsArray);
        setAdapters(spinnerSizes, sizesArray);
        setAdapters(spinnerSpeeds, speedsArray);
        // Stored "+" selects index 0 (Right to Left). Any other stored value selects index 1. A
        // missing value defaults to "+".
        if (sharedPreferences.getString("textOverlay_direction", "+").equalsIgnoreCase("+")) {
            spinnerDirections.setSelection(0, true);
        } else {
            spinnerDirections.setSelection(1, true);
        }

        // Restores the size whose text equals the stored value. With nothing stored, "" matches
        // nothing and the spinner stays on index 0, i.e. "15".
        for (int i = 0; i < sizesArray.length; i++) {
            if ((sizesArray[i] + "").equalsIgnoreCase(sharedPreferences.getString("textOverlay_TextSize", ""))) {
                spinnerSizes.setSelection(i, true);
            }
        }
        // Restores the speed the same way. With nothing stored, the default "2" selects index 1.
        for (int i = 0; i < speedsArray.length; i++) {
            if ((speedsArray[i] + "").equalsIgnoreCase(sharedPreferences.getString("textOverlay_TextSpeed", "2"))) {
                spinnerSpeeds.setSelection(i, true);
            }
        }
        // Position is stored as an index string. The default "1" selects Bottom, and a non-numeric
        // stored value makes parseInt throw.
        spinner.setSelection(Integer.parseInt(sharedPreferences.getString("textOverlay_text_position", "1")));

        YuppLog.dataError("textOverlay_direction: ", "textOverlay_direction:--> " + sharedPreferences.getString("textOverlay_direction", "+"));


        // The watcher is attached before the stored text is restored, so restoring it schedules a
        // surface rebuild 600 ms later.
        editText_Content.addTextChangedListener(textWatcher);

        editText_Content.setText(sharedPreferences.getString("textOverlay_marqueeText", ""));
        editText_Content.setSelection(editText_Content.getText().length());
        // While a finger is down, the parent is stopped from intercepting touches so the field can
        // scroll its own content. ACTION_UP releases the parent again. Returning false leaves
        // normal touch handling in place.
        editText_Content.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });

        // Any toggle change immediately shows or hides the preview through updateText.
        toggleButton.setOnToggleChanged((toggleStatus, booleanToggleStatus, toggleIntValue) -> {
            updateText();
        });


        // The toggle starts on only when both stored flags, textOverlay and marqueeEnabled, are
        // true.
        if (sharedPreferences.getBoolean("textOverlay", false) && sharedPreferences.getBoolean("marqueeEnabled", false)) {
            toggleButton.setToggleOn();
        } else {
            toggleButton.setToggleOff();
        }


        // Stored colours fall back to white strip and black text when missing or blank.
        hex_selectedColor_BG = sharedPreferences.getString("textOverlay_Background_color", "#FFFFFF");
        if (hex_selectedColor_BG == null || hex_selectedColor_BG.trim().isEmpty()) {
            hex_selectedColor_BG = "#FFFFFF";
        }

        hex_selectedColor_TC = sharedPreferences.getString("textOverlay_color", "#000000");
        if (hex_selectedColor_TC == null || hex_selectedColor_TC.trim().isEmpty()) {
            hex_selectedColor_TC = "#000000";
        }


        // Picker seeds stay 0 when the stored hex fails to parse.
        try {
            selectedColor_TC_PICKER = Color.parseColor(hex_selectedColor_TC);
        } catch (Exception ignored) {
        }
        try {
            selectedColor_BG_PICKER = Color.parseColor(hex_selectedColor_BG);
        } catch (Exception ignored) {
        }

        lightness_selectedColor_TC = sharedPreferences.getFloat("lightness_TC", 1f);
        lightness_selectedColor_BG = sharedPreferences.getFloat("lightness_BG", 1f);


        // A parse failure and a colour that parses to 0, such as "#00000000", are both treated as
        // invalid and reset to the default hex. This ensures the later parseColor calls see a
        // parseable string.
        int color = 0;
        try {
            color = Color.parseColor(hex_selectedColor_TC);
        } catch (Exception ignored) {

        }
        if (color == 0) {
            hex_selectedColor_TC = "#000000";
        }

        color = 0;
        try {
            color = Color.parseColor(hex_selectedColor_BG);
        } catch (Exception ignored) {

        }
        if (color == 0) {
            hex_selectedColor_BG = "#FFFFFF";
        }

        try {
            textColorDynamic.setBackgroundColor(Color.parseColor(hex_selectedColor_TC));
            stripColorDynamic.setBackgroundColor(Color.parseColor(hex_selectedColor_BG));
        } catch (Exception ignored) {

        }


        // The edit texts show the colours as formatted by Utils.getHexString, starting from the
        // defaults if formatting fails.
        String textColorHex = "#000000";
        String stripColorHex = "#FFFFFF";
        try {
            textColorHex = Utils.getHexString(Color.parseColor(hex_selectedColor_TC), false);
        } catch (Exception ignored) {

        }
        try {
            stripColorHex = Utils.getHexString(Color.parseColor(hex_selectedColor_BG), false);
        } catch (Exception ignored) {
        }

        // These setText calls happen before the colour watchers are attached, so they do not
        // schedule colour updates.
        try {
            textColorDynamic_edittext.setText(textColorHex);
            stripColorDynamic_edittext.setText(stripColorHex);
            selectedColor_TC = Color.parseColor(hex_selectedColor_TC);
            selectedColor_BG = Color.parseColor(hex_selectedColor_BG);
        } catch (Exception ignored) {
        }


        // Draws the initial preview from the restored settings.
        updateText();

        // Colour watchers are attached only now, so that from here on only user edits and picker
        // results trigger them.
        textColorDynamic_edittext.addTextChangedListener(textWatcherCustomTextColor);
        stripColorDynamic_edittext.addTextChangedListener(textWatcherCustomBackground);
    }

    /**
     * True only when Color.parseColor succeeds and gives a non-zero int. For example, "#12" throws
     * and gives false, "#00000000" parses to 0 and gives false, and "#000000" parses to opaque
     * black and gives true.
     */
    private boolean checkColorcode(String substring) {
        boolean isColorCode = false;
        int color = 0;
        try {
            color = Color.parseColor(substring);
        } catch (Exception ignored) {

        }
        if (color != 0) {
            isColorCode = true;
        }
        return isColorCode;
    }

    /**
     * Applies the typed text colour only if it is valid. It updates the hex, int, picker seed and
     * lightness together, recolours the swatch and redraws the preview. Invalid input leaves
     * everything unchanged.
     */
    private void updateColorsText() {
        if (checkColorcode(textColorDynamic_edittext.getText().toString().trim())) {
            hex_selectedColor_TC = textColorDynamic_edittext.getText().toString().trim();
            selectedColor_TC = Color.parseColor(hex_selectedColor_TC);
            selectedColor_TC_PICKER = selectedColor_TC;
            lightness_selectedColor_TC = Utils.lightnessOfColor(selectedColor_TC);
            textColorDynamic.setBackgroundColor(selectedColor_TC);
            updateMarequee();
        }
    }

    /**
     * Strip-background counterpart of updateColorsText, working on the BG fields.
     */
    private void updateColorsTextBackground() {
        if (checkColorcode(stripColorDynamic_edittext.getText().toString().trim())) {
            hex_selectedColor_BG = stripColorDynamic_edittext.getText().toString().trim();
            selectedColor_BG = Color.parseColor(hex_selectedColor_BG);
            selectedColor_BG_PICKER = selectedColor_BG;
            lightness_selectedColor_BG = Utils.lightnessOfColor(selectedColor_BG);
            stripColorDynamic.setBackgroundColor(selectedColor_BG);
            updateMarequee();
        }
    }

    /**
     * Builds the strip layout from the selected size s in dp: height is s+20 dp and text size is
     * s+10 dp. For example, "25" gives a 45 dp strip with 35 dp text. Index 0 aligns to the top
     * with a 10 dp top margin; otherwise it aligns to the bottom with a 10 dp bottom margin. The
     * direction is passed as index+1, so 1 or 2. The speed is passed doubled, so "3" becomes 6.
     * The closing removeCallBacks also drops a pending reply timeout.
     */
    private void updateMarequee() {

        int height = Constants.dpToPx(Integer.parseInt(sizesArray[spinnerSizes.getSelectedItemPosition()]) + 20, TextOverLayActivity.this);
        int textSize = Constants.dpToPx(Integer.parseInt(sizesArray[spinnerSizes.getSelectedItemPosition()]) + 10, TextOverLayActivity.this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, height);
        if (spinner.getSelectedItemPosition() == 0) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.setMargins(0, Constants.dpToPx(10, TextOverLayActivity.this), 0, 0);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.setMargins(0, 0, 0, Constants.dpToPx(10, TextOverLayActivity.this));
        }

        marqueeView.setLayoutParams(params);
        marqueeView.update(editText_Content.getText().toString().trim(),
                hex_selectedColor_TC,
                hex_selectedColor_BG,
                spinnerDirections.getSelectedItemPosition() + 1, false,
                Integer.parseInt(speedsArray[spinnerSpeeds.getSelectedItemPosition()]) * 2, textSize);
        marqueeView.setRunning(true);
        marqueeView.invalidate();
        removeCallBacks();
    }


    /**
     * Cancels every debounced runnable and the reply timeout. Each debounce site calls this before
     * posting, so at most one delayed task is pending.
     */
    private void removeCallBacks() {
        handler.removeCallbacks(runnableupdateTextSurafceRecreate);
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(runnableOriginalBoxStatus);
        handler.removeCallbacks(runnableUpdateColors);
        handler.removeCallbacks(runnableUpdateColorsBG);
    }


    /**
     * Opens the full-screen preview with the raw settings: speed is not doubled and position is 0
     * for Top, 1 otherwise. setIntheApp(false) is set before leaving and restored in onResume.
     */
    private void onClick() {
        marqueeView.setIntheApp(false);
        marqueeView.invalidate();
        Intent mIntent = new Intent(TextOverLayActivity.this, ScreenLargeActivity.class);
        mIntent.putExtra("position", positionArray[spinner.getSelectedItemPosition()].equalsIgnoreCase("TOP") ? 0 : 1);
        mIntent.putExtra("textSpeed", Integer.parseInt(speedsArray[spinnerSpeeds.getSelectedItemPosition()]));
        mIntent.putExtra("textBgColor", Utils.getHexString(selectedColor_BG, false));
        mIntent.putExtra("textSize", Integer.parseInt(sizesArray[spinnerSizes.getSelectedItemPosition()]));
        mIntent.putExtra("textSizePosition", spinnerSizes.getSelectedItemPosition());
        mIntent.putExtra("textColor", Utils.getHexString(selectedColor_TC, false));
        mIntent.putExtra("text", editText_Content.getText().toString().trim());
        mIntent.putExtra("vluesUpdated", vluesUpdated);

        mIntent.putExtra("direction", spinnerDirections.getSelectedItemPosition() + 1);
        if (toggleButton.getToggleStatus() == ToggleStatus.on) {
            mIntent.putExtra("enabled", true);
        } else {
            mIntent.putExtra("enabled", false);
        }
        startActivity(mIntent);
    }

    /**
     * Publishes only when vluesUpdated is set and checkBefore reports a change. Otherwise it saves
     * locally, reports success and closes. The speed field carries the direction as a sign: index
     * 0 gives "+" and index 1 gives "-", so speed 3 with Left to Right becomes "-3". The position
     * flag is true for top.
     */
    private void onClickSave() {
        YuppLog.dataError("checkBefore()--> ", "---> " + checkBefore());
        if (vluesUpdated && checkBefore()) {
            progressDialog.show();
            TextOverLayPubNubRequest textOverLayPubNubRequest = new TextOverLayPubNubRequest();
            textOverLayPubNubRequest.setChatUser(deviceID);
            textOverLayPubNubRequest.setMethodNAME("YUPP_REQ_UPDATE_BRANDING_DETAILS");
            textOverLayPubNubRequest.setMarqueeEnabled(toggleButton.getToggleStatus() == ToggleStatus.on);
            textOverLayPubNubRequest.setMarqueeUpdated(true);

            MarqueeDetailsPubNub marqueeDetailsPubNub = new MarqueeDetailsPubNub();
            marqueeDetailsPubNub.setFgHexCode(textColorDynamic_edittext.getText().toString().trim());
            marqueeDetailsPubNub.setFgHexCode(textColorDynamic_edittext.getText().toString().trim());
            marqueeDetailsPubNub.setBgHexCode(stripColorDynamic_edittext.getText().toString().trim());
            marqueeDetailsPubNub.setMarqueePosition(spinner.getSelectedItemPosition() == 0);
            marqueeDetailsPubNub.setMarqueeTextSize(Integer.parseInt(sizesArray[spinnerSizes.getSelectedItemPosition()]));
            marqueeDetailsPubNub.setMarqueeText(editText_Content.getText().toString());
            marqueeDetailsPubNub.setMarqueeSpeed((spinnerDirections.getSelectedItemPosition() == 0 ? "+" : "-") + "" + Integer.parseInt(speedsArray[spinnerSpeeds.getSelectedItemPosition()]));
            textOverLayPubNubRequest.setMarqueeDetails(marqueeDetailsPubNub);
            YuppLog.dataError("", textOverLayPubNubRequest.toString() + "");
            controller.publishMyOwnMessage(textOverLayPubNubRequest, TextOverLayActivity.this);
        } else {
            displayMessage(getString(R.string.successfullysavedsettings));
            saveData();
            finish();
        }
    }

    /**
     * Called once the request is published. It arms the 6 s timeout that parsingResponse cancels
     * on a reply.
     */
    @Override
    public void success() {
        handler.postDelayed(runnableOriginalBoxStatus, 6000L);
    }

    /**
     * Publish failures are reported on the UI thread.
     */
    @Override
    public void failure(PNStatus returnMessage) {
        runOnUiThread(()
                -> unableToProcessRequest());
    }

    @Override
    public void restart() {
        runOnUiThread(() ->
                Constants.restartTheApp(this));
    }


    /**
     * Handles the picker results. The new colour state is copied in, the swatch and field are
     * updated, and the matching colour runnable is reposted after 600 ms. Setting the field text
     * also fires its watcher, and the explicit removeCallBacks and postDelayed here leave exactly
     * one pending update.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String type;
        if (resultCode == RESULT_OK) {
            marqueeView.setRunning(true);
            marqueeView.invalidate();
            Bundle b1 = data.getExtras();
            if (requestCode == 457) {
                if (b1 != null) {
                    selectedColor_BG = b1.getInt("selectedColor");
                    selectedColor_BG_PICKER = b1.getInt("selectedColor_PICKER");
                    lightness_selectedColor_BG = b1.getFloat("lightness");
                    hex_selectedColor_BG = b1.getString("hex_selectedColor");
                    stripColorDynamic.setBackgroundColor(selectedColor_BG);

                    stripColorDynamic_edittext.setText(hex_selectedColor_BG);
                    removeCallBacks();
                    handler.postDelayed(runnableUpdateColorsBG, 600);
                }
            } else if (requestCode == 456) {
                if (b1 != null) {
                    selectedColor_TC = b1.getInt("selectedColor");
                    selectedColor_TC_PICKER = b1.getInt("selectedColor_PICKER");
                    lightness_selectedColor_TC = b1.getFloat("lightness");
                    hex_selectedColor_TC = b1.getString("hex_selectedColor");
                    textColorDynamic.setBackgroundColor(selectedColor_TC);
                    textColorDynamic_edittext.setText(hex_selectedColor_TC);
                    removeCallBacks();
                    handler.postDelayed(runnableUpdateColors, 600);
                }
            }
            // Turns the picker seed into "#RRGGBB" form before rebuilding it as an opaque colour.
            // For example, "#3366CC" gives argb(255, 0x33, 0x66, 0xCC).
            String hex = "0";
            if (requestCode == 457) {
                hex = Utils.getHexString(selectedColor_BG_PICKER, false);
            } else if (requestCode == 456) {
                hex = Utils.getHexString(selectedColor_TC_PICKER, false);
            }
            // Opaque colour built from the RGB parts of the picker's hex string
            int rgbColor = Color.argb(255, Integer.valueOf(hex.substring(1, 3), 16), Integer.valueOf(hex.substring(3, 5), 16), Integer.parseInt(hex.substring(5, 7), 16));
            String hex_selectedColor = Utils.getHexString(rgbColor, false);

            // Stores the opaque pick under the key that the next picker launch passes back as
            // color_selected.
            if (requestCode == 457) {
                type = "strip_color_selected";
                editor.putString(type, hex_selectedColor);
            } else if (requestCode == 456) {
                type = "text_color_selected";
                editor.putString(type, hex_selectedColor);
            }
            editor.commit();
            YuppLog.dataError("hex_selectedColor------>", "hex_selectedColor: " + hex_selectedColor);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Compares the current UI with the stored settings and returns true if any of them differ.
     * Direction counts as unchanged only for stored "+" with index 0 or stored "-" with index 1;
     * any other stored value, including none, counts as changed. Size, speed and position are
     * compared as strings, position as its index such as "1". Colours are compared using the hex
     * fields, not the edit texts.
     */
    boolean checkBefore() {

        boolean isTextChanged = !sharedPreferences.getString("textOverlay_marqueeText", "").equalsIgnoreCase(editText_Content.getText().toString().trim());
        boolean istextOverlayDirectionChanged = true;
        if (sharedPreferences.getString("textOverlay_direction", "").equalsIgnoreCase("+")) {
            if (spinnerDirections.getSelectedItemPosition() == 0) {
                istextOverlayDirectionChanged = false;
            } else {
                istextOverlayDirectionChanged = true;
            }
        } else if (sharedPreferences.getString("textOverlay_direction", "").equalsIgnoreCase("-")) {
            if (spinnerDirections.getSelectedItemPosition() == 1) {
                istextOverlayDirectionChanged = false;
            } else {
                istextOverlayDirectionChanged = true;
            }
        }


        boolean isTextColorChanged = !sharedPreferences.getString("textOverlay_color", "").equalsIgnoreCase(hex_selectedColor_TC);
        boolean isTextBackGroundColorChanged = !sharedPreferences.getString("textOverlay_Background_color", "").equalsIgnoreCase(hex_selectedColor_BG);
        boolean isTextSpeedChanged = !sharedPreferences.getString("textOverlay_TextSpeed", "").equalsIgnoreCase(speedsArray[spinnerSpeeds.getSelectedItemPosition()]);
        boolean isTextSizeChanged = !sharedPreferences.getString("textOverlay_TextSize", "").equalsIgnoreCase(sizesArray[spinnerSizes.getSelectedItemPosition()]);
        boolean isTextPositionChanged = !sharedPreferences.getString("textOverlay_text_position", "").equalsIgnoreCase(spinner.getSelectedItemPosition() + "");


        // Only the textOverlay flag is compared with the toggle; marqueeEnabled is not part of the
        // check.
        boolean textOverlayChanged = sharedPreferences.getBoolean("textOverlay", false) != (toggleButton.getToggleStatus() == ToggleStatus.on);

        YuppLog.dataError("isTextChanged()--> ", "---> " + isTextChanged);
        YuppLog.dataError("istextOverlayDirectionChanged()--> ", "---> " + istextOverlayDirectionChanged);
        YuppLog.dataError("isTextColorChanged()--> ", "---> " + isTextColorChanged);
        YuppLog.dataError("isTextBackGroundColorChanged()--> ", "---> " + isTextBackGroundColorChanged);
        YuppLog.dataError("isTextSpeedChanged()--> ", "---> " + isTextSpeedChanged);
        YuppLog.dataError("isTextSizeChanged()--> ", "---> " + isTextSizeChanged);
        YuppLog.dataError("isTextPositionChanged()--> ", "---> " + isTextPositionChanged);
        YuppLog.dataError("textOverlayChanged()--> ", "---> " + textOverlayChanged);

        return isTextChanged ||
                istextOverlayDirectionChanged ||
                isTextColorChanged ||
                isTextBackGroundColorChanged ||
                isTextSpeedChanged ||
                isTextSizeChanged ||
                isTextPositionChanged ||
                textOverlayChanged;
    }

    /**
     * Writes the settings in the formats onCreate and checkBefore read back: size and speed as
     * array strings, position as an index string, and direction as "+" for index 0 and "-"
     * otherwise. marqueeEnabled is always set true, and the colours come from the edit texts.
     * commit writes synchronously before finish runs.
     */
    private void saveData() {
        if (toggleButton.getToggleStatus() == ToggleStatus.on) {
            editor.putBoolean("textOverlay", true);
        } else {
            editor.putBoolean("textOverlay", false);
        }
        editor.putBoolean("marqueeEnabled", true);
        editor.putString("textOverlay_marqueeText", editText_Content.getText().toString().trim());
        editor.putString("textOverlay_color", textColorDynamic_edittext.getText().toString().trim());
        editor.putFloat("lightness_TC", lightness_selectedColor_TC);
        editor.putFloat("lightness_BG", lightness_selectedColor_BG);

        editor.putString("textOverlay_color", textColorDynamic_edittext.getText().toString().trim());
        editor.putString("textOverlay_Background_color", stripColorDynamic_edittext.getText().toString().trim());
        editor.putString("textOverlay_TextSize", sizesArray[spinnerSizes.getSelectedItemPosition()]);
        editor.putString("textOverlay_TextSpeed", speedsArray[spinnerSpeeds.getSelectedItemPosition()]);
        editor.putString("textOverlay_text_position", spinner.getSelectedItemPosition() + "");
        if (spinnerDirections.getSelectedItemPosition() == 0) {
            editor.putString("textOverlay_direction", "+");
        } else {
            editor.putString("textOverlay_direction", "-");
        }

        editor.commit();
    }

    /**
     * Runs from the delayed timeout, so it checks that the activity still exists before touching
     * dialogs.
     */
    private void callPowerDialog() {
        if (!isDestroyed()) {
            removeProgressDialog();
            unableToProcessRequest(getString(R.string.boxnetworkconnection_title),
                    getString(R.string.pro_please_check_internet_conn),
                    true);
        }
    }


    /**
     * Refreshes the preview, then tears down and re-creates the marquee surface so new text or
     * size takes effect. A second refresh follows after 600 ms. Any exception here is swallowed.
     */
    private void updateTextSurafceRecreate() {
        try {
            removeCallBacks();
            updateText();
            marqueeView.surfaceDestroyed(marqueeView.getmHolder());
            marqueeView.init();
            marqueeView.surfaceCreated(marqueeView.getmHolder());
            handler.postDelayed(runnable, 600);
        } catch (Exception e) {

        }
    }


    /**
     * Central show/hide point: it draws the strip only while the toggle is on, and otherwise
     * removes it from layout with GONE.
     */
    private void updateText() {
        if (toggleButton.getToggleStatus() == ToggleStatus.on) {
            marqueeView.setVisibility(View.VISIBLE);
            updateMarequee();
        } else {
            marqueeView.setVisibility(View.GONE);
        }
    }

    /**
     * A JSON event is handed to the firmware update prompt on the UI thread.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JSONObject object) {
        YuppLog.dataError("tracer", "eventTrace1");

        runOnUiThread(() ->
                Constants.showFirmwareUpdate(this, object));
    }


    /**
     * Reply events arrive wrapped in a holder and are parsed on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExtendedDataHolder holder) {
        YuppLog.dataError("tracer------?", "eventTrace");

        runOnUiThread(() ->
                parsingResponse(holder.getJsonObject()));
    }

    /**
     * Every reply dismisses the progress dialog. A branding reply cancels the timeout, saves
     * locally and closes the activity. A failure reply cancels the timeout and shows "reason(
     * #code)". An HDMI status is shown only when vluesUpdated is set. A missing METHOD_NAME
     * becomes "error", which matches no branch.
     */
    private void parsingResponse(JSONObject jsonObject) {
        String methodName = jsonObject.optString("METHOD_NAME", "error");
        removeProgressDialog();
        if (methodName.equalsIgnoreCase("YUPP_REP_UPDATE_BRANDING_DETAILS")) {
            handler.removeCallbacks(runnableOriginalBoxStatus);
            displayMessage(getString(R.string.successfullysavedsettings));
            saveData();
            finish();
        } else if (methodName.equalsIgnoreCase("YUPP_REP_UPDATE_MARQUEE_FAILED")) {
            handler.removeCallbacks(runnableOriginalBoxStatus);
            String errorReason = jsonObject.optString("ERROR", "error");
            String errorCode = jsonObject.optString("ERROR_CODE", "error");
            simpleAlertDialog(getString(R.string.error), errorReason + "( #" + errorCode + ")", getString(R.string.ok), true);
        } else if (methodName.equalsIgnoreCase("YUPP_REQ_BOX_HDMI_STATUS")) {
            if (vluesUpdated) {
                showHdmiStatus(jsonObject, false);
            }
        }
    }

    /**
     * Restores the in-app flag that onClick clears before opening the full-screen preview.
     */
    @Override
    protected void onResume() {
        super.onResume();
        marqueeView.setIntheApp(true);
    }
}
