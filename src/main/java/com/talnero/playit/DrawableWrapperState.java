/*
 * Holds the shareable state of a tint-capable wrapping drawable: the inner drawable's constant
 * state, a tint list, a tint mode and configuration flags. newDrawable builds a new wrapper from
 * this same state object, choosing WrappedDrawableApi21 on Lollipop or later and
 * WrappedDrawableBase otherwise.
 */
package com.talnero.playit;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;

final class DrawableWrapperState extends Drawable.ConstantState {
    int changingConfigurations;
    Drawable.ConstantState wrappedState;
    ColorStateList tintList = null;
    PorterDuff.Mode tintMode = WrappedDrawableBase.DEFAULT_TINT_MODE;

    /**
     * A null copy keeps the defaults. Otherwise the fields are copied by reference, so the wrapped
     * state and the tint list end up shared with the source.
     */
    DrawableWrapperState(DrawableWrapperState copy) {
        if (copy != null) {
            this.changingConfigurations = copy.changingConfigurations;
            this.wrappedState = copy.wrappedState;
            this.tintList = copy.tintList;
            this.tintMode = copy.tintMode;
        }
    }

    boolean hasWrappedState() {
        return wrappedState != null;
    }

    @Override
    public Drawable newDrawable() {
        // Delegates with null Resources.
        return newDrawable(null);
    }

    @Override
    public Drawable newDrawable(Resources res) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new WrappedDrawableApi21(this, res);
        } else {
            return new WrappedDrawableBase(this, res);
        }
    }

    @Override
    public int getChangingConfigurations() {
        // ORs its own flags with the wrapped state's flags, adding 0 when there is no wrapped
        // state.
        return changingConfigurations
                | (wrappedState != null ? wrappedState.getChangingConfigurations() : 0);
    }
}
