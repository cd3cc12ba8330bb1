/*
 * Generated view binding for ViewHolderNew. The constructor looks up the row's name text, radio
 * button and image by id in the inflated row and stores them in the holder, and unbind clears them
 * again. ButterKnife.bind in the holder's constructor creates it.
 */
package com.calrinia.pro_scan;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvazo.pro.R;

public class DevicesScanConnectActivity$DevicesListAdapter$ViewHolderNew_ViewBinding implements Unbinder {
  private DevicesScanConnectActivity.DevicesListAdapter.ViewHolderNew target;

  public DevicesScanConnectActivity$DevicesListAdapter$ViewHolderNew_ViewBinding(
      DevicesScanConnectActivity.DevicesListAdapter.ViewHolderNew target, View source) {
    this.target = target;

    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.box_textView, "field 'mTvDeviceName'", TextView.class);
    target.mCheckBoxDevice = Utils.findRequiredViewAsType(source, R.id.check_box_device, "field 'mCheckBoxDevice'", RadioButton.class);
    target.mIvDevice = Utils.findRequiredViewAsType(source, R.id.imageView_box, "field 'mIvDevice'", ImageView.class);
  }

  @Override
  public void unbind() {
    DevicesScanConnectActivity.DevicesListAdapter.ViewHolderNew target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDeviceName = null;
    target.mCheckBoxDevice = null;
    target.mIvDevice = null;
  }
}
