/*
 * Tests that drawing layers on a MauiCameraView draw quad, rect, text, line and arc items, given
 * in frame coordinates, at their view positions; that items choose a style; and that taps reach a
 * click listener peer. Before each test the camera is opened only until the view's transform is
 * ready, then closed, and its matrix is kept. Every expected position is therefore computed
 * through mapped() with the same frame-to-view matrix the view draws with. Drawing is captured by
 * handing a RecordingCanvas to the view's drawing canvas, and assertions pick the recorded shapes
 * by kind and draw order.
 */
package com.talreren.dce;

import static com.talreren.dce.CameraTestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import drarevia.MauiCameraView;
import java.util.ArrayList;
import java.util.List;
import mono.android.Runtime;
import mono.android.TypeManager;
import mono.com.talreren.dce.DrawingItemClickListenerImplementor;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Layers of items in frame coordinates over a camera view that an enhancer drives. */
@RunWith(RobolectricTestRunner.class)
public class CameraDrawingLayersTest {
    private final CameraTestHost host = new CameraTestHost();
    /**
     * Assigned in openCamera, which JUnit runs before each test.
     */
    private CameraView view;
    private Matrix frameToView;
    /**
     * The layer with id DDN_LAYER_ID. It holds one item of each of the five kinds, and tests refer
     * to them by index 0 to 4 in the order they were added.
     */
    private DrawingLayer layer;

    /** Items are placed in the part of the (upright, 540 x 960) frame that the view shows. */
    @Before
    public void openCamera() throws Exception {
        view = new MauiCameraView(host.activity);
        CameraEnhancer enhancer = host.attach(view);
        enhancer.open();
        // The test waits until the transform exists and reports ready. Closing afterwards keeps
        // the matrix, which is read on the next line.
        await(() -> view.mTransform != null && view.mTransform.ready);
        enhancer.close();
        frameToView = view.mTransform.matrix;
        layer = view.getDrawingLayer(DrawingLayer.DDN_LAYER_ID);
        // In frame coordinates: the quad spans 100..300 x 250..350, the rect 350..450 x 400..500,
        // and the text box 20..200 x 550..630. The line runs across y 700, and the arc is centred
        // at (400, 300) with 7.
        layer.addDrawingItems(list(
                new QuadDrawingItem(new Point[]{new Point(100, 250), new Point(300, 250), new Point(300, 350), new Point(100, 350)}),
                new RectDrawingItem(new Rect(350, 400, 450, 500)),
                new TextDrawingItem("label", new Rect(20, 550, 200, 630)),
                new LineDrawingItem(new Point(0, 700), new Point(500, 700)),
                new ArcDrawingItem(new Point(400, 300), 7)));
    }

