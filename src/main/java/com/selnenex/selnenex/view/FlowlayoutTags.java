/*
 * Tag cloud that shows one rounded TextView per string and wraps them into rows. setTags rebuilds
 * the children and wires each one's click. A click restyles every child so that only the tapped
 * one is selected, then passes its text to the listener. onMeasure and onLayout apply the same
 * wrap rule, so the measured height matches where children are placed.
 */
package com.selnenex.selnenex.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 流式标签: lays one TextView per tag in rows, wrapping at the right edge. Tapping a tag selects it
 * (only one at a time) and reports its text.
 */
public class FlowlayoutTags extends ViewGroup {

    /**
     * Unselected tags use this grey for both border and text; selected ones use the orange below.
     */
    private static final int COLOR_NORMAL = Color.parseColor("#888888");
    private static final int COLOR_SELECTED = Color.parseColor("#FF9800");

    /**
     * One gap, 8dp, is used both between tags in a row and between rows.
     */
    private final int spacing;
    private OnTagClickListener onTagClickListener;

    public FlowlayoutTags(Context context) {
        this(context, null);
    }

    public FlowlayoutTags(Context context, AttributeSet attrs) {
        super(context, attrs);
        // dp needs resources, so spacing is computed after super has set up the view.
        spacing = dp(8);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    /**
     * Replaces the shown tags with these, none selected.
     */
    public void setTags(List<String> tags) {
        // Old tags and their selection state are dropped before the new ones are added.
        removeAllViews();
        for (final String tag : tags) {
            TextView tv = new TextView(getContext());
            tv.setText(tag);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(dp(12), dp(4), dp(12), dp(4));
            showSelected(tv, false);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every child is restyled on each click, so a previously selected tag is
                    // cleared whichever one was tapped.
                    for (int i = 0; i < getChildCount(); i++) {
                        showSelected((TextView) getChildAt(i), getChildAt(i) == v);
                    }
                    if (onTagClickListener != null) {
                        // tag is the final loop variable captured per view, so each listener
                        // reports its own text.
                        onTagClickListener.onTagClick(tag);
                    }
                }
            });
            addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * A new drawable is built on each call, with a 14dp corner radius and a 1dp border in the
     * state's color.
     */
    private void showSelected(TextView tv, boolean selected) {
        int color = selected ? COLOR_SELECTED : COLOR_NORMAL;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(14));
        background.setStroke(dp(1), color);
        tv.setBackground(background);
        tv.setTextColor(color);
        tv.setSelected(selected);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit nothing wraps and all tags form one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x > 0 stops a wrap before the first tag of a row, so a tag wider than maxWidth gets
            // its own row instead of looping. Example: maxWidth 200, widths 80 and spacing 8:
            // after two tags x = 176, and 176 + 80 > 200 wraps the third.
            if (x > 0 && x + w > maxWidth) {
                height += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            x += w + spacing;
            // Subtracting spacing removes the trailing gap after the row's last tag from the used
            // width.
            usedWidth = Math.max(usedWidth, x - spacing);
            rowHeight = Math.max(rowHeight, h);
        }
        // The last row is not added inside the loop, so its height is added here along with the
        // vertical padding.
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Same wrap rule as onMeasure, but in padded coordinates: x starts at the left padding and
        // the limit is the right padding edge.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Checking against getPaddingLeft instead of 0 keeps the same "never wrap before the
            // first tag of a row" rule as onMeasure.
            if (x > getPaddingLeft() && x + w > maxRight) {
                y += rowHeight + spacing;
                x = getPaddingLeft();
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }
}
