/*
 * Exercises the two image sources. A FileFetcher takes a path, encoded bytes, an ImageData or a
 * Bitmap and hands out its image or pages one at a time until hasNextImageToFetch turns false,
 * after which getImage returns null. For PDFs it can be limited to chosen pages in a chosen order
 * and rendered at a set dpi. A DirectoryFetcher walks a folder for files matching
 * semicolon-separated patterns and enters subfolders only when its flag is set. Each test writes
 * its inputs with ImageManager into its own temporary folder.
 */
package com.talreren.utility;

import static com.talreren.utility.ImageManagerTest.image;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import com.talreren.core.basic_structures.ImageData;
import com.talreren.core.basic_structures.PDFReadingParameter;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** FileFetcher and DirectoryFetcher as image sources. */
@RunWith(RobolectricTestRunner.class)
public class FetchersTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a solid image under the test's folder and returns its path. Overwrite is off, so each
     * name can be saved only once per test.
     */
    private String save(String name, int width, int height, int color) throws Exception {
        String path = new File(folder.getRoot(), name).getPath();
        new ImageManager().saveToFile(image(width, height, color), path, false);
        return path;
    }

    /**
     * Empties a source through the adapter type both fetchers share, relying on
     * hasNextImageToFetch turning false after the last image.
     */
    private static List<ImageData> drain(com.talreren.core.basic_structures.ImageSourceAdapter source) {
        List<ImageData> images = new ArrayList<>();
        while (source.hasNextImageToFetch()) {
            images.add(source.getImage());
        }
        return images;
    }

    @Test
    public void fileFetcherHasTheImageAndThenNone() throws Exception {
        FileFetcher fetcher = new FileFetcher();
        fetcher.setFile(save("a.png", 7, 5, Color.RED));

        assertTrue(fetcher.hasNextImageToFetch());
        ImageData image = fetcher.getImage();
        assertEquals(7, image.width);
        assertEquals(Color.RED, image.toBitmap().getPixel(3, 2));
        assertFalse(fetcher.hasNextImageToFetch());
        assertNull(fetcher.getImage());
    }

    @Test
    public void encodedBytesImageDataAndBitmapAreFetchedToo() throws Exception {
        FileFetcher fetcher = new FileFetcher();
        // Each setFile replaces what the fetcher held, so one fetcher yields one image per source.
        fetcher.setFile(Files.readAllBytes(new File(save("a.jpg", 6, 4, Color.BLUE)).toPath()));
        assertEquals(6, drain(fetcher).get(0).width);

        ImageData data = image(3, 2, Color.GREEN);
        fetcher.setFile(data);
        // Changing the caller's ImageData after setFile must not reach the fetched image, so the
        // fetcher is expected to keep its own bytes.
        data.bytes[1] = 0;
        assertEquals(Color.GREEN, drain(fetcher).get(0).toBitmap().getPixel(1, 1));

        Bitmap bitmap = Bitmap.createBitmap(5, 9, Bitmap.Config.ARGB_8888);
        fetcher.setFile(bitmap);
        assertEquals(9, drain(fetcher).get(0).height);
    }

    @Test
    public void chosenPdfPagesAreRenderedInTheirOrderAtTheDpi() throws Exception {
        String pdf = new File(folder.getRoot(), "doc.pdf").getPath();
        ImageManager manager = new ImageManager();
        // With overwrite off, each save to the existing PDF adds a page, giving pages 0, 1 and 2
        // with widths 10, 20 and 30.
        manager.saveToFile(image(10, 10, Color.RED), pdf, false);
        manager.saveToFile(image(20, 10, Color.GREEN), pdf, false);
        manager.saveToFile(image(30, 10, Color.BLUE), pdf, false);

        FileFetcher fetcher = new FileFetcher();
        fetcher.setFile(pdf);
        fetcher.setPages(new int[] {2, 0});
        PDFReadingParameter twice = new PDFReadingParameter();
        twice.dpi = 144;
        fetcher.setPDFReadingParameter(twice);

        List<ImageData> pages = drain(fetcher);
        assertEquals(2, pages.size());
        // Pages come in the order asked, not file order. At 144 dpi each page is twice its saved
        // size, so page 2 (30 x 10) comes back 60 x 20, page 0 comes back 20 wide, and the sampled
        // pixels lie inside those pages.
        assertEquals(60, pages.get(0).width);
        assertEquals(Color.BLUE, pages.get(0).toBitmap().getPixel(30, 10));
        assertEquals(20, pages.get(1).width);
        assertEquals(Color.RED, pages.get(1).toBitmap().getPixel(10, 10));
    }

    @Test
    public void filesThatAreMissingOrNoImageAreRefused() throws Exception {
        FileFetcher fetcher = new FileFetcher();
        assertThrows(UtilityException.class, () -> fetcher.setFile(new File(folder.getRoot(), "none.png").getPath()));
        File text = folder.newFile("notes.png");
        Files.write(text.toPath(), "not an image".getBytes());
        assertThrows(UtilityException.class, () -> fetcher.setFile(text.getPath()));
        // Neither failed setFile leaves the fetcher holding an image.
        assertFalse(fetcher.hasNextImageToFetch());
    }

    @Test
    public void directoryFetcherTakesMatchingFilesAndSubfoldersOnlyWhenAsked() throws Exception {
        save("a.png", 1, 1, Color.RED);
        save("b.jpg", 2, 2, Color.RED);
        Files.write(new File(folder.getRoot(), "c.txt").toPath(), "text".getBytes());
        new File(folder.getRoot(), "sub").mkdir();
        save("sub/d.png", 4, 4, Color.RED);

        DirectoryFetcher fetcher = new DirectoryFetcher();
        fetcher.setDirectory(folder.getRoot().getPath(), "*.png", false);
        // Only a.png matches and the subfolder is skipped, so the single image is 1 px wide.
        assertEquals(1, drain(fetcher).get(0).width);

        fetcher.setDirectory(folder.getRoot().getPath(), "*.png;*.jpg", true);
        List<ImageData> all = drain(fetcher);
        assertEquals(3, all.size());
        // Three files match across both folders. The 4 px image from sub comes last, after the
        // folder's own files.
        assertEquals(4, all.get(2).width);
        assertNull(fetcher.getImage());

        assertThrows(UtilityException.class, () -> fetcher.setDirectory(new File(folder.getRoot(), "x").getPath(), "", false));
    }
}
