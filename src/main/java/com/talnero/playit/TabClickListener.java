/*
 * Tab click handler that switches the HorizontalTabView's ViewPager to this tab's index, ignoring
 * clicks while the tab view is disabled.
 */
package com.talnero.playit;

import android.view.View;

import com.talnero.playit.widget.HorizontalTabView;

public class TabClickListener implements View.OnClickListener {
    final int index;
    final HorizontalTabView tabView;

    public TabClickListener(HorizontalTabView tabView, int index) {
        this.tabView = tabView;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (!tabView.isEnabled())
            return;

        HorizontalTabView.getViewPager(tabView).setCurrentItem(index);
    }
}
