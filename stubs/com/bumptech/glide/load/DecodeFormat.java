package com.bumptech.glide.load;

/** Stand-in for Glide's DecodeFormat. */
public enum DecodeFormat {
    /**
     * The only constant here; Glide also has PREFER_RGB_565.
     */
    PREFER_ARGB_8888
}
