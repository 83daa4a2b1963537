package com.talnero.playit.edit.menuoperator;

import android.content.Context;
import android.text.TextUtils;

import com.talnero.playit.ContentEventLogger;
import com.talnero.playit.R;
import com.talnero.playit.VideoDetailManager;
import com.talnero.playit.VideoItem;
import com.talnero.playit.ItemMenuModel;
import com.talnero.playit.edit.popupview.MarkPopupView;

import java.util.LinkedHashMap;

public class MenuOperator$2 extends MarkPopupView {
	
	final ItemMenuModel menuOperator;
	
	public MenuOperator$2(ItemMenuModel menuOperator, Context context, String markContent) {
		super(context, markContent);
		this.menuOperator = menuOperator;
	}

	@Override
	public void onOkClick() {
		menuOperator.getCurrentItem().playState = getMarkContent();
		
		// An empty choice is stored as the untouched state, so the comparisons below always see a
		// non-empty playState.
		if (TextUtils.isEmpty(menuOperator.getCurrentItem().playState)) {
			menuOperator.getCurrentItem().playState = getContext().getString(R.string.play_state_untouch);
		}
		
		// Only these three states change what VideoDetailManager stores; any other text stays on
		// the item alone.
		if (menuOperator.getCurrentItem().playState.equals(getContext().getString(R.string.play_state_untouch))) {
			VideoDetailManager.getInstance().markPlayed(menuOperator.getCurrentItem(), false);
		} else if (menuOperator.getCurrentItem().playState.equals(getContext().getString(R.string.play_state_new))) {
			VideoItem videoItem = menuOperator.getCurrentItem();
			// Marking as new resets the saved position to zero before it is persisted.
			videoItem.hisPlayProgress = 0L;
			VideoDetailManager.getInstance().updatePlayProgress(videoItem);
		} else if (menuOperator.getCurrentItem().playState.equals(getContext().getString(R.string.play_state_finished))) {
			VideoDetailManager.getInstance().markPlayed(menuOperator.getCurrentItem(), true);
		}
		
		menuOperator.getItemHolder().setVideoState(2);
		
		notifyNextPopupCleared();
		
		// Logs the raw choice, which may still be empty even though playState was replaced.
		LinkedHashMap<String, String> properties = new LinkedHashMap<String, String>();
		properties.put("from", ItemMenuModel.getFrom(menuOperator));
		properties.put("markState", getMarkContent());
		ContentEventLogger.logEvent(getContext(), "UF_ContentMenuMark", properties);
	}

	@Override
	public void onCancelClick() {
		notifyNextPopupCleared();
		
		LinkedHashMap<String, String> properties = new LinkedHashMap<String, String>();
		properties.put("from", ItemMenuModel.getFrom(menuOperator));
		properties.put("markState", getMarkContent());
		ContentEventLogger.logEvent(getContext(), "UF_ContentMenuMark", properties);
	}

}
