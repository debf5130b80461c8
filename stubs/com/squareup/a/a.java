package com.squareup.a;

/** Stand-in for the event bus, in its shrunk name: the shared instance that the Application keeps. */
public class a {

    public static final a a = new a();
}
