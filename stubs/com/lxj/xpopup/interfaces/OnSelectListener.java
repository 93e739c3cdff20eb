// Stands in for XPopup (com.lxj.xpopup), which no reachable registry serves; popups are shown as dialogs.
package com.lxj.xpopup.interfaces;

/**
 * An item of a list was chosen.
 */
public interface OnSelectListener {

    void onSelect(int position, String text);
}
