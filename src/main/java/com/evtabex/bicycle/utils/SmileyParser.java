package com.evtabex.bicycle.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.evtabex.bicycle.DrawableRes;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replaces smiley codes in text with their images. The code of smiley_N is "[sN]"; the drawables
 * smiley_0 to smiley_104 are looked up by name.
 */
public final class SmileyParser
{
	private static final int SMILEY_COUNT = 105;
	private static final Pattern CODE_PATTERN = Pattern.compile("\\[s\\d{1,3}\\]");
	private static SmileyParser instance;

	/** Smiley code to drawable id, in drawable order. */
	public final HashMap smileys = new LinkedHashMap();

	private final Context context;

	private SmileyParser(Context context)
	{
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		for (int i = 0; i < SMILEY_COUNT; i++)
		{
			try
			{
				smileys.put("[s" + i + "]", Integer.valueOf(DrawableRes.class.getField("smiley_" + i).getInt(null)));
			}
			catch (Exception e)
			{
				// a smiley without a drawable has no code
			}
		}
	}

	public static synchronized SmileyParser getInstance(Context context)
	{
		if (instance == null)
			instance = new SmileyParser(context);
		return instance;
	}

	public final CharSequence parse(CharSequence text)
	{
		return parse(text, 0);
	}

	/** Images are drawn lineHeight pixels high, or at their own size when lineHeight is 0. */
	public final CharSequence parse(CharSequence text, int lineHeight)
	{
		if (text == null)
			return "";
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		Matcher matcher = CODE_PATTERN.matcher(text);
		while (matcher.find())
		{
			Integer resId = (Integer) smileys.get(matcher.group());
			if (resId == null)
				continue;
			Drawable drawable = context.getResources().getDrawable(resId.intValue());
			int height = lineHeight > 0 ? lineHeight : drawable.getIntrinsicHeight();
			int width = drawable.getIntrinsicHeight() > 0
					? drawable.getIntrinsicWidth() * height / drawable.getIntrinsicHeight() : height;
			drawable.setBounds(0, 0, width, height);
			builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}

	public final CharSequence addSmileySpans(CharSequence text)
	{
		return parse(text);
	}

	public final CharSequence format(CharSequence text)
	{
		return parse(text);
	}

	public final CharSequence parseText(CharSequence text, int lineHeight)
	{
		return parse(text, lineHeight);
	}
}
