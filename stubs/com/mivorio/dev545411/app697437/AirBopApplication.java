package com.mivorio.dev545411.app697437;

import android.app.Application;

/** Stand-in for the push service's Application base, which is not rebuilt: a plain Application. */
public class AirBopApplication extends Application {
}
