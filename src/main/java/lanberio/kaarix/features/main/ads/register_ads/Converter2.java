package lanberio.kaarix.features.main.ads.register_ads;

/**
 * Empty generic interface with two type parameters.
 */
public interface Converter2<T, S> {

}
