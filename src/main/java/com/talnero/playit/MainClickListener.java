/*
 * Dispatches clicks from the main action bar and the capture button to fragment actions, chosen by
 * view id. The left and right action buttons act differently in edit mode.
 */
package com.talnero.playit;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.talnero.playit.play.PlayActivity;

import java.util.List;

class MainClickListener extends DebouncedClickListener {
    final MainFragment fragment;

    MainClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        switch (v.getId()) {
            // Left button: in edit mode it clears the checks and then leaves edit mode; otherwise
            // it opens the drawer and refreshes its content.
            case R.id.action_left: {
                if (fragment.editMode) {
                    MainFragment.deselectAllFor(fragment);
                    MainFragment.setEditModeFor(fragment, false, null);
                } else {
                    // open drawer menu while switch icon clicked
                    fragment.drawerLayout.openDrawer(fragment.navigationView);
                    fragment.navigationView.refresh();

                    Analytics.onEvent(fragment.getContext(), "UF_MainClickNavigation");
                }
                break;
            }

            case R.id.action_more: {
                fragment.showSortMenu();
                break;
            }

            // The right button does something only in edit mode, where it opens the delete
            // confirmation.
            case R.id.action_right: {
                if (fragment.editMode) {
                    fragment.showDeleteDialog();
                }
                break;
            }

            case R.id.action_play_all: {
                // Ignored while a load is showing progress or before the adapter exists.
                if (fragment.progressBar.getVisibility() == View.VISIBLE
                        || fragment.adapter == null) {
                    return;
                }
                List<PlayableItem> allItems = fragment.adapter.getAllItems();

                // Playback starts at the first item whose title equals the last played video id,
                // else at index 0. Example: titles a, b, c with last id b give index 1.
                int index = 0;
                String lastVideoId = PlayItPrefs.getLastPlayVideoId();
                for (int i = 0; i < allItems.size(); i++) {
                    // Each entry is cast to VideoItem; a null entry is passed over by the check
                    // below.
                    VideoItem item = (VideoItem) allItems.get(i);
                    if (item != null && lastVideoId.equals(item.getTitle())) {
                        index = i;
                        break;
                    }
                }

                PlayActivity.launch(fragment.getActivity(), allItems, index, "all list");
                Analytics.onEvent(fragment.getContext(), "UF_MainClickPlayAll");
                break;
            }

            case R.id.fab_capture: {
                try {
                    // Any failure to start the capture activity, such as no activity handling the
                    // intent, shows a toast instead of crashing.
                    fragment.startActivity(new Intent(MediaStore.ACTION_VIDEO_CAPTURE));
                } catch (Exception e) {
                    Toast.makeText(fragment.getContext(), R.string.camera_not_support, Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case R.id.action_refresh: {
                Analytics.onEvent(fragment.getContext(), "UF_MainClickRefresh");
                // Passes true, which LoadVideosTask receives as forceRefresh, so the albums are
                // rescanned.
                fragment.loadVideos(true);
                break;
            }
        }
    }
}
