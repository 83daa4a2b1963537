/*
 * Applies choices from the main popup menus: one type opens the layout menu, three types set the
 * sort order, and one type toggles the list layout.
 */
package com.talnero.playit;

import com.talnero.playit.content.video.VideoListView;

class ViewOptionListener implements OnSelectListener {

    final MainFragment fragment;

    ViewOptionListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(int type) {
        switch (type) {

            // Type 0 opens the second menu, whose choices come back to this same listener.
            case 0: {
                fragment.showLayoutMenu();
                break;
            }

            // A sort type is applied to the adapter and saved, then a forced refresh rebinds every
            // held page to folder data fetched again.
            case 3:
            case 4:
            case 5: {
                // sort list with the comparator of the selected type
                fragment.adapter.setComparator(SortComparators.getComparator(type));

                // save sort state
                PlayItPrefs.setMainPageSortType(type);

                // refresh adapters
                MainFragment.refreshAdaptersFor(fragment, true);

                // add report
                ViewStats.reportSortType(fragment.getContext(), type);

                break;
            }

            // toggleViewMode returns the new layout type, which is applied to every held page
            // without reloading data and then reported.
            case 1: {
                int newLayoutType = fragment.adapter.toggleViewMode();

                // set list item layout
                int count = fragment.viewPager.getChildCount();
                for (int i = 0; i < count; i++) {
                    VideoListView view = (VideoListView) fragment.viewPager.getChildAt(i);
                    if (view != null && view.getAdapter() != null) {
                        view.setLayoutType(newLayoutType);
                        view.getAdapter().notifyDataSetChanged();
                    }
                }

                // add report
                ViewStats.reportLayoutType(fragment.getContext(), newLayoutType);

                break;
            }
        }
    }
}
