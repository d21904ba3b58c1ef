package d.a.b.c.w;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.core.content.res.ResourcesCompat;

/**
 * A text appearance read from a TextAppearance style: text size, text colour and typeface. A font
 * resource named by android:fontFamily is loaded once and reported to the caller's callback.
 */
public class d_2 {
   // In ascending order, as obtainStyledAttributes needs them.
   private static final int[] ATTRS = {
         android.R.attr.textSize, android.R.attr.textStyle, android.R.attr.textColor,
         android.R.attr.fontFamily};

   private final float textSize;
   private final ColorStateList textColor;
   private final int fontRes;
   private Typeface font;
   private boolean fontRequested;

   public d_2(Context context, int styleRes) {
      TypedArray a = context.obtainStyledAttributes(styleRes, ATTRS);
      textSize = a.getDimension(0, 0f);
      int textStyle = a.getInt(1, Typeface.NORMAL);
      textColor = a.getColorStateList(2);
      fontRes = a.getResourceId(3, 0);
      font = Typeface.create(a.getString(3), textStyle);
      a.recycle();
   }

   /** Sets the paint's typeface and text size (measure state). */
   public void j(Context context, TextPaint paint, f callback) {
      paint.setTypeface(font);
      paint.setTextSize(textSize);
      if (fontRes != 0 && !fontRequested) {
         fontRequested = true;
         ResourcesCompat.getFont(context, fontRes, new ResourcesCompat.FontCallback() {
            public void onFontRetrieved(Typeface typeface) {
               font = typeface;
               paint.setTypeface(typeface);
               callback.b(typeface, false);
            }

            public void onFontRetrievalFailed(int reason) {
               callback.a(reason);
            }
         }, null);
      }
   }

   /** Sets the measure state and the paint's colour for its drawableState (draw state). */
   public void i(Context context, TextPaint paint, f callback) {
      j(context, paint, callback);
      if (textColor != null) {
         paint.setColor(textColor.getColorForState(paint.drawableState, textColor.getDefaultColor()));
      }
   }
}
