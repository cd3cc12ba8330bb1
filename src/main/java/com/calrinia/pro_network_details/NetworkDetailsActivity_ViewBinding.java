/*
 * Binds the views of NetworkDetailsActivity's layout to its fields and sends clicks from five
 * views to its single onSingleClick method, then undoes both in unbind. The constructor looks each
 * view up by id under a root view and casts it where a typed field needs it. It keeps every
 * clickable view in a private field so that unbind can later detach its listener. unbind clears
 * the activity's fields and listeners and may run only once per binding; a second call throws.
 */
package com.calrinia.pro_network_details;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtevo.YuppTextView;
import com.cyvazo.pro.R;

public class NetworkDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private NetworkDetailsActivity target;
  /**
   * Clickable views are held here so unbind can remove their listeners; back, backButton and
   * btn_save get no activity field, so these fields are the binding's only references to them.
   */
  private View viewButtonForget;
  private View viewBtnCancel;
  private View viewBack;
  private View viewBackButton;
  private View viewBtnSave;

  public NetworkDetailsActivity_ViewBinding(NetworkDetailsActivity target) {
    // Searches from the window's decor view, so the activity's content must already be in place or
    // every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws IllegalStateException naming the field or method when an id is absent,
   * and the typed lookups fail when a view has another class, so a layout that drops or retypes
   * any of these views fails here at bind time.
   */
  public NetworkDetailsActivity_ViewBinding(NetworkDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinnerStatisDhcp, "field 'spinner'", Spinner.class);
    target.headingTextView = Utils.findRequiredViewAsType(source, R.id.headingTextView, "field 'headingTextView'", YuppTextView.class);
    target.editTextIP = Utils.findRequiredViewAsType(source, R.id.editTextIP, "field 'editTextIP'", EditText.class);
    target.editTextTitleGateway = Utils.findRequiredViewAsType(source, R.id.editTextTitleGateway, "field 'editTextTitleGateway'", EditText.class);
    target.editTextTitlenetworkPrefix = Utils.findRequiredViewAsType(source, R.id.editTextTitlenetworkPrefix, "field 'editTextTitlenetworkPrefix'", EditText.class);
    target.editTextTitledNS1 = Utils.findRequiredViewAsType(source, R.id.editTextTitledNS1, "field 'editTextTitledNS1'", EditText.class);
    target.editTextTitledNS2 = Utils.findRequiredViewAsType(source, R.id.editTextTitledNS2, "field 'editTextTitledNS2'", EditText.class);
    target.textViewTitleGateway = Utils.findRequiredViewAsType(source, R.id.gatewaySettingsTextView, "field 'textViewTitleGateway'", TextView.class);
    target.textViewTitlenetworkPrefix = Utils.findRequiredViewAsType(source, R.id.networkPrefixSettingsTextView, "field 'textViewTitlenetworkPrefix'", TextView.class);
    target.textViewTitledNS1 = Utils.findRequiredViewAsType(source, R.id.dNS1SettingsTextView, "field 'textViewTitledNS1'", TextView.class);
    target.textViewTitledNS2 = Utils.findRequiredViewAsType(source, R.id.dNS2SettingsTextView, "field 'textViewTitledNS2'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.view_line_bottom_gateway = Utils.findRequiredView(source, R.id.view_line_bottom_gateway, "field 'view_line_bottom_gateway'");
    // Field and id names cross here: view_line_bottom gets the view with id
    // view_line_bottom_networkPrefix, and view_line_bottom_prefix on the next line gets the one
    // with id view_line_bottom.
    target.view_line_bottom = Utils.findRequiredView(source, R.id.view_line_bottom_networkPrefix, "field 'view_line_bottom'");
    target.view_line_bottom_prefix = Utils.findRequiredView(source, R.id.view_line_bottom, "field 'view_line_bottom_prefix'");
    target.view_line_bottom_dns1 = Utils.findRequiredView(source, R.id.view_line_bottom_dNS1, "field 'view_line_bottom_dns1'");
    target.view_line_bottom_dns2 = Utils.findRequiredView(source, R.id.view_line_bottom_dNS2, "field 'view_line_bottom_dns2'");
    target.ipSettingsTextView_Value = Utils.findRequiredViewAsType(source, R.id.ipSettingsTextView_Value, "field 'ipSettingsTextView_Value'", TextView.class);
    // The found view is used twice: castView turns it into the Button field, and the untyped
    // reference receives the listener.
    view = Utils.findRequiredView(source, R.id.buttonForget, "field 'buttonForget' and method 'onSingleClick'");
    target.buttonForget = Utils.castView(view, R.id.buttonForget, "field 'buttonForget'", Button.class);
    viewButtonForget = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // through a post to the main thread, so a quick second tap on any debounced view is dropped.
    // Every listener here calls the same method, which must tell views apart by clickedView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSingleClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onSingleClick'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", TextView.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSingleClick(clickedView);
      }
    });
    // Bound for its click only; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.back, "method 'onSingleClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSingleClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onSingleClick'");
    viewBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSingleClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSingleClick'");
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSingleClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the field and nulling it before any other step makes a second unbind fail at the
    // null check.
    NetworkDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that reads these fields sees null, so it must not touch them
    // once the binding is released.
    target.spinner = null;
    target.headingTextView = null;
    target.editTextIP = null;
    target.editTextTitleGateway = null;
    target.editTextTitlenetworkPrefix = null;
    target.editTextTitledNS1 = null;
    target.editTextTitledNS2 = null;
    target.textViewTitleGateway = null;
    target.textViewTitlenetworkPrefix = null;
    target.textViewTitledNS1 = null;
    target.textViewTitledNS2 = null;
    target.line = null;
    target.view_line_bottom_gateway = null;
    target.view_line_bottom = null;
    target.view_line_bottom_prefix = null;
    target.view_line_bottom_dns1 = null;
    target.view_line_bottom_dns2 = null;
    target.ipSettingsTextView_Value = null;
    target.buttonForget = null;
    target.btn_cancel = null;

    // The anonymous listeners capture the constructor's target parameter, not this.target, so only
    // removing them stops a view from still calling onSingleClick on the activity.
    viewButtonForget.setOnClickListener(null);
    viewButtonForget = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
