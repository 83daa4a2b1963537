/*
 * Hosts a PlaySettingsFragment as a full-screen settings page. onCreate sets the shared standalone
 * layout, adds the fragment into its fragment_holder container and sets the action-bar title. The
 * left action-bar button closes the page and the right one does nothing.
 */
package com.talnero.playit.settings.playset;

import android.os.Bundle;

import com.talnero.playit.ActionBarContentActivity;
import com.talnero.playit.PlaySettingsFragment;
import com.talnero.playit.R;

public class PlaysetActivity extends ActionBarContentActivity {

    private PlaySettingsFragment playsetFragment;

    private void showPlaysetFragment() {
        playsetFragment = new PlaySettingsFragment();
        // The container comes from standalone_activity_layout, so this must run after
        // setContentView in onCreate.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_holder, playsetFragment).commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.standalone_activity_layout);
        showPlaysetFragment();
        showTitle();
    }

    private void showTitle() {
        setActionBarTitle(R.string.playset_title);
    }

    @Override
    protected void onLeftButtonClick() {
        finish();
    }

    @Override
    protected void onRightButtonClick() {}
}
