/*
 * Opens the privacy policy page through the web page launcher whenever the view is clicked, using
 * the localized privacy article title.
 */
package com.talnero.playit;

import android.content.Context;
import android.view.View;

import com.talnero.playit.main.flash.FlashView;

public class PrivacyClickListener implements View.OnClickListener {
    final FlashView flashView;
    final Context context;

    public PrivacyClickListener(FlashView flashView, Context context) {
        this.flashView = flashView;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        String url = "http://cdn.vendor.example/w/app/privacy/index.html";
        WebPageLauncher.open(context, url, context.getString(R.string.flash_view_privacy_article_title));
    }
}
