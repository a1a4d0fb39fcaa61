// Stand-in for the Baidu map SDK's MapStatus (com.baidu.mapapi.map): zoom level and centre.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Zoom and centre only; the Baidu SDK also keeps rotation and overlook.
 */
public final class MapStatus {
    static final float DEFAULT_ZOOM = 12f;

    public final float zoom;
    public final LatLng target;

    MapStatus(float zoom, LatLng target) {
        this.zoom = zoom;
        this.target = target;
    }

    public static final class Builder {
        private float zoom = DEFAULT_ZOOM;
        private LatLng target;

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(zoom, target);
        }
    }
}
