/*
 * Collects an email address and checks it with the server. Tapping Next checks the format,
 * disables the button and asks the shared presenter to validate the email with the stored device
 * ID. getValidEmailAndBox then either opens ReceivePairingActivity with the email, shows a
 * not-registered prompt with a register link, or shows the server's message; the last two also
 * mark the field red. When ReceivePairingActivity returns RESULT_OK, its pairingID is handed back
 * to this screen's caller. A TextWatcher clears the error styling on each edit and switches the
 * button background by input length.
 */
package com.calrinia.pro_forget_pairing;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvazo.pro.R;
import com.calrinia.Controller;
import com.calrinia.CyvazoPresenterAbstract;
import com.calrinia.base.BaseActivity;
import com.calrinia.launcher.modelbean.SummaryBean;
import com.calrinia.pro_receive_pairing.ReceivePairingActivity;
import com.calrinia.webview.WebViewActivityUI;

public class ForgetPairingActivity extends BaseActivity {
    @BindView(R.id.edittextEmail)
    EditText editTextEmail;
    @BindView(R.id.notReg)
    TextView notReg;
    @BindView(R.id.emailNotRegi)
    TextView emailNotRegi;
    @BindView(R.id.btn_next)
    Button buttonConnect;
    /**
     * Loaded once in onCreate. If loading throws they stay null, and setBackground(null) then
     * removes the background instead of styling it.
     */
    private Drawable grey_editText_bg;
    private Drawable blue_editText_bg;
    private Drawable round_btn_corners;
    private Drawable round_btn_corners_unselected;

    private final CyvazoPresenterAbstract cyvazoPresenterAbstract = new CyvazoPresenterAbstract() {
        @Override
        public void getValidEmailAndBox(SummaryBean summaryBean, int requestCode) {
            super.getValidEmailAndBox(summaryBean, requestCode);
            // The button is re-enabled with its normal label on every reply, before the result is
            // looked at.
            buttonStatus(buttonConnect, true, getString(R.string.connect));
            if (summaryBean != null) {
                // The server ID is parsed as an int: 1 goes on to ReceivePairingActivity, 69 shows
                // the register prompt, and any other value shows the server's description. A
                // non-numeric ID makes parseInt throw NumberFormatException.
                int id = Integer.parseInt(summaryBean.getIdServer());
                if (id == 1) {
                    Intent intent = new Intent(ForgetPairingActivity.this, ReceivePairingActivity.class);
                    intent.putExtra("email", editTextEmail.getText().toString());
                    startActivityForResult(intent, 8999);
                    // Returning here skips the red error styling below, which only the 69 and
                    // other-value branches reach.
                    return;
                } else if (id == 69) {
                    notReg.setVisibility(View.VISIBLE);
                    notReg.setText("Looks like your email is not registered, ");
                    emailNotRegi.setText("Register Now");
                } else {
                    String message = summaryBean.getDescriptionServer();
                    displayMessage(message);
                }

                Drawable d = ContextCompat.getDrawable(ForgetPairingActivity.this, R.drawable.red_edittext_boarder);
                editTextEmail.setBackground(d);
                Drawable dr1 = ContextCompat.getDrawable(ForgetPairingActivity.this, R.drawable.ic_shape_error);
                editTextEmail.setCompoundDrawablesWithIntrinsicBounds(null, null, dr1, null);
            } else {
                // A null bean falls back to the base class's generic message.
                displayMessages();
            }

        }

        @Override
        public void loadingFailed(String message, int requestCode) {
            super.loadingFailed(message, requestCode);
            buttonStatus(buttonConnect, true, getString(R.string.connect));
            displayMessage(message);
        }
    };

