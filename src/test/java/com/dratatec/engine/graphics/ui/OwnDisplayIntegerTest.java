/*
 * Tests OwnDisplayInteger parsing from int, long and string, arithmetic with string operands,
 * comparison, and printing either with grouping commas or in a short form with a suffix.
 */
package com.dratatec.engine.graphics.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dratatec.engine.TestGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OwnDisplayIntegerTest {

	@Test
	public void arithmeticAndPrinting() {
		// The number hides behind an offset drawn from OwnUtilities, which the game sets up.
		TestGame.launch();
		OwnDisplayInteger n = OwnDisplayInteger.valueOf(1234567);
		assertEquals("1234567", n.toString());
		assertEquals("1,234,567", n.printNumber());
		// printNumber(n) shows about n leading digits with a K or M suffix: 1234567 with 3 gives
		// 1.23M, 12345 with 4 gives 12.34K, and 999 fits in 3 digits so it keeps no suffix.
		assertEquals("1.23M", n.printNumber(3));
		assertEquals("12.34K", OwnDisplayInteger.valueOf(12345L).printNumber(4));
		assertEquals("999", OwnDisplayInteger.valueOf("999").printNumber(3));
		assertEquals("1234577", n.add("10").toString());
		assertEquals("1234557", n.subtract("10").toString());
		assertEquals("2469134", n.multiply("2").toString());
		// Division drops the remainder: 1234567 / 3 is 411522, remainder 1.
		assertEquals("411522", n.divide("3").toString());
		// A 21-digit value, too large for a long, still parses and prints grouped.
		assertEquals("123,456,789,012,345,678,901", OwnDisplayInteger.valueOf("123456789012345678901").printNumber());
		assertTrue(n.compareTo(n.add("1")) < 0);
		assertEquals(0, n.compareTo(OwnDisplayInteger.valueOf(1234567)));
	}

	@Test(expected = NumberFormatException.class)
	public void notANumberIsRefused() {
		TestGame.launch();
		// A digit string with a letter in it is refused with NumberFormatException.
		OwnDisplayInteger.valueOf("12a");
	}
}
