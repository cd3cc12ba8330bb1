package com.cyvazo;

import android.graphics.Bitmap;

import com.cyvazo.pro.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Getter and setter bean for the Wifi details and broadcast data.
 */
public class WifiDetailsBean implements Serializable {

    /**
     * This is the serial version uid which is used in the serialization and de-serialization.
     */
    private static final long serialVersionUID = -9107934123689300030L;
    /**
     * The post events count.
     */
    private int postEvents = 0;
    /**
     * This property holds the post events live status.
     */
    private String postEvents_Live = "0";
    /**
     * This is the bitmap value for setting up the image.
     */
    private transient Bitmap bitmap = null;
    /**
     * This property holds the actual end time of the broadcast.
     */
    private String broadcastActualEndTime = "";
    /**
     * This property says if the user is interested.
     */
    private boolean intrested = false;
    /**
     * The title.
     */
    private String title = "";
    /**
     * Nested list of beans.
     */
    ArrayList<WifiDetailsBean> listbeanArraylist = new ArrayList<WifiDetailsBean>();
    /**
     * Whether it is public.
     */
    boolean ispublic = true;
    /**
     * The user who shared.
     */
    private String shared_by = "";
    /**
     * The time when the share was started.
     */
    private long share_start_time = 0;
    /**
     * The status.
     */
    private String status = "";
    /**
     * Whether it is trending.
     */
    private boolean istrending = false;
    /**
     * This says the last name of the user who shared.
     */
    private String shared_By_lastname = "";
    /**
     * This is the first name of the user who shared.
     */
    private String shared_by_firstname = "";
    /**
     * The url of the user who shared.
     */
    private String shared_by_url = "";
    /**
     * The below are the follower, following and recent counts and the color used for indicating the same.
     */
    String noerFollowing = "";
    /**
     * These count fields are package-private and are kept as strings. No blanking or number
     * parsing is applied to them.
     */
    String noerRececnt = "";
    /**
     * colorData starts as R.color.primary. Nothing shown assigns it from getColor(), so it changes
     * only through setColorData() or direct field access.
     */
    int colorData = R.color.primary;
    String noerFollowers = "";
    /**
     * This says the name of the user who broadcasted.
     */
    private String name = "";
    /**
     * This says the last name of the user who broadcasted.
     */
    private String lastName = "";
    /**
     * This is the user name for the broad cast.
     */
    private String userName = "";
    /**
     * Says if it is a group or not.
     */
    private boolean isGroup = false;
    /**
     * Says if the user who broadcasted is a pro or not.
     */
    private boolean isPro = false;
    /**
     * This is the element type of broadcast.
     */
    private String elemType = "";
    /**
     * This is the number of views on the broadcast.
     */
    private String numberViews = "";
    /**
     * These are the numbers of loves for the broadcast.
     */
    private String numberLoves = "";
    /**
     * The number of messages.
     */
    private String numberMessages = "";
    /**
     * This is the location of the broad casted data.
     */

    private String loction = "";
    /**
     * This is the description added by the user while broadcast.
     */
    private String description = "";
    /**
     * This says the category of the broadcast.
     */
    private String category = "";
    /**
     * This says the broadcast is live or not.
     */
    private boolean isLive = false;
    /**
     * This says the users is following or not.
     */
    private boolean isFollowing = false;
    /**
     * This is the image path.
     */
    private String imagePath = "";
    /**
     * The profile image url.
     */
    private String profileImage = "http://goo.gl/gEgYUd";
    /**
     * This is the player url
     */
    private String playerUrl = "";
    /**
     * These are the latitude and the longitude of the location from where user broadcasted.
     */
    private double latitude = 0.0;
    /**
     * Both coordinates default to 0.0. A 0.0 value is indistinguishable from a real position at
     * 0,0, and it is never checked against the city or country.
     */
    private double longitude = 0.0;
    /**
     * The city and the country from which user broadcasted.
     */
    private String city = "", country = "";
    /**
     * This says if the record is active or not.
     */
    private boolean isactive = false;
    /**
     * The user id.
     */
    private String userId = "";
    /**
     * The start and end time.
     */
    private long startTime = 0;
    /**
     * Kept as a long, while the actual end time is a separate String field. The two are not kept
     * in sync here.
     */
    private long endTime = 0;
    /**
     * This is the drawable resource id.
     */
    private int drawable = R.drawable.help;
    /**
     * The broad cast id for the data.
     */
    private String broadcast_id = "";
    /**
     * This is the playback url of the broadcast data.
     */
    private String playBackURL = "";
    /**
     * This is the mode in which the broadcast is used.
     */
    private String mode = "";
    /**
     * Whether the location is enabled and the public chat is allowed.
     */
    boolean isLocationEnabled = false;
    /**
     * Public chat defaults to allowed and location to disabled. Both fields are package-private,
     * so code in the same package can read or write them without the setters.
     */
    boolean isPublicChatAllow = true;
    /**
     * These are the properties which gives us the round figure values.
     */
    private String roundFigureLoves = "";
    /**
     * The rounded counts are stored as given. They are not derived from numberViews or
     * numberLoves, so the two can disagree until both are set.
     */
    private String roundFigureViews = "";

