/*
 * Serves files bundled in the app's assets through a content provider, mapping each URI's path,
 * minus its leading slash, to an asset path. query describes one asset in a single-row cursor with
 * its name and, when readable, its byte length. openAssetFile and openTypedAssetFile return an
 * open descriptor for the same asset. Every URI is reported as a JPEG image, and insert, update
 * and delete change nothing.
 */
package com.mivorio.dev545411.app697437;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    /**
     * Set in onCreate; every query and open call reads assets through it, so they rely on onCreate
     * having run first.
     */
    private AssetManager assets;

    @Override
    public boolean onCreate() {
        assets = getContext().getAssets();
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }


    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final String uriPath = assetPath(uri);
        long size = 0;
        if (uriPath != null) {
            try {
                // openFd throws for an asset it cannot map, such as a compressed one; that leaves
                // size at 0, so the row is still built, just without the size column.
                final AssetFileDescriptor fd = assets.openFd(uriPath);
                if (fd != null) {
                    size = fd.getLength();
                    // The descriptor is opened only to read its length, so it is closed at once.
                    fd.close();
                }
            } catch (IOException e) {
                // Ignore exception. will bubble up later
            }
        }

        // The size column is only reported when the asset length is known
        String[] cols = null;
        // An asset whose real length is 0 is treated the same as one whose length could not be
        // read.
        if (size == 0) {
            cols = new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        } else {
            cols = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        }

        final MatrixCursor cursor = new MatrixCursor(cols);
        if (size == 0) {
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            cursor.addRow(new Object[]{uri.getLastPathSegment(), size, "image/jpeg", uri.getLastPathSegment()});
        }
        return cursor;
    }


    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        final String uriPath = assetPath(uri);

        // A URI with an empty or missing path fails here, before AssetManager is touched.
        if (uriPath == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }

        try {
            return assets.openFd(uriPath);
        } catch (IOException ex) {
            // The IOException from openFd is rethrown as FileNotFoundException, the exception this
            // method declares, with a message naming the URI.
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        final String uriPath = assetPath(uri);

        if (uriPath == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }

        try {
            // Same lookup as openAssetFile; the MIME filter and options are not consulted.
            return assets.openFd(uriPath);
        } catch (IOException ex) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    /**
     * Drops the leading slash, so "/img/a.jpg" becomes the asset path "img/a.jpg". A URI with no
     * path has no asset path.
     */
    private static String assetPath(Uri uri) {
        final String path = uri.getPath();
        return path == null || path.isEmpty() ? null : path.substring(1);
    }

    private static String buildErrorMessage(Uri uri) {
        // Formats the unable_to_open_file string with the URI, using the application's resources
        // rather than this provider's context.
        return MivorioApplication.getAppResources().getString(R.string.unable_to_open_file, uri);
    }
}
