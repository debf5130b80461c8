/*
 * An empty singleton, created only when Holder is first used.
 */
package com.mivorio.dev545411.app697437;

public final class AppRegistry {

    private AppRegistry() {
    }

    public static final class Holder {
        public static final AppRegistry INSTANCE = new AppRegistry();
    }
}
