// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no reachable registry serves.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/**
 * Makes the footer of every refresh layout created after it is set.
 */
public interface DefaultRefreshFooterCreator {

    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
