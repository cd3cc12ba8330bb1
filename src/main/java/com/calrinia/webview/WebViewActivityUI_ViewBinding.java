/*
 * Connects WebViewActivityUI to its layout. The constructor finds the WebView and the two back
 * controls in the given root view and stores the WebView in the activity's field. It also routes
 * clicks on both controls to onSingleClick. unbind reverses this and may run only once.
 */
package com.calrinia.webview;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvazo.pro.R;

public class WebViewActivityUI_ViewBinding implements Unbinder {
    private WebViewActivityUI target;

    private View backButtonView;
    private View backView;

    public WebViewActivityUI_ViewBinding(WebViewActivityUI target) {
        // With only the activity given, the window's decor view is the search root. The content
        // view must therefore already be set, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public WebViewActivityUI_ViewBinding(final WebViewActivityUI target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.backButton, "method 'onSingleClick'");
        backButtonView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so one double tap
        // cannot call finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onSingleClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WebViewActivityUI target = this.target;
        // Clearing target first marks the binding as used, so a second unbind throws instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;

        backButtonView.setOnClickListener(null);
        backButtonView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
