/*
 * newInstance puts the photo's path, title, caption and caption visibility into the fragment
 * arguments. onCreate takes the visibility from saved state when there is one, and falls back to
 * the shared cache when no cache was passed in. onCreateView asks the cache for the photo: on a
 * hit it shows the photo at once, and on a miss an ImageLoadTask fills it in later.
 * setCaptionsVisible can be called at any time, and captionsVisible stays the single source for
 * the caption's final state.
 */
package com.mivorio.dev545411.app697437;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/** One page of the viewer: the photo, its title and its caption, which can be hidden. */
public class PhotoViewerFragment extends Fragment {

    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captionsVisible";

    private AdManager imageCache;
    private boolean captionsVisible;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsVisible, AdManager imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // The cache is a plain field and not an argument, so a fragment that the system recreates
        // has it null, which onCreate handles.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the arguments, so a toggle made after creation survives
        // recreation; when the key is missing, the caption shows.
        Bundle state = savedInstanceState != null ? savedInstanceState : getArguments();
        captionsVisible = state.getBoolean(CAPTIONS_VISIBLE, true);
        if (imageCache == null) {
            imageCache = AdManager.getInstance(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        String assetPath = getArguments().getString(ASSET_PATH);
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        // The tag records which asset this view is waiting for; ImageLoadTask sets the drawable
        // only while the tag still equals the path.
        photo.setTag(assetPath);
        BitmapDrawable drawable = imageCache.load(assetPath, new ImageLoadTask(photo, assetPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // On a cache hit the tag is cleared, so any later task for this path leaves the
            // drawable already shown in place.
            photo.setTag(null);
        }
        registerForContextMenu(photo);
        ((TextView) view.findViewById(R.id.photo_title)).setText(getArguments().getString(TITLE));
        captionView = (TextView) view.findViewById(R.id.photo_caption);
        captionView.setText(getArguments().getString(CAPTION));
        captionView.setVisibility(captionsVisible ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference lets setCaptionsVisible and the fade's end action see that no
        // view exists.
        captionView = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
    }

    /** Shows or hides the caption, fading when animate is true; a view not made yet takes the state when it is. */
    public void setCaptionsVisible(boolean visible, boolean animate) {
        captionsVisible = visible;
        if (captionView == null) {
            return;
        }
        captionView.animate().cancel();
        if (animate) {
            // A fade in starts from transparent and a fade out from opaque, and the view must be
            // visible in both cases for the fade to show.
            captionView.setAlpha(visible ? 0f : 1f);
            captionView.setVisibility(View.VISIBLE);
            captionView.animate().alpha(visible ? 1f : 0f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    if (captionView != null) {
                        // The end action reads the current flag and not visible, so if a later
                        // call changed the flag mid-fade, the final state follows that latest
                        // call.
                        captionView.setVisibility(captionsVisible ? View.VISIBLE : View.GONE);
                    }
                }
            });
        } else {
            captionView.setAlpha(1f);
            captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
