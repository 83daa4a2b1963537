/*
 * Keeps a HorizontalTabView in step with its ViewPager. Page scrolls record the position and
 * offset, move the tab strip and redraw. Selection updates the highlighted tab. Every event is
 * also passed on to the view's own pageListener when one is set.
 */
package com.talnero.playit;

import androidx.viewpager.widget.ViewPager;

import android.view.View;

import com.talnero.playit.widget.HorizontalTabView;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final HorizontalTabView tabView;
    public TabPageChangeListener(HorizontalTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = HorizontalTabView.getViewPager(tabView).getChildCount();
        // With no page views attached yet, nothing is tracked and the outer listener is not told
        // of this scroll.
        if (count == 0)
            return;

        HorizontalTabView.setCurrentPosition(tabView, position);
        HorizontalTabView.setPositionOffset(tabView, positionOffset);
        View view = HorizontalTabView.getTabsContainer(tabView).getChildAt(position);
        if (view != null) {
            // Shifts by the fraction already scrolled of the current tab's width, e.g. a 200 px
            // tab at offset 0.25 gives 50 px.
            int highlightOffset = (int)(view.getWidth() * positionOffset);
            HorizontalTabView.scrollToChild(tabView, position, highlightOffset);
        }
        // Redraws after the stored position and offset change.
        tabView.invalidate();
        if (tabView.pageListener != null) {
            tabView.pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The outer listener hears of the selection before the tab view updates its selected tab.
        if (tabView.pageListener != null){
            tabView.pageListener.onPageSelected(position);
        }
        HorizontalTabView.updateSelectedTab(tabView, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // When idle the strip snaps to the current page with no offset. The outer listener is
        // still notified for every state.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            HorizontalTabView.scrollToChild(tabView, HorizontalTabView.getViewPager(tabView).getCurrentItem(), 0);
        }
        if (tabView.pageListener != null)
            tabView.pageListener.onPageScrollStateChanged(state);
    }
}
