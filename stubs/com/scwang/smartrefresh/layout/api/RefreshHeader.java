// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no reachable registry serves.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * The view shown at the top while a refresh runs.
 */
public interface RefreshHeader {

    View getView();

    void setPrimaryColors(int... colors);
}
