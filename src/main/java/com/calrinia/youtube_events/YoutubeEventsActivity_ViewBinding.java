/*
 * Connects YoutubeEventsActivity to its layout. The constructor finds the spinner and both radio
 * buttons in the root view and stores them in the activity's fields. It then routes clicks on the
 * two radio buttons, the back image and the next button to onSingleClick, keeping each clicked
 * view so that unbind can detach it. unbind clears the three fields and the four listeners, and
 * may run only once.
 */
package com.calrinia.youtube_events;

import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvazo.pro.R;

public class YoutubeEventsActivity_ViewBinding implements Unbinder {
    private YoutubeEventsActivity target;

    private View radioButtonCreateView;
    private View radioButtonEventsView;
    private View imageViewBackView;
    private View btnNextView;

    public YoutubeEventsActivity_ViewBinding(YoutubeEventsActivity target) {
        // The decor view is the search root here, so the layout must be set before this runs. Any
        // missing required view makes construction throw.
        this(target, target.getWindow().getDecorView());
    }

    public YoutubeEventsActivity_ViewBinding(final YoutubeEventsActivity target, View source) {
        this.target = target;

        target.spinnerPastEvents = Utils.findRequiredViewAsType(source, R.id.spinnerPastEvents, "field 'spinnerPastEvents'", Spinner.class);
        View view;
        // Each radio button is needed both as a field and as a click target. It is looked up once
        // as a plain View, cast to RadioButton for the field and kept as a View for its listener.
        view = Utils.findRequiredView(source, R.id.radioButtonCreate, "field 'radioButtonCreate' and method 'onSingleClick'");
        target.radioButtonCreate = Utils.castView(view, R.id.radioButtonCreate, "field 'radioButtonCreate'", RadioButton.class);
        radioButtonCreateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.radioButton, "field 'radioButtonEvents' and method 'onSingleClick'");
        target.radioButtonEvents = Utils.castView(view, R.id.radioButton, "field 'radioButtonEvents'", RadioButton.class);
        radioButtonEventsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
        // The back image and the next button have no field in the activity, so only this class
        // keeps them, for unbind.
        view = Utils.findRequiredView(source, R.id.imageView_back, "method 'onSingleClick'");
        imageViewBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onSingleClick'");
        btnNextView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap on
        // next does not call gotoStartLive twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        YoutubeEventsActivity target = this.target;
        // Nulling target first makes a second unbind throw instead of touching views whose
        // references are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spinnerPastEvents = null;
        target.radioButtonCreate = null;
        target.radioButtonEvents = null;

        // Detaching the listeners drops the anonymous listeners' references to the activity, which
        // they captured through the final target parameter.
        radioButtonCreateView.setOnClickListener(null);
        radioButtonCreateView = null;
        radioButtonEventsView.setOnClickListener(null);
        radioButtonEventsView = null;
        imageViewBackView.setOnClickListener(null);
        imageViewBackView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}
