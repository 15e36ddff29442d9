// Engine stand-in (the SDK's native libraries are not part of this project): the natives of ImageManager.
// Saving encodes the image as PNG or JPEG by the file name's extension; drawing draws the shapes'
// outlines on a copy of the image and gives the copy back.
package standin.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import com.talreren.core.basic_structures.Contour;
import com.talreren.core.basic_structures.CoreException;
import com.talreren.core.basic_structures.Corner;
import com.talreren.core.basic_structures.Edge;
import com.talreren.core.basic_structures.ImageData;
import com.talreren.core.basic_structures.LineSegment;
import com.talreren.core.basic_structures.Quadrilateral;
import com.talreren.utility.UtilityException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.talreren.utility.ImageManager", isInAndroidSdk = false)
public class ShadowImageManager {

    private static final Object IMAGE_MANAGER = new Object();

    @Implementation
    protected long nativeCreateImageManagerInstance() {
        return Handles.put(IMAGE_MANAGER);
    }

    @Implementation
    protected void nativeDestroyImageManagerInstance(long instance) {
        Handles.remove(instance);
    }

    @Implementation
    protected void nativeSaveToFile(long instance, ImageData imgToBeSaved, String strFileName, boolean overWrite)
            throws UtilityException {
        if (imgToBeSaved == null || strFileName == null) {
            throw Engine.utilityException(Engine.INVALID_ARGUMENT, "The image or the file name is null.");
        }
        String name = strFileName.toLowerCase(Locale.ROOT);
        Bitmap.CompressFormat format;
        if (name.endsWith(".png")) {
            format = Bitmap.CompressFormat.PNG;
        } else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            format = Bitmap.CompressFormat.JPEG;
        } else {
            throw Engine.utilityException(Engine.FILE_TYPE_NOT_SUPPORTED, "Unsupported file type: " + strFileName);
        }
        File file = new File(strFileName);
        if (file.exists() && !overWrite) {
            throw Engine.utilityException(Engine.FILE_ALREADY_EXISTS, "File already exists: " + strFileName);
        }
        Bitmap bitmap;
        try {
            bitmap = imgToBeSaved.toBitmap();
        } catch (CoreException e) {
            throw Engine.utilityException(Engine.INVALID_ARGUMENT, e.getMessage());
        }
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, 95, out)) {
                throw new IOException("compress failed");
            }
        } catch (IOException e) {
            throw Engine.utilityException(Engine.FILE_SAVE_FAILED, "Can't save " + strFileName + ": " + e.getMessage());
        }
    }

    @Implementation
    protected ImageData nativeDrawQuadsOnImage(long instance, ImageData imageData, Quadrilateral[] quads, int color, int lineWidth) {
        Drawing drawing = Drawing.of(imageData, color, lineWidth);
        if (drawing == null || quads == null) {
            return drawing == null ? null : drawing.result(imageData);
        }
        for (Quadrilateral quad : quads) {
            if (quad != null) {
                drawing.polygon(quad.points);
            }
        }
        return drawing.result(imageData);
    }

    @Implementation
    protected ImageData nativeDrawContoursOnImage(long instance, ImageData imageData, Contour[] contours, int color, int lineWidth) {
        Drawing drawing = Drawing.of(imageData, color, lineWidth);
        if (drawing == null || contours == null) {
            return drawing == null ? null : drawing.result(imageData);
        }
        for (Contour contour : contours) {
            if (contour != null) {
                drawing.polygon(contour.points);
            }
        }
        return drawing.result(imageData);
    }

    @Implementation
    protected ImageData nativeDrawLinesOnImage(long instance, ImageData imageData, LineSegment[] lines, int color, int lineWidth) {
        Drawing drawing = Drawing.of(imageData, color, lineWidth);
        if (drawing == null || lines == null) {
            return drawing == null ? null : drawing.result(imageData);
        }
        for (LineSegment line : lines) {
            drawing.line(line);
        }
        return drawing.result(imageData);
    }

    /** A corner is drawn as its two lines. */
    @Implementation
    protected ImageData nativeDrawCornersOnImage(long instance, ImageData imageData, Corner[] corners, int color, int lineWidth) {
        Drawing drawing = Drawing.of(imageData, color, lineWidth);
        if (drawing == null || corners == null) {
            return drawing == null ? null : drawing.result(imageData);
        }
        for (Corner corner : corners) {
            if (corner != null) {
                drawing.line(corner.line1);
                drawing.line(corner.line2);
            }
        }
        return drawing.result(imageData);
    }

    /** An edge is drawn from its start corner's intersection to its end corner's. */
    @Implementation
    protected ImageData nativeDrawEdgesOnImage(long instance, ImageData imageData, Edge[] edges, int color, int lineWidth) {
        Drawing drawing = Drawing.of(imageData, color, lineWidth);
        if (drawing == null || edges == null) {
            return drawing == null ? null : drawing.result(imageData);
        }
        for (Edge edge : edges) {
            if (edge != null && edge.startCorner != null && edge.endCorner != null) {
                drawing.segment(edge.startCorner.intersection, edge.endCorner.intersection);
            }
        }
        return drawing.result(imageData);
    }

    /** A mutable copy of an image with a stroke paint. */
    private static final class Drawing {
        private final Bitmap bitmap;
        private final Canvas canvas;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        private Drawing(Bitmap bitmap, int color, int lineWidth) {
            this.bitmap = bitmap;
            this.canvas = new Canvas(bitmap);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(color);
            paint.setStrokeWidth(lineWidth);
        }

        /** Null when the image can't be converted. */
        static Drawing of(ImageData imageData, int color, int lineWidth) {
            if (imageData == null) {
                return null;
            }
            try {
                return new Drawing(imageData.toBitmap().copy(Bitmap.Config.ARGB_8888, true), color, lineWidth);
            } catch (CoreException e) {
                return null;
            }
        }

        void polygon(Point[] points) {
            if (points == null || points.length == 0) {
                return;
            }
            Path path = new Path();
            for (int i = 0; i < points.length; i++) {
                if (points[i] == null) {
                    return;
                }
                if (i == 0) {
                    path.moveTo(points[i].x, points[i].y);
                } else {
                    path.lineTo(points[i].x, points[i].y);
                }
            }
            path.close();
            canvas.drawPath(path, paint);
        }

        void line(LineSegment line) {
            if (line != null) {
                segment(line.startPoint, line.endPoint);
            }
        }

        void segment(Point start, Point end) {
            if (start != null && end != null) {
                canvas.drawLine(start.x, start.y, end.x, end.y, paint);
            }
        }

        ImageData result(ImageData source) {
            ImageData result = ImageData.fromBitmap(bitmap);
            result.orientation = source.orientation;
            result.imageTag = source.imageTag;
            return result;
        }
    }
}
