/*
 * Shows pairing help with part of the instruction text tinted; tapping the register text opens
 * WebViewActivityUI with a url extra, while both back controls close the screen.
 */
package com.calrinia.pro_what;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvazo.pro.R;
import com.calrinia.base.BaseActivity;
import com.calrinia.webview.WebViewActivityUI;

public class WhatisPairingActivity extends BaseActivity {
    @BindView(R.id.textView_register)
    TextView textView_register;

    @Override
    @OnClick({R.id.backButton, R.id.back, R.id.textView_register})
    public void onSingleClick(View v) {
        if (super.checkDoubleclick()) return;

        if (v.getId() == R.id.textView_register) {
            Intent intent = new Intent(this, WebViewActivityUI.class);
            intent.putExtra("url", "http://www.castbx.example");
            startActivity(intent);
            // Returning here keeps this screen on the back stack under the web view instead of
            // finishing it.
            return;
        }

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pairing_what);

        String register = "1.Login/Register to your CastbxLive account at www.castbx.example.";

        Spannable spanRegister = new SpannableString(register);
        // Characters 47 up to 66 exclusive are tinted: index 47 is the first character after "at
        // ", and 66 is the full string length, so the span runs to the end. Changing the text
        // means recounting both offsets.
        spanRegister.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primary)), 47,
                66, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView_register.setText(spanRegister);
    }
}
