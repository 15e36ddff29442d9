/*
 * Edits a detected-quads unit from the engine helper and reads it back. Quads with confidences 10,
 * 20 and 30 are added, the second with a translation matrix. Index 0 is then replaced by 40 and
 * index 1 removed, which leaves 40 and 30.
 */
package com.talreren.ddn.intermediate_results;

import static org.junit.Assert.assertEquals;

import android.graphics.Matrix;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.engine.EngineObjects;

/** A detected-quads unit the engine hands out, edited and read back through its elements. */
@RunWith(RobolectricTestRunner.class)
public class DetectedQuadsUnitTest {

    private static DetectedQuadElement quad(int confidence) {
        // Sets the element's confidence field through the helper; a freshly constructed element
        // reads 0, as the last check shows.
        return EngineObjects.element(DetectedQuadElement.class, "confidenceAsDocumentBoundary", confidence);
    }

    @Test
    public void quadsAreAddedSetRemovedAndReadBack() {
        DetectedQuadsUnit unit = EngineObjects.unit(DetectedQuadsUnit.class);
        Matrix shift = new Matrix();
        shift.setTranslate(3, 4);
        unit.addDetectedQuad(quad(10), null);
        unit.addDetectedQuad(quad(20), shift);
        unit.addDetectedQuad(quad(30), null);

        // Both set and remove report 0 on success here.
        assertEquals(0, unit.setDetectedQuad(0, quad(40), null));
        assertEquals(0, unit.removeDetectedQuad(1));

        assertEquals(2, unit.getCount());
        assertEquals(40, unit.getDetectedQuad(0).getConfidenceAsDocumentBoundary());
        DetectedQuadElement[] quads = unit.getDetectedQuads();
        assertEquals(2, quads.length);
        assertEquals(30, quads[1].getConfidenceAsDocumentBoundary());
        assertEquals(0, new DetectedQuadElement().getConfidenceAsDocumentBoundary());

        unit.removeAllDetectedQuads();
        assertEquals(0, unit.getCount());
    }
}
