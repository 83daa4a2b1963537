/*
 * Handles drawer item picks by closing the drawer if it is open and, for two action types, opening
 * the video content screen with a titled placeholder folder.
 */
package com.talnero.playit;

class NavigationClickListener implements OnNavigationItemSelectedListener {
    final MainFragment fragment;
    NavigationClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemSelected(NavigationItem item) {
        if (fragment.drawerLayout != null && fragment.drawerLayout.isDrawerOpen(fragment.navigationView)) {
            fragment.drawerLayout.closeDrawer(fragment.navigationView);
        }
        // Action 22 opens content type 1 titled with the local video string, and action 24 opens
        // type 2 titled with the playlist string; any other action only closes the drawer.
        if (item.getActionType() == 22) {
            VideoItem folder = new VideoItem();
            folder.fileName = fragment.getString(R.string.title_local_video);
            ContentVideoFragment.openActivityForType(fragment.getContext(), folder, 1);
        } else if (item.getActionType() == 24) {
            VideoItem folder = new VideoItem();
            folder.fileName = fragment.getString(R.string.title_playlist);
            ContentVideoFragment.openActivityForType(fragment.getContext(), folder, 2);
        }
    }
}
