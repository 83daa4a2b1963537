/*
 * Shows a SubtitleSettingsFragment as a standalone page. onCreate inflates the shared layout, then
 * showSubtitleFragment adds the fragment to fragment_holder and also sets the title. The left
 * action-bar button finishes the activity and the right one does nothing.
 */
package com.talnero.playit.settings.subtitle;

import android.os.Bundle;

import com.talnero.playit.ActionBarContentActivity;
import com.talnero.playit.R;
import com.talnero.playit.SubtitleSettingsFragment;

public class SubsetActivitity extends ActionBarContentActivity {

    private SubtitleSettingsFragment subtitleFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.standalone_activity_layout);
        // The title is set inside showSubtitleFragment, so this is the only setup call needed.
        showSubtitleFragment();
    }

    private void showSubtitleFragment() {
        subtitleFragment = new SubtitleSettingsFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_holder, subtitleFragment).commit();
        setActionBarTitle(R.string.subset_title);
    }

    @Override
    protected void onLeftButtonClick() {
        finish();
    }

    @Override
    protected void onRightButtonClick() {}
}
