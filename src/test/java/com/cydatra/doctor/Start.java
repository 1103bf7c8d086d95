/*
 * Starts StubServer and launches MainActivity under Robolectric with native graphics on a 360×640
 * dp screen. It then prints the texts visible on screen and writes a PNG of the window. Instead of
 * waiting for a condition, the run waits a fixed three seconds for the first server replies, so
 * the output shows whatever had arrived by then.
 */
package com.cydatra.doctor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.cydatra.doctor.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the app from its launcher, MainActivity, with the real CommonApplication and
 * the server stand-in; prints the texts the screen shows and saves its picture under target/screens/.
 * Run with: mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

    @Test
    public void start() throws Exception {
        System.out.println("server stand-in: " + StubServer.start());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = main.getWindow().getDecorView();
        // The first replies arrive from OkHttp threads; give them a moment, then show what is there.
        long end = System.currentTimeMillis() + 3000;
        // waitFor keeps idling the main looper until the clock passes the deadline. Its own 10 s
        // limit is never reached here, and its result is ignored.
        LoginFlow.waitFor(() -> System.currentTimeMillis() > end);
        System.out.println("The screen shows:");
        for (String text : LoginFlow.texts(screen, true)) {
            System.out.println("  " + text);
        }
        File png = new File("target/screens/MainActivity.png");
        png.getParentFile().mkdirs();
        // The bitmap takes its size from the laid-out decor view, so it matches the configured
        // screen in pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Fresco fades a fetched picture in from its first draw: draw, let the fade's time pass, draw again.
        screen.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.draw(new Canvas(bitmap));
        // try-with-resources closes the file even if compress fails; PNG is lossless, so the
        // quality of 100 has no effect.
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }
}
