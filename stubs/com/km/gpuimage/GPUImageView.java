/*
 * Stand-in for the camera renderer's view, written for this project. It draws no preview and
 * applies no filter: b() turns the latest frame the camera delivered into a Bitmap (the NV21 luma
 * plane as grey, at the preview size), waiting for the first frame if none came yet. setRatio
 * makes the view width/ratio high, 0 lets it fill its space.
 */
package com.km.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

public class GPUImageView extends View {
    private final GPUImage gpuImage = new GPUImage();
    private float ratio;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }

    public void setFilter(k filter) {
        invalidate();
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio != 0) {
            setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() / ratio));
        }
    }

    public Bitmap b() throws InterruptedException {
        synchronized (gpuImage.lock) {
            while (gpuImage.frame == null) {
                gpuImage.lock.wait();
            }
            int[] pixels = new int[gpuImage.frameWidth * gpuImage.frameHeight];
            for (int i = 0; i < pixels.length; i++) {
                int luma = gpuImage.frame[i] & 0xff;
                pixels[i] = 0xff000000 | (luma << 16) | (luma << 8) | luma;
            }
            return Bitmap.createBitmap(pixels, gpuImage.frameWidth, gpuImage.frameHeight,
                    Bitmap.Config.ARGB_8888);
        }
    }
}
