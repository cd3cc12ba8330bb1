/*
 * Lets the user edit the title, description and privacy level used for Facebook posting, shows the
 * signed-in profile, and offers a logout. onCreate fills the fields from sharedPreferences, wires
 * the privacy spinner and registers a login callback. A successful login sends a Graph request for
 * /me/accounts, and onCompleted turns the reply into pagesListView. The done button writes the
 * fields, the privacy index and, once pages have loaded, the chosen page's id and token, then
 * finishes with RESULT_OK. Logging out resets the page and text keys and finishes with result code
 * 234, and the screen also closes at start when no profile is current.
 */
package com.calrinia.fb_settings;

import android.app.AlertDialog;
import android.content.Intent;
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
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.ProfilePictureView;
import com.cyvazo.Page;
import com.cyvazo.pro.R;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.calrinia.base.BaseActivity;
import com.utils.Constants;
import com.utils.ExtendedDataHolder;
import com.utils.YuppLog;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses editor, sharedPreferences, progressDialog, callbackManager and displayMessage from
 * BaseActivity, which this class reads but never assigns.
 */
public class FacebookSettingsActivity extends BaseActivity {


  @BindView(R.id.editTextDescription)
  MaterialEditText editTextDescription;
  @BindView(R.id.editTextTitle_eventName)
  MaterialEditText editTextTitle_eventName;


  @BindView(R.id.profile_Image_Facebook)
  ProfilePictureView profileImageview;

  private ProfileTracker profileTracker;

  @BindView(R.id.loginTextViewFacebook)
  HelveticaTextView loginTextViewFacebook;


  @BindView(R.id.planets_spinner1)
  Spinner spinner;

  /**
   * The spinner index selects the label saved here, so textArray, imageArray and imageArrayColors
   * must keep the same order and the same length of four.
   */
  private final String[] textArray = {"Public", "Friends", "Friends of Friends", "Only Me"};

  private final Integer[] imageArray = {
          R.drawable.shape_fb_public_svg,
          R.drawable.shape_fb_friends_svg,
          R.drawable.shape_fb_friends_of_friends,
          R.drawable.shape_fb_private_svg,
  };


  private AccessTokenTracker accessTokenTracker;
  /**
   * Icons for the selected row, indexed by the same spinner position as imageArray.
   */
  private final Integer[] imageArrayColors = {
          R.drawable.shape_fb_public_blue_svg,
          R.drawable.shape_fb_friends_blue_svg,
          R.drawable.shape_fb_friends_of_friends_blue,
          R.drawable.shape_fb_private_blue_svg,
  };

  /**
   * Receives LoginManager results once onCreate registers it and onActivityResult forwards
   * activity results to callbackManager.
   */
  private final FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
    @Override
    public void onSuccess(LoginResult loginResult) {
      // A successful login goes straight on to loading the pages the account manages.
      getFacebookPages();
    }

    @Override
    public void onCancel() {
      YuppLog.dataError("TAG", "LoginManager onCancel");
      // The message and the dialog change are posted to the UI thread.
      runOnUiThread(() -> {
        displayMessage(getString(R.string.logincancel));
        progressDialog.dismiss();

      });
    }

