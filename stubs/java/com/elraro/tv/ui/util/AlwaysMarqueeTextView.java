/* Stand-in for the TV UI library's marquee text: a single-line text that always scrolls. */
package com.elraro.tv.ui.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

public class AlwaysMarqueeTextView extends TextView {
	public AlwaysMarqueeTextView(Context context) {
		super(context);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
