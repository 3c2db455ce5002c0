// Stand-in for maps-utils' Cluster: the items a ClusterManager grouped together.
package com.google.maps.android.clustering;

import java.util.Collection;

public interface Cluster<T extends ClusterItem> {

    Collection<T> getItems();

    int getSize();
}
