/*
 * Callback interface for intermediate results: each callback takes one result unit along with an
 * IntermediateResultExtraInfo. Every void method has an empty default body, so an implementer
 * overrides only the callbacks it needs and the rest discard their input. The unit types come from
 * four packages, core, dlr, ddn and dbr, and the callbacks are listed in groups headed by those
 * package names. getObservationParameters is the one method that returns a value, and it returns
 * null by default.
 */
package com.talreren.cvr.intermediate_results;

import com.talreren.core.intermediate_results.BinaryImageUnit;
import com.talreren.core.intermediate_results.ColourImageUnit;
import com.talreren.core.intermediate_results.ContoursUnit;
import com.talreren.core.intermediate_results.EnhancedGrayscaleImageUnit;
import com.talreren.core.intermediate_results.GrayscaleImageUnit;
import com.talreren.core.intermediate_results.IntermediateResult;
import com.talreren.core.intermediate_results.IntermediateResultExtraInfo;
import com.talreren.core.intermediate_results.LineSegmentsUnit;
import com.talreren.core.intermediate_results.ObservationParameters;
import com.talreren.core.intermediate_results.PredetectedRegionsUnit;
import com.talreren.core.intermediate_results.ScaledDownColourImageUnit;
import com.talreren.core.intermediate_results.ShortLinesUnit;
import com.talreren.core.intermediate_results.TextRemovedBinaryImageUnit;
import com.talreren.core.intermediate_results.TextZonesUnit;
import com.talreren.core.intermediate_results.TextureDetectionResultUnit;
import com.talreren.core.intermediate_results.TextureRemovedBinaryImageUnit;
import com.talreren.core.intermediate_results.TextureRemovedGrayscaleImageUnit;
import com.talreren.core.intermediate_results.TransformedGrayscaleImageUnit;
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

/**
 * Instances are passed to IntermediateResultManager.addResultReceiver and removeResultReceiver. No
 * method is abstract, so this is not a functional interface and cannot be written as a lambda. An
 * anonymous class with no overrides compiles and ignores every result.
 */
public interface IntermediateResultReceiver {
    // core
    default void onColourImageUnitReceived(ColourImageUnit result, IntermediateResultExtraInfo info) {}
    default void onScaledDownColourImageUnitReceived(ScaledDownColourImageUnit result, IntermediateResultExtraInfo info) {}
    default void onGrayscaleImageUnitReceived(GrayscaleImageUnit result, IntermediateResultExtraInfo info) {}
    default void onTransformedGrayscaleImageUnitReceived(TransformedGrayscaleImageUnit result, IntermediateResultExtraInfo info) {}
    default void onEnhancedGrayscaleImageUnitReceived(EnhancedGrayscaleImageUnit result, IntermediateResultExtraInfo info) {}
    /**
     * Some callback names leave out the Unit suffix, as here, while the parameter type keeps it,
     * so an override must match the method name exactly as written.
     */
    default void onPredetectedRegionsReceived(PredetectedRegionsUnit result, IntermediateResultExtraInfo info) {}
    default void onBinaryImageUnitReceived(BinaryImageUnit result, IntermediateResultExtraInfo info) {}
    default void onTextureDetectionResultUnitReceived(TextureDetectionResultUnit result, IntermediateResultExtraInfo info) {}
    default void onTextureRemovedGrayscaleImageUnitReceived(TextureRemovedGrayscaleImageUnit result, IntermediateResultExtraInfo info) {}
    default void onTextureRemovedBinaryImageUnitReceived(TextureRemovedBinaryImageUnit result, IntermediateResultExtraInfo info) {}
    default void onContoursUnitReceived(ContoursUnit result, IntermediateResultExtraInfo info) {}
    default void onLineSegmentsUnitReceived(LineSegmentsUnit result, IntermediateResultExtraInfo info) {}
    default void onTextZonesUnitReceived(TextZonesUnit result, IntermediateResultExtraInfo info) {}
    default void onTextRemovedBinaryImageUnitReceived(TextRemovedBinaryImageUnit result, IntermediateResultExtraInfo info) {}
    /**
     * Last of the callbacks whose unit types come from the core intermediate_results package.
     */
    default void onShortLinesUnitReceived(ShortLinesUnit result, IntermediateResultExtraInfo info) {}
    // dlr
    default void onRawTextLinesReceived(RawTextLinesUnit result, IntermediateResultExtraInfo info){}
    /**
     * The text-line callbacks take types from the dlr package and follow the same empty-default
     * pattern.
     */
    default void onLocalizedTextLinesReceived(LocalizedTextLinesUnit result, IntermediateResultExtraInfo info) {}
    default void onRecognizedTextLinesReceived(RecognizedTextLinesUnit result, IntermediateResultExtraInfo info) {}
    // ddn
    default void onLongLinesUnitReceived(LongLinesUnit result, IntermediateResultExtraInfo info) {}
    /**
     * These callbacks take unit types from the ddn package.
     */
    default void onCornersUnitReceived(CornersUnit result, IntermediateResultExtraInfo info) {}
    default void onCandidateQuadEdgesUnitReceived(CandidateQuadEdgesUnit result, IntermediateResultExtraInfo info) {}
    default void onDetectedQuadsReceived(DetectedQuadsUnit result, IntermediateResultExtraInfo info) {}
    // dbr
    default void onLocalizedBarcodesReceived(LocalizedBarcodesUnit result, IntermediateResultExtraInfo info) {}
    /**
     * These callbacks take unit types from the dbr package.
     */
    default void onDecodedBarcodesReceived(DecodedBarcodesUnit result, IntermediateResultExtraInfo info) {}
    default void onScaledUpBarcodeImageUnitReceived(ScaledUpBarcodeImageUnit result, IntermediateResultExtraInfo info) {}
    default void onComplementedBarcodeImageUnitReceived(ComplementedBarcodeImageUnit result, IntermediateResultExtraInfo info) {}
    default void onDeformationResistedBarcodeImageUnitReceived(DeformationResistedBarcodeImageUnit result, IntermediateResultExtraInfo info) {}
    default void onCandidateBarcodeZonesUnitReceived(CandidateBarcodeZonesUnit result, IntermediateResultExtraInfo info) {}
    /**
     * Its parameter type is imported from the ddn package, though it is listed after the dbr
     * callbacks.
     */
    default void onNormalizedImagesReceived(NormalizedImagesUnit result, IntermediateResultExtraInfo info) {}
    /**
     * Takes the general IntermediateResult rather than one of the specific unit types above.
     */
    default void onTaskResultsReceived(IntermediateResult result, IntermediateResultExtraInfo info) {}
    /**
     * The only non-void member. The default returns null, so an implementer that does not override
     * it supplies no ObservationParameters object.
     */
    default ObservationParameters getObservationParameters() {
        return null;
    }
}