    /**
     * Stays true until Next is tapped with non-blank text. While it is true, tapping the field
     * keeps the grey background instead of switching to blue.
     */
    private boolean isFirstTimeVisible = true;
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Any edit clears the error marks left by a failed validation and restores the blue
            // border.
            findViewById(R.id.errorImage).setVisibility(View.GONE);
            editTextEmail.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            notReg.setVisibility(View.GONE);
            Drawable mDrawable;
            mDrawable = ContextCompat.getDrawable(ForgetPairingActivity.this, R.drawable.blue_boarder);
            editTextEmail.setBackground(mDrawable);

        }

        @Override
        public void afterTextChanged(Editable s) {
            String cursorPos = s.toString().trim();
            int cursorPosInt = cursorPos.length();

            // The background changes only at the ends of the range: more than two trimmed
            // characters selects the active style, zero selects the unselected one, and one or two
            // keep whatever was set last. For example, after clearing the field, typing "ab" keeps
            // the unselected look until a third character is added.
            if (cursorPosInt > 2) {
                buttonConnect.setBackground(round_btn_corners);
            }
            if (cursorPosInt == 0) {
                buttonConnect.setBackground(round_btn_corners_unselected);
            }

        }
    };

    @OnClick({R.id.back, R.id.backButton, R.id.emailNotRegi, R.id.edittextEmail, R.id.btn_next})
    @Override
    protected void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
            case R.id.back:
                finish();
                break;
            case R.id.btn_next:
                if (editTextEmail.getText().toString().trim().length() != 0) {
                    isFirstTimeVisible = false;
                    editTextEmail.setBackground(grey_editText_bg);
                    buttonConnect.setBackground(round_btn_corners);
                }
                editTextEmail.setBackground(grey_editText_bg);
                buttonConnect.setBackground(round_btn_corners);
                notReg.setVisibility(View.GONE);
                // The format check comes after the styling reset, so an invalid address still
                // leaves the button active and shows only the validation message.
                if (Controller.isEmailValid(editTextEmail.getText().toString())) {
                    buttonStatus(buttonConnect, false, getString(R.string.connecting));
                    // The button stays disabled until getValidEmailAndBox or loadingFailed enables
                    // it again.
                    cyvazoPresenterView.getEmailAndBoxValidation(sharedPreferences.getString("deviceID", ""), editTextEmail.getText().toString(), 6102017);

                } else {
                    displayMessage(getString(R.string.email_validation));
                }
                break;
            case R.id.edittextEmail:
                if (!isFirstTimeVisible)
                    editTextEmail.setBackground(blue_editText_bg);
                break;
            case R.id.emailNotRegi:
                // The field is cleared before the registration page opens, so the typed address is
                // gone on return.
                editTextEmail.setText("");
                Intent intent = new Intent(ForgetPairingActivity.this, WebViewActivityUI.class);
                intent.putExtra("url", "https://www.signup-portal.example/register");
                startActivity(intent);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        notReg.setVisibility(View.GONE);

        try {
            grey_editText_bg = ContextCompat.getDrawable(this, R.drawable.gray_boarder);
            blue_editText_bg = ContextCompat.getDrawable(this, R.drawable.blue_boarder);
            round_btn_corners = ContextCompat.getDrawable(this, R.drawable.round_btn_corners);
            round_btn_corners_unselected = ContextCompat.getDrawable(this, R.drawable.round_btn_corners_unselected);
        } catch (Exception e) {
            e.printStackTrace();
        }

        editTextEmail.setBackground(grey_editText_bg);
        editTextEmail.addTextChangedListener(textWatcher);
        // Attached here, and again in onResume and onRestart, because onPause calls destroy on the
        // presenter link.
        cyvazoPresenterView.setViewAbstract(cyvazoPresenterAbstract);
    }


    @Override
    protected void onPause() {
        super.onPause();
        cyvazoPresenterView.destroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        cyvazoPresenterView.setViewAbstract(cyvazoPresenterAbstract);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        cyvazoPresenterView.setViewAbstract(cyvazoPresenterAbstract);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 8999) {
            // -1 is Activity.RESULT_OK. Any other result, such as a cancel, leaves this screen
            // open.
            if (resultCode == -1) {
                String pairing = "";
                try {
                    // A missing extras bundle throws into the catch, so an empty pairingID is
                    // passed back.
                    pairing = data.getExtras().getString("pairingID");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent();
                intent.putExtra("pairingID", pairing);
                setResult(-1, intent);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
