package com.talreren.utility;

import android.graphics.Bitmap;

import com.talreren.core.basic_structures.ImageData;
import com.talreren.core.basic_structures.ImageSourceAdapter;
import com.talreren.core.basic_structures.PDFReadingParameter;

/**
 * This class is primarily used for fetching a single image or PDF file.
 */
public class FileFetcher extends ImageSourceAdapter {

    static{
        // Reading this field forces NativeLibraryLoader to initialize before any native method of
        // this class runs.
        int loadStatus = NativeLibraryLoader.loadStatus;
    }

    /**
     * Creates an instance of the FileFetcher class.
     * The instance holds no fetched image until one of the `setFile` methods is called.
     */
    public FileFetcher(){
        // The native instance exists from construction until destroy() replaces the handle.
        mISAInstance = nativeCreateInstance();
    }

    private native long nativeCreateInstance();

    private native boolean nativeHasNextImageToFetch(long instance);
    /**
     * Checks to see if the image source has more images to fetch.
     * @return A boolean value.
     */
    @Override
    public boolean hasNextImageToFetch() {
        return nativeHasNextImageToFetch(mISAInstance);
    }

    private native void nativeSetFile(long instance, String filePath) throws UtilityException;
    /**
     * Sets an image file to be fetched.
     *
     * @param filePath A string of the path to the image file.
     * @throws UtilityException Thrown if the file can't be set.
     */
    public void setFile(String filePath) throws UtilityException{
        // The path, byte-array, ImageData and Bitmap overloads all set the source on the same
        // native instance.
        nativeSetFile(mISAInstance, filePath);
    }

    private native void nativeSetPDFReadingParameter(long instance, PDFReadingParameter pdfParams) throws  UtilityException;
    /**
     * Configures the parameters for rasterizing PDF files.
     *
     * @param pdfParams A {@link PDFReadingParameter} that specifies how PDF files should be read and rasterized.
     * @throws UtilityException Thrown if the parameters can't be set.
     */
    public void setPDFReadingParameter(PDFReadingParameter pdfParams) throws  UtilityException{
        nativeSetPDFReadingParameter(mISAInstance, pdfParams);
    }

    private native void nativeSetPages(long instance, int[] pages)throws UtilityException;
    /**
     * Selects specific pages from a multi-page image for processing.
     *
     * @param pages An array of page numbers to read.
     * @throws UtilityException Thrown if the pages can't be set.
     */
    public void setPages(int[] pages) throws UtilityException{
        // The array is passed through unchanged, with no checks in Java.
        nativeSetPages(mISAInstance, pages);
    }

    private native void nativeSetFile(long instance, byte[] imageBuffer) throws UtilityException;
    /**
     * Sets an image buffer to be fetched.
     *
     * @param imageBuffer A byte array containing the encoded image or PDF file.
     * @throws UtilityException Thrown if the buffer can't be set.
     */
    public void setFile(byte[] imageBuffer) throws UtilityException{
        // The buffer holds the encoded image or PDF file bytes, not decoded pixels. Use
        // setFile(ImageData) for pixel data.
        nativeSetFile(mISAInstance, imageBuffer);
    }

    private native void nativeSetFile(long instance, ImageData imageData) throws UtilityException;
    /**
     * Set the image data which represents an image to be fetched into {@link com.talreren.cvr.RalriZoRouter}.
     *
     * @param imageData A {@link ImageData} object which represents image data to be fetched into {@link com.talreren.cvr.RalriZoRouter}.
     * @throws UtilityException Thrown if the image data can't be set.
     */
    public void setFile(ImageData imageData) throws UtilityException{
        nativeSetFile(mISAInstance, imageData);
    }

    /**
     * Convenient method to set a bitmap image to be fetched into {@link com.talreren.cvr.RalriZoRouter}.
     *
     * @param bitmap A {@link Bitmap} object which represents image to be fetched into {@link com.talreren.cvr.RalriZoRouter}.
     * @throws UtilityException Thrown if the image can't be set.
     */
    public void setFile(Bitmap bitmap) throws UtilityException{
        // The bitmap is converted in Java first. If the conversion throws, the native instance is
        // not touched.
        nativeSetFile(mISAInstance, ImageData.fromBitmap(bitmap));
    }

    private native long nativeDestroyInstance(long instance);

    @Override
    protected void destroy() {
        // As in DirectoryFetcher, the handle takes whatever value the native destroy returns.
        mISAInstance = nativeDestroyInstance(mISAInstance);
    }
}
