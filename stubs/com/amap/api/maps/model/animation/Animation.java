// Stand-in for the AMap map SDK (com.amap.api.maps): a marker animation.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

import com.amap.api.maps.model.LatLng;

public abstract class Animation {
    public LatLng target;
    public long duration;
    public AnimationListener listener;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Ignored here; AMap paces the animation by this interpolator.
     */
    public void setInterpolator(Interpolator interpolator) {
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }
}