    @Override
    public void onError(FacebookException exception) {
      YuppLog.dataError("TAG", "LoginManager onError");
      progressDialog.dismiss();
      String message = exception.getMessage();
      // An error whose message mentions a different Facebook account, in any letter case, triggers
      // logoutFB, which finishes the activity; the message is shown for every error.
      if (message.toLowerCase().contains("different facebook".toLowerCase())) {
        progressDialog.show();
        logoutFB();
      }
      displayMessage("Exception : " + exception.getMessage());
    }
  };
  /**
   * Spinner index of the chosen privacy level, updated by onItemSelected and saved as
   * fb_privacy_pos.
   */
  private int position = 0;
  /**
   * Index into pagesListView of the page saved on done; at its start value 0 it picks the "My
   * Profile" entry that onCompleted puts first.
   */
  private int positionPage = 0;

  /**
   * Filled by onCompleted after a login and empty until then.
   */
  private final ArrayList<Page> pagesListView = new ArrayList<>();

  @OnClick({R.id.accountDisconnect, R.id.loginTextViewFacebook,
            R.id.back, R.id.backButton, R.id.done,
            R.id.profile_Image_Facebook, R.id.headingTextView})
  @Override
  protected void onSingleClick(View v) {
    switch (v.getId()) {

      case R.id.done:
        editor.putString("facebook_title", "" + editTextTitle_eventName.getText().toString().trim());
        editor.putString("facebook_desc", "" + editTextDescription.getText().toString().trim());
        editor.putString("facebook_privacy", textArray[position]);
        // This commit stores the title, description and privacy, and the page keys follow in the
        // second commit below.
        editor.putInt("fb_privacy_pos", position).commit();

        // Page keys are written only when pages have loaded, so saving before the Graph reply
        // keeps the previously stored page.
        if (pagesListView.size() != 0) {
          editor.putString("f_page_id", "" + pagesListView.get(positionPage).getId());
          editor.putString("f_page_token", "" + pagesListView.get(positionPage).getAccess_token());

        }
        editor.commit();
        displayMessage(getString(R.string.successfullysavedsettings));
        // -1 is Activity.RESULT_OK and tells the caller the settings were saved; logoutFB uses 234
        // instead.
        setResult(-1);
        finish();
        break;
      case R.id.loginTextViewFacebook:
      case R.id.accountDisconnect:
      case R.id.headingTextView:
      case R.id.profile_Image_Facebook:
      case R.id.profileImageFacebook:
        clickListenerFacebook();

        break;
      case R.id.back:
      case R.id.backButton:
        finish();
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    // Forwarding is what delivers the login outcome to facebookCallback; without it none of its
    // methods run.
    if (callbackManager != null) {
      callbackManager.onActivityResult(requestCode, resultCode, data);
    }
    super.onActivityResult(requestCode, resultCode, data);


  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ExtendedDataHolder object) {

  }

  /**
   * Only a signed-in profile gets the logout prompt, and with none the click does nothing.
   */
  private void clickListenerFacebook() {

    if ((Profile.getCurrentProfile() != null)) {
      showBluettothAndroid();
    }
  }

  /**
   * Resets the page to the profile timeline ("myprofile") and clears the text, then logs out.
   * Privacy settings are kept. The commit comes before finish() so the caller reads the cleared
   * values.
   */
  private void logoutFB() {
    editor.putString("f_page_id", "myprofile");
    editor.putString("f_page_token", "");
    editor.putString("facebook_title", "");
    editor.putString("facebook_desc", "");
    editor.commit();
    LoginManager.getInstance().logOut();
    // 234 is a separate result code, so the caller can tell a logout apart from a save (-1).
    setResult(234);
    progressDialog.dismiss();
    finish();
  }

  /**
   * Asks for confirmation before logging out, and the No button only closes the dialog.
   */
  private void showBluettothAndroid() {

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(getString(R.string.alert));
    builder.setMessage(getString(R.string.logout_facebook));


    builder.setPositiveButton(getString(R.string.yes), (dialog, id) -> {
      progressDialog.show();
      AccessToken accessToken = AccessToken.getCurrentAccessToken();
      // Without an access token there is nothing to log out, so the screen closes with no settings
      // changed.
      if (accessToken == null) {
        progressDialog.dismiss();
        finish();
      } else {

        logoutFB();
      }


    });

    builder.setNegativeButton(getString(R.string.no), (dialog, id) -> dialog.dismiss());

    AlertDialog alert = builder.create();
    alert.show();
  }

  /**
   * Shows the current profile's name and picture; with no current profile the activity finishes,
   * so the screen stays open only while signed in.
   */
  private void setFacebookUI() {
    YuppLog.dataError("TAG", "setFacebookUI");
    Profile profile = Profile.getCurrentProfile();

    if (profile != null) {
      loginTextViewFacebook.setText(profile.getFirstName() + " " + profile.getLastName());
      profileImageview.setVisibility(View.VISIBLE);
      // Without an id, the picture view keeps the default user icon set as its background.
      if (profile.getId() != null)
        profileImageview.setProfileId(profile.getId());
      else {
        profileImageview.setBackground(VectorDrawableCompat.create(getResources(), R.drawable.default_user_icon_svg, null));

      }
    } else {
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_facebook_settings);
    // Rows are built from textArray and imageArray in step, position by position.
    SpinnerAdapter adapter = new SpinnerAdapter(this, textArray, imageArray);
    spinner.setAdapter(adapter);
    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.rect_with_drop_down_svg, null);
    spinner.setBackground(vectorDrawableCompat);
    editTextDescription.setText(sharedPreferences.getString("facebook_desc", ""));
    editTextTitle_eventName.setText(sharedPreferences.getString("facebook_title", ""));
    profileImageview.setBackground(VectorDrawableCompat.create(getResources(), R.drawable.default_user_icon_svg, null));

    setFacebookUI();
    // The listener is attached before setSelection so that the restored index passes through
    // onItemSelected and ends up in position.
    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        FacebookSettingsActivity.this.position = position;
        // The selected row's text is tinted with the primary color and its icon is swapped for the
        // blue variant at the same index, so index 1 shows shape_fb_friends_blue_svg.
        HelveticaTextView helveticaTextView = view.findViewById(R.id.spinnerTextView);
        helveticaTextView.setTextColor(FacebookSettingsActivity.this.getResources().getColor(R.color.primary));
        ImageView imageView = view.findViewById(R.id.spinnerImages);
        imageView.setImageResource(imageArrayColors[position]);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });
    spinner.setSelection(sharedPreferences.getInt("fb_privacy_pos", 0));
    // This registration pairs with the forwarding in onActivityResult.
    LoginManager.getInstance().registerCallback(callbackManager, facebookCallback);
    // Creates the trackers that onDestroy stops, so onDestroy depends on this having run.
    trackingFacebook();
  }

  private void getFacebookPages() {
    AccessToken accessToken = AccessToken.getCurrentAccessToken();
    // Requests the account's pages from the Graph API with the current token, and the reply
    // arrives later in onCompleted.
    GraphRequest request = new GraphRequest(accessToken, "/me/accounts", null,
            HttpMethod.GET, this::onCompleted);
    request.executeAsync();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    profileTracker.stopTracking();
    accessTokenTracker.stopTracking();
  }

  private void trackingFacebook() {
    profileTracker = new ProfileTracker() {
      @Override
      protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
        // A null old or new profile throws in these log lines, and the catch swallows it so
        // tracking continues.
        try {
          YuppLog.dataError("TAG", "oldProfile" + oldProfile.getFirstName());
          YuppLog.dataError("TAG", "currentProfile" + currentProfile.getFirstName());


        } catch (Exception ignored) {
        }


      }
    };
    accessTokenTracker = new
            AccessTokenTracker() {
              @Override
              protected void onCurrentAccessTokenChanged(
                      AccessToken oldAccessToken,
                      AccessToken currentAccessToken) {
                try {
                  YuppLog.dataError("TAG", "oldAccessToken" + oldAccessToken);
                  YuppLog.dataError("TAG", "currentAccessToken" + currentAccessToken);
                  AccessToken.getCurrentAccessToken();
                  // Makes the tracker's reported new token the SDK's current token.
                  AccessToken.setCurrentAccessToken(currentAccessToken);
                } catch (Exception ignored) {
                }


              }
            };

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  @Override
  public void onEvent(JSONObject switchState) {
    // Passes the event's JSON to Constants.showFirmwareUpdate, run on the UI thread.
    runOnUiThread(() -> Constants.showFirmwareUpdate(FacebookSettingsActivity.this, switchState));
  }

  private void onCompleted(GraphResponse response) {
    // With no JSON body, no "data" array or an empty one, the page list stays unchanged.
    if (response.getJSONObject() == null) {
      return;
    }
    JSONArray datas = new JSONArray();
    try {
      datas = response.getJSONObject().getJSONArray("data");
    } catch (JSONException ignored) {
    }
    if (datas.length() == 0) {
      return;
    } else {
      // A "My Profile" entry with id "myprofile", the same id that logoutFB restores, always goes
      // first, so a reply with two pages in data gives three entries.
      Page page1 = new Page();
      page1.setName("My Profile");
      page1.setId("myprofile");
      pagesListView.add(page1);

      for (int i = 0; i < datas.length(); i++) {
        Page page;
        page = new Page();
        JSONObject data = null;
        try {
          data = datas.getJSONObject(i);
        } catch (JSONException ignored) {
        }
        // An entry that cannot be read as a JSON object ends parsing, and the pages added before
        // it stay in the list.
        if (data == null) {
          return;
        }
        // Missing fields become empty strings instead of failing.
        page.setAccess_token(data.optString("access_token", ""));
        page.setCategory(data.optString("category", ""));
        page.setName(data.optString("name", ""));
        page.setId(data.optString("id", ""));
        JSONArray perms = new JSONArray();
        try {
          perms = datas.getJSONObject(i).getJSONArray("perms");
        } catch (JSONException ignored) {
        }
        // Only a non-empty perms array is copied, and any entry that cannot be read as a string
        // stays null in permsArray.
        if (perms.length() == 0) {
        } else {
          String[] permsArray = new String[perms.length()];
          for (int j = 0; j < perms.length(); j++) {
            try {
              permsArray[j] = perms.getString(j);
            } catch (JSONException ignored) {
            }
          }
          try {
            page.setPerms(permsArray);
          } catch (Exception ignored) {
          }
        }
        pagesListView.add(page);
      }


    }
  }
}
