// Stand-in for the framework's PDF renderer (Robolectric has no PDF engine behind PdfRenderer): opens
// the pages of a PDF that ShadowPdfDocument wrote and renders them (see ShadowPdfRendererPage).
package standin.pdf;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    @RealObject PdfRenderer realRenderer;
    List<MiniPdf.Page> pages;
    private ParcelFileDescriptor input;
    private boolean closed;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        if (input == null) {
            throw new NullPointerException("input cannot be null");
        }
        // The descriptor stays open (the renderer owns it until close), so its stream is not closed.
        FileInputStream in = new FileInputStream(input.getFileDescriptor());
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            data.write(chunk, 0, n);
        }
        pages = MiniPdf.read(data.toByteArray());
        this.input = input;
    }

    @Implementation
    protected int getPageCount() {
        throwIfClosed();
        return pages.size();
    }

    /**
     * Unlike the framework renderer, which throws IllegalStateException while another page is
     * still open, this stub opens a page at any time, and its close makes no such check either.
     */
    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        throwIfClosed();
        if (index < 0 || index >= pages.size()) {
            throw new IllegalArgumentException("Invalid page index");
        }
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
        throwIfClosed();
        closed = true;
        try {
            input.close();
        } catch (IOException ignored) {
        }
    }

    private void throwIfClosed() {
        if (closed) {
            throw new IllegalStateException("Already closed");
        }
    }
}
