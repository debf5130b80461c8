/*
 * Holds a startup hook whose run method does nothing.
 */
package com.mivorio.dev545411.app697437;

public final class AppStartup {

    private AppStartup() {
    }

    public static void run() {
    }
}
