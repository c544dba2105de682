/*
 * Checks UiManager's printed output and its size scaling on a 1280 by 720 dp landscape screen at
 * mdpi.
 */
package com.elraro.skyiptv.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class UiManagerTest {

	@Test
	public void mainPrintsTheRuntimeTypeOfEachCall() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			UiManager.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// Line ends are normalised so the three expected lines match under any line separator.
		assertEquals("A\nB\nB\n", printed.toString().replace("\r\n", "\n"));
	}

	@Test
	public void sizesScaleFromTheScreenWidthAndStayAtLeastOne() {
		UiManager.initDiv(RuntimeEnvironment.getApplication());
		// With a divisor of 1.5, 96 becomes 64 and 50 becomes 33 by dropping 0.33; 1 would drop to
		// 0 but is held at 1.
		assertEquals(1.5f, UiManager.getResolutionDiv(), 0f);
		assertEquals(64, UiManager.getResolutionValue(96));
		assertEquals(1, UiManager.getResolutionValue(1));
		assertEquals(33, UiManager.getTextDpiValue(50));
	}
}
