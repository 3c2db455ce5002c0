package lanberio.kaarix.utils.endless;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that asks for the next page when the user scrolls near the end of the list. The
 * paging state (next page, whether a page is still to come) lives in its EndlessAdapter; pages
 * start at 1.
 */
public class EndlessRecyclerView extends RecyclerView {

    /**
     * onRequestLoadMore gets the page to load and the rows per page; onLoading tells when a page
     * request starts (true) and when its rows have arrived or it failed (false).
     */
    public interface OnLoadMoreListener {
        void onRequestLoadMore(int page, int rowPerPage);

        void onLoading(boolean isLoading);
    }

    private OnLoadMoreListener onLoadMoreListener;
    private int rowPerPage = EndlessAdapter.defaultPageSize;
    private boolean rowPerPageSet = false;
    private int startLoadingFromLast = 1;
    private boolean loading = false;
    private boolean endlessEnabled = true;

    public EndlessRecyclerView(Context context) {
        super(context);
        init();
    }

    public EndlessRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EndlessRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                checkLoadMore();
            }
        });
    }

    private void checkLoadMore() {
        EndlessAdapter adapter = getEndlessAdapter();
        if (!endlessEnabled || loading || onLoadMoreListener == null || adapter == null)
            return;
        if (!adapter.isEndlessEnabled() || !adapter.needsLoad())
            return;
        int itemCount = adapter.getItemCount();
        if (itemCount == 0 || !(getLayoutManager() instanceof LinearLayoutManager))
            return;
        int lastVisible = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (lastVisible >= itemCount - startLoadingFromLast) {
            setLoading(true);
            onLoadMoreListener.onRequestLoadMore(adapter.getNextPage(), rowPerPage);
        }
    }

    @Nullable
    private EndlessAdapter getEndlessAdapter() {
        return getAdapter() instanceof EndlessAdapter ? (EndlessAdapter) getAdapter() : null;
    }

    /**
     * A new adapter turns paging on again unless it has paging off itself. Without a row count set
     * on this view, the adapter's page size is taken.
     */
    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        endlessEnabled = true;
        loading = false;
        super.setAdapter(adapter);
        EndlessAdapter endlessAdapter = getEndlessAdapter();
        if (!rowPerPageSet && endlessAdapter != null && endlessAdapter.isEndlessEnabled())
            rowPerPage = endlessAdapter.getPageSize();
        applyRowPerPage();
    }

    // The adapter counts a page as full when it holds rowPerPage rows.
    private void applyRowPerPage() {
        EndlessAdapter adapter = getEndlessAdapter();
        if (adapter != null && adapter.isEndlessEnabled())
            adapter.setPageSize(rowPerPage);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setRowPerPage(int rowPerPage) {
        this.rowPerPage = rowPerPage;
        rowPerPageSet = true;
        applyRowPerPage();
    }

    public int getRowPerPage() {
        return rowPerPage;
    }

    /**
     * The next page is asked for once the last visible row is within this many rows of the end.
     */
    public void setStartLoadingFromLast(int startLoadingFromLast) {
        this.startLoadingFromLast = startLoadingFromLast;
    }

    /**
     * The page to load next: 1 before anything has loaded.
     */
    public int getPage() {
        EndlessAdapter adapter = getEndlessAdapter();
        return adapter == null ? 1 : adapter.getNextPage();
    }

    /**
     * True while the last page that arrived was full, so another page may follow.
     */
    public boolean hasNextPage() {
        EndlessAdapter adapter = getEndlessAdapter();
        return endlessEnabled && adapter != null && adapter.isEndlessEnabled() && adapter.needsLoad();
    }

    /**
     * Back to page 1 with an empty list, ready to load again.
     */
    public void reset() {
        EndlessAdapter adapter = getEndlessAdapter();
        if (adapter != null)
            adapter.reset();
        endlessEnabled = true;
        setLoading(false);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (onLoadMoreListener != null)
            onLoadMoreListener.onLoading(loading);
    }

    /**
     * No further pages are asked for.
     */
    public void disableEndless() {
        endlessEnabled = false;
        setLoading(false);
    }
}
