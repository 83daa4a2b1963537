/*
 * Handles actions on list items of a ContentVideoFragment. Opening an item plays the whole list
 * starting from it. The menu action opens a MenuPopupView handled by MenuActionHandler. Check
 * changes update the count in the action-bar title.
 */
package com.talnero.playit;

import com.talnero.playit.edit.popupview.MenuPopupView;
import com.talnero.playit.play.PlayActivity;

import java.util.ArrayList;
import java.util.List;

class VideoItemActionListener implements VideoActionListener {
    final ContentVideoFragment fragment;

    VideoItemActionListener(ContentVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemOpen(VideoItem item) {
        if (fragment.adapter == null || fragment.adapter.getItems() == null) {
            return;
        } else {
            List<PlayableItem> playList = new ArrayList<>();
            playList.addAll(fragment.adapter.getItems());
            // The start position is the item's index in the adapter list, and an item not in the
            // list gives -1.
            PlayActivity.launch(fragment, playList, fragment.adapter.getItems().indexOf(item), fragment.getSourceName() + "/item");
        }
    }

    @Override
    public void onItemMenu(VideoItem item) {
        // Hides the keyboard tied to the action bar's search field before the popup is added.
        KeyboardHelper.hideKeyboard(fragment, fragment.actionBar.getSearchEditText());
        MenuPopupView popup = new MenuPopupView(fragment, new ItemMenuModel(fragment.adapter.getItems(), fragment.getSourceName()), item);
        popup.setTitle(item.fileName);
        ContentFragment contentFragment = new ContentFragment(popup);
        contentFragment.setCallback(new MenuActionHandler(this, popup));
        ViewUtils.addFragment(fragment, contentFragment);
        Analytics.onEvent(fragment, "UF_ContentClickMore", fragment.getSourceName());
    }

    @Override
    public void onCheckedChanged(List<String> items) {
        // With no checked items, the count argument is an empty string rather than 0.
        fragment.actionBar.setTitle(fragment.getResources().getString(2131296360, items != null && !items.isEmpty() ? items.size() : ""));
    }
}
