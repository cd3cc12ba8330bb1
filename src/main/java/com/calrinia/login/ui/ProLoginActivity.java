/*
 * Runs the email and password login screen. Both the save button and an automatic login with
 * stored credentials build a Login request with creatMap and post it through the presenter, and
 * the anonymous callback object handles the reply. A successful reply stores session values in
 * shared preferences. The enterprise user's consent flag and two stored gdprData flags then decide
 * whether the screen restarts or a consent dialog built by gdprComp is shown. Accepting that
 * dialog without prior consent posts a ConsentStatus, and a successful answer clears both flags
 * and restarts. The callback is attached in onResume and the presenter is destroyed in onDestroy.
 */
package com.calrinia.login.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.obtevo.YuppTextView;
import com.cyvazo.pro.R;
import com.calrinia.Controller;
import com.calrinia.CyvazoPresenterAbstract;
import com.calrinia.base.BaseActivity;
import com.calrinia.launcher.modelbean.SummaryBean;
import com.calrinia.login.model.LoginBeanNew;
import com.calrinia.login.requestmodel.ConsentStatus;
import com.calrinia.login.requestmodel.Login;
import com.calrinia.webview.WebViewActivityUI;
import com.utils.Constants;

public class ProLoginActivity extends BaseActivity {

    @BindView(R.id.editTextEmail)
    EditText editTextEmail;
    @BindView(R.id.edittextPassword)
    EditText edittextPassword;
    @BindView(R.id.btn_save)
    Button button;

    @BindView(R.id.back)
    ImageView linearBack;
    @BindView(R.id.terms1)
    YuppTextView terms1;
    @BindView(R.id.passwordShow)
    TextView passwordShow;
    /**
     * Kept so that gdprComp can close a dialog left open by an earlier call before building a new
     * one, and so that the dialog's own button can close it.
     */
    AlertDialog alertDialogGDPR;

    /**
     * The checks run in order (empty email, empty password, then email format), so only the first
     * failing check shows a message, and the request is sent only when all three pass. Input made
     * only of whitespace counts as empty after trim.
     */
    @Override
    @OnClick(R.id.btn_save)
    public void onSingleClick(View view) {
        // Returns without checking or sending anything when checkDoubleclick returns true.
        if (super.checkDoubleclick()) {
            return;
        }
        if (editTextEmail.getText().toString().trim().length() == 0) {
            displayMessage(getString(R.string.enter_email));
        } else if (edittextPassword.getText().toString().trim().length() == 0) {
            displayMessage(getString(R.string.enter_password));
        } else {
            if (!Controller
                    .isEmailValid(editTextEmail.getText().toString().trim())) {
                displayMessage(getString(R.string.invalid_email));
            } else {
                progressDialog.show();
                cyvazoPresenterView.getDataPostBody(creatMap(), 1);
            }
        }
    }

