/*
 * Contract for views whose tint color list and PorterDuff blend mode can be set.
 */
package com.talnero.playit;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface TintableView {

    void setTintList(ColorStateList tintList);

    void setTintMode(PorterDuff.Mode tintMode);
}
