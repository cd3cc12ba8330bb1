// Stand-in for the ShareIntentBuilder library (no registry serves it).
package de.cketti.shareintentbuilder;

import android.app.Activity;
import android.content.Intent;

/**
 * Builds a plain-text ACTION_SEND Intent and starts it through the system chooser.
 */
public class ShareIntentBuilder {

    private final Activity activity;
    private final Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");

    private ShareIntentBuilder(Activity activity) {
        this.activity = activity;
    }

    public static ShareIntentBuilder from(Activity activity) {
        return new ShareIntentBuilder(activity);
    }

    public ShareIntentBuilder subject(String subject) {
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        return this;
    }

    public ShareIntentBuilder text(String text) {
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return this;
    }

    public void share(String chooserTitle) {
        activity.startActivity(Intent.createChooser(intent, chooserTitle));
    }
}
