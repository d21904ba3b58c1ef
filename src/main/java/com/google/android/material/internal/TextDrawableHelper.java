/*
 * Measures one text with a TextPaint that a TextAppearance sets up, and tells a delegate when that
 * width or its state may have changed. setTextAppearance runs the appearance's measure-state
 * update and then its draw-state update on the paint, marks the width stale, then calls the
 * delegate's onTextSizeChange and onStateChange. The font callback is passed into both updates.
 * When a font arrives late or fails to load, it marks the width stale and notifies again, so the
 * next getTextWidth measures with the new typeface. getTextWidth, setTextWidthDirty and the
 * callback all share the textWidthDirty flag and the cached textWidth.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import java.lang.ref.WeakReference;

/**
 * Caches the width of one text measured with its own TextPaint. The width is measured again only
 * while textWidthDirty is set. The delegate is held weakly, so this object never keeps it alive.
 */
public class TextDrawableHelper {
   /**
    * Starts at 0 and is not read before the first measurement, because textWidthDirty starts true.
    */
   private float textWidth;
   private TextAppearance textAppearance;
   /**
    * Owned here and handed out by getTextPaint. A caller that changes its size directly must also
    * call setTextWidthDirty(true), because the cache cannot see paint changes.
    */
   private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
   /**
    * The appearance keeps this callback, so it can fire after setTextAppearance has returned.
    */
   private final TextAppearanceFontCallback fontCallback = new TextAppearanceFontCallback() {
      // A failed load is handled like a late font: the next getTextWidth measures again and the
      // delegate is told.
      public void onFontRetrievalFailed(int reason) {
         TextDrawableHelper.this.textWidthDirty = true;
         TextDrawableDelegate delegate = TextDrawableHelper.this.delegate.get();
         if (delegate != null) {
            delegate.onTextSizeChange();
         }

      }

      public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
         // With the flag true nothing happens here, because setTextAppearance already marks the
         // width dirty and notifies once both updates finish.
         if (!fontResolvedSynchronously) {
            TextDrawableHelper.this.textWidthDirty = true;
            TextDrawableDelegate delegate = TextDrawableHelper.this.delegate.get();
            if (delegate != null) {
               delegate.onTextSizeChange();
            }

         }
      }
   };
   // Set whenever the cached width in textWidth has to be measured again.
   private boolean textWidthDirty = true;
   /**
    * May return null from get() at any time, so every use checks for null first.
    */
   private WeakReference<TextDrawableDelegate> delegate = new WeakReference<>(null);

   public TextDrawableHelper(TextDrawableDelegate delegate) {
      this.setDelegate(delegate);
   }

   private float calculateTextWidth(CharSequence text) {
      return text == null ? 0.0F : this.textPaint.measureText(text, 0, text.length());
   }

   public TextAppearance getTextAppearance() {
      return this.textAppearance;
   }

   public TextPaint getTextPaint() {
      return this.textPaint;
   }

   /**
    * While textWidthDirty is clear, the cached width comes back and text is ignored. A caller that
    * changes the text must call setTextWidthDirty(true) first. Null text measures as 0.
    */
   public float getTextWidth(String text) {
      if (!this.textWidthDirty) {
         return this.textWidth;
      } else {
         this.textWidth = this.calculateTextWidth(text);
         this.textWidthDirty = false;
         return this.textWidth;
      }
   }

   public void setDelegate(TextDrawableDelegate delegate) {
      // The reference is replaced on every call. A null delegate turns every later notification
      // into a no-op.
      this.delegate = new WeakReference<>(delegate);
   }

   /**
    * Passing the same appearance again does nothing. Passing null keeps the old paint settings but
    * still notifies the delegate.
    */
   public void setTextAppearance(TextAppearance textAppearance, Context context) {
      // Compares by identity, so an equal but distinct TextAppearance object still counts as a
      // change.
      if (this.textAppearance != textAppearance) {
         this.textAppearance = textAppearance;
         if (this.textAppearance != null) {
            textAppearance.updateMeasureState(context, this.textPaint, this.fontCallback);
            TextDrawableDelegate delegate = this.delegate.get();
            if (delegate != null) {
               // Copies the delegate's state onto the paint between the two appearance calls, so
               // the second call sees it.
               this.textPaint.drawableState = delegate.getState();
            }

            textAppearance.updateDrawState(context, this.textPaint, this.fontCallback);
            // Marked dirty only after both updates, so the next measurement sees the final size
            // and typeface.
            this.textWidthDirty = true;
         }

         // onTextSizeChange runs first, then onStateChange, which is handed the delegate's own
         // current state.
         TextDrawableDelegate delegate = this.delegate.get();
         if (delegate != null) {
            delegate.onTextSizeChange();
            delegate.onStateChange(delegate.getState());
         }

      }
   }

   public void setTextWidthDirty(boolean dirty) {
      // Also accepts false, which keeps the cached width even after the text or the paint has
      // changed.
      this.textWidthDirty = dirty;
   }

   /**
    * Needs a non-null appearance set through setTextAppearance first.
    */
   public void updateTextPaintDrawState(Context context) {
      // Recomputes the paint's draw settings from whatever drawableState the paint holds now. It
      // neither marks the width dirty nor notifies the delegate.
      this.textAppearance.updateDrawState(context, this.textPaint, this.fontCallback);
   }

   /**
    * Implemented by the owner. getState supplies the state that setTextAppearance copies onto the
    * paint.
    */
   public interface TextDrawableDelegate {
      void onTextSizeChange();

      boolean onStateChange(int[] state);

      int[] getState();
   }
}
