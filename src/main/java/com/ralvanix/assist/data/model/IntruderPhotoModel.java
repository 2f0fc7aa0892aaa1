/*
 * Parcelable record of a photo's file path, date string and name, so it can be passed between
 * Android components.
 */
package com.ralvanix.assist.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IntruderPhotoModel implements Parcelable {

    public String mFilePath;
    public String mDate;
    public String mName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mFilePath);
        out.writeString(mDate);
        out.writeString(mName);
    }

    public static final Parcelable.Creator<IntruderPhotoModel> CREATOR = new Parcelable.Creator<IntruderPhotoModel>() {
        @Override
        public IntruderPhotoModel createFromParcel(Parcel in) {
            return new IntruderPhotoModel(in);
        }

        @Override
        public IntruderPhotoModel[] newArray(int size) {
            return new IntruderPhotoModel[size];
        }
    };

    public IntruderPhotoModel() {
    }

    /**
     * Called by CREATOR; a null string written by writeToParcel comes back as null.
     */
    public IntruderPhotoModel(Parcel in) {
        mFilePath = in.readString();
        mDate = in.readString();
        mName = in.readString();
    }
}
