/*
 * Round-trips label recognizer settings through JSON. As the checks read them back, the
 * constructor's six arguments are model name, line pattern, thread count, transformation modes,
 * enhancement modes and scale-down threshold. A null array stays null, and toString matches after
 * the trip. Parsing keeps defaults for absent keys and refuses non-JSON text, or a value of the
 * wrong type, with IllegalArgumentException.
 */
package com.talreren.dlr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Label recognizer settings to JSON and back. */
@RunWith(RobolectricTestRunner.class)
public class SimplifiedLabelRecognizerSettingsTest {

    @Test
    public void settingsRoundTripThroughJson() throws Exception {
        SimplifiedLabelRecognizerSettings settings = new SimplifiedLabelRecognizerSettings(
                "Letter", "^[A-Z]{3}$", 4, new int[] {1, 2}, null, 512);

        String json = settings.toJson();
        // The thread count is written as a number under the key maxThreadsInOneTask.
        assertEquals(4, new JSONObject(json).getInt("maxThreadsInOneTask"));
        SimplifiedLabelRecognizerSettings back = SimplifiedLabelRecognizerSettings.fromJson(json);

        assertEquals("Letter", back.characterModelName);
        assertEquals("^[A-Z]{3}$", back.lineStringRegExPattern);
        assertEquals(4, back.maxThreadsInOneTask);
        assertArrayEquals(new int[] {1, 2}, back.grayscaleTransformationModes);
        assertNull(back.grayscaleEnhancementModes);
        assertEquals(512, back.scaleDownThreshold);
        assertEquals(settings.toString(), back.toString());
    }

    @Test
    public void missingKeysKeepDefaultsAndWrongTypesAreRefused() {
        SimplifiedLabelRecognizerSettings partial = SimplifiedLabelRecognizerSettings.fromJson("{\"scaleDownThreshold\":9}");
        assertEquals(9, partial.scaleDownThreshold);
        // The model name is absent from the input, so it keeps its null default.
        assertNull(partial.characterModelName);

        assertThrows(IllegalArgumentException.class,
                () -> SimplifiedLabelRecognizerSettings.fromJson("{\"maxThreadsInOneTask\":\"many\"}"));
        assertThrows(IllegalArgumentException.class, () -> SimplifiedLabelRecognizerSettings.fromJson("not json"));
    }
}
