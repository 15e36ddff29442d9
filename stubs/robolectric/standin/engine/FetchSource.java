// Engine stand-in (the SDK's native libraries are not part of this project): the native side of a
// FileFetcher or DirectoryFetcher. It keeps what was set (files, encoded bytes, image data, pages, PDF
// dpi) and hands out their images one by one, decoding each input only when its turn comes.
package standin.engine;

import com.talreren.core.basic_structures.ImageData;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

final class FetchSource {
    private final List<Object> inputs = new ArrayList<>();
    private final ArrayDeque<ImageData> pending = new ArrayDeque<>();
    private int nextInput;
    private int[] pages;
    private int dpi = 72;

    /** Replaces the inputs (Path, byte[] or ImageData) and starts over. */
    synchronized void setInputs(List<?> newInputs) {
        inputs.clear();
        inputs.addAll(newInputs);
        restart();
    }

    synchronized void setPages(int[] newPages) {
        pages = newPages == null ? null : newPages.clone();
        restart();
    }

    synchronized void setDpi(int newDpi) {
        dpi = newDpi;
        restart();
    }

    synchronized boolean hasNext() {
        while (pending.isEmpty() && nextInput < inputs.size()) {
            pending.addAll(load(inputs.get(nextInput++)));
        }
        return !pending.isEmpty();
    }

    synchronized ImageData next() {
        return hasNext() ? pending.poll() : null;
    }

    private void restart() {
        pending.clear();
        nextInput = 0;
    }

    private List<ImageData> load(Object input) {
        if (input instanceof ImageData) {
            ImageData source = (ImageData) input;
            ImageData copy = new ImageData();
            copy.bytes = source.bytes == null ? null : source.bytes.clone();
            copy.width = source.width;
            copy.height = source.height;
            copy.stride = source.stride;
            copy.format = source.format;
            copy.orientation = source.orientation;
            copy.imageTag = source.imageTag;
            return List.of(copy);
        }
        byte[] data;
        if (input instanceof Path) {
            try {
                data = Files.readAllBytes((Path) input);
            } catch (IOException e) {
                return List.of();
            }
        } else {
            data = (byte[]) input;
        }
        return Engine.decode(data, pages, dpi);
    }
}
