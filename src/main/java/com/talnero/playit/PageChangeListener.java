package com.talnero.playit;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final MainFragment fragment;

    PageChangeListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int pos) {
        try {
            // Position 0 is the all-videos tab; page pos shows folder pos-1. Any
            // failure is swallowed so reporting never breaks paging.
            int size = (pos == 0 ?
                    fragment.adapter.getAllItems().size()
                    : fragment.adapter.getFolders().get(pos - 1).subItems.size());
            // do report
            ContentEventLogger.reportTabSelected(fragment.getContext(), pos, size);
        } catch (Exception e) {
            // do nothing
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
