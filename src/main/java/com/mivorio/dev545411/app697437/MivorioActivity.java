/*
 * Base class of the screens. onCreate asks the subclass for its content view, then shows the
 * action bar's Up arrow when isParentReachable is true. Pressing Up walks getParentClassNamesArray
 * in order, starts the first class that loads with FLAG_ACTIVITY_CLEAR_TOP and finishes this
 * screen. If no class loads, the default menu handling runs.
 */
package com.mivorio.dev545411.app697437;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens. onCreate sets the subclass's content view. When the parent is
 * reachable, the action bar shows Up, which starts the first parent class that loads.
 */
public abstract class MivorioActivity extends FragmentActivity {

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isParentReachable();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isToolbarEnabled();

    protected abstract void setContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        // getActionBar can return null, for example under a theme without an action bar, so Up is
        // enabled only when a bar exists.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    protected void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            for (String className : getParentClassNamesArray()) {
                try {
                    Intent intent = new Intent(this, Class.forName(className));
                    // CLEAR_TOP returns to an instance of the parent that is already in the task,
                    // instead of stacking a new copy on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    return true;
                } catch (ClassNotFoundException e) {
                    // Try the next parent.
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
