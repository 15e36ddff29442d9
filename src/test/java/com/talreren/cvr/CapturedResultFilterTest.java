/*
 * Checks how a CapturedResult with mixed items is split up for a CapturedResultFilter. Items of
 * each kind are gathered, in their original order, into one typed result that carries the parent's
 * hash id, and an original image item is passed on by itself. Kinds with no items get no call. The
 * test depends on the calls arriving in this order: quads, then text lines, then the original
 * image.
 */
package com.talreren.cvr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.talreren.core.basic_structures.CapturedResultItem;
import com.talreren.core.basic_structures.ImageData;
import com.talreren.core.basic_structures.OriginalImageResultItem;
import com.talreren.dbr.DecodedBarcodesResult;
import com.talreren.dcp.ParsedResult;
import com.talreren.ddn.DetectedQuadResultItem;
import com.talreren.ddn.DetectedQuadsResult;
import com.talreren.ddn.NormalizedImagesResult;
import com.talreren.dlr.RecognizedTextLinesResult;
import com.talreren.dlr.TextLineResultItem;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.engine.EngineObjects;
import standin.engine.EngineRouter;

/** A filter gets the typed results built from a result's mixed items, each with its own items only. */
@RunWith(RobolectricTestRunner.class)
public class CapturedResultFilterTest {

    /**
     * Records each callback's argument in arrival order, so both which callbacks ran and their
     * order can be checked.
     */
    static class RecordingFilter implements CapturedResultFilter {
        final List<Object> got = new ArrayList<>();

        @Override public void onDecodedBarcodesReceived(DecodedBarcodesResult result) { got.add(result); }
        @Override public void onRecognizedTextLinesReceived(RecognizedTextLinesResult result) { got.add(result); }
        @Override public void onDetectedQuadsReceived(DetectedQuadsResult result) { got.add(result); }
        @Override public void onNormalizedImagesReceived(NormalizedImagesResult result) { got.add(result); }
        @Override public void onParsedResultsReceived(ParsedResult result) { got.add(result); }
        @Override public void onOriginalImageResultReceived(OriginalImageResultItem item) { got.add(item); }
    }

    @Test
    public void eachTypedResultKeepsOnlyItsTypesItems() {
        // Each item is built with its type number and one field set; the differing confidences let
        // quad1 and quad2 be told apart after grouping.
        DetectedQuadResultItem quad1 = EngineObjects.item(DetectedQuadResultItem.class, 8, "confidenceAsDocumentBoundary", 71);
        TextLineResultItem text = EngineObjects.item(TextLineResultItem.class, 4, "text", "LINE 1");
        DetectedQuadResultItem quad2 = EngineObjects.item(DetectedQuadResultItem.class, 8, "confidenceAsDocumentBoundary", 93);
        OriginalImageResultItem original = EngineObjects.item(OriginalImageResultItem.class,
                EngineRouter.ITEM_TYPE_ORIGINAL_IMAGE, "imageData", new ImageData());
        // The two quad items are separated by the text and image items, which shows that grouping
        // collects them anyway.
        CapturedResult result = EngineRouter.capturedResult("hash", null,
                new CapturedResultItem[] {quad1, text, original, quad2});

        RecordingFilter filter = new RecordingFilter();
        EngineRouter.deliverToFilter(filter, result);

        // Only three calls: no barcode, normalized image or parsed result callback fires, because
        // there are no such items.
        assertEquals(3, filter.got.size());
        DetectedQuadsResult quads = (DetectedQuadsResult) filter.got.get(0);
        // quad1 stays before quad2, the order they had in the mixed array.
        assertArrayEquals(new DetectedQuadResultItem[] {quad1, quad2}, quads.getItems());
        assertEquals(93, quads.getItems()[1].getConfidenceAsDocumentBoundary());
        assertEquals("hash", quads.getOriginalImageHashId());
        RecognizedTextLinesResult lines = (RecognizedTextLinesResult) filter.got.get(1);
        assertArrayEquals(new TextLineResultItem[] {text}, lines.getItems());
        assertEquals("LINE 1", lines.getItems()[0].getText());
        // The original image item is passed on as the same object, not rebuilt.
        assertSame(original, filter.got.get(2));
    }
}
