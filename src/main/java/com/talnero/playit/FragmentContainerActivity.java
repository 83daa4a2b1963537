/*
 * Base class for screens whose content sits in a single FrameLayout. onCreate installs
 * act_fragment_container, and setContentView inflates subclass layouts into that frame. The
 * activity can hold one pending ContentFragment and remove it later through ViewUtils.
 */
package com.talnero.playit;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

public abstract class FragmentContainerActivity extends BaseFragmentActivity {
    private FrameLayout fragmentContainer;
    private ContentFragment pendingFragment;

    public FragmentContainerActivity() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.act_fragment_container);
        this.fragmentContainer = this.findViewById(R.id.fragment_container_fl);
    }

    public void setContentView(int layoutResId) {
        // Passing the frame as parent attaches the inflated views to it and keeps the root's
        // layout params.
        View.inflate(this, layoutResId, this.fragmentContainer);
    }

    public void setPendingFragment(ContentFragment pendingFragment) {
        this.pendingFragment = pendingFragment;
    }

    public boolean removePendingFragment() {
        // Returns false when nothing is pending. Otherwise it removes the fragment and clears the
        // field, so a second call returns false.
        if (pendingFragment == null) return false;
        ViewUtils.removeFragment(this, pendingFragment);
        pendingFragment = null;
        return true;
    }

}
