/*
 * A text view that replaces its typeface with the Roboto Black font file from the app's assets, so
 * it shows that font however it is created.
 */
package com.valvovo.marathirecipes.CustomUIControl;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CustomTextViewRobotoBlack extends AppCompatTextView{

    public CustomTextViewRobotoBlack(Context context) {
        super(context);
        // Runs after super so that getContext() is available for reading the asset; each of the
        // three constructors ends the same way.
        applyFont();
    }

    public CustomTextViewRobotoBlack(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public CustomTextViewRobotoBlack(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    private void applyFont() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/Roboto-Black.ttf");
        setTypeface(typeface);
    }
}
