package com.talreren.utility;

import com.talreren.core.basic_structures.Contour;
import com.talreren.core.basic_structures.CoreException;
import com.talreren.core.basic_structures.Corner;
import com.talreren.core.basic_structures.Edge;
import com.talreren.core.basic_structures.ImageData;
import com.talreren.core.basic_structures.LineSegment;
import com.talreren.core.basic_structures.Quadrilateral;

import java.io.IOException;

/**
 * Manages an image module instance responsible for saving ImageData to files and drawing during image processing.
 */
public class ImageManager {

    static{
        // Reading this field triggers the native library loading before the constructor's native
        // call.
        int loadStatus = NativeLibraryLoader.loadStatus;
    }

    /**
     * Created in the constructor and released only in finalize().
     */
    private long mInstance;

    private native long nativeCreateImageManagerInstance();

    /**
    * Create an instance of the {@link ImageManager}
    * */
    public ImageManager(){
        mInstance = nativeCreateImageManagerInstance();
    }

    @Override
    /**
    * Finalize the image manager.
    * */
    protected void finalize() throws Throwable {
        super.finalize();
        // This is the only place the native instance is released. It runs after super.finalize()
        // when the object is collected.
        nativeDestroyImageManagerInstance(mInstance);
    }

    private native void nativeDestroyImageManagerInstance(long instance);

    /**
     * Only non-PDF saves reach this call. The PDF path throws CoreException or IOException instead
     * of UtilityException.
     */
    private native void nativeSaveToFile(long instance, ImageData imgToBeSaved, String strFileName,boolean overWrite)throws UtilityException;
    /**
    * Save the image data as a file in the given file name. A file name ending in ".pdf" or ".PDF" appends the image as a page to that PDF.
    * @param imgToBeSaved The source image to be saved.
    * @param strFileName The file name for the saved image file.
    * @param overWrite The flag indicating whether the image file can be overwritten.
    * @throws UtilityException Failed to save the image.
    * */
    public void saveToFile(ImageData imgToBeSaved, String strFileName, boolean overWrite)throws UtilityException, CoreException, IOException {
        // Only the exact suffixes ".pdf" and ".PDF" match. "scan.pdf" takes the PDF path, while
        // "scan.Pdf" goes to the native saver.
        boolean savePdf = strFileName.endsWith(".pdf") || strFileName.endsWith(".PDF");
        if(savePdf) {
            // overWrite is not consulted here. If the PDF exists, it is read and the image is
            // appended as its new last page.
            PdfSaver.saveAsPdf(imgToBeSaved, strFileName);
        }else {
            // Every other file name is written by the native module, which is the only path that
            // receives overWrite.
            nativeSaveToFile(mInstance, imgToBeSaved,strFileName, overWrite);
        }
    }

    /**
     * All drawOnImage overloads share one native instance and forward the color and line width
     * unchanged.
     */
    private native ImageData nativeDrawQuadsOnImage(long instance, ImageData imageData,Quadrilateral[] quads,int eColorToDraw, int lineWidth);
    /**
     * Draw the quadrilaterals on the image data and return a new image data.
     * @param imageData The image data on which the quadrilaterals will be drawn.
     * @param quads list of quadrilaterals to be drawn.
     * @param colorToDraw The color to draw the quadrilaterals.
     * @param lineWidth The width of the lines.
     * @return A new image data with the quadrilaterals drawn.
     */
    public ImageData drawOnImage(ImageData imageData,Quadrilateral[] quads,int colorToDraw,int lineWidth){
        // The result is whatever the native call returns. The input image is passed as is.
        return nativeDrawQuadsOnImage(mInstance, imageData, quads,colorToDraw,lineWidth);
    }

    private native ImageData nativeDrawContoursOnImage(long instance, ImageData imageData,Contour[] contours, int eColorToDraw, int lineWidth);
    /**
     * Draw the contours on the image data and return a new image data with the contours drawn.
     * @param imageData The image data to draw the contours on.
     * @param contours The list of contours to be drawn.
     * @param colorToDraw The color to draw the contours.
     * @param lineWidth The width of the lines.
     * @return new image data with contours drawn on it.
     */
    public ImageData drawOnImage(ImageData imageData, Contour[] contours, int colorToDraw,int lineWidth){
        return nativeDrawContoursOnImage(mInstance, imageData, contours,colorToDraw,lineWidth);
    }

    private native ImageData nativeDrawLinesOnImage(long instance, ImageData imageData,LineSegment[] lines, int eColorToDraw, int lineWidth);
    /**
     * Draw lines on an image and returns a new image with the lines drawn on it.
     * @param imageData image data on which lines will be drawn.
     * @param lines list of lines to be drawn on the image.
     * @param colorToDraw color to draw
     * @param lineWidth The width of the lines.
     * @return New image data with the set of lines drawn on it.
     * */
    public ImageData drawOnImage(ImageData imageData, LineSegment[] lines, int colorToDraw,int lineWidth){
        return nativeDrawLinesOnImage(mInstance, imageData, lines, colorToDraw,lineWidth);
    }

    private native ImageData nativeDrawCornersOnImage(long instance, ImageData imageData,Corner[] corners, int eColorToDraw, int lineWidth);
    /**
     * Draw corners on the image data.
     * @param imageData The image data to draw the corners on.
     * @param corners List of corners to be drawn.
     * @param colorToDraw The color to draw the corners.
     * @param lineWidth The width of the lines.
     * @return A new image data with the corners drawn on it.
     * */
    public ImageData drawOnImage(ImageData imageData, Corner[] corners, int colorToDraw,int lineWidth){
        return nativeDrawCornersOnImage(mInstance, imageData, corners,colorToDraw,lineWidth);
    }

    private native ImageData nativeDrawEdgesOnImage(long instance, ImageData imageData,Edge[] edges, int eColorToDraw, int lineWidth);
    /*
    * Draw edges on an image.
    * @return A new image with the edges drawn on it.
    * */
    public ImageData drawOnImage(ImageData imageData, Edge[] edges, int color, int lineWidth){
        return nativeDrawEdgesOnImage(mInstance, imageData, edges, color,lineWidth);
    }
}
