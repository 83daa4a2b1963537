/*
 * Shows an AdvancedSettingsFragment as a page of its own. onCreate inflates the standalone layout,
 * adds the fragment to fragment_holder and sets the title. The left action-bar button finishes the
 * activity and the right one is ignored.
 */
package com.talnero.playit.settings.regular;

import android.os.Bundle;

import com.talnero.playit.ActionBarContentActivity;
import com.talnero.playit.AdvancedSettingsFragment;
import com.talnero.playit.R;

public class RegularSetActivity extends ActionBarContentActivity {

    private AdvancedSettingsFragment regularFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.standalone_activity_layout);
        showRegularFragment();
        showTitle();
    }

    @Override
    protected void onLeftButtonClick() {
        finish();
    }

    private void showRegularFragment() {
        regularFragment = new AdvancedSettingsFragment();
        // A new fragment is added on each onCreate call, into the container created by
        // setContentView.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_holder, regularFragment).commit();
    }

    private void showTitle() {
        // Resolves the title text here and passes the string, not the resource id.
        setActionBarTitle(getResources().getString(R.string.regular_title));
    }

    @Override
    protected void onRightButtonClick() {
    }
}
