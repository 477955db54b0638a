/*
 * Lists the side-menu entries, profile and logout, with no extra data.
 */
package com.velberio.umniah.controller.enums;

public enum SideMenuItem {
    PROFILE,
    LOGOUT
}
