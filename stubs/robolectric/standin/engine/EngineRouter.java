// Engine stand-in (the SDK's native libraries are not part of this project): the engine's router behind
// one RalriZoRouter handle. It keeps the input source, result receivers and filters, state listeners and
// the intermediate-result receivers. While capturing, it takes each image from the input source on its
// own thread and delivers it: to the intermediate receivers as a colour-image unit with its extra info,
// to the filters and receivers as a CapturedResult holding the original-image item. It detects and
// recognises nothing. Capturing ends on stopCapturing or when a finite source runs out; the capture-state
// listeners are told of the start and the stop, the image-source-state listeners that the source ran out.
package standin.engine;

import android.graphics.Matrix;
import com.talreren.core.basic_structures.CapturedResultItem;
import com.talreren.core.basic_structures.CompletionListener;
import com.talreren.core.basic_structures.ImageData;
import com.talreren.core.basic_structures.ImageSourceAdapter;
import com.talreren.core.basic_structures.ImageTag;
import com.talreren.core.basic_structures.OriginalImageResultItem;
import com.talreren.core.intermediate_results.ColourImageUnit;
import com.talreren.core.intermediate_results.IntermediateResultExtraInfo;
import com.talreren.core.intermediate_results.IntermediateResultUnit;
import com.talreren.cvr.CaptureStateListener;
import com.talreren.cvr.CapturedResult;
import com.talreren.cvr.CapturedResultFilter;
import com.talreren.cvr.CapturedResultReceiver;
import com.talreren.cvr.ImageSourceStateListener;
import com.talreren.cvr.intermediate_results.IntermediateResultManager;
import com.talreren.cvr.internal.RouterState;
import com.talreren.ddn.DetectedQuadsResult;
import com.talreren.ddn.NormalizedImagesResult;
import com.talreren.dlr.RecognizedTextLinesResult;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EngineRouter {

    public static final int CAPTURE_STATE_STOPPED = 0;
    public static final int CAPTURE_STATE_STARTED = 1;
    public static final int IMAGE_SOURCE_STATE_EXHAUSTED = 1;
    /** onFailure code of a start with no input source set. */
    public static final int ERROR_NO_INPUT = -1;
    /** The item type of an original-image item (beside 4 text line, 8 detected quad, 16 normalized image). */
    public static final int ITEM_TYPE_ORIGINAL_IMAGE = 1;

    /** Original images kept for getOriginalImage, the latest ones. */
    private static final int KEPT_ORIGINALS = 10;
    private static final long EMPTY_BUFFER_WAIT_MS = 10;

    volatile ImageSourceAdapter input;
    final CopyOnWriteArrayList<CapturedResultReceiver> receivers = new CopyOnWriteArrayList<>();
    final CopyOnWriteArrayList<CapturedResultFilter> filters = new CopyOnWriteArrayList<>();
    final CopyOnWriteArrayList<CaptureStateListener> captureStateListeners = new CopyOnWriteArrayList<>();
    final CopyOnWriteArrayList<ImageSourceStateListener> imageSourceStateListeners = new CopyOnWriteArrayList<>();
    /** Handles of the intermediate-result manager's receiver controllers. */
    final CopyOnWriteArrayList<Long> intermediateReceivers = new CopyOnWriteArrayList<>();

    private final Map<String, ImageData> originals = new LinkedHashMap<String, ImageData>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, ImageData> eldest) {
            return size() > KEPT_ORIGINALS;
        }
    };
    private IntermediateResultManager manager;
    private volatile boolean capturing;
    private Thread thread;

    /** The router's one intermediate-result manager, made on first use with the router's state. */
    synchronized IntermediateResultManager manager(RouterState routerState) {
        if (manager == null) {
            manager = Jni.construct(IntermediateResultManager.class, new Class<?>[] {long.class}, Handles.put(this));
            Jni.call(manager, "setRouterState", new Class<?>[] {RouterState.class}, routerState);
        }
        return manager;
    }

    ImageData originalImage(String hashId) {
        synchronized (originals) {
            return originals.get(hashId);
        }
    }

    synchronized void start(String templateName, CompletionListener listener) {
        ImageSourceAdapter source = input;
        if (source == null) {
            if (listener != null) {
                listener.onFailure(ERROR_NO_INPUT, "No input source is set.");
            }
            return;
        }
        boolean starting = !capturing;
        if (starting) {
            capturing = true;
            for (CaptureStateListener l : captureStateListeners) {
                l.onCaptureStateChanged(CAPTURE_STATE_STARTED);
            }
        }
        if (listener != null) {
            listener.onSuccess();
        }
        if (starting) {
            thread = new Thread(() -> capture(source), "engine-capture");
            thread.setDaemon(true);
            thread.start();
        }
    }

    /** Stops capturing and waits for the image being delivered, unless called from a delivery. */
    void stop() {
        Thread running;
        synchronized (this) {
            capturing = false;
            running = thread;
            thread = null;
        }
        if (running != null && running != Thread.currentThread()) {
            try {
                running.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void capture(ImageSourceAdapter source) {
        try {
            while (capturing) {
                ImageData image = source.getImage();
                if (image != null) {
                    deliver(image);
                } else if (!source.hasNextImageToFetch()) {
                    tellImageSourceState(IMAGE_SOURCE_STATE_EXHAUSTED);
                    break;
                } else {
                    Thread.sleep(EMPTY_BUFFER_WAIT_MS);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            synchronized (this) {
                capturing = false;
                if (thread == Thread.currentThread()) {
                    thread = null;
                }
            }
            for (CaptureStateListener l : captureStateListeners) {
                l.onCaptureStateChanged(CAPTURE_STATE_STOPPED);
            }
        }
    }

    private void tellImageSourceState(int state) {
        for (ImageSourceStateListener l : imageSourceStateListeners) {
            l.onImageSourceStateReceived(state);
        }
    }

    private void deliver(ImageData image) {
        String hashId = hashIdOf(image);
        synchronized (originals) {
            originals.put(hashId, image);
        }
        for (Long handle : intermediateReceivers) {
            Object controller = Handles.get(handle);
            if (controller != null) {
                ColourImageUnit unit = EngineObjects.wrap(ColourImageUnit.class,
                        new EngineObjects.Data("imageData", image, "originalImageHashId", hashId));
                Jni.call(controller, "onUnitReceived",
                        new Class<?>[] {IntermediateResultUnit.class, IntermediateResultExtraInfo.class},
                        unit, new IntermediateResultExtraInfo());
            }
        }
        OriginalImageResultItem item = EngineObjects.item(OriginalImageResultItem.class, ITEM_TYPE_ORIGINAL_IMAGE,
                "imageData", image);
        CapturedResult result = capturedResult(hashId, image.imageTag, new CapturedResultItem[] {item});
        for (CapturedResultFilter filter : filters) {
            deliverToFilter(filter, result);
        }
        for (CapturedResultReceiver receiver : receivers) {
            receiver.onOriginalImageResultReceived(item);
            receiver.onCapturedResultReceived(result);
        }
    }

    /** A result of the items, made as native code makes it (identity rotation, no error). */
    public static CapturedResult capturedResult(String hashId, ImageTag tag, CapturedResultItem[] items) {
        return Jni.construct(CapturedResult.class,
                new Class<?>[] {String.class, ImageTag.class, CapturedResultItem[].class, float[].class, int.class, String.class},
                hashId, tag, items, identity(), 0, "");
    }

    /**
     * Hands a result to a filter: each typed result that the result classes build from its items
     * (their transformFrom, which keeps only their own item type), then each original-image item.
     */
    public static void deliverToFilter(CapturedResultFilter filter, CapturedResult result) {
        DetectedQuadsResult quads = typed(DetectedQuadsResult.class, result);
        if (quads != null) {
            filter.onDetectedQuadsReceived(quads);
        }
        NormalizedImagesResult images = typed(NormalizedImagesResult.class, result);
        if (images != null) {
            filter.onNormalizedImagesReceived(images);
        }
        RecognizedTextLinesResult lines = typed(RecognizedTextLinesResult.class, result);
        if (lines != null) {
            filter.onRecognizedTextLinesReceived(lines);
        }
        for (CapturedResultItem item : result.getItems()) {
            if (item instanceof OriginalImageResultItem) {
                filter.onOriginalImageResultReceived((OriginalImageResultItem) item);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T typed(Class<T> type, CapturedResult result) {
        return (T) Jni.call(type, "transformFrom",
                new Class<?>[] {String.class, ImageTag.class, CapturedResultItem[].class, Matrix.class, int.class, String.class},
                result.getOriginalImageHashId(), result.getOriginalImageTag(), result.getItems(),
                result.getRotationTransformMatrix(), result.getErrorCode(), result.getErrorMessage());
    }

    private static float[] identity() {
        float[] values = new float[9];
        new Matrix().getValues(values);
        return values;
    }

    /** The hex MD5 of the image's size, format and pixels. */
    private static String hashIdOf(ImageData image) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(ByteBuffer.allocate(16).putInt(image.width).putInt(image.height)
                    .putInt(image.stride).putInt(image.format).array());
            if (image.bytes != null) {
                md5.update(image.bytes);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
