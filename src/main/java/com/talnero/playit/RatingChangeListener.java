/*
 * Callback that receives an EmotionRatingBar and its new int rating when the rating changes.
 */
package com.talnero.playit;

import com.talnero.playit.widget.EmotionRatingBar;

public interface RatingChangeListener {
    void onRatingChanged(EmotionRatingBar emotionRatingBar, int value);
}
