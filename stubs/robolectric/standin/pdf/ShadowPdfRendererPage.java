// Stand-in for the framework's PDF renderer: one page of a file that ShadowPdfRenderer opened, rendered
// onto a bitmap with plain pixel code (Robolectric's legacy graphics draw nothing through a Canvas).
package standin.pdf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(PdfRenderer.Page.class)
public class ShadowPdfRendererPage {
    private MiniPdf.Page page;
    private int index;

    @Implementation
    protected void __constructor__(PdfRenderer renderer, int index) {
        ShadowPdfRenderer shadowRenderer = Shadow.extract(renderer);
        this.page = shadowRenderer.pages.get(index);
        this.index = index;
    }

    @Implementation
    protected int getIndex() {
        return index;
    }

    @Implementation
    protected int getWidth() {
        return page.width;
    }

    @Implementation
    protected int getHeight() {
        return page.height;
    }

    /** Without a transform the page fills the clip, or the whole bitmap when there is no clip. */
    @Implementation
    protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        Rect area = destClip != null ? destClip : new Rect(0, 0, destination.getWidth(), destination.getHeight());
        Matrix matrix = new Matrix();
        if (transform != null) {
            matrix.set(transform);
        } else {
            matrix.setScale(area.width() / (float) page.width, area.height() / (float) page.height);
            matrix.postTranslate(area.left, area.top);
        }
        matrix.preScale(page.width / (float) page.content.getWidth(), page.height / (float) page.content.getHeight());
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return;
        }
        // Each destination pixel in the clip takes the content pixel its centre maps back to.
        int left = Math.max(0, area.left);
        int top = Math.max(0, area.top);
        int right = Math.min(destination.getWidth(), area.right);
        int bottom = Math.min(destination.getHeight(), area.bottom);
        if (left >= right || top >= bottom) {
            return;
        }
        int width = right - left;
        int[] pixels = new int[width * (bottom - top)];
        destination.getPixels(pixels, 0, width, left, top, width, bottom - top);
        float[] point = new float[2];
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                point[0] = x + 0.5f;
                point[1] = y + 0.5f;
                inverse.mapPoints(point);
                int sourceX = (int) Math.floor(point[0]);
                int sourceY = (int) Math.floor(point[1]);
                if (sourceX >= 0 && sourceY >= 0 && sourceX < page.content.getWidth() && sourceY < page.content.getHeight()) {
                    pixels[(y - top) * width + x - left] = page.content.getPixel(sourceX, sourceY);
                }
            }
        }
        destination.setPixels(pixels, 0, width, left, top, width, bottom - top);
    }

    @Implementation
    protected void close() {
    }
}
