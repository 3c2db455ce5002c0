// Stand-in for an RxJava 2 binding of FloatingSearchView (not served): the query of the search view
// as an Observable.
package com.arlib.floatingsearchview.rxbinding;

import com.arlib.floatingsearchview.FloatingSearchView;

import io.reactivex.Observable;

public final class RxFloatingSearchView {

    private RxFloatingSearchView() {
    }

    /**
     * Emits the current query at once, then each new query, once it has at least characterOffset
     * characters. Takes over the view's query-change listener until disposed.
     */
    public static Observable<CharSequence> queryChanges(FloatingSearchView view, int characterOffset) {
        return Observable.create(emitter -> {
            emitter.setCancellable(() -> view.setOnQueryChangeListener(null));
            view.setOnQueryChangeListener((oldQuery, newQuery) -> {
                if (newQuery.length() >= characterOffset) emitter.onNext(newQuery);
            });
            emitter.onNext(view.getQuery());
        });
    }
}
