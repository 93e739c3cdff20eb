// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no reachable registry serves.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/**
 * Makes the header of every refresh layout created after it is set.
 */
public interface DefaultRefreshHeaderCreator {

    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
