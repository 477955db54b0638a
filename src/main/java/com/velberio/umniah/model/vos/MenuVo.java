package com.velberio.umniah.model.vos;

import com.velberio.umniah.controller.enums.SideMenuItem;

/**
 * One side menu row: its title and icon as resource ids, and the menu item it stands for.
 */
public class MenuVo {

    private int titleResId;
    private int iconResId;
    private SideMenuItem menuItem;

    public MenuVo(int titleResId, int iconResId, SideMenuItem menuItem) {
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        this.menuItem = menuItem;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public SideMenuItem getMenuItem() {
        return menuItem;
    }
}
