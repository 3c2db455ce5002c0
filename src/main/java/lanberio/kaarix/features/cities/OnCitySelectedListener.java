/*
 * A single-method callback that receives the picked item; the city screens use it with City.
 */
package lanberio.kaarix.features.cities;

public interface OnCitySelectedListener<T> {
    void onCitySelected(T item);
}
