// Stands in for XPopup (com.lxj.xpopup), which no reachable registry serves; popups are shown as dialogs.
package com.lxj.xpopup.interfaces;

/**
 * The cancel button was pressed.
 */
public interface OnCancelListener {

    void onCancel();
}
