package com.talreren.utility;

import com.talreren.core.basic_structures.OriginalImageResultItem;
import com.talreren.cvr.CapturedResultFilter;
import com.talreren.dbr.DecodedBarcodesResult;
import com.talreren.dcp.ParsedResult;
import com.talreren.ddn.DetectedQuadsResult;
import com.talreren.ddn.NormalizedImagesResult;
import com.talreren.dlr.RecognizedTextLinesResult;

/**
 * Provide the result cross-verification on the multiple frames.<br>
 * Provide the result stabilization on the multiple frames.<br>
 * Provide the result separator on the multiple frames.
 */
public class MultiFrameResultCrossFilter implements CapturedResultFilter {
    static{
        // Reading this field runs NativeLibraryLoader's static initializer, so the native
        // libraries are loaded before the constructor's native call.
        int loadStatus = NativeLibraryLoader.loadStatus;
    }
    /**
     * Zero means there is no native filter. The guarded getters and setters below then return a
     * default or do nothing instead of calling native code.
     */
    private long mFilterInstance = 0;

    /**
     * Initializes a new instance of MultiFrameResultCrossFilter.
     */
    public MultiFrameResultCrossFilter() {
        // The Java object itself is handed to native code when the filter is created, together
        // with obtaining its handle.
        mFilterInstance = nativeCreateFilterInstance(this);
    }

    private native long nativeCreateFilterInstance(MultiFrameResultCrossFilter instance);

