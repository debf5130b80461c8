/*
 * Parcelable with no fields: writing stores nothing, and the creator builds a fresh instance
 * without reading the parcel, so every round trip yields an empty object. The private constructor
 * leaves CREATOR as the only way to make one.
 */
package com.mivorio.dev545411.app697437;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem
    implements Parcelable
{

    private AudioItem()
    {
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag)
    {
    }

    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {

        @Override
        public final AudioItem createFromParcel(Parcel in)
        {
            return new AudioItem();
        }

        @Override
        public final AudioItem[] newArray(int size)
        {
            return new AudioItem[size];
        }

    };



}
