/*
 * Drives MauiImageEditorView the way managed code would. Before each test, a 200x100 blue bitmap
 * is set as the original image, the view is measured and laid out at 400x400, and a quad item is
 * added to the DDN drawing layer. Touches and two-finger pinches are built as MotionEvents and
 * dispatched to the view. Results are read back from the quad's points and state, from the image
 * matrix, and from what draw() records on a RecordingCanvas. Edits made by dragging are reported
 * to a listener peer, whose calls are read from Runtime.
 */
package drarevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import com.talreren.core.basic_structures.ImageData;
import com.talreren.dce.DrawingItem;
import com.talreren.dce.DrawingLayer;
import com.talreren.dce.LineDrawingItem;
import com.talreren.dce.QuadDrawingItem;
import com.talreren.dce.RealEnumDrawingItemState;
import com.talreren.dce.RecordingCanvas;
import java.util.ArrayList;
import java.util.List;
import mono.android.Runtime;
import mono.android.TypeManager;
import mono.com.talreren.dce.AffView_DrawingItemEditListenerImplementor;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The image editor as the managed side uses it, through its view peer. */
@RunWith(RobolectricTestRunner.class)
public class MauiImageEditorViewTest {
    private MauiImageEditorView editor;
    private ImageView imageView;
    /**
     * Read back from the layer after adding rather than kept from construction, so the tests check
     * the item the layer holds.
     */
    private QuadDrawingItem quad;

    @Before
    public void showImageWithQuad() {
        editor = new MauiImageEditorView(RuntimeEnvironment.getApplication());
        imageView = (ImageView) editor.getChildAt(0);
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        editor.setOriginalImage(ImageData.fromBitmap(bitmap));
        // Fitting 200x100 into 400x400 gives scale min(400/200, 400/100) = 2, and the 400x200
        // result is centred vertically with its top at (400 - 200) / 2 = 100.
        int size = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        editor.measure(size, size);
        editor.layout(0, 0, 400, 400);
        // Fitted: scale 2, the image shown at (0,100)-(400,300); the quad at (40,140)-(160,220).
        ArrayList<DrawingItem> items = new ArrayList<>();
        items.add(new QuadDrawingItem(new Point[]{new Point(20, 20), new Point(80, 20), new Point(80, 60), new Point(20, 60)}));
        DrawingLayer layer = editor.getDrawingLayer(DrawingLayer.DDN_LAYER_ID);
        layer.addDrawingItems(items);
        // Index 0 because the layer held no items before this add.
        quad = (QuadDrawingItem) layer.getDrawingItems().get(0);
    }

    @Test
    public void showsTheImageFittedAndActivatesItsPeer() {
        // The editor's peer is activated with a Context argument, so its activation signature
        // names the managed Context type.
        assertEquals("Android.Content.Context, Mono.Android", TypeManager.activationOf(editor).signature);
        // Reading the bottom-right pixel (199,99) checks that the whole bitmap reached the
        // ImageView.
        assertEquals(Color.BLUE, ((BitmapDrawable) imageView.getDrawable()).getBitmap().getPixel(199, 99));
        RectF shown = new RectF(0, 0, 200, 100);
        // Mapping the image's own bounds through the ImageView matrix gives where the image
        // appears in the view.
        imageView.getImageMatrix().mapRect(shown);
        assertEquals(new RectF(0, 100, 400, 300), shown);
        assertEquals(new RectF(40, 140, 160, 220), drawnQuad());
    }

