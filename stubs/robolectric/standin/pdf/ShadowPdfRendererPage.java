// Stand-in for the framework's PDF renderer: one page of a file that ShadowPdfRenderer opened, rendered
// onto a bitmap by plain drawing.
package standin.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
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
        Canvas canvas = new Canvas(destination);
        Rect area = destClip != null ? destClip : new Rect(0, 0, destination.getWidth(), destination.getHeight());
        canvas.clipRect(area);
        Matrix matrix = new Matrix();
        if (transform != null) {
            matrix.set(transform);
        } else {
            matrix.setScale(area.width() / (float) page.width, area.height() / (float) page.height);
            matrix.postTranslate(area.left, area.top);
        }
        matrix.preScale(page.width / (float) page.content.getWidth(), page.height / (float) page.content.getHeight());
        canvas.drawBitmap(page.content, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
    }

    @Implementation
    protected void close() {
    }
}
