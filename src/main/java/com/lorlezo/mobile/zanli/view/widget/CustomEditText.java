package com.lorlezo.mobile.zanli.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText extends AppCompatEditText {
    public DrawableRightClickListener drawableRightListener;

    public void setDrawableRightListener(DrawableRightClickListener listener) {
        this.drawableRightListener = listener;
    }

    public interface DrawableRightClickListener {
        public void onDrawableClick(View view);
    }

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && this.drawableRightListener != null) {
            // The compound drawables come in left, top, right, bottom order, so index 2 is the
            // right drawable, or null when none is set.
            Drawable rightDrawable = getCompoundDrawables()[2];
            if (rightDrawable != null) {
                // A tap counts when it lands within the drawable's width of the right edge. For
                // example, with a width of 1080 and a drawable 60 wide, local x of 1020 or more fires.
                if (event.getX() >= (getWidth() - rightDrawable.getBounds().width())) {
                    this.drawableRightListener.onDrawableClick(this);
                }
            }
        }
        // The listener runs in addition to normal handling; the event still goes to the superclass
        // so focus and cursor behave as usual.
        return super.onTouchEvent(event);
    }
}
