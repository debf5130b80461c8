/*
 * Decides whether Up has somewhere to go. A parent counts only if its class loads and differs from
 * the activity's own class, so a screen that lists itself does not count as its own parent.
 */
package com.mivorio.dev545411.app697437;

public class ParentChecker {

    /**
     * True when a class named by the activity's parent class names loads and is not the
     * activity's own class.
     */
    public boolean isParentReachable(MivorioActivity activity, String style) {
        for (String className : activity.getParentClassNamesArray()) {
            try {
                if (Class.forName(className) != activity.getClass()) {
                    return true;
                }
            } catch (ClassNotFoundException e) {
                // Not in this build.
            }
        }
        return false;
    }
}
