/*
 * An abstract screen that adds nothing to MivorioActivity's behaviour.
 */
package com.mivorio.dev545411.app697437;

public abstract class DashboardActivity extends MivorioActivity {
}
