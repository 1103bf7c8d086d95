/*
 * Thin EditText wrapper that changes only the right compound drawable, keeps the left, top and
 * bottom ones, and forwards an input type setter.
 */
package com.cydatra.medicallib.view.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText whose right-hand compound drawable can be set or removed in code.
 */
public class EditTextWithCompound extends EditText {

    public EditTextWithCompound(Context context) {
        super(context);
    }

    public EditTextWithCompound(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithCompound(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Puts the drawable in the right-hand compound slot; null clears the slot.
     */
    public void setRightful(Drawable rightful) {
        // Index 0 is left, 1 top, 2 right and 3 bottom; the three other slots are passed back
        // unchanged.
        Drawable[] drawables = getCompoundDrawables();
        if (rightful != null) {
            // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are set
            // to the intrinsic size here or the icon would be drawn with empty bounds.
            rightful.setBounds(0, 0, rightful.getIntrinsicWidth(), rightful.getIntrinsicHeight());
        }
        setCompoundDrawables(drawables[0], drawables[1], rightful, drawables[3]);
    }

    /**
     * Sets the input type, e.g. InputType.TYPE_CLASS_NUMBER (2) for digits only.
     */
    public void setInPutType(int inputType) {
        setInputType(inputType);
    }
}
