/*
 * Connects a StartLiveDetailsActivity to its layout. The constructor looks up each required view
 * by id, casts it to the field's type and stores it on the activity. Some views also get a
 * debounced click listener that forwards to the activity's onSingleClick. Every clickable view is
 * kept in a field here so that unbind can detach its listener later. unbind reverses the work
 * once: it nulls the activity's view fields and the listeners, then refuses a second call.
 */
package com.calrinia.startlive.youtube.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvazo.pro.R;

public class StartLiveDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that is how a second unbind is detected.
   */
  private StartLiveDetailsActivity target;

  /**
   * Each of these fields keeps one view that received a click listener, whether or not the
   * activity has a field for it, so unbind can remove that listener.
   */
  private View view7f090169;

  private View view7f090168;

  private View view7f0902d9;

  private View view7f0901a1;

  private View view7f090108;

  private View view7f09033e;

  private View view7f09015d;

  private View view7f090119;

  private View view7f090209;

  private View view7f0900bc;

  private View view7f0902eb;

  private View view7f09016a;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set; otherwise the required lookups find nothing and throw.
   */
  public StartLiveDetailsActivity_ViewBinding(StartLiveDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong type throws, and the quoted text
   * names the field or method in the error message. The shared view variable holds each clickable
   * view through lookup, cast, storing and listener setup.
   */
  public StartLiveDetailsActivity_ViewBinding(final StartLiveDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.textView_resolution = Utils.findRequiredViewAsType(source, R.id.textView_resolution, "field 'textView_resolution'", TextView.class);
    target.textView_bitrate = Utils.findRequiredViewAsType(source, R.id.textView_bitrate, "field 'textView_bitrate'", TextView.class);
    target.textView_HeaderTitle = Utils.findRequiredViewAsType(source, R.id.textView_HeaderTitle, "field 'textView_HeaderTitle'", TextView.class);
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.editTextTitle, "field 'mEtTitle'", EditText.class);
    target.startStopLive_Text = Utils.findRequiredViewAsType(source, R.id.textView_golive, "field 'startStopLive_Text'", TextView.class);
    // between is stored as a plain View, so no cast is made.
    target.between = Utils.findRequiredView(source, R.id.between, "field 'between'");
    // For a view that is both a field and a click target, lookup and cast are split: the uncast
    // view is kept for the listener field, and the cast one goes to the activity.
    view = Utils.findRequiredView(source, R.id.img_btn_go_live, "field 'mBtnStartStopPlay' and method 'onSingleClick'");
    target.mBtnStartStopPlay = Utils.castView(view, R.id.img_btn_go_live, "field 'mBtnStartStopPlay'", ImageView.class);
    view7f090169 = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap on go-live reaches onSingleClick once. The listener captures target, so the view
    // holds the activity until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener calls the same onSingleClick, which must tell the views apart by the
        // clicked view it receives.
        target.onSingleClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_eyes, "field 'imageViewPreview' and method 'onSingleClick'");
    target.imageViewPreview = Utils.castView(view, R.id.img_btn_eyes, "field 'imageViewPreview'", ImageView.class);
    view7f090168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSingleClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_eyes, "field 'live_preview' and method 'onSingleClick'");
    target.live_preview = Utils.castView(view, R.id.textView_eyes, "field 'live_preview'", TextView.class);
    view7f0902d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSingleClick(clickedView);
      }
    });
    // The field name and the layout id differ here, so search by the id when changing the layout.
    target.titleCancel = Utils.findRequiredViewAsType(source, R.id.textView_EventName, "field 'titleCancel'", TextView.class);
    target.radioButtonHdmiAuido = Utils.findRequiredViewAsType(source, R.id.radioButtonHdmiAudio, "field 'radioButtonHdmiAuido'", RadioButton.class);
    target.publicPrivateCyvazo = Utils.findRequiredViewAsType(source, R.id.publicPrivateCyvazo, "field 'publicPrivateCyvazo'", TextView.class);
    target.rightImageView = Utils.findRequiredViewAsType(source, R.id.rightImageView, "field 'rightImageView'", ImageView.class);
    target.textView_HeaderMessage = Utils.findRequiredViewAsType(source, R.id.textView_HeaderMessage, "field 'textView_HeaderMessage'", TextView.class);
    target.card_view_outerCyvazo = Utils.findRequiredViewAsType(source, R.id.card_view_outerCyvazo, "field 'card_view_outerCyvazo'", CardView.class);
    // The Facebook and custom cards use ids that differ from their field names; renaming either id
    // in the layout must be matched here.
    target.card_view_outerFacebook = Utils.findRequiredViewAsType(source, R.id.card_view_outer_fb_card, "field 'card_view_outerFacebook'", CardView.class);
    target.card_view_outerYoutube = Utils.findRequiredViewAsType(source, R.id.card_view_outer_youtube, "field 'card_view_outerYoutube'", CardView.class);
    target.card_view_outerPeriscope = Utils.findRequiredViewAsType(source, R.id.card_view_outerPeriscope, "field 'card_view_outerPeriscope'", CardView.class);
    target.card_view_outerCustom = Utils.findRequiredViewAsType(source, R.id.card_view_outercustomRtmp, "field 'card_view_outerCustom'", CardView.class);
    target.card_view_deviceBitrateReslution = Utils.findRequiredViewAsType(source, R.id.card_view_deviceBitrateReslution, "field 'card_view_deviceBitrateReslution'", CardView.class);
    target.imagepublicPrivateCyvazo = Utils.findRequiredViewAsType(source, R.id.imagepublicPrivateCyvazo, "field 'imagepublicPrivateCyvazo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.loginTextViewFacebook, "field 'loginTextViewFacebook' and method 'onSingleClick'");
    target.loginTextViewFacebook = Utils.castView(view, R.id.loginTextViewFacebook, "field 'loginTextViewFacebook'", TextView.class);
    view7f0901a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSingleClick(clickedView);
      }
    });
    target.youtubeName = Utils.findRequiredViewAsType(source, R.id.youtubeName, "field 'youtubeName'", TextView.class);
    // facebookShare and youtubeShare are cast to LinearLayout and RelativeLayout, so the layout
    // must use those types for these ids or castView throws.
    view = Utils.findRequiredView(source, R.id.facebookShare, "field 'facebookShare' and method 'onSingleClick'");
    target.facebookShare = Utils.castView(view, R.id.facebookShare, "field 'facebookShare'", LinearLayout.class);
    view7f090108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSingleClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.youtubeShare, "field 'youtubeShare' and method 'onSingleClick'");
    target.youtubeShare = Utils.castView(view, R.id.youtubeShare, "field 'youtubeShare'", RelativeLayout.class);
    view7f09033e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSingleClick(clickedView);
      }
    });
    // Both spinners are bound for the activity's own use and get no listener here.
    target.spinnerResolution = Utils.findRequiredViewAsType(source, R.id.spinner_resolution, "field 'spinnerResolution'", Spinner.class);
    target.spinnerBitrates = Utils.findRequiredViewAsType(source, R.id.spinner_bitrate, "field 'spinnerBitrates'", Spinner.class);
    // From here on, the views only carry a click handler: no activity field is set, and each view
    // is kept only in its field here for unbind.
    view = Utils.findRequiredView(source, R.id.imageView_back, "method 'onSingleClick'");
    view7f09015d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSingleClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cyvazoShare, "method 'onSingleClick'");
    view7f090119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSingleClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.periscopeShare, "method 'onSingleClick'");
    view7f090209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSingleClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.customRtmpShare, "method 'onSingleClick'");
    view7f0900bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSingleClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_setting, "method 'onSingleClick'");
    view7f0902eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSingleClick(clickedView);
      }
    });
    // textView_setting and img_btn_setting both route to onSingleClick, so the activity sees
    // either one as the clicked view.
    view = Utils.findRequiredView(source, R.id.img_btn_setting, "method 'onSingleClick'");
    view7f09016a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSingleClick(clickedView);
      }
    });
  }

  /**
   * Call at most once, after the activity is done with its views.
   */
  @Override
  public void unbind() {
    StartLiveDetailsActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views of the bound layout.
    target.textView_resolution = null;
    target.textView_bitrate = null;
    target.textView_HeaderTitle = null;
    target.mEtTitle = null;
    target.startStopLive_Text = null;
    target.between = null;
    target.mBtnStartStopPlay = null;
    target.imageViewPreview = null;
    target.live_preview = null;
    target.titleCancel = null;
    target.radioButtonHdmiAuido = null;
    target.publicPrivateCyvazo = null;
    target.rightImageView = null;
    target.textView_HeaderMessage = null;
    target.card_view_outerCyvazo = null;
    target.card_view_outerFacebook = null;
    target.card_view_outerYoutube = null;
    target.card_view_outerPeriscope = null;
    target.card_view_outerCustom = null;
    target.card_view_deviceBitrateReslution = null;
    target.imagepublicPrivateCyvazo = null;
    target.loginTextViewFacebook = null;
    target.youtubeName = null;
    target.facebookShare = null;
    target.youtubeShare = null;
    target.spinnerResolution = null;
    target.spinnerBitrates = null;

    // Removing each listener breaks the link from the view back to the activity that the listener
    // captured; nulling the field then drops this object's hold on the view. Each listener set in
    // the constructor has a matching pair here, so a new clickable view needs both a field and
    // lines in this block.
    view7f090169.setOnClickListener(null);
    view7f090169 = null;
    view7f090168.setOnClickListener(null);
    view7f090168 = null;
    view7f0902d9.setOnClickListener(null);
    view7f0902d9 = null;
    view7f0901a1.setOnClickListener(null);
    view7f0901a1 = null;
    view7f090108.setOnClickListener(null);
    view7f090108 = null;
    view7f09033e.setOnClickListener(null);
    view7f09033e = null;
    view7f09015d.setOnClickListener(null);
    view7f09015d = null;
    view7f090119.setOnClickListener(null);
    view7f090119 = null;
    view7f090209.setOnClickListener(null);
    view7f090209 = null;
    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
    view7f0902eb.setOnClickListener(null);
    view7f0902eb = null;
    view7f09016a.setOnClickListener(null);
    view7f09016a = null;
  }
}
