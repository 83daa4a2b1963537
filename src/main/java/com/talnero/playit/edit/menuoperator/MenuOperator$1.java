package com.talnero.playit.edit.menuoperator;

import android.content.Context;

import com.talnero.playit.VideoItem;
import com.talnero.playit.ItemMenuModel;
import com.talnero.playit.edit.popupview.DetailPopupView;

/**
 * Detail popup opened from the item menu. OK only dismisses the popup, and cancel does nothing
 * here.
 */
public class MenuOperator$1 extends DetailPopupView {
	
	final ItemMenuModel menuOperator;
	
	public MenuOperator$1(ItemMenuModel menuOperator, Context context, VideoItem mediaItem) {
		super(context, mediaItem);
		this.menuOperator = menuOperator;
	}

	@Override
	public void onOkClick() {
		notifyNextPopupCleared();
	}

	@Override
	public void onCancelClick() {
	}
}
