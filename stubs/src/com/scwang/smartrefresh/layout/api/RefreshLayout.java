// Stand-in for the pull-to-refresh library's layout interface, because the real library isn't served here.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout resetNoMoreData();

    RefreshLayout setEnableLoadMore(boolean enabled);
}