    private native void nativeDestroyFilterInstance(long instance);

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // This is the only place the native filter is released. It lives until this object is
        // finalized.
        nativeDestroyFilterInstance(mFilterInstance);
    }


    private native void nativeSetMaxOverlappingFrames(long instance, int trackedResultType, int maxOverlappingFrames);
    /**
     * Sets the maximum number of frames for tracking items from latest results that are used for result cross verification, result stabilization, or result separation.
     * @param trackedResultType The type of tracked result, which can be one of the following:
     * - TRACKED_RESULT_TYPE_BARCODE
     * - TRACKED_RESULT_TYPE_TEXT_LINE
     * - TRACKED_RESULT_TYPE_DETECTED_QUAD
     * - TRACKED_RESULT_TYPE_DESKEWED_IMAGE
     * - TRACKED_RESULT_TYPE_PARSED_RESULT
     * @param maxOverlappingFrames The maximum number of frames to track items from latest results for cross verification, stabilization, or separation.
     */
    public void setMaxOverlappingFrames(int trackedResultType, int maxOverlappingFrames) {
        // Both arguments go to native code unchanged. trackedResultType selects which kind of
        // result the frame count applies to.
        nativeSetMaxOverlappingFrames(mFilterInstance, trackedResultType, maxOverlappingFrames);
    }

    private native int nativeGetMaxOverlappingFrames(long instance, int trackedResultType);
    /**
     * Returns the maximum number of frames of the tracked result.
     *
     * @param trackedResultType The type of tracked result coming from latest results to do the result cross verification, result stabilization, or result separation.<br>
     * TRACKED_RESULT_TYPE_BARCODE for barcode;<br>
     * TRACKED_RESULT_TYPE_TEXT_LINE for text line;<br>
     * TRACKED_RESULT_TYPE_DETECTED_QUAD for detected quad;<br>
     * TRACKED_RESULT_TYPE_DESKEWED_IMAGE for deskewed image;<br>
     * TRACKED_RESULT_TYPE_PARSED_RESULT for parsed result;<br>
     *
     * @return The maximum frame count of tracked item to do the result cross verification, result stabilization, or result separation.
     */
    public int getMaxOverlappingFrames(int trackedResultType) {
        // The count comes straight from native code for the given result type.
        return nativeGetMaxOverlappingFrames(mFilterInstance, trackedResultType);
    }

    /**
     * Get the duplicate forget time.<br>
     *
     * @param trackedResultType The type of tracked result coming from latest results to do the result cross verification, result stabilization, or result separation.<br>
     * TRACKED_RESULT_TYPE_BARCODE for barcode;<br>
     * TRACKED_RESULT_TYPE_TEXT_LINE for text line;<br>
     * TRACKED_RESULT_TYPE_DETECTED_QUAD for detected quad;<br>
     * TRACKED_RESULT_TYPE_DESKEWED_IMAGE for deskewed image;<br>
     * TRACKED_RESULT_TYPE_PARSED_RESULT for parsed result;<br>
     *
     * @return The duplicate forget time, or 0 if the filter instance is not available.
     */
    public int getDuplicateForgetTime(int trackedResultType) {
        // With no native filter this reports 0 without calling native code. That is
        // indistinguishable from a stored value of 0.
        if(mFilterInstance != 0) {
            return nativeGetDuplicateForgetTime(mFilterInstance, trackedResultType);
        }
        return 0;
    }

    private native int nativeGetDuplicateForgetTime(long instance, int trackedResultType);

    /**
     * Set the duplicate forget time for the specified result type.<br>
     * @param trackedResultType The type of tracked result coming from latest results to do the result cross verification, result stabilization, or result separation. <br>
     * TRACKED_RESULT_TYPE_BARCODE for barcode;<br>
     * TRACKED_RESULT_TYPE_TEXT_LINE for text line;<br>
     * TRACKED_RESULT_TYPE_DETECTED_QUAD for detected quad;<br>
     * TRACKED_RESULT_TYPE_DESKEWED_IMAGE for deskewed image;<br>
     * TRACKED_RESULT_TYPE_PARSED_RESULT for parsed result;<br>
     * @param duplicateForgetTime The duplicate forget time.
     */
    public void setDuplicateForgetTime(int trackedResultType, int duplicateForgetTime) {
        // With no native filter the value is dropped without error, and the getter keeps reporting
        // 0.
        if(mFilterInstance != 0) {
            nativeSetDuplicateForgetTime(mFilterInstance, trackedResultType, duplicateForgetTime);
        }
    }

    private native void nativeSetDuplicateForgetTime(long instance, int trackedResultType, int duplicateForgetTime);

    private native boolean nativeIsResultCrossVerificationEnabled(long instance, int trackedResultType);
    /**
     * Returns whether the result cross verification is enabled for the specified result type.<br>
     *
     * @param trackedResultType The type of tracked result coming from latest results to do the result cross verification, result stabilization, or result separation.<br>
     * TRACKED_RESULT_TYPE_BARCODE for barcode;<br>
     * TRACKED_RESULT_TYPE_TEXT_LINE for text line;<br>
     * TRACKED_RESULT_TYPE_DETECTED_QUAD for detected quad;<br>
     * TRACKED_RESULT_TYPE_DESKEWED_IMAGE for deskewed image;<br>
     * TRACKED_RESULT_TYPE_PARSED_RESULT for parsed result;<br>
     * @return True if the result cross verification is enabled for the specified result type.
     */
    public boolean isResultCrossVerificationEnabled(int trackedResultType) {
        // Reports false without calling native code when no native filter exists.
        if(mFilterInstance != 0) {
            return nativeIsResultCrossVerificationEnabled(mFilterInstance, trackedResultType);
        }
        return false;
    }

    private native void nativeEnableResultCrossVerification(long instance, int trackedResultType, boolean enableResultCrossVerification);

    /**
     * Set the result cross verification enabled or disabled for the specified result type.<br>
     * @param trackedResultType The type of tracked result coming from latest results to do the result cross verification, result stabilization, or result separation.<br>
     * TRACKED_RESULT_TYPE_BARCODE for barcode;<br>
     * TRACKED_RESULT_TYPE_TEXT_LINE for text line;<br>
     * TRACKED_RESULT_TYPE_DETECTED_QUAD for detected quad;<br>
     * TRACKED_RESULT_TYPE_DESKEWED_IMAGE for deskewed image;<br>
     * TRACKED_RESULT_TYPE_PARSED_RESULT for parsed result;<br>
     * @param enableResultCrossVerification Enable or disable the result cross verification for the specified result type.
     */
    public void enableResultCrossVerification(int trackedResultType, boolean enableResultCrossVerification) {
        // Has no effect when no native filter exists, so isResultCrossVerificationEnabled still
        // reports false.
        if(mFilterInstance != 0) {
            nativeEnableResultCrossVerification(mFilterInstance, trackedResultType, enableResultCrossVerification);
        }
    }

    private native boolean nativeIsLatestOverlappingEnabled(long instance, int trackedResultType);
    /**
     * Returns whether the latest overlapping is enabled for the specified result type.<br>
     * @param trackedResultType The type of tracked result coming from latest results to do the result cross verification, result stabilization, or result separation.<br>
     * TRACKED_RESULT_TYPE_BARCODE for barcode;<br>
     * TRACKED_RESULT_TYPE_TEXT_LINE for text line;<br>
     * TRACKED_RESULT_TYPE_DETECTED_QUAD for detected quad;<br>
     * TRACKED_RESULT_TYPE_DESKEWED_IMAGE for deskewed image;<br>
     * TRACKED_RESULT_TYPE_PARSED_RESULT for parsed result;<br>
     *
     * @return Returns true if the latest overlapping is enabled for the specified result type.
     */
    public boolean isLatestOverlappingEnabled(int trackedResultType) {
        // The flag is read for one trackedResultType, like the cross verification and
        // deduplication flags.
        return nativeIsLatestOverlappingEnabled(mFilterInstance, trackedResultType);
    }

    /**
     * Enable or disable the latest overlapping.
     *
     * @param trackedResultType     The type of tracked result coming from latest results to do the result cross verification, result stabilization, or result separation.
     * @param enableLatestOverlapping enable or disable the latest overlapping.<br>
     */
    public void enableLatestOverlapping(int trackedResultType, boolean enableLatestOverlapping) {
        // The flag is set for one trackedResultType, passed to native code together with the new
        // value.
        nativeEnableLatestOverlapping(mFilterInstance, trackedResultType, enableLatestOverlapping);
    }

    private native void nativeEnableLatestOverlapping(long instance, int trackedResultType, boolean enableLatestOverlapping);

    private native boolean nativeIsResultDeduplicationEnabled(long instance, int trackedResultType);
    /**
     * Check if the result deduplication filter is enabled for the specified tracked result type.<br>
     *
     * @param trackedResultType The type of tracked result coming from latest results to do the result cross verification, result stabilization, or result separation.<br>
     * TRACKED_RESULT_TYPE_BARCODE for barcode;<br>
     * TRACKED_RESULT_TYPE_TEXT_LINE for text line;<br>
     * TRACKED_RESULT_TYPE_DETECTED_QUAD for detected quad;<br>
     * TRACKED_RESULT_TYPE_DESKEWED_IMAGE for deskewed image;<br>
     * TRACKED_RESULT_TYPE_PARSED_RESULT for parsed result;<br>
     *
     * @return True if the result deduplication is enabled for the specified tracked result type; false otherwise.
     */
    public boolean isResultDeduplicationEnabled(int trackedResultType) {
        // Reports false without calling native code when no native filter exists.
        if(mFilterInstance != 0) {
            return nativeIsResultDeduplicationEnabled(mFilterInstance, trackedResultType);
        }
        return false;
    }

    private native void nativeEnableResultDeduplication(long instance, int trackedResultType, boolean enableResultDeduplication);

    /**
     * Enables or disables the result deduplication filter for a specific tracked result type.<br>
     *
     * @param trackedResultType The type of tracked result coming from latest results to do the result cross verification, result stabilization, or result separation.<br>
     * TRACKED_RESULT_TYPE_BARCODE for barcode;<br>
     * TRACKED_RESULT_TYPE_TEXT_LINE for text line;<br>
     * TRACKED_RESULT_TYPE_DETECTED_QUAD for detected quad;<br>
     * TRACKED_RESULT_TYPE_DESKEWED_IMAGE for deskewed image;<br>
     * TRACKED_RESULT_TYPE_PARSED_RESULT for parsed result;<br>
     *
     * @param enableResultDeduplication Whether to enable the result deduplication filter for the specified tracked result type.
     */
    public void enableResultDeduplication(int trackedResultType, boolean enableResultDeduplication) {
        // Has no effect when no native filter exists, so isResultDeduplicationEnabled still
        // reports false.
        if(mFilterInstance != 0) {
            nativeEnableResultDeduplication(mFilterInstance, trackedResultType, enableResultDeduplication);
        }
    }

    //DecodedBarcodesResult receiver
    @Override
    public void onDecodedBarcodesReceived(DecodedBarcodesResult result){

    }

    /**
     * None of the result callbacks does any work in Java. Every setting above is held by the
     * native filter instance.
     */
    @Override
    public void onRecognizedTextLinesReceived(RecognizedTextLinesResult result){

    }

    @Override
    public void onDetectedQuadsReceived(DetectedQuadsResult result){

    }

    @Override
    public void onNormalizedImagesReceived(NormalizedImagesResult result){

    }

    @Override
    public void onParsedResultsReceived(ParsedResult result){

    }
    @Override
    public void onOriginalImageResultReceived(OriginalImageResultItem item){

    }
}
