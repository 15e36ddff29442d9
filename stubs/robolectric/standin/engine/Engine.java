// Engine stand-in (the SDK's native libraries are not part of this project): what its shadows share —
// the stand-in's own version, the errors it raises, and decoding images and PDF pages for real.
package standin.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import com.talreren.core.basic_structures.ImageData;
import com.talreren.utility.UtilityException;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class Engine {

    /** What every module's nativeGetVersion reports: the version of this stand-in. */
    public static final String VERSION = "0.1.0.0-standin";

    // Error codes of this stand-in.
    public static final int INVALID_ARGUMENT = -10002;
    public static final int FILE_NOT_FOUND = -10005;
    public static final int FILE_TYPE_NOT_SUPPORTED = -10006;
    public static final int FILE_SAVE_FAILED = -10058;
    public static final int FILE_ALREADY_EXISTS = -10062;

    private Engine() {
    }

    /** A UtilityException with a code, built as the native side does (its constructors are package-private). */
    public static UtilityException utilityException(int errorCode, String message) {
        try {
            Constructor<UtilityException> constructor = UtilityException.class.getDeclaredConstructor(int.class, String.class);
            constructor.setAccessible(true);
            return constructor.newInstance(errorCode, message);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean isPdf(byte[] data) {
        return data.length >= 5 && new String(data, 0, 5, StandardCharsets.ISO_8859_1).equals("%PDF-");
    }

    static boolean isImage(byte[] data) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        return bounds.outWidth > 0 && bounds.outHeight > 0;
    }

    /**
     * The images of an encoded file: the image itself, or for a PDF the chosen pages (indices from
     * 0, all when pages is null or empty; indices outside the document are skipped) rasterized at dpi.
     */
    static List<ImageData> decode(byte[] data, int[] pages, int dpi) {
        List<ImageData> images = new ArrayList<>();
        if (isPdf(data)) {
            try {
                File file = File.createTempFile("standin", ".pdf");
                try {
                    Files.write(file.toPath(), data);
                    renderPages(file, pages, dpi, images);
                } finally {
                    file.delete();
                }
            } catch (IOException ignored) {
                // An unreadable PDF gives no images.
            }
        } else {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap != null) {
                images.add(ImageData.fromBitmap(bitmap));
            }
        }
        return images;
    }

    private static void renderPages(File file, int[] pages, int dpi, List<ImageData> images) throws IOException {
        try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))) {
            int count = renderer.getPageCount();
            int[] chosen = pages;
            if (chosen == null || chosen.length == 0) {
                chosen = new int[count];
                for (int i = 0; i < count; i++) {
                    chosen[i] = i;
                }
            }
            for (int index : chosen) {
                if (index < 0 || index >= count) {
                    continue;
                }
                try (PdfRenderer.Page page = renderer.openPage(index)) {
                    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, page.getWidth() * dpi / 72),
                            Math.max(1, page.getHeight() * dpi / 72), Bitmap.Config.ARGB_8888);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    images.add(ImageData.fromBitmap(bitmap));
                }
            }
        }
    }
}
