/*
 * Picks where an MP4 recording goes and starts the streamer writing to it. Below Android 10 (Q) it
 * records to a timestamped file in a DCIM subfolder. On Q and later it records to a pending
 * MediaStore video row opened as a file descriptor. A Storage Access Framework (SAF) variant
 * instead creates the document in a granted directory tree. After recording, onSaveFinished takes
 * the URI and the save method the recording was started with: plain files go to the media scanner,
 * SAF documents are turned into a file path where possible before Q, and MediaStore rows have
 * their pending flag cleared.
 */
package us.pelvarex.android.drone.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.preference.PreferenceManager;

import com.wmspanel.libstream.Streamer;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class StorageUtils {

    private static final String TAG = "StorageUtils";

    /**
     * Used both as the subdirectory of DCIM on the file path and as the RELATIVE_PATH suffix on Q
     * and later, so recordings land in the same folder either way.
     */
    public final static String folder = "LarixScreencaster";

    /**
     * Only MEDIA_MOUNTED counts; a read-only mount such as MEDIA_MOUNTED_READ_ONLY returns false.
     */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * Creates DCIM/LarixScreencaster on first use; the result of mkdirs is not checked, so the
     * returned directory may still not exist.
     * Returns null when external storage is not mounted read-write, so every caller must handle a
     * null directory.
     */
    public static File getDefaultDirectory() {
        File rootDir = null;
        if (isExternalStorageWritable()) {
            rootDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    folder);
            if (!rootDir.exists()) {
                rootDir.mkdirs();
            }
        }
        return rootDir;
    }

    /**
     * Delegates to getDefaultDirectory, so it returns null in the same cases.
     */
    public static File getDirectory(Context context) {
        return getDefaultDirectory();
    }

    /**
     * The name is "VID_", an 8-digit date, "_", a 6-digit time and ".mp4", 23 characters in all.
     * Names have one-second resolution, so two calls in the same second give the same name.
     * Locale.US keeps the digits ASCII.
     */
    public static String createVideoFilename() {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat dateFmt = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        return "VID_" + dateFmt.format (new Date().getTime()) + ".mp4";
    }

    /**
     * Only builds a path; no file is created. Returns null when there is no writable directory.
     */
    public static File newMp4File(Context context) {
        File filename = null;
        File rootDir = getDirectory(context);
        if (rootDir != null) {
            filename = new File(rootDir, createVideoFilename());
        }
        return filename;
    }

    /**
     * Mode "rw" creates the file if it is missing. The code then takes and releases an exclusive
     * lock over the whole file. Any exception, such as a missing parent directory or a failed
     * lock, gives false.
     */
    public static boolean isFileWritable(File file) {
        try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
             FileChannel fileChannel = randomAccessFile.getChannel()) {
            FileLock allFileLock = fileChannel.lock();
            allFileLock.release();
            fileChannel.close();
            randomAccessFile.close();
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns false without recording when recording is turned off in settings; otherwise the
     * result is whatever startRecordDCIM returns.
     */
    public static boolean startRecord(Context context, Streamer streamer) {

        if (!SettingsUtils.record(context)) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PreferenceManager.getDefaultSharedPreferences(context);
        }
        return startRecordDCIM(context, streamer);
    }

    /**
     * Expects a tree URI, since getTreeDocumentId throws IllegalArgumentException for anything
     * else. It creates a timestamped video/mp4 document at the root of the tree, opens it
     * read-write and passes the descriptor and URI to the streamer tagged SAF. Any of the caught
     * exceptions is logged and gives false.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean startRecordSAF(Context context, Streamer streamer, String treeUriString) {
        boolean success = false;
        try {
            ContentResolver resolver = context.getContentResolver();

            Uri treeUri = Uri.parse(treeUriString);
            // API 21
            Uri treeDocumentUri = DocumentsContract.buildDocumentUriUsingTree(
                    treeUri,
                    DocumentsContract.getTreeDocumentId(treeUri));
            if (treeDocumentUri != null) {
                // API 21
                Uri documentUri = DocumentsContract.createDocument(resolver, treeDocumentUri,
                        "video/mp4",
                        createVideoFilename());
                if (documentUri != null) {
                    ParcelFileDescriptor pfd = resolver.openFileDescriptor(documentUri, "rw");
                    // The descriptor is not closed here; it stays open once the streamer has it.
                    if ((pfd != null) && (pfd.getFileDescriptor() != null)) {
                        streamer.startRecord(pfd, documentUri, Streamer.SAVE_METHOD.SAF);
                        success = true;
                    }
                }
            }
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return success;
    }

    /**
     * Two branches by API level. Below Q the streamer gets a plain File. On Q and later the
     * streamer gets a MediaStore descriptor tagged MEDIA_STORE, which finishInsert must later
     * un-pend.
     */
    private static boolean startRecordDCIM(Context context, Streamer streamer) {
        boolean success = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            File file = newMp4File(context);
            if (file != null && streamer != null) {
                streamer.startRecord(file);
                success = true;
            }
            return success;
        }

        // API >= 29
        try {
            ContentResolver resolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, createVideoFilename());
            // API 29
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + folder);
            // API 29
            contentValues.put(MediaStore.Video.Media.IS_PENDING, 1);

            // insert returns null on failure, in which case nothing is opened and the result stays
            // false.
            Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (uri != null) {
                ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "rw");
                if ((pfd != null) && (pfd.getFileDescriptor() != null)) {
                    streamer.startRecord(pfd, uri, Streamer.SAVE_METHOD.MEDIA_STORE);
                    success = true;
                }
            }
        } catch (SecurityException | IOException e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return success;
    }

    /**
     * Only an existing file is scanned. For a null or missing file the listener is never called,
     * so a caller waiting on it gets no callback. The null MIME type leaves the scanner to infer
     * it from the extension.
     */
    private static void refreshGallery(Context context,
                                       File filename,
                                       MediaScannerConnection.OnScanCompletedListener completedListener) {
        if ((filename != null) && filename.exists()) {
            MediaScannerConnection.scanFile(context,
                                            new String[]{filename.getAbsolutePath()},
                                            null,
                                            completedListener);
        }
    }

    /**
     * Clears IS_PENDING first, then reads back DISPLAY_NAME. The update happens even if the later
     * query fails. Returns null for a null uri, an empty cursor or a caught exception.
     */
    public static String finishInsert(Context context, Uri uri) {
        String filenameString = null;
        if (uri != null) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            // API 29
            contentValues.put(MediaStore.Video.Media.IS_PENDING, 0);
            resolver.update(uri, contentValues, null, null);

            try {
                try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            filenameString = cursor.getString(cursor.getColumnIndex(android.provider.MediaStore.MediaColumns.DISPLAY_NAME));
                        }
                    }
                }
            } catch (IllegalArgumentException | SecurityException e) {
            }
        }
        return filenameString;
    }

    /**
     * The returned string is null for FILE, the URI string for SAF when no file path was resolved,
     * and the display name for MEDIA_STORE. A null uri or saveMethod returns null with no side
     * effects.
     */
    public static String onSaveFinished(Context context,
                                        Uri uri,
                                        Streamer.SAVE_METHOD saveMethod,
                                        MediaScannerConnection.OnScanCompletedListener completedListener) {

        String uriString = null;
        File file = null;
        if ((uri != null) && (saveMethod != null)) {
            switch (saveMethod) {
                case FILE:
                    if (uri.getPath() != null) {
                        file = new File(uri.getPath());
                        refreshGallery(context, file, completedListener);
                    }
                    break;
                case SAF:
                    // On Q and later no path is resolved, so file stays null and the raw URI
                    // string is returned.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        file = getFileFromDocumentUriSAF(context, uri);
                        if (file != null) {
                            refreshGallery(context, file, completedListener);
                        }
                    }
                    if (file == null) {
                        uriString = uri.toString();
                    }
                    break;
                case MEDIA_STORE:
                    uriString = finishInsert(context, uri);
                    break;
            }

        }

        return uriString;
    }

    /**
     * Maps a document URI to a File by its authority and returns null for any other authority. For
     * external-storage documents it splits the document id at ":" into volume and relative path.
     * For downloads it uses the path after "raw:", or looks a numeric id up in public downloads.
     * For media documents it selects the collection by type and queries it by _id.
     */
    private static File getFileFromDocumentUriSAF(Context context, Uri documentUri) {
        File file = null;
        String authority = documentUri.getAuthority();
        if (EXTERNAL_STORAGE_DOCUMENTS_URI_AUTHORITY.equals(authority)) {
            // For example, "primary:DCIM/a.mp4" splits into "primary" and "DCIM/a.mp4". An id
            // without a colon has length 1 and leaves path empty, which for the primary volume
            // means the storage root itself.
            final String[] split = DocumentsContract.getDocumentId(documentUri).split(":");
            if (split.length >= 1) {
                final String type = split[0];
                String path = "";
                if (split.length >= 2) {
                    path = split[1];
                }
                File storageRoot = new File("/storage");
                File[] listFiles = storageRoot.listFiles();
                // The primary volume is resolved whether or not the path exists, and a non-null
                // file skips the loop below.
                if (EXTERNAL_STORAGE_PRIMARY_VOLUME_NAME.equalsIgnoreCase(type)) {
                    File storageRootPrimary = Environment.getExternalStorageDirectory();
                    file = new File(storageRootPrimary, path);
                }

                // For other volumes, each entry under /storage is tried and the first one where
                // the path exists wins; the file == null condition stops the loop there.
                for (int i = 0; (listFiles != null) && (i < listFiles.length) && (file == null); i++) {
                    File targetDirectory = new File(listFiles[i], path);
                    if (targetDirectory.exists()) {
                        file = targetDirectory;
                    }
                }
                if (file == null) {
                    // Last resort is the bare relative path, which may not exist.
                    file = new File(path);
                }
            }
        } else if (DOWNLOADS_DOCUMENTS_URI_AUTHORITY.equals(authority)) {
            final String id = DocumentsContract.getDocumentId(documentUri);
            if (id.startsWith(RAW_DOWNLOADS_ID_PREFIX)) {
                // replaceFirst takes a regex, but "raw:" has no metacharacters, so "raw:/x/a.mp4"
                // becomes "/x/a.mp4".
                String filename = id.replaceFirst(RAW_DOWNLOADS_ID_PREFIX, "");
                file = new File(filename);
            } else {
                try {
                    // A non-numeric id makes parseLong throw, which is caught and leaves file
                    // null.
                    final Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse(RAW_DOWNLOADS_URI_PREFIX), Long.parseLong(id));
                    String path = getDataColumn(context, contentUri, null, null);
                    if (path != null) {
                        file = new File(path);
                    }
                } catch (NumberFormatException e) {
                }
            }
        } else if (MEDIA_DOCUMENTS_URI_AUTHORITY.equals(authority)) {
            final String docId = DocumentsContract.getDocumentId(documentUri);
            final String[] split = docId.split(":");
            final String type = split[0];

            Uri contentUri = null;
            switch (type) {
                case VIDEO_DOCUMENTS_URI_TYPE:
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    break;
                case AUDIO_DOCUMENTS_URI_TYPE:
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    break;
                case IMAGE_DOCUMENTS_URI_TYPE:
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    break;
            }

            // For "video:42" this queries the video collection with _id = "42".
            String path = getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            if (path != null) {
                file = new File(path);
            }
        }

        return file;
    }

    /**
     * Projects only the _data column and returns the first row's value. No rows, a null cursor or
     * a caught exception gives null. The finally block closes the cursor on every path, including
     * the early return.
     */
    private static String getDataColumn(Context context,
                                        Uri uri,
                                        String selection,
                                        String[] selectionArgs) {

        Cursor cursor = null;
        final String column = MediaStore.MediaColumns.DATA;
        final String[] projection = { column };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } catch (IllegalArgumentException | SecurityException e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }


    // Documents Provider

    private static final String EXTERNAL_STORAGE_DOCUMENTS_URI_AUTHORITY = "com.android.externalstorage.documents";
    /**
     * Compared case-insensitively against the volume part of the document id.
     */
    private final static String EXTERNAL_STORAGE_PRIMARY_VOLUME_NAME = "primary";

    private static final String DOWNLOADS_DOCUMENTS_URI_AUTHORITY = "com.android.providers.downloads.documents";
    private static final String RAW_DOWNLOADS_URI_PREFIX = "content://downloads/public_downloads";
    /**
     * Matched case-sensitively with startsWith.
     */
    private static final String RAW_DOWNLOADS_ID_PREFIX = "raw:";

    private static final String MEDIA_DOCUMENTS_URI_AUTHORITY = "com.android.providers.media.documents";
    private final static String VIDEO_DOCUMENTS_URI_TYPE = "video";
    private final static String AUDIO_DOCUMENTS_URI_TYPE = "audio";
    private final static String IMAGE_DOCUMENTS_URI_TYPE = "image";

}
