/*
 * Adds strikethrough to Html.fromHtml output for <strike> and <s> tags, which the framework
 * converter passes to this handler. An opening tag drops a zero-length private marker span at the
 * end of the text. The closing tag finds the last marker, removes it and covers the text written
 * since then with a StrikethroughSpan.
 */
package com.amazon.pinochle.clientlibrary.utils;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;

import org.xml.sax.XMLReader;

/**
 * Extends the TagHandler to add support for using the strike and s tags in HTML.
 */
public class CardTagHandler implements Html.TagHandler {

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("strike") || tag.equalsIgnoreCase("s")) {
            if (opening) {
                startTag((SpannableStringBuilder) output, new Strikethrough());
            } else {
                endTag((SpannableStringBuilder) output, Strikethrough.class, new StrikethroughSpan());
            }
        }
    }

    private void startTag(SpannableStringBuilder output, Object markup) {
        int len = output.length();
        // SPAN_MARK_MARK keeps the zero-length marker where it is as text is appended after it, so
        // its start still records where the tag opened.
        output.setSpan(markup, len, len, Spannable.SPAN_MARK_MARK);
    }

    private void endTag(SpannableStringBuilder output, Class<?> kind, Object replacement) {
        Object obj;

        int len = output.length();
        Object[] spans = output.getSpans(0, len, kind);
        if (spans == null) {
            obj = null;
        } else {
            obj = spans[spans.length - 1];
        }

        int where = output.getSpanStart(obj);

        output.removeSpan(obj);

        // No span is added when nothing was written between the tags, for example an empty
        // <s></s>.
        if (where != len) {
            output.setSpan(replacement, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static class Strikethrough {
    }
}
