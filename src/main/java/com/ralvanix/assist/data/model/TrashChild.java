/*
 * One entry of trash scan results: a file, folder or app-cache item with its size, selection
 * state, file list and optional detail rows. It is Parcelable so entries can move between Android
 * components, with writeToParcel and the Parcel constructor sharing one field order. chooseSize
 * tracks the selected bytes: setSize resets it to the full size, and addChooseSize and
 * remChooseSize adjust it as parts are toggled. The icon is held as a byte array so it can be
 * written to a parcel.
 */
package com.ralvanix.assist.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TrashChild extends BaseTrashModel implements Parcelable {
    public ApkInfo apkInfo;
    public String path;//目录
    public String name;//文件名
    public byte[] icon; // 文件图片
    public long size; //大小
    public int trashType; //垃圾类型
    public String desc; //描述
    public boolean isSelect; //是否选择
    public int totalCount; //文件总数
    public String cacheType; //缓存类型
    /**
     * New instances start at 2; reading from a parcel overwrites it with the written value.
     */
    public int status = 2; //状态
    public List<String> fileList; //文件列表
    public String packageName; //包名
    public boolean isExpand = false; //是否展开
    public boolean isAd = false; //是否广告
    public long chooseSize; //选择大小
    public String adsGarbageType; //广告垃圾类型

    /**
     * Detail rows, parcelled with the TrasjChildDetails creator; null when unset or when a null
     * list was written.
     */
    public List<TrasjChildDetails> details;

    public TrashChild() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; each boolean comes back from
     * one byte, with any non-zero value meaning true.
     */
    public TrashChild(Parcel in) {
        path = in.readString();
        name = in.readString();
        icon = in.createByteArray();
        size = in.readLong();
        trashType = in.readInt();
        desc = in.readString();
        isSelect = in.readByte() != 0;
        totalCount = in.readInt();
        cacheType = in.readString();
        status = in.readInt();
        fileList = in.createStringArrayList();
        packageName = in.readString();
        isExpand = in.readByte() != 0;
        isAd = in.readByte() != 0;
        chooseSize = in.readLong();
        adsGarbageType = in.readString();
        details = in.createTypedArrayList(TrasjChildDetails.CREATOR);
    }

    public static final Creator<TrashChild> CREATOR = new Creator<TrashChild>() {
        @Override
        public TrashChild createFromParcel(Parcel in) {
            return new TrashChild(in);
        }

        @Override
        public TrashChild[] newArray(int size) {
            return new TrashChild[size];
        }
    };

    public String getAdsGarbageType() {
        return adsGarbageType;
    }

    public ApkInfo getApkInfo() {
        return apkInfo;
    }

    public String getCacheType() {
        return cacheType;
    }

    public long getChooseSize() {
        return chooseSize;
    }

    public String getDesc() {
        return desc;
    }

    public List<TrasjChildDetails> getDetails() {
        return details;
    }

    public List<String> getFileList() {
        return fileList;
    }

    public byte[] getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public int getStatus() {
        return status;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTrashType() {
        return trashType;
    }

    public boolean isAd() {
        return isAd;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    public void setAdsGarbageType(String adsGarbageType) {
        this.adsGarbageType = adsGarbageType;
    }

    public void setApkInfo(ApkInfo apkInfo) {
        this.apkInfo = apkInfo;
    }

    public void setCacheType(String cacheType) {
        this.cacheType = cacheType;
    }

    public void setChooseSize(long chooseSize) {
        this.chooseSize = chooseSize;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDetails(List<TrasjChildDetails> details) {
        this.details = details;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setFileList(List<String> fileList) {
        this.fileList = fileList;
    }

    public void setIcon(byte[] icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Setting the size also selects all of it: chooseSize takes the same value, so any earlier
     * partial selection is discarded. Example: after setSize(500) then remChooseSize(200),
     * chooseSize is 300.
     */
    public void setSize(long size) {
        this.size = size;
        this.chooseSize = this.size;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTrashType(int trashType) {
        this.trashType = trashType;
    }

    /**
     * No range check is made, so the selected count can exceed size if more is added than was
     * removed.
     */
    public void addChooseSize(long chooseSize) {
        this.chooseSize += chooseSize;
    }

    /**
     * Nothing stops the selected count going below zero, so each removal should match an earlier
     * addition or the full size.
     */
    public void remChooseSize(long chooseSize) {
        this.chooseSize -= chooseSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the contract with the Parcel constructor, so adding or moving a
     * field means changing both places together. Booleans are written as single bytes, 1 for true
     * and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(path);
        parcel.writeString(name);
        parcel.writeByteArray(icon);
        parcel.writeLong(size);
        parcel.writeInt(trashType);
        parcel.writeString(desc);
        parcel.writeByte((byte) (isSelect ? 1 : 0));
        parcel.writeInt(totalCount);
        parcel.writeString(cacheType);
        parcel.writeInt(status);
        parcel.writeStringList(fileList);
        parcel.writeString(packageName);
        parcel.writeByte((byte) (isExpand ? 1 : 0));
        parcel.writeByte((byte) (isAd ? 1 : 0));
        parcel.writeLong(chooseSize);
        parcel.writeString(adsGarbageType);
        parcel.writeTypedList(details);
    }
}
