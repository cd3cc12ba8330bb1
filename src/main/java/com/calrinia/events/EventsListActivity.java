/*
 * Lists the user's events page by page and runs a title search, event creation and broadcast
 * generation through the same presenter. Every reply arrives in cyvazoPresenterAbstract and is
 * told apart by its request code. eventsList is the one list the adapter reads, and pageNumber,
 * isLoading, isLastPage and isSearching decide whether scrolling, a refresh or a resume loads a
 * page or reruns the search. A successful broadcast has its stream details stored in preferences
 * before the next screen opens.
 */
package com.calrinia.events;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvazo.pro.R;
import com.calrinia.Controller;
import com.calrinia.CyvazoPresenterAbstract;
import com.calrinia.base.BaseActivity;
import com.calrinia.events.bean.CreateEventBean;
import com.calrinia.events.bean.EventSearchBean;
import com.calrinia.events.bean_broadcast.BroadcastGenerateBean;
import com.calrinia.events.bean_broadcast.StreaimgBean;
import com.calrinia.events.eventsbean_new.EventDataBean;
import com.calrinia.events.eventsbean_new.EventPostBean;
import com.calrinia.events.requestmodel.GenerateBroadcastRequestBean;
import com.calrinia.launcher.modelbean.SummaryBean;
import com.calrinia.prosettings.BoxSettingsActivity;
import com.calrinia.socialselection.SocialThingsActivity;
import com.calrinia.webview.WebViewActivityUI;
import com.obtevo.YuppTextView;
import com.utils.Constants;

import java.util.ArrayList;

/**
 * Home of premium users: the user's events page by page, a title search, event creation, and
 * "go live" on an event, which asks the server for a broadcast of that event, stores its stream
 * addresses and opens the platform choice.
 */
public class EventsListActivity extends BaseActivity {

    /**
     * Request codes passed to each presenter call and handed back in the callbacks; loadingFailed
     * uses them to tell list requests from the others.
     */
    private static final int EVENTS_PAGE = 56001;
    private static final int EVENTS_SEARCH = 56002;
    private static final int EVENT_CREATE = 56003;
    private static final int EVENT_GENERATE = 56004;

    EditText editTextSearch;
    RecyclerView listViewUI;
    SwipeRefreshLayout swipe_refresh_layout;
    YuppTextView noInternetTextView;
    ImageView settingsEvents;
    ImageView searchImageview;
    ImageView cancelImageview;
    YuppTextView createEventImage;
    LinearLayout noeventsLinear;
    ImageView uerPic;
    TextView numberOfSearchResults;
    LinearLayout startStatusStream;
    LinearLayout header1;
    LinearLayout searchView;

    /**
     * This is the one list the adapter draws from: page 1 and search replies replace its contents,
     * and later page replies add to it.
     */
    private final ArrayList<EventPostBean> eventsList = new ArrayList<>();
    private final EventsListAdapter eventsListAdapter = new EventsListAdapter();
    /**
     * The last page loaded; the scroll listener asks for pageNumber + 1.
     */
    private int pageNumber = 1;
    /**
     * Set while a list or search request is out, so reaching the bottom again does not request the
     * same page twice.
     */
    private boolean isLoading = false;
    /**
     * Set when a page adds no events; it stops further paging until a page adds events again.
     */
    private boolean isLastPage = false;
    /**
     * True while search results are shown; it stops paging and makes refresh and resume rerun the
     * search instead of loading page 1.
     */
    private boolean isSearching = false;
    /**
     * The event whose broadcast is being generated; the reply passes it on to
     * SocialThingsActivity.
     */
    private EventPostBean selectedEvent;

    /**
     * Posted from onCreate; it closes any progress dialog and shows the end-event dialog of kind
     * 2.
     */
    private final Runnable runnableYoutube = () -> {
        removeProgressDialog();
        show_Logout_Dialog("Event Status", getString(R.string.youtube_end_event), 2);
    };

