/*
 * Makes the image-loading builder prefer ARGB_8888 decoding, which keeps full colour and alpha for
 * every pixel.
 */
package com.mivorio.dev545411.app697437;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.d.a;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements a {
   @Override
   public final void a(GlideBuilder builder) {
       builder.decodeFormat = DecodeFormat.PREFER_ARGB_8888;
   }
}
