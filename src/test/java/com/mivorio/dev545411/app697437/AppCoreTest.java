/*
 * Robolectric tests of the app-wide pieces: the Application from the manifest, Up navigation
 * between grid and viewer, the image cache's tag check, the storage permission helper and the
 * store link fallback. Each test drives real activities or tasks and checks the effects through
 * Robolectric shadows, such as the next started intent or the last permission request.
 */
package com.mivorio.dev545411.app697437;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActionBar;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppCoreTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Tests the Up bit of the action bar's display options, which onCreate sets from
     * isParentReachable.
     */
    private static boolean showsUp(MivorioActivity activity) {
        return (activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Test
    public void applicationFromTheManifestReachesResourcesAndContext() {
        assertTrue(app instanceof MivorioApplication);
        assertSame(app, MivorioApplication.getAppContext());
        // The string lookup shows that resources resolve through the static accessor without any
        // activity.
        assertEquals("Photo Gallery", MivorioApplication.getAppResources().getString(R.string.app_name));
    }

    @Test
    public void upFromTheViewerStartsTheGridWhichHasNoUp() {
        Gallery112248 grid = Robolectric.buildActivity(Gallery112248.class).setup().get();
        assertFalse(showsUp(grid));

        Gallery112248_Content viewer = Robolectric.buildActivity(Gallery112248_Content.class).setup().get();
        assertTrue(showsUp(viewer));
        // Clicking home runs onOptionsItemSelected, and the assertions expect the viewer's parent
        // list to resolve to the grid class first.
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(app).getNextStartedActivity();
        assertEquals(Gallery112248.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void imageCacheServesRepeatsAndALateLoadSkipsAMovedView() {
        String path = "Gallery112248/gallery_697437_545411_112248/purple.jpg";
        ImageView movedOn = new ImageView(app);
        movedOn.setTag(path);
        ImageView waiting = new ImageView(app);
        waiting.setTag(path);
        // run is called directly, so the decode happens on the test thread and only the posted
        // display steps wait for the main looper.
        new ImageLoadTask(movedOn, path).run();
        new ImageLoadTask(waiting, path).run();
        // Changing the tag before idling stands for a view reused for another photo: its posted
        // step finds a different tag and leaves the view empty.
        movedOn.setTag("another photo");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(movedOn.getDrawable());
        assertNotNull(waiting.getDrawable());

        AdManager cache = AdManager.getInstance(app);
        // The null task is never run because the path is already cached, so load returns at once,
        // and both calls must give the same object.
        BitmapDrawable cached = cache.load(path, null);
        assertSame(waiting.getDrawable(), cached);
        assertSame(cached, cache.load(path, null));
    }

    @Test
    public void permissionHelperFollowsTheGrant() {
        Gallery112248 grid = Robolectric.buildActivity(Gallery112248.class).setup().get();
        assertFalse(PermissionHelper.hasPermission());
        assertTrue(PermissionHelper.isPermissionRequired());
        PermissionHelper.requestPermission(grid);
        // Code 2 is PermissionHelper.REQUEST_CODE; the grant is then made on the shadow directly,
        // so no dialog answer is needed.
        assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(PermissionHelper.hasPermission());
        assertFalse(PermissionHelper.isPermissionRequired());
    }

    @Test
    public void storeLinkOpensTheMarketOrFallsBackToTheWeb() {
        String web = "http://play.google.com/store/apps/details?id=com.mivorio.dev545411.app697437";
        new Market150450().runIntent(app);
        assertEquals(Uri.parse("market://details?id=com.mivorio.dev545411.app697437"),
                shadowOf(app).getNextStartedActivity().getData());

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // A resolver is registered for the web intent only, and checkActivities then makes starts
        // with no resolver throw ActivityNotFoundException, so the market URI fails and the web
        // URL is expected instead.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(app).checkActivities(true);
        new Market150450().runIntent(app);
        assertEquals(Uri.parse(web), shadowOf(app).getNextStartedActivity().getData());
    }
}
