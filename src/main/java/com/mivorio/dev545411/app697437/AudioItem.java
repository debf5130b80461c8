package com.mivorio.dev545411.app697437;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem
    implements Parcelable
{

    private AudioItem()
    {
    }

    /**
     * The byte argument is not used.
     */
    AudioItem(byte ignored)
    {
        this();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Nothing is written here and nothing is read in createFromParcel, so an unparcelled item is
     * always a new empty instance. Both sides must change together if fields are added.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flag)
    {
    }

    public static final android.os.Parcelable.Creator<AudioItem> CREATOR = new android.os.Parcelable.Creator<AudioItem>() {

        @Override
        public final AudioItem createFromParcel(Parcel in)
        {
            return new AudioItem((byte)0);
        }

        @Override
        public final AudioItem[] newArray(int size)
        {
            return new AudioItem[size];
        }

    };



}
