package com.talreren.utility;

import com.talreren.core.basic_structures.ImageData;
import com.talreren.core.basic_structures.PDFReadingParameter;

/**
 * It's the implementation of {@link ProactiveImageSourceAdapter} for fetching local images in directory.<br>
 * The class should be associated with a local directory to fetch images, so {@link DirectoryFetcher#setDirectory(String, String, boolean)} should be called before adding it to {@link com.talreren.cvr.RalriZoRouter}.<br>
 */
public class DirectoryFetcher extends ProactiveImageSourceAdapter{
    static {
        // Reading this field forces NativeLibraryLoader to initialize, so the native libraries are
        // loaded before any instance is created.
        int loadStatus = NativeLibraryLoader.loadStatus;
    }

    public DirectoryFetcher() {
        // Each fetcher owns one native instance, and only destroy() releases it.
        mISAInstance = nativeCreateInstance();
    }

    private native long nativeCreateInstance();

    /**
     * Sets the directory to fetch images from.
     *
     * @param dirPath      Specify the directory of the images to be recognized.
     * @param filePattern  Pattern to filter image file names.
     * @param includeSubdir Whether to include subdirectories for iteration.
     * @throws UtilityException Thrown if the directory can't be set.
     */
    public void setDirectory(String dirPath, String filePattern, boolean includeSubdir)throws UtilityException {
        nativeSetDirectory(mISAInstance, dirPath, filePattern, includeSubdir);
    }

    private native boolean nativeHasNextImageToFetch(long instance);
    @Override
    public final boolean hasNextImageToFetch() {
        return nativeHasNextImageToFetch(mISAInstance);
    }
    /**
     * Does nothing, so any image passed here is dropped.
     */
    @Override
    public void addImageToBuffer(ImageData imageData) {}

    private native void nativeSetDirectory(long instance, String dirPath, String filePattern, boolean includeSubdir)throws UtilityException;

    private native void nativeSetPDFReadingParameter(long instance, PDFReadingParameter pdfParams)throws UtilityException;
    /**
     * Configures the parameters for rasterizing PDF files.
     *
     * @param pdfParams A {@link PDFReadingParameter} that specifies how PDF files should be read and rasterized.
     * @throws UtilityException Thrown if the parameters can't be set.
     */
    public void setPDFReadingParameter(PDFReadingParameter pdfParams)throws UtilityException{
        nativeSetPDFReadingParameter(mISAInstance, pdfParams);
    }

    private native void nativeSetPages(long instance, int[] pages)throws UtilityException;
    public void setPages(int[] pages)throws UtilityException{
        nativeSetPages(mISAInstance, pages);
    }

    private native long nativeDestroyInstance(long instance);

    @Override
    protected void destroy() {
        // The handle is overwritten with the value the native destroy returns, so later calls pass
        // that value instead of the released handle.
        mISAInstance = nativeDestroyInstance(mISAInstance);
    }
}
