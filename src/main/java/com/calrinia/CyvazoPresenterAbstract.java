/*
 * Base class of empty callbacks that subclasses override to receive server responses, most of them
 * tagged with the request code of the call that produced them. Only showSessionBeanData with an
 * editor does real work: it copies a session response into SharedPreferences. It writes the box
 * and login identifiers first, then resets all feature flags and overlay settings through clear,
 * then applies the flags the response enables, the custom destination credentials, the marquee
 * overlay settings and the branding. The reset must come before the feature loop so that features
 * absent from the response end up off rather than keeping stale values.
 */
package com.calrinia;

import android.content.SharedPreferences;

import com.dorraro.DeviceInfo;
import com.dorraro.DeviceInfoWithPairing;
import com.calrinia.events.bean.EventSearchBean;
import com.calrinia.events.bean_broadcast.BroadcastGenerateBean;
import com.calrinia.events.eventsbean_new.EventDataBean;
import com.calrinia.launcher.modelbean.KeysBean;
import com.calrinia.launcher.modelbean.LocationBean;
import com.calrinia.launcher.modelbean.SummaryBean;
import com.calrinia.launcher.modelbean.TimeBean;
import com.calrinia.launcher.modelbean.VersionBean;
import com.calrinia.launcher.session.CustomDestinationDetails;
import com.calrinia.launcher.session.Feature;
import com.calrinia.launcher.session.SessionBeanNew;
import com.calrinia.login.model.LoginBeanNew;
import com.calrinia.pro_afterlive.PeriscopeBroadcastDetails;
import com.calrinia.social.firmware_app_updates.AppUpdateBean;
import com.calrinia.social.twitter.response.TwitterBean;
import com.calrinia.social.youtube.bean.YouTubeStream;
import com.calrinia.social.youtube.bean.YouTubeStreamStatus;
import com.calrinia.startlive.youtube.FBStreamDetails;
import com.calrinia.startlive.youtube.Region;
import com.calrinia.startlive.youtube.StreamStatus;
import com.calrinia.startlive.youtube.TwitterStreamingInfo;
import com.calrinia.startlive.youtube.YouTubeExpire;
import com.calrinia.youtube_events.bean.YouTubeEvent;

import java.util.List;

/**
 * Every callback here has an empty body, so a subclass overrides only the responses it handles and
 * the others are silently ignored.
 */
public abstract class CyvazoPresenterAbstract {


    public void getChappStore(int requestCode) {

    }

    public void onShowDataKeys(KeysBean view, int requestCode) {

    }

    public void onShowDataLocation(LocationBean view, int requestCode) {

    }

    public void showVersionData(VersionBean view, int requestCode) {

    }

    public void showTimerData(TimeBean view, int requestCode) {

    }

    public void getValidEmailAndBox(SummaryBean view, int requestCode) {

    }

    public void getAllDevices(List<DeviceInfo> deviceInfoList) {

    }

    public void getAppUpdate(AppUpdateBean view, int requestCode) {

    }

    public void showSessionBeanData(SessionBeanNew sessionBeanNew, int requestCode) {

    }

    public void showKeyBeanData(LoginBeanNew loginBeanNew, int requestCode) {

    }

    // Resets feature flags and overlay settings to their defaults.
    private void clear(SharedPreferences.Editor editor) {
        editor.putBoolean("FB_Feature", false);
        editor.putBoolean("BRANDING_Feature", false);
        editor.putBoolean("YT_Feature", false);
        editor.putBoolean("TW_Feature", false);
        editor.putBoolean("CT_Feature", false);
        editor.putBoolean("CT_Feature", false);
        // userType defaults to Non_Premium; only a MULTI_DESTINATION feature with enable true in
        // the session response raises it to Premium.
        editor.putString("userType", "Non_Premium");
        editor.putBoolean("textOverlay", false);
        editor.putString("textOverlay_color", "#000000");
        editor.putString("textOverlay_Background_color", "#FFFFFF");
        editor.putString("text_color_selected", "#000000");
        editor.putString("strip_color_selected", "#FFFFFF");
        // Lightness values are stored as floats of 1, while the other overlay settings are stored
        // as strings.
        editor.putFloat("lightness_TC", 1);
        editor.putFloat("lightness_BG", 1);
        editor.putString("textOverlay_marqueeText", "");
        // Text size, speed, position and direction are kept as strings, the same form
        // showSessionBeanData writes later. Position 1 is what that method writes for a BOTTOM
        // marquee, and direction + is what it writes for a speed with no minus sign.
        editor.putString("textOverlay_TextSize", "" + "20");
        editor.putString("textOverlay_TextSpeed", "" + "2");
        editor.putString("textOverlay_text_position", "" + "1");
        editor.putString("textOverlay_direction", "" + "+");
        editor.putBoolean("MARQUEE_Feature", false);
        editor.putBoolean("BRANDING_Feature", false);
        editor.putBoolean("YT_Feature", false);
        editor.putBoolean("FB_Feature", false);
        editor.putBoolean("TW_Feature", false);
        editor.putBoolean("CT_Feature", false);

        // commit() writes synchronously, and it also persists any puts made on the same editor
        // before clear was called, such as the identifiers stored by showSessionBeanData.
        editor.commit();
    }

