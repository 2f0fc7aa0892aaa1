package com.ralvanix.assist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Account profile that can travel both as a Parcelable and through Java serialization.
 */
public class PersonalInfo implements Parcelable, Serializable {
    public int type;
    public String displayName;
    public String avatar;
    public String email;

    public PersonalInfo(int type, String displayName, String avatar, String email) {
        this.type = type;
        this.displayName = displayName;
        this.avatar = avatar;
        this.email = email;
    }

    public int getType() {
        return type;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.  May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here (int type, then displayName, avatar, email) must match the read
        // order in PersonalInfo(Parcel). Changing one without the other shifts every later field.
        dest.writeInt(this.type);
        // writeString accepts null, so the string fields may be null and come back as null.
        dest.writeString(this.displayName);
        dest.writeString(this.avatar);
        dest.writeString(this.email);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them.
     */
    public PersonalInfo(Parcel in) {
        this.type = in.readInt();
        this.displayName = in.readString();
        this.avatar = in.readString();
        this.email = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<PersonalInfo> CREATOR = new Parcelable.Creator<PersonalInfo>() {
        /**
         * Create a new instance of the Parcelable class, instantiating it
         * from the given Parcel whose data had previously been written by
         * {@link Parcelable#writeToParcel Parcelable.writeToParcel()}.
         *
         * @param source The Parcel to read the object's data from.
         * @return Returns a new instance of the Parcelable class.
         */
        @Override
        public PersonalInfo createFromParcel(Parcel source) {
            return new PersonalInfo(source);
        }

        /**
         * Create a new array of the Parcelable class.
         *
         * @param size Size of the array.
         * @return Returns an array of the Parcelable class, with every entry
         * initialized to null.
         */
        @Override
        public PersonalInfo[] newArray(int size) {
            return new PersonalInfo[size];
        }
    };
}
