// Stands in for XPopup (com.lxj.xpopup), which no reachable registry serves; popups are shown as dialogs.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupType;

/**
 * What the builder asked of a popup.
 */
public class PopupInfo {

    public PopupType popupType;
    public PopupAnimation popupAnimation;
    /** In pixels; 0 for no limit. */
    public int maxHeight;
}
