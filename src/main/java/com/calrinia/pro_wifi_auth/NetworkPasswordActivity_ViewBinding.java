/*
 * Binds NetworkPasswordActivity's Wi-Fi form: a spinner, password and static IP fields for
 * address, gateway, prefix and two DNS servers, their title labels and divider lines, and six
 * clickable controls. The constructor stores 24 views on the activity's fields and sends every
 * click, from save, cancel, both back controls, the password toggle text and the password
 * checkbox, to one onSingleClick. unbind nulls those fields and the six listeners so the bound
 * views no longer hold the activity.
 */
package com.calrinia.pro_wifi_auth;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtevo.YuppTextView;
import com.cyvazo.pro.R;

public class NetworkPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it as the once-only guard.
   */
  private NetworkPasswordActivity target;

  /**
   * The six View fields keep the clicked views so unbind can remove their listeners.
   */
  private View view2131296371;

  private View view2131296770;

  private View view2131296408;

  private View view2131296340;

  private View view2131296341;

  private View view2131296369;

  public NetworkPasswordActivity_ViewBinding(NetworkPasswordActivity target) {
    // Searching from the decor view needs the layout already inflated, so this runs after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public NetworkPasswordActivity_ViewBinding(final NetworkPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The spinner comes from the spinnerStatisDhcp id; findRequiredViewAsType throws an
    // IllegalStateException if a view is missing or of another type.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinnerStatisDhcp, "field 'spinner'", Spinner.class);
    target.headingTextView = Utils.findRequiredViewAsType(source, R.id.headingTextView, "field 'headingTextView'", YuppTextView.class);
    // btn_save is both a field and a click source, so one lookup feeds castView and the listener.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onSingleClick'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    view2131296371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    // The password id is spelled edittextPassword in the layout while the field is
    // editTextPassword; the ids must match the layout exactly, not the field names.
    target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.edittextPassword, "field 'editTextPassword'", EditText.class);
    target.editTextIP = Utils.findRequiredViewAsType(source, R.id.editTextIP, "field 'editTextIP'", EditText.class);
    target.editTextTitleGateway = Utils.findRequiredViewAsType(source, R.id.editTextTitleGateway, "field 'editTextTitleGateway'", EditText.class);
    target.editTextTitlenetworkPrefix = Utils.findRequiredViewAsType(source, R.id.editTextTitlenetworkPrefix, "field 'editTextTitlenetworkPrefix'", EditText.class);
    target.editTextTitledNS1 = Utils.findRequiredViewAsType(source, R.id.editTextTitledNS1, "field 'editTextTitledNS1'", EditText.class);
    target.editTextTitledNS2 = Utils.findRequiredViewAsType(source, R.id.editTextTitledNS2, "field 'editTextTitledNS2'", EditText.class);
    target.passwordData = Utils.findRequiredViewAsType(source, R.id.passwordData, "field 'passwordData'", TextView.class);
    // passwordShow is a YuppTextView that also takes clicks, reported to the same onSingleClick as
    // the buttons with the clicked view as argument.
    view = Utils.findRequiredView(source, R.id.passwordShow, "field 'passwordShow' and method 'onSingleClick'");
    target.passwordShow = Utils.castView(view, R.id.passwordShow, "field 'passwordShow'", YuppTextView.class);
    view2131296770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    // Title labels come from ids ending in SettingsTextView, mapped to textViewTitle fields; for
    // example networkPrefixSettingsTextView fills textViewTitlenetworkPrefix.
    target.textViewTitleGateway = Utils.findRequiredViewAsType(source, R.id.gatewaySettingsTextView, "field 'textViewTitleGateway'", TextView.class);
    target.textViewTitlenetworkPrefix = Utils.findRequiredViewAsType(source, R.id.networkPrefixSettingsTextView, "field 'textViewTitlenetworkPrefix'", TextView.class);
    target.textViewTitledNS1 = Utils.findRequiredViewAsType(source, R.id.dNS1SettingsTextView, "field 'textViewTitledNS1'", TextView.class);
    target.textViewTitledNS2 = Utils.findRequiredViewAsType(source, R.id.dNS2SettingsTextView, "field 'textViewTitledNS2'", TextView.class);
    // Divider lines are bound as plain View with no type check; view_line_bottom_networkPrefix
    // fills view_line_bottom_prefix.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.view_line_bottom_gateway = Utils.findRequiredView(source, R.id.view_line_bottom_gateway, "field 'view_line_bottom_gateway'");
    target.view_line_bottom_prefix = Utils.findRequiredView(source, R.id.view_line_bottom_networkPrefix, "field 'view_line_bottom_prefix'");
    target.view_line_bottom_dns1 = Utils.findRequiredView(source, R.id.view_line_bottom_dNS1, "field 'view_line_bottom_dns1'");
    target.view_line_bottom_dns2 = Utils.findRequiredView(source, R.id.view_line_bottom_dNS2, "field 'view_line_bottom_dns2'");
    // For this CheckBox the listener fires after the click has toggled its checked state, so
    // onSingleClick sees the new value.
    view = Utils.findRequiredView(source, R.id.checkbox_password, "field 'checkbox_password' and method 'onSingleClick'");
    target.checkbox_password = Utils.castView(view, R.id.checkbox_password, "field 'checkbox_password'", CheckBox.class);
    view2131296408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    target.ipSettingsTextView = Utils.findRequiredViewAsType(source, R.id.ipSettingsTextView, "field 'ipSettingsTextView'", TextView.class);
    target.wifiIpSettingsTextView = Utils.findRequiredViewAsType(source, R.id.wifiIpSettingsTextView, "field 'wifiIpSettingsTextView'", TextView.class);
    target.view_line_bottom = Utils.findRequiredView(source, R.id.view_line_bottom, "field 'view_line_bottom'");
    // back, backButton and btn_cancel are click-only: nothing is stored on the activity, only the
    // view for later listener removal.
    view = Utils.findRequiredView(source, R.id.back, "method 'onSingleClick'");
    view2131296340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onSingleClick'");
    view2131296341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onSingleClick'");
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is nulled; calling unbind twice
    // throws.
    NetworkPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 24 fields set in the constructor are nulled, so any activity code touching them after
    // unbind gets a NullPointerException.
    target.spinner = null;
    target.headingTextView = null;
    target.btn_save = null;
    target.editTextPassword = null;
    target.editTextIP = null;
    target.editTextTitleGateway = null;
    target.editTextTitlenetworkPrefix = null;
    target.editTextTitledNS1 = null;
    target.editTextTitledNS2 = null;
    target.passwordData = null;
    target.passwordShow = null;
    target.textViewTitleGateway = null;
    target.textViewTitlenetworkPrefix = null;
    target.textViewTitledNS1 = null;
    target.textViewTitledNS2 = null;
    target.line = null;
    target.view_line_bottom_gateway = null;
    target.view_line_bottom_prefix = null;
    target.view_line_bottom_dns1 = null;
    target.view_line_bottom_dns2 = null;
    target.checkbox_password = null;
    target.ipSettingsTextView = null;
    target.wifiIpSettingsTextView = null;
    target.view_line_bottom = null;

    // Each of the six listeners is removed before its field is dropped, so a click on a view that
    // outlives the binding no longer reaches the activity.
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
    view2131296770.setOnClickListener(null);
    view2131296770 = null;
    view2131296408.setOnClickListener(null);
    view2131296408 = null;
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
    view2131296341.setOnClickListener(null);
    view2131296341 = null;
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
  }
}
