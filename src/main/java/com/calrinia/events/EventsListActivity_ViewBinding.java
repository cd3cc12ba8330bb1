/*
 * Wires an events-list screen's views and click handling to an EventsListActivity. The constructor
 * looks up each view under a root, assigns it to the activity's fields and attaches click
 * listeners, and unbind later undoes both. Every lookup is required, so the layout must contain
 * all the listed ids before binding. All five clickable views forward to the single onSingleClick
 * method, which has to tell them apart by the view passed in. A binding is used once: unbind
 * clears the target, and a second call throws.
 */
package com.calrinia.events;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtevo.YuppTextView;
import com.cyvazo.pro.R;

public class EventsListActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. Unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private EventsListActivity target;

    /**
     * The clickable views are kept only so unbind can remove their listeners. The help view has no
     * activity field and is reachable only through viewHelp.
     */
    private View viewCreateEventImage;

    private View viewHideEdittext;

    private View viewSearch;

    private View viewSettingsEvents;

    private View viewHelp;

    public EventsListActivity_ViewBinding(EventsListActivity target) {
        // Uses the window's decor view as the search root, so this must run after the activity's
        // content view is set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public EventsListActivity_ViewBinding(final EventsListActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when the id is missing or the view is not of the requested
        // class, and the quoted description names the field in that error. The search EditText is
        // found under the id textView2, not under an id named after the field.
        target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'editTextSearch'", EditText.class);
        target.listViewUI = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listViewUI'", RecyclerView.class);
        target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
        target.noInternetTextView = Utils.findRequiredViewAsType(source, R.id.noInternetTextView, "field 'noInternetTextView'", YuppTextView.class);
        // A view that is both a field and a click target is looked up once, cast for the field,
        // then reused for the listener.
        view = Utils.findRequiredView(source, R.id.settingsEvents, "field 'settingsEvents' and method 'onSingleClick'");
        target.settingsEvents = Utils.castView(view, R.id.settingsEvents, "field 'settingsEvents'", ImageView.class);
        viewSettingsEvents = view;
        // The debouncing listener drops a click that comes right after another, so fast repeated
        // taps reach onSingleClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSingleClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.search, "field 'searchImageview' and method 'onSingleClick'");
        target.searchImageview = Utils.castView(view, R.id.search, "field 'searchImageview'", ImageView.class);
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSingleClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.hideEdittext, "field 'cancelImageview' and method 'onSingleClick'");
        target.cancelImageview = Utils.castView(view, R.id.hideEdittext, "field 'cancelImageview'", ImageView.class);
        viewHideEdittext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSingleClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.createEventImage, "field 'createEventImage' and method 'onSingleClick'");
        target.createEventImage = Utils.castView(view, R.id.createEventImage, "field 'createEventImage'", YuppTextView.class);
        viewCreateEventImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSingleClick(v);
            }
        });
        target.noeventsLinear = Utils.findRequiredViewAsType(source, R.id.noeventsLinear, "field 'noeventsLinear'", LinearLayout.class);
        target.uerPic = Utils.findRequiredViewAsType(source, R.id.uerPic, "field 'uerPic'", ImageView.class);
        target.numberOfSearchResults = Utils.findRequiredViewAsType(source, R.id.numberOfSearchResults, "field 'numberOfSearchResults'", TextView.class);
        target.startStatusStream = Utils.findRequiredViewAsType(source, R.id.startStatusStream, "field 'startStatusStream'", LinearLayout.class);
        target.header1 = Utils.findRequiredViewAsType(source, R.id.header1, "field 'header1'", LinearLayout.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", LinearLayout.class);
        // Bound only for its click; nothing is stored on the activity.
        view = Utils.findRequiredView(source, R.id.help, "method 'onSingleClick'");
        viewHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSingleClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        EventsListActivity target = this.target;
        // Guards against a second unbind, which would otherwise call methods on the listener views
        // that the first unbind already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields lets the view hierarchy be released even if the activity object
        // outlives it.
        target.editTextSearch = null;
        target.listViewUI = null;
        target.swipe_refresh_layout = null;
        target.noInternetTextView = null;
        target.settingsEvents = null;
        target.searchImageview = null;
        target.cancelImageview = null;
        target.createEventImage = null;
        target.noeventsLinear = null;
        target.uerPic = null;
        target.numberOfSearchResults = null;
        target.startStatusStream = null;
        target.header1 = null;
        target.searchView = null;

        // Listeners are removed before the references are dropped, because each listener captures
        // the activity and would keep it reachable from the views.
        viewSettingsEvents.setOnClickListener(null);
        viewSettingsEvents = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewHideEdittext.setOnClickListener(null);
        viewHideEdittext = null;
        viewCreateEventImage.setOnClickListener(null);
        viewCreateEventImage = null;
        viewHelp.setOnClickListener(null);
        viewHelp = null;
    }
}
