// Engine stand-in (the SDK's native libraries are not part of this project): the natives of ImageManager.
// Saving encodes the image as PNG or JPEG by the file name's extension; drawing draws the shapes'
// outlines on a copy of the image's pixels with plain pixel code and gives the copy back.
package standin.engine;

import android.graphics.Bitmap;
import android.graphics.Color;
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

    /**
     * A copy of an image's pixels on which lines are drawn with plain pixel code (Robolectric's legacy
     * graphics draw nothing through a Canvas): each line is stepped pixel by pixel and stamped with a
     * square of the line width, then the covered pixels are painted with the colour over the image.
     */
    private static final class Drawing {
        private final int width;
        private final int height;
        private final int[] pixels;
        private final boolean[] covered;
        private final int color;
        private final int lineWidth;

        private Drawing(Bitmap bitmap, int color, int lineWidth) {
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
            this.pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            this.covered = new boolean[width * height];
            this.color = color;
            // A stroke width of 0 is a hairline of one pixel.
            this.lineWidth = Math.max(1, lineWidth);
        }

        /** Null when the image can't be converted. */
        static Drawing of(ImageData imageData, int color, int lineWidth) {
            if (imageData == null) {
                return null;
            }
            try {
                return new Drawing(imageData.toBitmap(), color, lineWidth);
            } catch (CoreException e) {
                return null;
            }
        }

        void polygon(Point[] points) {
            if (points == null || points.length == 0) {
                return;
            }
            for (Point point : points) {
                if (point == null) {
                    return;
                }
            }
            for (int i = 0; i < points.length; i++) {
                segment(points[i], points[(i + 1) % points.length]);
            }
        }

        void line(LineSegment line) {
            if (line != null) {
                segment(line.startPoint, line.endPoint);
            }
        }

        /** Bresenham's line from start to end, each step stamped with a square of the line width. */
        void segment(Point start, Point end) {
            if (start == null || end == null) {
                return;
            }
            int x = start.x;
            int y = start.y;
            int dx = Math.abs(end.x - x);
            int dy = -Math.abs(end.y - y);
            int sx = x < end.x ? 1 : -1;
            int sy = y < end.y ? 1 : -1;
            int error = dx + dy;
            while (true) {
                stamp(x, y);
                if (x == end.x && y == end.y) {
                    return;
                }
                int twice = 2 * error;
                if (twice >= dy) {
                    error += dy;
                    x += sx;
                }
                if (twice <= dx) {
                    error += dx;
                    y += sy;
                }
            }
        }

        private void stamp(int centerX, int centerY) {
            int from = -(lineWidth - 1) / 2;
            int to = lineWidth / 2;
            for (int y = Math.max(0, centerY + from); y <= Math.min(height - 1, centerY + to); y++) {
                for (int x = Math.max(0, centerX + from); x <= Math.min(width - 1, centerX + to); x++) {
                    covered[y * width + x] = true;
                }
            }
        }

        /** The colour drawn over a pixel: its alpha blends it with what the image has there. */
        private int over(int below) {
            int alpha = Color.alpha(color);
            if (alpha == 255) {
                return color;
            }
            int belowAlpha = Color.alpha(below) * (255 - alpha) / 255;
            int outAlpha = alpha + belowAlpha;
            if (outAlpha == 0) {
                return 0;
            }
            return Color.argb(outAlpha,
                    (Color.red(color) * alpha + Color.red(below) * belowAlpha) / outAlpha,
                    (Color.green(color) * alpha + Color.green(below) * belowAlpha) / outAlpha,
                    (Color.blue(color) * alpha + Color.blue(below) * belowAlpha) / outAlpha);
        }

        ImageData result(ImageData source) {
            for (int i = 0; i < pixels.length; i++) {
                if (covered[i]) {
                    pixels[i] = over(pixels[i]);
                }
            }
            ImageData result = ImageData.fromBitmap(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
            result.orientation = source.orientation;
            result.imageTag = source.imageTag;
            return result;
        }
    }
}
