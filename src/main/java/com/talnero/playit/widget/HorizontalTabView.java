/*
 * Builds a horizontally scrolling row of text tabs, one per page of an attached ViewPager, and
 * marks the tab of the current page. setViewPager stores the pager, registers the view's own
 * TabPageChangeListener and rebuilds the tabs; each tab gets a TabClickListener that carries its
 * index. The static accessors and setters give those listener classes access to the private
 * container, pager and position fields. Tabs are built only in refreshTabs, so it must run again
 * after the adapter's page count or titles change.
 */
package com.talnero.playit.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talnero.playit.R;
import com.talnero.playit.TabClickListener;
import com.talnero.playit.TabPageChangeListener;

/** The strip of page titles above the main pager: one tab per page, the current one marked. */
public class HorizontalTabView extends HorizontalScrollView {
    public ViewPager.OnPageChangeListener pageListener;
    private final LinearLayout tabsContainer;
    /**
     * The view keeps one instance for its whole life, which is what lets the remove-then-add in
     * setViewPager find it and drop it.
     */
    private final TabPageChangeListener pagerListener = new TabPageChangeListener(this);
    private ViewPager viewPager;
    private int currentPosition;
    private float positionOffset;

    public HorizontalTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Removing first means that setting the same pager again leaves one registration rather
        // than two, so each page event still arrives once.
        pager.removeOnPageChangeListener(pagerListener);
        pager.addOnPageChangeListener(pagerListener);
        refreshTabs();
    }

    /** One tab per page of the pager's adapter, titled as the adapter says. */
    public void refreshTabs() {
        // Old tabs are dropped before the checks, so a call with no pager or no adapter leaves the
        // strip empty rather than stale.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            int padding = getResources().getDimensionPixelSize(R.dimen.space_mid);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new TabClickListener(this, i));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Marks the pager's current page. With three pages and item 1 current, tab 1 turns bold in
        // play_green, and tabs 0 and 2 turn plain in content_title_color.
        updateSelectedTab(this, viewPager.getCurrentItem());
    }

    public static ViewPager getViewPager(HorizontalTabView view) {
        return view.viewPager;
    }

    public static LinearLayout getTabsContainer(HorizontalTabView view) {
        return view.tabsContainer;
    }

    public static void setCurrentPosition(HorizontalTabView view, int position) {
        view.currentPosition = position;
    }

    public static void setPositionOffset(HorizontalTabView view, float offset) {
        view.positionOffset = offset;
    }

    /**
     * Scrolls the strip so that its left edge lands offset pixels past the left side of the tab at
     * position. An index with no tab leaves the scroll where it is.
     */
    public static void scrollToChild(HorizontalTabView view, int position, int offset) {
        View child = view.tabsContainer.getChildAt(position);
        if (child != null) {
            view.scrollTo(child.getLeft() + offset, 0);
        }
    }

    /**
     * Selection, colour and weight all follow the same i == position test, so a position outside
     * the tab range leaves every tab unselected and plain.
     */
    public static void updateSelectedTab(HorizontalTabView view, int position) {
        for (int i = 0; i < view.tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) view.tabsContainer.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(view.getResources().getColor(i == position ? R.color.play_green : R.color.content_title_color));
            tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
