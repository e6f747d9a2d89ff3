/*
 * GridView subclass with the two standard constructors and no added behavior.
 */
package com.selnenex.selnenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 发现页的网格 (a plain GridView under the carousel).
 */
public class HeaderGridView extends GridView {

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