    private final CyvazoPresenterAbstract cyvazoPresenterAbstract = new CyvazoPresenterAbstract() {
        @Override
        public void loadingStarted() {
            super.loadingStarted();
            // A swipe refresh already shows its own spinner, so the progress dialog is shown only
            // for other loads.
            if (!swipe_refresh_layout.isRefreshing()) {
                progressDialog.show();
            }
        }

        @Override
        public void loadingFailed(String message, int requestCode) {
            super.loadingFailed(message, requestCode);
            stopLoading();
            // Only list and search failures change the empty state; create and generate failures
            // show just the messages.
            if (requestCode == EVENTS_PAGE || requestCode == EVENTS_SEARCH) {
                showEmptyState(true);
            }
            displayMessages();
        }

        // Page 1 replaces the list; later pages are added below. A page without events ends the
        // paging.
        @Override
        public void getEventsPages(EventDataBean eventDataBean, int requestCode, int page) {
            super.getEventsPages(eventDataBean, requestCode, page);
            stopLoading();
            // A missing summary counts as success. Any summary id other than 1 is an error, and id
            // 8 gets the dialog of kind 1 instead of a message.
            if (eventDataBean.getSummary() != null && eventDataBean.getSummary().getId() != 1) {
                if (eventDataBean.getSummary().getId() == 8) {
                    show_Logout_Dialog(getString(R.string.alert), eventDataBean.getSummary().getDescription(), 1);
                } else {
                    displayMessage(eventDataBean.getSummary().getDescription());
                    showEmptyState(true);
                }
                return;
            }
            if (page == 1) {
                eventsList.clear();
            }
            // Example: with 20 events shown, a page 3 that adds none leaves the size at 20, equal
            // to before, so isLastPage becomes true. A page 1 with no events does the same and
            // shows the no-events panel.
            int before = eventsList.size();
            if (eventDataBean.getData() != null) {
                // Within each page, live events are placed before offline ones.
                if (eventDataBean.getData().getLiveEvents() != null)
                    eventsList.addAll(eventDataBean.getData().getLiveEvents());
                if (eventDataBean.getData().getOfflineEvents() != null)
                    eventsList.addAll(eventDataBean.getData().getOfflineEvents());
            }
            pageNumber = page;
            isLastPage = eventsList.size() == before;
            eventsListAdapter.notifyDataSetChanged();
            showEmptyState(false);
        }

        @Override
        public void getEventsPagesSearch(EventSearchBean eventSearchBean, int requestCode) {
            super.getEventsPagesSearch(eventSearchBean, requestCode);
            stopLoading();
            // Search replies always replace the list, even on failure, so a failed search leaves
            // it empty.
            eventsList.clear();
            if ("1".equalsIgnoreCase(eventSearchBean.getIdServer()) && eventSearchBean.getEventsList() != null) {
                eventsList.addAll(eventSearchBean.getEventsList());
            } else if ("8".equalsIgnoreCase(eventSearchBean.getIdServer())) {
                show_Logout_Dialog(getString(R.string.alert), eventSearchBean.getDescriptionServer(), 1);
            }
            eventsListAdapter.notifyDataSetChanged();
            // The count is shown for every reply, including 0 when the search failed.
            numberOfSearchResults.setText(getString(R.string.events_found, eventsList.size()));
            numberOfSearchResults.setVisibility(View.VISIBLE);
            showEmptyState(false);
        }

        @Override
        public void getCreateData(SummaryBean summaryBean, int requestCode) {
            super.getCreateData(summaryBean, requestCode);
            stopLoading();
            displayMessage(summaryBean.getDescriptionServer());
            // The server's description is shown in every case; only a successful create reloads
            // page 1 so the new event appears.
            if (summaryBean.getIdServer().equalsIgnoreCase("1")) {
                loadEvents(1);
            } else if (summaryBean.getIdServer().equalsIgnoreCase("8")) {
                show_Logout_Dialog(getString(R.string.alert), summaryBean.getDescriptionServer(), 1);
            }
        }

        @Override
        public void generateBroadcast(BroadcastGenerateBean broadcastGenerateBean, int requestCode) {
            super.generateBroadcast(broadcastGenerateBean, requestCode);
            stopLoading();
            StreaimgBean streaimgBean = broadcastGenerateBean.getStreaimgBean();
            // Success needs id 1 and a streaming part. Saving comes first, so the stream details
            // are stored before SocialThingsActivity starts.
            if (broadcastGenerateBean.getIdServer().equalsIgnoreCase("1") && streaimgBean != null) {
                saveStreamDetails(streaimgBean);
                Intent intent = new Intent(EventsListActivity.this, SocialThingsActivity.class);
                intent.putExtra("bean", selectedEvent);
                intent.putExtra("brandingDetails", streaimgBean.getBrandingDetails());
                startActivity(intent);
            } else if (broadcastGenerateBean.getIdServer().equalsIgnoreCase("8")) {
                show_Logout_Dialog(getString(R.string.alert), broadcastGenerateBean.getDescriptionServer(), 1);
            } else {
                // Any other id gets the dialog of kind 3.
                show_Logout_Dialog(getString(R.string.alert), broadcastGenerateBean.getDescriptionServer(), 3);
            }
        }
    };

