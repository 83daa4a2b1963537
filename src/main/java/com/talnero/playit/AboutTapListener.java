/*
 * Handles clicks on the about screen by view id. Each action view opens a screen, calls a helper
 * or starts an intent, and then logs an analytics event. A tap on the version label instead
 * updates the owner's tap-streak fields. The six action branches pass owner.getActivity() onward,
 * so they need the fragment to be attached.
 */
package com.talnero.playit;

import android.content.Intent;
import android.view.View;

import com.talnero.playit.invite.InviteActivity;
import com.talnero.playit.test.TestActivity;

import java.net.URISyntaxException;

class AboutTapListener implements View.OnClickListener {
    final AboutFragment owner;

    AboutTapListener(AboutFragment owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.about_version_text:
                // Taps less than a second apart build a streak; five in a row open the test screen.
                if (System.currentTimeMillis() - this.owner.lastTapTime > 1000L) {
                    // A gap of more than one second resets the streak to one. So does the first
                    // tap ever, because lastTapTime starts at zero.
                    this.owner.lastTapTime = System.currentTimeMillis();
                    this.owner.tapStreak = 1L;
                } else {
                    this.owner.lastTapTime = System.currentTimeMillis();
                    // For example, taps at 10000, 10400, 10900, 11500 and 11900 ms give streaks of
                    // 1, 2, 3, 4 and 5, and the fifth tap opens the test screen.
                    ++this.owner.tapStreak;
                }

                // The streak is not reset when the screen opens, so every further tap within a
                // second starts it again.
                if (this.owner.tapStreak >= 5L) {
                    this.owner.startActivity(new Intent(this.owner.getActivity(), TestActivity.class));
                }
                break;
            case R.id.about_update:
                UpdateChecker.checkUpdate(this.owner.getActivity());
                Analytics.logEvent(this.owner.getActivity(), "UF_AboutCheckUpdate");
                break;
            case R.id.about_feedback:
                FeedbackHelper.sendFeedback(this.owner.getActivity(), "feedback@mail.example", null);
                Analytics.logEvent(this.owner.getActivity(), "UF_AboutFeedback");
                break;
            case R.id.wabout_invIte:
                this.owner.startActivity(new Intent(this.owner.getActivity(), InviteActivity.class));
                Analytics.logEvent(this.owner.getActivity(), "UF_AboutInviteFrds");
                break;
            case R.id.about_rate:
                RateUsHelper.show(this.owner.getActivity(), "from_about");
                Analytics.logEvent(this.owner.getActivity(), "UF_AboutRateUs");
                break;
            case R.id.about_terms_service:
                try {
                    // The "#Intent;...;end" form builds an Intent with the given action and a
                    // string extra named url, and that extra carries the page to load.
                    Intent termsIntent = Intent.parseUri("#Intent;action=com.talnero.action.WEB_CLIENT;S.url=http://cdn.example/w/playit/tos/index.html;end", 0);
                    // Limiting the intent to this app's own package means only this app's
                    // components can resolve it.
                    termsIntent.setPackage(this.owner.getActivity().getPackageName());
                    termsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.owner.getActivity().startActivity(termsIntent);
                } catch (URISyntaxException e) {
                    Logger.e("AboutActivity", "execute event execption: " + e.toString());
                }

                Analytics.logEvent(this.owner.getActivity(), "UF_AboutTermsOfService");
                break;
            case R.id.about_privacy_policy:
                try {
                    // Same steps as the terms branch, but with the privacy page in the url extra.
                    Intent privacyIntent = Intent.parseUri("#Intent;action=com.talnero.action.WEB_CLIENT;S.url=http://cdn.example/w/playit/privacy/index.html;end", 0);
                    privacyIntent.setPackage(this.owner.getActivity().getPackageName());
                    privacyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.owner.getActivity().startActivity(privacyIntent);
                } catch (URISyntaxException e) {
                    Logger.e("AboutActivity", "execute event execption: " + e.toString());
                }

                // This is the last case, so control leaves the switch without a break.
                Analytics.logEvent(this.owner.getActivity(), "UF_AboutPrivacyPolicy");
        }

    }
}
