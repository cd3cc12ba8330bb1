/*
 * Lets the user edit two stored settings, the "periscope_title" text and the "periscope_tweet"
 * flag, and shows the stored account held under the "tw_" keys in sharedPreferences. onCreate
 * fills the views from those preferences and then calls setFacebookUI, which runs logoutFB and
 * finishes at once if no "tw_twitter_id" is stored. The "done" click writes both settings, sets
 * RESULT_OK and finishes. Clicks on the account views open a yes/no dialog, and "yes" runs
 * logoutFB, which clears the stored account data and the cache directory before finishing. A true
 * "live" extra hides the disconnect view and stops the dialog from opening.
 */
package com.calrinia.twitter_settings;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.obtevo.HelveticaTextView;
import com.cyvazo.pro.R;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.calrinia.base.BaseActivity;
import com.utils.Constants;
import com.utils.ExtendedDataHolder;
import com.utils.YuppLog;

import java.io.File;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TwitterSettingsActivity extends BaseActivity {
    /**
     * Read from the "live" intent extra in onCreate; while true, the disconnect view is hidden and
     * the account views never open the logout dialog.
     */
    private boolean isLive = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ExtendedDataHolder extendedDataHolder) {
    }

    @BindView(R.id.editTextTitle)
    MaterialEditText editTextTitle_eventName;

    @BindView(R.id.profile_Image_Facebook)
    ImageView profileImageview;

    @BindView(R.id.loginTextViewFacebook)
    HelveticaTextView loginTextViewFacebook;

    @BindView(R.id.accountDisconnect)
    HelveticaTextView accountDisconnect;

    @BindView(R.id.checkBoxTweet)
    CheckBox checkBoxIstweet;


    /**
     * Four views share the logout path: the dialog opens only when an account id is stored and
     * isLive is false, otherwise the click does nothing.
     */
    @Override
    @OnClick({R.id.back, R.id.backButton, R.id.done, R.id.headingTextView, R.id.profile_Image_Facebook, R.id.loginTextViewFacebook, R.id.accountDisconnect})
    protected void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.accountDisconnect:
            case R.id.headingTextView:
            case R.id.loginTextViewFacebook:
            case R.id.profile_Image_Facebook:
                // The empty-string default means a missing key counts the same as no account.
                if (sharedPreferences.getString("tw_twitter_id", "").length() != 0) {
                    if (!isLive) {
                        showBluettothAndroid(getString(R.string.logout_periscope));
                    }
                }
                break;
            case R.id.done:
                // The title is trimmed before saving, so a title of only spaces is stored as an
                // empty string.
                editor.putString("periscope_title", "" + editTextTitle_eventName.getText().toString().trim());
                editor.putBoolean("periscope_tweet", checkBoxIstweet.isChecked());
                // commit writes synchronously, so both values are saved before setResult and
                // finish run.
                editor.commit();
                setResult(RESULT_OK);
                displayMessage(getString(R.string.successfullysavedsettings));
                finish();
                break;
            case R.id.back:
            case R.id.backButton:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller.clearCookies(this);
        setContentView(R.layout.activity_twitter_settings);
        // A missing title shows as an empty field.
        editTextTitle_eventName.setText(sharedPreferences.getString("periscope_title", ""));
        // The default icon is set first, and setFacebookUI may replace it with the stored picture.
        profileImageview.setBackground(VectorDrawableCompat.create(getResources(), R.drawable.default_user_icon_svg, null));
        // When no account id is stored, this call already runs logoutFB and finish, yet the rest
        // of onCreate still runs on the finishing activity.
        setFacebookUI();
        Bundle bn = getIntent().getExtras();
        // isLive keeps its false default when there are no extras or no "live" key, and the catch
        // also falls back to false.
        if (bn != null && bn.containsKey("live")) {
            try {
                isLive = Objects.requireNonNull(bn).getBoolean("live", false);
            } catch (final Exception e) {
                isLive = false;
            }
        }
        if (isLive)
            accountDisconnect.setVisibility(View.GONE);

        checkBoxIstweet.setChecked(sharedPreferences.getBoolean("periscope_tweet", false));

        final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides any soft keyboard shown for the title field's window when the screen opens.
        Objects.requireNonNull(inputMethodManager).hideSoftInputFromWindow(editTextTitle_eventName.getWindowToken(), 0);


    }


    /**
     * Shared logout path. Constants.resetDataTwitter updates the editor, commit saves it, and
     * result code 4444 (not RESULT_OK) is returned to the caller before the cache is cleared and
     * the activity finishes.
     */
    private void logoutFB() {
        Constants.resetDataTwitter(editor);
        editor.commit();
        setResult(4444);
        progressDialog.dismiss();
        // Logs the id as it reads after the reset and commit.
        YuppLog.dataError("tw_id", "$$$$$$ " + sharedPreferences.getString("tw_twitter_id", ""));
        deleteCache(this);
        finish();
    }

    /**
     * Any exception from reading or deleting the cache directory is swallowed, so logoutFB still
     * reaches finish.
     */
    private void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first and returns whether everything was removed. Each child is deleted before
     * its parent, and the walk stops at the first failure and returns false. Example: a dir
     * holding file a and an empty subdir b deletes a, then b, then dir, and returns true. A null
     * path, or one that is neither a file nor a directory, returns false.
     */
    private boolean deleteDir(File dir) {

        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String aChildren : children) {
                boolean success = deleteDir(new File(dir, aChildren));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Confirmation dialog: "yes" dismisses it and then runs logoutFB, and "no" only dismisses it.
     */
    private void showBluettothAndroid(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this); // Alert Dialog instance
        builder.setTitle(getString(R.string.alert));
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> {
            dialog.dismiss();
            logoutFB();
        });
        builder.setNegativeButton(getString(R.string.no), (dialog, which) -> dialog.dismiss());
        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Fills the account views from the stored display name and picture, or logs out at once when
     * no account id is stored.
     */
    private void setFacebookUI() {
        YuppLog.dataError("TAG", "tw_twitter_id");
        if (sharedPreferences.getString("tw_twitter_id", "").length() != 0) {
            loginTextViewFacebook.setText(sharedPreferences.getString("tw_display_name", ""));
            profileImageview.setVisibility(View.VISIBLE);
            String pic = sharedPreferences.getString("tw_pic", "");
            // An empty stored picture keeps the default vector icon, and any other value is handed
            // to picasso to load into the image view.
            if (pic.length() == 0)
                profileImageview.setBackground(VectorDrawableCompat.create(getResources(), R.drawable.default_user_icon_svg, null));
            else
                picasso.load(pic).into(profileImageview);
        } else {
            logoutFB();
        }


    }

}
