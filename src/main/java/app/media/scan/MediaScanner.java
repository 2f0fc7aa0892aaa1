/*
 * Collects media files by walking directories recursively and building a Media record for each
 * file. Each record holds the file's size, modification time, path and name, plus source details
 * read by TrashScanner.readSourceTag. Dot-prefixed entries are skipped, and results keep
 * accumulating in medias across calls.
 */
package app.media.scan;

import com.ralvanix.assist.bean.Media;

import app.scan.gate.AppUtils;
import app.cache.garbage.TrashScanner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaScanner {
    public List<File> roots;
    public int mimeType;
    public List<Media> medias;

    public MediaScanner(String root, int type) {
        roots = new ArrayList<>();
        roots.add(new File(root));
        mimeType = type;
        medias = new ArrayList<Media>();
    }

    public final void scanDirectory(File parent, int mimeType) {
        // listFiles returns null when the path is not a readable directory, so such a parent is
        // skipped.
        File[] files = parent.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (AppUtils.hasPrefix(file.getName(), ".")) {
                continue;
            }
            if (file.isDirectory()) {
                scanDirectory(file, mimeType);
            } else {
                Media media = new Media();
                media.mimeType = mimeType;
                media.size = file.length();
                media.time = file.lastModified();
                media.path = file.getPath();
                media.name = file.getName();
                try {
                    // If reading the tag fails, originPath becomes an empty string and the package
                    // and app names keep the Media defaults.
                    String[] source = TrashScanner.readSourceTag(file);
                    media.originPath = source[0];
                    media.pkgName = source[1];
                    media.appName = source[2];
                } catch (Exception e) {
                    media.originPath = "";
                    e.printStackTrace();
                }
                medias.add(media);
            }
        }
    }
}
