/*
 * Opens the terms of service page through the web page launcher whenever the view is clicked,
 * using the localized terms article title.
 */
package com.talnero.playit;

import android.content.Context;
import android.view.View;

import com.talnero.playit.main.flash.FlashView;

public class TermsClickListener implements View.OnClickListener {
    final FlashView flashView;
    final Context context;

    public TermsClickListener(FlashView flashView, Context context) {
        this.flashView = flashView;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        String url = "http://cdn.vendor.example/w/app/tos/index.html";
        WebPageLauncher.open(context, url, context.getString(R.string.flash_view_terms_article_title));
    }
}
