/*
 * Abstract DashboardActivity base whose subclasses must handle item clicks from an adapter view.
 */
package com.mivorio.dev545411.app697437;

import android.widget.AdapterView;

public abstract class ActionBarListDashboardActivity extends DashboardActivity implements AdapterView.OnItemClickListener {
    public ActionBarListDashboardActivity()
    {
    }
}
