// Stand-in for maps-utils' DefaultClusterRenderer: puts each cluster on the map as one marker (at
// its items' mean position, titled with their count) when shouldRenderAsCluster says so, and
// otherwise one marker per item, made after onBeforeClusterItemRendered; it remembers which marker
// stands for which item or cluster.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DefaultClusterRenderer<T extends ClusterItem> {

    private static final int MIN_CLUSTER_SIZE = 4;

    private final GoogleMap map;
    private final Map<Marker, T> itemMarkers = new HashMap<>();
    private final Map<Marker, Cluster<T>> clusterMarkers = new HashMap<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        // The context and cluster manager are ignored, while the maps-utils renderer uses the
        // context to build cluster icons.
        this.map = map;
    }

    protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
        return cluster.getSize() >= MIN_CLUSTER_SIZE;
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
        markerOptions.title(item.getTitle()).snippet(item.getSnippet());
    }

    /** Replaces the markers drawn before with markers for these clusters. */
    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        // Every old marker is removed and new ones are made, while maps-utils' renderer reuses the
        // markers of items still shown and animates the change.
        for (Marker marker : itemMarkers.keySet()) {
            marker.remove();
        }
        for (Marker marker : clusterMarkers.keySet()) {
            marker.remove();
        }
        itemMarkers.clear();
        clusterMarkers.clear();
        for (Cluster<T> cluster : clusters) {
            if (shouldRenderAsCluster(cluster)) {
                // The count goes into the title, not into a drawn bubble icon as in maps-utils.
                MarkerOptions options = new MarkerOptions().position(center(cluster))
                        .title(String.valueOf(cluster.getSize()));
                clusterMarkers.put(map.addMarker(options), cluster);
            } else {
                for (T item : cluster.getItems()) {
                    MarkerOptions options = new MarkerOptions().position(item.getPosition());
                    onBeforeClusterItemRendered(item, options);
                    itemMarkers.put(map.addMarker(options), item);
                }
            }
        }
    }

    public T getClusterItem(Marker marker) {
        return itemMarkers.get(marker);
    }

    public Cluster<T> getCluster(Marker marker) {
        return clusterMarkers.get(marker);
    }

    private LatLng center(Cluster<T> cluster) {
        double latitude = 0;
        double longitude = 0;
        for (T item : cluster.getItems()) {
            latitude += item.getPosition().latitude;
            longitude += item.getPosition().longitude;
        }
        return new LatLng(latitude / cluster.getSize(), longitude / cluster.getSize());
    }
}
