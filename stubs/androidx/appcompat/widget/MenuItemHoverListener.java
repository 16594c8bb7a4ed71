/*
 * Stand-in for a library menu-item hover listener: onItemHoverEnter when the pointer enters an item,
 * onItemHoverExit when it leaves.
 */
package androidx.appcompat.widget;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

public interface MenuItemHoverListener {
    void onItemHoverEnter(MenuBuilder menu, MenuItemImpl item);

    void onItemHoverExit(MenuBuilder menu, MenuItemImpl item);
}
