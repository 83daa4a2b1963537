package com.talnero.playit;

import android.graphics.Bitmap;
import android.util.Pair;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnero.browser.WebMarketActivity;

public class MarketWebViewClient extends WebViewClient {
    final WebMarketActivity activity;

    private MarketWebViewClient(WebMarketActivity activity) {
        this.activity = activity;
    }

    /**
     * The callback argument is not kept; only the activity is stored.
     */
    public MarketWebViewClient(WebMarketActivity activity, MarketLoadCallback callback) {
        this(activity);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Pair<Boolean, Boolean> status = ContextInfoProvider.getNetworkState(activity);
        // Either network flag being true lets the page continue; only both being false triggers
        // the network_error report and the fallback.
        if (status.first || status.second) {
            // Network is available, continue loading
        } else {
            WebMarketActivity.reportLoadResult(activity, WebMarketActivity.getLoadUrl(activity), "network_error", System.currentTimeMillis() - WebMarketActivity.getStartTime(activity));
            WebMarketActivity.launchMarket(activity, WebMarketActivity.getUrl(activity), WebMarketActivity.getSource(activity), WebMarketActivity.getClientRef(activity), WebMarketActivity.getParams(activity), WebMarketActivity.isTimeout(activity));
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.debug("UI.WebMarketActivity", "overLoad url=" + url + " reload Time:" + (System.currentTimeMillis() - WebMarketActivity.getStartTime(activity)));
        // Returning true tells the WebView the URL was handled here, so it is not loaded in the
        // page.
        if (url.startsWith("market://") || url.startsWith("https://play.google.com/")) {
            WebMarketActivity.openMarketUrl(activity, url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        WebMarketActivity.reportLoadResult(activity, WebMarketActivity.getLoadUrl(activity), "received_error", System.currentTimeMillis() - WebMarketActivity.getStartTime(activity));
        WebMarketActivity.launchMarket(activity, WebMarketActivity.getUrl(activity), WebMarketActivity.getSource(activity), WebMarketActivity.getClientRef(activity), WebMarketActivity.getParams(activity), WebMarketActivity.isTimeout(activity));
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
