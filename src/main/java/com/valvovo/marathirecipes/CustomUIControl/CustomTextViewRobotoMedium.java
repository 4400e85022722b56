/*
 * A text view that replaces its typeface with the Roboto Medium font file from the app's assets,
 * so it shows that font however it is created.
 */
package com.valvovo.marathirecipes.CustomUIControl;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CustomTextViewRobotoMedium extends AppCompatTextView{

    public CustomTextViewRobotoMedium(Context context) {
        super(context);
        // Runs after super so that getContext() is available for reading the asset; each of the
        // three constructors ends the same way.
        applyFont();
    }

    public CustomTextViewRobotoMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }


    public CustomTextViewRobotoMedium(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    private void applyFont() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/Roboto-Medium.ttf");
        setTypeface(typeface);
    }

}
