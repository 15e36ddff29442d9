package com.talreren.dlr.intermediate_results;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.engine.EngineObjects;

/** A text-lines unit the engine hands out, edited and read back through its elements. */
@RunWith(RobolectricTestRunner.class)
public class RecognizedTextLinesUnitTest {

    private static RecognizedTextLineElement line(String text) {
        RecognizedTextLineElement line = new RecognizedTextLineElement();
        line.setText(text);
        return line;
    }

    @Test
    public void linesAreEditedThroughTheirElements() {
        RecognizedTextLinesUnit unit = EngineObjects.unit(RecognizedTextLinesUnit.class);
        RecognizedTextLineElement first = line("first");
        unit.addRecognizedTextLine(first, null);
        unit.addRecognizedTextLine(line("second"), null);

        // The unit keeps its own line: changing the element added does not change it, changing
        // the element the unit hands out does.
        first.setText("changed after adding");
        unit.getRecognizedTextLine(1).setText("edited in the unit");
        // The element comes before the index here, the reverse of the native call.
        assertEquals(0, unit.setRecognizedTextLine(line("replaced"), 0, null));

        RecognizedTextLineElement[] lines = unit.getRecognizedTextLines();
        assertEquals(2, unit.getCount());
        assertEquals("replaced", lines[0].getText());
        assertEquals("edited in the unit", lines[1].getText());
        assertEquals(0, unit.removeRecognizedTextLine(0));
        assertEquals("edited in the unit", unit.getRecognizedTextLine(0).getText());
    }
}
