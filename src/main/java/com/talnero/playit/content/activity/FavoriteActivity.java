/*
 * Shows the user's liked videos from VideoDetailManager inside the shared content video screen. It
 * sets the empty-state texts and the retry button, reloads on resume when a listed item is no
 * longer liked, and closes the screen when the empty-state button is pressed.
 */
package com.talnero.playit.content.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.talnero.playit.ContentEventLogger;
import com.talnero.playit.ContentVideoFragment;
import com.talnero.playit.R;
import com.talnero.playit.VideoItem;
import com.talnero.playit.VideoDetailManager;

import java.util.List;

public class FavoriteActivity extends ContentVideoFragment implements View.OnClickListener {
    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void setEmptyHint() {
        // The image, margin and strings come from resources that are referenced only by their
        // numeric ids.
        this.emptyIcon.setImageResource(2131034247);
        this.retryButton.setOnClickListener(this);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.emptyIcon.getLayoutParams();
        lp.topMargin = getResources().getDimensionPixelSize(2130968627);
        this.emptyIcon.setLayoutParams(lp);
        this.emptyTitle.setText(getResources().getString(2131296348));
        this.emptyHint.setText(getResources().getString(2131296344));
        this.retryButton.setText(getResources().getString(2131296345));
    }

    @Override
    public void onResume() {
        super.onResume();
        // An item that was unliked somewhere else still appears in the list, so one unliked item
        // is enough to force a reload; an empty list is never reloaded here.
        if (this.folder.subItems != null && !this.folder.subItems.isEmpty()) {
            boolean needReload = false;
            for (VideoItem item : this.folder.subItems) {
                if (!item.isLiked) {
                    needReload = true;
                    break;
                }
            }
            if (needReload) {
                loadData(true);
            }
        }
    }

    @Override
    public List<VideoItem> loadItems() {
        List<VideoItem> list = VideoDetailManager.getInstance().getLiked();
        // Reports whether the liked list is empty each time it loads.
        ContentEventLogger.reportFavoriteList(this, list.isEmpty());
        return list;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.retry_btn:
                // The empty-state button logs the click and then closes this screen.
                ContentEventLogger.reportFavoriteEmptyClick(getApplicationContext());
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    public boolean onViewClicked(View view) {
        // The action bar clicks are left to the superclass.
        return false;
    }

    @Override
    public String getSourceName() {
        return "Favorite";
    }
}
