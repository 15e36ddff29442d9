/*
 * Bridges intermediate-result units from one native receiver to any number of Java receivers. The
 * constructor stores the router state, then creates the native counterpart and keeps its handle,
 * which getNativeHandle returns. Receivers are kept in a copy-on-write list through addReceiver
 * and removeReceiver. Each unit passed to onUnitReceived goes to each listed receiver in turn
 * through dispatch, which picks one typed callback from the unit's runtime class.
 */
package com.talreren.cvr.intermediate_results.native_irr;

import com.talreren.core.intermediate_results.BinaryImageUnit;
import com.talreren.core.intermediate_results.ColourImageUnit;
import com.talreren.core.intermediate_results.ContoursUnit;
import com.talreren.core.intermediate_results.EnhancedGrayscaleImageUnit;
import com.talreren.core.intermediate_results.GrayscaleImageUnit;
import com.talreren.core.intermediate_results.IntermediateResultExtraInfo;
import com.talreren.core.intermediate_results.IntermediateResultUnit;
import com.talreren.core.intermediate_results.LineSegmentsUnit;
import com.talreren.core.intermediate_results.PredetectedRegionsUnit;
import com.talreren.core.intermediate_results.ScaledDownColourImageUnit;
import com.talreren.core.intermediate_results.ShortLinesUnit;
import com.talreren.core.intermediate_results.TextRemovedBinaryImageUnit;
import com.talreren.core.intermediate_results.TextZonesUnit;
import com.talreren.core.intermediate_results.TextureDetectionResultUnit;
import com.talreren.core.intermediate_results.TextureRemovedBinaryImageUnit;
import com.talreren.core.intermediate_results.TextureRemovedGrayscaleImageUnit;
import com.talreren.core.intermediate_results.TransformedGrayscaleImageUnit;
import com.talreren.cvr.NativeLoader;
import com.talreren.cvr.intermediate_results.IntermediateResultReceiver;
import com.talreren.cvr.internal.RouterState;
import com.talreren.dbr.intermediate_results.CandidateBarcodeZonesUnit;
import com.talreren.dbr.intermediate_results.ComplementedBarcodeImageUnit;
import com.talreren.dbr.intermediate_results.DecodedBarcodesUnit;
import com.talreren.dbr.intermediate_results.DeformationResistedBarcodeImageUnit;
import com.talreren.dbr.intermediate_results.LocalizedBarcodesUnit;
import com.talreren.dbr.intermediate_results.ScaledUpBarcodeImageUnit;
import com.talreren.ddn.intermediate_results.CandidateQuadEdgesUnit;
import com.talreren.ddn.intermediate_results.CornersUnit;
import com.talreren.ddn.intermediate_results.DetectedQuadsUnit;
import com.talreren.ddn.intermediate_results.LongLinesUnit;
import com.talreren.ddn.intermediate_results.NormalizedImagesUnit;
import com.talreren.dlr.intermediate_results.LocalizedTextLinesUnit;
import com.talreren.dlr.intermediate_results.RawTextLinesUnit;
import com.talreren.dlr.intermediate_results.RecognizedTextLinesUnit;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Owns one native intermediate-result receiver and keeps the Java receivers added through the
 * manager. Native code calls onUnitReceived for each unit it produces, and the unit goes to the
 * matching callback of every receiver.
 */
public class NativeReceiverController {
    static {
        // Loads the native library before any native method of this class can run, whichever class
        // is touched first.
        NativeLoader.init();
    }

    /**
     * Handle returned by nativeCreateInstance; it is set once in the constructor and never changes
     * afterwards.
     */
    private final long mInstance;
    /**
     * Assigned before the native instance is created, so it is already set when this object is
     * handed to native code.
     */
    private final RouterState mRouterState;
    /**
     * Copy-on-write, so the loop in onUnitReceived walks a snapshot. A receiver added or removed
     * during delivery, even from inside its own callback, does not break the loop and only affects
     * later units. The list allows duplicates, so a receiver added twice gets each unit twice.
     */
    private final List<IntermediateResultReceiver> receivers = new CopyOnWriteArrayList<>();

    public NativeReceiverController(RouterState routerState) {
        this.mRouterState = routerState;
        // This object is passed to native code before mInstance is assigned, so mInstance still
        // reads 0 until nativeCreateInstance returns.
        this.mInstance = nativeCreateInstance(this);
    }

    private native long nativeCreateInstance(NativeReceiverController controller);

    /**
     * Returns the same handle for the whole life of the object.
     */
    public long getNativeHandle() {
        return mInstance;
    }

    public void addReceiver(IntermediateResultReceiver receiver) {
        // Nothing here checks for duplicates or null; each call appends one more entry.
        receivers.add(receiver);
    }

    public void removeReceiver(IntermediateResultReceiver receiver) {
        // Removes only the first entry equal to the receiver. If the receiver is not in the list,
        // nothing changes.
        receivers.remove(receiver);
    }

    /**
     * The unit and the info are passed on as the same references, with no check or copy. Every
     * receiver therefore sees the same objects.
     */
    private void onUnitReceived(IntermediateResultUnit unit, IntermediateResultExtraInfo info) {
        // Receivers are called in the order they were added, on whatever thread calls this method.
        for (IntermediateResultReceiver receiver : receivers) {
            // No exception is caught around dispatch, so a callback that throws stops delivery of
            // this unit to the receivers after it.
            dispatch(receiver, unit, info);
        }
    }

