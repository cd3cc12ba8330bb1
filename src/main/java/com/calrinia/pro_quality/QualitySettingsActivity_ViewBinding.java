/*
 * Connects QualitySettingsActivity's annotated fields to their views and routes clicks on save,
 * cancel, back and backButton to onSingleClick. The constructor looks up every view by id under a
 * root view and keeps the four clickable views so unbind can detach their listeners. A view that
 * is missing or of the wrong type fails that lookup. unbind clears the fields and listeners and
 * may run only once per binding.
 */
package com.calrinia.pro_quality;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvazo.pro.R;

public class QualitySettingsActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second call is detected.
     */
    private QualitySettingsActivity target;

    /**
     * These four fields keep the clickable views so unbind can remove their listeners; this one
     * holds the save button.
     */
    private View view7f090245;

    private View view7f09007c;

    private View view7f090054;

    private View view7f090055;

    /**
     * Uses the window's decor view as root, so the activity must already have called
     * setContentView.
     */
    public QualitySettingsActivity_ViewBinding(QualitySettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public QualitySettingsActivity_ViewBinding(final QualitySettingsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent under the root or the view has
        // another type; the string names the field in that error.
        target.editTextEventCreate = Utils.findRequiredViewAsType(source, R.id.editTextEventCreate, "field 'editTextEventCreate'", EditText.class);
        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner1, "field 'spinner'", Spinner.class);
        target.spinnerBitrates = Utils.findRequiredViewAsType(source, R.id.spinnerBitrates, "field 'spinnerBitrates'", Spinner.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.radioGroupAudio = Utils.findRequiredViewAsType(source, R.id.radioGroupAudio, "field 'radioGroupAudio'", RadioGroup.class);
        target.radioButtonHdmi = Utils.findRequiredViewAsType(source, R.id.radioButtonHdmi, "field 'radioButtonHdmi'", RadioButton.class);
        target.radioButtonIpinput = Utils.findRequiredViewAsType(source, R.id.radioButtonIpBase, "field 'radioButtonIpinput'", RadioButton.class);
        target.radioButtonHdmiAuido = Utils.findRequiredViewAsType(source, R.id.radioButtonHdmiAudio, "field 'radioButtonHdmiAuido'", RadioButton.class);
        target.radioButtonMicinput = Utils.findRequiredViewAsType(source, R.id.radioButtonMicAudio, "field 'radioButtonMicinput'", RadioButton.class);
        target.textView_Audio_setting = Utils.findRequiredViewAsType(source, R.id.textView_Audio_setting, "field 'textView_Audio_setting'", TextView.class);
        target.textView_Audio_Source = Utils.findRequiredViewAsType(source, R.id.textView_Audio_Source, "field 'textView_Audio_Source'", TextView.class);
        target.textView_Video_Source = Utils.findRequiredViewAsType(source, R.id.textView_Video_Source, "field 'textView_Video_Source'", TextView.class);
        target.headingTextView = Utils.findRequiredViewAsType(source, R.id.headingTextView, "field 'headingTextView'", TextView.class);
        target.textView_input_url = Utils.findRequiredViewAsType(source, R.id.textView_input_url, "field 'textView_input_url'", TextView.class);
        target.videoHdmiCardView = Utils.findRequiredViewAsType(source, R.id.videoHdmiCardView, "field 'videoHdmiCardView'", CardView.class);
        target.ipInInputCardView = Utils.findRequiredViewAsType(source, R.id.ipInInputCardView, "field 'ipInInputCardView'", CardView.class);
        view = Utils.findRequiredView(source, R.id.saveButton, "method 'onSingleClick'");
        view7f090245 = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, so a double
        // tap on save runs onSingleClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSingleClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancelButton, "method 'onSingleClick'");
        view7f09007c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSingleClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onSingleClick'");
        view7f090054 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSingleClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.backButton, "method 'onSingleClick'");
        view7f090055 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSingleClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        QualitySettingsActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulled so the activity no longer holds the views once unbound.
        target.editTextEventCreate = null;
        target.spinner = null;
        target.spinnerBitrates = null;
        target.radioGroup = null;
        target.radioGroupAudio = null;
        target.radioButtonHdmi = null;
        target.radioButtonIpinput = null;
        target.radioButtonHdmiAuido = null;
        target.radioButtonMicinput = null;
        target.textView_Audio_setting = null;
        target.textView_Audio_Source = null;
        target.textView_Video_Source = null;
        target.headingTextView = null;
        target.textView_input_url = null;
        target.videoHdmiCardView = null;
        target.ipInInputCardView = null;

        // Each listener captures the activity, so it is detached to drop that reference.
        view7f090245.setOnClickListener(null);
        view7f090245 = null;
        view7f09007c.setOnClickListener(null);
        view7f09007c = null;
        view7f090054.setOnClickListener(null);
        view7f090054 = null;
        view7f090055.setOnClickListener(null);
        view7f090055 = null;
    }
}
