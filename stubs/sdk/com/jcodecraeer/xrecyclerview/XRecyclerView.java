// Stand-in for XRecyclerView (not served here): a RecyclerView with pull-to-refresh, load-more and header views.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH = -10001;
    private static final int TYPE_FOOTER = -10002;
    private static final int TYPE_HEADER = -10003;

    private final List<View> mHeaders = new ArrayList<>();
    private final TextView mRefreshRow;
    private final TextView mFooterRow;
    private WrapAdapter mWrap;
    private LoadingListener mListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mNoMore;
    private float mLastY;
    private float mPulled;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshRow = row(context);
        mFooterRow = row(context);
    }

    private TextView row(Context context) {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(Color.GRAY);
        row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        return row;
    }

    /** Shows a refresh or footer row with the text, or collapses it when the text is null. */
    private void showRow(TextView row, String text) {
        row.setText(text);
        row.setPadding(0, text == null ? 0 : 24, 0, text == null ? 0 : 24);
        row.getLayoutParams().height = text == null ? 0 : LayoutParams.WRAP_CONTENT;
        row.requestLayout();
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    /** The rows show text rather than animated indicators, so the style is not used. */
    public void setRefreshProgressStyle(int style) {
    }

    /**
     * This stub ignores the loading-more style as well, because the footer row only shows text.
     */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setLoadingListener(LoadingListener listener) {
        mListener = listener;
    }

    /** Header views stay above the items across later setAdapter calls. */
    public void addHeaderView(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mHeaders.add(view);
        if (mWrap != null) {
            mWrap.notifyDataSetChanged();
        }
    }

    /** Starts a refresh: shows the refresh row, clears the no-more state and calls onRefresh. */
    public void refresh() {
        if (!mPullRefreshEnabled || mRefreshing || mListener == null) {
            return;
        }
        mRefreshing = true;
        mNoMore = false;
        mLoadingMore = false;
        showRow(mFooterRow, null);
        showRow(mRefreshRow, "正在刷新...");
        scrollToPosition(0);
        mListener.onRefresh();
    }

    public void refreshComplete() {
        mRefreshing = false;
        showRow(mRefreshRow, null);
    }

    public void loadMoreComplete() {
        mLoadingMore = false;
        showRow(mFooterRow, mNoMore ? "没有更多了" : null);
    }

    public void setNoMore(boolean noMore) {
        mNoMore = noMore;
        mLoadingMore = false;
        showRow(mFooterRow, noMore ? "没有更多了" : null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrap != null) {
            mWrap.inner.unregisterAdapterDataObserver(mWrap.observer);
        }
        mWrap = new WrapAdapter(adapter);
        super.setAdapter(mWrap);
    }

    /** In a grid, the header, refresh and footer rows take the full width. */
    @Override
    public void setLayoutManager(LayoutManager layout) {
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return mWrap != null && mWrap.isItem(position) ? 1 : grid.getSpanCount();
                }
            });
        }
        super.setLayoutManager(layout);
    }

    /** Tracks a pull down at the top of the list; releasing it far enough starts a refresh. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mPulled = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mPullRefreshEnabled && !mRefreshing && atTop() && (mPulled > 0 || dy > 0)) {
                    mPulled = Math.max(0, mPulled + dy);
                    showRow(mRefreshRow, mPulled > pullDistance() ? "释放立即刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulled > 0 && !mRefreshing) {
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && mPulled > pullDistance()) {
                        refresh();
                    } else {
                        showRow(mRefreshRow, null);
                    }
                }
                mPulled = 0;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The refresh row (position 0) is laid out at the top; it may be 0 high, so canScrollVertically can't tell. */
    private boolean atTop() {
        View first = getChildAt(0);
        return first == null || (getChildAdapterPosition(first) == 0 && first.getTop() >= getPaddingTop());
    }

    private float pullDistance() {
        return 80 * getResources().getDisplayMetrics().density;
    }

    /** When scrolling stops at the last item of a list that has been scrolled, loads more. */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // In this stub only a LinearLayoutManager, or a GridLayoutManager (which extends it), can
        // trigger load-more. XRecyclerView also finds the last visible item for a
        // StaggeredGridLayoutManager.
        if (state != SCROLL_STATE_IDLE || mListener == null || mRefreshing || mLoadingMore || mNoMore
                || mWrap == null || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (last >= mWrap.getItemCount() - 2 && !atTop()) {
            mLoadingMore = true;
            showRow(mFooterRow, "正在加载...");
            mListener.onLoadMore();
        }
    }

    private static class RowHolder extends ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }

    /** Puts the refresh row and the headers before the app's items and the footer row after them. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter<ViewHolder> inner;
        final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + headerCount(), count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start + headerCount(), count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + headerCount(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + headerCount(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyItemMoved(from + headerCount(), to + headerCount());
            }
        };

        WrapAdapter(Adapter<ViewHolder> inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(observer);
        }

        int headerCount() {
            return 1 + mHeaders.size();
        }

        boolean isItem(int position) {
            return position >= headerCount() && position < headerCount() + inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return headerCount() + inner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH;
            } else if (position < headerCount()) {
                return TYPE_HEADER - (position - 1);
            } else if (isItem(position)) {
                return inner.getItemViewType(position - headerCount());
            }
            return TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH) {
                return new RowHolder(mRefreshRow);
            } else if (viewType == TYPE_FOOTER) {
                return new RowHolder(mFooterRow);
            } else if (viewType <= TYPE_HEADER && viewType > TYPE_HEADER - mHeaders.size()) {
                return new RowHolder(mHeaders.get(TYPE_HEADER - viewType));
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (isItem(position)) {
                inner.onBindViewHolder(holder, position - headerCount());
            }
        }
    }
}
