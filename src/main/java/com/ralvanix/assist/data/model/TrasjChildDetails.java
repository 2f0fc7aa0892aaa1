package com.ralvanix.assist.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One detail entry under a TrashChild (a cache folder of an app, or a group of log files), as it is
 * shown, whitelisted and removed on its own.
 */
public class TrasjChildDetails implements Parcelable {
    public String path; //目录
    public String name; //名称
    public String packageName; //包名
    public long size; //大小
    public int trashType; //垃圾类型
    public String cacheType; //缓存类型
    public String cacheTypeName; //缓存类型的显示名
    public boolean isLogsCache; //是否日志缓存
    public List<String> logFileList; //日志文件列表
    public boolean isSelect = true; //是否选择

    public TrasjChildDetails() {
    }

    /**
     * Each read here must match writeToParcel in order and type; booleans travel as one byte each.
     */
    protected TrasjChildDetails(Parcel in) {
        path = in.readString();
        name = in.readString();
        packageName = in.readString();
        size = in.readLong();
        trashType = in.readInt();
        cacheType = in.readString();
        cacheTypeName = in.readString();
        isLogsCache = in.readByte() != 0;
        logFileList = in.createStringArrayList();
        isSelect = in.readByte() != 0;
    }

    public static final Creator<TrasjChildDetails> CREATOR = new Creator<TrasjChildDetails>() {
        @Override
        public TrasjChildDetails createFromParcel(Parcel in) {
            return new TrasjChildDetails(in);
        }

        @Override
        public TrasjChildDetails[] newArray(int size) {
            return new TrasjChildDetails[size];
        }
    };

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getSize() {
        return size;
    }

    public int getTrashType() {
        return trashType;
    }

    public String getCacheType() {
        return cacheType;
    }

    public String getCacheTypeName() {
        return cacheTypeName;
    }

    public boolean isLogsCache() {
        return isLogsCache;
    }

    public List<String> getLogFileList() {
        return logFileList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(path);
        parcel.writeString(name);
        parcel.writeString(packageName);
        parcel.writeLong(size);
        parcel.writeInt(trashType);
        parcel.writeString(cacheType);
        parcel.writeString(cacheTypeName);
        parcel.writeByte((byte) (isLogsCache ? 1 : 0));
        parcel.writeStringList(logFileList);
        parcel.writeByte((byte) (isSelect ? 1 : 0));
    }
}
