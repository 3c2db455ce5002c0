/*
 * Holds a list of items for a RecyclerView and counts pages for incremental loading. addItems
 * appends one page, marks it loaded, and advances nextPage only when the page was full, so
 * needsLoad stays true while more pages may exist. The adapter must be attached to an
 * EndlessRecyclerView before addItems runs, since addItems uses the view stored on attach.
 */
package lanberio.kaarix.utils.endless;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class EndlessAdapter<T> extends RecyclerView.Adapter{
    public static int defaultPageSize = 10;
    protected List<T> items;
    protected Context context;
    protected int currentPosition = 0;
    private EndlessRecyclerView recyclerView;
    private int loadedPage = 0;
    private int nextPage = 1;
    private int pageSize = defaultPageSize;


    /**
     * Keeps the given list itself rather than a copy, so removeItem, addItems and reset change the
     * caller's list; null gives a fresh empty list.
     */
    public EndlessAdapter(Context context, List<T> items){
        this.context = context;
        if(items == null){
            this.items = new ArrayList<>();
        }else{
            this.items = items;
        }
    }

    public EndlessAdapter<T> removeItem(int position){
        items.remove(position);
        notifyItemRemoved(position);
        return this;
    }

    public EndlessAdapter<T> addItems(List<T> items){
        recyclerView.setLoading(false);
        for (T item : items) {
            this.items.add(item);
            notifyItemInserted(this.items.size() - 1);
        }
        // With pageSize 10, ten items make loadedPage 1 and nextPage 2, so needsLoad is true; a
        // later batch of four makes loadedPage 2 and leaves nextPage at 2, so it turns false.
        loadedPage = nextPage;
        if(items.size() == pageSize)
            ++nextPage;
        return this;
    }

    public int getPosition(){
        return currentPosition;
    }

    public int getPageSize(){
        return pageSize;
    }

    public EndlessAdapter<T> setPageSize(int pageSize){
        this.pageSize = pageSize;
        return this;
    }

    public int getNextPage(){
        return nextPage;
    }

    public int getLoadedPage(){
        return loadedPage;
    }

    public void disableEndless(){
        pageSize = -1;
        if(recyclerView != null) {
            recyclerView.disableEndless();
        }
    }

    public boolean isEndlessEnabled(){
        // True only for a positive size, so both the -1 set by disableEndless and 0 count as
        // disabled.
        return pageSize != -1 && pageSize > 0;
    }

    public EndlessAdapter<T> reset(){
        nextPage = 1;
        loadedPage = 0;
        currentPosition = 0;
        items.clear();
        notifyDataSetChanged();
        return this;
    }

    boolean needsLoad(){
        return nextPage > loadedPage;
    }

    @Override
    public int getItemCount(){
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView){
        // The cast throws ClassCastException if this adapter is set on any other kind of
        // RecyclerView.
        this.recyclerView = (EndlessRecyclerView)recyclerView;
        if (!isEndlessEnabled())
            this.recyclerView.disableEndless();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder , int position){
        currentPosition = holder.getAdapterPosition();
    }
}
