/*
 * Stand-in for the material scroll bar library's AlphabetIndicator, which no registry here
 * serves: the letter box a DragScrollBar shows while it is dragged.
 */
package com.turingtechnologies.materialscrollbar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class AlphabetIndicator extends TextView {

    public AlphabetIndicator(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
    }
}
