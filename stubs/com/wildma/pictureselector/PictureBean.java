// Stands in for PictureSelector (com.wildma.pictureselector), which no reachable registry serves.
package com.wildma.pictureselector;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The chosen picture, handed back in the "picture_result" extra.
 */
public class PictureBean implements Parcelable {

    public static final Creator<PictureBean> CREATOR = new Creator<PictureBean>() {
        @Override
        public PictureBean createFromParcel(Parcel in) {
            return new PictureBean(in.readString());
        }

        @Override
        public PictureBean[] newArray(int size) {
            return new PictureBean[size];
        }
    };

    private final String path;

    public PictureBean(String path) {
        this.path = path;
    }

    /** An absolute path of a file in the app's cache. */
    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }
}
