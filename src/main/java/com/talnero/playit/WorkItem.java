/*
 * One unit of queued work: its intent, and complete to signal that it is done.
 */
package com.talnero.playit;

import android.content.Intent;

interface WorkItem {
    Intent getIntent();
    void complete();
}
