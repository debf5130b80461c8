/*
 * Shows a grid of photo thumbnails that ship as app assets, and a long-press menu that sets a
 * photo as wallpaper or shares it. onCreate sizes square thumbnails from the display and attaches
 * a GalleryAdapter. Its holders open a detail activity on tap and build the context menu, and
 * onContextItemSelected sends the chosen group to the wallpaper or share path. The wallpaper path
 * first checks the storage write permission and keeps the position, so onRequestPermissionsResult
 * can resume it. It then copies the asset into the public Pictures folder, registers it with
 * MediaStore and offers a chooser, falling back to WallpaperManager. The wallpaperPending flag is
 * shared with a broadcast receiver that reports success when the system announces the change.
 */
package com.mivorio.dev545411.app697437;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery112248 extends MivorioActivity {

    /**
     * Static, so every instance of this activity shares one checker.
     */
    private static ParentChecker parentChecker = new ParentChecker();

    /**
     * Request code the rationale dialog passes to requestPermissions; it is set to
     * PermissionHelper.REQUEST_CODE just before, so the answer lands in the matching case of
     * onRequestPermissionsResult.
     */
    int permissionRequestCode;
    /**
     * Position of the photo whose wallpaper request waits on the permission prompt; read again in
     * onRequestPermissionsResult.
     */
    private int selectedItemId;

    /**
     * -1 means the setting hasn't been read; onCreate loads it only in that case.
     */
    int cachedSetting = -1;
    private int selectionIndex = -1;

    /**
     * When false, the wallpaper menu entry isn't added and setAsWallpaper does nothing.
     */
    private boolean allowWallpaper = !FeatureFlags.isRestricted();
    private boolean allowShare = true;

    /**
     * Raised just before WallpaperManager is given a stream and lowered on failure or when the
     * change broadcast arrives, so the receiver only reports changes started here.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * Both stay zero until onCreate derives them from the display; ThumbnailHolder reads
     * thumbnailSize when it is created.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 0 selects a linear list, 1 a grid of columnCount columns, and any other value falls back to
     * the list.
     */
    private int layoutType = 1;

    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    GalleryAdapter adapter;

    /**
     * Copies the asset photo at index into a subfolder of the public Pictures directory and
     * returns a file URI for the copy, or null when the array entry is empty. With
     * useWallpaperName the copy is named wallpaper plus the asset's extension; otherwise it keeps
     * the asset's file name. uniqueFilePath keeps existing files from being overwritten.
     */
    private Uri copyPhotoToPictures(int index, boolean useWallpaperName) {
        String photoFile = this.getPhotoPath(index);

        if ("".equals(photoFile)) {
            return null;
        }

        Uri pictureUri = null;
        Uri photoUri = Uri.parse(photoFile);
        if (photoUri == null) {
            return null;
        }
        // The asset path's last segment is its file name, so a path ending in beach.png gives
        // beach.png and the extension .png.
        String fileName = photoUri.getLastPathSegment();
        String photoExt = fileName.substring(fileName.lastIndexOf("."));
        if (useWallpaperName) {
            if (fileName != null && !"".equals(fileName)) {
                photoExt = fileName.substring(fileName.lastIndexOf("."));
                fileName = "wallpaper";
            } else {
                fileName = "wallpaper";
                photoExt = ".jpg";
            }
        } else {
            if (fileName == null || "".equals(fileName)) {
                fileName = "image";
                photoExt = ".jpg";
            }
        }

        File mediaStorageDir;
        // From Froyo on, the platform's public Pictures directory is used; older releases build
        // the same location by hand under the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            mediaStorageDir =
                    new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + PHOTO_DIRECTORY_NAME);
        } else {
            mediaStorageDir =
                    new File(Environment.getExternalStorageDirectory() + File.separator
                            + "Pictures" + File.separator + PHOTO_DIRECTORY_NAME);
        }

        // mkdirs also creates missing parent folders; its result isn't checked, so a failure only
        // shows up as an IOException from the copy.
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        String photoDirectoryPath = mediaStorageDir.getAbsolutePath();

        String finalFilePath = photoDirectoryPath;
        if (photoDirectoryPath != null) {
            finalFilePath = uniqueFilePath(photoDirectoryPath, fileName, photoExt);
        }

        if (finalFilePath != null) {
            pictureUri = Uri.parse(finalFilePath);
        } else {
            return null;
        }

        File file = null;
        if (pictureUri != null) {
            file = new File(pictureUri.getPath());
        }

        if (file != null) {
            try {
                // openFd throws for assets stored compressed in the APK, which ends in the catch
                // below.
                copyAssetToFile(getResources().getAssets().openFd(photoFile), file);

                // Asks the media scanner to index the new file, so galleries and the MediaStore
                // query in setAsWallpaper can find it.
                sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, pictureUri));
                return pictureUri;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached after an IOException as well, so a returned URI doesn't by itself mean the file
        // was written.
        return pictureUri;
    }

    /**
     * Builds the asset path for index from the photo_files array, or returns an empty string when
     * that entry is empty, which callers treat as no photo. An index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int index) {
        String photoFile = "";
        String[] photoFiles =
                getResources().getStringArray(R.array.Gallery112248_photo_files);
        if (!"".equals(photoFiles[index])) {
            photoFile = PHOTO_BASE_PATH + photoFiles[index];
        }
        return photoFile;
    }

    private static String uniqueFilePath(String dir, String name, String ext) {
        String path = name + ext;
        File filePath = new File(dir, path);
        int counter = 0;
        while (filePath.exists()) {
            counter++;
            path = name + counter + ext;
            filePath = new File(dir, path);
        }
        return "file://" + dir + File.separator + path;
    }

    /**
     * Streams the asset into output in 8192-byte chunks until read returns -1. Both streams are
     * closed in finally even when copying fails. Any IOException is printed and rethrown so the
     * caller's catch sees it; the buffered tail is only written when out is closed.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File output)
            throws IOException {
        BufferedOutputStream out = null;
        BufferedInputStream in = null;

        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(output));
            while (true) {
                int readCount = in.read(buffer);
                if (readCount == -1) {
                    break;
                }
                out.write(buffer, 0, readCount);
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
     * Before Gingerbread, and without the helper's permission, the asset is streamed straight into
     * WallpaperManager. Otherwise the photo is copied to Pictures, matched to or inserted into
     * MediaStore, and offered through an ATTACH_DATA chooser so another app applies it. If no
     * activity takes the chooser, it either asks for permission or writes the wallpaper directly.
     */
    private void setAsWallpaper(int index) {
        Uri uri = null;

        if (allowWallpaper) {
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !PermissionHelper.hasPermission()) {
                String photoFile = getPhotoPath(index);
                if ("".equals(photoFile)) {
                    return;
                }

                InputStream inputStream;

                try {
                    wallpaperPending = true;
                    inputStream = getResources().getAssets().open(photoFile);
                    WallpaperManager manager = WallpaperManager.getInstance(this);
                    manager.setStream(inputStream);
                    inputStream.close();

                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper,
                            Toast.LENGTH_LONG).show();
                }

                return;
            }

            if (!allowWallpaper) {
                return;
            }

            String photoFile = getPhotoPath(index);
            if ("".equals(photoFile)) {
                return;
            }

            // allowWallpaper is true here, so the copy is named wallpaper plus the asset's
            // extension.
            Uri pictureUri = copyPhotoToPictures(index, allowWallpaper);
            File pictureFile = new File(pictureUri.getPath());
            String picturePath = pictureFile.getAbsolutePath();

            // Looks for a MediaStore image row whose DATA equals the copy's absolute path, so a
            // file the scanner already indexed isn't inserted twice.
            Cursor c =
                    getContentResolver()
                            .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    new String[]{MediaStore.Images.ImageColumns._ID},
                                    MediaStore.Images.ImageColumns.DATA + "=? ",
                                    new String[]{picturePath}, null);
            if (c != null && c.moveToFirst()) {
                int id = c.getInt(c.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                // Builds a content URI of the form EXTERNAL_CONTENT_URI/id, which receiving apps
                // can open without file access.
                uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else if (pictureFile.exists()) {
                // If the scanner hasn't indexed the copy yet, a row holding only its path is
                // inserted to obtain a content URI.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, picturePath);
                uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            if (c != null) {
                c.close();
            }

            if (uri != null) {
                // ATTACH_DATA with an image type is the system set-picture-as action; the mimeType
                // extra repeats the type for receivers that read it.
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("mimeType", "image/*");
                Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivityTitleForAnalytics();
                try {
                    startActivity(chooser);
                }
                catch(ActivityNotFoundException anf) {
                    // When no activity handles the chooser, the permission helper is asked first;
                    // only when it needs no permission is the asset written directly through
                    // WallpaperManager.
                    if (PermissionHelper.isPermissionRequired()) {
                        PermissionHelper.requestPermission(this);
                        return;
                    }

                    InputStream inputStream;
                    try {
                        if (!"".equals(photoFile)) {
                            try {
                                wallpaperPending = true;
                                inputStream = getResources().getAssets().open(photoFile);
                                WallpaperManager manager = WallpaperManager.getInstance(this);
                                manager.setStream(inputStream);
                                inputStream.close();

                                getActivityTitleForAnalytics();
                            } catch (IOException e) {
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (NullPointerException e) {
                    }
                }
            }
        }
    }


    /**
     * Subfolder of Pictures that receives copied photos.
     */
    private static final String PHOTO_DIRECTORY_NAME = "Cars Audio";
    /**
     * Prefix of every photo's asset path; both string arrays hold paths relative to it.
     */
    private static final String PHOTO_BASE_PATH    = "Gallery112248/gallery_697437_545411_112248/";
    private static final String AUTHORITY          = "com.mivorio.dev545411.app697437.provider.FileAssetProvider";

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery112248_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

    @Override
    protected boolean isParentReachable() {
	return parentChecker.isParentReachable(this, "material");
    }

    @Override
    protected boolean isDetailActivity() {
    	return false;
    }

    @Override
	protected boolean isToolbarEnabled() {
		return true;
	}

    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    }

    /**
     * The item id is the adapter position and the group id picks the action: 1 wallpaper, 3 share,
     * and 2 consumed with no action, matching onCreateContextMenu. An id of -1, the position
     * RecyclerView reports for an unbound holder, falls through to super.
     */
    @Override
	public boolean onContextItemSelected(MenuItem item) {
		final int index = item.getItemId();

		if (index != -1) {
			switch (item.getGroupId()) {
			case 1:
				if (allowWallpaper) {
					permissionRequestCode = PermissionHelper.REQUEST_CODE;
					// Kept so the same photo can be set once the permission answer comes back.
					selectedItemId = index;

					// Without the write permission the method asks for it and returns;
					// setAsWallpaper then runs from onRequestPermissionsResult if the user grants
					// it.
					if (ContextCompat.checkSelfPermission(
							this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
					    != PackageManager.PERMISSION_GRANTED) {
						// When the system says a rationale is due, a dialog explains the request
						// first, and only its positive button brings up the system prompt.
						if (ActivityCompat.shouldShowRequestPermissionRationale(this,
									Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

							String message = getString(R.string.file_save_permission_request);
							final DialogInterface.OnClickListener
								clickListener =
									new DialogInterface.OnClickListener() {
									@Override
									public final void onClick(DialogInterface dialog,
																									int which) {
										switch (which) {
											case DialogInterface.BUTTON_POSITIVE:
												ActivityCompat
												.requestPermissions(
														Gallery112248.this,
														new String[]{
														Manifest.permission
														.WRITE_EXTERNAL_STORAGE},
														permissionRequestCode);
												break;

											default:
												break;
											}
										}
									};
								new android.support.v7.app.AlertDialog.Builder(this)
								.b(message)
								.a(clickListener)
								.b(clickListener)
								.a()
								.show();
							} else {
								ActivityCompat
								.requestPermissions(this,
										new String[] { Manifest.permission
										.WRITE_EXTERNAL_STORAGE }, PermissionHelper.REQUEST_CODE);
							}

							return true;
						}

						setAsWallpaper(index);
					}
					return true;

				case 2:
					return true;

				// Shares the photo through a chooser with a content URI built from the provider
				// authority and asset path; nothing starts when the array entry is empty.
				case 3:
					Intent shareIntent = null;
					if (allowShare) {
						shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");
						String photoFile = getPhotoPath(index);
						if (!"".equals(photoFile)) {
							shareIntent.putExtra(Intent.EXTRA_STREAM, Uri
												 .parse("content://"
														+ AUTHORITY
														+ "/"
														+ photoFile));
							shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
						} else {
							shareIntent = null;
						}
					}
					if (shareIntent != null) {
						startActivity(shareIntent);
					}
					return true;
				}
		}

		return super.onContextItemSelected(item);
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity and can report a change that finishes while it is paused.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if (cachedSetting == -1) {
            cachedSetting = AppSettings.getSetting(this);
        }

        setToolbarTitle(R.string.Gallery112248_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
	        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    	    // The edge starts at a third of the shorter side; the column count is width divided by
    	    // it, rounded up, and the edge is then shrunk to fill the width exactly. Example:
    	    // 1920x1080 gives 360, then 1920/360 = 5.33, so 6 columns and a final edge of 1920/6 =
    	    // 320; 1080x1920 gives 360 and exactly 3 columns.
    	    thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
        	columnCount = display.getWidth() / thumbnailSize;
        	double colNum = (double) (display.getWidth()) / thumbnailSize;

        	if(columnCount < colNum) {
           		columnCount++;
        	}

        	thumbnailSize = display.getWidth() / columnCount;
	        recyclerView.setHasFixedSize(true);
        	switch(layoutType) {
            	    case 0:
               		layoutManager = new LinearLayoutManager(this);
               		break;

           	    case 1:
                	layoutManager = new GridLayoutManager(this, columnCount);
                	break;

          	    default:
                	layoutManager = new LinearLayoutManager(this);
        	}

	        recyclerView.setLayoutManager(layoutManager);
           	adapter = new GalleryAdapter(this);

		// The spacing decoration is added only to the grid layout.
		if (layoutType == 1) {
			recyclerView.addItemDecoration(new GridSpacingDecoration(this));
		}

	        recyclerView.setAdapter(adapter);
		}

        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

    @Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate; unregistering a receiver that isn't registered
		// throws IllegalArgumentException, so the two calls must stay matched.
		unregisterReceiver(wallpaperReceiver);
	}

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

    @Override
	protected void onPause() {
		super.onPause();
	}

    @Override
	public void onRequestPermissionsResult(int requestCode,
							String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case PermissionHelper.REQUEST_CODE:
			// Only one permission is requested, so only the first result matters; an empty array,
			// as after an interrupted request, leaves the wallpaper unset.
			if (grantResults.length > 0
			    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setAsWallpaper(selectedItemId);
			}

			break;

		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
		}
	}

    @Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
    @Override
	protected void onStop() {
		super.onStop();
	}

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);	
    }

    /**
     * Binds one square thumbnail per entry of the photo index array. The context menu uses the
     * same positions to index photo_files, so both arrays must list the same photos in the same
     * order.
     */
    public final class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		private Context context;
		private final LayoutInflater inflater;
		/**
		 * load returns a ready drawable for a path or null, and also receives the ImageLoadTask
		 * built for that view.
		 */
		private AdManager imageCache = null;
		int photoArrayId = R.array.Gallery112248_photo_index_files;
		Resources resources = getResources();
		/**
		 * Read once when the adapter is constructed, from the enclosing activity's resources.
		 */
		String[] photoTitles = resources.getStringArray(photoArrayId);

		public GalleryAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.imageCache = AdManager.getInstance(context);
		}

		@Override
		public final int getItemCount() {
			return this.photoTitles.length;
		}

		@Override
		public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
			ThumbnailHolder holder = (ThumbnailHolder) viewHolder;
			if(holder != null && holder.thumbnail != null) {
				final String photoFile = PHOTO_BASE_PATH + photoTitles[position];
				final ImageLoadTask loader = new ImageLoadTask(holder.thumbnail, photoFile);
				// The tag holds the requested path unless the cache returns a drawable right away,
				// in which case it is cleared; each rebind of a recycled view replaces it.
				holder.thumbnail.setTag(photoFile);

				BitmapDrawable bm = imageCache.load(photoFile, loader);
				if(bm != null) {
					holder.thumbnail.setImageDrawable(bm);
					holder.thumbnail.setTag(null);
				}
			}
		}

       	@Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(view);
        }
        /**
         * Opens the detail activity on tap and builds the wallpaper and share context menu on long
         * press.
         */
        public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;

			public ThumbnailHolder(View view) {
                super(view);
				view.setOnClickListener(this);

                // The menu listener is registered only when at least one of its actions is
                // enabled.
                if(allowWallpaper || allowShare) {
	                view.setOnCreateContextMenuListener(this);
                }

				this.thumbnail = view.findViewById(R.id.thumbnail);
				if (this.thumbnail != null) {
					// Forces the square size computed in onCreate; LinearLayout.LayoutParams
					// expects the thumbnail's parent in the entry layout to be a LinearLayout.
					this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}

            public final void onClick(View view) {
                int position = getAdapterPosition();

                try {
                    // The detail activity is found by name at run time and opened at the tapped
                    // position, passed as index_position; CLEAR_TOP closes activities above an
                    // existing instance instead of stacking a second one.
                    Class<?> contentClass = Class.forName("com.mivorio.dev545411.app697437.Gallery112248_Content");
                    Intent intent = new Intent(Gallery112248.this, contentClass);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);
                    IntentLauncher.launch(Gallery112248.this, intent);
                } catch (ClassNotFoundException e) {
                    // Content activity missing; nothing to open.
                }
            }

            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position becomes the menu item id and the group id encodes the
                // action, which onContextItemSelected decodes.
                int index = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (allowWallpaper) {
                    menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                }

                if (allowShare) {
                    menu.add(3, index, 0, R.string.photo_context_menu_share);
                }
            }
		}
    }

    /**
     * Handles the system wallpaper-changed broadcast: it shows the success toast only while
     * wallpaperPending is set, then clears the flag so the toast appears once per attempt.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
		private WallpaperChangeReceiver() {
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
    }
}
