package com.elraro.skyiptv.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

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
		assertEquals("A\nB\nB\n", printed.toString().replace("\r\n", "\n"));
	}
}
