/*
 * Triggers paging for a RecyclerView: when a scroll leaves the list unable to scroll further down,
 * onLoadMore is called once and a loading flag is set, and that flag blocks further calls until
 * the subclass clears it with setLoading(false).
 */
package lanberio.kaarix.utils;

import android.support.v7.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private boolean loading;
    private int currentPage = 1;
    private RecyclerView.LayoutManager layoutManager;

    public EndlessRecyclerOnScrollListener(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if(!loading && !recyclerView.canScrollVertically(1)) {
            onLoadMore();
            loading = true;
        }

    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    public abstract void onLoadMore();

}
