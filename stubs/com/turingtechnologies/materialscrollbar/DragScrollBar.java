/*
 * Stand-in for the material scroll bar library's DragScrollBar, which no registry here serves:
 * a bar along the list's edge. Dragging it scrolls the RecyclerView to the same share of the
 * list and, with an AlphabetIndicator, shows the adapter's letter for that position.
 */
package com.turingtechnologies.materialscrollbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class DragScrollBar extends FrameLayout {
    private RecyclerView recyclerView;
    private AlphabetIndicator indicator;

    public DragScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragScrollBar setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    public DragScrollBar setIndicator(AlphabetIndicator indicator, boolean addSpace) {
        this.indicator = indicator;
        indicator.setVisibility(GONE);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, size));
        return this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RecyclerView.Adapter<?> adapter = recyclerView == null ? null : recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (indicator != null) {
                indicator.setVisibility(GONE);
            }
            return true;
        }
        float share = Math.max(0f, Math.min(1f, event.getY() / Math.max(1, getHeight())));
        int position = Math.round(share * (adapter.getItemCount() - 1));
        recyclerView.scrollToPosition(position);
        if (indicator != null && adapter instanceof INameableAdapter) {
            indicator.setText(String.valueOf(((INameableAdapter) adapter).getCharacterForElement(position)));
            indicator.setTranslationY(share * (getHeight() - indicator.getHeight()));
            indicator.setVisibility(VISIBLE);
        }
        return true;
    }
}
