/*
 * Inflates its layout into itself, looks up the seven child views once, and switches between
 * normal, main, edit and search modes through one visibility helper. mainPage is sticky: once
 * setMainPageMode sets it, every later setNormalMode and exitEditMode shows the menu label and the
 * more button. The refresh and play all listener setters make their buttons visible at once,
 * outside any mode.
 */
package com.talnero.playit.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnero.playit.R;

/**
 * The bar at the top of the main and content screens. Its buttons keep one id each (action_left,
 * action_right, action_refresh, action_play_all, action_more); the mode decides which show.
 */
public class ActionBarView extends LinearLayout {
    private final TextView leftButton;
    private final TextView titleView;
    private final EditText searchEditText;
    private final View refreshButton;
    private final View playAllButton;
    private final View moreButton;
    private final ImageView rightButton;
    private boolean mainPage;

    public ActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.action_bar_view, this);
        leftButton = findViewById(R.id.action_left);
        titleView = findViewById(R.id.action_title);
        searchEditText = findViewById(R.id.action_search);
        refreshButton = findViewById(R.id.action_refresh);
        playAllButton = findViewById(R.id.action_play_all);
        moreButton = findViewById(R.id.action_more);
        rightButton = findViewById(R.id.action_right);
        setBackgroundResource(R.color.play_green);
        // No listeners are set yet, so show hides refresh and play all; their setters reveal them
        // later.
        setNormalMode();
    }

    /**
     * Arguments in order: refresh, play all, more, right button, search field.
     */
    private void show(boolean refresh, boolean playAll, boolean more, boolean right, boolean search) {
        // A screen that does not listen to refresh or play all does not show them.
        refreshButton.setVisibility(refresh && refreshButton.hasOnClickListeners() ? VISIBLE : GONE);
        playAllButton.setVisibility(playAll && playAllButton.hasOnClickListeners() ? VISIBLE : GONE);
        moreButton.setVisibility(more ? VISIBLE : GONE);
        rightButton.setVisibility(right ? VISIBLE : GONE);
        searchEditText.setVisibility(search ? VISIBLE : GONE);
        // The search flag picks between title and search field, so they never show together.
        titleView.setVisibility(search ? GONE : VISIBLE);
    }

    /** The main screen: the drawer button, refresh, play all and the more-popup. */
    public void setMainPageMode() {
        mainPage = true;
        setNormalMode();
    }

    public void setNormalMode() {
        leftButton.setText(mainPage ? R.string.action_menu : R.string.action_back);
        // Example: on the main page this is show(true, true, true, false, false), so refresh and
        // play all show if they have listeners and more shows; elsewhere more stays hidden.
        show(true, true, mainPage, false, false);
    }

    /** Selecting items: cancel, the count, and delete. */
    public void setEditMode() {
        leftButton.setText(R.string.set_cancel);
        rightButton.setImageResource(R.drawable.ic_pop_operate_remove);
        // Edit mode hides refresh and play all even when they have listeners.
        show(false, false, false, true, false);
    }

    public void exitEditMode() {
        // Goes back to whichever normal mode mainPage selects.
        setNormalMode();
    }

    /** The search screen: the search field, and the right button clears it. */
    public void setSearchMode() {
        leftButton.setText(R.string.action_back);
        rightButton.setImageResource(R.drawable.history_clear);
        show(false, false, false, true, true);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public EditText getSearchEditText() {
        return searchEditText;
    }

    public void setSearchText(String text) {
        searchEditText.setText(text);
    }

    public void setSearchTextWatcher(TextWatcher watcher) {
        // Adds rather than replaces, so each call registers one more watcher.
        searchEditText.addTextChangedListener(watcher);
    }

    public void setRightIconImage(int resId) {
        // The next setEditMode or setSearchMode replaces this icon.
        rightButton.setImageResource(resId);
    }

    public void setRightBtVisible(int visibility) {
        // The next mode change recomputes this visibility.
        rightButton.setVisibility(visibility);
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setOnRightClickListener(OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    public void setOnRefreshClickListener(OnClickListener listener) {
        refreshButton.setOnClickListener(listener);
        // Shown at once whatever the mode; the next mode change hides it again where the mode does
        // not want it.
        refreshButton.setVisibility(VISIBLE);
    }

    public void setOnPlayAllClickListener(OnClickListener listener) {
        playAllButton.setOnClickListener(listener);
        playAllButton.setVisibility(VISIBLE);
    }

    public void setOnMoreClickListener(OnClickListener listener) {
        // Leaves visibility alone; more shows only through the main page mode.
        moreButton.setOnClickListener(listener);
    }
}
