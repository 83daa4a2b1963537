/*
 * Base class for screens that show a fixed action bar above a content area. onCreate installs the
 * act_content shell and sends the bar's left and right button clicks to the abstract
 * onLeftButtonClick and onRightButtonClick. The setContentView overrides place a subclass's view
 * inside that shell instead of replacing it. Subclasses must call super.onCreate before
 * setContentView, because contentContainer is null until then.
 */
package com.talnero.playit;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.talnero.playit.widget.ActionBarView;

public abstract class ActionBarContentActivity extends BaseFragmentActivity {
    private FrameLayout contentContainer;
    private FrameLayout.LayoutParams contentParams;
    protected ActionBarView actionBar;

    public ActionBarContentActivity() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.setContentView is used so the overrides below are skipped; they would try to add
        // the shell to contentContainer before that container has been found.
        super.setContentView(R.layout.act_content);
        this.contentContainer = this.findViewById(R.id.content_fragment_container_fl);
        this.actionBar = this.findViewById(R.id.action_bar_view);
        this.actionBar.setOnLeftClickListener(new LeftClickListener(this));
        this.actionBar.setOnRightClickListener(new RightClickListener(this));
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void setContentView(int layoutResId) {
        // The view is inflated without a parent, so its root layout params are dropped and
        // replaced by the ones set in the View overload.
        this.setContentView(View.inflate(this, layoutResId, null));
    }

    public void setContentView(View view) {
        this.contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams params = this.contentParams;
        params.gravity = Gravity.TOP;
        // The top margin is the action bar height, plus the status bar height when
        // ViewUtils.isKitKat() is true. For example, 48 + 24 gives 72 px, which keeps the content
        // below both bars.
        params.topMargin = (int) this.getResources().getDimension(R.dimen.action_bar_height) + (ViewUtils.isKitKat()?UiUtils.getStatusBarHeight(this): 0);
        // Inserting at childCount - 2 puts the content before the container's last two children,
        // so those two are drawn above it. The container must already hold at least two children.
        this.contentContainer.addView(view, this.contentContainer.getChildCount() - 2, this.contentParams);
        this.findViewById(R.id.status_bar_view).setVisibility(View.GONE);
    }

    protected void setActionBarTitle(String title) {
        // The title is set only when the bar provides a title view; otherwise the call does
        // nothing.
        if (this.actionBar.getTitleTextView() != null) {
            this.actionBar.setTitle(title);
        }

    }

    protected void setActionBarTitle(int titleResId) {
        if (this.actionBar.getTitleTextView() != null) {
            this.actionBar.setTitle(titleResId);
        }

    }

    protected abstract void onRightButtonClick();

    protected abstract void onLeftButtonClick();
}
