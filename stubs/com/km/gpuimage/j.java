/*
 * Stand-in for the camera renderer's Droste filter, written for this project: it keeps the
 * effect's centre (a(PointF)), but the renderer is not rebuilt here, so no effect is drawn.
 */
package com.km.gpuimage;

import android.graphics.PointF;

public class j extends k {
    final PointF center = new PointF(0.5f, 0.5f);

    public void a(PointF center) {
        this.center.set(center);
    }
}
