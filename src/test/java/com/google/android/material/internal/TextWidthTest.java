package com.google.android.material.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextPaint;

import d.a.b.c.w.d_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextWidthTest {
    private static final int[] ENABLED = {android.R.attr.state_enabled};
    private static final int[] DISABLED = {};

    private final Context context = RuntimeEnvironment.getApplication();
    private int changes;
    private int[] state = DISABLED;
    private int[] told;
    // Held here: f keeps its delegate only weakly.
    private final f.b_2 delegate = new f.b_2() {
        public void a() {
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

    private int colour(int style, int[] forState) {
        ColorStateList colours = context.obtainStyledAttributes(style, new int[] {android.R.attr.textColor})
                .getColorStateList(0);
        return colours.getColorForState(forState, 0);
    }

    @Test
    public void widthIsCachedUntilMarkedDirty() {
        f text = new f(delegate);
        text.h(new d_2(context, android.R.style.TextAppearance_Small), context);
        float width = text.f("Groove Salad");
        assertTrue(width > 0);
        assertEquals(width, text.f("Groove Salad and more"), 0f);
        text.i(true);
        assertTrue(text.f("Groove Salad and more") > width);
    }

    @Test
    public void appearanceChangesWidthColourAndTellsDelegateOnce() {
        f text = new f(delegate);
        text.h(new d_2(context, android.R.style.TextAppearance_Small), context);
        float small = text.f("Lush");
        d_2 large = new d_2(context, android.R.style.TextAppearance_Large);
        text.h(large, context);
        assertTrue(text.f("Lush") > small);
        assertEquals(2, changes);
        assertArrayEquals(DISABLED, told);
        assertEquals(colour(android.R.style.TextAppearance_Large, DISABLED), text.e().getColor());
        text.h(large, context);
        assertEquals(2, changes);

        text.e().drawableState = ENABLED;
        text.j(context);
        assertNotEquals(colour(android.R.style.TextAppearance_Large, DISABLED), text.e().getColor());
        assertEquals(colour(android.R.style.TextAppearance_Large, ENABLED), text.e().getColor());
    }

    @Test
    public void fontCallbackMarksWidthDirtyAndTellsDelegate() {
        d.a.b.c.w.f[] callback = new d.a.b.c.w.f[1];
        f text = new f(delegate);
        text.h(new d_2(context, android.R.style.TextAppearance_Small) {
            @Override
            public void j(Context context, TextPaint paint, d.a.b.c.w.f fontCallback) {
                super.j(context, paint, fontCallback);
                callback[0] = fontCallback;
            }
        }, context);
        float width = text.f("Lush");
        text.e().setTextSize(text.e().getTextSize() * 2);
        callback[0].b(Typeface.DEFAULT, true);
        assertEquals(1, changes);
        assertEquals(width, text.f("Lush"), 0f);
        callback[0].b(Typeface.DEFAULT, false);
        assertEquals(2, changes);
        assertTrue(text.f("Lush") > width);
        text.e().setTextSize(text.e().getTextSize() * 2);
        callback[0].a(1);
        assertEquals(3, changes);
        assertTrue(text.f("Lush") > 2 * width);
    }
}
