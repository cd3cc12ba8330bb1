/*
 * Lets the user choose between posting to their Facebook timeline or to one of their pages, then
 * opens StartLiveDetailsActivity. Choosing the second option in the first spinner checks the
 * token's permissions and starts a Facebook login if manage_pages or publish_pages is missing. It
 * then sends a Graph request to /me/accounts, and the result fills pagesListView and the second
 * spinner on the UI thread. The choice is saved in preferences as f_page_id, f_page_token and
 * f_page_name, where "myprofile" marks the timeline. onResume and some login errors call
 * cleanFacebook, which resets that choice, logs out and closes the screen when there is no profile
 * or no valid token.
 */
package com.calrinia.fb_pages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.adapter.SpinnerTextAdapter;
import com.adapter.TypeAdapterData;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.cyvazo.Page;
import com.cyvazo.pro.R;
import com.calrinia.base.BaseActivity;
import com.calrinia.events.eventsbean_new.EventPostBean;
import com.calrinia.launcher.session.BrandingDetails;
import com.calrinia.startlive.youtube.ui.StartLiveDetailsActivity;
import com.calrinia.youtube_events.YoutubeEventsActivity;
import com.utils.Constants;
import com.utils.ExtendedDataHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookPagesActivity extends BaseActivity
{
    
    @BindView(R.id.spinnerTimeLinePages)
    Spinner spinnerTimeLine_Pages;
    
    @BindView(R.id.spinnerPages)
    Spinner spinnerPages;
    @BindView(R.id.textView_facebook_page)
    TextView textView;
    private SpinnerTextAdapter timeLinePage;
    /**
     * This is the list behind pagesAdapter. It is cleared and refilled in place, so the adapter
     * keeps the same reference and needs only notifyDataSetChanged.
     */
    private final ArrayList<Page> pagesListView = new ArrayList<>();
    private TypeAdapterData pagesAdapter;
    /**
     * Success lists pages with the token the login returned. A cancel waits 2
     * s, then lists pages with whatever token exists.
     */
    private final FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>()
    {
        @Override
        public void onSuccess(
                LoginResult loginResult)
        {
            getFacebookPagesList();
        }
        
        @Override
        public void onCancel()
        {
            handler.postDelayed(() -> getFacebookPagesList(), 2000);
        }
        
        @Override
        public void onError(
                FacebookException error)
        {
            // The message is matched without regard to case. This branch logs out and closes the
            // screen but leaves the saved page choice as it is.
            if (error.getMessage().toLowerCase().contains("different facebook".toLowerCase()))
            {
                LoginManager.getInstance().logOut();
                finish();
            }else
            if (Profile.getCurrentProfile() != null)
            {
                if (AccessToken.getCurrentAccessToken() == null)
                {
                    cleanFacebook();
                }else if(AccessToken.getCurrentAccessToken().isExpired()){
                    cleanFacebook();
                }else{
                    displayMessage("Exception : "+error.getMessage());
                }
            }else
                {
                cleanFacebook();
            }
        }
    };
    
    /**
     * Starts as an empty bean. gotoLivePages replaces it with the "bean" extra only when
     * isUserType is set.
     */
    EventPostBean eventPostBean=new EventPostBean();
    BrandingDetails brandingDetails=null;

    @OnClick({R.id.btn_next, R.id.imageView_back})
    @Override
    protected void onSingleClick(View view)
    {
        switch (view.getId())
        {
            // Cases: no pages loaded with Pages chosen shows a prompt to create pages, and with
            // Timeline chosen it goes on with whatever choice was saved before. When pages are
            // loaded and one is selected, position 1 saves that page's id, token and name, and
            // position 0 saves "myprofile" with an empty name and token.
            case R.id.btn_next:
            
                // When no pages are loaded, nothing is written to preferences, so an earlier saved
                // choice stays in force.
                if (pagesListView.size() == 0)
                {
                    if (spinnerTimeLine_Pages.getSelectedItemPosition() == 1)
                        displayMessage(getString(R.string.create_fb_pages));
                    else
                        gotoLivePages();
                }else if (spinnerPages.getSelectedItemPosition() != -1)
                {
                    if (spinnerTimeLine_Pages.getSelectedItemPosition() == 1)
                    {
                        // The spinner position is used directly as an index into pagesListView,
                        // because the adapter is built over that same list.
                        int i = spinnerPages.getSelectedItemPosition();

                        // Concatenating with "" turns a null getter result into the text "null"
                        // instead of storing null.
                        editor.putString("f_page_id", ""+pagesListView.get(i).getId());
                        editor.putString("f_page_token", ""+pagesListView.get(i).getAccess_token());
                        editor.putString("f_page_name", ""+pagesListView.get(i).getName());
                        editor.commit();
                        gotoLivePages();
                    }else
                        {
                        editor.putString("f_page_id", "myprofile");
                        editor.putString("f_page_name", "");
                        editor.putString("f_page_token", "");
                        editor.commit();
                        gotoLivePages();
                    }
                }else if (spinnerTimeLine_Pages.getSelectedItemPosition() == 1)
                    displayMessage(getString(R.string.create_fb_pages));
                else
                {
                    gotoLivePages();
                }
                break;
    
            case R.id.imageView_back:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook_pages);

            // Position 1 is the pages option, and every position check in this class depends on
            // this order.
            String[] options = new String[2];
            options[0] = getString(R.string.timeline);
            options[1] = getString(R.string.pages);
            timeLinePage = new SpinnerTextAdapter(this, options);
            
            spinnerTimeLine_Pages.setAdapter(timeLinePage);
            pagesAdapter    = new TypeAdapterData(pagesListView, this);
            spinnerPages.setAdapter(pagesAdapter);
            
            
            spinnerTimeLine_Pages.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(
                        AdapterView<?> parent,
                        View view,
                        int position,
                        long id)
                {
                    // Pages are fetched only while the list is empty. Later selections just show
                    // the cached list again.
                    if (position == 1)
                    {
                        if (pagesListView.size() == 0)
                        {
                            displayMessage(getString(R.string.loadingpages));
                            
                            getFacebookPages();
                        }else
                            {
                            pagesAdapter.notifyDataSetChanged();
                            spinnerPages.setVisibility(View.VISIBLE);
                            textView.setVisibility(View.VISIBLE);
                        }
                    }else
                        {
                        pagesAdapter.notifyDataSetChanged();
                        spinnerPages.setVisibility(View.GONE);
                        textView.setVisibility(View.GONE);
                    }
                }
                
                @Override
                public void onNothingSelected(
                        AdapterView<?> parent) {
                
                }
            });
            
            // Both page views stay hidden until pages load or the pages option is chosen.
            spinnerPages.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            // This must be registered before any login starts, so that onActivityResult can pass
            // the result through callbackManager to facebookCallback.
            LoginManager.getInstance().registerCallback(callbackManager, facebookCallback);
            
            // If a page was saved before, selecting position 1 fires onItemSelected, which loads
            // the pages. parseFacebookResponse then preselects the saved page. The default
            // "myprofile" keeps the timeline.
            if(!sharedPreferences.getString("f_page_id", "myprofile").equalsIgnoreCase("myprofile"))
            {
                spinnerTimeLine_Pages.setSelection(1);
            }
        
    }
    /**
     * Shows the session-expired message, logs out, resets the saved choice to the timeline and
     * closes the screen.
     */
    private void cleanFacebook()
    {
            displayMessage(getString(R.string.fb_Session_expire));
            LoginManager.getInstance().logOut();

            editor.putString("f_page_id", "myprofile");
            editor.putString("f_page_name", "");
            editor.putString("f_page_token", "");
            editor.commit();

            finish();
    }

    @Override
    protected void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data)
    {
        // LoginManager needs the result forwarded here to deliver it to facebookCallback.
        if (callbackManager != null)
        {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
   private boolean manage_pages(){
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // True only when a token exists and it lists the manage_pages permission among its granted
        // ones.
        return  (accessToken != null && accessToken.getPermissions().contains("manage_pages"));

   }
    private boolean PUBLISH_PAGES(){
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return  (accessToken != null && accessToken.getPermissions().contains("publish_pages"));

    }
    /**
     * If either permission is missing, both are requested together. facebookCallback.onSuccess
     * then lists the pages.
     */
    private void getFacebookPages()
    {
        // If either permission is missing, one login requests both. Only a token that holds both
        // goes straight to the Graph request.
        if(!manage_pages())
            LoginManager.getInstance().logInWithPublishPermissions(this, Arrays.asList("manage_pages", "publish_pages"));
        else if(!PUBLISH_PAGES())
            LoginManager.getInstance().logInWithPublishPermissions(this, Arrays.asList("manage_pages", "publish_pages"));
        else
            getFacebookPagesList();
    }

    private void getFacebookPagesList()
    {
        // Uses the current token. A response with no JSON body is dropped, so the spinner keeps
        // its earlier state. Parsing runs on the UI thread because it changes the adapter and
        // views.
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/accounts", null, HttpMethod.GET, response ->
        {
            if(response.getJSONObject() == null) {
                return;
            }
            runOnUiThread(() -> parseFacebookResponse(response));
        }).executeAsync();
    }

    private void parseFacebookResponse(final GraphResponse response)
    {
        JSONArray jsonArray = response.getJSONObject().optJSONArray("data");
        // An empty result hides the page views but does not clear pagesListView, so any earlier
        // list stays in memory.
        if(jsonArray.length() == 0)
        {
            pagesAdapter.notifyDataSetChanged();
            textView.setVisibility(View.GONE);
            spinnerPages.setVisibility(View.GONE);
            return;
        }else{
            // The old entries are cleared only once a non-empty result has arrived.
            pagesListView.clear();
            for(int i = 0; i < jsonArray.length(); i++)
            {
                Page fbPage = new Page();
                JSONObject jsonObject = null;
                try {
                    jsonObject = jsonArray.getJSONObject(i);
                }catch (JSONException e){}

                // optString fills in "" for any field missing from the page object.
                fbPage.setAccess_token(jsonObject.optString("access_token", ""));
                fbPage.setCategory(jsonObject.optString("category", ""));
                fbPage.setName(jsonObject.optString("name", ""));
                fbPage.setId(jsonObject.optString("id", ""));

                // Starts as an empty array, so a page with no "perms" key never has setPerms
                // called.
                JSONArray perm_jsonObject=new JSONArray();
                try {
                    perm_jsonObject = jsonObject.getJSONArray("perms");
                }catch (JSONException e){}


                if(perm_jsonObject.length()!=0)
                {
                     // An entry that fails to read is left as null in perms.
                     String perms[] = new String[perm_jsonObject.length()];
                     for(int j=0;j<perm_jsonObject.length();j++)
                     {
                         try {
                             perms[j] = perm_jsonObject.getString(j);
                         }catch (JSONException e){}
                     }

                     try {
                         fbPage.setPerms(perms);
                     }catch (Exception e){}
                }

                pagesListView.add(fbPage);
            }
        }
        pagesAdapter.notifyDataSetChanged();
        
        textView.setVisibility(View.VISIBLE);
        spinnerPages.setVisibility(View.VISIBLE);
    
    
    
        // The default here is "", unlike the "myprofile" default in onCreate. An empty saved value
        // matches only a page whose id came back missing.
        final String userPostTo = sharedPreferences.getString("f_page_id", "");
    
    
        // Preselect the page that was chosen previously
        if (!userPostTo.equalsIgnoreCase("myprofile"))
        {
            int index = -1;
            for (int i = 0; i < pagesListView.size(); i++)
            {
                if (userPostTo.equalsIgnoreCase(pagesListView.get(i).getId()))
                {
                    index = i;
                    break;
                }
            }
        
            // Example: if the saved id equals the third page's id, index is 2 and that page is
            // selected. With no match the spinner keeps its current selection.
            if (index != -1)
                spinnerPages.setSelection(index, true);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // This runs on every resume, including the return from the login screen. A missing
        // profile, or a token that is null or expired, closes the screen through cleanFacebook.
        if (Profile.getCurrentProfile() != null)
        {
            if (AccessToken.getCurrentAccessToken() == null)
            {
                cleanFacebook();
            }else if(AccessToken.getCurrentAccessToken().isExpired()){
                cleanFacebook();
            }
        }else
        {
            cleanFacebook();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JSONObject jsonObject)
    {
        // JSON objects posted on the event bus are handed to Constants.showFirmwareUpdate.
        runOnUiThread(() -> Constants.showFirmwareUpdate(this,jsonObject));
    }
    /**
     * ExtendedDataHolder events are received here and take no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExtendedDataHolder holder)
    {

    }
    private void gotoLivePages(){
        // source stays 90 only when getExtras() is null and the call throws. If the key is simply
        // missing, Bundle.getInt returns 0.
        int source=90;
        try
        {
            // The bean and brandingDetails extras are read and passed on only when isUserType is
            // set.
            if (isUserType)
                eventPostBean=Objects.requireNonNull(getIntent().getExtras()).getParcelable("bean");
        }
        catch (Exception unused){}
        if (isUserType)
            brandingDetails=getIntent().getExtras().getParcelable("brandingDetails");
        try {
            source=getIntent().getExtras().getInt("facebook_youtube_3rdparty");
        }catch (Exception e)
        {

        }
       Intent intent=new Intent(FacebookPagesActivity.this,StartLiveDetailsActivity.class);

       if(isUserType)
       {
           intent.putExtra("bean",eventPostBean);
           intent.putExtra("brandingDetails",brandingDetails);
       }
       intent.putExtra("facebook_youtube_3rdparty",source);
        startActivity(intent);

    }
    /**
     * Passes on the current bean and branding details, whichever were loaded, without checking
     * isUserType.
     */
    void callYoutube(int screenCode){
      Intent intent=new Intent(this,YoutubeEventsActivity.class);
        intent.putExtra("bean",eventPostBean);
        intent.putExtra("brandingDetails",brandingDetails);
        startActivity(intent);

    }
}
