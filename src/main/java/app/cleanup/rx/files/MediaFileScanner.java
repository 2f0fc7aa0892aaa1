/*
 * Walks directory trees to collect one app's files, sorting each into an image, video, audio,
 * document or other list with a running byte total per list. scan can be called repeatedly and
 * keeps appending; removeMedia later takes items back out by path and lowers the matching totals.
 * Files already in MediaCollectStore are skipped, and each kept item is tagged with the given
 * package and app name.
 */
package app.cleanup.rx.files;

import android.text.TextUtils;

import com.ralvanix.assist.bean.Media;

import app.cleanup.media.store.MediaCollectStore;
import app.scan.gate.AppUtils;
import app.cache.garbage.FileTypeUtil;
import app.cache.garbage.TrashScanner;
import app.storage2.CacheConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class MediaFileScanner {
    /**
     * Directories that are never entered, matched by exact string comparison with a directory's
     * absolute path, so everything beneath them is skipped too.
     */
    public static String[] skipDirs = {CacheConstants.storageRoot + "/tencent/MobileQQ/pddata"};
    /**
     * Byte totals kept in step with the five lists: scan adds each kept file's length, and
     * removeMedia subtracts the sizes removed.
     */
    public long audioSize;
    public long docSize;
    public long imageSize;
    public List<Media> imageList = new ArrayList<>();
    public List<Media> videoList = new ArrayList<>();
    public List<Media> audioList = new ArrayList<>();
    public List<Media> otherList = new ArrayList<>();
    public List<Media> docList = new ArrayList<>();
    public long otherSize;
    public long videoSize;

    public long getTotalSize() {
        return this.imageSize + this.videoSize + this.audioSize + this.otherSize + this.docSize;
    }

    /**
     * Uses the same codes as the mediaType assigned in scan; any code outside 1 to 5 returns null.
     */
    public List<Media> getListByType(int type) {
        switch (type) {
            case 1:
                return this.imageList;
            case 2:
                return this.videoList;
            case 3:
                return this.otherList;
            case 4:
                return this.audioList;
            case 5:
                return this.docList;
            default:
                return null;
        }
    }

    /**
     * Returns a new list on each call, in image, video, audio, other, document order; editing it
     * leaves the scanner's lists unchanged, though the Media objects are shared.
     */
    public List<Media> getAllMedia() {
        ArrayList<Media> arrayList = new ArrayList<>();
        arrayList.addAll(this.imageList);
        arrayList.addAll(this.videoList);
        arrayList.addAll(this.audioList);
        arrayList.addAll(this.otherList);
        arrayList.addAll(this.docList);
        return arrayList;
    }

    /**
     * Searches every list, because the item's own type is not consulted; each total drops by the
     * sizes removed from its list, and an item that is not found changes nothing.
     */
    public void removeMedia(Media media) {
        this.imageSize -= removeFrom(media, this.imageList);
        this.videoSize -= removeFrom(media, this.videoList);
        this.audioSize -= removeFrom(media, this.audioList);
        this.otherSize -= removeFrom(media, this.otherList);
        this.docSize -= removeFrom(media, this.docList);
    }

    /**
     * Depth-first walk of each existing root using an explicit stack, so deep trees do not grow
     * the call stack; a null or empty paths array does nothing. Results are appended without any
     * duplicate check, so overlapping roots or repeated scans add the same file again.
     */
    public void scan(String[] paths, String pkgName, String appName) {
        if (paths != null && paths.length > 0) {
            for (String path : paths) {
                File root = new File(path);
                if (!root.exists()) {
                    continue;
                }
                Stack<File> stack = new Stack<>();
                stack.add(root);
                while (stack.size() > 0) {
                    File file = stack.pop();
                    // hidden files and folders are not scanned
                    if (AppUtils.hasPrefix(file.getName(), ".") || !file.exists()) {
                        continue;
                    }
                    if (file.isDirectory()) {
                        String absolutePath = file.getAbsolutePath();
                        // skip starts true, so a directory with an empty absolute path is also not
                        // entered.
                        boolean skip = true;
                        if (!TextUtils.isEmpty(absolutePath)) {
                            skip = false;
                            for (String dir : skipDirs) {
                                if (absolutePath.equals(dir)) {
                                    skip = true;
                                    break;
                                }
                            }
                        }
                        if (skip) {
                            continue;
                        }
                        // listFiles returns null for unreadable directories or I/O errors, which
                        // are then passed over.
                        File[] listFiles = file.listFiles();
                        if (listFiles != null) {
                            for (File child : listFiles) {
                                stack.push(child);
                            }
                        }
                        continue;
                    }
                    // Files whose length is 0 or less are left out entirely.
                    long fileLength = TrashScanner.getInstance().fileLength(file);
                    if (fileLength <= 0) {
                        continue;
                    }
                    String absolutePath = file.getAbsolutePath();
                    String extension = FileTypeUtil.getExtension(absolutePath);
                    int fileType;
                    detect:
                    {
                        String mimeType;
                        if (extension != null) {
                            // An mp4 counts as audio only when FileTypeUtil.isAudioMp4 says so;
                            // otherwise it goes through the mime lookup. The "mp4" test is
                            // case-sensitive while the lookup lowercases the extension, so "MP4"
                            // always takes the mime path.
                            if ("mp4".equals(extension) && FileTypeUtil.isAudioMp4(absolutePath)) {
                                fileType = 10;
                                break detect;
                            }
                            mimeType = FileTypeUtil.mimeTypes.get(extension.toLowerCase());
                        } else {
                            mimeType = null;
                        }
                        // The checks run in order, so a mime type containing "video" counts as
                        // video even if it also matches a later keyword; no extension or no known
                        // mime type gives code 6. For example, "text/plain" gives 12.
                        if (!TextUtils.isEmpty(mimeType)) {
                            if (mimeType.contains("video")) {
                                fileType = 9;
                            } else if (mimeType.contains("image")) {
                                fileType = 8;
                            } else if (mimeType.contains("audio")) {
                                fileType = 10;
                            } else if (mimeType.contains("doc") || mimeType.contains("pdf") || mimeType.contains("msword")
                                    || mimeType.contains("ms-excel") || mimeType.contains("ms-powerpoint")
                                    || mimeType.equals("text/plain")) {
                                fileType = 12;
                            } else {
                                fileType = 6;
                            }
                        } else {
                            fileType = 6;
                        }
                    }
                    // media type: 1 image, 2 video, 3 other, 4 audio, 5 document
                    int mediaType;
                    // Codes 8, 9, 10 and 12 become 1, 2, 4 and 5; code 6, or anything else,
                    // becomes 3.
                    if (fileType == 8) {
                        mediaType = 1;
                    } else if (fileType == 9) {
                        mediaType = 2;
                    } else if (fileType == 10) {
                        mediaType = 4;
                    } else if (fileType == 12) {
                        mediaType = 5;
                    } else {
                        mediaType = 3;
                    }
                    Media media = new Media(file.getPath(), file.getName(), file.lastModified(), fileLength, mediaType);
                    // Package and app name are set before the collected check, but collected items
                    // are then dropped and never reach any list or total.
                    boolean collected = media.isCollect = MediaCollectStore.getInstance().isCollected(media);
                    media.pkgName = pkgName;
                    media.appName = appName;
                    if (collected) {
                        continue;
                    }
                    switch (mediaType) {
                        case 1:
                            this.imageList.add(media);
                            this.imageSize += fileLength;
                            break;
                        case 2:
                            this.videoList.add(media);
                            this.videoSize += fileLength;
                            break;
                        case 3:
                            this.otherList.add(media);
                            this.otherSize += fileLength;
                            break;
                        case 4:
                            this.audioList.add(media);
                            this.audioSize += fileLength;
                            break;
                        case 5:
                            this.docList.add(media);
                            this.docSize += fileLength;
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Removes every entry whose path equals the given item's path, not just the first, and returns
     * their summed size; for example, two entries of 3 and 5 bytes return 8.
     */
    public final long removeFrom(Media media, List<Media> list) {
        Iterator<Media> iterator = list.iterator();
        long removedSize = 0;
        while (iterator.hasNext()) {
            Media item = iterator.next();
            if (item.path.equals(media.path)) {
                removedSize += item.size;
                iterator.remove();
            }
        }
        return removedSize;
    }
}
