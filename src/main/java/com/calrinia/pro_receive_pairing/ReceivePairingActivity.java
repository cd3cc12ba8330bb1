/*
 * Shows the address the ID went to and hands the typed ID back to the caller. Both click listeners
 * are set in onCreate rather than through annotations.
 */
package com.calrinia.pro_receive_pairing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvazo.pro.R;
import com.calrinia.base.BaseActivity;

/**
 * Tells the user the pairing ID was e-mailed to the address in the "email" extra and takes it as
 * input. Connect returns RESULT_OK with the typed ID as "pairingID"; back returns nothing.
 */
public class ReceivePairingActivity extends BaseActivity {
    /**
     * Looked up in onCreate before the listeners are attached, so onSingleClick always finds it
     * set.
     */
    private EditText edittextPairingID;

    @Override
    protected void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_next:
                String code = edittextPairingID.getText().toString().trim();
                // A blank entry shows the hint and keeps the screen open with no result.
                if (code.length() == 0) {
                    displayMessage(getString(R.string.pairing_id_hint));
                    return;
                }
                // The ID is returned trimmed, e.g. " AB12 " comes back as "AB12".
                Intent intent = new Intent();
                intent.putExtra("pairingID", code);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_pairing);
        edittextPairingID = findViewById(R.id.editText_pairId);
        String email = getIntent().getStringExtra("email");
        ((TextView) findViewById(R.id.header_textView)).setText(getString(R.string.pairing_id_sent, email == null ? "" : email));
        // Both views send clicks to the same handler, which switches on the view id.
        findViewById(R.id.back).setOnClickListener(this::onSingleClick);
        findViewById(R.id.btn_next).setOnClickListener(this::onSingleClick);
    }
}
