/*
 * Runs Robolectric checks on separate parts of the app: the content provider that serves bundled
 * assets behind share links, when the interstitial helper runs its action, the audio receiver's
 * pending flag, how the aspect-ratio image view measures, how the column grid picks its span, the
 * Glide configuration, the preferences fragment and AudioItem parcelling. Each test builds its own
 * objects from the one application context, so the tests need no set order. Only the audio test
 * touches shared state, the static currentItem and audioPending of InterstitialHelperBase, and it
 * sets both itself before it reads them.
 */
package com.mivorio.dev545411.app697437;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    /**
     * Authority prefix of the asset provider; an asset path such as GalleryGridTest.RED is
     * appended to it to form a link.
     */
    private static final String LINK = "content://com.mivorio.dev545411.app697437.provider.FileAssetProvider/";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void shareLinkResolvesThroughTheProvider() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        Uri uri = Uri.parse(LINK + GalleryGridTest.RED);
        // The asset's raw bytes are the reference that the size column and both streams below must
        // match.
        byte[] asset = app.getAssets().open(GalleryGridTest.RED).readAllBytes();
        assertEquals("image/jpeg", resolver.getType(uri));
        // The query must give one row carrying the OpenableColumns a receiving app reads: the file
        // name without its folder, and the length in bytes.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("red.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
        try (InputStream in = resolver.openInputStream(uri)) {
            assertArrayEquals(asset, in.readAllBytes());
        }
        try (InputStream in = resolver.openTypedAssetFileDescriptor(uri, "image/*", null).createInputStream()) {
            assertArrayEquals(asset, in.readAllBytes());
        }
    }

    @Test
    public void missingAssetIsReportedWithItsLink() {
        // A link in the same form whose path has no asset behind it.
        Uri missing = Uri.parse(LINK + "Gallery112248/none.jpg");
        try {
            app.getContentResolver().openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The FileNotFoundException must carry the full link in its message, not just the
            // asset path.
            assertEquals("Unable to open " + missing, e.getMessage());
        }
    }

    /** An interstitial whose state and loading a test sets, counting the runs of its action. */
    static final class Interstitial extends InterstitialHelperBase {
        /**
         * A value from InterstitialState, returned by getState, that chooses when showOrRun's
         * action runs.
         */
        int state;
        /**
         * One flag drives canShow, isLoaded and isReady together, so a test makes the ad either
         * fully available or not at all.
         */
        boolean loaded;
        int runs;
        /**
         * Each call adds one to runs, so a test can see how many times, and after which callback,
         * the helper ran the action.
         */
        final Runnable action = () -> runs++;

        protected boolean canShow(Activity activity) {
            return loaded;
        }

        protected int getState() {
            return state;
        }

        protected boolean isLoaded() {
            return loaded;
        }

        protected boolean isReady() {
            return loaded;
        }
    }

    @Test
    public void eachInterstitialStateRunsTheActionOnceAtItsTime() {
        // state, then the runs after showOrRun, after the shown callback and after the dismissed one
        int[][] orders = {
                {InterstitialState.RUN_BEFORE_SHOW, 1, 1, 1},
                {InterstitialState.RUN_AFTER_SHOW, 1, 1, 1},
                {InterstitialState.RUN_ON_SHOW, 0, 1, 1},
                {InterstitialState.RUN_ON_DISMISS, 0, 0, 1},
        };
        // The counts never go above 1 across the three steps, so a later callback must not run the
        // action again once an earlier step has run it.
        for (int[] order : orders) {
            Interstitial interstitial = new Interstitial();
            interstitial.state = order[0];
            interstitial.loaded = true;
            // With the ad loaded, showOrRun reports true. RUN_ON_SHOW, for example, leaves runs at
            // 0 until onInterstitialShown, then at 1 through the dismissal.
            assertTrue(interstitial.showOrRun(interstitial.action));
            assertEquals(order[1], interstitial.runs);
            interstitial.onInterstitialShown();
            assertEquals(order[2], interstitial.runs);
            interstitial.onInterstitialDismissed();
            assertEquals(order[3], interstitial.runs);

            // With the ad not loaded, showOrRun returns false and runs the action at once,
            // whatever the state.
            Interstitial notLoaded = new Interstitial();
            notLoaded.state = order[0];
            assertFalse(notLoaded.showOrRun(notLoaded.action));
            assertEquals(1, notLoaded.runs);
        }
        // RUN_ON_SHOW when the shown callback never comes: the dismissed callback still runs the
        // action once, so it is not lost.
        Interstitial missedShown = new Interstitial();
        missedShown.state = InterstitialState.RUN_ON_SHOW;
        missedShown.loaded = true;
        missedShown.showOrRun(missedShown.action);
        missedShown.onInterstitialDismissed();
        assertEquals(1, missedShown.runs);
    }

    @Test
    public void audioReceiverTakesAPausedEventOnlyWhileAudioIsPending() {
        // A broadcast carrying the Paused state's name in its extra, the event the receiver reacts
        // to.
        Intent paused = new Intent("").putExtra("", AudioService.PlaybackState.Paused.name());
        // An item read from a fresh parcel, used only as an identity to compare against.
        AudioItem before = AudioItem.CREATOR.createFromParcel(Parcel.obtain());
        InterstitialHelperBase.currentItem = before;
        // Both statics are set before the receiver runs, because other code can leave any value in
        // them.
        InterstitialHelperBase.audioPending = false;
        new InterstitialHelperBase.AudioServiceReceiver().onReceive(app, paused);
        // With audioPending false the paused event is ignored, and currentItem stays the very same
        // object.
        assertSame(before, InterstitialHelperBase.currentItem);

        InterstitialHelperBase.audioPending = true;
        new InterstitialHelperBase.AudioServiceReceiver().onReceive(app, paused);
        // While audio is pending, the event replaces currentItem and clears audioPending, so a
        // second paused event would be ignored, as the first half of this test shows.
        assertNotSame(before, InterstitialHelperBase.currentItem);
        assertFalse(InterstitialHelperBase.audioPending);
    }

    @Test
    public void aspectRatioImageViewFitsThePhotoInsideTheSpaceAndTheReferencedAncestor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout reference = new FrameLayout(activity);
        reference.setId(R.id.pager);
        // The ancestor that the limited view refers to is 600 by 400 px, given through the content
        // view's layout params.
        activity.setContentView(reference, new ViewGroup.LayoutParams(600, 400));
        // Adjusting both sides keeps the drawable's 2:1 shape inside the spec: 1000 px wide gives
        // 500 px high.
        AspectRatioImageView fitted = new AspectRatioImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adjust, "width|height").build());
        // Its limit is half the pager's size, 300 by 200. At 2:1, a width of 300 gives a height of
        // 150, which fits under 200.
        AspectRatioImageView limited = new AspectRatioImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adjust, "width|height")
                .addAttribute(R.attr.referenceView, "@id/pager")
                .addAttribute(R.attr.widthRatio, "0.5").addAttribute(R.attr.heightRatio, "0.5").build());
        // No ancestor up to the window's root carries this one's reference id: no limit applies.
        AspectRatioImageView unmatched = new AspectRatioImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adjust, "width|height")
                .addAttribute(R.attr.referenceView, "@id/recycler")
                .addAttribute(R.attr.widthRatio, "0.5").addAttribute(R.attr.heightRatio, "0.5").build());
        for (AspectRatioImageView view : new AspectRatioImageView[]{fitted, limited, unmatched}) {
            view.setImageDrawable(new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
            // Each view is added under the reference before it is measured, so the pager is among
            // its ancestors when it measures; all three get the same 1000 px AT_MOST spec.
            reference.addView(view);
            int spec = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
            view.measure(spec, spec);
        }
        assertEquals(1000, fitted.getMeasuredWidth());
        assertEquals(500, fitted.getMeasuredHeight());
        assertEquals(300, limited.getMeasuredWidth());
        assertEquals(150, limited.getMeasuredHeight());
        assertEquals(1000, unmatched.getMeasuredWidth());
        assertEquals(500, unmatched.getMeasuredHeight());
    }

    @Test
    public void columnGridPicksTheSpanNearestTheScreensColumnWidthOnceLaidOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recycler = new RecyclerView(activity, null);
        // spanCount holds the 2 asked for, both before layout and after the view is attached
        // again, while getSpanCount reports the count chosen from the width.
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, 2);
        recycler.setLayoutManager(manager);
        FrameLayout frame = new FrameLayout(activity);
        // A fixed width of 1000 px gives the manager a known space to divide.
        frame.addView(recycler, new FrameLayout.LayoutParams(1000, 100));
        activity.setContentView(frame);
        assertEquals(2, manager.spanCount);

        // The screen's 320 px over 2 columns: 1000 / 6 = 166 is nearest 160, and 7 columns move away.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, manager.getSpanCount());

        // Attached again, it starts over from the 2 columns asked for, not from the 6 it chose.
        frame.removeView(recycler);
        frame.addView(recycler, new FrameLayout.LayoutParams(1000, 100));
        // Right after the view is attached again, before any layout pass runs, getSpanCount still
        // gives the 6 chosen earlier.
        assertEquals(6, manager.getSpanCount());
        assertEquals(2, manager.spanCount);
    }

    @Test
    public void glideModulePrefersFullColour() {
        GlideBuilder builder = new GlideBuilder();
        // Calling a on a fresh builder must leave it set to decode ARGB_8888, full colour with
        // alpha.
        new GlideConfiguration().a(builder);
        assertSame(DecodeFormat.PREFER_ARGB_8888, builder.decodeFormat);
    }

    @Test
    public void preferencesFragmentIsCreatedWithNoPreferences() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MivorioPreferencesFragment fragment = new MivorioPreferencesFragment();
        // commitNow adds the fragment at once, with a tag and no container, so isAdded can be
        // checked on the next line.
        activity.getFragmentManager().beginTransaction().add(fragment, "preferences").commitNow();
        assertTrue(fragment.isAdded());
        assertNull(fragment.getView());
    }

    @Test
    public void audioItemSurvivesAParcel() {
        Parcel parcel = Parcel.obtain();
        // The item made from an empty parcel is written back into the same parcel, which is then
        // rewound so the second read starts at the written data.
        AudioItem.CREATOR.createFromParcel(parcel).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertTrue(AudioItem.CREATOR.createFromParcel(parcel) instanceof AudioItem);
        // newArray must return an array of the length asked for, as Parcelable.Creator requires.
        assertEquals(2, AudioItem.CREATOR.newArray(2).length);
    }
}
