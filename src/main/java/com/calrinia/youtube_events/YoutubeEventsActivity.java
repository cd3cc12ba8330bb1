/*
 * Lets the user pick one of their existing YouTube live broadcasts or choose to create a new one,
 * then opens StartLiveDetailsActivity with that choice. On each resume it uses the stored Google
 * token to run a chain of four liveBroadcasts requests through the shared presenter. Each
 * successful response goes to saveData, which adds ready broadcasts to pagesListView without
 * duplicate ids, rebinds the spinner and issues the next request; the fourth response closes the
 * progress dialog. A failure at any step stops the chain and shows an alert. gotoStartLive maps
 * the spinner position back into pagesListView to fill the next screen's extras.
 */
package com.calrinia.youtube_events;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnClick;

import com.adapter.EventsAdapter;
import com.cyvazo.Page;
import com.cyvazo.pro.R;
import com.calrinia.CyvazoPresenterAbstract;
import com.calrinia.base.BaseActivity;
import com.calrinia.events.eventsbean_new.EventPostBean;
import com.calrinia.launcher.session.BrandingDetails;
import com.calrinia.startlive.youtube.ui.StartLiveDetailsActivity;
import com.calrinia.youtube_events.bean.Item;
import com.calrinia.youtube_events.bean.Snippet;
import com.calrinia.youtube_events.bean.YouTubeEvent;
import com.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class YoutubeEventsActivity extends BaseActivity {


    @BindView(R.id.spinnerPastEvents)
    Spinner spinnerPastEvents;
    @BindView(R.id.radioButtonCreate)
    RadioButton radioButtonCreate;
    @BindView(R.id.radioButton)
    RadioButton radioButtonEvents;
    /**
     * Passed from this activity's intent to StartLiveDetailsActivity without changes.
     */
    private BrandingDetails brandingDetails;
    boolean needToRefresh = false;
    /**
     * Rebuilt after every response that carries items. It wraps pagesListView itself, so spinner
     * positions index straight into that list.
     */
    EventsAdapter timeLinePage;

    @Override
    @OnClick({R.id.btn_next, R.id.imageView_back, R.id.radioButtonCreate, R.id.radioButton})
    protected void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_back: {
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            }
            case R.id.btn_next: {
                gotoStartLive();
                break;
            }
            case R.id.radioButton: {
                // Choosing existing events is accepted only when pages exist. With an empty list,
                // the selection flips to create and the chain restarts at request 1 with a freshly
                // read token.
                if (pagesListView.size() != 0) {
                    radioButtonCreate.setChecked(false);
                    radioButtonEvents.setChecked(true);
                } else {
                    radioButtonCreate.setChecked(true);
                    radioButtonEvents.setChecked(false);

                    tokenCodeData = sharedPreferences.getString("GoogleToken_FC", "");
                    String url = " https://www.googleapis.com/youtube/v3/liveBroadcasts?part=snippet%2C+contentDetails%2C+status&broadcastStatus=Upcoming&broadcastType=all&maxResults=50&key=" + Constants.authToken_static + "&access_token=" + tokenCodeData;
                    cyvazoPresenterView.getYouTubeEventsPresenter(url, 1);
                    pagesListView.clear();
                }
                break;
            }

            case R.id.radioButtonCreate: {
                radioButtonCreate.setChecked(true);
                radioButtonEvents.setChecked(false);
                break;
            }
        }
    }

    private final CyvazoPresenterAbstract cyvazoPresenterAbstract = new CyvazoPresenterAbstract() {


        @Override
        public void loadingStarted() {
            super.loadingStarted();

        }

        // Only saveData issues the next request, so a failure at any step ends the chain with
        // whatever pages were already collected.
        @Override
        public void loadingFailed(String error, int requestId) {
            super.loadingFailed(error, requestId);
            removeProgressDialog();
            // A null error gets a generic alert that points the user to their Google account page.
            if (error == null) {
                message = "Error Check";
                messageDescription = "";
                simpleAlertDialog(getString(R.string.alert), "Youtube:  " + message + "\n\n" + messageDescription + "\n\nPlease check https://accounts.google.com", getString(R.string.close), true);
            } else {
                // A "Login Required" error is treated as a lost session: the stored YouTube login
                // is reset through the preferences editor before the error is shown.
                if (error.contains("Login Required")) {
                    Constants.resetYouTubeLogout(editor);

                }

                simpleAlertDialog(getString(R.string.alert), error, getString(R.string.close), true);

            }
        }

        @Override
        public void getYouTubeEvent(YouTubeEvent youTubeEvent, int ResponseId) {
            super.getYouTubeEvent(youTubeEvent, ResponseId);

            saveData(youTubeEvent, ResponseId);
        }
    };

    /**
     * Turns one response into pages and then advances the chain according to ResponseId. A null or
     * empty item list adds nothing but still triggers the next request.
     */
    private void saveData(YouTubeEvent youTubeEvent, int ResponseId) {
        List<Item> eventsList = youTubeEvent.getItems();
        if (eventsList != null) {
            int eventssize = eventsList.size();
            if (eventssize > 0) {
                for (int i = 0; i < eventssize; i++) {
                    Page page = new Page();
                    Item item = eventsList.get(i);

                    String status = item.getStatus().getLifeCycleStatus();
                    // Only broadcasts whose lifecycle status is exactly "ready" are kept; all
                    // others from any of the four requests are dropped.
                    if (status.equals("ready")) {
                        page.setId(item.getId());
                        Snippet snippets = item.getSnippet();
                        page.setChannelId(snippets.getChannelId());
                        page.setDefaultBroadcast(snippets.getIsDefaultBroadcast());
                        page.setName(snippets.getTitle());
                        // The page's name holds the snippet title and its category holds the
                        // description; gotoStartLive sends them on as titleYT and descriptionYT.
                        page.setCategory(snippets.getDescription());
                        page.setBoundStreamId(item.getContentDetails().getBoundStreamId());
                        page.setStatus(status.equalsIgnoreCase("live"));
                        page.setStatusValue(status);

                        // Checks the id against every page gathered so far. For example, if
                        // requests 1 and 2 both return a ready broadcast with the same id, only
                        // the first copy is added, so the spinner lists it once.
                        boolean isExists = false;
                        for (Page page1 : pagesListView) {
                            if (page1.getId().equals(item.getId())) {
                                isExists = true;
                                break;
                            }
                        }

                        if (!isExists) {
                            pagesListView.add(page);
                        }

                    }
                }

                // A new adapter over the same list is set after each response so the spinner shows
                // the pages just added.
                timeLinePage = new EventsAdapter(pagesListView, this);
                spinnerPastEvents.setAdapter(timeLinePage);
            }
        }

        // Each response requests the next broadcast list; the last one closes the progress dialog.
        switch (ResponseId) {
            case 1: {
                String url = " https://www.googleapis.com/youtube/v3/liveBroadcasts?part=snippet%2C+contentDetails%2C+status&broadcastStatus=upcoming&broadcastType=all&maxResults=50&key=" + Constants.authToken_static + "&access_token=" + tokenCodeData;
                cyvazoPresenterView.getYouTubeEventsPresenter(url, 2);
                break;
            }


            case 2: {
                String url = " https://www.googleapis.com/youtube/v3/liveBroadcasts?part=snippet%2C+contentDetails%2C+status&broadcastStatus=active&broadcastType=event&maxResults=50&key=" + Constants.authToken_static + "&access_token=" + tokenCodeData;
                cyvazoPresenterView.getYouTubeEventsPresenter(url, 3);
                break;
            }

            case 3: {
                String url = " https://www.googleapis.com/youtube/v3/liveBroadcasts?part=snippet%2C+contentDetails%2C+status&broadcastStatus=Upcoming&broadcastType=event&maxResults=50&key=" + Constants.authToken_static + "&access_token=" + tokenCodeData;
                cyvazoPresenterView.getYouTubeEventsPresenter(url, 4);
                break;
            }
            case 4: {
                removeProgressDialog();
                break;
            }

        }
    }

    /**
     * Shared by the adapter, the duplicate check and gotoStartLive. It is emptied on resume and
     * when the events option restarts the chain.
     */
    private ArrayList<Page> pagesListView = new ArrayList<>();


    @Override
    protected void onResume() {
        super.onResume();
        // The callback is registered on every resume, before the first request, so that responses
        // reach this activity's saveData and loadingFailed.
        cyvazoPresenterView.setViewAbstract(cyvazoPresenterAbstract);

        // Without a stored Google token there is nothing to list, so the activity closes.
        if (sharedPreferences.getString("GoogleToken_FC", "").equalsIgnoreCase("")) {
            finish();
        } else {
            progressDialog.show();
            tokenCodeData = sharedPreferences.getString("GoogleToken_FC", "");
            // The first request asks for the user's own broadcasts of every type with mine=true.
            // The follow-up requests in saveData filter by broadcast status instead.
            String url = "https://youtube.googleapis.com/youtube/v3/liveBroadcasts?part=snippet%2CcontentDetails%2Cstatus&broadcastType=all&maxResults=50&mine=true&access_token=" + tokenCodeData + "&key=" + Constants.authToken_static;
            cyvazoPresenterView.getYouTubeEventsPresenter(url, 1);
            // Emptying the list on each resume keeps pages from an earlier visit out of the
            // spinner.
            pagesListView.clear();
        }
    }


    EventPostBean livebeanBox = new EventPostBean();
    /**
     * Read from preferences in onResume and in the events option, then reused by every follow-up
     * request in saveData.
     */
    private String tokenCodeData = "";
    private String message = "", messageDescription = "Error";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_youtube_events);

        // Binding the empty list now gives the spinner an adapter before any response arrives.
        timeLinePage = new EventsAdapter(pagesListView, this);
        spinnerPastEvents.setAdapter(timeLinePage);

        // Non-cancelable, so the dialog stays up until the fourth response or a failure removes
        // it.
        progressDialog.setCancelable(false);

        radioButtonCreate.setChecked(false);
        radioButtonEvents.setChecked(true);
        // If the intent has no extras, getExtras returns null and the exception is swallowed. That
        // leaves livebeanBox as the new EventPostBean and brandingDetails null. If extras exist
        // but a key is missing, that field becomes null.
        try {
            livebeanBox = getIntent().getExtras().getParcelable("bean");
            brandingDetails = getIntent().getExtras().getParcelable("brandingDetails");

        } catch (Exception e) {

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result for this request code switches the screen to the create option and
        // then closes it.
        if (requestCode == 1000 && resultCode == Activity.RESULT_CANCELED) {
            spinnerPastEvents.setVisibility(View.GONE);
            radioButtonCreate.setChecked(true);
            radioButtonEvents.setChecked(false);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void gotoStartLive() {

        // A selected broadcast whose status is "created" is refused with an alert. With an empty
        // list the spinner position is -1, so get throws and the catch lets the method go on to
        // the create path.
        if (radioButtonEvents.isChecked()) {
            try {
                String status = pagesListView.get(spinnerPastEvents.getSelectedItemPosition()).getStatusValue();
                if (status.equalsIgnoreCase("created")) {
                    simpleAlertDialog(getString(R.string.yt_not_supported), getString(R.string.youtube_no_rtmp), getString(R.string.close), false);
                    return;
                }
            } catch (Exception e) {
            }
        }

        // The initial value survives only when the intent has no extras and getExtras throws. With
        // extras but no such key, getInt returns 0.
        int facebook_youtube_3rdparty = 90;
        try {
            facebook_youtube_3rdparty = getIntent().getExtras().getInt("facebook_youtube_3rdparty");
        } catch (Exception e) {
        }

        Intent intent = new Intent(YoutubeEventsActivity.this, StartLiveDetailsActivity.class);
        intent.putExtra("brandingDetails", brandingDetails);
        intent.putExtra("bean", livebeanBox);
        intent.putExtra("facebook_youtube_3rdparty", facebook_youtube_3rdparty);
        // With no pages, the next screen is told to create a new broadcast, whichever option is
        // selected.
        if (pagesListView.size() == 0) {
            intent.putExtra("isYoutubeEvents", false);

        } else {
            // Every extra reads the same spinner position, which indexes pagesListView because the
            // adapter wraps that list.
            if (radioButtonEvents.isChecked()) {
                intent.putExtra("isYoutubeEvents", true);
                intent.putExtra("YtEvent_id", pagesListView.get(spinnerPastEvents.getSelectedItemPosition()).getId());
                intent.putExtra("YtEvent_streams_Id", pagesListView.get(spinnerPastEvents.getSelectedItemPosition()).getBoundStreamId());
                intent.putExtra("titleYT", pagesListView.get(spinnerPastEvents.getSelectedItemPosition()).getName());
                intent.putExtra("descriptionYT", pagesListView.get(spinnerPastEvents.getSelectedItemPosition()).getCategory());
                intent.putExtra("isDefaultBroadcast", pagesListView.get(spinnerPastEvents.getSelectedItemPosition()).isDefaultBroadcast());
                intent.putExtra("statusValue", pagesListView.get(spinnerPastEvents.getSelectedItemPosition()).getStatusValue());
                intent.putExtra("statusYt", pagesListView.get(spinnerPastEvents.getSelectedItemPosition()).isStatus());
            }
            else {
                if (radioButtonCreate.isChecked()) {
                    intent.putExtra("isYoutubeEvents", false);
                } else {
                    intent.putExtra("isYoutubeEvents", false);
                }
            }
        }
        startActivity(intent);
    }
}
