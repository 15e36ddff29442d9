package com.talreren.utility;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.talreren.core.basic_structures.CoreException;
import com.talreren.core.basic_structures.ImageData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class PdfSaver {

    public static void saveAsPdf(ImageData imageData, String filePath) throws IOException, CoreException {
        PdfDocument pdfDocument = new PdfDocument();
        // The image is converted before any file access, so a conversion failure leaves an
        // existing PDF unchanged.
        Bitmap imageToPdf = imageData.toBitmap();

        // Check if the file already exists
        File originalFile = new File(filePath);
        if (originalFile.exists()) {
            // Open the existing PDF file
            ParcelFileDescriptor fileDescriptor = ParcelFileDescriptor.open(originalFile, ParcelFileDescriptor.MODE_READ_WRITE);
            // PdfRenderer takes ownership of the descriptor and closes it together with the
            // renderer. The renderer is closed before writePdfPages reopens the same path.
            PdfRenderer pdfRenderer = new PdfRenderer(fileDescriptor);

            // Existing pages are re-rendered as bitmaps, so any text or vector content in the old
            // file becomes image-only pages in the rewritten file.
            int numPages = pdfRenderer.getPageCount();
            List<Bitmap> bitmapArray = new ArrayList<>();

            // Convert PDF pages to bitmaps
            for (int i = 0; i < numPages; i++) {
                PdfRenderer.Page page = pdfRenderer.openPage(i);
                // Create a bitmap for the page
                Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                // Render the page onto the bitmap
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // All pages stay in memory until writing. A 612 x 792 page takes 612 * 792 * 4 =
                // 1,938,816 bytes in ARGB_8888.
                bitmapArray.add(bitmap);
                // PdfRenderer allows only one open page at a time, so the page must be closed
                // before the next openPage.
                page.close();
            }
            // Close the PDF renderer
            pdfRenderer.close();

            // Add the new page/image to the existing PDF
            bitmapArray.add(imageToPdf);

            // Write pages to the PDF document
            writePdfPages(filePath, pdfDocument, bitmapArray);

            // Clear the bitmap list after use
            bitmapArray.clear();
        } else {
            // A bare file name has no parent, so no directory is created.
            if(originalFile.getParentFile() != null)
                originalFile.getParentFile().mkdirs();

            // The file does not exist, create a new PDF and add the image
            writePdfPages(filePath, pdfDocument, Collections.singletonList(imageToPdf));
        }
    }

    /**
     * @param filePath The path of the file to write.
     * @param pdfDocument The document to add the pages to; it is closed when done.
     * @param bitmapArray The bitmaps to add as pages, one page each.
     * @throws IOException if writing the file fails.
     */
    private static void writePdfPages(String filePath, PdfDocument pdfDocument, List<Bitmap> bitmapArray) throws IOException {
        // Iterate through the bitmap array and add them as PDF pages
        for (Bitmap bitmap : bitmapArray) {
            // Create a new PDF page with the same size as the image
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), 1).create();
            // Each page is sized to its bitmap's pixel dimensions, and every page gets page number
            // 1 in its PageInfo.
            PdfDocument.Page page = pdfDocument.startPage(pageInfo);

            // Draw the image onto the page
            page.getCanvas().drawBitmap(bitmap, 0, 0, null);

            // Finalize the page to prepare for the next page or to finish writing
            pdfDocument.finishPage(page);
        }

        // Write the PDF document to file and close it
        // Opening the output stream truncates filePath. Every existing page must therefore already
        // be rendered before this method is called.
        try (FileOutputStream outputStream = new FileOutputStream(filePath)) {
            pdfDocument.writeTo(outputStream);
        } finally {
            pdfDocument.close();
        }
    }
}
