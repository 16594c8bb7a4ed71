/*
 * Stand-in for the library's file-sharing content provider. The manifest declares it, not
 * exported and with grantUriPermissions, under an authority, with meta-data
 * android.support.FILE_PROVIDER_PATHS naming an XML file of roots: <root-path>, <files-path>,
 * <cache-path>, <external-path>, <external-files-path> and <external-cache-path>, each with a name
 * and an optional path below that directory. getUriForFile gives content://authority/name/rest
 * for a file under a root, and the provider serves that file back through openFile and query.
 * d(context, file) does the same with the authority of the FileProvider declared by the app.
 */
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * Shares app files as content URIs: attachInfo rejects an exported provider or one without
 * grantUriPermissions, getUriForFile picks the longest configured root holding the canonical file,
 * and fileForUri turns such a URI back into a file for query, getType, openFile and delete,
 * rejecting paths that resolve outside their root.
 */
public class FileProvider extends ContentProvider {
    private static final String META_DATA_FILE_PROVIDER_PATHS = "android.support.FILE_PROVIDER_PATHS";

    private String authority;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        if (info.exported) {
            throw new SecurityException("Provider must not be exported");
        }
        if (!info.grantUriPermissions) {
            throw new SecurityException("Provider must grant uri permissions");
        }
        authority = info.authority.split(";")[0];
    }

    /** The content URI for file under the app's FileProvider, whatever authority it declares. */
    public static Uri getUriForFile(Context context, File file) {
        // The library's FileProvider has no getUriForFile without an authority, so callers there
        // must pass one; this stub finds it by scanning the app's declared providers for a
        // FileProvider class.
        return getUriForFile(context, declaredAuthority(context), file);
    }

    public static Uri getUriForFile(Context context, String authority, File file) {
        String path = canonical(file).getPath();
        Map.Entry<String, File> best = null;
        for (Map.Entry<String, File> root : roots(context, authority).entrySet()) {
            String rootPath = root.getValue().getPath();
            if (isUnder(path, rootPath) && (best == null || rootPath.length() > best.getValue().getPath().length())) {
                best = root;
            }
        }
        if (best == null) {
            throw new IllegalArgumentException("Failed to find configured root that contains " + path);
        }
        String rootPath = best.getValue().getPath();
        String rest = path.equals(rootPath) ? "" : path.substring(rootPath.endsWith("/") ? rootPath.length() : rootPath.length() + 1);
        return new Uri.Builder().scheme("content").authority(authority)
                .encodedPath(Uri.encode(best.getKey()) + '/' + Uri.encode(rest, "/")).build();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = fileForUri(uri);
        String[] columns = projection != null ? projection : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
        String[] names = new String[columns.length];
        Object[] values = new Object[columns.length];
        int count = 0;
        for (String column : columns) {
            if (OpenableColumns.DISPLAY_NAME.equals(column)) {
                names[count] = column;
                values[count++] = file.getName();
            } else if (OpenableColumns.SIZE.equals(column)) {
                names[count] = column;
                values[count++] = file.length();
            }
        }
        String[] outNames = new String[count];
        Object[] outValues = new Object[count];
        System.arraycopy(names, 0, outNames, 0, count);
        System.arraycopy(values, 0, outValues, 0, count);
        MatrixCursor cursor = new MatrixCursor(outNames, 1);
        cursor.addRow(outValues);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = fileForUri(uri).getName();
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
            if (mime != null) {
                return mime;
            }
        }
        return "application/octet-stream";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileForUri(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return fileForUri(uri).delete() ? 1 : 0;
    }

    private File fileForUri(Uri uri) {
        String encoded = uri.getEncodedPath();
        int split = encoded.indexOf('/', 1);
        if (split < 0) {
            throw new IllegalArgumentException("Unable to find configured root for " + uri);
        }
        String name = Uri.decode(encoded.substring(1, split));
        File root = roots(getContext(), authority).get(name);
        if (root == null) {
            throw new IllegalArgumentException("Unable to find configured root for " + uri);
        }
        File file = canonical(new File(root, Uri.decode(encoded.substring(split + 1))));
        if (!isUnder(file.getPath(), root.getPath())) {
            throw new SecurityException("Resolved path jumped beyond configured root");
        }
        return file;
    }

    private static String declaredAuthority(Context context) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        if (info.providers != null) {
            for (ProviderInfo provider : info.providers) {
                try {
                    if (FileProvider.class.isAssignableFrom(Class.forName(provider.name))) {
                        return provider.authority.split(";")[0];
                    }
                } catch (ClassNotFoundException ignored) {
                }
            }
        }
        throw new IllegalArgumentException("No FileProvider declared for " + context.getPackageName());
    }

    /** Root name to canonical directory, read from the paths XML of the provider at authority. */
    private static Map<String, File> roots(Context context, String authority) {
        // Unlike the library, which caches the parsed roots for each authority, this stub looks up
        // the provider and reads its paths XML again on every call, so every getUriForFile and
        // every URI lookup parses it anew.
        try {
            return parseRoots(context, authority);
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalArgumentException("Failed to parse " + META_DATA_FILE_PROVIDER_PATHS + " meta-data", e);
        }
    }

    private static Map<String, File> parseRoots(Context context, String authority) throws Exception {
        PackageManager pm = context.getPackageManager();
        ProviderInfo info = pm.resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null) {
            throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
        }
        XmlResourceParser in = info.loadXmlMetaData(pm, META_DATA_FILE_PROVIDER_PATHS);
        if (in == null) {
            throw new IllegalArgumentException("Missing " + META_DATA_FILE_PROVIDER_PATHS + " meta-data");
        }
        HashMap<String, File> roots = new HashMap<>();
        try {
            int type;
            while ((type = in.next()) != XmlPullParser.END_DOCUMENT) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                File base = baseDirectory(context, in.getName());
                if (base == null) {
                    continue;
                }
                String name = in.getAttributeValue(null, "name");
                String path = in.getAttributeValue(null, "path");
                if (name == null || name.isEmpty()) {
                    throw new IllegalArgumentException("Name must not be empty");
                }
                roots.put(name, canonical(path != null ? new File(base, path) : base));
            }
        } finally {
            in.close();
        }
        return roots;
    }

    private static File baseDirectory(Context context, String tag) {
        switch (tag) {
            case "root-path":
                return new File("/");
            case "files-path":
                return context.getFilesDir();
            case "cache-path":
                return context.getCacheDir();
            case "external-path":
                return Environment.getExternalStorageDirectory();
            case "external-files-path":
                return context.getExternalFilesDir(null);
            case "external-cache-path":
                return context.getExternalCacheDir();
            default:
                // The library also accepts an external-media-path tag; this stub returns null for
                // it, so such an entry is skipped like an unknown tag and files under it find no
                // root.
                return null;
        }
    }

    private static boolean isUnder(String path, String rootPath) {
        return path.equals(rootPath) || rootPath.equals("/") || path.startsWith(rootPath + "/");
    }

    private static File canonical(File file) {
        try {
            return file.getCanonicalFile();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file, e);
        }
    }
}
