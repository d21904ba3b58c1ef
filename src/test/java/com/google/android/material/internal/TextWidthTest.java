/*
 * Checks TextDrawableHelper under Robolectric with native graphics, so text is really measured and
 * widths compare as numbers. One delegate counts onTextSizeChange calls, records the last array
 * passed to onStateChange, and serves the state that the helper copies onto its paint. Widths and
 * paint colours are compared against values read from the platform's Small and Large text
 * appearances.
 */
package com.google.android.material.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.internal.TextDrawableHelper.TextDrawableDelegate;
import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextWidthTest {
    /**
     * The two states used to pick a colour from a ColorStateList; the empty array has no state
     * flags set.
     */
    private static final int[] ENABLED = {android.R.attr.state_enabled};
    private static final int[] DISABLED = {};

    private final Context context = RuntimeEnvironment.getApplication();
    private int changes;
    private int[] state = DISABLED;
    /**
     * Stays null until onStateChange first runs.
     */
    private int[] told;
    // Held here: TextDrawableHelper keeps its delegate only weakly.
    private final TextDrawableDelegate delegate = new TextDrawableDelegate() {
        public void onTextSizeChange() {
            changes++;
        }

        public boolean onStateChange(int[] newState) {
            told = newState;
            return false;
        }

        public int[] getState() {
            return state;
        }
    };

    /**
     * Reads the style's textColor as a ColorStateList and picks the colour for the given state, or
     * 0 if none matches.
     */
    private int colour(int style, int[] forState) {
        ColorStateList colours = context.obtainStyledAttributes(style, new int[] {android.R.attr.textColor})
                .getColorStateList(0);
        return colours.getColorForState(forState, 0);
    }

    @Test
    public void widthIsCachedUntilMarkedDirty() {
        TextDrawableHelper text = new TextDrawableHelper(delegate);
        text.setTextAppearance(
                new TextAppearance(context, android.R.style.TextAppearance_Small), context);
        float width = text.getTextWidth("Groove Salad");
        assertTrue(width > 0);
        // The longer text still gets the cached width because nothing marked it dirty. After
        // setTextWidthDirty(true), the longer text is really measured.
        assertEquals(width, text.getTextWidth("Groove Salad and more"), 0f);
        text.setTextWidthDirty(true);
        assertTrue(text.getTextWidth("Groove Salad and more") > width);
    }

    @Test
    public void appearanceChangesWidthColourAndTellsDelegateOnce() {
        TextDrawableHelper text = new TextDrawableHelper(delegate);
        TextPaint paint = text.getTextPaint();
        text.setTextAppearance(
                new TextAppearance(context, android.R.style.TextAppearance_Small), context);
        float small = text.getTextWidth("Lush");
        TextAppearance large = new TextAppearance(context, android.R.style.TextAppearance_Large);
        text.setTextAppearance(large, context);
        assertTrue(text.getTextWidth("Lush") > small);
        // One notification for each of the two distinct appearance objects.
        assertEquals(2, changes);
        // state is DISABLED, so that is what onStateChange received and what was copied onto the
        // paint before the draw update; that is why the colour matches Large for DISABLED.
        assertArrayEquals(DISABLED, told);
        assertEquals(colour(android.R.style.TextAppearance_Large, DISABLED), paint.getColor());
        // The same object again fails the identity check, so the count stays at 2.
        text.setTextAppearance(large, context);
        assertEquals(2, changes);

        // Setting drawableState alone does not recolour the paint; updateTextPaintDrawState
        // recomputes the colour, now for ENABLED.
        paint.drawableState = ENABLED;
        text.updateTextPaintDrawState(context);
        assertNotEquals(colour(android.R.style.TextAppearance_Large, DISABLED), paint.getColor());
        assertEquals(colour(android.R.style.TextAppearance_Large, ENABLED), paint.getColor());
    }

    @Test
    public void fontCallbackMarksWidthDirtyAndTellsDelegate() {
        // A one-element array lets the anonymous subclass hand out the callback that the helper
        // passed in.
        TextAppearanceFontCallback[] callback = new TextAppearanceFontCallback[1];
        TextDrawableHelper text = new TextDrawableHelper(delegate);
        TextPaint paint = text.getTextPaint();
        text.setTextAppearance(new TextAppearance(context, android.R.style.TextAppearance_Small) {
            @Override
            public void updateMeasureState(Context context, TextPaint paint,
                    TextAppearanceFontCallback fontCallback) {
                super.updateMeasureState(context, paint, fontCallback);
                callback[0] = fontCallback;
            }
        }, context);
        float width = text.getTextWidth("Lush");
        // Doubles the size without the helper knowing, so only a dirty flag can bring out the new
        // width.
        paint.setTextSize(paint.getTextSize() * 2);
        // A synchronous font does nothing, so the single change comes from setTextAppearance alone
        // and the old width stays cached.
        callback[0].onFontRetrieved(Typeface.DEFAULT, true);
        assertEquals(1, changes);
        assertEquals(width, text.getTextWidth("Lush"), 0f);
        // A late font marks the width dirty and notifies, so the doubled size is now measured.
        callback[0].onFontRetrieved(Typeface.DEFAULT, false);
        assertEquals(2, changes);
        assertTrue(text.getTextWidth("Lush") > width);
        paint.setTextSize(paint.getTextSize() * 2);
        // Failure does the same. After a second doubling the size is four times the first, so the
        // width is more than twice it.
        callback[0].onFontRetrievalFailed(1);
        assertEquals(3, changes);
        assertTrue(text.getTextWidth("Lush") > 2 * width);
    }
}