    @Test
    public void itemsOfEachKindAreDrawnWhereTheFrameShowsAndHiddenLayersNot() {
        // A layer created on the view gets an id at or above USER_DEFINED_LAYER_BASE_ID.
        DrawingLayer hidden = view.createDrawingLayer();
        assertTrue(hidden.getId() >= DrawingLayer.USER_DEFINED_LAYER_BASE_ID);
        hidden.addDrawingItems(list(new RectDrawingItem(new Rect(0, 0, 50, 50))));
        // If this hidden layer's 50 x 50 rect were drawn, it would add to the count of 2 rects
        // asserted below.
        hidden.setVisible(false);

        RecordingCanvas canvas = draw();
        // The quad is recorded as a path whose bounds equal its four mapped corners.
        assertEquals(mapped(100, 250, 300, 350), canvas.of("path").get(0).bounds);
        List<RecordingCanvas.Shape> rects = canvas.of("rect");
        assertEquals(2, rects.size());
        assertEquals(mapped(350, 400, 450, 500), rects.get(0).bounds);
        RectF textCorner = mapped(20, 550, 20, 550);
        RectF text = canvas.of("text").get(0).bounds;
        // The text starts 10 view units right of the box's mapped top-left corner, within half a
        // unit.
        assertEquals(textCorner.left + 10, text.left, 0.5f);
        // The first baseline lies in the box, which is inset by 10 on each side (80 - 20 high).
        assertTrue(text.top > textCorner.top + 10 && text.top < textCorner.top + 70);
        // A horizontal line maps to a rect of zero height spanning its two mapped ends.
        assertEquals(mapped(0, 700, 500, 700), canvas.of("line").get(0).bounds);
        // The arc is recorded as a circle. Its centre x matches the mapped centre, and its width
        // of 14, twice the 7 given, is asserted without going through the matrix.
        assertEquals(mapped(400, 300, 400, 300).centerX(), canvas.of("circle").get(0).bounds.centerX(), 0.01f);
        assertEquals(14, canvas.of("circle").get(0).bounds.width(), 0.01f);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void itemsTakeTheirOwnStyleOrTheLayerDefaultForTheirStateAndType() {
        ArrayList<DrawingItem> items = layer.getDrawingItems();
        // Item 1, the rect, gets style 3. Item 4, the arc, gets 42, an id for which
        // getDrawingStyle returns null.
        items.get(1).setDrawingStyleId(3);
        items.get(4).setDrawingStyleId(42);
        // Style 6 becomes the layer default for the default state and for the quadrilateral and
        // line types, which are OR-ed together as a bit mask.
        layer.setDefaultStyle(6, RealEnumDrawingItemState.DIS_DEFAULT.value,
                RealEnumDrawingItemMediaType.DIMT_QUADRILATERAL.value | RealEnumDrawingItemMediaType.DIMT_LINE.value);

        RecordingCanvas canvas = draw();
        // The second recorded path and the line take style 6's stroke colour, the rect takes its
        // own style 3, and the second circle takes style 1's.
        assertEquals(DrawingStyleManager.getDrawingStyle(6).getStrokeColor(), canvas.of("path").get(1).color);
        assertEquals(DrawingStyleManager.getDrawingStyle(6).getStrokeColor(), canvas.of("line").get(0).color);
        assertEquals(DrawingStyleManager.getDrawingStyle(3).getStrokeColor(), canvas.of("rect").get(1).color);
        assertEquals(DrawingStyleManager.getDrawingStyle(1).getStrokeColor(), canvas.of("circle").get(1).color);
        assertEquals(null, DrawingStyleManager.getDrawingStyle(42));

        // A base unit is 2 px here: setting the width a style has keeps its drawn width.
        DrawingStyle style = new DrawingStyle(43, 0xFF000000, 2, 0, 0);
        // drawn is the paint width after the constructor was given width 2. Setting 2 again must
        // not change it, so the setter scales the width exactly as the constructor does.
        float drawn = style.getPaintStroke().getStrokeWidth();
        style.setStrokeWidth(2);
        assertEquals(drawn, style.getPaintStroke().getStrokeWidth(), 0f);
    }

    @Test
    public void aTapOnAnItemReachesTheClickListenerPeer() {
        // A hidden layer above the quad does not take the tap.
        DrawingLayer hidden = view.createDrawingLayer();
        // This rect covers the whole 540 x 960 frame, so every tap would land on it if hidden
        // layers took taps.
        hidden.addDrawingItems(list(new RectDrawingItem(new Rect(0, 0, 540, 960))));
        hidden.setVisible(false);
        DrawingItemClickListenerImplementor peer = new DrawingItemClickListenerImplementor();
        // The peer's activation type name is compared as a fixed string.
        assertEquals("Com.Talreren.Dce.IDrawingItemClickListenerImplementor, Talreren.CameraEnhancer.Android",
                TypeManager.activationOf(peer).typeName);
        view.setDrawingItemClickListener(peer);

        RectF quad = mapped(100, 250, 300, 350);
        // The first tap hits the quad's mapped centre. The second, at frame point (500, 250), lies
        // outside every item of the visible layer, so exactly one call is expected.
        tap(quad.centerX(), quad.centerY());
        RectF empty = mapped(500, 250, 500, 250);
        tap(empty.left, empty.top);

        // receivedBy lists what the peer forwarded. The single call names the click handler and
        // carries the quad item itself, checked by identity.
        List<Runtime.Received> got = Runtime.receivedBy(peer);
        assertEquals(1, got.size());
        assertEquals("GetOnClick_Lcom_talreren_dce_DrawingItem_Handler", got.get(0).handler);
        assertSame(layer.getDrawingItems().get(0), got.get(0).args[0]);
    }

    /**
     * Records one draw pass of the view's drawing canvas into a new RecordingCanvas.
     */
    private RecordingCanvas draw() {
        RecordingCanvas canvas = new RecordingCanvas();
        view.mDrawingCanvas.draw(canvas);
        return canvas;
    }

    /**
     * mapRect gives the mapped bounding box, so a point is mapped by passing it as both corners;
     * for example, mapped(20, 550, 20, 550) gives the text box's corner.
     */
    private RectF mapped(float left, float top, float right, float bottom) {
        RectF r = new RectF(left, top, right, bottom);
        frameToView.mapRect(r);
        return r;
    }

    /**
     * Sends an ACTION_DOWN and then an ACTION_UP at the same view point. Each event gets the
     * current uptime and is recycled after dispatch.
     */
    private void tap(float x, float y) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * Copies the items into a new ArrayList in argument order, which fixes the indexes the tests
     * rely on.
     */
    private static ArrayList<DrawingItem> list(DrawingItem... items) {
        ArrayList<DrawingItem> list = new ArrayList<>();
        java.util.Collections.addAll(list, items);
        return list;
    }
}
