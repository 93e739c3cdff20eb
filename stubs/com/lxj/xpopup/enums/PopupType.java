// Stands in for XPopup (com.lxj.xpopup), which no reachable registry serves; popups are shown as dialogs.
package com.lxj.xpopup.enums;

/**
 * Where a popup sits: Bottom spans the width at the bottom of the screen (otherwise centred).
 */
public enum PopupType {
    Bottom
}
