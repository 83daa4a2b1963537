/*
 * Shows a rating prompt overlay whose attaching and detaching is carried out by a RateManager.
 * guideShown keeps show or hide from acting twice in a row. show succeeds only when the manager
 * accepts the view, and then it animates the guide element. A click on the overlay hides it, and
 * hideAfter hands a GuideHideTask to TaskExecutor with the given delay value.
 */
package com.talnero.playit.rate;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.talnero.playit.R;
import com.talnero.playit.TaskExecutor;
import com.talnero.playit.RateManager;
import com.talnero.playit.GuideHideTask;
import com.talnero.playit.GuideAnimatorListener;

public class RateGuideView extends FrameLayout implements View.OnClickListener {

    private RateManager rateManager;

    /**
     * Flipped only when attachGuide or detachGuide returns true, so a refused call leaves the
     * state as it was and can be retried.
     */
    private boolean guideShown = false;

    public RateGuideView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.rate_guide_view, this);

        // The manager is built with the application context, not the view's context.
        rateManager = new RateManager(context.getApplicationContext());

        setOnClickListener(this);
    }

    public void show() {
        if (guideShown) {
            return;
        }

        if (rateManager != null && rateManager.attachGuide(this)) {
            guideShown = true;
            animateShow(findViewById(R.id.rateGuide));
        }
    }

    public void hideAfter(long millis) {
        TaskExecutor.schedule(new GuideHideTask(this), 0L, millis);
    }

    public void hide() {
        if (!guideShown) {
            return;
        }

        if (rateManager != null && rateManager.detachGuide(this)) {
            guideShown = false;
        }
    }

    @Override
    public void onClick(View v) {
        // The listener is registered only on this view, and only a click on the view itself hides
        // it.
        if (v == this) {
            hide();
        }
    }

    private void animateShow(View target) {
        if (target == null) {
            return;
        }

        // The guide rises by the rate_guide_offset dimension in 600 ms with acceleration and drops
        // back in 400 ms with deceleration, 1000 ms for one rise and return.
        float offset = getContext().getResources().getDimension(R.dimen.rate_guide_offset);
        Animator appearAnimator = ObjectAnimator.ofFloat(target, "translationY", 0f, -offset);
        appearAnimator.setInterpolator(new AccelerateInterpolator());
        appearAnimator.setDuration(600L);

        Animator disappearAnimator = ObjectAnimator.ofFloat(target, "translationY",
                -offset, 0f);
        disappearAnimator.setInterpolator(new DecelerateInterpolator());
        disappearAnimator.setDuration(400L);

        AnimatorSet actionAppearAnimator = new AnimatorSet();
        actionAppearAnimator.playSequentially(appearAnimator, disappearAnimator);
        AnimatorSet actionDisappearAnimator = new AnimatorSet();
        actionDisappearAnimator.playSequentially(appearAnimator, disappearAnimator);

        AnimatorSet animatorSet = new AnimatorSet();
        // The outer set plays the two inner sets one after the other, and the
        // GuideAnimatorListener is attached to the outer set only.
        animatorSet.playSequentially(actionAppearAnimator, actionDisappearAnimator);
        animatorSet.addListener(new GuideAnimatorListener(this));
        animatorSet.start();
    }

}
