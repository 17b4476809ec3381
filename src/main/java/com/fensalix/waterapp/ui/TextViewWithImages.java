/*
 * A TextView that replaces each marker of the form [img src=name] with an ImageSpan of the
 * drawable resource called name. setText scans the text with a regular expression and looks each
 * name up in the app's drawable resources. It spans the whole marker and leaves markers with
 * unknown names as plain text, then passes the spannable to the superclass.
 */
package com.fensalix.waterapp.ui;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import app.core.ChainLink;
import app.core.GeneratedSequence;
import app.core.Intrinsics;
import app.core.MatchedGroup;
import app.core.NextMatchFunction;
import app.core.PatternFindLambda;
import app.core.RegexPattern;

public final class TextViewWithImages extends TextView {
	@Override
	public void setText(CharSequence text, BufferType type) {
		if (text == null) {
			Intrinsics.throwParameterIsNullException("text");
		}

		Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
		// \Q and \E quote the literal bracket parts; group 1 captures a name made of letters,
		// digits and underscores.
		RegexPattern pattern = new RegexPattern("\\Q[img src=\\E([a-zA-Z0-9_]+?)\\Q]\\E");

		GeneratedSequence matches = new GeneratedSequence(new PatternFindLambda(pattern, text, 0), NextMatchFunction.INSTANCE);


		GeneratedSequence.SequenceIterator iterator = new GeneratedSequence.SequenceIterator(matches);
		while (iterator.hasNext()) {
			ChainLink match = (ChainLink) iterator.next();
			MatchedGroup group = match.getKey().get(1);
			if (group == null) {
				Intrinsics.throwNpe();
			}

			Context context = this.getContext();
			Intrinsics.checkExpressionValueIsNotNull(context, "context");
			Resources resources = context.getResources();
			Context packageContext = this.getContext();
			Intrinsics.checkExpressionValueIsNotNull(packageContext, "context");

			int res = resources.getIdentifier(group.value, "drawable", packageContext.getPackageName());
			// getIdentifier returns 0 when no drawable has that name.
			if (res == 0) {
				continue;
			}
			// The match range has an inclusive end, so 1 is added. For example, "[img src=cup]"
			// starting at 0 ends at 12 and is spanned from 0 to 13.
			spannable.setSpan(new ImageSpan(this.getContext(), res), match.getTimestamp().getFirst(), match.getTimestamp().getEndInclusive().intValue() + 1, 17);
		}

		super.setText((CharSequence) spannable, type);
	}

	public TextViewWithImages(Context context, AttributeSet attr) {
		super(context, attr, 0);
	}
}
