/*
 * It asserts nothing, so it fails only if the launch throws or the PNG cannot be written, and its
 * printed lines are meant for a person to read.
 */
package com.mivorio.dev545411.app697437;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as Android does, in its host Robolectric: the Application from the manifest, then
 * the MAIN/LAUNCHER activity that the PackageManager names. Prints the title and the photos shown
 * and saves the window to target/launcher.png. Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no launcher activity is declared, and the
        // next line would then throw.
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the launch intent gives the activity the same action and categories that a real
        // launch would give it.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        View window = activity.getWindow().getDecorView();
        // Decoding runs on the cache's background thread and results arrive as main-looper posts,
        // so the loop sleeps and idles up to 100 times at 20 ms each, about two seconds, until
        // every thumbnail has a drawable.
        for (int tries = 0; tries < 100 && countPhotos(window) < countThumbnails(window); tries++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Application: " + application.getClass().getName());
        System.out.println("Screen: " + activity.getClass().getSimpleName() + ", title: " + activity.getTitle());
        System.out.println("Photos shown: " + countPhotos(window) + " of " + countThumbnails(window));

        // The bitmap takes the laid-out decor view's size, and native graphics mode makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/launcher.png");
    }

    private static int countThumbnails(View view) {
        return count(view, false);
    }

    private static int countPhotos(View view) {
        return count(view, true);
    }

    private static int count(View view, boolean loaded) {
        if (view.getId() == R.id.thumbnail) {
            // When counting all thumbnails, each one counts as 1; when counting loaded ones, it
            // counts only if it has a drawable. A thumbnail's children are not searched.
            return !loaded || ((ImageView) view).getDrawable() != null ? 1 : 0;
        }
        int n = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += count(((ViewGroup) view).getChildAt(i), loaded);
            }
        }
        return n;
    }
}