    @Override
    protected void onSingleClick(View view) {
        // A click that checkDoubleclick flags is dropped.
        if (checkDoubleclick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.settingsEvents:
                Intent intent = new Intent(this, BoxSettingsActivity.class);
                intent.putExtra("comingFrom", 5);
                startActivityForResult(intent, 999);
                break;
            case R.id.search:
                header1.setVisibility(View.GONE);
                searchView.setVisibility(View.VISIBLE);
                editTextSearch.requestFocus();
                break;
            // Leaving search clears the text and the result count and goes back to page 1 of the
            // normal list.
            case R.id.hideEdittext:
                editTextSearch.setText("");
                searchView.setVisibility(View.GONE);
                header1.setVisibility(View.VISIBLE);
                numberOfSearchResults.setVisibility(View.GONE);
                isSearching = false;
                loadEvents(1);
                break;
            case R.id.createEventImage:
                showCreateEvent();
                break;
            case R.id.help:
                Intent intentHelp = new Intent(this, WebViewActivityUI.class);
                intentHelp.putExtra("url", "http://www.videobox.example/help");
                startActivity(intentHelp);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_list);

        listViewUI.setLayoutManager(new LinearLayoutManager(this));
        listViewUI.setAdapter(eventsListAdapter);
        // The next page is asked for when the list cannot scroll further down.
        listViewUI.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 limits this to scrolling down, and canScrollVertically(1) returning false
                // means the bottom is reached. Example: after page 3 it asks for page 4, unless a
                // request is out, the last page was reached, or search is on.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && !isLoading && !isLastPage && !isSearching) {
                    loadEvents(pageNumber + 1);
                }
            }
        });
        // A pull refreshes whatever is shown: the search if one is active, otherwise page 1.
        swipe_refresh_layout.setOnRefreshListener(() -> {
            if (isSearching) {
                searchEvents();
            } else {
                loadEvents(1);
            }
        });
        editTextSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Only the keyboard's search action starts a search; returning false leaves other actions
        // to the default handling.
        editTextSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchEvents();
                return true;
            }
            return false;
        });

        // Coming back from a live stream: the banner shows for 3 s, and a YouTube default
        // broadcast left running is offered to be stopped.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getBoolean("fromLivePlaying", false)) {
            startStatusStream.setVisibility(View.VISIBLE);
            handler.postDelayed(() -> startStatusStream.setVisibility(View.GONE), 3000);
        }
        if (extras != null && extras.getBoolean("isDefaultBroadcast", false) && sharedPreferences.getString("url_youtube", "").length() != 0) {
            // Removing first keeps at most one end-event dialog pending.
            handler.removeCallbacks(runnableYoutube);
            handler.postDelayed(runnableYoutube, 2000);
        }
        cyvazoPresenterView.setViewAbstract(cyvazoPresenterAbstract);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter view is attached again on each resume because onPause calls destroy on it.
        cyvazoPresenterView.setViewAbstract(cyvazoPresenterAbstract);
        if (isSearching) {
            searchEvents();
        } else {
            // Every return to the screen reloads page 1 or reruns the search; onCreate itself
            // sends no request.
            loadEvents(1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared because the presenter is destroyed below, so a request still out when the screen
        // left cannot keep paging blocked after resume.
        isLoading = false;
        cyvazoPresenterView.destroy();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending end-event dialog so it does not fire after the activity is gone.
        handler.removeCallbacks(runnableYoutube);
    }

    private void loadEvents(int page) {
        // Offline, no request is sent, and the no-network panel shows if the list is empty.
        if (!Controller.isNetworkAvailable(this)) {
            stopLoading();
            showEmptyState(true);
            return;
        }
        isLoading = true;
        cyvazoPresenterView.getEventsData(page, EVENTS_PAGE, "", "", "");
    }

    private void searchEvents() {
        String title = editTextSearch.getText().toString().trim();
        // A blank title sends nothing and leaves isSearching as it was; stopLoading still ends a
        // pull-to-refresh spinner.
        if (title.length() == 0) {
            stopLoading();
            return;
        }
        isSearching = true;
        isLoading = true;
        cyvazoPresenterView.getEventsSearch(title, EVENTS_SEARCH);
    }

    private void stopLoading() {
        isLoading = false;
        swipe_refresh_layout.setRefreshing(false);
        removeProgressDialog();
    }

    private void showEmptyState(boolean failed) {
        // With events in the list neither panel shows. Otherwise a failure shows the no-network
        // panel and a success the no-events panel.
        noInternetTextView.setVisibility(failed && eventsList.isEmpty() ? View.VISIBLE : View.GONE);
        noeventsLinear.setVisibility(!failed && eventsList.isEmpty() ? View.VISIBLE : View.GONE);
        // The text is replaced only when the device is offline; for other failures it keeps what
        // it had.
        if (failed && !Controller.isNetworkAvailable(this)) {
            noInternetTextView.setText(Constants.networkdown);
        }
    }

    private void showCreateEvent() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_create_event, null);
        EditText title = view.findViewById(R.id.eventTitleEdit);
        EditText description = view.findViewById(R.id.eventDescriptionEdit);
        new AlertDialog.Builder(this)
                .setView(view)
                .setPositiveButton(getString(R.string.save), (dialog, which) -> {
                    // The dialog still closes on a blank title, since the positive button
                    // dismisses it; the user is only told the title is missing.
                    if (title.getText().toString().trim().length() == 0) {
                        displayMessage(getString(R.string.broadcast_title));
                        return;
                    }
                    CreateEventBean createEventBean = new CreateEventBean();
                    createEventBean.setTitle(title.getText().toString().trim());
                    createEventBean.setDescription(description.getText().toString().trim());
                    // The reply comes to getCreateData, which reloads page 1 on success.
                    cyvazoPresenterView.getCreateResponse(createEventBean, EVENT_CREATE);
                })
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.cancel())
                .show();
    }

    private void generateBroadcast(EventPostBean eventPostBean) {
        selectedEvent = eventPostBean;
        GenerateBroadcastRequestBean requestBean = new GenerateBroadcastRequestBean();
        requestBean.setEventId(eventPostBean.getEvent().getId());
        requestBean.setPostTitle(eventPostBean.getEvent().getTitle());
        // MOBILE_CAPTURE is set only when mobile_box is false; otherwise the mode is left unset.
        if (!mobile_box) {
            requestBean.setMode("MOBILE_CAPTURE");
        }
        // The reply arrives in the generateBroadcast callback above, with EVENT_GENERATE as its
        // code.
        cyvazoPresenterView.getGenerateBroadcast_PostBody_Headers(requestBean, EVENT_GENERATE);
    }

    /**
     * Stores the stream of the generated broadcast where StartLiveDetailsActivity and the preview
     * read it: live_stream is the full address (rtmp://host/app/stream), live_stream_host the
     * ingest server, live_stream_name the stream name.
     */
    private void saveStreamDetails(StreaimgBean streaimgBean) {
        // Each null from the server is stored as an empty string, and commit writes at once,
        // before the next screen starts.
        editor.putString("live_stream", valueOf(streaimgBean.getRtmpUrl()));
        editor.putString("live_stream_host", valueOf(streaimgBean.getWowzaStreamingServer()));
        editor.putString("live_stream_name", valueOf(streaimgBean.getStreamName()));
        editor.putString("Host_Akamai", valueOf(streaimgBean.getAkamaiHostId()));
        editor.putString("preview_stream", valueOf(streaimgBean.getPreviewRtmpUrl()));
        editor.commit();
    }

    /**
     * Null becomes an empty string, so preferences and text views never receive null.
     */
    private static String valueOf(String value) {
        return value == null ? "" : value;
    }

    class EventsListAdapter extends RecyclerView.Adapter<ViewHolderEvents> {

        @Override
        public int getItemCount() {
            return eventsList.size();
        }

        @Override
        public ViewHolderEvents onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ViewHolderEvents(LayoutInflater.from(EventsListActivity.this).inflate(R.layout.events_list_row, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(ViewHolderEvents holder, int i) {
            EventPostBean eventPostBean = eventsList.get(i);
            holder.eventTitle.setText(eventPostBean.getEvent().getTitle());
            Integer livePosts = eventPostBean.getEvent().getLivePostsCount();
            // Example: 2 live posts shows the live label; 0 or null shows the description, or
            // empty text when that is null.
            holder.eventStatus.setText(livePosts != null && livePosts > 0 ? getString(R.string.live) : valueOf(eventPostBean.getEvent().getDescription()));
            // Tapping a row generates a broadcast for that row's event, guarded against double
            // taps.
            holder.itemView.setOnClickListener(v -> {
                if (!checkDoubleclick()) {
                    generateBroadcast(eventPostBean);
                }
            });
        }
    }

    class ViewHolderEvents extends RecyclerView.ViewHolder {
        YuppTextView eventTitle, eventStatus;

        ViewHolderEvents(View convertView) {
            super(convertView);
            eventTitle = convertView.findViewById(R.id.eventTitle);
            eventStatus = convertView.findViewById(R.id.eventStatus);
        }
    }
}
