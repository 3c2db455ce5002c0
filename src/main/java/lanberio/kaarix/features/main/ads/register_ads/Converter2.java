package lanberio.kaarix.features.main.ads.register_ads;

/**
 * A product with a code, a price (both T) and a title (S), filled in from the server's list.
 */
public interface Converter2<T, S> {

    Converter2 setDetails(T code, T price, S title);

    T getCode();

    S getTitle();

    T getPrice();

}
