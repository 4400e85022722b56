/*
 * A text view whose typeface is the Material Design Icons font from the app's assets, so the
 * characters set as its text are drawn with that font's glyphs, whichever constructor builds it.
 */
package com.valvovo.marathirecipes.CustomUIControl;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MaterialDesignUi extends AppCompatTextView{

    public MaterialDesignUi(Context context) {
        super(context);
        // Runs after super so that getContext() can reach the assets; the other two constructors
        // end the same way.
        applyFont();
    }

    public MaterialDesignUi(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public MaterialDesignUi(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    private void applyFont() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/MaterialDesignIcons.ttf");
        setTypeface(typeface);
    }

}
