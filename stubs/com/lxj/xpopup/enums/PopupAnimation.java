// Stands in for XPopup (com.lxj.xpopup), which no reachable registry serves; popups are shown as dialogs.
package com.lxj.xpopup.enums;

/**
 * How a popup comes in.
 */
public enum PopupAnimation {
    TranslateFromBottom
}
