package com.evtabex.bicycle.utils;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The emoji panel's codes as the chat and feed texts show them. */
@RunWith(RobolectricTestRunner.class)
public class SmileyParserTest {

	@Test
	public void aCodeBecomesTheSmileyImageAndOtherTextStays() {
		Spanned text = (Spanned) SmileyParser.getInstance(RuntimeEnvironment.getApplication()).parse("ok [s1] [s999] [x]");
		ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
		assertEquals(1, spans.length);
		assertEquals(3, text.getSpanStart(spans[0]));
		assertEquals(7, text.getSpanEnd(spans[0]));
		assertEquals("ok [s1] [s999] [x]", text.toString());
	}
}
