/*
 * Callback base whose six hooks all do nothing by default, so a caller overrides only the events
 * it handles.
 */
package lanberio.kaarix.interactors.cache;

import java.util.ArrayList;

public class DataCallback<T> {
    public void onSuccess(T data){

    }
    public void onListSuccess(ArrayList<T> data){

    }
    public void onError(Exception exception)
    {

    }
    public void onInsert(T data){

    }
    public void onUpdate(T data){

    }
    public void onDelete(T data){

    }
}
