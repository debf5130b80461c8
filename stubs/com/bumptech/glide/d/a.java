package com.bumptech.glide.d;

import com.bumptech.glide.GlideBuilder;

/** Stand-in for Glide's module interface, in its shrunk name: the host calls a(GlideBuilder) to apply options. */
public interface a {

    void a(GlideBuilder builder);
}
