/*
 * Abstract centred confirmation dialog that lists the items about to be deleted. The constructor
 * stores the item list, sets the message text and inflates the detail layout with a vertically
 * stacked RecyclerView. It then hands itself to a DeleteLoadTask run on TaskExecutor. The static
 * accessors give other classes the items, the recycler and the adapter slot, and subclasses supply
 * the OK and cancel handling.
 */
package com.talnero.playit.edit.popupview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnero.playit.ScreenSize;
import com.talnero.playit.R;
import com.talnero.playit.TaskExecutor;
import com.talnero.playit.VideoItem;
import com.talnero.playit.VideoGroupAdapter;
import com.talnero.playit.DeleteLoadTask;
import com.talnero.playit.edit.popupview.base.BaseDialogPopupView;
import com.talnero.playit.WrapContentLinearLayoutManager;

import java.util.List;

public abstract class DeletePopupView extends BaseDialogPopupView {
	
	private RecyclerView recyclerView;
	
	private VideoGroupAdapter adapter;
	
	private List<VideoItem> items;
	
	/**
	 * Returns the adapter it was given, so a caller can assign it and use it in one expression.
	 */
	public static VideoGroupAdapter setAdapter(DeletePopupView view, VideoGroupAdapter adapter) {
		view.adapter = adapter;
		return adapter;
	}
	
	public static List getItems(DeletePopupView view) {
		return view.items;
	}
	
	public static VideoGroupAdapter getAdapter(DeletePopupView view) {
		return view.adapter;
	}
	
	public static RecyclerView getRecyclerView(DeletePopupView view) {
		return view.recyclerView;
	}
	
	public DeletePopupView(Context context, List<VideoItem> items) {
		super(context);
		// The items must be stored before initViews, because the load task started there is handed
		// this view.
		this.items = items;
		initViews(context);
	}
	
	private void initViews(Context context) {
		setContent(getResources().getString(R.string.delete_duration_music));
		
		View content = inflateContent(context, R.layout.popup_view_detail);
		
		recyclerView = content.findViewById(R.id.content);
		recyclerView.setHasFixedSize(false);
		recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		
		loadItems(context);
	}
	
	private void loadItems(Context context) {
		TaskExecutor.execute(new DeleteLoadTask(this, ScreenSize.getInstance(context)));
	}
	
	@Override
	public int getGravity() {
		return Gravity.CENTER;
	}
	
}
