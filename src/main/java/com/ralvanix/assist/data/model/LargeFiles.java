/*
 * Sorts large files into video, audio, image, APK and other buckets, keeping a list and a running
 * byte total for each. addFile is the way in: it picks the bucket, appends the bean and adds its
 * size, so each list and its total stay in step only while entries arrive through it. The setters
 * replace lists or totals independently and do not recompute the other. getTotalSize and
 * getTotalCount sum across all five buckets.
 */
package com.ralvanix.assist.data.model;

import app.cache.garbage.FileTypeUtil;
import app.cache.garbage.TrashScanner;
import app.activity.AppRuntime;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LargeFiles {
    public long videoSize;
    public long audioSize;
    public long imageSize;
    public long otherSize;
    public long apkSize;

    public List<LargeFileBean> videoList = new ArrayList<>();
    public List<LargeFileBean> audioList = new ArrayList<>();
    public List<LargeFileBean> imageList = new ArrayList<>();
    public List<LargeFileBean> otherList = new ArrayList<>();
    public List<LargeFileBean> apkList = new ArrayList<>();

    public long getTotalSize() {
        return videoSize + audioSize + imageSize + otherSize + apkSize;
    }
    /**
     * Counts entries, not bytes; an APK that addFile dropped is not counted.
     */
    public int getTotalCount() {
        return videoList.size() + audioList.size() + imageList.size() + otherList.size()
                + apkList.size();
    }

    /**
     * Paths ending in .apk, matched case-sensitively, are parsed for package info; if parsing
     * throws or gives null, the file goes into no bucket and its size is not counted. Other paths
     * go by the FileTypeUtil code, falling back to other. Example: a 2,000,000-byte file with code
     * 9 lands in videoList and raises videoSize by 2,000,000.
     */
    public void addFile(LargeFileBean bean) {
        if (bean.path.endsWith(".apk")) {
            ApkInfo apkInfo = null;
            // Any exception while reading the APK is printed and treated like a missing result.
            try {
                apkInfo = TrashScanner.apkInfoFromFile(AppRuntime.getInstance().application.getPackageManager(), new File(bean.path));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (apkInfo != null) {
                bean.apkInfo = apkInfo;
                apkList.add(bean);
                apkSize += bean.size;
            }
            return;
        }
        // file type codes: 9 video, 10 audio, 8 image
        int fileType = FileTypeUtil.getFileType(bean.path);
        if (fileType == 9) {
            videoList.add(bean);
            videoSize += bean.size;
            return;
        }
        if (fileType == 10) {
            audioList.add(bean);
            audioSize += bean.size;
            return;
        }
        if (fileType == 8) {
            imageList.add(bean);
            imageSize += bean.size;
            return;
        }
        otherList.add(bean);
        otherSize += bean.size;
    }

    public long getAudioSize() {
        return audioSize;
    }

    public List<LargeFileBean> getAudioList() {
        return audioList;
    }


    public long getImageSize() {
        return imageSize;
    }

    public List<LargeFileBean> getImageList() {
        return imageList;
    }


    public long getOtherSize() {
        return otherSize;
    }

    public List<LargeFileBean> getOtherList() {
        return otherList;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public List<LargeFileBean> getVideoList() {
        return videoList;
    }

    public void setAudioSize(long audioSize) {
        this.audioSize = audioSize;
    }

    public void setAudioList(List<LargeFileBean> audioList) {
        this.audioList = audioList;
    }

    public void setImageSize(long imageSize) {
        this.imageSize = imageSize;
    }

    public void setImageList(List<LargeFileBean> imageList) {
        this.imageList = imageList;
    }

    public void setOtherSize(long otherSize) {
        this.otherSize = otherSize;
    }

    public void setOtherList(List<LargeFileBean> otherList) {
        this.otherList = otherList;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoList(List<LargeFileBean> videoList) {
        this.videoList = videoList;
    }

    public long getApkSize() {
        return apkSize;
    }

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    public List<LargeFileBean> getApkList() {
        return apkList;
    }

    public void setApkList(List<LargeFileBean> apkList) {
        this.apkList = apkList;
    }
}
