/*
 * Drives one device camera through CameraX: setCameraView builds the preview, analysis and capture
 * use cases, binds them to a private lifecycle that open and close start and stop, and wires
 * tap-to-focus, orientation and torch-button handling on the view. Each analysis frame is repacked
 * into an NV21 byte array on a single-thread executor and sampled for smart torch. processFrame
 * then runs the algorithm and focus helper, tags the frame's quality, informs listeners, crops to
 * the scan region and hands the result to the inherited image buffer. Auto zoom works through
 * shared state: processFrame and setZoomRegion write mZoomState and timestamps, and the next
 * processImageProxy call steps the linear zoom from it. Manual exposure, ISO, focus distance,
 * frame rate, torch and zoom are stored in fields and applied through Camera2 interop, and
 * initCameraSettings reapplies them whenever a camera reports OPEN.
 */
package com.talreren.dce;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Range;
import android.util.Rational;
import android.util.Size;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.camera2.interop.Camera2Interop;
import androidx.camera.camera2.interop.CaptureRequestOptions;
import androidx.camera.core.AspectRatio;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraState;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.Preview;
import androidx.camera.core.TorchState;
import androidx.camera.core.UseCaseGroup;
import androidx.camera.core.ViewPort;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.internal.utils.ImageUtil;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LiveData;

import com.talreren.core.basic_structures.DSRect;
import com.talreren.core.basic_structures.ImageData;
import com.talreren.core.basic_structures.ImageSourceAdapter;
import com.talreren.core.basic_structures.VideoFrameTag;
import com.talreren.core.log.DmLog;
import com.talreren.dce.util.CameraSelectorUtil;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class manages one of the device's system cameras.
 * It can control it to capture continuous video frames and single still images.
 */
public class CameraEnhancer extends ImageSourceAdapter {

    /**
     * The camera from the most recent bindToLifecycle call. reopen, TakePhotoTask,
     * mReturnVideoStreamMode and the provider listener each replace it, so a reference taken
     * earlier may belong to a previous binding.
     */
    private Camera mCamera;

    private CameraManager mCameraManager;
    /**
     * Shared with mCameraFocusUtil. The next field's initializer receives this instance, which
     * works because fields initialize in declaration order and this one is declared first.
     */
    private final CameraEnhancerAlgorithm mCamAlgorithm = new CameraEnhancerAlgorithm();
    private CameraFocusUtil mCameraFocusUtil = new CameraFocusUtil(this, mCamAlgorithm);


    /**
     * Merged by initEnhancedSettings and replaced by resetEnhancedSettings. parseEnhancedSettings
     * copies its focus, zoom and sensor values into the helpers.
     */
    private EnhancedSettings mEnhancedSettings = EnhancedSettings.getDefault();
    /**
     * Result of the algorithm's initialize call, -1 until processFrame first tries. Only 0 counts
     * as initialized, and focus triggering, frame filtering, auto zoom, smart torch and
     * setZoomRegion all check for it.
     */
    private int mErrorCode = -1;
    private boolean mIfSensorControl;
    private Display mDisplay;
    private static final String TAG = "CameraEnhancer";
    private ProcessCameraProvider mCameraProvider;
    private ImageAnalysis mImageAnalysis;
    private ImageCapture mImageCapture;
    /**
     * processImageProxy runs here, and with it processFrame, listener callbacks, cropping and
     * buffering. The reused byte arrays below are only written from this thread.
     */
    private final ExecutorService mAnalysisExecutor = Executors.newSingleThreadExecutor();
    private Preview mPreview;
    private UseCaseGroup mUseCaseGroup;
    /**
     * Supported sizes per camera id, filled lazily by getAvailableResolutions and kept for the
     * life of the instance.
     */
    private final HashMap<String, List<Size>> mCameraID_ResolutionList_Map = new HashMap<>();
    /**
     * Set false after the first analysis frame is dropped and never set back, so reopening the
     * camera does not drop another frame.
     */
    private boolean mFilterFirstFrame = true;
    /**
     * Auto zoom command read by processImageProxy on every frame: 1 and 3 step the linear zoom in,
     * 0 steps it out, and 2 leaves it where it is.
     */
    private int mZoomState = 0;
    private int mRotation = 0;
    /**
     * For mISO and mExposureTime, -1 means automatic exposure. The mCurrent fields, when not null,
     * supply the partner value when only one of the two is set manually.
     */
    private int mISO = -1;
    private Integer mCurrentISO = null;
    private long mExposureTime = -1;
    private Long mCurrentExposureTime = null;

    /**
     * -1 leaves the frame rate and focus to the camera. initCameraSettings sends a fixed frame
     * rate only when it is positive, and a focus distance when it is zero or more.
     */
    private int mFrameRateValue = -1;
    private float mFocalLength = -1;
    /**
     * Requested torch state, kept so initCameraSettings can reapply it and the torch button knows
     * which way to toggle.
     */
    private boolean mIfTorchOn = false;
    /**
     * Last requested zoom ratio, -1 when none. getZoomFactor returns this value rather than the
     * camera's live zoom state.
     */
    private float mZoomRatio = -1;
    /**
     * Time of the last zoom-in decision. processFrame returns mZoomState to 0 once it is more than
     * 3000 ms old, and a sharp frame more than 2000 ms after it also ends the zoom.
     */
    private long timeToStartZoom = 0;
    private long timeOfStartMove = 0;//上一次开始移动的时间
    /**
     * Holds the algorithm's latest auto zoom answer, while lastIfNeedZoom keeps the previous one
     * and lastIsZoom records that a zoom-in was started.
     */
    private boolean mIfNeedZoom = false;
    private boolean lastIfNeedZoom = false;
    private boolean lastIsZoom = false;
    private int filterCount = 0;//自动缩放模式下过度曝光处理，在filterCount次过滤无效后，尝试把画面缩到最小
    /**
     * Counts analysis frames that reach processFrame. It becomes the frame's image id and the
     * count that paces algorithm initialization.
     */
    private int mFrameId = 0;
    /**
     * Frames per second measured from capture timestamps in the preview's session callback;
     * getFrameRate returns it.
     */
    private int mFps = 0;
    /**
     * Copied into every frame's tag by processFrame.
     */
    private int mDistanceMode = 0;

    /**
     * One Matrix mutated in place by the surface provider, initDefaultPreviewMatrix and
     * processImageProxy. It maps frame coordinates to view coordinates and is handed to the scan
     * region view.
     */
    private final Matrix mMatrixForScanRegion = new Matrix();
    private long mLastBrightnessDetectTime = 0L;
    /**
     * Ring of the last four dark-environment samples. Because it starts all true, the first dark
     * sample already shows the torch button, while one bright sample hides it until four dark
     * samples in a row refill the ring.
     */
    private final boolean[] mIsDarkEnvList = new boolean[]{true, true, true, true};
    private int mDarkEnvIndex = 0;