    /**
     * Returns without writing anything when the response has no data. Otherwise it expects data to
     * carry a non-null defaults object and, where present, non-null custom destination fields,
     * marquee position and branding logo, because all of these are dereferenced without checks.
     */
    public void showSessionBeanData(SessionBeanNew sessionBeanNew, SharedPreferences.Editor editor) {

        if (sessionBeanNew.getData() == null) {
            return;
        }

        if (sessionBeanNew.getData().getBoxDetails() != null) {
            editor.putString("pairingPassword", sessionBeanNew.getData().getBoxDetails().getPairingPassword());
            // userId stores the box details' id and userId_userId its getUserId value.
            // Concatenating with an empty string turns each into text, so a null reference would
            // be stored as "null".
            editor.putString("userId", "" + sessionBeanNew.getData().getBoxDetails().getId());
            editor.putString("userId_userId", "" + sessionBeanNew.getData().getBoxDetails().getUserId());
            editor.putString("boxID", sessionBeanNew.getData().getBoxDetails().getBoxId());
            editor.putBoolean("verified", sessionBeanNew.getData().getBoxDetails().getVerified());
        }
        editor.putString("loginUserId", "" + sessionBeanNew.getData().getLoginUserId());
        editor.putString("sessionKey", "" + sessionBeanNew.getData().getSessionKey());
        editor.putString("publicUserId", sessionBeanNew.getData().getPublicUserId());
        // Runs after the identifiers are put and before the feature loop, and its commit makes
        // those identifiers durable before the rest of the response is applied.
        clear(editor);

        List<Feature> features = sessionBeanNew.getData().getFeatures();
        if (features != null) {
            for (int i = 0; i < features.size(); i++) {
                Feature feature = features.get(i);
                // Each feature name is matched case-insensitively against fixed names and
                // unmatched names are ignored. If a name appears twice, the later entry wins.
                // getFeatureName must not return null.
                boolean enable = feature.getEnable();
                String condition = feature.getFeatureName();
                if (condition.equalsIgnoreCase("FACEBOOK_DESTINATION"))
                    editor.putBoolean("FB_Feature", enable);
                if (condition.equalsIgnoreCase("BRANDING"))
                    editor.putBoolean("BRANDING_Feature", enable);
                if (condition.equalsIgnoreCase("YOUTUBE_DESTINATION"))
                    editor.putBoolean("YT_Feature", enable);
                if (condition.equalsIgnoreCase("TWITTER_DESTINATION"))
                    editor.putBoolean("TW_Feature", enable);
                if (condition.equalsIgnoreCase("CUSTOM_DESTINATION"))
                    editor.putBoolean("CT_Feature", enable);
                if (condition.equalsIgnoreCase("MARQUEE"))
                    editor.putBoolean("MARQUEE_Feature", enable);
                // MULTI_DESTINATION sets userType rather than a flag: enable true gives Premium,
                // false gives Non_Premium.
                if (condition.equalsIgnoreCase("MULTI_DESTINATION")) {
                    if (enable) {
                        editor.putString("userType", "Premium");
                    } else {
                        editor.putString("userType", "Non_Premium");
                    }
                }
            }
        }


        // All four custom destination values are trimmed before storing, so each getter must
        // return a non-null string.
        CustomDestinationDetails customDestinationDetails = sessionBeanNew.getData().getDefaults().getCustomDestinationDetails();
        if (customDestinationDetails != null) {
            editor.putString("custom_host", customDestinationDetails.getIngestionServerUrl().trim());
            editor.putString("custom_name", customDestinationDetails.getIngestionStreamKey().trim());
            editor.putString("custom_userName", customDestinationDetails.getIngestionUserName().trim());
            editor.putString("custom_password", customDestinationDetails.getIngestionPassword().trim());
        }

        // marqueeEnabled is stored as received, but textOverlay follows it only when marquee
        // details exist; with no details the overlay is forced off.
        boolean checkEnable = sessionBeanNew.getData().getMarqueeEnabled();
        if (sessionBeanNew.getData().getMarqueeDetails() != null) {
            editor.putString("textOverlay_color", sessionBeanNew.getData().getMarqueeDetails().getFgHexCode());
            editor.putString("textOverlay_Background_color", sessionBeanNew.getData().getMarqueeDetails().getBgHexCode());
            editor.putString("textOverlay_marqueeText", sessionBeanNew.getData().getMarqueeDetails().getMarqueeText());
            editor.putString("textOverlay_TextSize", "" + sessionBeanNew.getData().getMarqueeDetails().getMarqueeTextSize());
            editor.putString("textOverlay_Background_color", sessionBeanNew.getData().getMarqueeDetails().getBgHexCode());
            editor.putString("textOverlay_Background_color", sessionBeanNew.getData().getMarqueeDetails().getBgHexCode());
            // Example: a speed of -3 becomes "-3", so direction is saved as - and the stored speed
            // is "3"; a speed of 5 gives direction + and speed "5".
            String speed = "" + sessionBeanNew.getData().getMarqueeDetails().getMarqueeSpeed();
            // The sign of the speed gives the scroll direction
            if (speed.contains("-")) {
                editor.putString("textOverlay_direction", "-");
            } else {
                editor.putString("textOverlay_direction", "+");
            }

            // Stripping both signs leaves only the magnitude, since the direction has already been
            // saved separately.
            if (speed.contains("+") || speed.contains("-")) {
                speed = speed.replace("+", "").replace("-", "");
            }

            editor.putString("textOverlay_TextSpeed", speed);
            // BOTTOM, in any case, maps to position 1 and also stores the raw position under
            // marqueePosition. Any other value maps to 0 and leaves marqueePosition as it was.
            if (sessionBeanNew.getData().getMarqueeDetails().getMarqueePosition().equalsIgnoreCase("BOTTOM")) {
                editor.putString("textOverlay_text_position", "" + "1");
                editor.putString("marqueePosition", sessionBeanNew.getData().getMarqueeDetails().getMarqueePosition());
            } else {
                editor.putString("textOverlay_text_position", "" + "0");
            }
            editor.putBoolean("textOverlay", checkEnable);
        } else {
            editor.putBoolean("textOverlay", false);
        }
        editor.putBoolean("marqueeEnabled", checkEnable);

        // With no branding details, none of the logo keys are touched, and clear does not reset
        // them. An empty logo URL blanks logoURL and position_logoURL but leaves any earlier
        // brandingDetailsJsonObject in place. A non-empty one also stores the whole branding
        // object as JSON through Controller.getJson.
        if (sessionBeanNew.getData().getBrandingDetails() != null) {
            String logo = sessionBeanNew.getData().getBrandingDetails().getLogoURL();
            String position = sessionBeanNew.getData().getBrandingDetails().getPosition();
            if (logo.length() == 0) {
                editor.putString("logoURL", "");
                editor.putString("position_logoURL", "");
            } else {
                editor.putString("logoURL", logo);
                editor.putString("position_logoURL", position);
                editor.putString("brandingDetailsJsonObject", Controller.getJson(sessionBeanNew.getData().getBrandingDetails()));
            }
        }
        // This second commit persists everything written after clear returned.
        editor.commit();
    }

