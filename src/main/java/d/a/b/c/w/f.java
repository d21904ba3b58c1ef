package d.a.b.c.w;

import android.graphics.Typeface;

/**
 * Hears whether the font of a text appearance could be loaded.
 */
public abstract class f {

   /** The font could not be loaded, for the given reason. */
   public abstract void a(int reason);

   /** The font is there. */
   public abstract void b(Typeface typeface, boolean fontResolvedSynchronously);
}
