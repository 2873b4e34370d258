/*
 * A TextView that sets the GIL.TTF font from the app assets in each of its three constructors, so
 * it uses that typeface whether it is inflated from XML or created in code.
 */
package brisavio.live.background.parallax.wallpaper3d.splash.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
        // The font is loaded again for each new view, and a missing asset makes the constructor
        // throw.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "GIL.TTF");
        setTypeface(tf);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "GIL.TTF");
        setTypeface(tf);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "GIL.TTF");
        setTypeface(tf);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