    /**
     * Receives the presenter's results. It is handed to the presenter in onResume, so replies are
     * routed here only after that call.
     */
    CyvazoPresenterAbstract cyvazoPresenterAbstract = new CyvazoPresenterAbstract() {

        @Override
        public void loadingStarted() {

            removeProgressDialog();
            progressDialog.show();
        }

        @Override
        public void showKeyBeanData(LoginBeanNew lbn, int requestCode) {
            removeProgressDialog();
            // A server id of "1" means success. Any other id shows the server's description, or
            // the generic message when that description is empty.
            if (lbn.getIdServer().equalsIgnoreCase("1")) {
                // The session key, user id and entered credentials are stored here; onCreate
                // checks email_FC on a later launch and, when it is set, logs in again
                // automatically.
                Constants.parsingSeesionDataLoginBeanNew(lbn, editor);
                editor.putString("sessionKey", "" + lbn.getData().getSessionId()).commit();
                editor.putString("userId", "" + lbn.getData().getUserid()).commit();
                editor.putString("deviceID", "").commit();
                editor.putString("deviceName", "").commit();
                editor.putBoolean("mobile_box", false).commit();
                editor.putString("email_FC", "" + editTextEmail.getText().toString().trim()).commit();
                editor.putString("password_FC", "" + edittextPassword.getText().toString().trim()).commit();
                // The consent flag selects which stored flag and message apply: true uses
                // gdprData_1 with cookieMessage, and false uses gdprData_2 with gdprMessage. Each
                // flag defaults to true when it was never stored, so the dialog shows on the first
                // login. Once a flag is false, the screen restarts straight away.
                boolean userConcent = lbn.getData().getEnterpriseUser().getConfig().getUserConsent();
                if (userConcent) {
                    if (sharedPreferences.getBoolean("gdprData_1", true)) {
                        gdprComp(sharedPreferences.getString("cookieMessage", ""), userConcent);
                    } else {
                        restart();
                    }
                } else {
                    if (sharedPreferences.getBoolean("gdprData_2", true)) {
                        gdprComp(sharedPreferences.getString("gdprMessage", ""), userConcent);
                    } else {
                        restart();
                    }
                }

            } else {
                if (lbn.getDescriptionServer().length() != 0) {
                    displayMessage(lbn.getDescriptionServer());
                } else {
                    displayMessages();
                }
            }

        }

        // Every failure shows the same generic message, whatever its text or request code.
        @Override
        public void loadingFailed(String failMsg, int requestCode) {
            displayMessages();
        }

        // Handles the answer to the consent post sent from gdprComp. On success both gdprData
        // flags are set false, so later logins restart directly without a dialog. On failure the
        // flags stay as they were and the server description, or the generic message, is shown.
        @Override
        public void showConsentStatus(SummaryBean summaryBean, int requestCode) {
            removeProgressDialog();
            if (summaryBean.getIdServer().equalsIgnoreCase("1")) {
                editor.putBoolean("gdprData_2", false).commit();
                editor.putBoolean("gdprData_1", false).commit();
                restart();
            } else {
                if (summaryBean.getDescriptionServer().length() != 0) {
                    displayMessage(summaryBean.getDescriptionServer());
                } else {
                    displayMessages();
                }
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume; by then onCreate may already have sent the automatic login request.
        cyvazoPresenterView.setViewAbstract(cyvazoPresenterAbstract);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_box);
        // Built before any request, because both the save button and the automatic login below
        // show it. The user cannot cancel it, so it stays until a callback removes it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        editTextEmail.clearFocus();
        linearBack.setOnClickListener(view -> onBackPressed());
        // A failure in controller.clearPubnub is printed and ignored, so the screen still opens.
        try {
            controller.clearPubnub(getClass());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // email_FC is written after a successful login in showKeyBeanData. When it is present,
        // both fields are filled from preferences and the login is sent without a tap, and the
        // password is not checked for emptiness on this path.
        if (sharedPreferences.getString("email_FC", "").trim().length() != 0) {
            editTextEmail.setText(sharedPreferences.getString("email_FC", "").trim());
            edittextPassword.setText(sharedPreferences.getString("password_FC", "").trim());
            progressDialog.show();
            cyvazoPresenterView.getDataPostBody(creatMap(), 1);
        }
        terms1.setOnClickListener(v -> onClickListner());

        // Places the cursor after the last password character, which matters when the field was
        // filled from preferences; with an empty field the position is 0.
        int pos = edittextPassword.length();
        Editable etext = edittextPassword.getText();
        Selection.setSelection(etext, pos);


    }

    private void onClickListner() {
        callWebViewActivity("http://www.northwind.example/privacy-policy");
    }

    /**
     * Builds a fresh request on each call from the current field text. Email and password are sent
     * as typed, without the trim used by the checks and by the stored values.
     */
    Login creatMap() {
        Login login = new Login();
        login.setMode("MOBILE_CAPTURE");
        login.setPassword(edittextPassword.getText().toString());
        login.setDevice("AND");
        login.setEmailAddress(editTextEmail.getText().toString());
        login.setWebRegister(false);
        login.setForgotPassword(false);
        return login;
    }

    /**
     * Shows the consent dialog with the given message. With userConcent false, the button is
     * dimmed to 0.4 and posts consent only once the checkbox is ticked. With userConcent true, the
     * button reads OK and only sets gdprData_1 false before restarting. Any earlier dialog is
     * closed first so that two never stack.
     */
    private void gdprComp(String message, boolean userConcent) {
        if (alertDialogGDPR != null) {
            alertDialogGDPR.cancel();
            alertDialogGDPR.dismiss();
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ProLoginActivity.this);
        alertDialogBuilder.setCancelable(true);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_gdpr, null);
        Button button = (Button) view.findViewById(R.id.btn_next);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        TextView findingDevice = (TextView) view.findViewById(R.id.findingDevice);
        TextView checkbox_password = (TextView) view.findViewById(R.id.checkbox_password);
        findingDevice.setText(message);
        // A message containing "our users" shows the agreement line and centres the text; any
        // other message hides both the agreement line and the checkbox.
        if (message.contains("our users")) {
            try {
                findingDevice.setGravity(Gravity.CENTER);
            } catch (Exception e) {
                e.printStackTrace();
            }
            checkbox_password.setVisibility(View.VISIBLE);
        } else {
            checkbox_password.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
        }
        setColor(checkbox_password, "I agree to Northwind's Privacy Policy, Cookie Policy and Terms & Conditions.", getResources().getColor(R.color.background_blue));
        // The click has already toggled the box. setChecked restates the new state, and the button
        // alpha follows it: 1 when ticked, 0.4 when not.
        checkBox.setOnClickListener(v -> {
            if (checkBox.isChecked()) {
                checkBox.setChecked(true);
                button.setAlpha(1f);
            } else {
                checkBox.setChecked(false);
                button.setAlpha((float) 0.4);
            }

        });
        if (!userConcent) {
            checkBox.setChecked(false);
            button.setAlpha((float) 0.4);
        } else {
            button.setText("OK");
        }

        // The dialog is closed before the consent post so that only the progress dialog remains.
        // The answer arrives in showConsentStatus.
        button.setOnClickListener(v -> {
            if (checkDoubleclick()) {
                return;
            }
            if (!userConcent) {
                if (checkBox.isChecked()) {
                    if (alertDialogGDPR != null) {
                        alertDialogGDPR.cancel();
                        alertDialogGDPR.dismiss();
                    }
                    progressDialog.show();
                    ConsentStatus status = new ConsentStatus();
                    status.setConsentStatus(true);
                    cyvazoPresenterView.getDataPostBody_Headers(status, Constants.LOGIN_API_USER_CONSENT_SERVICE);
                } else {
                    Toast.makeText(mContext, "You must agree with the " + " Privacy Policy, Cookie Policy and Terms & Conditions ", Toast.LENGTH_LONG).show();
                }
            } else {
                editor.putBoolean("gdprData_1", false).commit();
                restart();
            }

        });
        alertDialogBuilder.setView(view);
        alertDialogGDPR = alertDialogBuilder.create();
        // Showing is skipped once the activity is destroyed, because this method runs from a
        // network callback that can come after the screen is gone.
        if (!isDestroyed()) {
            alertDialogGDPR.show();
            int width;
            if (!userConcent) {
                width = (int) (getResources().getDisplayMetrics().widthPixels);
            } else {
                width = (int) (getResources().getDisplayMetrics().widthPixels);
            }
            // The dialog takes 80% of the screen width, so a screen 1080 pixels wide gives 864,
            // and its height wraps the content; the window is sized after show.
            width = (int) (width * 0.8);
            alertDialogGDPR.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Three link spans open the web view: this one opens the privacy policy, normalLinkClickSpan1
     * the terms page, and normalLinkClickSpan3 the cookie page from the CookieURL preference, with
     * a fixed address as fallback.
     */
    protected final NoUnderlineClickableSpan normalLinkClickSpan2 = new NoUnderlineClickableSpan() {

        @Override
        public void onClick(View textView) {
            callWebViewActivity("http://www.northwind.example/privacy-policy");
        }
    };
    protected NoUnderlineClickableSpan normalLinkClickSpan1 = new NoUnderlineClickableSpan() {

        @Override
        public void onClick(View textView) {
            callWebViewActivity("http://www.northwind.example/terms-and-conditions");
        }
    };
    protected NoUnderlineClickableSpan normalLinkClickSpan3 = new NoUnderlineClickableSpan() {

        @Override
        public void onClick(View textView) {
            callWebViewActivity(sharedPreferences.getString("CookieURL", "http://www.northwind.example/cookie-policy"));
        }
    };

    /**
     * Colours each of the three phrases and turns it into a link. The span lengths are fixed to
     * match the phrases: 18 for "Terms & Conditions", 14 for "Privacy Policy" and 13 for "Cookie
     * Policy". In the agreement text, "Privacy Policy" starts at 23, so its spans cover 23 to 37.
     * Each phrase must appear in fulltext, because indexOf gives -1 for a missing one and setSpan
     * rejects that range.
     */
    private void setColor(TextView textView, String fulltext, int color) {
        textView.setText(fulltext, TextView.BufferType.SPANNABLE);
        // Reading the text back gives the Spannable buffer requested through BufferType.SPANNABLE,
        // and the spans are set on that buffer.
        Spannable str = ((Spannable) textView.getText());
        int i = fulltext.indexOf("Terms & Conditions");
        int j = fulltext.indexOf("Privacy Policy");
        int k = fulltext.indexOf("Cookie Policy");

        str.setSpan(new ForegroundColorSpan(color), i, i + 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(color), j, j + 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(color), k, k + 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        str.setSpan(normalLinkClickSpan1, i, i + 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(normalLinkClickSpan2, j, j + 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(normalLinkClickSpan3, k, k + 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the phrases
        // would be coloured but not clickable.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        str.setSpan(new UnderlineSpan(), 0, 0, 0);
        textView.setText(str);
    }

    /**
     * updateDrawState here only turns underlining off, so the link colour comes from the
     * ForegroundColorSpans and the default underline is dropped.
     */
    public abstract class NoUnderlineClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {

            ds.setUnderlineText(false);
        }
    }

    /**
     * Opens the in-app web view and passes the address under the extra key "url".
     */
    void callWebViewActivity(String url) {
        Intent intent = new Intent(mContext, WebViewActivityUI.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Destroys the presenter after the base class has run its own cleanup.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cyvazoPresenterView.destroy();
    }
}
