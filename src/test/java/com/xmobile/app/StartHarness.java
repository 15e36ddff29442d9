/*
 * Runs the app end to end under Robolectric and prints the outcome. launch prepares the device,
 * sets MainActivity up and lets about a second pass. start then prints the view tree and a
 * per-method tally of the calls each managed peer received, then saves a PNG of the window. Native
 * graphics mode makes the view drawing produce real pixels. MainActivityTest reuses launch and the
 * two type names.
 */
package com.xmobile.app;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.talreren.core.basic_structures.ImageData;
import com.talreren.core.basic_structures.OriginalImageResultItem;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import mono.android.Runtime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): launches MainActivity under Robolectric as the device would, puts a picture
 * before the stand-in camera, lets frames flow for a second, prints what the screen shows and what
 * the managed side received, and writes target/start-screenshot.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHarness {

    /**
     * These are the keys passed to Runtime.receivedByManagedType, one for each managed peer type
     * whose calls are looked up.
     */
    static final String RECEIVER = "Talreren.RalriZoRouter.Maui.RalriZoRouter+NativeCapturedResultReceiver, Talreren.RalriZoRouter.Maui";
    static final String COMPLETION = "Talreren.RalriZoRouter.Maui.RalriZoRouter+NativeCompletionListener, Talreren.RalriZoRouter.Maui";

    static ActivityController<MainActivity> launch() {
        // Runs before buildActivity, so whatever it sets up is in place when the activity is
        // created.
        StartHost.prepareDevice();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Frames come from the camera's own thread; the main looper's clock moves on with real time.
        for (int i = 0; i < 100; i++) {
            // 100 rounds of 10 ms advance the looper clock and real time together by about one
            // second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the launch as a test failure.
                throw new AssertionError(e);
            }
        }
        return controller;
    }

    @Test
    public void start() throws IOException {
        ActivityController<MainActivity> controller = launch();
        View decor = controller.get().getWindow().getDecorView();
        System.out.println("== The screen");
        print(decor, "");
        System.out.println("== The managed side received");
        report("captured-result receiver", Runtime.receivedByManagedType(RECEIVER));
        report("completion listener", Runtime.receivedByManagedType(COMPLETION));
        // The path is relative to the working directory, and the target folder must already exist,
        // since FileOutputStream creates no folders.
        File png = new File("target/start-screenshot.png");
        // Uses the decor view's current size, so layout must have run; a zero width or height
        // makes createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Screenshot: " + png.getAbsolutePath());
        controller.pause().stop().destroy();
    }

    /**
     * Prints one line per view, depth first, indenting two spaces per level. Each line gives the
     * class, the size, any state other than visible and a TextView's text when it has some.
     */
    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getName())
                .append(" ").append(view.getWidth()).append("x").append(view.getHeight());
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " gone" : " invisible");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static void report(String peer, List<Runtime.Received> calls) {
        // TreeMap keeps the tallied method names in alphabetical order.
        Map<String, Integer> counts = new TreeMap<>();
        for (Runtime.Received r : calls) {
            counts.merge(r.method, 1, Integer::sum);
        }
        System.out.println(peer + ": " + (counts.isEmpty() ? "nothing" : counts));
        // Prints only the first call whose sole argument is an original image result, then stops.
        for (Runtime.Received r : calls) {
            if (r.args.length == 1 && r.args[0] instanceof OriginalImageResultItem) {
                ImageData image = ((OriginalImageResultItem) r.args[0]).getImageData();
                System.out.println("  first original image: " + image.width + "x" + image.height + " format " + image.format);
                return;
            }
        }
    }
}