    /**
     * This is marked as true if the user is blocked.
     */
    private boolean isBlocked = false;

    /**
     * postEvents starts at 0 and accepts any int, including negatives, with no bounds check.
     */
    public int getPostEvents() {
        return postEvents;
    }

    /**
     * This is the setter method for setting up the post events.
     *
     * @param postEvents
     */
    public void setPostEvents(int postEvents) {
        this.postEvents = postEvents;
    }

    /**
     * Defaults to the text "0", not to an empty string. The value is kept apart from the integer
     * postEvents count.
     */
    public String getPostEvents_Live() {
        return postEvents_Live;
    }

    /**
     * This is the setter method for the events.
     *
     * @param postEvents_Live
     */
    public void setPostEvents_Live(String postEvents_Live) {
        this.postEvents_Live = postEvents_Live;
    }

    public String getBroadcastActualEndTime() {
        return broadcastActualEndTime;
    }

    /**
     * The setter method for the broadcast actual end time.
     *
     * @param broadcastActualEndTime
     */
    public void setBroadcastActualEndTime(String broadcastActualEndTime) {
        this.broadcastActualEndTime = broadcastActualEndTime;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * The setter method for the bitmap object.
     *
     * @param bitmap
     */

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isIntrested() {
        return intrested;
    }

    /**
     * The setter method for the interested flag.
     *
     * @param intrested
     */
    public void setIntrested(boolean intrested) {
        this.intrested = intrested;
    }

    public String getTitle() {
        return title;
    }

    /**
     * This is the setter for the title.
     *
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<WifiDetailsBean> getListbeanArraylist() {
        // Returns the stored list itself, so changes a caller makes are seen by this bean. The
        // field can also be null after setListbeanArraylist(null).
        return listbeanArraylist;
    }

    /**
     * The setter for the bean list.
     *
     * @param listbeanArraylist
     */
    public void setListbeanArraylist(ArrayList<WifiDetailsBean> listbeanArraylist) {
        // Stores the given reference without copying, so the caller and this bean share one list.
        this.listbeanArraylist = listbeanArraylist;
    }

    public boolean ispublic() {
        return ispublic;
    }

    /**
     * This is the setter for the is public flag.
     *
     * @param ispublic
     */
    public void setIspublic(boolean ispublic) {
        this.ispublic = ispublic;
    }

    public String getShared_By_lastname() {
        return shared_By_lastname;
    }

    /**
     * The setter method for setting up the last names.
     *
     * @param shared_By_lastname
     */
    public void setShared_By_lastname(String shared_By_lastname) {
        this.shared_By_lastname = shared_By_lastname;
    }

    public String getShared_by_firstname() {
        // Despite the name, this returns the first and last name joined by a space. "Jo" and "Ray"
        // give "Jo Ray", and two empty parts give " ". Callers wanting the first name alone have
        // no getter for it.
        return shared_by_firstname + " " + shared_By_lastname;
    }

    /**
     * This is the setter method for the shared firstnames.
     *
     * @param shared_by_firstname
     */
    public void setShared_by_firstname(String shared_by_firstname) {
        this.shared_by_firstname = shared_by_firstname;
    }

    public String getShared_by_url() {
        return shared_by_url;
    }

    /**
     * This is the setter method for the shared url.
     *
     * @param shared_by_url
     */
    public void setShared_by_url(String shared_by_url) {
        this.shared_by_url = shared_by_url;
    }

    public String getShared_by() {
        return shared_by;
    }

    /**
     * This is the setter method for setting up the share by.
     *
     * @param shared_by
     */
    public void setShared_by(String shared_by) {
        this.shared_by = shared_by;
    }

    public long getShare_start_time() {
        return share_start_time;
    }

    /**
     * This is the setter method for setting up the share time.
     *
     * @param share_start_time
     */
    public void setShare_start_time(long share_start_time) {
        this.share_start_time = share_start_time;
    }

    public String getStatus() {
        return status;
    }

    /**
     * This is the setter method for setting up the status.
     *
     * @param status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public boolean istrending() {
        return istrending;
    }

    /**
     * This is the setter method for istrending check.
     *
     * @param istrending
     */
    public void setIstrending(boolean istrending) {
        this.istrending = istrending;
    }

    public boolean isPublicChatAllow() {
        return isPublicChatAllow;
    }

    /**
     * This is the setter method for the public chat.
     *
     * @param isPublicChatAllow
     */
    public void setIsPublicChatAllow(boolean isPublicChatAllow) {
        this.isPublicChatAllow = isPublicChatAllow;
    }


    public String getUserName() {
        return userName;
    }

    /**
     * This is the setter method for the username.
     *
     * @param userName
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isPro() {
        return isPro;
    }

    /**
     * This sets it up if the user is a pro or not.
     *
     * @param isPro
     */
    public void setIsPro(boolean isPro) {
        this.isPro = isPro;
    }

    public boolean isGroup() {
        return isGroup;
    }

    /**
     * This is the setter method for group.
     *
     * @param isGroup
     */
    public void setGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    @Override
    public String toString() {
        // Lists the broadcast fields under the label "Livebean". Title, bitmap, endTime,
        // isBlocked, the post event fields, the round figures and the network fields are not
        // included, so a field added to the class does not appear here unless it is added by hand.
        return "Livebean{" +
                "shared_by='" + shared_by + '\'' +
                ", share_start_time=" + share_start_time +
                ", istrending=" + istrending +
                ", shared_By_lastname='" + shared_By_lastname + '\'' +
                ", shared_by_firstname='" + shared_by_firstname + '\'' +
                ", shared_by_url='" + shared_by_url + '\'' +
                ", noerFollowing='" + noerFollowing + '\'' +
                ", noerRececnt='" + noerRececnt + '\'' +
                ", colorData=" + colorData +
                ", noerFollowers='" + noerFollowers + '\'' +
                ", name='" + name + '\'' +
                ", lastName='" + lastName + '\'' +
                ", elemType='" + elemType + '\'' +
                ", numberViews='" + numberViews + '\'' +
                ", numberLoves='" + numberLoves + '\'' +
                ", numberMessages='" + numberMessages + '\'' +
                ", loction='" + loction + '\'' +
                ", description='" + description + '\'' +
                ", category='" + category + '\'' +
                ", isLive=" + isLive +
                ", isFollowing=" + isFollowing +
                ", imagePath='" + imagePath + '\'' +
                ", profileImage='" + profileImage + '\'' +
                ", playerUrl='" + playerUrl + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", city='" + city + '\'' +
                ", country='" + country + '\'' +
                ", isactive=" + isactive +
                ", userId='" + userId + '\'' +
                ", startTime=" + startTime +
                ", drawable=" + drawable +
                ", broadcast_id='" + broadcast_id + '\'' +
                ", playBackURL='" + playBackURL + '\'' +
                ", mode='" + mode + '\'' +
                ", isLocationEnabled=" + isLocationEnabled +
                ", isPublicChatAllow=" + isPublicChatAllow +
                '}';
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Sets up the end time.
     *
     * @param endTime
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getElemType() {
        return elemType;
    }

    /**
     * This is the setter method for the element type.
     *
     * @param elemType
     */
    public void setElemType(String elemType) {
        this.elemType = elemType;
    }

    public String getNoerFollowing() {
        return noerFollowing;
    }

    /**
     * This is the setter method for the following count.
     *
     * @param noerFollowing
     */

    public void setNoerFollowing(String noerFollowing) {
        this.noerFollowing = noerFollowing;
    }

    public String getNoerRececnt() {
        return noerRececnt;
    }

    /**
     * The setter method for setting up the recent count.
     *
     * @param noerRececnt
     */

    public void setNoerRececnt(String noerRececnt) {
        this.noerRececnt = noerRececnt;
    }

    public String getNoerFollowers() {
        return noerFollowers;
    }

    /**
     * The setter method for setting up the followers.
     *
     * @param noerFollowers
     */

    public void setNoerFollowers(String noerFollowers) {
        this.noerFollowers = noerFollowers;
    }

    public int getColorData() {
        return colorData;
    }

    /**
     * This is the setter method for the color data.
     *
     * @param colorData
     */

    public void setColorData(int colorData) {
        this.colorData = colorData;
    }

    /**
     * Maps a category string to a color resource by case-insensitive substring match. The checks
     * run in order and the first hit wins, so "Music News" gets R.color.news because News is
     * tested before Music. "Othe" matches both "Other" and "Others". "Health & Fitness" matches
     * only when the whole phrase is present, so "Health" alone falls through. Text that matches
     * nothing, including an empty string, gets R.color.colorPrimary. A null argument throws a
     * NullPointerException. Reordering the branches changes the result for strings that contain
     * more than one keyword.
     */
    public int getColor(String dataStr) {
        if (dataStr.toLowerCase().contains("News".toLowerCase())) {
            return R.color.news;
        } else if (dataStr.toLowerCase().contains("Politics".toLowerCase())) {
            return R.color.politics;
        } else if (dataStr.toLowerCase().contains("Entertainment".toLowerCase())) {
            return R.color.enter;
        } else if (dataStr.toLowerCase().contains("Music".toLowerCase())) {
            return R.color.music;
        } else if (dataStr.toLowerCase().contains("Health & Fitness".toLowerCase())) {
            return R.color.health;
        } else if (dataStr.toLowerCase().contains("Lifestyle".toLowerCase())) {
            return R.color.food;
        } else if (dataStr.toLowerCase().contains("Travel".toLowerCase())) {
            return R.color.travel;
        } else if (dataStr.toLowerCase().contains("Sports".toLowerCase())) {
            return R.color.sports;
        } else if (dataStr.toLowerCase().contains("Othe".toLowerCase())) {
            return R.color.others;
        } else if (dataStr.toLowerCase().contains("gaming".toLowerCase())) {
            return R.color.game;
        }
        // This fallback is R.color.colorPrimary, which is not the same resource as the
        // R.color.primary default of colorData.
        return R.color.colorPrimary;
    }

    /**
     * Returns a separator when the name is set, otherwise the last name.
     */
    public String getLastName() {
        // This is not a plain last-name getter. With name "Ann" it returns ",\n" whatever lastName
        // holds. With an empty name and lastName "Lee" it returns "Lee". A null name throws a
        // NullPointerException.
        if (name.length() != 0)
            return ",\n";
        return lastName;
    }

    /**
     * Defaults to false, so a bean counts as inactive until setIsactive(true) is called.
     */
    public boolean isactive() {
        return isactive;
    }

    public void setIsactive(boolean isactive) {
        this.isactive = isactive;
    }

    /**
     * The setter method for the last names.
     *
     * @param lastName
     */

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * This is the user id.
     *
     * @param userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * This is the start time.
     *
     * @param startTime
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getPlayBackURL() {
        return playBackURL;
    }

    /**
     * This is the playback url.
     *
     * @param playBackURL playback url
     */
    public void setPlayBackURL(String playBackURL) {
        this.playBackURL = playBackURL;
    }

    public String getMode() {
        return mode;
    }

    /**
     * This is the setter method for the mode.
     *
     * @param mode This is the mode of the data.
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    public boolean isLocationEnabled() {
        // True only when the flag is set and the country is not blank after trimming. A flag of
        // true with country "  " returns false. The country is read only when the flag is true, so
        // a null country throws only in that case. Code in the same package that reads the
        // isLocationEnabled field directly skips the country check.
        return isLocationEnabled && !(isLocationEnabled && getCountry().trim().length() == 0);

    }

    /**
     * This is the setter method for the location.
     *
     * @param isLocationEnabled this is to set the location.
     */

    public void setIsLocationEnabled(boolean isLocationEnabled) {
        this.isLocationEnabled = isLocationEnabled;
    }

    public String getCountry() {
        return country;
    }

    /**
     * This is the setter method for the country.
     *
     * @param country
     */
    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    /**
     * This is the setter method for the city.
     *
     * @param city
     */
    public void setCity(String city) {
        this.city = city;
    }

    public String getBroadcast_id() {
        return broadcast_id;
    }

    /**
     * This is the broadcast id.
     *
     * @param broadcast_id
     */
    public void setBroadcast_id(String broadcast_id) {
        this.broadcast_id = broadcast_id;
    }

    public int getDrawable() {
        return drawable;
    }

    /**
     * The setter method for the drawable.
     *
     * @param drawable
     */
    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    /**
     * This is the getter method for the name.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the name followed by the result of getLastName().
     */
    public String getNameNew() {
        // Inherits the branching of getLastName(). Name "Ann" gives "Ann ,\n". An empty name with
        // lastName "Lee" gives " Lee". The last name is therefore never shown next to a non-empty
        // first name.
        return name + " " + getLastName();
    }

    public String getFirstName() {
        // Always appends one space, so an empty name yields " " and not "".
        return name + " ";
    }

    /**
     * This is the setter method for the name for broad cast.
     *
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the number of views, or a blank when it is "0".
     */
    public String getNumberViews() {
        // Only the exact text "0" becomes a single space, not an empty string, so a view keeps its
        // line height. "00", "" or " 0" are returned as stored.
        if (numberViews.equalsIgnoreCase("0"))
            return " ";
        return this.numberViews;
    }

    /**
     * This is the setter method for the number of views.
     *
     * @param numberViews
     */
    public void setNumberViews(String numberViews) {
        this.numberViews = numberViews;
    }

    /**
     * Returns the number of messages, or a blank when it is "0".
     */
    public String getNumberMessages() {
        // Same rule as getNumberViews(): only "0" is turned into a single space.
        if (numberMessages.equalsIgnoreCase("0"))
            return " ";
        return this.numberMessages;
    }

    /**
     * This provides the setter method for setting up the number messages.
     *
     * @param numberMessages
     */
    public void setNumberMessages(String numberMessages) {
        this.numberMessages = numberMessages;
    }

    /**
     * Returns the number of loves, or a blank when it is "0".
     */
    public String getNumberLoves() {
        // Same rule as getNumberViews(). Use getMyIntrestdNumberLoves() when the raw "0" is
        // needed.
        if (numberLoves.equalsIgnoreCase("0"))
            return " ";
        return this.numberLoves;
    }

    /**
     * Returns the raw number of loves.
     */
    public String getMyIntrestdNumberLoves() {
        // No blanking is applied, so "0" is returned as "0", unlike getNumberLoves().
        return this.numberLoves;
    }

    /**
     * This is the setter method for the number of loves.
     *
     * @param numberLoves
     */
    public void setNumberLoves(String numberLoves) {
        this.numberLoves = numberLoves;
    }

    /**
     * This is the getter method for returning the round figured view count.
     */

    public String getRoundFigureViews() {
        return roundFigureViews;
    }

    /**
     * This is the setter method for the round figure views.
     *
     * @param roundFigureViews
     */
    public void setRoundFigureViews(String roundFigureViews) {
        this.roundFigureViews = roundFigureViews;
    }

    /**
     * This is the getter method for the round figures of love.
     */
    public String getRoundFigureLoves() {
        return roundFigureLoves;
    }

    /**
     * This is the setter method for the data of round figure loves.
     *
     * @param roundFigureLoves
     */
    public void setRoundFigureLoves(String roundFigureLoves) {
        this.roundFigureLoves = roundFigureLoves;
    }

    /**
     * The getter method for the loction.
     *
     * @return This returns the location.
     */

    public String getLoction() {
        return loction;
    }

    /**
     * This is the setter method for the location.
     *
     * @param loction The location.
     */
    public void setLoction(String loction) {
        this.loction = loction;
    }

    /**
     * This returns the description.
     *
     * @return This returns the description.
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * Returns the description for sharing; for a live broadcast a live note is appended.
     */

    public String getDescriptionShare() {
        // Non-live broadcasts get the description unchanged, even when it is empty or null.
        if (!isLive())
            return this.description;
        // For a live broadcast, a blank or whitespace-only description is replaced by the live
        // note alone. A null description throws a NullPointerException here.
        if (this.description.trim().length() == 0)
            return " Live broadcast on Cyvazo";
        // "Concert" becomes "Concert-Live broadcast on Cyvazo", with no space around the dash.
        return this.description + "-" + "Live broadcast on Cyvazo";
    }

    /**
     * This is the setter method for the description.
     *
     * @param description This is the description.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * This is the getter method for the category.
     *
     * @return This is returned as the category.
     */

    public String getCategory() {
        return category;
    }

    /**
     * This is setting it as the category.
     *
     * @param category This sets up the category.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isLive() {
        return isLive;
    }

    /**
     * This sets up if the live is on.
     *
     * @param isLive This is set to true or false depending on the cases.
     */
    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * This is setting up the image path.
     *
     * @param imagePath
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getProfileImage() {
        return profileImage;
    }

    /**
     * This is the profile image of the user.
     *
     * @param profileImage
     */
    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getPlayerUrl() {
        return playerUrl;
    }

    /**
     * This is the player url for the user.
     *
     * @param playerUrl
     */
    public void setPlayerUrl(String playerUrl) {
        this.playerUrl = playerUrl;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * The setter method for the latitude.
     *
     * @param latitude
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * The setter method for the longitude.
     *
     * @param longitude The longitude.
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    /**
     * This sets if the user is following the other user.
     *
     * @param isFollowing
     */
    public void setIsFollowing(boolean isFollowing) {
        this.isFollowing = isFollowing;
    }

    /**
     * This is the getter method to check the user was blocked or not.
     */

    public boolean isBlocked() {
        return isBlocked;
    }

    /**
     * This sets the value of it as blocked or not.
     *
     * @param isBlocked This is used to set up the properties.
     */
    public void setBlocked(boolean isBlocked) {
        this.isBlocked = isBlocked;
    }

    /**
     * This says if it was connected or not.
     */
    boolean CONNECTED = false;
    /**
     * This is the properties for the LINK.
     */
    String LINK_PROPS = "";
    /**
     * The ip address.
     */
    String IPADDRESS = "";
    /**
     * The details.
     */
    String details = "";
    /**
     * The gate way address.
     */
    String gateway = "";
    /**
     * The prefix length for the ip address.
     */
    String prefixlength = "";
    /**
     * The dns is 1. The first dns.
     */
    String dns1 = "";
    /**
     * The dns is 2. The second dns.
     */
    String dns2 = "";

    /**
     * Only this method formats the package-private network fields (CONNECTED to dns2). They have
     * no link to the broadcast fields of the same bean.
     */
    public String toStringq() {
        // The network fields appear only in this string, under the label "LivebeanBox". toString()
        // does not include them.
        return "LivebeanBox{" +
                "CONNECTED=" + CONNECTED +
                ", LINK_PROPS='" + LINK_PROPS + '\'' +
                ", IPADDRESS='" + IPADDRESS + '\'' +
                ", details='" + details + '\'' +
                ", gateway='" + gateway + '\'' +
                ", prefixlength='" + prefixlength + '\'' +
                ", dns1='" + dns1 + '\'' +
                ", dns2='" + dns2 + '\'' +
                '}';
    }

    /**
     * All network values, including the prefix length, are strings stored as given, with no
     * address or range checks.
     */
    public String getGateway() {
        return gateway;
    }

    /**
     * This is the setter method for the gateway.
     *
     * @param gateway
     */

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getPrefixlength() {
        return prefixlength;
    }

    /**
     * This setter methods sets up the prefix length.
     *
     * @param prefixlength
     */
    public void setPrefixlength(String prefixlength) {
        this.prefixlength = prefixlength;
    }

    public String getDns1() {
        return dns1;
    }

    /**
     * This is the setter method for setting up the first dns.
     *
     * @param dns1
     */

    public void setDns1(String dns1) {
        this.dns1 = dns1;
    }

    public String getDns2() {
        return dns2;
    }

    /**
     * This is the setter method for the second dns.
     *
     * @param dns2
     */
    public void setDns2(String dns2) {
        this.dns2 = dns2;
    }

    public boolean isCONNECTED() {
        // Defaults to false until setCONNECTED() is called. It does not depend on whether the
        // address fields are filled.
        return CONNECTED;
    }

    /**
     * This is the setter method for the connected property.
     *
     * @param CONNECTED Whether it is connected.
     */
    public void setCONNECTED(boolean CONNECTED) {
        this.CONNECTED = CONNECTED;
    }

    public String getLINK_PROPS() {
        return LINK_PROPS;
    }

    /**
     * This is used to set up the link properties.
     *
     * @param LINK_PROPS
     */
    public void setLINK_PROPS(String LINK_PROPS) {
        this.LINK_PROPS = LINK_PROPS;
    }

    public String getIPADDRESS() {
        return IPADDRESS;
    }

    /**
     * This is the setter method for the IP address.
     *
     * @param IPADDRESS The ip address.
     */

    public void setIPADDRESS(String IPADDRESS) {
        this.IPADDRESS = IPADDRESS;
    }

    public String getDetails() {
        return details;
    }

    /**
     * This sets the details.
     *
     * @param details The details are passed to details.
     */
    public void setDetails(String details) {
        this.details = details;
    }

}
