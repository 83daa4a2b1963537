/*
 * Builds one ACTION_SENDTO mailto intent with a localized subject and wraps it in a chooser, so
 * the user picks the mail app and nothing is sent until they do.
 */
package com.talnero.playit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/** A feedback mail to the given address, with the device's Android version and model. */
public class FeedbackHelper {
    public static void sendFeedback(Activity activity, String address, String text) {
        // A null text leaves only the device line; otherwise a blank line separates them, so "Hi"
        // becomes "Hi\n\nAndroid <release>, <model>".
        String body = (text != null ? text + "\n\n" : "") + "Android " + Build.VERSION.RELEASE + ", " + Build.MODEL;
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address))
                .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.feedback_subject))
                .putExtra(Intent.EXTRA_TEXT, body);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.about_feedback)));
    }
}
