/*
 * An empty singleton, created only when Holder is first used.
 */
package com.mivorio.dev545411.app697437;

public final class AppManager {

    private AppManager() {
    }

    public static final class Holder {
        public static final AppManager INSTANCE = new AppManager();
    }
}
