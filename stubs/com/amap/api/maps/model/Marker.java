// Stand-in for the AMap map SDK (com.amap.api.maps): a marker on the map.
package com.amap.api.maps.model;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.animation.Animation;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private LatLng position;
    private final String title;
    private BitmapDescriptor icon;
    private float rotateAngle;
    private Object object;
    private Animation animation;

    public Marker(List<Marker> owner, MarkerOptions options) {
        this.owner = owner;
        position = options.position;
        title = options.title;
        icon = options.icon;
    }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public String getTitle() { return title; }
    public float getRotateAngle() { return rotateAngle; }
    public void setRotateAngle(float rotateAngle) { this.rotateAngle = rotateAngle; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
    public Object getObject() { return object; }
    public void setObject(Object object) { this.object = object; }
    public void setAnimation(Animation animation) { this.animation = animation; }

    /** The marker moves to the animation's end point once its duration has passed. */
    public void startAnimation() {
        final Animation a = animation;
        if (a == null) return;
        if (a.listener != null) a.listener.onAnimationStart();
        // AMap moves the marker gradually; this stub leaves the position unchanged until the
        // delayed callback jumps it to the target on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (a.target != null) position = a.target;
            if (a.listener != null) a.listener.onAnimationEnd();
        }, a.duration);
    }

    public void remove() {
        owner.remove(this);
    }
}
