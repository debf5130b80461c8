/*
 * Shows a swipeable viewer over the photos listed in a string-array resource and stored as app
 * assets, with a captions toggle, sharing and set-as-wallpaper actions in both the options and the
 * context menus. The pager adapter creates one viewer fragment per array entry and tracks live
 * fragments by position through weak references. Caption changes use those references to push the
 * shared captionsVisible flag to each loaded page. Setting a wallpaper goes through a
 * storage-permission check, then copies the asset into the public Pictures folder, registers it
 * with the media store and offers an attach-data chooser, falling back to streaming the asset to
 * WallpaperManager. A receiver registered in onCreate and removed in onDestroy reports success
 * only for wallpaper changes that this activity flagged through wallpaperPending.
 */
package com.mivorio.dev545411.app697437;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery112248_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Supplies the layout that holds both the pager (R.id.pager) and the ad container that
	 * onCreate looks up, so both ids must exist in photo_main.
	 */
	protected void setContentView() {
		setContentView(R.layout.photo_main);
	}

	PhotoViewPager pager;
	PhotoPagerAdapter pagerAdapter;
	int lastPosition = -1;

	// Extras...
	private boolean restoreIndex = true;
	/**
	 * Read once when the activity is constructed; it gates the wallpaper entries in both menus and
	 * is checked again inside setAsWallpaper.
	 */
	private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private boolean shareEnabled = true;
	/**
	 * When false, onCreateOptionsMenu removes the captions item; the same value is also the
	 * caption state for a fresh launch.
	 */
	private boolean captionsDefault = true;

	// Wallpaper-related state
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	/**
	 * Set just before a stream is handed to WallpaperManager and cleared on IOException or when
	 * the change broadcast arrives, so only wallpaper changes started here produce the success
	 * toast.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Always set to PermissionHelper.REQUEST_CODE, the code of the direct request and the case in
	 * onRequestPermissionsResult.
	 */
	private int permissionRequestCode;

	// Captions-related stuff
	private boolean captionsVisible = captionsDefault;
	
	// The shared cache of decoded photos
	private AdManager imageCache = null;

	protected boolean isToolbarEnabled() {
		return true;
	}

	/**
	 * Static, so one checker serves every instance of this activity.
	 */
	private static ParentChecker parentChecker = new ParentChecker();

	@Override
	protected boolean isParentReachable() {
		return parentChecker.isParentReachable(this, "material");
	}

	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	protected boolean isDetailActivity() {
		return true;
	}

	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery112248_activity_title);
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Gallery112248_activity_title);

		// Correct initial default in case we're re-created after the app restarts
		if (savedInstanceState != null)
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		else
			captionsVisible = captionsDefault;
		
		// Fetched once here and passed to every fragment that the adapter builds in getItem, so it
		// is assigned before the adapter is created.
		imageCache = AdManager.getInstance(this);
		
		// Registered here and unregistered in onDestroy; the pair must stay balanced, because
		// unregistering a receiver that was never registered throws IllegalArgumentException.
		IntentFilter settingsFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, settingsFilter);
		
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

		pager = findViewById(R.id.pager);

		// Converts 16 dp to pixels for the current density, for example 32 px on a 2.0-density
		// screen, which leaves a gap between neighbouring photos while swiping.
		int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				getResources().getDisplayMetrics());
		pager.setPageMargin(pageMargin);

		pager.setAdapter(pagerAdapter);

		// Set position change listener
		pager.setOnPageChangeListener(this);
		
		// The caller may pass index_position to open a given photo; -1, the default when either
		// the extra or the extras bundle is missing, leaves the pager on its first page.
		if (restoreIndex) {
			int startIndex = -1;
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				startIndex = extras.getInt("index_position", -1);
			}
			if (startIndex != -1) {
				// false jumps straight to the page without a scroll animation.
				pager.setCurrentItem(startIndex, false);
			}
		}

		LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, contentAdLayout, AdSettings.Placement.CONTENT);
		
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Unhook the wallpaper receiver
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onSaveInstanceState(Bundle savedState) {
		super.onSaveInstanceState(savedState);
		// Stored under CaptionState, the key that onCreate and onRestoreInstanceState read back
		// with true as their default.
		if (savedState != null) {
			savedState.putBoolean("CaptionState", captionsVisible);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		// The flag is set before super.onRestoreInstanceState runs; onCreate has already read the
		// same key, so this repeats that restore.
		if (savedState != null) {
			captionsVisible = savedState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedState);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Applies the current caption state to the page at position and to the one after it, both
	 * without animation, so a page sliding in already matches; on the last page position + 1
	 * equals getCount and refreshFragment ignores it, so with 5 photos position 4 refreshes only
	 * page 4.
	 */
	@Override
	public final void a(int position, float positionOffset) {
		// adjust the page state for the current and next position
		refreshFragment(position, captionsVisible, false);
		refreshFragment(position + 1, captionsVisible, false);
	}

	/**
	 * Empty; the state value leads to no action here.
	 */
	@Override
	public final void a(int state) {
	}

	/**
	 * Clears the pager's activePage field, then applies the caption state to the page at position
	 * without animation.
	 */
	@Override
	public final void b(int position) {
		pager.activePage = null;
		refreshFragment(position, captionsVisible, false);
	}
	
	/**
	 * Group ids match those given in onCreateContextMenu, 1 for wallpaper and 3 for share; group 2
	 * is consumed without any action, and any other group goes to the superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int position = pager.getCurrentItem();
		if (position == -1) {
			return super.onContextItemSelected(item);
		}
		switch (item.getGroupId()) {
			case 1: {
				// ensureStoragePermission either sets the wallpaper at once or defers it until the
				// permission result arrives.
				if (wallpaperEnabled) {
					ensureStoragePermission();
				}
				break;
			}
			case 2: {
				break;
			}
			case 3: {
				if (shareEnabled) {
					Intent shareIntent = createShareIntent(position);
					if (shareIntent != null)
						startActivity(shareIntent);
				}
				break;
			}
			default: {
				return super.onContextItemSelected(item);
			}
		}
		return true;
	}

	/**
	 * Builds the long-press menu with only the actions whose flags are on; every item id is 0, so
	 * onContextItemSelected tells the actions apart by group id.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (wallpaperEnabled) {
			menu.add(1, 0, 0,
					R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	/**
	 * Inflates the XML menu and removes the items for disabled features. It then adds the share
	 * item in code under R.id.share, so onOptionsItemSelected routes it to doShare.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu theMenu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, theMenu);

		if (theMenu != null) {
			if (!this.captionsDefault) {
				theMenu.removeItem(R.id.captions);
			}
			if (!this.wallpaperEnabled) {
				theMenu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (this.shareEnabled) {
			MenuItem shareItem = theMenu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (shareItem != null) {
				// Shown in the toolbar when there is room, otherwise in the overflow menu.
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
				shareItem.setIcon(R.drawable.ic_share_black_24dp);
			}
		}

		return super.onCreateOptionsMenu(theMenu);
	}

	/**
	 * Returns true for the three handled ids; any other id returns whatever the superclass
	 * returns.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean processed = true;
		switch (item.getItemId()) {
			case R.id.captions: {
				doCaptions();
				break;
			}
			case R.id.share: {
				doShare();
				break;
			}
			case R.id.set_as_wallpaper: {
				ensureStoragePermission();
				break;
			}
			default: {
				processed = super.onOptionsItemSelected(item);
				break;
			}
		}

		return processed;
	}
	
	
	/**
	 * Calls setAsWallpaper for the current page only when write permission is already granted.
	 * Otherwise it requests the permission, first showing an explanatory dialog when the platform
	 * says a rationale is due, and the wallpaper is then set from onRequestPermissionsResult.
	 */
	private void ensureStoragePermission() {
		permissionRequestCode = PermissionHelper.REQUEST_CODE;
		
		int hasWritePerm = ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (hasWritePerm != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
			Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				String explanation = getString(R.string.file_save_permission_request);
				DialogInterface.OnClickListener rationaleListener = new DialogInterface.OnClickListener(){
					@Override
					public final void onClick(DialogInterface dialog, int which) {
						// Only the positive button requests the permission; any other button just
						// closes the dialog and nothing is set.
						switch(which) {
							case DialogInterface.BUTTON_POSITIVE:
								ActivityCompat.requestPermissions(Gallery112248_Content.this,
								new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
								break;
							default:
								break;
						}
					}
				};
				new AlertDialog.Builder(this).b(explanation)
						.a(rationaleListener)
						.b(rationaleListener)
						.a()
						.show();
			}
			else {
				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE},
						PermissionHelper.REQUEST_CODE);
			}
		}
		else {
			// The permission is already held, so the current page is used straight away.
			setAsWallpaper(pager.getCurrentItem());
		}
	}
	
	
	/**
	 * Sets the wallpaper for the page showing when the result arrives, which may differ from the
	 * page showing when the request was made; a denied or cancelled request does nothing.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
	      int[] grantResults) {
		switch (requestCode) {
			case PermissionHelper.REQUEST_CODE: {
				// If request is cancelled, the result arrays are empty.
			    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			    	setAsWallpaper(pager.getCurrentItem());
 			    }
			    // Returning here keeps this request code from reaching the superclass.
			    return;
			}
		}
		// Other request codes go to the superclass.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	
	/**
	 * Flips the shared flag and animates the change on the current page only. It then pushes the
	 * new state without animation to every other page whose fragment is still referenced.
	 * Positions that were never instantiated or are already collected have no live reference and
	 * are skipped; they pick up captionsVisible when getItem builds them.
	 */
	private void doCaptions() {
		captionsVisible = !captionsVisible;
		// Set the current page caption state
		final int currentPage = pager.getCurrentItem();
		refreshFragment(currentPage, captionsVisible, true);
		// Apply the new caption state to the other loaded pages
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			Fragment fragment = null;
			// The map is keyed by position and may lack entries, so a null reference is an
			// expected case.
			WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
			if (ref != null) {
				fragment = ref.get();
			}
			if (i == currentPage) {
				continue;
			}
			if (fragment != null) {
				((PhotoViewerFragment) fragment).setCaptionsVisible(captionsVisible, false);
			}
		}
	}

	/**
	 * Does nothing when createShareIntent returns null, that is, when sharing is off or the
	 * current position has no file name.
	 */
	private void doShare() {
		int position = pager.getCurrentItem();
		Intent shareIntent = createShareIntent(position);
		if (shareIntent != null)
			startActivity(shareIntent);
	}
	
	
	/**
	 * Returns without acting when wallpaper is disabled or the page has no file name.
	 */
	private void setAsWallpaper(int position) {
		if (!wallpaperEnabled)
			return;

		// On old platforms without the helper's support, the else branch sets the wallpaper
		// directly from the asset stream.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || PermissionHelper.hasPermission()) {
			if (!wallpaperEnabled)
				return;
			
			// The asset is first copied into the public Pictures folder so that other apps can
			// reach it through a media-store URI.
			String photoFilename = getPhotoPath(position);
			if (!"".equals(photoFilename)) {
				Uri pictureUri = copyPhotoToPictures(position, wallpaperEnabled);
				Uri content = null;
				File f = new File(pictureUri.getPath());
				String filePath = f.getAbsolutePath();
				ContentResolver cr = getContentResolver();
		        // Looks up an existing media-store row whose DATA column equals the copied file's
		        // absolute path. A match yields its content URI, for example _ID 42 gives the
		        // external images URI with 42 appended. Without a match, a new row is inserted if
		        // the file exists.
		        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.ImageColumns._ID }, MediaStore.Images.ImageColumns.DATA + "=? ", new String[] { filePath }, null );
		        if( cursor != null && cursor.moveToFirst() ){
		            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
		            content = Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, String.valueOf(id) );
		        }else if ( f.exists()) {
		            ContentValues values = new ContentValues();
		            values.put(Media.DATA, filePath);
		            content = cr.insert(Media.EXTERNAL_CONTENT_URI, values);
		        }
		        if (cursor != null)
		            cursor.close();

				if (content != null) {
					// ACTION_ATTACH_DATA with an image type lets the user pick an app that accepts
					// the picture; the chooser's title comes from set_as_chooser_title.
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(content, "image/*");
					intent.putExtra("mimeType", "image/*");
					Intent chooser = Intent.createChooser(intent,
							getString(R.string.set_as_chooser_title));
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivityTitleForAnalytics();
					try {
						startActivity(chooser);
					} catch (ActivityNotFoundException e) {
						// When no activity handles the chooser, the helper may request a
						// permission instead; otherwise the asset stream is handed straight to
						// WallpaperManager.
						if (PermissionHelper.isPermissionRequired()) {
							PermissionHelper.requestPermission(this);
						}
						else {
							// fall back to setting the wallpaper from the asset stream
							try {
								if (!"".equals(photoFilename)) {
									try {
										// Set before setStream so that the resulting change
										// broadcast shows the success toast; it is reset on
										// IOException so a later, unrelated change stays silent.
										wallpaperPending = true;
										InputStream inputStream = getResources().getAssets().open(photoFilename);
										WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
										wallpaperManager.setStream(inputStream);
										inputStream.close();
										getActivityTitleForAnalytics();
									} catch (IOException e2) {
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException e2) {
								
							}
						}
					}
				}
			}
		}
		else {
			String photoFilename = getPhotoPath(position);
			if (!"".equals(photoFilename)) {
				try {
					wallpaperPending = true;
					InputStream inputStream = getResources().getAssets().open(photoFilename);
					WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
					wallpaperManager.setStream(inputStream);
					inputStream.close();
					getActivityTitleForAnalytics();
				} catch (IOException e) {
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Applies a caption state to one page. instantiateItem returns the fragment already held for
	 * that position or creates one, and also records it in fragmentRefs. Positions outside 0 to
	 * getCount() - 1 are ignored, so callers may pass neighbours without checking.
	 */
	private void refreshFragment(int position, boolean visibilityState, boolean runAnims) {
		if (position < 0 || position >= pagerAdapter.getCount())
			return;

		PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(
				pager, position);
		if (fragment != null) {
			fragment.setCaptionsVisible(visibilityState, runAnims);
		}
	}

	/**
	 * Copies an asset descriptor's stream into dstFile in 8192-byte chunks, writing only the bytes
	 * each read returned; a 20000-byte asset, for example, takes reads of 8192, 8192 and 3616.
	 * Failures are printed and rethrown so the caller still sees them, and the streams are closed
	 * in finally.
	 */
	private static void copyAsset(AssetFileDescriptor afd, File dstFile) throws IOException {
		int BUFFER_SIZE = 8192;

		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buffer = new byte[BUFFER_SIZE];
			in = new BufferedInputStream(afd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dstFile));
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Builds a chooser around ACTION_SEND with type image/jpeg. Its EXTRA_STREAM is a content URI
	 * under the app's asset provider authority followed by the asset path from getPhotoPath.
	 * Returns null when sharing is off or the position has no file.
	 */
	private Intent createShareIntent(int position) {
		Intent chooserIntent = null;
		Intent shareIntent = null;
		if (shareEnabled) {
			shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/jpeg");
			
			String photoFilename = getPhotoPath(position);
			if (!"".equals(photoFilename)) {
				Uri uri = Uri.parse("content://com.mivorio.dev545411.app697437.provider.FileAssetProvider/" + photoFilename);
				shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			}
			else {
				shareIntent = null;
			}
		}
		if (shareIntent != null) {
			chooserIntent = Intent.createChooser(shareIntent,
					getString(R.string.share_using));
		}
		return chooserIntent;
	}

	/**
	 * Copies the asset for a page into an app-specific subfolder of the public Pictures directory,
	 * under a name that does not overwrite an existing file. It then asks the media scanner to
	 * index the copy and returns its file URI, or null when the position has no file name.
	 * Wallpaper copies use a fixed base name, so sunset.jpg becomes wallpaper.jpg, or
	 * wallpaper1.jpg if that already exists. The URI is returned even when the copy fails with
	 * IOException.
	 */
	private Uri copyPhotoToPictures(int position, boolean isWallpaper) {
		// copy the file to the Pictures folder
		String photoFilename = getPhotoPath(position);
		if ("".equals(photoFilename)) {
			return null;
		}

		Uri asset = Uri.parse(photoFilename);
		if (asset == null) {
			return null;
		}

		String output = null;
		String fileName = asset.getLastPathSegment();
		int pos = fileName.lastIndexOf(".");
		String fileSuffix = fileName.substring(pos);
		String nameBase = "";
		if (isWallpaper) {
			if (null != fileName && !"".equals(fileName)) {
				pos = fileName.lastIndexOf(".");
				fileSuffix = fileName.substring(pos);
				fileName = "wallpaper";
				nameBase = fileName;
			} else {
				fileName = "wallpaper";
				nameBase = fileName;
				fileSuffix = ".jpg";
			}
		} else {
			if (null == fileName || "".equals(fileName)) {
				fileName = "image";
				nameBase = fileName;
				fileSuffix = ".jpg";
			} else {
				nameBase = fileName;
			}
		}
		File dir = null;
		// Before FROYO there is no API for the public Pictures directory, so the path is built by
		// hand under the external storage root.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Cars Audio");
		}
		else {
			dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Cars Audio");
		}
		// Make sure the Pictures directory exists.
		if (!dir.exists()) {
			dir.mkdirs();
		}

		String filePath = dir.getAbsolutePath();
		if (filePath != null) {
			output = uniqueFileUri(filePath, nameBase, fileSuffix);
		}

		Uri uri = null;
		File f = null;
		if (output != null) {
			uri = Uri.parse(output);
			if (uri != null) {
				f = new File(uri.getPath());
			}
		}
		if (f != null) {
			try {
				copyAsset(getResources().getAssets().openFd(photoFilename), f);
				// The scan broadcast lets the media store pick up the new file; setAsWallpaper
				// then queries the media store by this file's path.
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
				sendBroadcast(intent);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return uri;
	}

	/**
	 * Appends an increasing counter to the base name until no file of that name exists in path;
	 * name wallpaper with extension .jpg tries wallpaper.jpg, then wallpaper1.jpg, then
	 * wallpaper2.jpg. The result is a file: URI string for the chosen path.
	 */
	private static String uniqueFileUri(String path, String name, String extension) {
		String fileName = name + extension;
		File f = new File(path, fileName);
		int counter = 0;
		while (f.exists()) {
			counter++;
			fileName = name + counter + extension;
			f = new File(path, fileName);
		}

		return "file://" + path + File.separator + fileName;
	}

	/**
	 * Maps a pager position to an asset path by putting the gallery's asset folder in front of the
	 * matching photo_files entry. Out-of-range positions and empty entries give the empty string,
	 * which every caller here treats as no photo.
	 */
	private String getPhotoPath(int position) {
		String photosLocationPath = "";
		
		String[] files = getResources().getStringArray(R.array.Gallery112248_photo_files);
		if (position >= 0 && position < files.length) {
			if (!"".equals(files[position])) {
				photosLocationPath = "Gallery112248/gallery_697437_545411_112248/" + files[position];
			}
		}
		
		return photosLocationPath;
	}
	
	
	/**
	 * Creates one viewer fragment per entry of the photo_files array. It keeps a weak reference,
	 * keyed by position, to each fragment it hands out, so doCaptions can reach live pages without
	 * keeping destroyed ones in memory.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// Re-read from resources on every call, so it always matches the array that
			// getPhotoPath indexes.
			return getResources().getStringArray(R.array.Gallery112248_photo_files).length;
		}

		/**
		 * Reads three parallel arrays at the same index, so titles and captions need at least as
		 * many entries as photo_files. The new fragment starts with the activity's current
		 * captionsVisible and shares imageCache.
		 */
		@Override
		public Fragment getItem(int pos) {
			Resources r = getResources();
			String[] titles = null;
			String[] captions = null;
			String[] assetNames = null;
			if (null != r) {
				assetNames = r.getStringArray(R.array.Gallery112248_photo_files);
				titles = r.getStringArray(R.array.Gallery112248_photo_titles);
				captions = r.getStringArray(R.array.Gallery112248_photo_captions);
			}

			Fragment fragment = null;
			if (null != assetNames && null != titles && null != captions) {
				fragment = PhotoViewerFragment.newInstance("Gallery112248/gallery_697437_545411_112248/" + assetNames[pos], titles[pos],
						captions[pos], captionsVisible, imageCache);
			}

			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The superclass may return an existing fragment instead of calling getItem, so the
			// reference is refreshed in both cases; any older reference for this position is
			// cleared first.
			Object fragment = super.instantiateItem(container, position);

			// Save the generated fragment...
			if (null != fragment) {
				WeakReference<Fragment> ref = fragmentRefs.get(position);
				if (null != ref) {
					ref.clear();
				}
				ref = new WeakReference<Fragment>((Fragment) fragment);
				fragmentRefs.put(position, ref);
			}

			return fragment;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The map entry stays, but its reference is cleared, so later lookups get null instead
			// of the destroyed fragment.
			super.destroyItem(container, position, object);
			WeakReference<Fragment> ref = fragmentRefs.get(position);
			if (null != ref) {
				ref.clear();
			}
		}
	}
	
	/**
	 * Receives the wallpaper-changed broadcast that onCreate registers for.
	 */
	private final class WallpaperChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only changes flagged by the stream fallback show the toast; the flag is then reset,
			// so the next change from elsewhere stays silent.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
						.show();
				wallpaperPending = false;
			}
		}
	}
}
