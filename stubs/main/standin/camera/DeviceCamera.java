// Camera-device stand-in (the device's camera is not part of this project): one camera of the device, as
// the CameraX stand-in sees it (Camera, CameraControl and CameraInfo at once). Its id and characteristics
// (lens facing, sensor orientation, output sizes, maximum digital zoom) come from the CameraManager. The
// camera "sees" the Bitmap that the host puts before it with show(...) (a plain grey frame when none):
// while it runs it makes frames of that picture, at the size chosen for each use case, turned to the
// sensor's orientation (mirrored for a front camera) and cropped by the zoom ratio, about 30 per second
// (or what CONTROL_AE_TARGET_FPS_RANGE asks), for the preview surface and the image analysis; a capture
// gives a JPEG of the picture upright. Torch, zoom and focus work only while the camera is active (bound
// to a started lifecycle); it reports OPEN on the main thread just after it was activated.
package standin.camera;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Handler;
import android.os.Looper;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import androidx.camera.camera2.interop.CaptureRequestOptions;
import androidx.camera.core.AspectRatio;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraState;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.core.TorchState;
import androidx.camera.core.UseCase;
import androidx.camera.core.ZoomState;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

public final class DeviceCamera implements Camera, CameraControl, CameraInfo {
    private static volatile Bitmap scene;
    private static final List<DeviceCamera> all = new ArrayList<>();

    private final String id;
    private final int lensFacing;
    private final int sensorOrientation;
    private final float maxZoom;
    private final List<Size> yuvSizes;
    private final List<Size> jpegSizes;
    private final Set<UseCase> useCases = new CopyOnWriteArraySet<>();
    private final MutableLiveData<CameraState> cameraState = new MutableLiveData<>(CameraState.create(CameraState.Type.CLOSED));
    private final MutableLiveData<Integer> torchState = new MutableLiveData<>(TorchState.OFF);
    private final MutableLiveData<ZoomState> zoomState = new MutableLiveData<>();
    private volatile boolean active;
    private volatile boolean released;
    private volatile float zoomRatio = 1f;
    private volatile FocusMeteringAction focus;
    private volatile CaptureRequestOptions options = new CaptureRequestOptions.Builder().build();
    private volatile int chromaPixelStride = 2;
    private volatile int rowPadding;
    private Thread pump;

    public DeviceCamera(String id, CameraCharacteristics characteristics) {
        this.id = id;
        Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
        lensFacing = facing == null ? CameraSelector.LENS_FACING_BACK : facing;
        Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        sensorOrientation = orientation != null ? orientation : lensFacing == CameraSelector.LENS_FACING_FRONT ? 270 : 90;
        Float zoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        maxZoom = zoom == null ? 1f : zoom;
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size[] yuv = map == null ? null : map.getOutputSizes(ImageFormat.YUV_420_888);
        Size[] jpeg = map == null ? null : map.getOutputSizes(ImageFormat.JPEG);
        yuvSizes = yuv == null || yuv.length == 0 ? Arrays.asList(new Size(1280, 720), new Size(640, 480)) : Arrays.asList(yuv);
        jpegSizes = jpeg == null || jpeg.length == 0 ? yuvSizes : Arrays.asList(jpeg);
        zoomState.setValue(zoomStateOf(1f));
        synchronized (all) {
            all.add(this);
        }
    }

    // ---- what the host does with the device ----

    /** Puts a picture before every camera; null for a plain frame. */
    public static void show(Bitmap picture) {
        scene = picture;
    }

    /** The camera with this id of the newest provider, or null. */
    public static DeviceCamera find(String id) {
        synchronized (all) {
            for (int i = all.size() - 1; i >= 0; i--) {
                if (all.get(i).id.equals(id)) return all.get(i);
            }
        }
        return null;
    }

    /** How the frames lay out their planes: chroma pixel stride 2 (interleaved) or 1 (planar), row padding. */
    public void setYuvLayout(int chromaPixelStride, int rowPadding) {
        this.chromaPixelStride = chromaPixelStride;
        this.rowPadding = rowPadding;
    }

    public boolean isTorchOn() {
        Integer t = torchState.getValue();
        return t != null && t == TorchState.ON;
    }

    public float getZoomRatio() {
        return zoomRatio;
    }

    /** The last focus and metering action, or null. */
    public FocusMeteringAction getFocusMeteringAction() {
        return focus;
    }

    public CaptureRequestOptions getCaptureRequestOptions() {
        return options;
    }

    public String getId() {
        return id;
    }

    // ---- CameraX side ----

    @Override
    public CameraControl getCameraControl() {
        return this;
    }

    @Override
    public CameraInfo getCameraInfo() {
        return this;
    }

    @Override
    public LiveData<Integer> getTorchState() {
        return torchState;
    }

