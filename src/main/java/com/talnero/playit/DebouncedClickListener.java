/*
 * Click listener base that drops clicks ClickGuard.isRapidClick reports as rapid and passes the
 * rest to the subclass's onSafeClick.
 */
package com.talnero.playit;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public DebouncedClickListener() {
    }

    public void onClick(View view) {
        if(ClickGuard.isRapidClick(view)) {;
        } else {
            this.onSafeClick(view);
        }
    }

    public abstract void onSafeClick(View view);
}
