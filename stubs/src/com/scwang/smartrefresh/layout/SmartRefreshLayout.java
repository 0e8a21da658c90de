// Stand-in for the pull-to-refresh library's layout, because the real library isn't served here.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Hosts one scrolling child. Dragging down while the child is at its top, past a threshold, shows
 * "正在刷新" and calls onRefresh; dragging up while it is at its end calls onLoadMore (when load-more
 * is enabled, the default). The indicator stays until finishRefresh()/finishLoadMore().
 * autoRefresh()/autoLoadMore() start the same without a drag.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private final int indicatorHeight;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private int dragging; // 1 pulling down, -1 pulling up, 0 not dragging
    private float offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        indicatorHeight = (int) (56 * getResources().getDisplayMetrics().density);
        header = indicator(Gravity.TOP);
        footer = indicator(Gravity.BOTTOM);
    }

    private TextView indicator(int gravity) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, indicatorHeight, gravity));
        return view;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = true;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** Nothing here enters the "no more data" state, so there is nothing to clear. */
    @Override
    public SmartRefreshLayout resetNoMoreData() {
        return this;
    }

    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        header.setVisibility(GONE);
        move(0);
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        loading = false;
        footer.setVisibility(GONE);
        move(0);
        return this;
    }

    /** Nothing here shows whether the refresh succeeded; it ends as finishRefresh() does. */
    public SmartRefreshLayout finishRefresh(boolean success) {
        return finishRefresh();
    }

    /** Nothing here shows whether the load succeeded; it ends as finishLoadMore() does. */
    public SmartRefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore();
    }

    /** Starts a refresh as a pull would; false if one is already running or no listener is set. */
    public boolean autoRefresh() {
        if (refreshing || loading || refreshListener == null) {
            return false;
        }
        refreshing = true;
        header.setText("正在刷新...");
        header.setVisibility(VISIBLE);
        move(indicatorHeight);
        refreshListener.onRefresh(this);
        return true;
    }

    /** Starts loading more as a pull-up would; false if disabled, busy or no listener is set. */
    public boolean autoLoadMore() {
        if (refreshing || loading || !enableLoadMore || loadMoreListener == null) {
            return false;
        }
        loading = true;
        footer.setText("正在加载...");
        footer.setVisibility(VISIBLE);
        move(-indicatorHeight);
        loadMoreListener.onLoadMore(this);
        return true;
    }

    private void move(float y) {
        offset = y;
        View content = content();
        if (content != null) {
            content.setTranslationY(y);
        }
    }

    private boolean startDrag(float dy) {
        if (refreshing || loading || Math.abs(dy) <= touchSlop) {
            return false;
        }
        View content = content();
        if (dy > 0 && refreshListener != null && (content == null || !content.canScrollVertically(-1))) {
            dragging = 1;
        } else if (dy < 0 && enableLoadMore && loadMoreListener != null
                && (content == null || !content.canScrollVertically(1))) {
            dragging = -1;
        }
        return dragging != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragging != 0 || startDrag(ev.getY() - downY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dragging == 0 && !startDrag(dy)) {
                    return true;
                }
                float pulled = dragging > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2);
                TextView indicator = dragging > 0 ? header : footer;
                indicator.setVisibility(pulled == 0 ? GONE : VISIBLE);
                boolean far = Math.abs(pulled) >= indicatorHeight;
                indicator.setText(dragging > 0 ? (far ? "释放立即刷新" : "下拉可以刷新")
                        : (far ? "释放立即加载" : "上拉加载更多"));
                move(pulled);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean released = Math.abs(offset) >= indicatorHeight
                        && ev.getActionMasked() == MotionEvent.ACTION_UP;
                int pull = dragging;
                dragging = 0;
                header.setVisibility(GONE);
                footer.setVisibility(GONE);
                move(0);
                if (released && pull > 0) {
                    autoRefresh();
                } else if (released && pull < 0) {
                    autoLoadMore();
                }
                return true;
            default:
                return true;
        }
    }
}
