/*
 * Marks are kept in a LinkedHashMap, so iterating them follows insertion order, and path points
 * are kept in a list in the order they were added. getMap and getPathLayer return the live
 * collections, so any change a caller makes to them shows here directly. clearPath drops only the
 * track, while clear drops both marks and track but leaves startTime and endTime as they were.
 */
package com.ralbedor.cheyoutianxia.maplib.data;

import com.ralbedor.cheyoutianxia.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What one map layer shows: marks by key, and a track of path points between startTime and
 * endTime, drawn with start and end icons.
 */
public class MarkLayer {
    private final Map<String, Mark> map = new LinkedHashMap<>();
    private final List<PathPoint> pathLayer = new ArrayList<>();
    private String startTime;
    private String endTime;

    public Map<String, Mark> getMap() {
        return map;
    }

    public void addPoi(String key, Mark mark) {
        // Adding again with an existing key replaces that mark but keeps its original position in
        // the iteration order.
        map.put(key, mark);
    }

    public List<PathPoint> getPathLayer() {
        return pathLayer;
    }

    public void addPath(PathPoint point) {
        pathLayer.add(point);
    }

    public void clearPath() {
        pathLayer.clear();
    }

    public void clear() {
        map.clear();
        pathLayer.clear();
    }

    /**
     * Stored as given, with no parsing or checking against endTime.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns a drawable resource id, not a Bitmap.
     */
    public int getStartBitmap() {
        return R.drawable.ic_path_start;
    }

    public int getEndBitmap() {
        return R.drawable.ic_path_end;
    }

    /**
     * Takes longitude first: for example, new PathPoint(116.4, 39.9, 0) gives lng 116.4 and lat
     * 39.9.
     */
    public static class PathPoint {
        private final double lng;
        private final double lat;
        private final double speed;
        /**
         * The only mutable field; it is 0 until setDir is called.
         */
        private int dir;

        public PathPoint(double lng, double lat, double speed) {
            this.lng = lng;
            this.lat = lat;
            this.speed = speed;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public double getSpeed() {
            return speed;
        }

        public void setDir(int dir) {
            this.dir = dir;
        }
    }
}
