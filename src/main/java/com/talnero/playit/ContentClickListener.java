/*
 * Routes the action-bar clicks of a ContentVideoFragment to refresh, delete or edit-mode handling
 * once the base class has debounced them. The fragment's own onViewClicked gets first say. The
 * switch on view id runs only when it returns false, and it reads the fragment's editMode and the
 * adapter's checked items.
 */
package com.talnero.playit;

import android.view.View;

import com.talnero.playit.content.activity.ContentDeletePopupView;
import com.talnero.playit.edit.popupview.DeletePopupView;

import java.util.List;

public class ContentClickListener extends DebouncedClickListener {
    public final ContentVideoFragment fragment;

    ContentClickListener(ContentVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View view) {
        // A subclass that handles the view returns true, which skips the shared handling below.
        if (fragment.onViewClicked(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.action_refresh:
                fragment.loadData(true);
                Analytics.onEvent(fragment, "UF_ContentClickRefresh", fragment.getSourceName());
                return;
            case R.id.action_right:
                List<VideoItem> list = fragment.adapter.getCheckedItems();
                // With edit mode on and at least one item checked, the right action asks for
                // delete confirmation in a popup. In every other case, including edit mode with
                // nothing checked, it just leaves edit mode.
                if (fragment.editMode && !list.isEmpty()) {
                    final DeletePopupView popup = new ContentDeletePopupView(this, fragment, list);
                    popup.setTitle(fragment.getResources().getString(2131296334));
                    // The popup is shown by wrapping it in a ContentFragment that is added to this
                    // screen.
                    ContentFragment contentFragment = new ContentFragment(popup);
                    ViewUtils.addFragment(fragment, contentFragment);
                } else {
                    fragment.updateEditMode(false, null);
                }
                break;
            case R.id.action_left:
                // The left action first backs out of edit mode and unchecks everything; only
                // outside edit mode does it close the screen.
                if (fragment.editMode) {
                    fragment.updateEditMode(false, null);
                    fragment.adapter.clearChecked();
                } else {
                    fragment.finish();
                }
                break;
            default:
                break;
        }
    }
}
