/*
 * Checks ImageManager's saving and drawing against what Android's decoder and FileFetcher read
 * back. saveToFile writes PNG, and writes PDF for a path ending in .pdf or .PDF. With overwrite
 * off, an existing PNG is refused with a UtilityException, while an existing PDF gains a page. A
 * failed save leaves an existing file as it was and creates none where there was none. drawOnImage
 * returns a new image with the outlines drawn and leaves its input untouched.
 */
package com.talreren.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import com.talreren.core.basic_structures.CoreException;
import com.talreren.core.basic_structures.ImageData;
import com.talreren.core.basic_structures.Quadrilateral;
import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Saving to PNG/JPEG/PDF and drawing shapes through ImageManager. */
@RunWith(RobolectricTestRunner.class)
public class ImageManagerTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds a solid-colour image of the given size from a Bitmap through ImageData.fromBitmap;
     * FetchersTest uses it too.
     */
    static ImageData image(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return ImageData.fromBitmap(bitmap);
    }

    /**
     * Reads one pixel by converting back to a Bitmap, so every check also goes through toBitmap.
     */
    private static int pixel(ImageData image, int x, int y) throws CoreException {
        return image.toBitmap().getPixel(x, y);
    }

    @Test
    public void savesPngThatReadsBack() throws Exception {
        // The out folder does not exist yet, and the save is expected to create it.
        File png = new File(folder.getRoot(), "out/shot.png");
        new ImageManager().saveToFile(image(8, 6, Color.BLUE), png.getPath(), false);

        Bitmap read = BitmapFactory.decodeFile(png.getPath());
        assertEquals(8, read.getWidth());
        assertEquals(6, read.getHeight());
        assertEquals(Color.BLUE, read.getPixel(3, 3));
    }

    @Test
    public void pdfGrowsByAPageOnSecondSaveAndReadsBack() throws Exception {
        String pdf = new File(folder.getRoot(), "scan.pdf").getPath();
        ImageManager manager = new ImageManager();
        manager.saveToFile(image(20, 10, Color.RED), pdf, false);
        manager.saveToFile(image(12, 16, Color.GREEN), pdf, false);

        FileFetcher fetcher = new FileFetcher();
        fetcher.setFile(pdf);
        // getImage is called twice with no hasNextImageToFetch in between, so a PDF source must
        // step through its pages on getImage alone.
        ImageData first = fetcher.getImage();
        ImageData second = fetcher.getImage();
        assertFalse(fetcher.hasNextImageToFetch());
        assertEquals(20, first.width);
        assertEquals(10, first.height);
        // Pixels are sampled at each page's centre: (10, 5) of 20 x 10 and (6, 8) of 12 x 16.
        assertEquals(Color.RED, pixel(first, 10, 5));
        assertEquals(12, second.width);
        assertEquals(16, second.height);
        assertEquals(Color.GREEN, pixel(second, 6, 8));
    }

    @Test
    public void existingFileIsOnlyReplacedWhenOverwriteIsAllowed() throws Exception {
        String png = new File(folder.getRoot(), "shot.png").getPath();
        ImageManager manager = new ImageManager();
        manager.saveToFile(image(4, 4, Color.BLUE), png, false);

        UtilityException refused = assertThrows(UtilityException.class,
                () -> manager.saveToFile(image(4, 4, Color.RED), png, false));
        // The refusal must carry an error code other than -10000, and the file keeps its blue
        // content.
        assertNotEquals(-10000, refused.getErrorCode());
        assertEquals(Color.BLUE, BitmapFactory.decodeFile(png).getPixel(1, 1));

        manager.saveToFile(image(4, 4, Color.RED), png, true);
        assertEquals(Color.RED, BitmapFactory.decodeFile(png).getPixel(1, 1));
    }

    @Test
    public void onlyTheExactPdfSuffixesTakeThePdfPath() throws Exception {
        ImageManager manager = new ImageManager();
        File upper = new File(folder.getRoot(), "scan.PDF");
        manager.saveToFile(image(4, 4, Color.RED), upper.getPath(), true);
        // A saved PDF starts with the %PDF- header, so the first five bytes show that the PDF
        // writer ran.
        assertArrayEquals("%PDF-".getBytes(), java.util.Arrays.copyOf(Files.readAllBytes(upper.toPath()), 5));

        // Any other spelling goes to the native saver, which knows no PDF, nor other unknown types.
        File mixed = new File(folder.getRoot(), "scan.Pdf");
        assertThrows(UtilityException.class, () -> manager.saveToFile(image(4, 4, Color.RED), mixed.getPath(), true));
        File bmp = new File(folder.getRoot(), "scan.bmp");
        assertThrows(UtilityException.class, () -> manager.saveToFile(image(4, 4, Color.RED), bmp.getPath(), true));
        // Both refusals happen before anything is written.
        assertFalse(mixed.exists());
        assertFalse(bmp.exists());
    }

    @Test
    public void imageThatCantBeConvertedLeavesTheExistingPdfUnchanged() throws Exception {
        File pdf = new File(folder.getRoot(), "scan.pdf");
        ImageManager manager = new ImageManager();
        manager.saveToFile(image(4, 4, Color.RED), pdf.getPath(), false);
        byte[] before = Files.readAllBytes(pdf.toPath());

        ImageData unknown = image(4, 4, Color.GREEN);
        // An unknown format value makes the save fail with CoreException rather than
        // UtilityException, and the PDF's bytes stay as they were.
        unknown.format = 99;
        assertThrows(CoreException.class, () -> manager.saveToFile(unknown, pdf.getPath(), false));
        assertArrayEquals(before, Files.readAllBytes(pdf.toPath()));
    }

    @Test
    public void drawsTheQuadOutlineOnACopy() throws Exception {
        ImageData white = image(40, 40, Color.WHITE);
        Quadrilateral quad = new Quadrilateral();
        quad.points = new Point[] {new Point(10, 10), new Point(30, 10), new Point(30, 30), new Point(10, 30)};

        // Draws the outline of the 20 x 20 square from (10, 10) to (30, 30) in red, 3 px thick.
        ImageData drawn = new ImageManager().drawOnImage(white, new Quadrilateral[] {quad}, Color.RED, 3);

        // (10, 20) lies on the left edge and (20, 30) on the bottom edge. (20, 20) is inside and
        // (3, 3) outside, both beyond the 3 px stroke, so both stay white.
        assertEquals(Color.RED, pixel(drawn, 10, 20));
        assertEquals(Color.RED, pixel(drawn, 20, 30));
        assertEquals(Color.WHITE, pixel(drawn, 20, 20));
        assertEquals(Color.WHITE, pixel(drawn, 3, 3));
        // The input is unchanged, and a different object comes back.
        assertEquals(Color.WHITE, pixel(white, 10, 20));
        assertTrue(drawn != white);
    }
}