    /**
     * The branches are tested top to bottom, and only the first one whose instanceof matches runs,
     * so at most one callback fires per receiver. A null unit, or one of a type not listed,
     * reaches no callback. A new unit type needs its own branch here, placed above any branch for
     * a type it extends.
     */
    private static void dispatch(IntermediateResultReceiver receiver, IntermediateResultUnit unit, IntermediateResultExtraInfo info) {
        // core
        if (unit instanceof ColourImageUnit) receiver.onColourImageUnitReceived((ColourImageUnit) unit, info);
        else if (unit instanceof ScaledDownColourImageUnit) receiver.onScaledDownColourImageUnitReceived((ScaledDownColourImageUnit) unit, info);
        else if (unit instanceof GrayscaleImageUnit) receiver.onGrayscaleImageUnitReceived((GrayscaleImageUnit) unit, info);
        else if (unit instanceof TransformedGrayscaleImageUnit) receiver.onTransformedGrayscaleImageUnitReceived((TransformedGrayscaleImageUnit) unit, info);
        else if (unit instanceof EnhancedGrayscaleImageUnit) receiver.onEnhancedGrayscaleImageUnitReceived((EnhancedGrayscaleImageUnit) unit, info);
        else if (unit instanceof PredetectedRegionsUnit) receiver.onPredetectedRegionsReceived((PredetectedRegionsUnit) unit, info);
        else if (unit instanceof BinaryImageUnit) receiver.onBinaryImageUnitReceived((BinaryImageUnit) unit, info);
        else if (unit instanceof TextureDetectionResultUnit) receiver.onTextureDetectionResultUnitReceived((TextureDetectionResultUnit) unit, info);
        else if (unit instanceof TextureRemovedGrayscaleImageUnit) receiver.onTextureRemovedGrayscaleImageUnitReceived((TextureRemovedGrayscaleImageUnit) unit, info);
        else if (unit instanceof TextureRemovedBinaryImageUnit) receiver.onTextureRemovedBinaryImageUnitReceived((TextureRemovedBinaryImageUnit) unit, info);
        else if (unit instanceof ContoursUnit) receiver.onContoursUnitReceived((ContoursUnit) unit, info);
        else if (unit instanceof LineSegmentsUnit) receiver.onLineSegmentsUnitReceived((LineSegmentsUnit) unit, info);
        else if (unit instanceof TextZonesUnit) receiver.onTextZonesUnitReceived((TextZonesUnit) unit, info);
        else if (unit instanceof TextRemovedBinaryImageUnit) receiver.onTextRemovedBinaryImageUnitReceived((TextRemovedBinaryImageUnit) unit, info);
        else if (unit instanceof ShortLinesUnit) receiver.onShortLinesUnitReceived((ShortLinesUnit) unit, info);
        // dlr
        else if (unit instanceof RawTextLinesUnit) receiver.onRawTextLinesReceived((RawTextLinesUnit) unit, info);
        else if (unit instanceof LocalizedTextLinesUnit) receiver.onLocalizedTextLinesReceived((LocalizedTextLinesUnit) unit, info);
        else if (unit instanceof RecognizedTextLinesUnit) receiver.onRecognizedTextLinesReceived((RecognizedTextLinesUnit) unit, info);
        // ddn
        else if (unit instanceof LongLinesUnit) receiver.onLongLinesUnitReceived((LongLinesUnit) unit, info);
        else if (unit instanceof CornersUnit) receiver.onCornersUnitReceived((CornersUnit) unit, info);
        else if (unit instanceof CandidateQuadEdgesUnit) receiver.onCandidateQuadEdgesUnitReceived((CandidateQuadEdgesUnit) unit, info);
        else if (unit instanceof DetectedQuadsUnit) receiver.onDetectedQuadsReceived((DetectedQuadsUnit) unit, info);
        else if (unit instanceof NormalizedImagesUnit) receiver.onNormalizedImagesReceived((NormalizedImagesUnit) unit, info);
        // dbr
        else if (unit instanceof LocalizedBarcodesUnit) receiver.onLocalizedBarcodesReceived((LocalizedBarcodesUnit) unit, info);
        else if (unit instanceof DecodedBarcodesUnit) receiver.onDecodedBarcodesReceived((DecodedBarcodesUnit) unit, info);
        else if (unit instanceof ScaledUpBarcodeImageUnit) receiver.onScaledUpBarcodeImageUnitReceived((ScaledUpBarcodeImageUnit) unit, info);
        else if (unit instanceof ComplementedBarcodeImageUnit) receiver.onComplementedBarcodeImageUnitReceived((ComplementedBarcodeImageUnit) unit, info);
        else if (unit instanceof DeformationResistedBarcodeImageUnit) receiver.onDeformationResistedBarcodeImageUnitReceived((DeformationResistedBarcodeImageUnit) unit, info);
        else if (unit instanceof CandidateBarcodeZonesUnit) receiver.onCandidateBarcodeZonesUnitReceived((CandidateBarcodeZonesUnit) unit, info);
    }
}
