/*
 * Connects TextOverLayActivity to its layout. Four spinners get selection listeners: the page,
 * speed and direction spinners all call onItemSelected, and the size spinner calls
 * onItemSelectedSizes. The two colour views and the large-image, back and save buttons route
 * clicks to onSingleClick. The edit texts, the toggle and the marquee are only assigned to fields.
 * unbind nulls every field and detaches every listener it set.
 */
package com.calrinia.overlay;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtevo.MyMarqueeView;
import com.cyvazo.pro.R;

import it.beppi.tristatetogglebutton_library.TriStateToggleButton;

public class TextOverLayActivity_ViewBinding implements Unbinder {
  private TextOverLayActivity target;

  /**
   * There is one stored reference per view that received a listener; unbind uses them to detach
   * those listeners.
   */
  private View view7f090286;

  private View view7f090288;

  private View view7f090289;

  private View view7f090284;

  private View view7f0902b7;

  private View view7f09029e;

  private View view7f09017c;

  private View view7f090055;

  private View view7f090244;

  public TextOverLayActivity_ViewBinding(TextOverLayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TextOverLayActivity_ViewBinding(final TextOverLayActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup feeds both the field and the listener; castView then checks that the view
    // really is a Spinner.
    view = Utils.findRequiredView(source, R.id.spinnerPages, "field 'spinner' and method 'onItemSelected'");
    target.spinner = Utils.castView(view, R.id.spinnerPages, "field 'spinner'", Spinner.class);
    view7f090286 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // The position and id are discarded; the target has to read the spinners' current
        // selections itself.
        target.onItemSelected();
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    // Only the size spinner has its own handler, since a size change may need handling apart from
    // the other settings.
    view = Utils.findRequiredView(source, R.id.spinnerSize, "field 'spinnerSizes' and method 'onItemSelectedSizes'");
    target.spinnerSizes = Utils.castView(view, R.id.spinnerSize, "field 'spinnerSizes'", Spinner.class);
    view7f090288 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemSelectedSizes();
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    // The speed spinner shares onItemSelected with the page spinner.
    view = Utils.findRequiredView(source, R.id.spinnerSpeed, "field 'spinnerSpeeds' and method 'onItemSelected'");
    target.spinnerSpeeds = Utils.castView(view, R.id.spinnerSpeed, "field 'spinnerSpeeds'", Spinner.class);
    view7f090289 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemSelected();
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    // The direction spinner also routes to the shared onItemSelected.
    view = Utils.findRequiredView(source, R.id.spinnerDirection, "field 'spinnerDirections' and method 'onItemSelected'");
    target.spinnerDirections = Utils.castView(view, R.id.spinnerDirection, "field 'spinnerDirections'", Spinner.class);
    view7f090284 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemSelected();
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    // These colour views are kept as plain Views that both fill a field and react to clicks.
    view = Utils.findRequiredView(source, R.id.textColorDynamic, "field 'textColorDynamic' and method 'onSingleClick'");
    target.textColorDynamic = view;
    view7f0902b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stripColorDynamic, "field 'stripColorDynamic' and method 'onSingleClick'");
    target.stripColorDynamic = view;
    view7f09029e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    // These five are only stored, with no listeners, so unbind just nulls them.
    target.textColorDynamic_edittext = Utils.findRequiredViewAsType(source, R.id.textColorDynamic_edittext, "field 'textColorDynamic_edittext'", EditText.class);
    target.stripColorDynamic_edittext = Utils.findRequiredViewAsType(source, R.id.stripColorDynamic_edittext, "field 'stripColorDynamic_edittext'", EditText.class);
    target.editText_Content = Utils.findRequiredViewAsType(source, R.id.editText_Content, "field 'editText_Content'", EditText.class);
    target.toggleButton = Utils.findRequiredViewAsType(source, R.id.tstb_1, "field 'toggleButton'", TriStateToggleButton.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.myMarqueeView, "field 'marqueeView'", MyMarqueeView.class);
    // The large-image, back and save views have no field in the target; the binding keeps them
    // only to detach their click handlers later.
    view = Utils.findRequiredView(source, R.id.largeImage, "method 'onSingleClick'");
    view7f09017c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onSingleClick'");
    view7f090055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onSingleClick'");
    view7f090244 = view;
    // All three buttons call the same onSingleClick, which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TextOverLayActivity target = this.target;
    // Clearing target first means any later unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first. Then each stored view has its listener removed, through the
    // AdapterView cast for the spinners, and its reference dropped.
    target.spinner = null;
    target.spinnerSizes = null;
    target.spinnerSpeeds = null;
    target.spinnerDirections = null;
    target.textColorDynamic = null;
    target.stripColorDynamic = null;
    target.textColorDynamic_edittext = null;
    target.stripColorDynamic_edittext = null;
    target.editText_Content = null;
    target.toggleButton = null;
    target.marqueeView = null;

    ((AdapterView<?>) view7f090286).setOnItemSelectedListener(null);
    view7f090286 = null;
    ((AdapterView<?>) view7f090288).setOnItemSelectedListener(null);
    view7f090288 = null;
    ((AdapterView<?>) view7f090289).setOnItemSelectedListener(null);
    view7f090289 = null;
    ((AdapterView<?>) view7f090284).setOnItemSelectedListener(null);
    view7f090284 = null;
    // Click listeners are cleared in the same order they were set.
    view7f0902b7.setOnClickListener(null);
    view7f0902b7 = null;
    view7f09029e.setOnClickListener(null);
    view7f09029e = null;
    view7f09017c.setOnClickListener(null);
    view7f09017c = null;
    view7f090055.setOnClickListener(null);
    view7f090055 = null;
    view7f090244.setOnClickListener(null);
    view7f090244 = null;
  }
}
