/*
 * Turns text with inline tags into styled spans. setLinkText stores the raw string, parseLinks
 * strips each tag pair while recording where its content lands in the stripped text, and
 * applySpans builds a SpannableString from those positions. Tag kinds are tried in parseTypes
 * order, and every match restarts parsing. Earlier spans are shifted left for each removed tag, so
 * all positions stay valid for the final text. Clickable kinds report clicks to the selection
 * listener when one is set, and otherwise act through the activity.
 */
package com.fennetor.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fennetor.entity.WrapperObj;
import com.fennetor.frame.ParentActivity;
import com.fennetor.ptr.Entry;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeepLinkHandler;
import unnamed.ItemCheckListener;

/**
 * Function:处理带tag的文字
 */
public class LinkColorTextView extends TextView {

    private ParentActivity activity;
    private ItemCheckListener<Entry> selectionListener;

    public LinkColorTextView(Context context) {
        super(context);
    }

    public LinkColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkColorTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Span positions refer to the text after all tags are removed; the list is rebuilt on each
     * setLinkText.
     */
    private List<LinkSpan> links = new ArrayList<>();

    /**
     * Working copy that parseLinks shortens in place; applySpans shows its final value.
     */
    private String text = "";

    private ParseType[] parseTypes = new ParseType[] {
            ParseType.RED,
            ParseType.LINK,
            ParseType.TEL,
            ParseType.LQURL
    };

    public enum ParseType {
        RED("<red>", "</red>"),
        LINK("<link>", "</link>"),
        TEL("<tel>", "</tel>"),
        LQURL("<LQUrl>", "</LQUrl>");

        ParseType(String startTag, String endTag) {
            this.startTag = startTag;
            this.endTag = endTag;
        }

        private String startTag;
        private String endTag;

        public String getStartTag() {
            return startTag;
        }

        public String getEndTag() {
            return endTag;
        }
    }

    public class LinkSpan {
        private int start = -1;
        private int end = -1;
        private String content = "";
        private ParseType type;

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public ParseType getType() {
            return type;
        }

        public void setType(ParseType type) {
            this.type = type;
        }
    }

    public void setLinkText(String origin, ParentActivity activity) {
        this.activity = activity;
        // Reset so that spans from a previous call do not carry over.
        links = new ArrayList<>();
        text = origin;
        parseLinks();
        applySpans();
    }

    public void setSelectionListener(ItemCheckListener<Entry> listener) {
        // The listener is read at click time, so setting it after setLinkText still takes effect.
        selectionListener = listener;
    }

    private void parseLinks() {
        for(ParseType type : parseTypes) {
            if(TextUtils.isEmpty(text)) {
                continue;
            }
            int start = text.indexOf(type.getStartTag());
            int end = text.indexOf(type.getEndTag());
            // Each pass takes only the first start tag and the first end tag of this kind; further
            // pairs are handled by the restart below.
            if(start >= 0 && end > 0) {
                LinkSpan span = new LinkSpan();

                span.setStart(start);
                // Positions are expressed in the text after this start tag is removed. For
                // example, in "call <tel>123</tel> now" start = 5 and the end tag is at 13, so the
                // span is [5, 8), which is "123" in "call 123 now".
                span.setEnd(end - type.getStartTag().length());
                span.setType(type);

                if(type == ParseType.LQURL) {
                    // Expects label|target inside the tag. The substring still begins with the
                    // start tag, so urls[1] is the part after the first '|', and a body without
                    // '|' throws. For example, "<LQUrl>go|u1</LQUrl>" gives content "u1" and end
                    // 12 - 7 - 2 - 1 = 2, leaving "go" at [0, 2).
                    String url = text.substring(start, end);
                    String[] urls = url.split("\\|");
                    span.setContent(urls[1]);
                    span.setEnd(end - type.getStartTag().length() - span.getContent().length() - 1);
                }

                if(type == ParseType.TEL) {
                    span.setContent(text.substring(start + type.getStartTag().length(), end));
                }

                // The tags contain no regex metacharacters, so replaceFirst matches them literally
                // here.
                text = text.replaceFirst(type.getStartTag(), "");
                text = text.replaceFirst(type.getEndTag(), "");

                if(type == ParseType.LQURL) {
                    // A char plus a String concatenates, so this removes every occurrence of "|"
                    // plus the target, not only the first.
                    text = text.replace('|' + span.getContent(), "");
                }

                // This runs before the new span is added, so only earlier spans move; the new span
                // is already in stripped coordinates.
                shiftLinks(start, type.getStartTag().length());
                shiftLinks(end - type.getStartTag().length(), type.getEndTag().length());
                if(type == ParseType.LQURL) {
                    shiftLinks(span.getEnd(), span.getContent().length() + 1);
                }

                links.add(span);

                // Restarts parsing on the shortened text; spans found earlier have been shifted
                // for the removed tags.
                parseLinks();
            }

        }
    }

