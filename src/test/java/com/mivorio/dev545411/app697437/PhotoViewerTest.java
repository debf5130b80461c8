/*
 * Drives the photo viewer activity under Robolectric. It opens at index 2 through the
 * index_position extra, and the tests check paging, the captions toggle, sharing and setting a
 * wallpaper. A page's view is read through the activity's pager adapter, which returns the
 * fragment it already made for that position or makes and adds one. A swipe is sent to the pager
 * as raw touch events, and then the main looper runs so the page change and layout finish. Asset
 * names, finding the share intent and the wallpaper checks come from GalleryGridTest.
 */
package com.mivorio.dev545411.app697437;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so the captions test can recreate the activity and read the new instance.
     */
    private ActivityController<Gallery112248_Content> controller;
    private Gallery112248_Content activity;

    @Before
    public void openAtThirdPhoto() {
        // Position 2 is the third photo, the yellow one, as the title checks below show.
        Intent intent = new Intent(app, Gallery112248_Content.class).putExtra("index_position", 2);
        controller = Robolectric.buildActivity(Gallery112248_Content.class, intent).setup();
        activity = controller.get();
    }

    private View page(int position) {
        return ((PhotoViewerFragment) activity.pagerAdapter.instantiateItem(activity.pager, position)).getView();
    }

    private String text(int position, int id) {
        return ((TextView) page(position).findViewById(id)).getText().toString();
    }

    private int captionVisibility(int position) {
        return page(position).findViewById(R.id.photo_caption).getVisibility();
    }

    /**
     * Moving toward lower x, as from 250 to 50, advances one page, and the reverse goes back one.
     * The 200 px of travel passes the touch slop, and idling the looper lets the layout that
     * follows run.
     */
    private void swipe(float fromX, float toX) {
        long time = SystemClock.uptimeMillis();
        activity.pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        activity.pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        activity.pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, toX, 100, 0));
        activity.pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, toX, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensAtIndexAndSwipesToTheNextPhoto() throws Exception {
        assertEquals(2, activity.pager.getCurrentItem());
        assertEquals("Yellow", text(2, R.id.photo_title));
        assertEquals("A plain yellow photo.", text(2, R.id.photo_caption));
        // After opening, the current page sits at left 0 rather than being offset by its position.
        assertEquals(0, page(2).getLeft());
        GalleryGridTest.awaitDrawable(page(2).findViewById(R.id.photo));

        swipe(250, 50);
        assertEquals(3, activity.pager.getCurrentItem());
        assertEquals("Green", text(3, R.id.photo_title));
        // After the swipe the new current page is also laid out at 0, with no drag offset left
        // over.
        assertEquals(0, page(3).getLeft());
        swipe(50, 250);
        assertEquals(2, activity.pager.getCurrentItem());
    }

    @Test
    public void captionsToggleOnEveryPageAndSurviveRecreation() {
        shadowOf(activity).clickMenuItem(R.id.captions);
        // One second of looper time lets the work posted by the toggle finish before the
        // visibilities are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Pages 1 to 3 are the ones kept alive around page 2, and every one of them must hide its
        // caption.
        for (int position = 1; position <= 3; position++) {
            assertEquals(View.GONE, captionVisibility(position));
        }
        shadowOf(activity).clickMenuItem(R.id.captions);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, captionVisibility(2));
        assertEquals(View.VISIBLE, captionVisibility(3));

        // A third toggle hides the captions again. The swipe then moves to page 3, so the recreate
        // below checks that both the hidden captions and the current page are restored.
        shadowOf(activity).clickMenuItem(R.id.captions);
        swipe(250, 50);
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.pager.getCurrentItem());
        assertEquals(0, page(3).getLeft());
        assertEquals(View.GONE, captionVisibility(3));
        assertEquals(View.GONE, captionVisibility(2));
    }

    @Test
    public void shareSendsTheCurrentPhoto() {
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent send = GalleryGridTest.chosen(app, Intent.ACTION_SEND);
        // The stream extra must be the provider link of the current page's asset, which is yellow
        // at position 2.
        assertEquals(Uri.parse("content://com.mivorio.dev545411.app697437.provider.FileAssetProvider/"
                + GalleryGridTest.YELLOW), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void wallpaperFromThePhotosContextMenuAfterTheGrant() throws Exception {
        // The permission is granted before the long click, so the wallpaper item runs without
        // asking for it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page(2).findViewById(R.id.photo).performLongClick();
        // The first item of the photo's context menu dialog sets the wallpaper.
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The file written for the wallpaper must be a copy of the yellow asset, and a media row
        // for it must be offered.
        GalleryGridTest.assertCopyOf(app, GalleryGridTest.YELLOW, GalleryGridTest.wallpaperCopy("wallpaper.jpg"));
        GalleryGridTest.assertMediaRowOffered(app, GalleryGridTest.wallpaperCopy("wallpaper.jpg"));
    }
}