    public void logoutResponse(SummaryBean view, int requestCode) {

    }

    public void getYouTubeEvent(YouTubeEvent view, int requestCode) {

    }

    public void generateBroadcast(BroadcastGenerateBean view, int requestCode) {

    }

    public void getYouTubeCreate(YouTubeStream view, int requestCode) {

    }

    public void getYouTubeStreamStatus(YouTubeStreamStatus view, int requestCode) {

    }

    public void getCreateData(SummaryBean view, int requestCode) {

    }


    public void getFbStreamResponse(FBStreamDetails view) {

    }

    public void getEventsPages(EventDataBean view, int requestCode, int pageToken) {

    }

    public void getEventsPagesSearch(EventSearchBean view, int requestCode) {

    }

    public void showConsentStatus(SummaryBean view, int requestCode) {

    }

    public void loadingStarted() {

    }

    public void loadingFailed(String message, int requestCode) {

    }

    public void getYouTubeExpire(YouTubeExpire view, int requestCode) {

    }

    public void getBroadcastDetailsTw(PeriscopeBroadcastDetails view) {

    }

    public void getTwitterStreamingInfo(TwitterStreamingInfo twitterStreamingInfo, int requestCode) {

    }

    public void getRegionInfoTwitter(Region region, int requestCode) {

    }

    public void getPairingCode(DeviceInfoWithPairing deviceInfoWithPairing) {

    }

    public void getStreamStaus(StreamStatus streamStatus) {

    }

    public void showTwitterProfile_ByCode(TwitterBean twitterBean) {

    }
}
