package com.talreren.cvr;

import com.talreren.core.basic_structures.OriginalImageResultItem;
import com.talreren.dbr.DecodedBarcodesResult;
import com.talreren.dcp.ParsedResult;
import com.talreren.ddn.DetectedQuadsResult;
import com.talreren.ddn.NormalizedImagesResult;
import com.talreren.dlr.RecognizedTextLinesResult;

/**
 * A filter added to the router gets each captured result as typed results, before the result
 * receivers get it.
 */
public interface CapturedResultFilter {
    void onDecodedBarcodesReceived(DecodedBarcodesResult result);

    void onRecognizedTextLinesReceived(RecognizedTextLinesResult result);

    void onDetectedQuadsReceived(DetectedQuadsResult result);

    void onNormalizedImagesReceived(NormalizedImagesResult result);

    void onParsedResultsReceived(ParsedResult result);

    void onOriginalImageResultReceived(OriginalImageResultItem item);
}
