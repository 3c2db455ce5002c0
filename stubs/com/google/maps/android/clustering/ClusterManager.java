// Stand-in for maps-utils' ClusterManager: keeps the items, groups those that fall in the same
// 100 dp cell at the camera's zoom, has its renderer put them on the map, reclusters when the
// camera settles at another zoom, and reports marker taps as item or cluster clicks.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMarkerClickListener {

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    private static final double CELL_DP = 100.0;

    private final GoogleMap map;
    private final List<T> items = new ArrayList<>();
    private DefaultClusterRenderer<T> renderer;
    private OnClusterClickListener<T> onClusterClickListener;
    private OnClusterItemClickListener<T> onClusterItemClickListener;
    private float clusteredZoom = -1f;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        this.renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        this.renderer.onClustersChanged(Collections.<Cluster<T>>emptySet());
        // No reclustering follows, so the new renderer draws nothing until cluster() is called,
        // while maps-utils' setRenderer reclusters itself.
        this.renderer = renderer;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        onClusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        onClusterItemClickListener = listener;
    }

    public void addItems(Collection<T> items) {
        this.items.addAll(items);
    }

    public void clearItems() {
        items.clear();
    }

    /** Groups the items at the current zoom and redraws them. */
    public void cluster() {
        // This runs and redraws at once on the calling thread, while maps-utils clusters in a
        // background task and redraws later.
        clusteredZoom = map.getCameraPosition().zoom;
        double cell = CELL_DP * 360.0 / (256.0 * Math.pow(2, clusteredZoom));
        // Items are grouped into fixed grid cells, so two items just across a cell edge stay
        // apart, unlike maps-utils' default distance-based grouping.
        Map<String, GridCluster<T>> cells = new LinkedHashMap<>();
        for (T item : items) {
            String key = (long) Math.floor(item.getPosition().latitude / cell) + ":"
                    + (long) Math.floor(item.getPosition().longitude / cell);
            GridCluster<T> cluster = cells.get(key);
            if (cluster == null) {
                cluster = new GridCluster<>();
                cells.put(key, cluster);
            }
            cluster.items.add(item);
        }
        renderer.onClustersChanged(new LinkedHashSet<Cluster<T>>(cells.values()));
    }

    @Override
    public void onCameraIdle() {
        if (map.getCameraPosition().zoom != clusteredZoom) {
            cluster();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        T item = renderer.getClusterItem(marker);
        if (item != null) {
            return onClusterItemClickListener != null && onClusterItemClickListener.onClusterItemClick(item);
        }
        Cluster<T> cluster = renderer.getCluster(marker);
        if (cluster != null) {
            return onClusterClickListener != null && onClusterClickListener.onClusterClick(cluster);
        }
        return false;
    }

    private static class GridCluster<T extends ClusterItem> implements Cluster<T> {

        final List<T> items = new ArrayList<>();

        @Override
        public Collection<T> getItems() {
            return Collections.unmodifiableList(items);
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
