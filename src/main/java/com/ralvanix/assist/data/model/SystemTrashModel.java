/*
 * Parcelable bundle of APK paths, other file paths and a size, so scan results can cross Android
 * component boundaries.
 */
package com.ralvanix.assist.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvanix.assist.base.BaseModel;

import java.util.List;

public class SystemTrashModel extends BaseModel implements Parcelable {
    public List<String> apkFileList;
    public List<String> fileList;
    /**
     * Stored on its own and not derived from the two lists, so setters must keep it in line with
     * them.
     */
    public long totalSize;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes both lists, then the size; the Parcel constructor must read in this exact order or
     * fields take each other's values.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringList(this.apkFileList);
        out.writeStringList(this.fileList);
        out.writeLong(this.totalSize);
    }

    public static final Parcelable.Creator<SystemTrashModel> CREATOR = new Parcelable.Creator<SystemTrashModel>() {
        @Override
        public SystemTrashModel createFromParcel(Parcel in) {
            return new SystemTrashModel(in);
        }

        @Override
        public SystemTrashModel[] newArray(int size) {
            return new SystemTrashModel[size];
        }
    };

    public SystemTrashModel() {
    }

    /**
     * createStringArrayList builds a new ArrayList, or gives null when a null list was written, so
     * a null list stays null after the round trip.
     */
    public SystemTrashModel(Parcel in) {
        this.apkFileList = in.createStringArrayList();
        this.fileList = in.createStringArrayList();
        this.totalSize = in.readLong();
    }

    public List<String> getApkFileList() {
        return apkFileList;
    }

    public List<String> getFileList() {
        return fileList;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setApkFileList(List<String> apkFileList) {
        this.apkFileList = apkFileList;
    }

    public void setFileList(List<String> fileList) {
        this.fileList = fileList;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
