// Engine stand-in (the SDK's native libraries are not part of this project): the natives of FileFetcher.
// Its source is a FetchSource in the handle table; a file or buffer must be an image BitmapFactory
// decodes or a PDF, else it is refused.
package standin.engine;

import com.talreren.core.basic_structures.ImageData;
import com.talreren.core.basic_structures.PDFReadingParameter;
import com.talreren.utility.UtilityException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.talreren.utility.FileFetcher", isInAndroidSdk = false)
public class ShadowFileFetcher extends ShadowImageSourceAdapter {

    @Implementation
    protected long nativeCreateInstance() {
        return Handles.put(new FetchSource());
    }

    @Implementation
    protected boolean nativeHasNextImageToFetch(long instance) {
        FetchSource source = Handles.get(instance);
        return source != null && source.hasNext();
    }

    @Implementation
    protected void nativeSetFile(long instance, String filePath) throws UtilityException {
        Path path = filePath == null ? null : Paths.get(filePath);
        if (path == null || !Files.isRegularFile(path)) {
            throw Engine.utilityException(Engine.FILE_NOT_FOUND, "File not found: " + filePath);
        }
        try {
            checkEncoded(Files.readAllBytes(path));
        } catch (IOException e) {
            throw Engine.utilityException(Engine.FILE_NOT_FOUND, "Can't read " + filePath);
        }
        source(instance).setInputs(List.of(path));
    }

    @Implementation
    protected void nativeSetFile(long instance, byte[] imageBuffer) throws UtilityException {
        if (imageBuffer == null) {
            throw Engine.utilityException(Engine.INVALID_ARGUMENT, "The image buffer is null.");
        }
        checkEncoded(imageBuffer);
        source(instance).setInputs(List.of(imageBuffer.clone()));
    }

    @Implementation
    protected void nativeSetFile(long instance, ImageData imageData) throws UtilityException {
        if (imageData == null || imageData.bytes == null) {
            throw Engine.utilityException(Engine.INVALID_ARGUMENT, "The image data is empty.");
        }
        ImageData copy = new ImageData();
        copy.bytes = imageData.bytes.clone();
        copy.width = imageData.width;
        copy.height = imageData.height;
        copy.stride = imageData.stride;
        copy.format = imageData.format;
        copy.orientation = imageData.orientation;
        copy.imageTag = imageData.imageTag;
        source(instance).setInputs(List.of(copy));
    }

    @Implementation
    protected void nativeSetPDFReadingParameter(long instance, PDFReadingParameter pdfParams) throws UtilityException {
        if (pdfParams == null || pdfParams.dpi <= 0) {
            throw Engine.utilityException(Engine.INVALID_ARGUMENT, "Invalid PDF reading parameter.");
        }
        source(instance).setDpi(pdfParams.dpi);
    }

    @Implementation
    protected void nativeSetPages(long instance, int[] pages) throws UtilityException {
        source(instance).setPages(pages);
    }

    @Implementation
    protected long nativeDestroyInstance(long instance) {
        Handles.remove(instance);
        return 0;
    }

    static FetchSource source(long instance) throws UtilityException {
        FetchSource source = Handles.get(instance);
        if (source == null) {
            throw Engine.utilityException(Engine.INVALID_ARGUMENT, "The image source is destroyed.");
        }
        return source;
    }

    private static void checkEncoded(byte[] data) throws UtilityException {
        if (!Engine.isPdf(data) && !Engine.isImage(data)) {
            throw Engine.utilityException(Engine.FILE_TYPE_NOT_SUPPORTED, "Unsupported file type.");
        }
    }
}
