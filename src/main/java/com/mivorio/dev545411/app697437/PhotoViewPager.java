/*
 * A ViewPager with an added package-visible activePage field, which code in this package can set
 * and read.
 */
package com.mivorio.dev545411.app697437;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PhotoViewPager extends ViewPager {

    View activePage;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
