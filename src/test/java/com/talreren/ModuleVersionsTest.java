/*
 * Checks the version string each module reports: its own product version, followed by the native
 * engine's version in an "(Algorithm:...)" suffix that all six modules share.
 */
package com.talreren;

import static org.junit.Assert.assertEquals;

import com.talreren.ddn.DocumentNormalizerModule;
import com.talreren.dip.ImageProcessingModule;
import com.talreren.dlr.LabelRecognizerModule;
import com.talreren.dnn.NeuralNetworkModule;
import com.talreren.license.LicenseModule;
import com.talreren.utility.UtilityModule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.engine.Engine;

/** Each module reports its product version and the version of its native part. */
@RunWith(RobolectricTestRunner.class)
public class ModuleVersionsTest {

    @Test
    public void eachModuleReportsItsVersion() {
        // For the document normalizer this gives "2.4.20(Algorithm:" then Engine.VERSION then ")",
        // with no space between the parts.
        String algorithm = "(Algorithm:" + Engine.VERSION + ")";
        assertEquals("2.4.20" + algorithm, DocumentNormalizerModule.getVersion());
        assertEquals("3.4.20" + algorithm, LabelRecognizerModule.getVersion());
        assertEquals("2.4.20" + algorithm, ImageProcessingModule.getVersion());
        assertEquals("1.0.20" + algorithm, NeuralNetworkModule.getVersion());
        assertEquals("3.4.20" + algorithm, LicenseModule.getVersion());
        assertEquals("1.4.20" + algorithm, UtilityModule.getVersion());
    }
}