    private static final String DCE_VERSION = "4.0.0";
    private LifecycleOwner mLifecycleOwner;
    private CameraView mCameraView;
    private CameraStateListener mCameraStateListener;
    /**
     * Private lifecycle the use cases are bound to, so the camera runs only between open and
     * close, or until the outer owner stops, whatever the outer owner's start events.
     */
    private CameraLifecycle mCameraLifecycle = new CameraLifecycle();
    /**
     * Requested size, kept in the display's orientation: width below height in portrait.
     * initCameraXParam, the surface provider and createCamera swap it in landscape.
     */
    private Size mResolution = new Size(1080, 1920);
    private CameraSelector mCameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
    /**
     * CameraX linear zoom position from 0 to 1, moved by processImageProxy in steps of
     * mAutoZoomStep.
     */
    private float mLinearZoom = 0f;
    private final float mDefaultMaxAutoZoomRatio = 6f;
    /**
     * Auto zoom limits as zoom ratios. getAutoZoomRange intersects them with the camera's real
     * range before they are used.
     */
    private Range<Float> mAutoZoomRangeInRatio = new Range<>(1f, mDefaultMaxAutoZoomRatio);
    /**
     * Per-frame linear zoom change. At about 30 frames per second, crossing the whole 0 to 1 range
     * takes 17 frames, a little over half a second.
     */
    private final float mAutoZoomStep = 0.06f;
    private boolean mIfAutoZoom;
    private boolean mIfUseClarityFocus;
    private boolean mIfUseFrameFilter;
    private boolean mIfUseTimeFocus;
    private DSRect mScanRegion;
    /**
     * Copy of the camera view's contain flag. True maps the image inside the view, false makes the
     * image cover the view; processImageProxy rebuilds the matrix when the two differ.
     */
    private boolean mIfContain = false;
    private List<VideoFrameListener> mVideoFrameListeners;
    /**
     * Analysis frames keep the sensor orientation, which getCropRect and the view matrix account
     * for.
     */
    private final boolean mOutputImageRotationEnabled = false;
    /**
     * Application context from the last initWithContext call, shared by all instances because it
     * is static.
     */
    static Context APPLICATION;
    private TransformHolder mTransform;
    /**
     * Bit mask of enabled features: 1 frame filter, 2 sensor control, 4 regular and sharpness
     * focus, 0x10 auto zoom, 0x20 smart torch.
     */
    private int mFeaturesEnabled;
    private boolean mIfUseSmartTorch;
    /**
     * Runs when the preview asks for a surface. It orients mResolution to the display, hands the
     * request to the PreviewView and recomputes the scan region matrix unless the view has no size
     * yet. With FILL_CENTER the view-to-image fit is inverted so the image covers the view: a
     * 1080x2000 view and a 1080x1920 image give a view-to-image scale of 0.96, inverted to about
     * 1.042, so the image spans 1125x2000. FIT_CENTER maps the image into the view directly, here
     * at scale 1.
     */
    private final Preview.SurfaceProvider mSurfaceProvider = request -> {
        if (isLandScape()) {
            if (mResolution.getWidth() < mResolution.getHeight()) {
                mResolution = new Size(mResolution.getHeight(), mResolution.getWidth());
            }
        } else {
            if (mResolution.getWidth() > mResolution.getHeight()) {
                mResolution = new Size(mResolution.getHeight(), mResolution.getWidth());
            }
        }

        if (mCameraView != null) {
            mCameraView.mPreviewView.getSurfaceProvider().onSurfaceRequested(request);
            // Only a view with both sides zero is skipped. The request has already been forwarded,
            // so the preview still starts.
            if (mCameraView.mPreviewView.getWidth() == 0 && mCameraView.mPreviewView.getHeight() == 0) {
                return;
            }

            RectF viewRect = new RectF(0, 0, mCameraView.mPreviewView.getWidth(), mCameraView.mPreviewView.getHeight());
            RectF imageRect = new RectF(0, 0, mResolution.getWidth(), mResolution.getHeight());
            mCameraView.mScanRegionView.setImageRect(imageRect);
            if (mCameraView.mPreviewView.getScaleType() == PreviewView.ScaleType.FILL_CENTER) {
                mMatrixForScanRegion.setRectToRect(viewRect, imageRect, Matrix.ScaleToFit.CENTER);
                mMatrixForScanRegion.invert(mMatrixForScanRegion);
            } else if (mCameraView.mPreviewView.getScaleType() == PreviewView.ScaleType.FIT_CENTER) {
                mMatrixForScanRegion.setRectToRect(imageRect, viewRect, Matrix.ScaleToFit.CENTER);
            }
            mCameraView.mScanRegionView.setMatrixForBoxUI(mMatrixForScanRegion);

            // Remove the transformation info listener once the surface is configured.
            request.clearTransformationInfoListener();
        }

    };
    /**
     * Preview view size seen by the last analysis frame. A change triggers a matrix rebuild in
     * processImageProxy.
     */
    private int mCurrentPreviewWid = 0;
    private int mCurrentPreviewHgt = 0;
    /**
     * Bound to the main looper, so setZoomRegion runs on the main thread whichever thread called
     * handleAutoZoomRect. The message object carries the rectangle.
     */
    private final Handler mAutoZoomHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setZoomRegion((Rect) msg.obj);
        }
    };
    /**
     * Reused crop output array. Each crop method replaces it when its length does not match the
     * size that method checks.
     */
    private byte[] mCroppedImageBytesData;
    /**
     * Last type passed to setFocus(PointF, int); getFocusMode returns it.
     */
    private int mFocusMode = 1;
    /**
     * NV21 bytes of the current frame. It is reused across frames when the chroma pixel stride is
     * 2 and replaced by a fresh array from ImageUtil when it is 1.
     */
    private byte[] mImageBytesData;
    private ImageCapture.OnImageCapturedCallback mImageCapturedCallback;

    /**
     * Construct a CameraEnhancer instance bound to a lifecycle owner.
     *
     * @param lifecycleOwner The lifecycle owner the camera follows.
     */
    public CameraEnhancer(LifecycleOwner lifecycleOwner) {
        // Only stores the owner. No context, provider or use cases are set up until setCameraView
        // is called.
        this.mLifecycleOwner = lifecycleOwner;
    }

    /**
     * Construct a CameraEnhancer instance attached to a camera view.
     *
     * @param cameraView The camera view used by the camera enhancer to display the video frame.
     */
    public CameraEnhancer(CameraView cameraView, LifecycleOwner lifecycleOwner) {
        // The owner must be stored first because setCameraView passes mLifecycleOwner to
        // initWithContext and to the orientation observer.
        this.mLifecycleOwner = lifecycleOwner;
        this.setCameraView(cameraView);
    }

    /**
     * Binds the preview alone to the private lifecycle and points it at mSurfaceProvider. A
     * preview that is already bound is unbound and bound again; with no provider nothing is bound,
     * but the surface provider is still attached. reopen and the provider listener bind
     * mUseCaseGroup after this, so mCamera ends on that later binding.
     */
    private void bindPreviewAfterCheck() {
        if (mCameraProvider == null || mCameraProvider.isBound(mPreview)) {
            if (mCameraProvider != null) {
                mCameraProvider.unbind(mPreview);
                mCamera = mCameraProvider.bindToLifecycle(mCameraLifecycle, mCameraSelector, mPreview);
            }
        } else {
            mCamera = mCameraProvider.bindToLifecycle(mCameraLifecycle, mCameraSelector, mPreview);
        }
        mPreview.setSurfaceProvider(mSurfaceProvider);
    }

    private static String getVersion() {
        return DCE_VERSION;
    }

    /**
     * True once enableEnhancedFeatures has set bit 0x10 and disableEnhancedFeatures has not
     * cleared it.
     */
    private boolean ifNeedInternalIRRCallback() {
        // Auto zoom feature flag
        return (mFeaturesEnabled & 0x10) != 0;
    }

    /**
     * Uses mRotation, the display rotation stored by initCameraXParam or the orientation observer,
     * not the rotation degrees of a frame.
     */
    private boolean isLandScape() {
        return mRotation == Surface.ROTATION_90 || mRotation == Surface.ROTATION_270;
    }

    /**
     * Called when a camera reports OPEN. It rebuilds every stored manual setting into one capture
     * request, so a freshly bound camera gets the same exposure, ISO, focus distance, frame rate,
     * torch and zoom.
     */
    private void initCameraSettings() {
        if (mCamera == null) return;
        CaptureRequestOptions.Builder builder = new CaptureRequestOptions.Builder();
        if (mFrameRateValue > 0) {
            // A single-value range pins the frame rate; for example, 30 gives [30, 30].
            builder.setCaptureRequestOption(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, new Range<>(mFrameRateValue, mFrameRateValue));
        }
        if (mFocalLength >= 0) {
            // Manual focus needs autofocus off. A distance of 0 is accepted here, which Camera2
            // treats as focus at infinity.
            builder.setCaptureRequestOption(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_OFF);
            builder.setCaptureRequestOption(CaptureRequest.LENS_FOCUS_DISTANCE, mFocalLength);
        }
        // Manual exposure turns the whole AE routine off, so whichever of exposure time or ISO is
        // unset gets a default: ISO 100, or an exposure of (long) 1e9 / 30 = 33,333,333 ns, one
        // frame at 30 fps.
        if (mExposureTime > 0 || mISO > 0) {
            builder.setCaptureRequestOption(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_OFF);
            if (mExposureTime > 0) {
                builder.setCaptureRequestOption(CaptureRequest.SENSOR_EXPOSURE_TIME, mExposureTime);
                if (mISO < 0)
                    builder.setCaptureRequestOption(CaptureRequest.SENSOR_SENSITIVITY, 100);
            }
            if (mISO > 0) {
                builder.setCaptureRequestOption(CaptureRequest.SENSOR_SENSITIVITY, mISO);
                if (mExposureTime < 0)
                    builder.setCaptureRequestOption(CaptureRequest.SENSOR_EXPOSURE_TIME, (long) 1e9 / 30);
            }
        }
        @SuppressLint("RestrictedApi") CaptureRequestOptions captureRequestOptions = builder.build();

        Camera2CameraControl.from(mCamera.getCameraControl()).setCaptureRequestOptions(captureRequestOptions);

        // The torch is sent on every call, on or off, so the camera matches mIfTorchOn after each
        // open.
        mCamera.getCameraControl().enableTorch(mIfTorchOn);

        // Zoom is only restored when a ratio was set; the -1 default leaves the camera's own zoom
        // in place.
        if (mZoomRatio > 0f) {
            mCamera.getCameraControl().setZoomRatio(mZoomRatio);
        }
    }

    /**
     * Builds the first scan region matrix from the view's current size and mResolution.
     * mTransform.matrix becomes the same Matrix object as mMatrixForScanRegion, so later in-place
     * updates of that field reach this holder until processImageProxy creates a new one.
     */
    private void initDefaultPreviewMatrix() {
        mTransform = new TransformHolder();
        RectF viewRect = new RectF(0, 0, mCameraView.mPreviewView.getWidth(), mCameraView.mPreviewView.getHeight());
        RectF imageRect = new RectF(0, 0, mResolution.getWidth(), mResolution.getHeight());
        // mIfContain false means cover: fit the view into the image, then invert so the image
        // fills the view. True fits the image inside the view directly.
        if (!mIfContain) {
            mMatrixForScanRegion.setRectToRect(viewRect, imageRect, Matrix.ScaleToFit.CENTER);
            mMatrixForScanRegion.invert(mMatrixForScanRegion);
        } else {
            mMatrixForScanRegion.setRectToRect(imageRect, viewRect, Matrix.ScaleToFit.CENTER);
        }

        mTransform.matrix = mMatrixForScanRegion;
        mCameraView.setCoordinateTransform(mTransform);
    }

    /**
     * Associate a camera view with Camera Enhancer to display video frames.
     *
     * @param cameraView The camera view used to display the video frames.
     */
    public void setCameraView(CameraView cameraView) {
        // Must run before anything below: it sets APPLICATION, used for the window service next,
        // and obtains the camera provider. Each call to setCameraView runs it again, adding
        // another lifecycle observer and building the use cases anew.
        initWithContext(cameraView.getContext().getApplicationContext(), mLifecycleOwner);
        this.mCameraView = cameraView;

        initDefaultPreviewMatrix();

        Display display = ((WindowManager) APPLICATION.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int rotation = display.getRotation();

        // Each rotation change updates mRotation and rebinds only the preview with the new target
        // rotation. The analysis use case picks up the rotation on its next frame in
        // processImageProxy.
        OrientationLiveData orientationLiveData = new OrientationLiveData(cameraView.getContext().getApplicationContext(), rotation);
        orientationLiveData.observe(mLifecycleOwner, integer -> {
            mRotation = integer;
            if (mCameraProvider == null || mPreview == null) return;
            mCameraProvider.unbind(mPreview);
            mPreview.setTargetRotation(integer);
            bindPreviewAfterCheck();

        });

        // Applies a scan region that was set before any view was attached.
        if (mScanRegion != null) {
            setScanRegionView(mScanRegion);
            mCameraView.setScanRegionMaskVisible(true);
        }

        // Posting defers the binding until the view's thread runs its queue, after this method has
        // returned.
        if (mCameraProvider != null)
            cameraView.post(this::bindPreviewAfterCheck);

        // Tap to focus: the tap's pixel position goes through the PreviewView's metering point
        // factory, which accounts for the view's scaling, and starts a focus and metering action
        // with default options.
        GestureDetector gesture = new GestureDetector(mCameraView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent event) {
                        if (mCamera != null && mCameraView != null && mCameraView.mPreviewView != null) {
                            MeteringPoint point = mCameraView.mPreviewView.getMeteringPointFactory().createPoint(event.getX(), event.getY());
                            FocusMeteringAction action = new FocusMeteringAction.Builder(point).build();
                            mCamera.getCameraControl().startFocusAndMetering(action);
                        }
                        return false;
                    }
                });

        // The listener consumes every touch so that all events reach the detector.
        mCameraView.mPreviewView.setOnTouchListener((view, event) -> {
            gesture.onTouchEvent(event);
            return true;
        });

        // The toggle follows mIfTorchOn, the requested state, not the torch state the camera
        // reports.
        if (mCameraView.btnTorch != null) {
            mCameraView.btnTorch.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                /**
                 * Toggles the torch on a single tap.
                 */
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    try {
                        if (!mIfTorchOn) {
                            turnOnTorch();
                        } else {
                            turnOffTorch();
                        }
                    } catch (CameraEnhancerException e) {
                        e.printStackTrace();
                    }
                    return super.onSingleTapUp(event);
                }

            });
        }
    }

    /**
     * Coordinates are fractions of the preview view: (0.5, 0.5) on a 1080x1920 view becomes the
     * point (540, 960). The work is posted to the main thread and silently skipped when no camera
     * or view exists.
     */
    void setFocus(float x, float y) throws CameraEnhancerException {
        MainThread.handler.post(() -> {
            if (mCamera != null && mCameraView != null && mCameraView.mPreviewView != null) {
                MeteringPoint point = mCameraView.mPreviewView.getMeteringPointFactory().createPoint(x * mCameraView.mPreviewView.getWidth(), y * mCameraView.mPreviewView.getHeight());
                FocusMeteringAction.Builder builder = new FocusMeteringAction.Builder(point);
                mCamera.getCameraControl().startFocusAndMetering(builder.build());
            }
        });

    }


    /**
     * Each of these three methods keeps a local flag, which processFrame reads, and forwards it to
     * the focus helper.
     */
    private void enableAutoFocusOnSharpnessChange(boolean b) {
        mIfUseClarityFocus = b;
        mCameraFocusUtil.enableClarityFocus(b);
    }

    private void enableFrameFilter(boolean b) {
        mIfUseFrameFilter = b;
        mCameraFocusUtil.enableFrameFilter(b);
    }

    private void enableRegularAutoFocus(boolean b) {
        mIfUseTimeFocus = b;
        mCameraFocusUtil.enableRegularFocus(b);
    }

    /**
     * Per-frame pipeline on the analysis thread, with count equal to mFrameId. The algorithm sees
     * the full frame first, then the focus helper runs and the tag is built. Frames the filter
     * rejects go to listeners and stop there; accepted frames go to listeners uncropped before a
     * cropped copy enters the buffer.
     */
    private void processFrame(ImageData imageData, int count) {
        if (imageData == null) return;
        try {
            boolean ifSdkInit = mErrorCode == 0;
            if (!ifSdkInit) {
                // Retry the algorithm initialization every 15 frames within the first 150 frames
                if (count % 15 == 0 && count <= 150) {
                    // Frames 0, 15, ..., 150 give eleven attempts. If none returns 0, every step
                    // that needs ifSdkInit stays off for this instance.
                    mErrorCode = mCamAlgorithm.initialize();
                    ifSdkInit = mErrorCode == 0;
                }
            }

            int width = imageData.width;
            int height = imageData.height;

            //增加算法解析帧序列
            mCamAlgorithm.analyzeFrame(imageData.bytes, imageData.width, imageData.height, imageData.stride, count);
            if (ifSdkInit && (mIfUseFrameFilter || mIfUseClarityFocus || mIfUseTimeFocus)) {
                mCameraFocusUtil.triggerFocus();
            }

            // A frame sharper than 25, more than 2000 ms after a zoom-in started, switches to zoom
            // out and stamps timeOfStartMove, which makes setZoomRegion ignore rectangles for the
            // next 100 ms.
            if (mCameraFocusUtil.sharpness > 25 && timeToStartZoom != 0 && System.currentTimeMillis() - timeToStartZoom > 2000) {
                mZoomState = 0;
                timeOfStartMove = System.currentTimeMillis();
            }

            // Each frame gets a new tag. The original size is recorded here, before any crop
            // changes the copy's size.
            imageData.imageTag = new VideoFrameTag();
            imageData.imageTag.setImageId(mFrameId);
            imageData.imageTag.setDistanceMode(mDistanceMode);
            ((VideoFrameTag) imageData.imageTag).setOriginalWidth(imageData.width);
            ((VideoFrameTag) imageData.imageTag).setOriginalHeight(imageData.height);

            // Quality 1 marks a frame the filter rejected and 0 one it passed. 2 marks a frame
            // that was not filtered, because the algorithm is not ready or neither frame filter
            // nor sensor control is on.
            if (ifSdkInit && (mIfUseFrameFilter || mIfSensorControl)) {
                if (!mCameraFocusUtil.isFilterPassed()) {
                    // More than 15 rejections in a row switch auto zoom to zoom out. Rejected
                    // frames reach listeners but are never cropped or buffered.
                    if (++filterCount > 15) {
                        mZoomState = 0;
                        filterCount = 0;
                    }
                    ((VideoFrameTag) imageData.imageTag).setQuality(1);
                    if (mVideoFrameListeners != null && mVideoFrameListeners.size() > 0) {
                        for (int i = 0; i < mVideoFrameListeners.size(); i++) {
                            mVideoFrameListeners.get(i).onFrameOutput(imageData, System.currentTimeMillis());
                        }
                    }
                    return;
                } else {
                    ((VideoFrameTag) imageData.imageTag).setQuality(0);
                    filterCount = 0;
                }
            } else {
                ((VideoFrameTag) imageData.imageTag).setQuality(2);
            }

            // Notify listeners of the frame before cropping and buffering
            width = imageData.width;
            height = imageData.height;
            // The frame is cropped only when the area changes. A 1920x1080 frame with a region
            // covering all of it keeps its 2,073,600 pixels, stays whole, and its tag gets no crop
            // flag.
            Rect rect = new Rect(0, 0, imageData.width, imageData.height);
            if (mScanRegion != null) {
                rect = getCropRect(mScanRegion, imageData);
                if (rect.height() * rect.width() != imageData.height * imageData.width) {
                    ((VideoFrameTag) imageData.imageTag).setCropped(true);
                    ((VideoFrameTag) imageData.imageTag).setCropRegion(rect);
                }
            }
            // Listeners get the uncropped frame; the tag already carries the crop region when one
            // applies.
            if (mVideoFrameListeners != null && mVideoFrameListeners.size() > 0) {
                for (int i = 0; i < mVideoFrameListeners.size(); i++) {
                    mVideoFrameListeners.get(i).onFrameOutput(imageData, System.currentTimeMillis());
                }
            }
            // Shallow copy sharing the bytes and tag. cropFrame rewrites only the copy's fields
            // and writes into its own array, so the frame listeners saw keeps its full size and
            // data.
            ImageData copyImageData = new ImageData();
            copyImageData.bytes = imageData.bytes;
            copyImageData.stride = imageData.stride;
            copyImageData.width = imageData.width;
            copyImageData.height = imageData.height;
            copyImageData.orientation = imageData.orientation;
            copyImageData.format = imageData.format;
            copyImageData.imageTag = imageData.imageTag;

            if (rect.height() * rect.width() != imageData.height * imageData.width) {
                cropFrame(copyImageData, rect);
            }

            if (mIfAutoZoom && ifSdkInit) {
                // mIfNeedZoom is reassigned on every frame. Because lastIfNeedZoom is cleared
                // only inside the block, one more zoom-in step is requested on the first frame
                // where the algorithm stops asking. Example: true, false gives state 3 twice.
                if ((mIfNeedZoom = mCamAlgorithm.needsAutoZoom(width, height)) || lastIfNeedZoom) {
                    mZoomState = 3;
                    lastIsZoom = true;
                    timeToStartZoom = System.currentTimeMillis();
                    lastIfNeedZoom = mIfNeedZoom;
                }
            }
            // addImageToBuffer is inherited; it receives the cropped copy when a region applies.
            addImageToBuffer(copyImageData);
            // After 3000 ms without a new zoom-in decision the state falls back to zoom out, so
            // the picture widens again when nothing needs magnifying.
            if (mIfAutoZoom && ifSdkInit) {
                if (System.currentTimeMillis() - timeToStartZoom > 3000) {
                    mZoomState = 0;
                    if (lastIsZoom) {
                        lastIsZoom = false;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure drops the frame after logging; processImageProxy still increments
            // mFrameId.
            e.printStackTrace();
        }

    }

    /**
     * Averages every 100th byte of the first width*height bytes, the Y plane of the NV21 frame,
     * and calls the scene dark below 60 out of 255. A 1920x1080 frame gives 20,736 samples. A null
     * array counts as not dark.
     */
    private boolean isInDarkEnvironment(byte[] data, int width, int height) {
        if (data == null) return false;
        int skipCount = 100;
        long sum = 0;
        int total = width * height;
        for (int i = 0; i < total; i += skipCount) {
            int r = data[i] & 0xff;
            sum += r;
        }
        long avg = sum / (total / skipCount);
        return avg < 60;
    }

    /**
     * Runs at most every 200 ms, and only with smart torch enabled, a view attached and the
     * algorithm initialized. A sample is taken only when the torch is off now and was off at the
     * previous check, so frames lit by the torch and the first check after it goes off are
     * skipped. The button is shown only while the four latest samples are all dark.
     */
    private void processSmartTorch(ImageData imageData) {

        long now = System.currentTimeMillis();
        if (mIfUseSmartTorch && mCameraView != null && now - mLastBrightnessDetectTime > 200 && mErrorCode == 0) {
            mLastBrightnessDetectTime = now;
            boolean ifTorchOn = mCamera.getCameraInfo().getTorchState().getValue() != null && mCamera.getCameraInfo().getTorchState().getValue() == TorchState.ON;
            if (!ifTorchOn && !mIsTorchOnLastDetect) {
                int targetLength = mIsDarkEnvList.length;

                mIsDarkEnvList[mDarkEnvIndex % targetLength] = isInDarkEnvironment(imageData.bytes, imageData.width, imageData.height);
                mDarkEnvIndex++;

                boolean ifAllDark = true;

                for (boolean b : mIsDarkEnvList) {
                    if (!b) {
                        ifAllDark = false;
                        break;
                    }
                }


                mCameraView.setTorchButtonVisible(ifAllDark);
            }
            mIsTorchOnLastDetect = ifTorchOn;

        }
    }


    /**
     * Torch state seen at the previous smart torch check.
     */
    private boolean mIsTorchOnLastDetect;

    /**
     * Pulls mResolution back into the camera's supported range before rebinding. A size larger
     * than the first, largest entry selects level 5; a size smaller than the last, smallest entry
     * selects level 1. setResolution may call reopen again, but the size it picks comes from the
     * list, so the nested call makes no further adjustment.
     */
    private void reopen() throws CameraEnhancerException {
        List<Size> supportedResolutions = getAvailableResolutions();
        int len = supportedResolutions.size();

        if (mResolution.getWidth() * mResolution.getHeight() > supportedResolutions.get(0).getWidth() * supportedResolutions.get(0).getHeight()) {
            setResolution(5);
        } else if (mResolution.getWidth() * mResolution.getHeight() < supportedResolutions.get(len - 1).getWidth() * supportedResolutions.get(len - 1).getHeight()) {
            setResolution(1);
        }

        // Forces processImageProxy to rebuild the matrix on the next frame, since the new binding
        // can bring a different size.
        mTransform.ready = false;
        if (mCameraProvider != null) {
            // Rebinding runs on the main thread. All three use cases are unbound, the preview is
            // rebound when a view exists, then mUseCaseGroup is bound, so mCamera ends on the
            // group's binding.
            MainThread.handler.post(() -> {
                mCameraProvider.unbind(mPreview);
                mCameraProvider.unbind(mImageAnalysis);
                mCameraProvider.unbind(mImageCapture);
                if (mCameraView != null) {
                    bindPreviewAfterCheck();
                }
                mCamera = mCameraProvider.bindToLifecycle(mCameraLifecycle, mCameraSelector, mUseCaseGroup);
            });
        }
        DmLog.d(TAG, "Camera reopen.");
    }

    /**
     * Maps the scan region onto the orientation and mirroring of the analysed frame.
     */
    private Rect getCropRect(DSRect region, ImageData imageData) {
        // Portrait pixel regions are given in the upright view while the frame keeps the sensor's
        // landscape layout, so the region is turned a quarter turn. With a 1920x1080 frame, the
        // region left 100, top 200, right 500, bottom 800 gives left 200, right 800, top 1080 -
        // 500 = 580 and bottom 1080 - 100 = 980.
        float left;
        float right;
        float top;
        float bottom;
        if (!region.measuredInPercentage) {
            if (!isLandScape()) {
                left = region.top;
                right = region.bottom;
                float frameHeight = imageData.height;
                top = frameHeight - region.right;
                bottom = frameHeight - region.left;
            } else {
                // In landscape the region already matches the frame's axes and is used as it is.
                left = region.left;
                right = region.right;
                top = region.top;
                bottom = region.bottom;
            }
        } else if (!isLandScape()) {
            // Percentages use the same quarter turn scaled by the frame: 0.1, 0.2, 0.5, 0.8 on
            // 1920x1080 give left 384, right 1536, top 540 and bottom 972.
            float frameWidth = imageData.width;
            left = region.top * frameWidth;
            right = frameWidth * region.bottom;
            float frameHeight = imageData.height;
            top = (1.0f - region.right) * frameHeight;
            bottom = (1.0f - region.left) * frameHeight;
        } else {
            float frameWidth = imageData.width;
            left = region.left * frameWidth;
            right = frameWidth * region.right;
            float frameHeight = imageData.height;
            top = region.top * frameHeight;
            bottom = region.bottom * frameHeight;
        }
        Rect rect = new Rect((int) left, (int) top, (int) right, (int) bottom);
        // Rotations 180 and 270 flip both axes. With a 1920x1080 frame, the rectangle (200, 580,
        // 800, 980) becomes (1120, 100, 1720, 500).
        if (mRotation == Surface.ROTATION_180 || mRotation == Surface.ROTATION_270) {
            int width = imageData.width;
            int height = imageData.height;
            rect.set(width - rect.right, height - rect.bottom, width - rect.left, height - rect.top);
        }
        // Position 1 is mirrored horizontally, matching the mirror applied to the view matrix for
        // that position in processImageProxy.
        if (getCameraPosition() == 1) {
            int width = imageData.width;
            rect.set(width - rect.right, rect.top, width - rect.left, rect.bottom);
        }
        return rect;
    }

    /**
     * Clamps each edge in place and returns the same object. Percentages are clamped to 0..1 and
     * pixels to mResolution's width and height: a right edge of 1.2 becomes 1.0, and a left edge
     * of -10 pixels becomes 0. Edge order is not changed; setScanRegion checks it before calling.
     */
    private DSRect fitRegion(DSRect region) {
        if (region == null) return null;
        if (!region.measuredInPercentage) {
            if (mResolution != null) {
                Range<Float> rgw = new Range<>(0f, (float) mResolution.getWidth());
                Range<Float> rgh = new Range<>(0f, (float) mResolution.getHeight());

                region.left = rgw.clamp(region.left);
                region.right = rgw.clamp(region.right);
                region.top = rgh.clamp(region.top);
                region.bottom = rgh.clamp(region.bottom);
            }
        } else {
            Range<Float> rgpercentage = new Range<>(0f, 1f);

            region.left = rgpercentage.clamp(region.left);
            region.right = rgpercentage.clamp(region.right);
            region.top = rgpercentage.clamp(region.top);
            region.bottom = rgpercentage.clamp(region.bottom);

        }
        return region;
    }

    /**
     * Falls back to 10 when no camera or zoom state is available yet.
     */
    private float getMaxZoomFactor() {
        if (mCamera == null || mCamera.getCameraInfo().getZoomState().getValue() == null)
            return 10f;
        else {
            return mCamera.getCameraInfo().getZoomState().getValue().getMaxZoomRatio();
        }
    }

    /**
     * Converts a zoom ratio to CameraX linear zoom by interpolating reciprocals, (1/ratio - 1) /
     * (1/max - 1). With a maximum of 10, ratio 6 gives (0.1667 - 1) / (0.1 - 1) = 0.926; with a
     * maximum of 8, ratio 2 gives 0.571. The endpoints, 1 and the maximum, return 0 and 1
     * directly.
     */
    private float getPercentageByRatio(float ratio) {
        float maxZoom = getMaxZoomFactor();
        if (ratio == maxZoom) return 1;
        if (ratio == 1) return 0;

        float n1 = 1 / maxZoom;
        float n2 = 1 / ratio;

        return (n2 - 1) / (n1 - 1);
    }

    /**
     * Null rectangles are dropped here; others reach setZoomRegion on the main thread through
     * mAutoZoomHandler.
     */
    private void handleAutoZoomRect(Rect rect) {
        if (rect != null) {
            Message message = mAutoZoomHandler.obtainMessage();
            message.obj = rect;
            mAutoZoomHandler.sendMessage(message);
        }
    }

    /**
     * Focus interval, minimum rest time and sensor sensitivity are read from the stored
     * mEnhancedSettings. The auto zoom limits are copied from the argument and turned into
     * mAutoZoomRangeInRatio. Every caller here passes mEnhancedSettings itself.
     */
    private void parseEnhancedSettings(EnhancedSettings settings) {
        mCameraFocusUtil.setFocusInterval(mEnhancedSettings.enhancedFocus.periodicalFocus.interval);
        mCameraFocusUtil.setMinFocusRestTime(mEnhancedSettings.enhancedFocus.minFocusRestTime);
        EnhancedSettings.AutoZoom autoZoom = mEnhancedSettings.autoZoom;
        EnhancedSettings.AutoZoom newAutoZoom = settings.autoZoom;
        autoZoom.maxAutoZoomFactor = newAutoZoom.maxAutoZoomFactor;
        autoZoom.minAutoZoomFactor = newAutoZoom.minAutoZoomFactor;
        mAutoZoomRangeInRatio = new Range<>(mEnhancedSettings.autoZoom.minAutoZoomFactor,
                mEnhancedSettings.autoZoom.maxAutoZoomFactor);
        mCameraFocusUtil.setSensorControlSensitivity(mEnhancedSettings.sensorControl.sensorControlSensitivity);
    }

    /**
     * Missing keys become -1, which each setter stores as unset. Errors from the exposure and ISO
     * setters are swallowed, so the remaining keys are still applied.
     */
    private void parseSystemSettingsJson(JSONObject json) {
        try {
            setExposureTime(json.optLong("AndroidExposureTime", -1L));
        } catch (Exception ignored) {
        }
        try {
            setISO(json.optInt("ISO", -1));
        } catch (Exception ignored) {
        }
        setFocalLength((float) json.optDouble("FocalLength", -1.0));
    }

    /**
     * Removes pending auto zoom messages so the main-thread handler does not call setZoomRegion on
     * an instance being collected.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        mCameraFocusUtil = null;
        mAutoZoomHandler.removeCallbacksAndMessages(null);
    }

    /**
     * @return A list of camera IDs.
     * @deprecated Use {@link CameraEnhancer#getCameraPosition()} and {@link CameraEnhancer#selectCamera(int)} instead.
     */
    @Deprecated
    public String[] getAllCameras() {
        return mCameraSelectorUtil.getCameraIds();
    }

    /**
     * Intersects the configured ratios with [1, max zoom] and collapses to one end when they do
     * not overlap. With a maximum of 10, [1, 6] stays [1, 6], [12, 15] gives [10, 10] and [0.2,
     * 0.5] gives [1, 1].
     */
    public Range<Float> getAutoZoomRange() {
        Range<Float> range = new Range<>(1f, getMaxZoomFactor());
        if (mAutoZoomRangeInRatio.getLower() > range.getUpper()) {
            return Range.create(range.getUpper(), range.getUpper());
        } else if (mAutoZoomRangeInRatio.getUpper() < range.getLower()) {
            return Range.create(range.getLower(), range.getLower());
        } else {
            return range.intersect(mAutoZoomRangeInRatio);
        }
    }

    /**
     * Created in createCamera, so it is null until setCameraView has run initWithContext.
     */
    private CameraSelectorUtil mCameraSelectorUtil;

    /**
     * Get avaliable resolutions that the selected camera supports.
     *
     * @return All available resolutions saved in a List.
     */
    @SuppressLint("RestrictedApi")
    public List<Size> getAvailableResolutions() {
        // Reads YUV_420_888 output sizes once per camera id and keeps only exact 16:9 or 9:16 ones
        // when any exist. It sorts them largest first, an order setResolution and reopen rely on.
        // 1920x1080 passes because 1080f / 1920 is exactly 0.5625, while 640x480 gives 0.75 and is
        // dropped. When the characteristics cannot be read, the empty list is cached as well.
        String id = selectedCameraId();
        List<Size> list = mCameraID_ResolutionList_Map.get(id);
        if (list == null) {
            list = new ArrayList<>();
            CameraCharacteristics cc = null;
            try {
                cc = mCameraManager.getCameraCharacteristics(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (cc != null) {
                StreamConfigurationMap map;
                if ((map = cc.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)) != null) {
                    Size[] sizes;
                    if ((sizes = map.getOutputSizes(ImageFormat.YUV_420_888)) != null) {
                        // Prefer 16:9 sizes
                        for (Size size : sizes) {
                            if (size.getWidth() > size.getHeight() && ((float) size.getHeight() / size.getWidth()) == (9f / 16)
                                    ||
                                    size.getWidth() < size.getHeight() && ((float) size.getWidth() / size.getHeight()) == (9f / 16)) {
                                list.add(size);
                            }
                        }
                        // A camera without any 16:9 size keeps all of its sizes.
                        if (list.isEmpty()) {
                            Collections.addAll(list, sizes);
                        }
                        // Largest first
                        Collections.sort(list, (size, other) -> (other.getWidth() * other.getHeight()) - (size.getWidth() * size.getHeight()));
                    }
                }
            }
            mCameraID_ResolutionList_Map.put(id, list);
        }
        return list;
    }

    /**
     * Get current camera position.
     *
     * @return The position of the current camera.
     */
    public int getCameraPosition() {
        return mCameraSelectorUtil.getCameraPosition(mCameraSelector);
    }

    /**
     * Get camera capabilities.
     *
     * @return {@link Capabilities}
     */
    public Capabilities getCapabilities() {
        // Each value comes from the selected camera's characteristics and falls back to 0, or to
        // 10 for zoom, when unavailable.
        Capabilities dceCapabilities = new Capabilities();
        dceCapabilities.maxZoomFactor = getMaxZoomFactor();
        dceCapabilities.minFocalLength = getMinFocalLength();
        dceCapabilities.maxFocalLength = getMaxFocalLength();
        Range<Long> exposureRange = getExposureRange();
        dceCapabilities.minExposureTime = exposureRange.getLower();
        dceCapabilities.maxExposureTime = exposureRange.getUpper();
        Range<Integer> isoRange = getISORange();
        dceCapabilities.minISO = isoRange.getLower();
        dceCapabilities.maxISO = isoRange.getUpper();
        return dceCapabilities;
    }

    /**
     * Reads the selected camera ("0" when none is picked). Falls back to (0, 0).
     */
    Range<Long> getExposureRange() {
        try {
            CameraCharacteristics cameraCharacteristics = mCameraManager.getCameraCharacteristics(selectedCameraId());

            Range<Long> range = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE);
            if (range != null) return range;
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

        return new Range<>(0L, 0L);
    }

    /**
     * Same lookup as getExposureRange but for sensor sensitivity, falling back to (0, 0).
     */
    Range<Integer> getISORange() {
        try {
            CameraCharacteristics cameraCharacteristics = mCameraManager.getCameraCharacteristics(selectedCameraId());

            Range<Integer> range = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
            if (range != null)
                return range;
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

        return new Range<>(0, 0);
    }

    /**
     * Returns the hyperfocal distance of the selected camera, or 0 if none is reported.
     */
    Float getMaxFocalLength() {
        try {
            CameraCharacteristics cameraCharacteristics = mCameraManager.getCameraCharacteristics(selectedCameraId());
            Float f = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_HYPERFOCAL_DISTANCE);

            if (f != null) return f;
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return 0f;
    }

    /**
     * Returns the minimum focus distance of the selected camera, or 0 if none is reported.
     */
    Float getMinFocalLength() {
        try {

            CameraCharacteristics cameraCharacteristics = mCameraManager.getCameraCharacteristics(selectedCameraId());
            Float f = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);

            if (f != null) return f;
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return 0f;
    }

    /**
     * Get the selected resolution.
     *
     * @return The selected resolution.
     */
    public Size getResolution() {
        // Prefers the size the analysis use case actually got, which keeps the sensor's
        // orientation, over the requested mResolution kept in display orientation.
        return mImageAnalysis != null && mImageAnalysis.getResolutionInfo() != null ? mImageAnalysis.getResolutionInfo().getResolution() : mResolution;
    }

    /** The id of the selected camera, or "0" when the selector picks none. */
    private String selectedCameraId() {
        String id = mCameraSelectorUtil.getCameraId(mCameraSelector);
        return id == null ? "0" : id;
    }

    /**
     * @return The ID of the selected camera.
     * @see #getCameraPosition
     */
    @Deprecated
    public String getSelectedCamera() {
        return mCameraSelectorUtil.getCameraId(mCameraSelector);
    }

    /**
     * Picks the first size in the largest-first list whose area does not exceed the level's
     * target, then orients it. Levels 0 and 3 both target 1920x1080. With [4000x2250, 1920x1080,
     * 1280x720], level 2 (921,600 pixels) returns 1280x720, which rotation 0 turns into 720x1280.
     * A level outside 0 to 5 targets zero pixels, so nothing fits and the smallest size is used
     * with a warning.
     */
    Size getSizeFromListAndRotation(List<Size> sz, int rotation, int resolution) {
        if (sz == null || sz.isEmpty()) return null;

        int resolutionWidth = 0;
        int resolutionHeight = 0;
        switch (resolution) {
            case 0:
                resolutionWidth = 1920;
                resolutionHeight = 1080;
                break;
            case 1:
                resolutionWidth = 640;
                resolutionHeight = 480;
                break;
            case 2:
                resolutionWidth = 1280;
                resolutionHeight = 720;
                break;
            case 3:
                resolutionWidth = 1920;
                resolutionHeight = 1080;
                break;
            case 4:
                resolutionWidth = 2688;
                resolutionHeight = 1512;
                break;
            case 5:
                resolutionWidth = 4608;
                resolutionHeight = 2592;
                break;
        }

        int resolutionSize = resolutionWidth * resolutionHeight;

        // The list is sorted largest first, so the first size that fits is the best one
        Size resultSize = null;
        for (Size size : sz) {
            if (size.getWidth() * size.getHeight() > resolutionSize) {
                continue;
            }
            resultSize = size;
            break;
        }
        if (resultSize == null) {
            resultSize = sz.get(sz.size() - 1);
            Log.w("DCE EnumResolution", this + " is smaller than the minimum 16:9 resolution supported which is " + resultSize + ", therefore " + resultSize + " was chosen. ");
        }

        int width;
        int height;
        // Rotations 90 and 270 give landscape, width above height; 0 and 180 give portrait.
        if (rotation != Surface.ROTATION_0 && rotation != Surface.ROTATION_180) {
            width = Math.max(resultSize.getWidth(), resultSize.getHeight());
            height = Math.min(resultSize.getWidth(), resultSize.getHeight());
        } else {
            width = Math.min(resultSize.getWidth(), resultSize.getHeight());
            height = Math.max(resultSize.getWidth(), resultSize.getHeight());
        }

        return new Size(width, height);
    }

    /**
     * <p>This method can be used to initialize enhanced features with parameters from a JSON string of {@link EnhancedSettings}. </p>
     *
     * @param enhancedSettings A JSON string representing an {@link EnhancedSettings} object.
     */
    public void initEnhancedSettings(String enhancedSettings) throws CameraEnhancerException {
        // The parsed object is merged into the stored settings for the Java-side helpers, while
        // the algorithm receives the caller's JSON string as given.
        EnhancedSettings newSettings = EnhancedSettings.fromJson(enhancedSettings);
        mEnhancedSettings.mergeNew(newSettings);
        parseEnhancedSettings(mEnhancedSettings);
        mCamAlgorithm.applySettings(enhancedSettings);
    }

    /**
     * Calling this method opens the given {@code filePath} and loads the file content.
     * The content as a JSON string will be converted into an object of {@link EnhancedSettings}.
     * The camera enhancer will then initialize its parameters using the values in this object.
     *
     * @param filePath A string representing the path name of the file.
     */
    public void initEnhancedSettingsFromFile(String filePath) throws CameraEnhancerException {
        // Same as initEnhancedSettings with the string read from the file; a missing file raises
        // -10005 before anything is changed.
        String content = readSettingsFile(filePath);
        EnhancedSettings newSettings = EnhancedSettings.fromJson(content);
        mEnhancedSettings.mergeNew(newSettings);
        parseEnhancedSettings(mEnhancedSettings);
        mCamAlgorithm.applySettings(content);
    }

    /**
     * The file's lines joined without line breaks. A missing file is reported as -10005, any
     * other read error with the general code.
     */
    private static String readSettingsFile(String filePath) throws CameraEnhancerException {
        try (FileInputStream fis = new FileInputStream(filePath);
             InputStreamReader isr = new InputStreamReader(fis);
             BufferedReader br = new BufferedReader(isr)) {
            StringBuilder sb = new StringBuilder();
            String line;

            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            return sb.toString();
        } catch (IOException e) {
            if (e instanceof FileNotFoundException) {
                throw new CameraEnhancerException(-10005, "Can not find the file.");
            }
            throw new CameraEnhancerException(e.getMessage());
        }
    }

    /**
     * <p>This method can be used to initialize system parameters with a System Settings JSON string.
     * The parameters include:
     * <ul>
     * <li> "AndroidExposureTime": The camera's exposure time set with Android Camera2 API.
     * <li> "ISO": The sensitivity of the camera set with Android Camera2 API.
     * <li> "FocalLength": The focus distance of the camera set with Android Camera2 API.
     * </ul>
     *
     * @param jsonString A JSON string representing the system settings you want to apply.
     */
    public void initSystemSettings(String jsonString) throws CameraEnhancerException {
        // Invalid JSON raises -10030 before any setting changes. The camera keys are applied
        // first, then the whole object goes to the algorithm, and of its results only -10030
        // becomes an exception.
        JSONObject json;
        try {
            json = new JSONObject(jsonString);
        } catch (JSONException e) {
            throw new CameraEnhancerException(-10030,
                    "Failed to parse the JSON data.");
        }
        parseSystemSettingsJson(json);

        int error;
        if ((error = mCamAlgorithm.applySettings(json.toString()))
                == -10030) {
            throw new CameraEnhancerException(error,
                    "Failed to parse the JSON data.");
        }
    }

    /**
     * Calling this method opens the given {@code filePath} and loads the file content as system settings.
     *
     * <p>The parameters include:
     * <ul>
     * <li> "AndroidExposureTime": The camera's exposure time set with Android Camera2 API.
     * <li> "ISO": The sensitivity of the camera set with Android Camera2 API.
     * <li> "FocalLength": The focus distance of the camera set with Android Camera2 API.
     * </ul>
     *
     * @param filePath A string representing the path name of the file in JSON format.
     */
    public void initSystemSettingsFromFile(String filePath) throws CameraEnhancerException {
        // Reads the file and applies the camera keys; invalid JSON raises -10030.
        String content = readSettingsFile(filePath);
        JSONObject json;
        try {
            json = new JSONObject(content);
        } catch (JSONException e) {
            throw new CameraEnhancerException(-10030,
                    "Failed to parse the JSON data.");
        }
        parseSystemSettingsJson(json);
    }

    /**
     * Starts fetching frames and opens the camera.
     */
    public void open() throws CameraEnhancerException {
        // startFetching is inherited. The ON_START event then lets CameraX start the use cases
        // bound to mCameraLifecycle; it is posted to the main thread when open is called from
        // another thread.
        startFetching();
        mCameraLifecycle.start();
        DmLog.d(TAG, "Camera open.");
    }

    /**
     * Output a serialized string that represents the camera enhancer's enhanced settings.
     *
     * @return A JSON string that represents the current enhanced settings.
     * @see com.talreren.dce.EnhancedSettings
     */
    public String outputEnhancedSettings() {
        return mEnhancedSettings.toJsonString();
    }

    /**
     * Output a serialized string to a file that represents the camera enhancer's enhanced settings.
     *
     * @param filePath The path of the resulting file containing the enhanced settings saved in a JSON string.
     */
    public void outputEnhancedSettingsToFile(String filePath) {
        // Overwrites the file. Write errors are printed and not reported to the caller.
        String enhancedSettings = mEnhancedSettings.toJsonString();
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(filePath))) {
            writer.write(enhancedSettings);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes one matching entry, if any. Listeners are called on the analysis thread.
     */
    public void removeListener(VideoFrameListener listener) {
        if (mVideoFrameListeners != null) {
            mVideoFrameListeners.remove(listener);
        }
    }

    /**
     * Reset the enhanced settings to their default values.
     */
    public void resetEnhancedSettings() {
        // Replaces the stored settings with defaults and sends their JSON to the algorithm, so
        // both sides start over.
        mEnhancedSettings = EnhancedSettings.getDefault();
        parseEnhancedSettings(mEnhancedSettings);
        mCamAlgorithm.applySettings(mEnhancedSettings.toJsonString());
    }

    /**
     * Select a camera for Camera Enhancer.
     * @see #getCameraPosition()
     */
    public void selectCamera(int pos) throws CameraEnhancerException {
        // 0 picks the default back camera and any other value the default front camera. The camera
        // is only rebound when the choice changes.
        CameraSelector targetSelector = pos == 0 ? CameraSelector.DEFAULT_BACK_CAMERA : CameraSelector.DEFAULT_FRONT_CAMERA;
        if (!targetSelector.equals(mCameraSelector)) {
            mCameraSelector = targetSelector;
            reopen();
        }
    }

    @Override
    public boolean hasNextImageToFetch() {
        // A camera never runs out of frames, so fetching never ends on its own.
        return true;
    }

    /**
     * Set resolution for Camera Enhancer.
     *
     * @param extraLevel Indicates the extra level of the resolution.
     */
    public void setResolution(int extraLevel) throws CameraEnhancerException {
        // Chooses a supported size for the level and display rotation, then rebuilds the use cases
        // and rebinds on the main thread, posting there when called from another thread. An error
        // from reopen inside the posted task is rethrown as a RuntimeException on the main thread.
        List<Size> supportedResolutions = getAvailableResolutions();
        if (supportedResolutions == null || supportedResolutions.isEmpty()) {
            throw new CameraEnhancerException("Can not obtain any supported resolution.");
        }

        Size resolution = getSizeFromListAndRotation(supportedResolutions, mRotation, extraLevel);

        if (resolution == null) {
            resolution = supportedResolutions.get(supportedResolutions.size() - 1);
        }

        boolean ifRetryOpenCamera = false;
        // Only reopen if the size differs in both orientations
        if ((mResolution.getWidth() != resolution.getWidth() || mResolution.getHeight() != resolution.getHeight())
                && (mResolution.getWidth() != resolution.getHeight() || mResolution.getHeight() != resolution.getWidth())) {

            // For example, a stored 1080x1920 and a chosen 1920x1080 count as the same size, and
            // the method returns early.
            ifRetryOpenCamera = true;
        } else {
            return;
        }

        // Stored as returned, already oriented to mRotation.
        mResolution = resolution;

        if (ifRetryOpenCamera) {
            if (Thread.currentThread() == MainThread.handler.getLooper().getThread()) {
                // initCameraXParam must come first so that reopen binds use cases built for the
                // new size.
                initCameraXParam();
                reopen();
            } else {
                MainThread.handler.post(() -> {
                    initCameraXParam();
                    try {
                        reopen();
                    } catch (CameraEnhancerException e) {
                        throw new RuntimeException(e);
                    }
                });
            }
        }
    }

    /**
     * Rejects inverted edges with -10038, then stores a copy so the clamping in fitRegion never
     * changes the caller's object. Null clears the region, and the mask is hidden only when a view
     * with a preview is attached.
     */
    public void setScanRegion(DSRect region) throws CameraEnhancerException {
        if (region != null) {
            if (region.left > region.right || region.top > region.bottom)
                throw new CameraEnhancerException(-10038, "The input parameter is invalid.");
            DmLog.d(TAG, "Set scan region: " + region);
        }

        if (region == null) {
            mScanRegion = null;
            if (mCameraView != null && mCameraView.mPreviewView != null) {
                setScanRegionView(null);
                mCameraView.setScanRegionMaskVisible(false);
            }
            DmLog.d(TAG, "Set scan region: null.");
        } else {
            mScanRegion = new DSRect();
            mScanRegion.left = region.left;
            mScanRegion.right = region.right;
            mScanRegion.top = region.top;
            mScanRegion.bottom = region.bottom;
            mScanRegion.measuredInPercentage = region.measuredInPercentage;
            mScanRegion = fitRegion(mScanRegion);
            if (mCameraView != null) {
                setScanRegionView(mScanRegion);
                mCameraView.setScanRegionMaskVisible(true);
            }
        }

    }

    /**
     * Creates the list on first use and always returns 0. The same listener can be added twice and
     * is then called twice per frame.
     */
    public int addListener(VideoFrameListener listener) {
        if (mVideoFrameListeners == null) {
            mVideoFrameListeners = new ArrayList<>();
        }
        mVideoFrameListeners.add(listener);
        return 0;
    }

    /**
     * Convert a virtual image coordinate to a coordinate on the video frame displayed in the view.
     *
     * @param points A point on the video frame.
     */
    public Point convertPointToViewCoordinates(Point points) {
        // Maps the point through the current frame-to-view matrix and truncates to whole numbers,
        // then multiplies by the display density and truncates again. If the matrix sends (100,
        // 200) to (50, 100), density 3 gives (150, 300). Returns null without a transform, point
        // or view.
        if (mTransform != null && points != null && mCameraView != null) {
            DisplayMetrics dm = mCameraView.getResources().getDisplayMetrics();
            float density = dm.density;
            Point newPoint = new Point(points);
            final float[] f = new float[2];
            f[0] = newPoint.x;
            f[1] = newPoint.y;


            mTransform.matrix.mapPoints(f);
            newPoint.x = (int) f[0];
            newPoint.y = (int) f[1];
            newPoint.x = (int) (newPoint.x * density);
            newPoint.y = (int) (newPoint.y * density);
            return newPoint;
        }

        return null;
    }

    /**
     * Maps CameraX states to 1 for open, 0 for opening or pending open, 2 for closing and 3 for
     * anything else, including when there is no camera.
     */
    public int getCameraState() {
        if (mCamera != null) {
            CameraState.Type cameraState = mCamera.getCameraInfo().getCameraState().getValue().getType();
            switch (cameraState) {
                case OPEN:
                    return 1;
                case OPENING:
                case PENDING_OPEN:
                    return 0;
                case CLOSING:
                    return 2;
                default:
                    return 3;
            }
        } else return 3;
    }

    /**
     * With no capture use case nothing happens and the listener is never called. Otherwise the
     * current display rotation is set and the capture is posted to the main thread.
     */
    public void takePhoto(PhotoListener listener) throws CameraEnhancerException {
        if (mImageCapture != null) {
            mImageCapture.setTargetRotation(mRotation);
            MainThread.handler.post(new TakePhotoTask(this, listener));
        }
    }

    /**
     * Disabling resets the camera to the widest linear zoom, 0. Enabling only sets the flag, and
     * processImageProxy starts stepping from mLinearZoom.
     */
    private void enableAutoZoom(boolean b) {
        mIfAutoZoom = b;
        if (!b) {
            if (mCamera != null) {
                mCamera.getCameraControl().setLinearZoom(0f);
            }
        }
    }

    /**
     * Applies a manual exposure time, clamped to the range the camera supports.
     * A non-positive value returns to auto exposure unless an ISO is set.
     */
    private void setExposureTime(long exposureTimeInMillisecond) {
        // The unclamped value is stored for initCameraSettings. After clamping it is written as it
        // is to SENSOR_EXPOSURE_TIME, which Camera2 measures in nanoseconds.
        mExposureTime = exposureTimeInMillisecond;

        if (mCamera != null) {
            CaptureRequestOptions.Builder builder = new CaptureRequestOptions.Builder();
            if (exposureTimeInMillisecond > 0) {
                try {
                    CameraCharacteristics cameraCharacteristics = mCameraManager.getCameraCharacteristics(selectedCameraId());
                    Range<Long> range = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE);
                    exposureTimeInMillisecond = range.clamp(exposureTimeInMillisecond);
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
                builder.setCaptureRequestOption(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_OFF).setCaptureRequestOption(CaptureRequest.SENSOR_EXPOSURE_TIME, exposureTimeInMillisecond);
                // When ISO is automatic, the last known ISO, if any, supplies the sensitivity that
                // manual exposure otherwise lacks.
                if (mISO < 0 && mCurrentISO != null) {
                    builder.setCaptureRequestOption(CaptureRequest.SENSOR_SENSITIVITY, mCurrentISO);
                }
            } else if (mISO < 0) {
                // Auto exposure is turned back on only when ISO is not also set manually.
                builder.setCaptureRequestOption(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
            }
            @SuppressLint("RestrictedApi") CaptureRequestOptions captureRequestOptions = builder.build();
            Camera2CameraControl.from(mCamera.getCameraControl()).setCaptureRequestOptions(captureRequestOptions);
        }
    }


    /**
     * Stores the distance for initCameraSettings. A negative value sends nothing, so the camera
     * keeps whatever focus mode it had.
     */
    private void setFocalLength(float focalDistance) {
        mFocalLength = focalDistance;
        if (mCamera == null) return;

        if (focalDistance >= 0) {

            @SuppressLint("RestrictedApi") CaptureRequestOptions captureRequestOptions = new CaptureRequestOptions
                    .Builder()
                    .setCaptureRequestOption(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_OFF)
                    .setCaptureRequestOption(CaptureRequest.LENS_FOCUS_DISTANCE, focalDistance)
                    .build();
            captureRequestOptions.getCaptureRequestOption(CaptureRequest.LENS_FOCUS_DISTANCE);
            Camera2CameraControl.from(mCamera.getCameraControl()).setCaptureRequestOptions(captureRequestOptions);
        }
    }

    /**
     * Stored for initCameraSettings. Only a positive rate is sent, pinned as [fps, fps].
     */
    private void setFrameRate(int fps) throws CameraEnhancerException {
        mFrameRateValue = fps;
        if (mCamera != null && fps > 0) {
            @SuppressLint("RestrictedApi") CaptureRequestOptions captureRequestOptions = new CaptureRequestOptions
                    .Builder()
                    .setCaptureRequestOption(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, new Range<>(fps, fps))
                    .build();
            Camera2CameraControl.from(mCamera.getCameraControl()).setCaptureRequestOptions(captureRequestOptions);
        }
    }

    /**
     * Mirrors setExposureTime: it clamps to the sensor's sensitivity range and borrows the last
     * known exposure time when exposure is automatic. AE is turned back on only when neither value
     * is manual.
     */
    private void setISO(int iso) {
        mISO = iso;
        if (mCamera != null) {
            CaptureRequestOptions.Builder builder = new CaptureRequestOptions.Builder();
            if (iso > 0) {
                try {
                    CameraCharacteristics cameraCharacteristics = mCameraManager.getCameraCharacteristics(selectedCameraId());
                    Range<Integer> range = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
                    iso = range.clamp(iso);
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
                builder.setCaptureRequestOption(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_OFF).setCaptureRequestOption(CaptureRequest.SENSOR_SENSITIVITY, iso);
                if (mExposureTime < 0 && mCurrentExposureTime != null) {
                    builder.setCaptureRequestOption(CaptureRequest.SENSOR_EXPOSURE_TIME, mCurrentExposureTime);
                }
            } else if (mExposureTime < 0) {
                builder.setCaptureRequestOption(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
            }

            @SuppressLint("RestrictedApi") CaptureRequestOptions captureRequestOptions = builder.build();
            Camera2CameraControl.from(mCamera.getCameraControl()).setCaptureRequestOptions(captureRequestOptions);
        }
    }

    /**
     * 将基于算法结果帧的坐标转换为基于预览View的坐标
     *
     * @param region
     */
    public Rect convertRectToViewCoordinates(DSRect region) {
        // Percentage regions are scaled by mResolution and then by display density, without the
        // view matrix: 0.5 of a width of 1080 gives 540, and density 2 makes it 1080. Pixel
        // regions go through mTransform's matrix first and are rounded, then scaled by density and
        // rounded again.
        if (mTransform == null || region == null || mCameraView == null) return null;


        DisplayMetrics dm = mCameraView.getResources().getDisplayMetrics();
        float density = dm.density;

        Rect r = new Rect();
        if (region.measuredInPercentage) {
            r.left = (int) (region.left * mResolution.getWidth());
            r.top = (int) (region.top * mResolution.getHeight());
            r.right = (int) (region.right * mResolution.getWidth());
            r.bottom = (int) (region.bottom * mResolution.getHeight());

            Matrix matrix = new Matrix();
            RectF rectF = new RectF(r);

            matrix.setScale(density, density);
            matrix.mapRect(rectF);
            rectF.round(r);

        } else {
            r.left = (int) region.left;
            r.top = (int) region.top;
            r.right = (int) region.right;
            r.bottom = (int) region.bottom;
            RectF rectF = new RectF(r);
            mTransform.matrix.mapRect(rectF);
            rectF.round(r);

            Matrix matrix = new Matrix();
            rectF = new RectF(r);
            matrix.setScale(density, density);
            matrix.mapRect(rectF);
            rectF.round(r);

        }

        return r;
    }

    /**
     * Crops in place on the given ImageData, which ends up tightly packed with a stride equal to
     * the crop width.
     */
    private void cropFrame(ImageData imageData, Rect rect) {
        byte[] data = imageData.bytes;
        if (data == null) {
            return;
        }

        // Only the Y plane is present
        if (imageData.width * imageData.height >= data.length) {
            data = cropData(data, imageData.stride, imageData.height, rect);
            imageData.bytes = data;
            imageData.width = rect.width();
            imageData.height = rect.height();
            imageData.stride = rect.width();
        } else {

            // NV21 layout: the full Y block, then interleaved V and U at half height. A 100x50
            // crop needs 5,000 Y bytes and 2,500 chroma bytes, 7,500 in all.
            int ySize = rect.width() * rect.height();
            int uvSize = ySize / 2;
            int resultSize = ySize + uvSize;

            if (resultSize != 0) {
                if (mCroppedImageBytesData == null || mCroppedImageBytesData.length != resultSize) {
                    mCroppedImageBytesData = new byte[resultSize];
                }

                // Chroma begins after stride * height Y bytes, the offset where processImageProxy
                // places it.
                final int totalByteLen = imageData.stride * imageData.height;

                //先写y
                for (int j = rect.top; j < rect.bottom; j++) {
                    int index = j * imageData.stride + rect.left;
                    System.arraycopy(imageData.bytes, index, mCroppedImageBytesData, (j - rect.top) * rect.width(), rect.width());
                }
                //再写vu
                for (int j = rect.top / 2; j < rect.bottom / 2 && uvSize > 0; j++) {
                    // The left edge is rounded down to even so each V and U pair stays together:
                    // left 101 reads from column 100. Chroma row j covers image rows 2j and 2j+1,
                    // so the top is halved.
                    int srcIndex = j * imageData.stride + totalByteLen + rect.left - rect.left % 2;
                    int dstIndex = (j - rect.top / 2) * rect.width() + ySize;
                    if (j < (rect.bottom / 2 - 1)) {
                        System.arraycopy(imageData.bytes, srcIndex, mCroppedImageBytesData, dstIndex, rect.width());
                    } else {
                        // The last row is only half filled when the height is odd
                        int lastRowWidth = rect.width();
                        if (rect.height() % 2 == 1)
                            lastRowWidth = lastRowWidth / 2;
                        System.arraycopy(imageData.bytes, srcIndex, mCroppedImageBytesData, dstIndex, lastRowWidth);
                    }
                }
            }

            imageData.bytes = mCroppedImageBytesData;
            imageData.width = rect.width();
            imageData.height = rect.height();
            imageData.stride = rect.width();
        }
    }

    /**
     * Copies only the rectangle's Y rows, using the source stride, into the start of the shared
     * crop array. The returned array can be longer than width * height; cropFrame then records the
     * crop's width and height as the new size.
     */
    private byte[] cropData(byte[] data, int stride, int height, Rect rect) {
        if (mCroppedImageBytesData == null || mCroppedImageBytesData.length != rect.width() * rect.height()) {
            int size = rect.width() * rect.height() + rect.width() * rect.height() / 2;
            mCroppedImageBytesData = new byte[size - 1];
        }

        for (int j = rect.top; j < rect.bottom; j++) {
            int index = j * stride + rect.left;
            System.arraycopy(data, index, mCroppedImageBytesData, (j - rect.top) * rect.width(), rect.width());
        }

        return mCroppedImageBytesData;

    }

    /**
     * Runs on the main thread through mAutoZoomHandler. Rectangles are ignored while auto zoom is
     * off, the algorithm is not ready or no view exists, and within 100 ms of timeOfStartMove.
     */
    private void setZoomRegion(Rect newRect) {
        if (mErrorCode != 0 || !mIfAutoZoom || (System.currentTimeMillis() - timeOfStartMove) <= 100 || mCameraView == null)
            return;
        if (newRect != null && mTransform != null) {
            // The target zone is the middle 40 percent of the view's width and 70 percent of its
            // height; on a 1080x1920 view it runs from (324, 288) to (756, 1632).
            RectF regionOfLegalAutoZoom = new RectF(mCameraView.getWidth() * 0.3f, mCameraView.getHeight() * 0.15f,
                    mCameraView.getWidth() * 0.7f, mCameraView.getHeight() * 0.85f);
            RectF resultRect = new RectF(newRect);
            //convert from analyser imagedata to camera preview
            mTransform.matrix.mapRect(resultRect);
            // RectF.intersect shrinks regionOfLegalAutoZoom to the overlap when it returns true,
            // so it is tested last. A rectangle inside the zone zooms in (1), one covering or
            // overlapping it holds (2), and one outside leaves the state unchanged.
            if (regionOfLegalAutoZoom.contains(resultRect) || resultRect.contains(regionOfLegalAutoZoom) || regionOfLegalAutoZoom.intersect(resultRect)) {
                if (regionOfLegalAutoZoom.contains(resultRect)) {
                    mZoomState = 1;
                } else
                    mZoomState = 2;

                lastIsZoom = true;
                timeToStartZoom = System.currentTimeMillis();
            }
        } else {
            // Without a rectangle, zooms in while the algorithm asks for it, and once more on the
            // first call after it stops, as processFrame does.
            if (mIfNeedZoom || lastIfNeedZoom) {
                mZoomState = 3;
                lastIsZoom = true;
                timeToStartZoom = System.currentTimeMillis();
                lastIfNeedZoom = mIfNeedZoom;
            }
        }

    }

    /**
     * Set the focus point (using coordinates from 0.0 to 1.0) to adjust the camera focus. This method is valid only if the camera supports auto-focus.
     *
     * @param points The focus point on the video frame.
     * @throws CameraEnhancerException {@link com.talreren.dce.CameraEnhancerException}
     */
    public void setFocus(PointF points) throws CameraEnhancerException {
        // Same as setFocus(x, y): the point is a fraction of the preview view, the work is posted
        // to the main thread, and it is skipped without a camera or view.
        MainThread.handler.post(() -> {
            if (mCamera != null && mCameraView != null && mCameraView.mPreviewView != null) {
                MeteringPoint point = mCameraView.mPreviewView.getMeteringPointFactory().createPoint(points.x * mCameraView.mPreviewView.getWidth(), points.y * mCameraView.mPreviewView.getHeight());
                FocusMeteringAction.Builder builder = new FocusMeteringAction.Builder(point);
                mCamera.getCameraControl().startFocusAndMetering(builder.build());
            }
        });

    }

    /**
     * Applies the specified zoom factor.
     *
     * @throws CameraEnhancerException {@link com.talreren.dce.CameraEnhancerException}
     */
    public void setZoomFactor(float factor) throws CameraEnhancerException {
        // Stored even with no camera so that initCameraSettings applies it on the next open. A
        // value of 0 or less is stored but not sent.
        mZoomRatio = factor;
        if (mCamera != null && factor > 0f) {
            mCamera.getCameraControl().setZoomRatio(factor);
        }
    }

    /**
     * Select a camera by its ID.
     *
     * @param cameraId
     * @throws CameraEnhancerException
     */
    @Deprecated
    public void selectCamera(String cameraId) throws CameraEnhancerException {
        // -60006 is raised when no camera matches the id. A match different from the current
        // selector rebinds through reopen.
        CameraSelector targetSelector = mCameraSelectorUtil.findCameraSelector(cameraId);
        if (targetSelector == null)
            throw new CameraEnhancerException(-60006, "The input value does not exist in the camera ID list.");
        else if (!mCameraSelector.equals(targetSelector)) {
            mCameraSelector = targetSelector;
            reopen();
        }
    }

    /**
     * Set the focus point (using coordinates from 0.0 to 1.0) to adjust the camera focus. This method is valid only if the camera supports auto-focus.
     *
     * @param points The point on the video frame.
     * @param type   The focus mode; with 1 the metering action is not cancelled automatically.
     * @throws CameraEnhancerException {@link com.talreren.dce.CameraEnhancerException}
     */
    public void setFocus(PointF points, int type) throws CameraEnhancerException {
        // The mode is stored before posting, so getFocusMode changes even if the focus is skipped.
        // Type 1 sets an auto-cancel of Long.MAX_VALUE ms, which keeps the focus point; other
        // types use the builder's default auto-cancel.
        mFocusMode = type;
        MainThread.handler.post(() -> {
            if (mCamera != null && mCameraView != null && mCameraView.mPreviewView != null) {
                MeteringPoint point = mCameraView.mPreviewView.getMeteringPointFactory().createPoint(points.x * mCameraView.mPreviewView.getWidth(), points.y * mCameraView.mPreviewView.getHeight());
                FocusMeteringAction.Builder builder = new FocusMeteringAction.Builder(point);
                if (type == 1) {
                    builder.setAutoCancelDuration(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
                }
                mCamera.getCameraControl().startFocusAndMetering(builder.build());
            }
        }
        );

    }

    /**
     * Get current focus mode of the camera.
     *
     * @return The camera's focus mode.
     */
    public int getFocusMode() {
        return mFocusMode;
    }

    /**
     * Returns the last requested ratio, -1 if none was set.
     */
    public float getZoomFactor() throws CameraEnhancerException {
        return mZoomRatio;
    }

    /**
     * Stops fetching frames, clears the buffer and stops the camera.
     */
    public void close() throws CameraEnhancerException {
        // Stops fetching, drops buffered frames, then sends ON_STOP so CameraX stops the use
        // cases. They stay bound, so open can start them again.
        stopFetching();
        clearBuffer();
        mCameraLifecycle.stop();
        DmLog.d(TAG, "Camera close.");
    }

    /**
     * Turns off the torch.
     */
    public void turnOffTorch() throws CameraEnhancerException {
        // The flag is set even without a camera so initCameraSettings turns the torch off on the
        // next open. The button image is changed on the view's thread.
        mIfTorchOn = false;
        if (mCamera != null) {
            mCamera.getCameraControl().enableTorch(false);
        }
        if (mCameraView != null) {
            mCameraView.post(() -> mCameraView.btnTorch.setBackground(mCameraView.imgTorchClose));
        }
    }


    public CameraView getCameraView() {
        return mCameraView;
    }

    /**
     * Turns on the torch.
     *
     * @throws CameraEnhancerException
     */
    public void turnOnTorch() throws CameraEnhancerException {
        // As in turnOffTorch, the flag is kept for the next open and the button image changes on
        // the view's thread.
        mIfTorchOn = true;
        if (mCamera != null) {
            mCamera.getCameraControl().enableTorch(true);
        }

        if (mCameraView != null) {
            mCameraView.post(() -> mCameraView.btnTorch.setBackground(mCameraView.imgTorchOpen));
        }
    }

    public int getFrameRate() {
        // The value measured by the preview capture callback, not the configured mFrameRateValue.
        return mFps;
    }

    /**
     * Reset the system settings to their default values.
     */
    public void resetSystemSettings() {
        // Restores continuous-picture autofocus and auto exposure on the bound camera. The stored
        // manual values are not cleared, so initCameraSettings reapplies any that are set when the
        // camera next opens.
        if (mCamera == null) return;

        @SuppressLint("RestrictedApi") CaptureRequestOptions captureRequestOptions = new CaptureRequestOptions
                .Builder()
                .setCaptureRequestOption(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
                .setCaptureRequestOption(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)
                .build();
        Camera2CameraControl.from(mCamera.getCameraControl()).setCaptureRequestOptions(captureRequestOptions);
    }

    private void setScanRegionView(DSRect region) {
        // Errors from the view are printed, not raised.
        if (mCameraView == null) return;
        try {
            mCameraView.setScanRegionView(region);
        } catch (CameraEnhancerException e) {
            e.printStackTrace();
        }
    }

    public int getImageCaptureDistanceMode() {
        return mDistanceMode;
    }

    public void setImageCaptureDistanceMode(int mode) {
        mDistanceMode = mode;
    }

    public DSRect getScanRegion() {
        return mScanRegion;
    }

    public void setAutoZoomRange(Range<Float> range) {
        // Stored as given; getAutoZoomRange clamps it against the camera's real zoom range.
        mAutoZoomRangeInRatio = range;
    }

    public void setCameraStateListener(CameraStateListener listener) {
        this.mCameraStateListener = listener;
    }

    /**
     * Goes back to frame streaming by unbinding capture and analysis and binding the analysis use
     * case alone, outside mUseCaseGroup, so no view port applies. Like all CameraX binding calls,
     * it must run on the main thread.
     */
    final Runnable mReturnVideoStreamMode = new Runnable() {
        @Override
        public void run() {
            mCameraProvider.unbind(mImageCapture);
            mCameraProvider.unbind(mImageAnalysis);
            mCamera = mCameraProvider.bindToLifecycle(mCameraLifecycle, mCameraSelector, mImageAnalysis);
        }
    };

    /**
     * Without a usable sensor, bit 2 is cleared from mFeaturesEnabled; enabling raises -60045,
     * while disabling passes quietly.
     */
    private void enableSensorControl(boolean b) throws CameraEnhancerException {
        if (SensorUtil.isAvailable(APPLICATION)) {
            mIfSensorControl = b;
            mCameraFocusUtil.enableSensorControl(b);
        } else {
            mFeaturesEnabled &= ~2;
            if (b)
                throw new CameraEnhancerException(-60045, "No sensor Available.");
        }
    }

    /**
     * Clears the given bits and turns each feature off. Bit 4 switches off both regular and
     * sharpness-based focus, 0x10 also resets the camera to the widest zoom, and a sensor error is
     * only printed.
     */
    public void disableEnhancedFeatures(int enhancedFeatures) {
        mFeaturesEnabled &= ~enhancedFeatures;

        if ((enhancedFeatures & 1) != 0) {
            enableFrameFilter(false);
        }

        if ((enhancedFeatures & 4) != 0) {
            enableRegularAutoFocus(false);
            enableAutoFocusOnSharpnessChange(false);
        }

        if ((enhancedFeatures & 0x10) != 0) {
            enableAutoZoom(false);
        }

        if ((enhancedFeatures & 0x20) != 0) {
            mIfUseSmartTorch = false;
        }

        if ((enhancedFeatures & 2) != 0) {
            try {
                enableSensorControl(false);
            } catch (CameraEnhancerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the bits first, then enables each feature. When no sensor is available,
     * enableSensorControl clears bit 2 again, and its -60045 error is printed rather than thrown.
     */
    public void enableEnhancedFeatures(int enhancedFeatures) throws CameraEnhancerException {
        mFeaturesEnabled |= enhancedFeatures;

        if ((enhancedFeatures & 1) != 0) {
            enableFrameFilter(true);
        }

        if ((enhancedFeatures & 4) != 0) {
            enableRegularAutoFocus(true);
            enableAutoFocusOnSharpnessChange(true);
        }

        if ((enhancedFeatures & 0x10) != 0) {
            enableAutoZoom(true);
        }

        if ((enhancedFeatures & 0x20) != 0) {
            mIfUseSmartTorch = true;
        }

        if ((enhancedFeatures & 2) != 0) {
            try {
                enableSensorControl(true);
            } catch (CameraEnhancerException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Lifecycle owner private to the enhancer. Its registry starts in INITIALIZED, so bound use
     * cases stay idle until start is called.
     */
    private static final class CameraLifecycle implements LifecycleOwner {
        private final LifecycleRegistry registry = new LifecycleRegistry(this);

        public CameraLifecycle() {
        }

        /**
         * Dispatches the event on the main thread.
         *
         * @param event The event to dispatch.
         */
        private void handleEvent(Lifecycle.Event event) {
            // LifecycleRegistry must be driven from the main thread, so calls from other threads
            // are posted there.
            if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                MainThread.handler.post(() -> registry.handleLifecycleEvent(event));
            } else {
                registry.handleLifecycleEvent(event);
            }
        }

        public void stop() {
            handleEvent(Lifecycle.Event.ON_STOP);
        }

        public void start() {
            handleEvent(Lifecycle.Event.ON_START);
        }

        public void destroy() {
            handleEvent(Lifecycle.Event.ON_DESTROY);
        }


        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    /**
     * Runs on the main thread: it unbinds analysis so frames stop, binds the capture use case
     * alone and takes the picture, with the callback on CameraX's I/O executor. Nothing happens
     * when no provider exists.
     */
    static final class TakePhotoTask implements Runnable {
        CameraEnhancer enhancer;
        ImageCapture.OnImageCapturedCallback callback;
        PhotoListener listener;

        public TakePhotoTask(CameraEnhancer enhancer, PhotoListener listener) {
            this.enhancer = enhancer;
            // The callback is built once per task from the listener and this enhancer.
            this.callback = new PhotoCaptureCallback(listener, enhancer);
            this.listener = listener;
        }

        @Override
        public void run() {
            if (enhancer.mCameraProvider != null) {
                enhancer.mCameraProvider.unbind(enhancer.mImageAnalysis);
                enhancer.mCamera = enhancer.mCameraProvider.bindToLifecycle(enhancer.mCameraLifecycle, enhancer.mCameraSelector, enhancer.mImageCapture);
                enhancer.mImageCapture.takePicture(CameraXExecutors.ioExecutor(), callback);
            }
        }
    }

    /**
     * Stores the application context, sets the inherited buffer protection mode to 1 and hooks the
     * outer owner's lifecycle. It then looks up the display and camera manager once and creates
     * the provider and use cases. The outer owner's start events are not observed, so only open
     * starts the camera.
     */
    private void initWithContext(Context context, LifecycleOwner lifecycleOwner) {
        APPLICATION = context.getApplicationContext();

        setBufferOverflowProtectionMode(1);

        // Monitor lifecycle
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        MainThread.handler.post(() -> {
            LifecycleEventObserver observer = new

                    LifecycleEventObserver() {
                        @Override
                        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                            // The outer owner stopping also stops the private lifecycle.
                            if (event.equals(Lifecycle.Event.ON_STOP)) {
                                mCameraLifecycle.stop();
                            } else if (event.equals(Lifecycle.Event.ON_DESTROY)) {
                                // Release the camera, unbind all use cases and remove this observer
                                mCameraLifecycle.destroy();
                                if (mCameraProvider != null) {
                                    mCameraProvider.unbind(mPreview);
                                    mCameraProvider.unbind(mImageAnalysis);
                                    mCameraProvider.unbind(mImageCapture);
                                }
                                // The analyzer is cleared and the preview surface detached, so no
                                // further frames or surface requests reach this instance.
                                if (mImageAnalysis != null) mImageAnalysis.clearAnalyzer();

                                mCameraFocusUtil.release();
                                if (mPreview != null) {
                                    mPreview.setSurfaceProvider(null);
                                    mPreview = null;
                                }
                                mCameraView = null;

                                // Removed from inside the callback so ON_DESTROY is handled only
                                // once.
                                lifecycle.removeObserver(this);
                            }
                        }
                    };
            lifecycle.addObserver
                    (observer);
        });

        if (mDisplay == null) {
            mDisplay = ((WindowManager) APPLICATION.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        }

        if (mCameraManager == null) {
            mCameraManager = (CameraManager) APPLICATION.getSystemService(Context.CAMERA_SERVICE);
        }

        createCamera(lifecycleOwner);
    }

    /**
     * The future's get blocks the calling thread until the provider is ready, so the binding
     * listener below runs on the main thread once the provider exists. On the first call,
     * initCameraXParam runs before the provider is assigned, so it has nothing to unbind.
     */
    private void createCamera(LifecycleOwner lifecycleOwner) {
        // Used to bind the lifecycle of cameras to the lifecycle owner
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(APPLICATION);

        initCameraXParam();
        try {
            mCameraProvider = cameraProviderFuture.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        mCameraSelectorUtil = new CameraSelectorUtil(mCameraProvider);

        List<CameraInfo> cameraInfoList = mCameraProvider.getAvailableCameraInfos();
        for (CameraInfo cameraInfo : cameraInfoList
        ) {
            // Each available camera's state is observed with the outer owner. Reaching OPEN
            // reapplies the stored manual settings, and every state change reaches the listener as
            // getCameraState's code.
            LiveData<CameraState> liveData = cameraInfo.getCameraState();
            liveData.observe(lifecycleOwner, cameraState -> {
                if (cameraState.getType() == CameraState.Type.OPEN) {
                    initCameraSettings();
                }
                if (mCameraStateListener != null) {
                    mCameraStateListener.onCameraStateChanged(getCameraState());
                }
            });
        }

        // Camera provider is now guaranteed to be available
        cameraProviderFuture.addListener(() -> {
            if (mCameraView != null) {
                bindPreviewAfterCheck();
            }


            // Binds the analysis group after the preview, so mCamera ends on this binding.
            mCamera = mCameraProvider.bindToLifecycle(mCameraLifecycle, mCameraSelector, mUseCaseGroup);

            // Takes the size CameraX chose for analysis and stores it in display orientation; for
            // example, 1920x1080 in portrait becomes 1080x1920.
            if (mImageAnalysis.getResolutionInfo() != null) {
                Size size = mImageAnalysis.getResolutionInfo().getResolution();
                if (isLandScape())
                    mResolution = new Size(Math.max(size.getWidth(), size.getHeight()), Math.min(size.getWidth(), size.getHeight()));
                else mResolution = new Size(Math.min(size.getWidth(), size.getHeight()), Math.max(size.getWidth(), size.getHeight()));
            }
        }, CameraXExecutors.mainThreadExecutor());

    }

    /**
     * Rebuilds the preview, analysis and capture use cases for the current display rotation and
     * mResolution, unbinding old ones that are still bound. The new preview carries a session
     * callback that updates mFps, and the analysis use case feeds processImageProxy.
     */
    private void initCameraXParam() {
        mRotation = mDisplay.getRotation();

        if (!isLandScape()) {
            mResolution = new Size(Math.min(mResolution.getWidth(), mResolution.getHeight()), Math.max(mResolution.getWidth(), mResolution.getHeight()));
        } else {
            mResolution = new Size(Math.max(mResolution.getWidth(), mResolution.getHeight()), Math.min(mResolution.getWidth(), mResolution.getHeight()));
        }

        if (mCameraProvider != null && mPreview != null && mCameraProvider.isBound(mPreview)) {
            mCameraProvider.unbind(mPreview);
        }

        Preview.Builder builder = new Preview.Builder();
        final long[] lastTimestamps = new long[1];
        Camera2Interop.Extender<Preview> ext = new Camera2Interop.Extender<>(builder);
        ext.setSessionCaptureCallback(new CameraCaptureSession.CaptureCallback() {
            @Override
            public void onCaptureStarted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, long timestamp, long frameNumber) {
                super.onCaptureStarted(session, request, timestamp, frameNumber);
                // Frame rate from the interval between two capture timestamps in nanoseconds
                mFps = (int) (1000000000L / (timestamp - lastTimestamps[0]));
                // Timestamps 33,333,333 ns apart give 30 fps. The first callback divides by the
                // whole timestamp, because lastTimestamps starts at 0, which gives 0.
                lastTimestamps[0] = timestamp;
            }
        });
        mPreview = builder.setTargetResolution(mResolution).setTargetRotation(mRotation).build();

        if (mCameraProvider != null && mImageAnalysis != null && mCameraProvider.isBound(mImageAnalysis))
            mCameraProvider.unbind(mImageAnalysis);
        mImageAnalysis = new ImageAnalysis.Builder().setTargetResolution(mResolution).setOutputImageRotationEnabled(mOutputImageRotationEnabled).setTargetRotation(mRotation).build();
        mImageAnalysis.clearAnalyzer();
        // Every analysis use case shares one single-thread executor, so frames are processed in
        // order, one at a time.
        mImageAnalysis.setAnalyzer(mAnalysisExecutor, this::processImageProxy);


        if (mCameraProvider != null && mImageCapture != null && mCameraProvider.isBound(mImageCapture))
            mCameraProvider.unbind(mImageCapture);
        // Photos target a 16:9 aspect ratio rather than mResolution.
        mImageCapture = new ImageCapture.Builder().setTargetRotation(mRotation).setTargetAspectRatio(AspectRatio.RATIO_16_9).build();

        // The view port uses mResolution's aspect, for example 1080:1920 in portrait, and applies
        // only to the analysis use case in this group; the preview is bound separately.
        ViewPort viewPort = new ViewPort.Builder(new Rational(mResolution.getWidth(), mResolution.getHeight()), mRotation).build();
        mUseCaseGroup = new UseCaseGroup.Builder().addUseCase(mImageAnalysis).setViewPort(viewPort).build();

    }

    /**
     * Analyzer on the single-thread executor. It steps auto zoom, refreshes the view matrix when
     * needed and drops the very first frame. It then repacks the planes into NV21, closes the
     * image, and runs smart torch and processFrame.
     */
    private void processImageProxy(ImageProxy image) {
        if (mIfAutoZoom && mCamera != null) {
            Range<Float> originalRange = getAutoZoomRange();

            // With a maximum zoom of 10 and an auto range of [1, 6], this gives [0, 0.926]. From
            // 0, fifteen zoom-in frames reach 0.9, and the sixteenth is clamped at 0.926.
            Range<Float> pctRange = Range.create(getPercentageByRatio(originalRange.getLower()), getPercentageByRatio(originalRange.getUpper()));

            // State 2 takes neither branch, so the zoom holds.
            if (mZoomState == 1 || mZoomState == 3) {
                mLinearZoom = pctRange.clamp(mLinearZoom + mAutoZoomStep);
                mCamera.getCameraControl().setLinearZoom(mLinearZoom);
            } else if (mZoomState == 0) {
                mLinearZoom = pctRange.clamp(mLinearZoom - mAutoZoomStep);
                mCamera.getCameraControl().setLinearZoom(mLinearZoom);
            }
        }
        ImageData data;
        try {
            boolean ifPreviewSizeChanged = false;
            if (mCameraView != null) {
                ifPreviewSizeChanged = (mCameraView.mPreviewView.getWidth() != mCurrentPreviewWid || mCameraView.mPreviewView.getHeight() != mCurrentPreviewHgt);
            }
            // Remember the new preview size
            if (ifPreviewSizeChanged) {
                mCurrentPreviewWid = mCameraView.mPreviewView.getWidth();
                mCurrentPreviewHgt = mCameraView.mPreviewView.getHeight();
            }

            // The matrix is rebuilt when the analysis rotation lags mRotation, the transform is
            // not ready, the view's contain flag changed or the preview was resized. The rebuild
            // happens only once the preview has a nonzero side.
            if (mCameraView != null && (mImageAnalysis.getTargetRotation() != mRotation || !mTransform.ready || mCameraView.mIfContain ^ mIfContain || ifPreviewSizeChanged)) {
                mImageAnalysis.setTargetRotation(mRotation);

                mIfContain = mCameraView.mIfContain;
                if (mCurrentPreviewWid != 0 || mCurrentPreviewHgt != 0) {

                    RectF viewRect = new RectF(0, 0, mCurrentPreviewWid, mCurrentPreviewHgt);
                    RectF imageRect = new RectF(0, 0, mResolution.getWidth(), mResolution.getHeight());
                    mCameraView.mScanRegionView.setImageRect(imageRect);
                    if (!mIfContain) {
                        mMatrixForScanRegion.setRectToRect(viewRect, imageRect, Matrix.ScaleToFit.CENTER);
                        mMatrixForScanRegion.invert(mMatrixForScanRegion);
                    } else {
                        mMatrixForScanRegion.setRectToRect(imageRect, viewRect, Matrix.ScaleToFit.CENTER);
                    }
                    mCameraView.mScanRegionView.setMatrixForBoxUI(mMatrixForScanRegion);

                    // A new holder is made on each rebuild; the scan region view and
                    // setCoordinateTransform get the same matrix.
                    mTransform = new TransformHolder(mMatrixForScanRegion);
                    // Mirror horizontally for the front camera
                    if (getCameraPosition() == 1) {
                        // Pre-concatenation applies the scale first, so x becomes width - x before
                        // the usual mapping: with width 1080, x = 100 maps as 980.
                        mTransform.matrix.preTranslate(mResolution.getWidth(), 0);
                        mTransform.matrix.preScale(-1, 1);
                    }
                    mCameraView.setCoordinateTransform(mTransform);

                    mTransform.ready = true;
                }
            }

            if (mFilterFirstFrame) {//过滤 camerax 第一帧
                mFilterFirstFrame = false;
                if (image != null) image.close();
                return;
            }

            // byte buffer
            final ByteBuffer yBuffer;
            final int yRowLength;

            final ByteBuffer uBuffer;

            final ByteBuffer vBuffer;

            int uRowStride;
            int uPixelStride;

            // Y row length in pixels, used as the stride when chroma is interleaved.
            yBuffer = image.getPlanes()[0].getBuffer();
            yRowLength = image.getPlanes()[0].getRowStride() / image.getPlanes()[0].getPixelStride();

            uBuffer = image.getPlanes()[1].getBuffer();

            vBuffer = image.getPlanes()[2].getBuffer();

            uRowStride = image.getPlanes()[1].getRowStride();
            uPixelStride = image.getPlanes()[1].getPixelStride();
            // Padding after the last Y row and after the last chroma row. When the Y buffer stops
            // short of its final padding, adding it places chroma at rowStride * height, the
            // offset cropFrame expects.
            final int paddingStrideLen = image.getPlanes()[0].getRowStride() - image.getWidth();
            final int padding = uRowStride - image.getWidth() * uPixelStride / 2;

            if (image.getPlanes()[1].getPixelStride() == 2) {
                // Interleaved chroma: first V byte followed by the U plane gives NV21
                int grandTotalLimit = yBuffer.limit() + uBuffer.limit() + 1;
                // Without padding, a 1920x1080 frame whose U buffer holds 1,036,799 bytes needs
                // 2,073,600 Y bytes plus those plus the one V byte: 3,110,400 in all, 1.5 bytes
                // per pixel.
                grandTotalLimit += paddingStrideLen + padding;
                if (mImageBytesData == null || mImageBytesData.length != grandTotalLimit)
                    mImageBytesData = new byte[grandTotalLimit];

                vBuffer.get(mImageBytesData, yBuffer.limit() + paddingStrideLen, 1);
                uBuffer.get(mImageBytesData, yBuffer.limit() + paddingStrideLen + 1, uBuffer.limit());
                // Y is copied last and fills the start of the array.
                yBuffer.get(mImageBytesData, 0, yBuffer.limit());
            } else if (image.getPlanes()[1].getPixelStride() == 1) {
                mImageBytesData = ImageUtil.yuv_420_888toNv21(image);
            }

            data = new ImageData();
            data.bytes = mImageBytesData;
            data.width = image.getWidth();
            data.height = image.getHeight();
            // yuv_420_888toNv21 packs the rows at the image width.
            data.stride = uPixelStride == 1 ? image.getWidth() : yRowLength;
            data.format = 3;
            data.orientation = image.getImageInfo().getRotationDegrees();
        } catch (Throwable e) {
            // On failure the image is still closed before rethrowing, so CameraX can deliver later
            // frames.
            if (image != null) image.close();
            throw e;
        }
        // The bytes are in an array this object owns by now, so the image is released before the
        // slower processing.
        image.close();
        processSmartTorch(data);
        processFrame(data, mFrameId);
        // Incremented even when processFrame drops the frame.
        mFrameId++;
    }

}