    @Test
    public void draggingAQuadCornerMovesItAndReportsTheEdit() {
        AffView_DrawingItemEditListenerImplementor peer = new AffView_DrawingItemEditListenerImplementor();
        assertEquals("Com.Talreren.Dce.AffView+IDrawingItemEditListenerImplementor, Talreren.CameraEnhancer.Android",
                TypeManager.activationOf(peer).typeName);
        editor.setDrawingItemEditListener(peer);
        // A tap at (100,180) lies inside the quad's drawn area (40,140)-(160,220), so it selects
        // the quad.
        touch(MotionEvent.ACTION_DOWN, 100, 180);
        touch(MotionEvent.ACTION_UP, 100, 180);
        assertSame(quad, editor.getSelectedDrawingItem());
        assertEquals(RealEnumDrawingItemState.DIS_SELECTED.value, quad.getState());

        // (162,218) is within a few pixels of the drawn third corner at (160,220), so this press
        // grabs that corner, which is points[2].
        touch(MotionEvent.ACTION_DOWN, 162, 218);
        touch(MotionEvent.ACTION_MOVE, 200, 260);
        touch(MotionEvent.ACTION_UP, 200, 260);
        // The release point (200,260) maps back through the fitted matrix to ((200 - 0) / 2, (260
        // - 100) / 2) = (100,80) in image coordinates.
        assertEquals(new Point(100, 80), quad.getPoints()[2]);
        // Dragged past the image's bottom edge, the corner stops at the edge.
        touch(MotionEvent.ACTION_DOWN, 200, 260);
        // Unclamped, (200,390) would be image y (390 - 100) / 2 = 145, beyond the image height of
        // 100, so y becomes 100.
        touch(MotionEvent.ACTION_MOVE, 200, 390);
        touch(MotionEvent.ACTION_UP, 200, 390);
        assertEquals(new Point(100, 100), quad.getPoints()[2]);

        List<Runtime.Received> got = Runtime.receivedBy(peer);
        // Each completed drag reports one edit, and there were two drags.
        assertEquals(2, got.size());
        assertEquals("GetOnEdited_Lcom_talreren_dce_DrawingItem_Handler", got.get(0).handler);
        assertSame(quad, got.get(0).args[0]);

        // (380,380) lies outside both the quad and the shown image (which ends at y 300), so the
        // press clears the selection and the quad returns to its default state.
        touch(MotionEvent.ACTION_DOWN, 380, 380);
        assertNull(editor.getSelectedDrawingItem());
        assertEquals(RealEnumDrawingItemState.DIS_DEFAULT.value, quad.getState());
    }

    @Test
    public void pinchZoomKeepsItemsOnTheImage() {
        ArrayList<DrawingItem> lines = new ArrayList<>();
        lines.add(new LineDrawingItem(new Point(60, 40), new Point(140, 60)));
        DrawingLayer layer = editor.getDrawingLayer(DrawingLayer.DDN_LAYER_ID);
        layer.addDrawingItems(lines);
        // Index 1 because the quad added in setup sits at index 0.
        LineDrawingItem line = (LineDrawingItem) layer.getDrawingItems().get(1);
        // The fingers start 100 apart, then spread symmetrically about x = 300 to 200 and then 300
        // apart, tripling their distance.
        pinch(MotionEvent.ACTION_DOWN, 250, 350);
        // Shifting the pointer index into the action marks pointer 1 as the finger going down.
        pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 250, 350);
        pinch(MotionEvent.ACTION_MOVE, 200, 400);
        pinch(MotionEvent.ACTION_MOVE, 150, 450);
        pinch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 450);

        Matrix shown = imageView.getImageMatrix();
        float[] values = new float[9];
        shown.getValues(values);
        // Only a lower bound is checked: the fitted scale of 2 must have grown past 2.5.
        assertTrue("zoomed in", values[Matrix.MSCALE_X] > 2.5f);
        // The editor reports the same matrix the ImageView shows, so managed code sees the zoom
        // too.
        assertEquals(shown, editor.getImageMatrix());
        RectF expected = new RectF(20, 20, 80, 60);
        shown.mapRect(expected);
        // The quad is still drawn where its image rectangle (20,20)-(80,60) lands under the new
        // matrix, so items follow the image.
        assertEquals(expected, drawnQuad());
        // A line in image coordinates keeps its points and is drawn at its place on the image.
        assertEquals(new Point(60, 40), line.getStartPoint());
        assertEquals(new Point(140, 60), line.getEndPoint());
        float[] ends = {60, 40, 140, 60};
        shown.mapPoints(ends);
        RecordingCanvas canvas = new RecordingCanvas();
        editor.draw(canvas);
        // Comparing the line's bounds with the mapped endpoints in this order holds because the
        // start (60,40) lies left of and above the end (140,60), and a positive scale keeps that
        // order.
        assertEquals(new RectF(ends[0], ends[1], ends[2], ends[3]), canvas.of("line").get(0).bounds);
    }

    /**
     * Draws the editor once and returns the bounds of the first recorded path, which is the quad.
     */
    private RectF drawnQuad() {
        RecordingCanvas canvas = new RecordingCanvas();
        editor.draw(canvas);
        return canvas.of("path").get(0).bounds;
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event whose down time and event time are equal, with meta state 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        editor.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Two fingers on a horizontal line through y = 200, at x1 and x2. */
    private void pinch(int action, float x1, float x2) {
        // ACTION_DOWN carries only the first finger. Every later event, including the second
        // finger's pointer-down, carries both.
        int count = action == MotionEvent.ACTION_DOWN ? 1 : 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x1 : x2;
            coords[i].y = 200;
        }
        long now = SystemClock.uptimeMillis();
        // Only the action, the pointer count, the properties and the coordinates vary. The other
        // arguments are fixed: meta state 0, button state 0, precision 1 on both axes, device 0,
        // edge flags 0, source 0 and flags 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        editor.dispatchTouchEvent(event);
        event.recycle();
    }
}
