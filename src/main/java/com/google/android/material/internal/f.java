package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

/**
 * Caches the width of one text measured with its own TextPaint. The width is measured again only
 * while d is set. The delegate is held weakly, so this object never keeps it alive.
 */
public class f {
   private float c;
   private d.a.b.c.w.d_2 f_3;
   private final TextPaint a = new TextPaint(1);
   private final d.a.b.c.w.f b = new d.a.b.c.w.f() {
      public void a(int reason) {
         f.this.d = true;
         b_2 delegate = (b_2)f.this.e.get();
         if (delegate != null) {
            delegate.a();
         }

      }

      public void b(Typeface typeface, boolean fontResolvedSynchronously) {
         if (!fontResolvedSynchronously) {
            f.this.d = true;
            b_2 delegate = (b_2)f.this.e.get();
            if (delegate != null) {
               delegate.a();
            }

         }
      }
   };
   // Set whenever the cached width in c has to be measured again.
   private boolean d = true;
   /**
    * May return null from get() at any time, so every use checks for null first.
    */
   private WeakReference<f.b_2> e = new WeakReference((Object)null);

   public f(b_2 delegate) {
      this.g(delegate);
   }

   private float c(CharSequence text) {
      return text == null ? 0.0F : this.a.measureText(text, 0, text.length());
   }

   public d.a.b.c.w.d_2 d() {
      return this.f_3;
   }

   public TextPaint e() {
      return this.a;
   }

   /**
    * While d is clear, the cached width comes back and text is ignored. A caller that changes the
    * text must call i(true) first. Null text measures as 0.
    */
   public float f(String text) {
      if (!this.d) {
         return this.c;
      } else {
         this.c = this.c(text);
         this.d = false;
         return this.c;
      }
   }

   public void g(b_2 delegate) {
      this.e = new WeakReference(delegate);
   }

   /**
    * Passing the same appearance again does nothing. Passing null keeps the old paint settings but
    * still notifies the delegate.
    */
   public void h(d.a.b.c.w.d_2 textAppearance, Context context) {
      if (this.f_3 != textAppearance) {
         this.f_3 = textAppearance;
         if (this.f_3 != null) {
            textAppearance.j(context, this.a, this.b);
            b_2 delegate = (b_2)this.e.get();
            if (delegate != null) {
               // Copies the delegate's state onto the paint between the two appearance calls, so
               // the second call sees it.
               this.a.drawableState = delegate.getState();
            }

            textAppearance.i(context, this.a, this.b);
            this.d = true;
         }

         b_2 delegate = (b_2)this.e.get();
         if (delegate != null) {
            delegate.a();
            delegate.onStateChange(delegate.getState());
         }

      }
   }

   public void i(boolean dirty) {
      this.d = dirty;
   }

   /**
    * Needs a non-null appearance set through h first.
    */
   public void j(Context context) {
      this.f_3.i(context, this.a, this.b);
   }

   public interface b_2 {
      void a();

      boolean onStateChange(int[] state);

      int[] getState();
   }
}
