package com.calrinix.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores which spotlights have been shown, as one boolean per spotlight id, in a private
 * preferences file.
 */
public class PreferencesManager {
  private static final String PREFERENCES_NAME = "spotlight_view_preferences";

  private SharedPreferences sharedPreferences;

  public PreferencesManager(Context context) {
    sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
  }

  /**
   * Check if a spotlight is already displayed to the user.
   *
   * @param spotlightId an id to check
   * @return true if spotlight is already displayed, false otherwise
   */
  public boolean isDisplayed(String spotlightId) {
    return sharedPreferences.getBoolean(spotlightId, false);
  }

  /**
   * Mark a spotlight as displayed.
   *
   * @param spotlightId an id to mark
   */
  public void setDisplayed(String spotlightId) {
    // apply() writes to disk in the background, but isDisplayed sees the new value at once.
    sharedPreferences.edit().putBoolean(spotlightId, true).apply();
  }

  /**
   * Remove spotlight so it will be presented again.
   *
   * @param spotlightId an id to remove from displayed cache
   */
  public void reset(String spotlightId) {
    sharedPreferences.edit().remove(spotlightId).apply();
  }

  /**
   * Reset all spotlights.
   */
  public void resetAll() {
    // Removes every key in this file, so every spotlight counts as not shown again.
    sharedPreferences.edit().clear().apply();
  }
}
