/*
 * SpannableStringBuilder that appends a piece of text and applies several spans to exactly that
 * piece in one call.
 */
package com.talvavan.pay;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * 可以一次追加带多个样式的文字的 SpannableStringBuilder
 */
public class Spanny extends SpannableStringBuilder {

    public Spanny() {
        super("");
    }

    public Spanny(CharSequence text) {
        super(text);
    }

    /**
     * 追加文字，并给这段文字加上全部样式
     */
    public Spanny append(CharSequence text, Object... spans) {
        int start = length();
        append(text);
        for (Object span : spans) {
            // The range runs from start to the new length, e.g. "ab" plus "cd" spans 2..4, and the
            // exclusive flags keep later appends unstyled. Each call needs fresh span objects,
            // because setting an attached span moves it.
            setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