    @Override
    public LiveData<ZoomState> getZoomState() {
        return zoomState;
    }

    @Override
    public LiveData<CameraState> getCameraState() {
        return cameraState;
    }

    @Override
    public int getLensFacing() {
        return lensFacing;
    }

    @Override
    public ListenableFuture<Void> enableTorch(boolean torch) {
        if (!active) return inactive();
        set(torchState, torch ? TorchState.ON : TorchState.OFF);
        return Futures.immediateFuture(null);
    }

    @Override
    public ListenableFuture<Void> setZoomRatio(float ratio) {
        if (!active) return inactive();
        if (ratio < 1f || ratio > maxZoom) {
            return Futures.immediateFailedFuture(new IllegalArgumentException("Requested zoomRatio " + ratio + " is not within valid range [1, " + maxZoom + "]"));
        }
        zoomRatio = ratio;
        set(zoomState, zoomStateOf(ratio));
        return Futures.immediateFuture(null);
    }

    /** Linear zoom 0..1 runs evenly over the width of the field of view, from 1 to the maximum ratio. */
    @Override
    public ListenableFuture<Void> setLinearZoom(float linearZoom) {
        if (linearZoom < 0f || linearZoom > 1f) {
            return Futures.immediateFailedFuture(new IllegalArgumentException("Requested linearZoom " + linearZoom + " is not within valid range [0, 1]"));
        }
        return setZoomRatio(1f / (1f + linearZoom * (1f / maxZoom - 1f)));
    }

    @Override
    public ListenableFuture<Void> startFocusAndMetering(FocusMeteringAction action) {
        if (!active) return inactive();
        focus = action;
        return Futures.immediateFuture(null);
    }

    /** Camera2 capture request options; a new set replaces the last one and is kept while closed. */
    public void setCaptureRequestOptions(CaptureRequestOptions options) {
        this.options = options;
    }

    /** Binding: chooses the use case's size and attaches it. */
    public void attach(UseCase useCase) {
        Size size;
        if (useCase instanceof ImageCapture) {
            size = choose(jpegSizes, ((ImageCapture) useCase).getTargetAspectRatio() == AspectRatio.RATIO_16_9 ? new Size(16, 9) : new Size(4, 3), false);
        } else {
            Size target = useCase.getTargetResolution();
            if (target == null) target = new Size(640, 480);
            if (rotationDegrees(useCase.getTargetRotation()) % 180 != 0) target = new Size(target.getHeight(), target.getWidth());
            size = choose(yuvSizes, target, true);
        }
        useCases.add(useCase);
        useCase.attach(this, size);
    }

    public void detach(UseCase useCase) {
        useCases.remove(useCase);
        useCase.attach(null, null);
    }

