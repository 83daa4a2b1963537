/*
 * Base fragment that logs view creation, resume, view destruction and destruction under the tag
 * UI.BaseFragment, using the concrete class name, for example "AboutFragment.onResume()".
 */
package com.talnero.playit;

import androidx.fragment.app.Fragment;

import android.os.Bundle;
import android.view.View;

public abstract class BaseFragment extends Fragment {
    public BaseFragment() {
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.d("UI.BaseFragment", this.getClass().getSimpleName() + ".onViewCreated()");
    }

    public void onResume() {
        super.onResume();
        Logger.d("UI.BaseFragment", this.getClass().getSimpleName() + ".onResume()");
    }

    public void onDestroyView() {
        // The teardown logs are written before super, so each entry comes before the work it
        // reports.
        Logger.d("UI.BaseFragment", this.getClass().getSimpleName() + ".onDestroyView()");
        super.onDestroyView();
    }

    public void onDestroy() {
        Logger.d("UI.BaseFragment", this.getClass().getSimpleName() + ".onDestroy()");
        super.onDestroy();
    }
}
