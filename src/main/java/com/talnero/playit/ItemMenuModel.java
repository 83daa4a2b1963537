package com.talnero.playit;

import android.content.Context;

import com.talnero.playit.edit.menuoperator.MenuDetailPopupView;
import com.talnero.playit.edit.menuoperator.MenuMarkPopupView;
import com.talnero.playit.edit.menuoperator.MenuRenamePopupView;
import com.talnero.playit.edit.popupview.MenuPopupView;

import java.util.List;

/**
 * The item menu's actions on its item: mark, rename and details open their popup next; remove
 * closes the menu in state 4 (edit mode with the item checked). items are the screen's items, for
 * the rename clash check; from names the screen in the logged events.
 */
public class ItemMenuModel {
    private final List<VideoItem> items;
    private final String from;
    private MenuPopupView menuView;

    public ItemMenuModel(List<VideoItem> items, String from) {
        this.items = items;
        this.from = from;
    }

    public static List<VideoItem> getItems(ItemMenuModel model) {
        return model.items;
    }

    public static String getFrom(ItemMenuModel model) {
        return model.from;
    }

    /**
     * The renamed record moves to the id its new path gives, as the scan keys it, keeping its
     * state; the old record is removed. The menu closes in state 3, which refreshes its row.
     */
    public static void notifyItemRenamed(ItemMenuModel model, VideoItem item) {
        VideoDetailManager manager = VideoDetailManager.getInstance();
        VideoItem old = new VideoItem();
        old.id = item.id;
        old.albumId = item.albumId;
        boolean isNew = item.isNew;
        item.id = "" + item.filePath.hashCode();
        manager.saveVideo(item);
        manager.setNew(item, isNew);
        manager.delete(old);
        model.menuView.setVideoState(3);
        model.menuView.notifyNextPopupCleared();
    }

    public void setMenuView(MenuPopupView menuView) {
        this.menuView = menuView;
    }

    public VideoItem getCurrentItem() {
        return menuView.getMediaItem();
    }

    public MenuPopupView getMenuView() {
        return menuView;
    }

    /** index is the menu row's tag, as MenuPopupView.setClickItem numbers them. */
    public void onItemClick(int index) {
        Context context = MenuPopupView.getHostContext(menuView);
        VideoItem item = getCurrentItem();
        switch (index) {
            case 2:
                menuView.notifyNextPopup(new MenuMarkPopupView(this, context, item.playState));
                break;
            case 3:
                MenuRenamePopupView renameView = new MenuRenamePopupView(this, context);
                renameView.setItem(item);
                menuView.notifyNextPopup(renameView);
                break;
            case 4:
                menuView.notifyNextPopup(new MenuDetailPopupView(this, context, item));
                break;
            case 5:
                menuView.setVideoState(4);
                menuView.notifyNextPopupCleared();
                break;
            default:
                break;
        }
    }
}
