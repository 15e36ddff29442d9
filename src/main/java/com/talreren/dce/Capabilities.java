/*
 * Holds one camera's zoom, focal length, exposure time and ISO limits as public fields, all zero
 * until set.
 */
package com.talreren.dce;

/**
 * The ranges the selected camera supports.
 */
public class Capabilities {
    public float maxZoomFactor;
    public float minFocalLength;
    public float maxFocalLength;
    public long minExposureTime;
    public long maxExposureTime;
    public int minISO;
    public int maxISO;

    public Capabilities() {
    }
}
