/*
 * Robolectric tests of the grid screen: its cells and thumbnail loading, opening the viewer on a
 * tap, sharing and setting a wallpaper from the long-press menu, and the storage permission flow
 * with its rationale. A fresh grid is built before each test. The static helpers take the
 * Application and are package-visible, so other tests can reuse them.
 */
package com.mivorio.dev545411.app697437;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryGridTest {

    /**
     * Cell 0 shows RED and cell 2 shows YELLOW, which the share and copy assertions depend on.
     */
    static final String RED = "Gallery112248/gallery_697437_545411_112248/red.jpg";
    static final String YELLOW = "Gallery112248/gallery_697437_545411_112248/yellow.jpg";
    static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private final Application app = RuntimeEnvironment.getApplication();
    private Gallery112248 activity;

    /** The grid of a build whose photo files array has an empty first entry. */
    public static class EmptyFirstPhotoGallery extends Gallery112248 {
        private Resources resources;

        @Override
        public Resources getResources() {
            // The base resources supply the assets, metrics and configuration, so everything
            // except that one array behaves as usual.
            Resources base = super.getResources();
            // The wrapper is built once and then reused, so every getResources call returns the
            // same object.
            if (resources == null) {
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String[] getStringArray(int id) {
                        String[] array = super.getStringArray(id);
                        // Only the photo files array is changed, and only its first entry, which
                        // leaves cell 0 with an empty path.
                        if (id == R.array.Gallery112248_photo_files) {
                            array[0] = new String();
                        }
                        return array;
                    }
                };
            }
            return resources;
        }
    }

    @Before
    public void startGrid() {
        activity = Robolectric.buildActivity(Gallery112248.class).setup().get();
    }

    private ViewGroup grid() {
        // The cells sit inside the recycler's first child rather than in the recycler itself, so
        // positions here index that child.
        return (ViewGroup) ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(0);
    }

    private View cell(int position) {
        return grid().getChildAt(position);
    }

    /** Long-presses a cell and picks the context menu's item. */
    private void contextMenu(int position, int item) {
        assertTrue(cell(position).performLongClick());
        // Item 0 sets the wallpaper and item 1 shares; idling afterwards runs any work the choice
        // posted.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void awaitDrawable(ImageView view) throws InterruptedException {
        // Polls up to 200 times at 10 ms each, about two seconds, because the decode runs off the
        // main thread and its result is posted.
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(view.getDrawable());
    }

    static Intent chosen(Application app, String action) {
        // Share and attach go through a chooser, so the real intent is the one wrapped in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, target.getAction());
        return target;
    }

    static File wallpaperCopy(String name) {
        // Copies go to a fixed folder under the public Pictures directory, and the code under test
        // picks the file name.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Cars Audio/" + name);
    }

    static void assertCopyOf(Application app, String asset, File copy) throws Exception {
        assertArrayEquals(app.getAssets().open(asset).readAllBytes(), Files.readAllBytes(copy.toPath()));
    }

    /** The copy has a MediaStore row, and the "set as" chooser offers that row. */
    static void assertMediaRowOffered(Application app, File copy) {
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        // Only the last insert is checked, so it must be the one made for this copy.
        ShadowContentResolver.InsertStatement row = inserts.get(inserts.size() - 1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        assertEquals(copy.getAbsolutePath(), row.getContentValues().getAsString(MediaStore.Images.Media.DATA));
        Intent attach = chosen(app, Intent.ACTION_ATTACH_DATA);
        assertEquals("image/*", attach.getType());
        // The prefix check requires the offered URI to point under the inserted table rather than
        // at the table itself.
        assertTrue(attach.getData().toString().startsWith(row.getUri() + "/"));
    }

    @Test
    public void showsOneLoadedThumbnailPerPhoto() throws Exception {
        assertEquals(activity.getString(R.string.Gallery112248_activity_title), activity.getTitle());
        // Six cells are expected for six photos, and waiting on the last cell's thumbnail
        // exercises the whole load path.
        assertEquals(6, grid().getChildCount());
        awaitDrawable((ImageView) cell(5).findViewById(R.id.thumbnail));
    }

    @Test
    public void tapOpensViewerAtThatPhoto() {
        cell(2).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Gallery112248_Content.class.getName(), started.getComponent().getClassName());
        // The viewer gets the tapped position from the index_position extra, and the default of -1
        // makes a missing extra fail.
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void shareSendsThePhotoStream() {
        contextMenu(0, 1);
        Intent send = chosen(app, Intent.ACTION_SEND);
        // The stream is the app's asset provider with the asset path appended.
        assertEquals(Uri.parse("content://com.mivorio.dev545411.app697437.provider.FileAssetProvider/" + RED),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void wallpaperAsksForStorageThenCopiesAndOffersThePhoto() throws Exception {
        contextMenu(2, 0);
        // Without the grant, the menu choice only requests permission, with code 2, and writes
        // nothing.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(wallpaperCopy("wallpaper.jpg").exists());

        // Earlier starts are cleared so that chosen reads the chooser opened for this copy and
        // nothing from before it.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(app).grantPermissions(WRITE);
        // The grant is made first and the callback is then called by hand, as the system would
        // after the dialog.
        activity.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertCopyOf(app, YELLOW, wallpaperCopy("wallpaper.jpg"));
        assertMediaRowOffered(app, wallpaperCopy("wallpaper.jpg"));

        contextMenu(0, 0);
        // A second copy does not overwrite the first: the test expects a new name with a numeric
        // suffix.
        assertCopyOf(app, RED, wallpaperCopy("wallpaper1.jpg"));
        chosen(app, Intent.ACTION_ATTACH_DATA);

        // The chooser's app sets the wallpaper; that change isn't this screen's own, so no toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void anEmptyPhotoEntryIsNeitherSharedNorCopied() {
        activity = Robolectric.buildActivity(EmptyFirstPhotoGallery.class).setup().get();
        // Permission is granted up front so that both menu items reach the point where the path is
        // used.
        shadowOf(app).grantPermissions(WRITE);
        contextMenu(0, 1);
        contextMenu(0, 0);
        // When the path is empty, neither share nor wallpaper starts a chooser.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void onlyTheRationalesPositiveButtonAsks() {
        // Forcing the rationale makes the wallpaper item show an explanation dialog before any
        // request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        contextMenu(1, 0);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.file_save_permission_request),
                shadowOf(rationale).getMessage().toString());
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling must not request anything, and a null last request shows that none was made.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        contextMenu(1, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the positive button leads to the request, again with code 2.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }
}
