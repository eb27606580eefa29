/*
 * Checks OwnLabel and OwnUIText sizes against TextPaint measurements with the default typeface.
 * Robolectric's native graphics mode gives real text widths. measure() casts the width to int, and
 * the label's width must match that value exactly. The tests also check that alpha multiplies down
 * a container chain and how OwnUIText counts lines.
 */
package com.dratatec.engine.graphics.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.text.TextPaint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OwnTextTest {

	private static int measure(String text, int size) {
		TextPaint paint = new TextPaint();
		paint.setTypeface(Typeface.DEFAULT);
		paint.setTextSize(size);
		return (int) paint.measureText(text);
	}

	@Test
	public void labelWidthIsTheMeasuredTextAtItsScaledSize() {
		OwnLabel label = new OwnLabel(0, 0, "Tahu bundar", Typeface.DEFAULT, 0, 30);
		// More than 3 px per character rules out a width that measures as nothing.
		assertTrue(label.getWidth() > 3 * "Tahu bundar".length());
		assertEquals(measure("Tahu bundar", 30), label.getWidth());
		// Scaling Y by 2 doubles the font size used for the width, from 30 to 60, and the height
		// becomes 60.
		label.setScaleY(2f, 0);
		assertEquals(measure("Tahu bundar", 60), label.getWidth());
		assertEquals(60, label.getHeight());
		label.changeText("Tahu");
		assertEquals(measure("Tahu", 60), label.getWidth());
	}

	@Test
	public void labelTakesEachAncestorsAlphaOnce() {
		OwnUIContainer outer = new OwnUIContainer(0, 0), inner = new OwnUIContainer(0, 0);
		OwnLabel label = new OwnLabel(0, 0, "Tahu", Typeface.DEFAULT, 0, 30);
		outer.addChild(inner);
		inner.addChild(label);
		outer.setAlpha(128);
		inner.setAlpha(128);
		// Alphas multiply: 128 x 128 / 255 gives 64, while counting an ancestor twice would give
		// about 32.
		assertEquals(64, label.getAlpha());
	}

	@Test
	public void uiTextWrapsAtTheLastSpaceAndAtNewlines() {
		String text = "aaa aaa aaa";
		// The height divided by the text size gives the line count: the full width plus 5 fits one
		// line, the width of "aaa aaa" plus 1 breaks at the last space, the width of "aaa" plus 1
		// puts each word on its own line, and a newline breaks even at 1000 px.
		int lines = new OwnUIText(0, 0, text, 20, Typeface.DEFAULT, measure(text, 20) + 5, 0).getHeight() / 20;
		assertEquals(1, lines);
		lines = new OwnUIText(0, 0, text, 20, Typeface.DEFAULT, measure("aaa aaa", 20) + 1, 0).getHeight() / 20;
		assertEquals(2, lines);
		lines = new OwnUIText(0, 0, text, 20, Typeface.DEFAULT, measure("aaa", 20) + 1, 0).getHeight() / 20;
		assertEquals(3, lines);
		lines = new OwnUIText(0, 0, "aaa\naaa", 20, Typeface.DEFAULT, 1000, 0).getHeight() / 20;
		assertEquals(2, lines);
	}
}
