/*
 * Runs the about screen. It inflates fragment_about, puts the app's version into the version
 * label, and hands taps on that label and on six action views to one shared AboutTapListener. The
 * listener reads and writes lastTapTime and tapStreak on this fragment to count quick taps on the
 * version label. TapResetHandler sets tapCount back to zero whenever it handles a message.
 * bindViews must run before showVersion, because showVersion writes to versionView.
 */
package com.talnero.playit;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AboutFragment extends BaseFragment {
    private TextView versionView;
    private View.OnClickListener tapListener = new AboutTapListener(this);
    /**
     * Milliseconds of the latest version-label tap. It starts at zero, so the first tap always
     * begins a new streak.
     */
    long lastTapTime;
    int tapCount = 0;
    /**
     * Count of version-label taps, each within one second of the tap before it. Only
     * AboutTapListener changes it.
     */
    long tapStreak;
    private Handler resetHandler = new TapResetHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.bindViews(view);
        this.showVersion();
    }

    private void showVersion() {
        // When the fragment is detached, getActivity is null and the label keeps its layout text.
        if(this.getActivity() == null) {
            return;
        }

        try {
            PackageInfo packageInfo = this.getActivity().getPackageManager().getPackageInfo(this.getActivity().getPackageName(), PackageManager.GET_CONFIGURATIONS);
            // For example, a versionName of 2.3 shows as "V 2.3".
            this.versionView.setText("V " + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            ;
        }

    }

    private void bindViews(View view) {
        this.versionView = view.findViewById(R.id.about_version_text);
        this.bindClickListener(view.findViewById(R.id.about_update));
        this.bindClickListener(view.findViewById(R.id.about_feedback));
        this.bindClickListener(view.findViewById(R.id.wabout_invIte));
        this.bindClickListener(view.findViewById(R.id.about_rate));
        this.bindClickListener(view.findViewById(R.id.about_terms_service));
        this.bindClickListener(view.findViewById(R.id.about_privacy_policy));
        this.bindClickListener(this.versionView);
    }

    private void bindClickListener(View view) {
        // findViewById returns null for ids missing from the layout, and those views are skipped,
        // so the layout may leave out any action.
        if(view != null) {
            view.setOnClickListener(this.tapListener);
        }

    }
}
