package app.cache.core.garbage.node;

import android.content.ContentResolver;
import android.content.Context;
import android.content.UriPermission;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.activity.AppRuntime;
import app.main.core.util.saf.SafUtil;
import app.storage2.CacheConstants;

/**
 * One entry of the tree the cache scan walks, at a depth below the scan root. From API 30 the
 * folders under Android/data are only readable through the tree the user granted
 * (SafUtil.dataUri); there the node is backed by a document of that tree, elsewhere by a File.
 * Document-backed nodes are recorded in nodeCache by path, so a later delete of that path goes
 * through the document.
 */
public class CacheNode {

    public static final Map<String, CacheNode> nodeCache = new ConcurrentHashMap<>();
    public static final String dataDirPrefix = CacheConstants.cacheDir;

    public final String path;
    public final int depth;
    public File file;
    public Document document;

    /** The columns of a document row this node needs. */
    public static class Document {
        public String documentId;
        public String name;
        public String mimeType;
        public long size;
        public long lastModified;

        public boolean isDirectory() {
            return DocumentsContract.Document.MIME_TYPE_DIR.equals(mimeType);
        }
    }

    private static final String[] COLUMNS = {
            DocumentsContract.Document.COLUMN_DOCUMENT_ID,
            DocumentsContract.Document.COLUMN_DISPLAY_NAME,
            DocumentsContract.Document.COLUMN_MIME_TYPE,
            DocumentsContract.Document.COLUMN_SIZE,
            DocumentsContract.Document.COLUMN_LAST_MODIFIED};

    public CacheNode(String path, int depth) {
        this.path = path;
        this.depth = depth;
        if (usesDocuments(path)) {
            this.document = queryDocument(documentIdOf(path));
            if (this.document != null) {
                nodeCache.put(path, this);
            }
        } else {
            this.file = new File(path);
        }
    }

    private CacheNode(String path, int depth, Document document) {
        this.path = path;
        this.depth = depth;
        this.document = document;
        nodeCache.put(path, this);
    }

    private static Context context() {
        return AppRuntime.getInstance().application;
    }

    /** True from API 30 for paths under Android/data when the user granted that tree. */
    public static boolean usesDocuments(String path) {
        if (Build.VERSION.SDK_INT < 30 || path == null || !path.startsWith(dataDirPrefix)) {
            return false;
        }
        Context context = context();
        if (context == null) {
            return false;
        }
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            if (permission.isReadPermission() && SafUtil.getDataUri().equals(permission.getUri())) {
                return true;
            }
        }
        return false;
    }

    /** "/storage/emulated/0/Android/data/x" becomes the document id "primary:Android/data/x". */
    public static String documentIdOf(String path) {
        String relative = path.substring(CacheConstants.storageRoot.length());
        while (relative.startsWith("/")) {
            relative = relative.substring(1);
        }
        while (relative.endsWith("/")) {
            relative = relative.substring(0, relative.length() - 1);
        }
        return "primary:" + relative;
    }

    public static Uri documentUri(String documentId) {
        return DocumentsContract.buildDocumentUriUsingTree(SafUtil.getDataUri(), documentId);
    }

    private static Document readRow(Cursor cursor) {
        Document document = new Document();
        document.documentId = cursor.getString(0);
        document.name = cursor.getString(1);
        document.mimeType = cursor.getString(2);
        document.size = cursor.isNull(3) ? 0 : cursor.getLong(3);
        document.lastModified = cursor.isNull(4) ? 0 : cursor.getLong(4);
        return document;
    }

    private static Document queryDocument(String documentId) {
        ContentResolver resolver = context().getContentResolver();
        try (Cursor cursor = resolver.query(documentUri(documentId), COLUMNS, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return readRow(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        if (document != null) {
            return document.name;
        }
        return file != null ? file.getName() : new File(path).getName();
    }

    public boolean exists() {
        if (file != null) {
            return file.exists();
        }
        return document != null;
    }

    public boolean isDirectory() {
        if (file != null) {
            return file.isDirectory();
        }
        return document != null && document.isDirectory();
    }

    public long length() {
        if (file != null) {
            return file.length();
        }
        return document != null ? document.size : 0;
    }

    /** The entries directly below this one, one level deeper; null when it cannot be listed. */
    public List<CacheNode> listChildren() {
        if (file != null) {
            File[] files = file.listFiles();
            if (files == null) {
                return null;
            }
            List<CacheNode> children = new ArrayList<>(files.length);
            for (File child : files) {
                children.add(new CacheNode(child.getAbsolutePath(), depth + 1));
            }
            return children;
        }
        if (document == null || !document.isDirectory()) {
            return null;
        }
        Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(SafUtil.getDataUri(), document.documentId);
        List<CacheNode> children = new ArrayList<>();
        try (Cursor cursor = context().getContentResolver().query(childrenUri, COLUMNS, null, null, null)) {
            if (cursor == null) {
                return null;
            }
            while (cursor.moveToNext()) {
                Document child = readRow(cursor);
                children.add(new CacheNode(path + "/" + child.name, depth + 1, child));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return children;
    }

    /** The bytes of files in this subtree (a file's own length). */
    public long totalLength() {
        if (!isDirectory()) {
            return length();
        }
        long total = 0;
        List<CacheNode> children = listChildren();
        if (children != null) {
            for (CacheNode child : children) {
                total += child.totalLength();
            }
        }
        return total;
    }

    /** Deletes this entry with everything below it; returns the bytes removed, 0 on failure. */
    public long delete() {
        long size = totalLength();
        boolean deleted;
        if (file != null) {
            deleted = deleteFile(file);
        } else if (document != null) {
            try {
                deleted = DocumentsContract.deleteDocument(context().getContentResolver(), documentUri(document.documentId));
            } catch (Exception e) {
                e.printStackTrace();
                deleted = false;
            }
        } else {
            deleted = false;
        }
        nodeCache.remove(path);
        return deleted ? size : 0;
    }

    private static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
