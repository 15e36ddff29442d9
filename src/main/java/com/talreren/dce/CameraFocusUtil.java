package com.talreren.dce;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Decides, frame by frame, when to refocus and whether a frame is good enough to keep:
 * <ul>
 * <li>regular focus: refocus at the centre every focus interval;</li>
 * <li>clarity focus: refocus when the sharpness falls below half of the best since the last focus;</li>
 * <li>frame filter: a frame passes when its sharpness reaches 70% of the best of recent frames;</li>
 * <li>sensor control: a frame passes only while the device is held still (the change of
 * acceleration stays under a limit that falls as the sensitivity rises).</li>
 * </ul>
 * No refocus comes sooner than the minimum rest time after the last one.
 */
class CameraFocusUtil implements SensorEventListener {
    /**
     * The sharpness of the last frame checked for focus, 0 to 100.
     */
    int sharpness;
    private final CameraEnhancer mEnhancer;
    private final CameraEnhancerAlgorithm mAlgorithm;
    private boolean mClarityFocus;
    private boolean mFrameFilter;
    private boolean mRegularFocus;
    private boolean mSensorControl;
    private long mFocusInterval = 3000;
    private int mMinFocusRestTime = 1000;
    private int mSensorControlSensitivity = 50;
    private long mLastFocusTime;
    private int mBestSinceFocus;
    private float mRecentBest;
    private final float[] mLastAcceleration = new float[3];
    private boolean mHasAcceleration;
    private volatile float mMotion;

    CameraFocusUtil(CameraEnhancer enhancer, CameraEnhancerAlgorithm algorithm) {
        mEnhancer = enhancer;
        mAlgorithm = algorithm;
    }

    void enableClarityFocus(boolean enable) {
        mClarityFocus = enable;
    }

    void enableFrameFilter(boolean enable) {
        mFrameFilter = enable;
    }

    void enableRegularFocus(boolean enable) {
        mRegularFocus = enable;
    }

    void setFocusInterval(long interval) {
        mFocusInterval = interval;
    }

    void setMinFocusRestTime(int minFocusRestTime) {
        mMinFocusRestTime = minFocusRestTime;
    }

    void setSensorControlSensitivity(int sensitivity) {
        mSensorControlSensitivity = sensitivity;
    }

    /**
     * Reads the sharpness of the frame just analysed and refocuses at the centre when a focus
     * feature asks for it.
     */
    void triggerFocus() {
        sharpness = mAlgorithm.getSharpness();
        long now = SystemClock.uptimeMillis();
        if (now - mLastFocusTime < mMinFocusRestTime) return;
        boolean due = mRegularFocus && now - mLastFocusTime >= mFocusInterval;
        boolean blurred = mClarityFocus && sharpness * 2 < mBestSinceFocus;
        if (due || blurred) {
            mLastFocusTime = now;
            mBestSinceFocus = 0;
            try {
                mEnhancer.setFocus(0.5f, 0.5f);
            } catch (CameraEnhancerException e) {
                e.printStackTrace();
            }
        } else if (sharpness > mBestSinceFocus) {
            mBestSinceFocus = sharpness;
        }
    }

    /**
     * Whether the frame just analysed passes the frame filter and the sensor control, as enabled.
     */
    boolean isFilterPassed() {
        boolean passed = true;
        if (mFrameFilter) {
            int current = mAlgorithm.getSharpness();
            // The best of recent frames fades by 5% a frame, so one very sharp frame does not
            // hold the bar up for long.
            mRecentBest = Math.max(mRecentBest * 0.95f, current);
            passed = current >= mRecentBest * 0.7f;
        }
        if (mSensorControl) {
            passed &= mMotion < (100 - mSensorControlSensitivity) / 100f * 2f;
        }
        return passed;
    }

    void enableSensorControl(boolean enable) {
        SensorManager manager = (SensorManager) CameraEnhancer.APPLICATION.getSystemService(android.content.Context.SENSOR_SERVICE);
        if (enable && !mSensorControl) {
            mHasAcceleration = false;
            mMotion = 0;
            manager.registerListener(this, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_UI);
        } else if (!enable && mSensorControl) {
            manager.unregisterListener(this);
        }
        mSensorControl = enable;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float dx = event.values[0] - mLastAcceleration[0];
        float dy = event.values[1] - mLastAcceleration[1];
        float dz = event.values[2] - mLastAcceleration[2];
        System.arraycopy(event.values, 0, mLastAcceleration, 0, 3);
        mMotion = mHasAcceleration ? (float) Math.sqrt(dx * dx + dy * dy + dz * dz) : 0;
        mHasAcceleration = true;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Stops the focus features and the sensor listener.
     */
    void release() {
        if (mSensorControl && CameraEnhancer.APPLICATION != null) {
            enableSensorControl(false);
        }
        mClarityFocus = false;
        mFrameFilter = false;
        mRegularFocus = false;
    }
}
