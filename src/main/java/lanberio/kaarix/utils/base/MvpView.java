package lanberio.kaarix.utils.base;

/**
 * View side of the MVP contract that a Presenter attaches to.
 */
public interface MvpView<T> {

    /**
     * The only operation this contract requires of an implementing view.
     */
    void refresh();
}
