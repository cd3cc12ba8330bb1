/*
 * Lets a signed-in YouTube user edit the default title, description and privacy level kept in
 * shared preferences, or disconnect the account. onCreate fills the spinner and fields from stored
 * values. updateUIYoutubeDetails, also run from onStart and onRestart, shows the stored account
 * name and picture, or closes the screen when no token is stored. Every bound click reaches
 * onSingleClick, which saves, disconnects after confirmation, or closes; sharedPreferences, editor
 * and picasso come from BaseActivity.
 */
package com.calrinia.youtube_settings;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.adapter.SpinnerAdapter;
import com.obtevo.HelveticaTextView;
import com.cyvazo.pro.R;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.calrinia.base.BaseActivity;
import com.utils.Constants;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class YoutubeSettingsActivity extends BaseActivity {


    @BindView(R.id.profile_Image_Facebook)
    ImageView profileImageview;

    @BindView(R.id.loginTextViewFacebook)
    HelveticaTextView loginTextViewFacebook;


    @BindView(R.id.editTextTitle)
    MaterialEditText editTextTitle;

    @BindView(R.id.editTextDescription)
    MaterialEditText editTextDescription;


    @BindView(R.id.planets_spinner_youTub)
    Spinner spinner;


    /**
     * Spinner labels; a spinner position indexes this array and both icon arrays, so all three
     * must keep the same order and length.
     */
    private String[] textArray;
    private Integer[] imageArray;
    private Integer[] imageArrayColors;
    /**
     * Set at the end of onCreate: true when GoogleToken_FC is missing, empty or the text "null" in
     * any case; onSingleClick reads it to choose between the disconnect prompt and closing.
     */
    private boolean isValidUser = false;


    @OnClick({R.id.backButton, R.id.back, R.id.profile_Image_Facebook, R.id.loginTextViewFacebook, R.id.accountDisconnect, R.id.done})
    @Override
    protected void onSingleClick(View v) {

        switch (v.getId()) {

            // The three account views fall through to one branch: with a stored token the
            // confirmation dialog appears, otherwise the screen just closes.
            case R.id.accountDisconnect:

            case R.id.loginTextViewFacebook:

            case R.id.profile_Image_Facebook:
                if (!isValidUser) {
                    showBluettothAndroid(getString(R.string.logout_youtube));
                } else {
                    finish();
                }

                break;

            case R.id.backButton:

            case R.id.back:
                finish();
                break;


            case R.id.done:

                // Both the position and its label are saved, e.g. position 2 stores the label at
                // textArray[2] under youtube_privacy; title and description are trimmed first.
                editor.putInt("yt_privacy_pos", spinner.getSelectedItemPosition()).commit();
                editor.putString("youtube_title", "" + editTextTitle.getText().toString().trim());
                editor.putString("youtube_desc", "" + editTextDescription.getText().toString().trim());
                editor.putString("youtube_privacy", textArray[spinner.getSelectedItemPosition()]);
                editor.commit();

                displayMessage(getString(R.string.successfullysavedsettings));

                finish();

                break;


        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_settings);


        // Order is public, unlisted, private; position 0 is restored when yt_privacy_pos was never
        // saved.
        textArray = new String[]{getResources().getString(R.string.publicString), getResources().getString(R.string.inlisted), getResources().getString(R.string.privateString)};
        imageArray = new Integer[]{R.drawable.shape_fb_public_svg, R.drawable.shape_fb_unlisted_svg, R.drawable.shape_fb_private_svg};

        imageArrayColors = new Integer[]{R.drawable.shape_fb_public_blue_svg, R.drawable.shape_fb_unlisted_blue_svg, R.drawable.shape_fb_private_blue_svg};


        SpinnerAdapter mCustomAdapter = new SpinnerAdapter(this, textArray, imageArray);
        spinner.setAdapter(mCustomAdapter);

        Drawable backgroundStatesColors = VectorDrawableCompat.create(getResources(), R.drawable.rect_with_drop_down_svg, null);

        spinner.setBackground(backgroundStatesColors);
        editTextTitle.setText(sharedPreferences.getString("youtube_title", ""));
        editTextDescription.setText(sharedPreferences.getString("youtube_desc", ""));


        editTextDescription.setSelection(editTextDescription.getText().length());
        editTextTitle.setSelection(editTextTitle.getText().length());

        // The listener is attached before the saved position is applied so the restored choice
        // gets the highlight color and icon.
        spinner.setOnItemSelectedListener(onItemSelectedListener);
        spinner.setSelection(sharedPreferences.getInt("yt_privacy_pos", 0));


        updateUIYoutubeDetails();

        // A missing key reads back as "null", so an absent token counts the same as an empty one.
        isValidUser = sharedPreferences.getString("GoogleToken_FC", "null").equalsIgnoreCase("null") || sharedPreferences.getString("GoogleToken_FC", "null").equalsIgnoreCase("");


    }

    /**
     * Recolors the view of the newly selected row: label in the primary color, icon swapped for
     * the imageArrayColors entry at the same position.
     */
    private final AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parentView, View view, int position, long id) {


            HelveticaTextView spinnerTextView = view.findViewById(R.id.spinnerTextView);
            spinnerTextView.setTextColor(getResources().getColor(R.color.primary));
            ImageView spinnerImages = view.findViewById(R.id.spinnerImages);
            spinnerImages.setImageResource(imageArrayColors[position]);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parentView) {
        }

    };


    /**
     * On yes the shared editor goes to Constants.resetYouTubeLogout, result code 234 is set for
     * the caller and the screen closes; on no only the dialog closes.
     */
    private void showBluettothAndroid(String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.alert));
        dialog.setMessage(message);
        dialog.setPositiveButton(getString(R.string.yes), (dialogInterface, which) -> {


            Constants.resetYouTubeLogout(editor);
            dialogInterface.dismiss();
            setResult(234);

            finish();
        });
        dialog.setNegativeButton(getString(R.string.no), (dialogInterface, which) -> {
            dialogInterface.dismiss();
        });

        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();

        updateUIYoutubeDetails();
    }

    /*
     *  Event Bus callback
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JSONObject response) {

        // Any JSONObject posted on the event bus is passed to Constants.showFirmwareUpdate with
        // this activity.
        runOnUiThread(() -> Constants.showFirmwareUpdate(this, response));

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        updateUIYoutubeDetails();
    }


    /**
     * With a token, the name falls back to "Null" when unset, and picasso loads the picture only
     * when GoogleUserPic_FC is neither empty nor "null"; otherwise the default icon is set as
     * background.
     */
    private void updateUIYoutubeDetails() {

        if (!sharedPreferences.getString("GoogleToken_FC", "null").equalsIgnoreCase("null") && !sharedPreferences.getString("GoogleToken_FC", "null").equalsIgnoreCase("")) {

            loginTextViewFacebook.setText(sharedPreferences.getString("GoogleUserName_FC", "Null"));
            profileImageview.setVisibility(View.VISIBLE);

            if (!sharedPreferences.getString("GoogleUserPic_FC", "null").equalsIgnoreCase("null") && !sharedPreferences.getString("GoogleUserPic_FC", "null").equalsIgnoreCase("")) {

                picasso.load(sharedPreferences.getString("GoogleUserPic_FC", "Null")).into(profileImageview);

            } else {
                profileImageview.setBackground(VectorDrawableCompat.create(getResources(), R.drawable.default_user_icon_svg, null));
            }

        } else {
            // Without a usable token the screen closes instead of showing an empty account header.
            finish();
        }

    }


}
