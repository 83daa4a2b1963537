package com.talnero.playit;

/**
 * Told about an item menu: an operation on the item starts, the menu has closed (its state names
 * what was done), and the rows should be redrawn.
 */
public interface MenuActionListener {
    void onActionStart();

    void onActionDone();

    void onDismiss();
}
