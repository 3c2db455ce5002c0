/*
 * A callback the host implements to learn that the user backed out of the top-level province list.
 */
package lanberio.kaarix.features.cities;

public interface OnBackFromCityListListener {
    void onBackFromCityList();
}
