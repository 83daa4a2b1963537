/*
 * Screen that shows an AboutFragment in the content container under an action bar. The left bar
 * button closes it and the right one does nothing.
 */
package com.talnero.playit.about;

import android.os.Bundle;

import com.talnero.playit.ActionBarContentActivity;
import com.talnero.playit.AboutFragment;
import com.talnero.playit.R;

public class AboutActivity extends ActionBarContentActivity {
    private AboutFragment aboutFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the fragment transaction because the transaction targets
        // R.id.content inside this layout.
        setContentView(2131230732);
        setActionBarTitle(2131296260);

        aboutFragment = new AboutFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.content, aboutFragment).commit();
    }

    @Override
    protected void onRightButtonClick() {

    }

    @Override
    protected void onLeftButtonClick() {
        finish();
    }
}