    /** Opens or closes the camera (main thread); the camera state goes through OPENING or CLOSING. */
    public void setActive(boolean value) {
        if (value == active || released) return;
        if (value) {
            active = true;
            set(cameraState, CameraState.create(CameraState.Type.OPENING));
            // The device opens a moment later, as a real one does (the binding returns first).
            Thread thread = new Thread(this::run, "camera-" + id);
            thread.setDaemon(true);
            pump = thread;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (pump != thread) return;
                cameraState.setValue(CameraState.create(CameraState.Type.OPEN));
                thread.start();
            });
        } else {
            active = false;
            set(cameraState, CameraState.create(CameraState.Type.CLOSING));
            pump.interrupt();
            pump = null;
            focus = null;
            zoomRatio = 1f;
            set(zoomState, zoomStateOf(1f));
            set(torchState, TorchState.OFF);
            set(cameraState, CameraState.create(CameraState.Type.CLOSED));
        }
    }

    /** A newer provider took over: the camera stops for good. */
    public void release() {
        released = true;
        active = false;
        synchronized (all) {
            all.remove(this);
        }
    }

    /** Takes a picture on the executor: a JPEG of what the camera sees, upright. */
    public void capture(ImageCapture useCase, Executor executor, ImageCapture.OnImageCapturedCallback callback) {
        if (!active) {
            executor.execute(() -> callback.onError(new ImageCaptureException(ImageCapture.ERROR_CAMERA_CLOSED, "Camera is closed", null)));
            return;
        }
        Size size = useCase.getAttachedSurfaceResolution();
        boolean turned = rotationDegrees(useCase.getTargetRotation()) % 180 != 0;
        int width = turned ? size.getHeight() : size.getWidth();
        int height = turned ? size.getWidth() : size.getHeight();
        executor.execute(() -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            render(width, height, 0).compress(Bitmap.CompressFormat.JPEG, 95, out);
            byte[] jpeg = out.toByteArray();
            ImageProxy.PlaneProxy plane = FrameProxy.plane(jpeg, 0, jpeg.length, 0, 0);
            callback.onCaptureSuccess(new FrameProxy(width, height, new ImageProxy.PlaneProxy[]{plane}, 0, null));
        });
    }

    // ---- frames ----

    private void run() {
        long frameNumber = 0;
        while (active && !released) {
            long start = System.nanoTime();
            for (UseCase useCase : useCases) {
                if (useCase instanceof Preview) {
                    Preview preview = (Preview) useCase;
                    // Read once: an unbind on the main thread may clear them meanwhile.
                    Size size = preview.getAttachedSurfaceResolution();
                    Consumer<Bitmap> surface = preview.getSurface();
                    if (surface != null && size != null) {
                        boolean turned = rotationDegrees(preview.getTargetRotation()) % 180 != 0;
                        surface.accept(turned ? render(size.getHeight(), size.getWidth(), 0) : render(size.getWidth(), size.getHeight(), 0));
                    }
                    CameraCaptureSession.CaptureCallback callback = preview.getSessionCaptureCallback();
                    if (callback != null) callback.onCaptureStarted(null, null, start, frameNumber);
                } else if (useCase instanceof ImageAnalysis) {
                    ImageAnalysis analysis = (ImageAnalysis) useCase;
                    analysis.offer(() -> yuvFrame(analysis));
                }
            }
            frameNumber++;
            long frameNanos = 1_000_000_000L / frameRate();
            long sleep = (frameNanos - (System.nanoTime() - start)) / 1_000_000L;
            try {
                Thread.sleep(Math.max(sleep, 1));
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private int frameRate() {
        Range<Integer> range = options.getCaptureRequestOption(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE);
        return range != null && range.getUpper() > 0 ? range.getUpper() : 30;
    }

    /** Degrees to turn a frame clockwise to show it upright on a display at this Surface rotation. */
    private int rotationDegrees(int targetRotation) {
        int display = targetRotation == Surface.ROTATION_90 ? 90 : targetRotation == Surface.ROTATION_180 ? 180
                : targetRotation == Surface.ROTATION_270 ? 270 : 0;
        return lensFacing == CameraSelector.LENS_FACING_FRONT
                ? (sensorOrientation + display) % 360 : (sensorOrientation - display + 360) % 360;
    }

    /**
     * What the camera sees at width x height, turned by -degrees (so that turning it by degrees shows it
     * upright): the picture fills the frame, cropped by the zoom, mirrored for a front camera.
     */
    private Bitmap render(int width, int height, int degrees) {
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Bitmap picture = scene;
        if (picture == null) {
            frame.eraseColor(0xFF808080);
            return frame;
        }
        int uprightWidth = degrees % 180 == 0 ? width : height;
        int uprightHeight = degrees % 180 == 0 ? height : width;
        float scale = Math.max((float) uprightWidth / picture.getWidth(), (float) uprightHeight / picture.getHeight()) * zoomRatio;
        Matrix m = new Matrix();
        m.postTranslate(-picture.getWidth() / 2f, -picture.getHeight() / 2f);
        m.postScale(lensFacing == CameraSelector.LENS_FACING_FRONT ? -scale : scale, scale);
        m.postRotate(-degrees);
        m.postTranslate(width / 2f, height / 2f);
        // Each frame pixel takes the picture pixel that the inverse mapping puts under its centre.
        Matrix inverse = new Matrix();
        m.invert(inverse);
        float[] v = new float[9];
        inverse.getValues(v);
        int pw = picture.getWidth();
        int ph = picture.getHeight();
        int[] source = new int[pw * ph];
        picture.getPixels(source, 0, pw, 0, 0, pw, ph);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int sx = (int) Math.floor(v[Matrix.MSCALE_X] * (x + 0.5f) + v[Matrix.MSKEW_X] * (y + 0.5f) + v[Matrix.MTRANS_X]);
                int sy = (int) Math.floor(v[Matrix.MSKEW_Y] * (x + 0.5f) + v[Matrix.MSCALE_Y] * (y + 0.5f) + v[Matrix.MTRANS_Y]);
                if (sx >= 0 && sy >= 0 && sx < pw && sy < ph) {
                    pixels[y * width + x] = source[sy * pw + sx];
                }
            }
        }
        frame.setPixels(pixels, 0, width, 0, 0, width, height);
        return frame;
    }

    /** Null when the use case was unbound meanwhile (the frame is skipped). */
    private ImageProxy yuvFrame(ImageAnalysis analysis) {
        Size size = analysis.getAttachedSurfaceResolution();
        if (size == null) return null;
        int degrees = rotationDegrees(analysis.getTargetRotation());
        int width = size.getWidth();
        int height = size.getHeight();
        if (analysis.isOutputImageRotationEnabled()) {
            if (degrees % 180 != 0) {
                width = size.getHeight();
                height = size.getWidth();
            }
            degrees = 0;
        }
        int[] argb = new int[width * height];
        render(width, height, degrees).getPixels(argb, 0, width, 0, 0, width, height);
        int pixelStride = chromaPixelStride;
        int yRowStride = width + rowPadding;
        byte[] y = new byte[yRowStride * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int c = argb[row * width + col];
                y[row * yRowStride + col] = (byte) clamp((77 * r(c) + 150 * g(c) + 29 * b(c)) >> 8);
            }
        }
        int cw = width / 2;
        int ch = height / 2;
        int cRowStride = pixelStride == 2 ? yRowStride : cw + rowPadding;
        byte[] u = new byte[cRowStride * ch];
        byte[] v = pixelStride == 2 ? u : new byte[cRowStride * ch];
        for (int row = 0; row < ch; row++) {
            for (int col = 0; col < cw; col++) {
                int rs = 0, gs = 0, bs = 0;
                for (int k = 0; k < 4; k++) {
                    int c = argb[(row * 2 + k / 2) * width + col * 2 + k % 2];
                    rs += r(c);
                    gs += g(c);
                    bs += b(c);
                }
                rs /= 4;
                gs /= 4;
                bs /= 4;
                byte cb = (byte) clamp(((-43 * rs - 85 * gs + 128 * bs) >> 8) + 128);
                byte cr = (byte) clamp(((128 * rs - 107 * gs - 21 * bs) >> 8) + 128);
                if (pixelStride == 2) {
                    // One interleaved plane as V U V U ... (NV21 memory): V starts at 0, U at 1.
                    u[row * cRowStride + col * 2] = cr;
                    u[row * cRowStride + col * 2 + 1] = cb;
                } else {
                    u[row * cRowStride + col] = cb;
                    v[row * cRowStride + col] = cr;
                }
            }
        }
        ImageProxy.PlaneProxy[] planes;
        int yLength = yRowStride * (height - 1) + width;
        if (pixelStride == 2) {
            int cLength = cRowStride * (ch - 1) + width - 1;
            planes = new ImageProxy.PlaneProxy[]{FrameProxy.plane(y, 0, yLength, yRowStride, 1),
                    FrameProxy.plane(u, 1, cLength, cRowStride, 2), FrameProxy.plane(v, 0, cLength, cRowStride, 2)};
        } else {
            int cLength = cRowStride * (ch - 1) + cw;
            planes = new ImageProxy.PlaneProxy[]{FrameProxy.plane(y, 0, yLength, yRowStride, 1),
                    FrameProxy.plane(u, 0, cLength, cRowStride, 1), FrameProxy.plane(v, 0, cLength, cRowStride, 1)};
        }
        return new FrameProxy(width, height, planes, degrees, analysis::frameClosed);
    }

    private static int r(int c) {
        return (c >> 16) & 0xff;
    }

    private static int g(int c) {
        return (c >> 8) & 0xff;
    }

    private static int b(int c) {
        return c & 0xff;
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    /**
     * The smallest size of the target's aspect ratio that covers the target, else the largest of that
     * ratio, else (no size of that ratio) the largest. With cover false: the largest of the ratio.
     */
    private static Size choose(List<Size> sizes, Size target, boolean cover) {
        Size best = null;
        Size largest = null;
        for (Size s : sizes) {
            if (largest == null || area(s) > area(largest)) largest = s;
            if ((long) s.getWidth() * target.getHeight() != (long) s.getHeight() * target.getWidth()) continue;
            boolean covers = s.getWidth() >= target.getWidth() && s.getHeight() >= target.getHeight();
            if (best == null) {
                best = s;
            } else if (cover) {
                boolean bestCovers = best.getWidth() >= target.getWidth() && best.getHeight() >= target.getHeight();
                if (covers && (!bestCovers || area(s) < area(best)) || !covers && !bestCovers && area(s) > area(best)) best = s;
            } else if (area(s) > area(best)) {
                best = s;
            }
        }
        return best != null ? best : largest;
    }

    private static long area(Size s) {
        return (long) s.getWidth() * s.getHeight();
    }

    private ZoomState zoomStateOf(float ratio) {
        return new ZoomState() {
            @Override
            public float getZoomRatio() {
                return ratio;
            }

            @Override
            public float getMaxZoomRatio() {
                return maxZoom;
            }
        };
    }

    private static <T> void set(MutableLiveData<T> data, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(value);
        } else {
            data.postValue(value);
        }
    }

    private static <T> ListenableFuture<T> inactive() {
        return Futures.immediateFailedFuture(new IllegalStateException("Camera is not active."));
    }
}
