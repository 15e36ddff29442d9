// Engine stand-in (the SDK's native libraries are not part of this project): the natives of
// DirectoryFetcher. setDirectory lists the regular files of the directory (and of its subfolders when
// asked) whose names match the pattern, in path order; their images are fetched one by one, and files
// that are neither an image nor a PDF give none.
package standin.engine;

import com.talreren.core.basic_structures.PDFReadingParameter;
import com.talreren.utility.UtilityException;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.talreren.utility.DirectoryFetcher", isInAndroidSdk = false)
public class ShadowDirectoryFetcher extends ShadowImageSourceAdapter {

    @Implementation
    protected long nativeCreateInstance() {
        return Handles.put(new FetchSource());
    }

    @Implementation
    protected boolean nativeHasNextImageToFetch(long instance) {
        FetchSource source = Handles.get(instance);
        return source != null && source.hasNext();
    }

    /**
     * The pattern is one or more file-name globs separated by ';' or ',' (for example
     * "*.png;*.jpg"); an empty or null pattern takes every file.
     */
    @Implementation
    protected void nativeSetDirectory(long instance, String dirPath, String filePattern, boolean includeSubdir)
            throws UtilityException {
        Path dir = dirPath == null ? null : Paths.get(dirPath);
        if (dir == null || !Files.isDirectory(dir)) {
            throw Engine.utilityException(Engine.FILE_NOT_FOUND, "Directory not found: " + dirPath);
        }
        List<PathMatcher> matchers = new ArrayList<>();
        if (filePattern != null) {
            for (String glob : filePattern.split("[;,]")) {
                if (!glob.trim().isEmpty()) {
                    matchers.add(FileSystems.getDefault().getPathMatcher("glob:" + glob.trim()));
                }
            }
        }
        List<Path> files;
        try (Stream<Path> walk = Files.walk(dir, includeSubdir ? Integer.MAX_VALUE : 1)) {
            files = walk.filter(Files::isRegularFile)
                    .filter(p -> matchers.isEmpty() || matchers.stream().anyMatch(m -> m.matches(p.getFileName())))
                    .sorted()
                    .collect(Collectors.toList());
        } catch (IOException e) {
            throw Engine.utilityException(Engine.FILE_NOT_FOUND, "Can't list " + dirPath);
        }
        ShadowFileFetcher.source(instance).setInputs(files);
    }

    @Implementation
    protected void nativeSetPDFReadingParameter(long instance, PDFReadingParameter pdfParams) throws UtilityException {
        if (pdfParams == null || pdfParams.dpi <= 0) {
            throw Engine.utilityException(Engine.INVALID_ARGUMENT, "Invalid PDF reading parameter.");
        }
        ShadowFileFetcher.source(instance).setDpi(pdfParams.dpi);
    }

    @Implementation
    protected void nativeSetPages(long instance, int[] pages) throws UtilityException {
        ShadowFileFetcher.source(instance).setPages(pages);
    }

    @Implementation
    protected long nativeDestroyInstance(long instance) {
        Handles.remove(instance);
        return 0;
    }
}
