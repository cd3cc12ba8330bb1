/*
 * Lets the user pick a streaming resolution and bitrate, plus a video source (HDMI or an input
 * URL) and an audio source when mobile_box is set, then writes them to shared preferences.
 * onCreate fills the resolution list for the platform named in the intent, restores saved values
 * and attaches the spinner listener. That listener's callbacks refill the bitrate spinner from the
 * chosen resolution's nested list. The save button reads both spinners back through saveValues,
 * adds the source settings when mobile_box is set, and commits. Back and cancel close the screen
 * without writing anything.
 */
package com.calrinia.pro_quality;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.adapter.DevicesListAsapterResolution;
import com.cyvazo.Device;
import com.cyvazo.pro.R;
import com.calrinia.base.BaseActivity;
import com.utils.Constants;
import com.utils.ExtendedDataHolder;
import com.utils.YuppLog;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class QualitySettingsActivity extends BaseActivity {

    @BindView(R.id.spinner1)
    Spinner spinner;
    @BindView(R.id.spinnerBitrates)
    Spinner spinnerBitrates;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.radioGroupAudio)
    RadioGroup radioGroupAudio;
    @BindView(R.id.radioButtonHdmi)
    RadioButton radioButtonHdmi;
    @BindView(R.id.radioButtonIpBase)
    RadioButton radioButtonIpinput;
    @BindView(R.id.radioButtonHdmiAudio)
    RadioButton radioButtonHdmiAuido;
    @BindView(R.id.radioButtonMicAudio)
    RadioButton radioButtonMicinput;
    @BindView(R.id.editTextEventCreate)
    EditText editTextEventCreate;
    @BindView(R.id.textView_Audio_setting)
    TextView textView_Audio_setting;
    @BindView(R.id.textView_Audio_Source)
    TextView textView_Audio_Source;
    @BindView(R.id.textView_Video_Source)
    TextView textView_Video_Source;
    @BindView(R.id.headingTextView)
    TextView headingTextView;
    @BindView(R.id.textView_input_url)
    TextView textView_input_url;
    @BindView(R.id.ipInInputCardView)
    CardView ipInInputCardView;
    @BindView(R.id.videoHdmiCardView)
    CardView videoHdmiCardView;
    /**
     * Saved bitrate as a plain number; the first selection callback matches it once against list
     * names such as "1800k".
     */
    private int bitratevalue;
    /**
     * True until the first spinner callback, which must restore the saved bitrate rather than
     * reset the bitrate list; every later callback takes the else branch.
     */
    private boolean value_Testing = true;
    /**
     * Resolutions for the current platform, named "WIDTHxHEIGHT"; each entry carries its own
     * bitrate list through getDevice().
     */
    private final ArrayList<Device> dataListResolutions = new ArrayList<>();
    /**
     * Bitrate entries of the selected resolution, shared by the bitrate spinner's adapter and
     * saveValues, so an index from that spinner maps straight into this list.
     */
    private final ArrayList<Device> dataListResS = new ArrayList<>();
    private final AdapterView.OnItemSelectedListener adapterViewOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (value_Testing) {
                // First selection restores the saved bitrate for the saved resolution
                value_Testing = false;
                // Uses positionResolution, found in onCreate from the saved width and height,
                // rather than the callback's position.
                dataListResS.addAll(dataListResolutions.get(positionResolution).getDevice());
                DevicesListAsapterResolution devicesListAsapterResolution = new DevicesListAsapterResolution(QualitySettingsActivity.this, dataListResS);
                spinnerBitrates.setAdapter(devicesListAsapterResolution);
                for (int i = 0; i < dataListResS.size(); i++) {
                    YuppLog.dataError("Name:", "Value: " + dataListResS.get(i).getName());
                    // Example: a saved bitrate of 1800 matches the entry named "1800k"; with no
                    // match positionBitrate stays 0, the first entry.
                    if (dataListResS.get(i).getName().equals(bitratevalue + "k")) {
                        positionBitrate = i;
                        break;
                    }
                }
                spinnerBitrates.setSelection(positionBitrate, true);
            } else {
                YuppLog.dataError("Spinner", "True");
                // Cleared before refilling so the new resolution's bitrates replace the old ones,
                // then a fresh adapter is set on the same list.
                dataListResS.clear();
                dataListResS.addAll(dataListResolutions.get(position).getDevice());
                DevicesListAsapterResolution devicesListAsapterResolution = new DevicesListAsapterResolution(QualitySettingsActivity.this, dataListResS);
                spinnerBitrates.setAdapter(devicesListAsapterResolution);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
    /**
     * Indexes into the two lists; both stay 0 when the saved values aren't found.
     */
    private int positionResolution = 0;
    private int positionBitrate = 0;

    @Override
    @OnClick({R.id.saveButton, R.id.cancelButton, R.id.back, R.id.backButton})
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
            case R.id.back:
            case R.id.cancelButton:
                removeProgressDialog();
                onBackPressed();
                break;
            case R.id.saveButton: {
                if (mobile_box) {
                    boolean status = false;
                    if (radioButtonIpinput.isChecked()) {
                        String url = editTextEventCreate.getText().toString();
                        if (!url.startsWith("udp://") && !url.startsWith("rtmp://") && !url.startsWith("tcp://") && !url.startsWith("rtsp://")) {
                            status = true;
                        }
                    }
                    if (status) {
                        displayMessage(getString(R.string.valid_url));
                        return;
                    }
                    // saveValues only stages values; the commit below writes them together with
                    // the source flags.
                    saveValues();
                    editor.putString("ip_input_url", editTextEventCreate.getText().toString().trim());
                    editor.putBoolean("source", radioButtonHdmi.isChecked());
                    editor.putBoolean("audio_source", radioButtonHdmiAuido.isChecked());
                    editor.commit();
                } else {
                    // Without mobile_box only resolution and bitrate are stored; the source
                    // settings keep whatever they held before.
                    saveValues();
                    editor.commit();
                }
                displayMessage(getString(R.string.successfullysavedsettings));
                finish();
                break;
            }
        }
    }

    /**
     * Stages width, height and bitrate on the editor from the current spinner picks; the caller
     * must commit. If nothing is selected the position is -1, the list lookup throws, and the
     * defaults stay.
     */
    private void saveValues() {
        int resolutionWidth = 1280;
        int resolutionHeight = 720;
        int bitrateValue = 0;
        try {
            // Example: "1920x1080" splits into 1920 and 1080. Width goes to a local first, so if
            // the height fails to parse neither value changes and the 1280x720 pair stays whole.
            String s = dataListResolutions.get(spinner.getSelectedItemPosition()).getName();
            String[] values = s.split("x");
            if (values.length == 2) {
                int width = Integer.parseInt(values[0]);
                resolutionHeight = Integer.parseInt(values[1]);
                resolutionWidth = width;
            }
        } catch (Exception ignored) {
        }
        try {
            // Example: "2500k" becomes 2500; any failure leaves 0.
            bitrateValue = Integer.parseInt(dataListResS.get(spinnerBitrates.getSelectedItemPosition()).getName().replace("k", ""));
        } catch (Exception ignored) {
        }
        removeProgressDialog();
        editor.putInt("resolution_WIDTH", resolutionWidth);
        editor.putInt("resolution_HEIGHT", resolutionHeight);
        editor.putInt("bitrate_value", bitrateValue);
    }

    /**
     * Shows or hides the source pickers; onCreate passes VISIBLE only when mobile_box is set.
     */
    private void showHide(int visibility) {
        radioGroup.setVisibility(visibility);
        radioGroupAudio.setVisibility(visibility);
        textView_Audio_setting.setVisibility(visibility);
        textView_Audio_Source.setVisibility(visibility);
        textView_Video_Source.setVisibility(visibility);
    }

    /**
     * Switches the form to the IP input card and URL field; showVideoCard_HideIP is its exact
     * inverse.
     */
    private void hideVideoCard_ShowIP() {
        editTextEventCreate.setVisibility(View.VISIBLE);
        textView_input_url.setVisibility(View.VISIBLE);
        videoHdmiCardView.setVisibility(View.GONE);
        ipInInputCardView.setVisibility(View.VISIBLE);
    }

    private void showVideoCard_HideIP() {
        editTextEventCreate.setVisibility(View.GONE);
        textView_input_url.setVisibility(View.GONE);
        ipInInputCardView.setVisibility(View.GONE);
        videoHdmiCardView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_settings);
        String selectionPlatform = "";
        // Missing extras make requireNonNull throw, leaving "" which addDataToList treats like
        // "all" through its default case; a key present but holding null is mapped to "all" below.
        try {
            if (Objects.requireNonNull(getIntent().getExtras()).containsKey("selectionPlatform")) {
                selectionPlatform = Objects.requireNonNull(getIntent().getExtras()).getString("selectionPlatform");
            } else {
                selectionPlatform = "all";
            }
        } catch (Exception ignored) {
        }
        if (mobile_box) {
            showHide(View.VISIBLE);
            headingTextView.setText(getString(R.string.box_quality_settings));
        } else {
            showHide(View.GONE);
            headingTextView.setText(getString(R.string.quality_settings));
        }
        if (selectionPlatform == null) {
            selectionPlatform = "all";
        }
        // Must fill dataListResolutions before the adapter is built and the saved resolution is
        // looked up.
        addDataToList(selectionPlatform);
        // Registered before the saved choice is applied, so later toggles of the radio buttons
        // swap the cards through onClick.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> onClick(checkedId));
        // "source" defaults to true, as where the requests read it, so a fresh install shows
        // HDMI. "audio_source" defaults to true, selecting HDMI audio.
        if (sharedPreferences.getBoolean("source", true)) {
            radioButtonHdmi.setChecked(true);
            radioButtonIpinput.setChecked(false);
            showVideoCard_HideIP();
        } else {
            radioButtonHdmi.setChecked(false);
            radioButtonIpinput.setChecked(true);
            hideVideoCard_ShowIP();
        }
        //ip_input_url
        editTextEventCreate.setText(sharedPreferences.getString("ip_input_url", ""));
        progressDialog.setMessage(getString(R.string.saving));

        DevicesListAsapterResolution devicesListAsapterResolution = new DevicesListAsapterResolution(QualitySettingsActivity.this, dataListResolutions);
        spinner.setAdapter(devicesListAsapterResolution);
        int resolutionWidth = sharedPreferences.getInt("resolution_WIDTH", 1280);
        int resolutionHeight = sharedPreferences.getInt("resolution_HEIGHT", 720);
        bitratevalue = sharedPreferences.getInt("bitrate_value", 1800);
        // Finds the saved size by name, e.g. 1280 and 720 give "1280x720"; with no match the first
        // resolution is used.
        for (int i = 0; i < dataListResolutions.size(); i++) {
            if (dataListResolutions.get(i).getName().equals(resolutionWidth + "x" + resolutionHeight)) {
                positionResolution = i;
                break;
            }
        }
        Toast.makeText(QualitySettingsActivity.this, "Loading your settings...", Toast.LENGTH_SHORT).show();
        if (sharedPreferences.getBoolean("audio_source", true)) {
            radioButtonHdmiAuido.setChecked(true);
            radioButtonMicinput.setChecked(false);
        } else {
            radioButtonHdmiAuido.setChecked(false);
            radioButtonMicinput.setChecked(true);
        }
        // A stored height of 0 hands the editor to Constants.resetStreamingSettings.
        if (resolutionHeight == 0) {
            com.utils.Constants.resetStreamingSettings(editor);
        }
        // Selection is set before the listener is attached; the first callback the spinner then
        // delivers goes to the value_Testing branch, which restores the saved bitrate.
        spinner.setSelection(positionResolution);
        spinner.setOnItemSelectedListener(adapterViewOnItemSelectedListener);
    }

    /**
     * Maps the checked radio id to the matching card; other ids are ignored.
     */
    private void onClick(int id) {
        if (id == R.id.radioButtonHdmi)
            showVideoCard_HideIP();
        else if (id == R.id.radioButtonIpBase)
            hideVideoCard_ShowIP();
    }

    /**
     * Appends resolutions from Constants by platform code; "all" and any unknown code use the
     * general list.
     */
    private void addDataToList(String selectionPlatform) {
        //Check for Selection
        switch (selectionPlatform) {
            case "fb":
                com.utils.Constants.addDatatoValues__facebook(dataListResolutions);
                break;
            case "yt":
                com.utils.Constants.addDatatoValues_Youtube(dataListResolutions);
                break;
            case "ps":
                com.utils.Constants.addDatavalues_periscope(dataListResolutions);
                break;
            case "all":
            default:
                com.utils.Constants.addDatatoValues(dataListResolutions);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Closes without saving; staged values are only written on the save path.
        finish();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JSONObject data) {
        // Passes each JSONObject posted on the event bus to Constants.showFirmwareUpdate on the UI
        // thread.
        runOnUiThread(() -> com.utils.Constants.showFirmwareUpdate(QualitySettingsActivity.this, data));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExtendedDataHolder data) {
    }
}
