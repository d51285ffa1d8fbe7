/*
 * Adds no behaviour to HorizontalScrollView; it only gives layouts a class name to use.
 */
package com.brarelio.removeobject.Subfile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontally scrolling container used for the overlay strip of the edit screen.
 */
public class HorizontalListView extends HorizontalScrollView {
    public HorizontalListView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls the AttributeSet constructor.
     */
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
