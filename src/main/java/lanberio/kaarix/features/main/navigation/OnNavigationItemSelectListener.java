/*
 * Callback that the hosting context implements to receive tapped navigation items.
 */
package lanberio.kaarix.features.main.navigation;

public interface OnNavigationItemSelectListener {

    void onItemSelected(NavigationItem navigationItem);

}
