/*
 * Stand-in for the camera renderer, written for this project: a(...) keeps each preview frame the
 * camera delivers and starts the preview. It renders nothing and ignores the rotation and flips.
 */
package com.km.gpuimage;

import android.hardware.Camera;

public class GPUImage {
    final Object lock = new Object();
    byte[] frame;
    int frameWidth;
    int frameHeight;

    public void a(Camera camera, int degrees, boolean flipHorizontal, boolean flipVertical) {
        final Camera.Size size = camera.getParameters().getPreviewSize();
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                synchronized (lock) {
                    frame = data;
                    frameWidth = size.width;
                    frameHeight = size.height;
                    lock.notifyAll();
                }
            }
        });
        camera.startPreview();
    }
}
