/*
 * Presenter contract: attach and detach an MvpView, and release on destroy.
 */
package lanberio.kaarix.utils.base;

public interface Presenter<V extends MvpView> {

    String TAG = initTag();

    static String initTag() {
        return "d";
    }

    void attachView(V view);

    void detachView();

    void destroy();

}
