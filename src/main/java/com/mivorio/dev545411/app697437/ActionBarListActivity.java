/*
 * Abstract MivorioActivity base whose subclasses must handle adapter view item clicks.
 */
package com.mivorio.dev545411.app697437;

import android.widget.AdapterView;

public abstract class ActionBarListActivity extends MivorioActivity implements AdapterView.OnItemClickListener {

    public ActionBarListActivity()
    {
    }
}
