/*
 * Rename dialog for the menu's current item. On confirm it builds a new path in the same directory
 * from the typed name plus the old extension. It rejects the path when a listed item already has
 * it, ignoring case, and otherwise renames the file on disk. If the renamed file then exists, it
 * updates the item's name, path and sort key, notifies the model and logs the event.
 */
package com.talnero.playit.edit.menuoperator;

import android.content.Context;
import android.widget.Toast;

import com.talnero.playit.ContentEventLogger;
import com.talnero.playit.Logger;
import com.talnero.playit.MediaItem;
import com.talnero.playit.R;
import com.talnero.playit.VideoItem;
import com.talnero.playit.ItemMenuModel;
import com.talnero.playit.edit.popupview.RenamePopupView;

public class MenuRenamePopupView extends RenamePopupView{
	
	final ItemMenuModel menuModel;
	
	public MenuRenamePopupView(ItemMenuModel menuModel, Context context) {
		super(context);
		this.menuModel = menuModel;
	}
	
	@Override
	public void onOkClick() {
		VideoItem videoItem = menuModel.getCurrentItem();
		
		// With no current item there is nothing to rename, and the dialog stays as it is.
		if (videoItem == null) {
			return;
		}
		
		MediaItem originFile = MediaItem.create(videoItem.getUrl());
		if (!originFile.exists()) {
			Toast.makeText(getContext(), getContext().getResources().getString(2131296350), Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (!originFile.canWrite()) {
			Toast.makeText(getContext(), getContext().getResources().getString(R.string.edit_delete_no_permission_tip), Toast.LENGTH_SHORT).show();
			return;
		}
		
		// keep the original extension, if the file has one
		int extensionIndex = videoItem.fileName.lastIndexOf(".");
		String extension = extensionIndex == -1 ? "" : videoItem.fileName.substring(extensionIndex);
		// Example: url /a/b/clip.mp4, file name clip.mp4 and input x give /a/b/x.mp4; a file name
		// without a dot adds no extension.
		String newPath = String.format("%s%s", videoItem.getUrl().substring(0, videoItem.getUrl().lastIndexOf("/") + 1), getInputContent()
			+ extension);
		
		if (ItemMenuModel.getItems(menuModel) != null && !ItemMenuModel.getItems(menuModel).isEmpty()) {
			boolean found = false;
			for (VideoItem item : ItemMenuModel.getItems(menuModel)) {
				// The comparison ignores case, so a name differing from a listed path only in
				// letter case also counts as taken.
				if (item.filePath.equalsIgnoreCase(newPath)) {
					found = true;
					break;
				}
			}
			if (found) {
				setEditNotEnable();
				Toast.makeText(getContext(), getResources().getString(R.string.edit_rename_exist_tip), Toast.LENGTH_SHORT).show();
				return;
			}
		} 
			
		Logger.d("MenuOperator", " newPath path:" + newPath);
		// The start is signalled only after every check above has passed.
		if (operateListener != null) {
			operateListener.onActionStart();
		}
		MediaItem newItem = MediaItem.create(newPath);
		
		originFile.renameTo(newItem);
		
		// Success is judged by whether the new path exists, not by the return value of renameTo.
		if (!newItem.exists()) {
			Toast.makeText(getContext(), getResources().getString(R.string.rename_failed), Toast.LENGTH_SHORT).show();
			return;
		}
		
		videoItem.fileName = newItem.getName();
		videoItem.filePath = newItem.getAbsolutePath();
		videoItem.buildSortKey();
		
		ItemMenuModel.notifyItemRenamed(menuModel, videoItem);
		
		ContentEventLogger.logEventValue(getContext(), "UF_ContentMenuRename", ItemMenuModel.getFrom(menuModel));
	}

	@Override
	public void onCancelClick() {
		notifyNextPopupCleared();
	}
}
