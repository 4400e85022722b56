/*
 * A text view that replaces its typeface with the Roboto Regular font file from the app's assets,
 * so it shows that font however it is created.
 */
package com.valvovo.marathirecipes.CustomUIControl;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CustomTextViewRobotoRegular extends AppCompatTextView{

    public CustomTextViewRobotoRegular(Context context) {
        super(context);
        // Runs after super so that getContext() is available for reading the asset; each of the
        // three constructors ends the same way.
        applyFont();
    }

    public CustomTextViewRobotoRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public CustomTextViewRobotoRegular(Context context, AttributeSet attrs,
                                       int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    private void applyFont() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/Roboto-Regular.ttf");
        setTypeface(typeface);
    }

}
