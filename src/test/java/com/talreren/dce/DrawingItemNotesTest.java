/*
 * Checks the note rules of an item held by a layer. Notes are kept by name, and adding under a
 * name already in use keeps the old content unless replacing is asked for. An update either
 * appends to or replaces the content, and updating a name never added does not create it. Deleting
 * removes one note and clearing removes them all.
 */
package com.talreren.dce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.graphics.Rect;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Notes on the items a layer holds. */
@RunWith(RobolectricTestRunner.class)
public class DrawingItemNotesTest {

    @Test
    public void notesAreAddedUpdatedDeletedAndListed() {
        DrawingLayer layer = new DrawingLayer(DrawingLayer.USER_DEFINED_LAYER_BASE_ID);
        ArrayList<DrawingItem> items = new ArrayList<>();
        items.add(new RectDrawingItem(new Rect(0, 0, 10, 10)));
        layer.addDrawingItems(items);
        // The item is taken back from the layer, so the notes land on the item the layer holds.
        DrawingItem item = layer.getDrawingItems().get(0);

        item.addNote(new Note("code", "A1"), false);
        item.addNote(new Note("code", "B2"), false);
        assertEquals("A1", item.getNote("code").getContent());
        // With true the "code" note is replaced, going from A1 to B2. The next update with true
        // appends, giving "B2-checked", and the one with false overwrites it to "C3".
        item.addNote(new Note("code", "B2"), true);
        item.updateNote("code", "-checked", true);
        assertEquals("B2-checked", item.getNote("code").getContent());
        item.updateNote("code", "C3", false);
        item.updateNote("missing", "x", false);
        assertFalse(item.hasNote("missing"));
        item.addNote(new Note("owner", "me"), false);

        Set<String> all = new HashSet<>();
        for (Note note : item.getAllNotes()) {
            all.add(note.getName() + "=" + note.getContent());
        }
        assertEquals(Set.of("code=C3", "owner=me"), all);
        item.deleteNote("code");
        assertFalse(item.hasNote("code"));
        assertTrue(item.hasNote("owner"));
        item.clearNotes();
        assertEquals(0, item.getAllNotes().length);
    }
}
