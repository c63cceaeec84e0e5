/*
 * Stand-in for the camera renderer's filter type, written for this project: the renderer is not
 * rebuilt here, so a filter only marks which effect is chosen and changes no pixel.
 */
package com.km.gpuimage;

public class k {
}
