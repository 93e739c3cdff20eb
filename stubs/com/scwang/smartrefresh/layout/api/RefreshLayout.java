// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no reachable registry serves.
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout as its header creator and the listeners see it.
 */
public interface RefreshLayout {

    /** Colour resources: the first fills the header and footer, the second tints what they show. */
    RefreshLayout setPrimaryColorsId(int... colorIds);

    RefreshLayout setEnableHeaderTranslationContent(boolean enabled);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
