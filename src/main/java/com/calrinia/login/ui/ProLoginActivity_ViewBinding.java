/*
 * Connects ProLoginActivity's view fields to the views of a layout and routes taps on the save
 * button to onSingleClick. The one-argument constructor searches the window's decor view. Each
 * lookup fails when the id is missing or the view has the wrong type, and the quoted description
 * goes into the failure message. unbind clears every field and the click listener, and a second
 * call throws.
 */
package com.calrinia.login.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtevo.YuppTextView;
import com.cyvazo.pro.R;

public class ProLoginActivity_ViewBinding implements Unbinder {
	private ProLoginActivity target;

	private View buttonClickView;

	public ProLoginActivity_ViewBinding(ProLoginActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public ProLoginActivity_ViewBinding(final ProLoginActivity target, View source) {
		this.target = target;

		View view;
		target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.editTextEmail, "field 'editTextEmail'", EditText.class);
		target.edittextPassword = Utils.findRequiredViewAsType(source, R.id.edittextPassword, "field 'edittextPassword'", EditText.class);
		view = Utils.findRequiredView(source, R.id.btn_save, "field 'button' and method 'onSingleClick'");
		target.button = Utils.castView(view, R.id.btn_save, "field 'button'", Button.class);
		// Kept so that unbind can remove the click listener later.
		buttonClickView = view;
		// DebouncingOnClickListener ignores rapid repeat clicks before calling doClick, in
		// addition to the activity's own checkDoubleclick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onSingleClick(clickedView);
			}
		});
		target.linearBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'linearBack'", ImageView.class);
		target.terms1 = Utils.findRequiredViewAsType(source, R.id.terms1, "field 'terms1'", YuppTextView.class);
		target.passwordShow = Utils.findRequiredViewAsType(source, R.id.passwordShow, "field 'passwordShow'", TextView.class);
	}

	@Override
	public void unbind() {
		ProLoginActivity target = this.target;
		// target also serves as the bound state: it becomes null after the first unbind, so a
		// second call throws instead of clearing the fields twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.editTextEmail = null;
		target.edittextPassword = null;
		target.button = null;
		target.linearBack = null;
		target.terms1 = null;
		target.passwordShow = null;

		buttonClickView.setOnClickListener(null);
		buttonClickView = null;
	}
}
