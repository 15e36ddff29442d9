/*
 * Checks that the cross filter keeps its settings per result type. Values set for one type read
 * back for that type, and a type given only some settings keeps the defaults for the rest.
 * DETECTED_QUAD gets cross verification, deduplication, latest overlapping, a frame count and a
 * forget time; TEXT_LINE gets only deduplication and a forget time.
 */
package com.talreren.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The filter's settings are kept per tracked result type. */
@RunWith(RobolectricTestRunner.class)
public class MultiFrameResultCrossFilterTest {

    /**
     * These serve only as keys for two different result types.
     */
    private static final int TEXT_LINE = 4;
    private static final int DETECTED_QUAD = 8;

    @Test
    public void settingsAreSetAndReadBackPerResultType() {
        MultiFrameResultCrossFilter filter = new MultiFrameResultCrossFilter();
        filter.enableResultCrossVerification(DETECTED_QUAD, true);
        filter.enableResultDeduplication(DETECTED_QUAD, true);
        filter.enableLatestOverlapping(DETECTED_QUAD, true);
        filter.setMaxOverlappingFrames(DETECTED_QUAD, 5);
        filter.setDuplicateForgetTime(DETECTED_QUAD, 3000);
        filter.enableResultDeduplication(TEXT_LINE, true);
        filter.setDuplicateForgetTime(TEXT_LINE, 700);

        assertTrue(filter.isResultCrossVerificationEnabled(DETECTED_QUAD));
        assertTrue(filter.isResultDeduplicationEnabled(DETECTED_QUAD));
        assertTrue(filter.isLatestOverlappingEnabled(DETECTED_QUAD));
        assertEquals(5, filter.getMaxOverlappingFrames(DETECTED_QUAD));
        assertEquals(3000, filter.getDuplicateForgetTime(DETECTED_QUAD));

        // Nothing set on DETECTED_QUAD carries over to TEXT_LINE. Its unset switches read false
        // and its frame count reads 0.
        assertFalse(filter.isResultCrossVerificationEnabled(TEXT_LINE));
        assertTrue(filter.isResultDeduplicationEnabled(TEXT_LINE));
        assertFalse(filter.isLatestOverlappingEnabled(TEXT_LINE));
        assertEquals(0, filter.getMaxOverlappingFrames(TEXT_LINE));
        assertEquals(700, filter.getDuplicateForgetTime(TEXT_LINE));
    }
}