    private void shiftLinks(int pos, int len) {
        for(LinkSpan link : links) {
            if(link.getStart() > pos) {
                // Positions inside the removed range collapse to pos. For example, a span [10, 14)
                // becomes [5, 9) after 5 characters are removed at position 3.
                link.setStart(Math.max(pos, link.getStart() - len));
            }
            if(link.getEnd() > pos) {
                link.setEnd(Math.max(pos, link.getEnd() - len));
            }
        }
    }

    private void applySpans() {
        SpannableString spannableString = new SpannableString(text);

        for(final LinkSpan span : links) {
            switch (span.getType()) {
                // RED only colours its span; LINK below also only colours and is not clickable.
                case RED:
                    ForegroundColorSpan redSpan =
                            new ForegroundColorSpan(Color.RED);
                    spannableString.setSpan(redSpan, span.getStart(), span.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case TEL:
                    CharacterStyle styleTel = new ForegroundColorSpan(Color.BLUE);
                    spannableString.setSpan(styleTel, span.getStart(), span.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ClickableSpan clickableSpan = new ClickableSpan() {

                        @Override
                        public void onClick(View widget) {
                            // The listener takes precedence over the activity; with neither set,
                            // the click does nothing.
                            if (selectionListener != null) {
                                WrapperObj<String> callNumber = new WrapperObj<>();
                                callNumber.setData(span.getContent());
                                callNumber.setIntent(new Intent("com.call.phone.num"));
                                selectionListener.onItemChecked(callNumber, true);
                            } else if (activity != null) {
                                activity.setCallNumber("tel:" + span.getContent());
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                            ds.clearShadowLayer();
                        }
                    };

                    // ClickableSpan underlines by default; updateDrawState turns that off for
                    // phone numbers, while LQURL keeps it.
                    spannableString.setSpan(clickableSpan, span.getStart(), span.getEnd(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    break;
                case LINK:
                    CharacterStyle styleLink = new ForegroundColorSpan(Color.BLUE);
                    spannableString.setSpan(styleLink, span.getStart(), span.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case LQURL:
                    CharacterStyle styleLqUrl = new ForegroundColorSpan(Color.BLUE);
                    spannableString.setSpan(styleLqUrl, span.getStart(), span.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ClickableSpan urlSpan = new ClickableSpan() {

                        @Override
                        public void onClick(View widget) {
                            if (selectionListener != null) {
                                WrapperObj<String> url = new WrapperObj<>();
                                url.setData(span.getContent());
                                url.setIntent(new Intent("com.link.click"));
                                selectionListener.onItemChecked(url, true);
                            } else if (activity != null){
                                DeepLinkHandler.handleUrl(activity, span.getContent());
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(true);
                            ds.clearShadowLayer();
                        }
                    };

                    spannableString.setSpan(urlSpan, span.getStart(), span.getEnd(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    break;
            }
        }

        // Without LinkMovementMethod, the ClickableSpans would not receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(spannableString);
    }
}
