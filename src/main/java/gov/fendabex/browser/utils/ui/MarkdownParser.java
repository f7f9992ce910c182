/*
 * Turns markdown text into a styled Spannable for a TextView. Bare links are wrapped in anchor
 * tags first, the markdown library renders HTML, a chain of replacements reshapes it, and
 * Html.fromHtml builds the spans. Heading spans then get the semibold typeface, edge newlines are
 * trimmed, and one fixed link becomes an in-app navigation span. applyHighlightText is a separate
 * helper that shades a case-insensitive match.
 */
package gov.fendabex.browser.utils.ui;

import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.petebevin.markdown.MarkdownProcessor;

import gov.fendabex.browser.R;
import gov.fendabex.browser.application.ParkMobileApplication;

/**
 * Translate a Supplied Markdown Rich Text String into a formatted TextSpannable
 */
public final class MarkdownParser {

    private static final String TAG = "MarkdownParser";

    private MarkdownParser() {
        // private constructor to prevent instantiation
    }

    /**
     * Converts a markdown string into a formatted Spannable.
     */
    public static Spannable getSpannableFromString(String unformattedText) {

        unformattedText = tryToReplaceHttp(unformattedText);

        //process the markdown into an html string
        MarkdownProcessor mp = new MarkdownProcessor();
        String html = mp.markdown(unformattedText);
        // Order matters: newlines before anchors become breaks first, then every other newline,
        // and only then are break runs around paragraphs and h2 headings collapsed. A run of three
        // breaks is removed outright before pairs shrink to one. The phone pattern wraps ten
        // digits grouped 3-3-4, optionally led by one digit, in a tel: link.
        unformattedText = html.trim().replaceAll("<blockquote>\n" +
                "  <p>", "<p>&nbsp;&nbsp;&nbsp&nbsp&nbsp; <strong> <font color=\\\"#578150\\\">")
                .replaceAll("</blockquote>", "</font></i></b>")
                .replaceAll("\n<a", "<br/><a")
                .replaceAll("\n", "<br/>")
                .replaceAll("<a href=", "<strong><a href=")
                .replaceAll("</a>", "</a></strong>")
                .replaceAll(">https://wwww", ">")
                .replaceAll(">http://wwww", ">")
                .replaceAll("<li>", "&#149; ")
                .replaceAll("</li>", "")
                .replaceAll("<ul>", "")
                .replaceAll("</p><br/><br/><p>", "</p><p>")
                .replaceAll("<br/><br/><p>", "<p>")
                .replaceAll("<br/><p>", "<p>")
                .replaceAll("</p><br/><br/>", "</p>")
                .replaceAll("</p><br/>", "</p>")
                .replaceAll("</h2><br/><br/>", "</h2>")
                .replaceAll("</h2><br/>", "</h2>")
                .replaceAll("<br/><br/><br/>", "")
                .replaceAll("<br/><br/>", "<br/>")
                .replaceAll("<br/></ul>", "")
                .replaceAll("(\\d[\\s\\-])?\\d{3}?[-.\\s]?\\d{3}?[-.\\s]?\\d{4}", "<a href=tel:$0>$0</a>")
                .replaceAll("##", "");

        // The result is cast to Spannable because the font step and the link swap add and remove
        // spans on it in place.
        Spannable resultText = setFontSpans((Spannable) Html.fromHtml(unformattedText));

        //remove spurious newlines at beginning
        if (resultText.toString().startsWith("\n")) {
            resultText = (Spannable) resultText.subSequence(1, resultText.length());
        }

        //remove a trailing double newline
        if (resultText.toString().endsWith("\n\n")) {
            // Only an exact trailing pair is cut, so text ending in three newlines keeps one.
            resultText = (Spannable) resultText.subSequence(0, resultText.length() - 2);
        }

        // With no links the array is empty and the loop below returns the text unchanged.
        URLSpan[] spans = resultText.getSpans(0, resultText.length(), URLSpan.class);
        if (spans != null) {
            return checkForGeyserSpannable(resultText, spans);
        }

        return resultText;
    }

    /**
     * Applies the semibold font wherever a RelativeSizeSpan is present.
     */
    private static Spannable setFontSpans(Spannable spannable) {
        //get the font to use
        Typeface type = Typeface.createFromAsset(ParkMobileApplication.INSTANCE.getAssets(),
                "fonts/Montserrat-SemiBold.ttf");

        //mark the spans
        RelativeSizeSpan[] relativeSizeSpans = spannable.getSpans(0, spannable.length(), RelativeSizeSpan.class);
        // Html.fromHtml marks heading text with RelativeSizeSpan, so each heading range gets the
        // semibold typeface, which is loaded from the assets on every call.
        for (RelativeSizeSpan span : relativeSizeSpans) {
            // EXCLUSIVE_INCLUSIVE lets text inserted at the end of a heading take the typeface
            // too.
            spannable.setSpan(new CustomTypefaceSpan("", type), spannable.getSpanStart(span), spannable.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return spannable;
    }

    /**
     * Replaces the first geyser activity link with in-app navigation to the geyser predictions group.
     */
    private static Spannable checkForGeyserSpannable(Spannable text, URLSpan[] urls) {

        // Stops at the first span whose URL equals the fixed page address; any later match keeps
        // its web link.
        for (URLSpan span : urls) {
            if (span.getURL().equals("https://www.fendabex.gov/yell/planyourvisit/geyser-activity.htm")) {

                int start = text.getSpanStart(span);
                int end = text.getSpanEnd(span);
                text.removeSpan(span);

                // The group map is read only when tapped, so the park current at tap time is used,
                // not the one at parse time.
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Looks up the group by the key "geyser predictions".
                        ParkMobileApplication.INSTANCE.getParkRouter().getHomeSubFlowFragmentRouter().resolveNavigation(
                                ParkMobileApplication.INSTANCE.getCurrentPark().getParkContent().getGroupsProvider().getGroupsMap().get("geyser predictions"));
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                break;
            }
        }

        return text;
    }

    /**
     * Apply MarkDown formatting to a TextView
     *
     * @param unformattedText Raw String to be processed
     * @param textView        TextView where processed string will land
     */
    public static void applyMarkdownText(String unformattedText, TextView textView) {

        Spannable text = getSpannableFromString(unformattedText);
        // Without LinkMovementMethod the URLSpan and ClickableSpan ranges render but ignore taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(text);
    }

    /**
     * Wraps plain http(s) and www links in the text with anchor tags.
     */
    private static String tryToReplaceHttp(String string) {

        if (!string.contains("https://") && !string.contains("http://")) {
            return string;
        }

        // Runs of spaces survive as empty tokens, trailing spaces are dropped by split, and a
        // space is appended after every token, so the result always ends with a space.
        String[] strs = string.split(" ");

        for (int i = 0; i < strs.length; i++) {
            String str = strs[i];
            if (str.startsWith("https://")) {
                strs[i] = "<strong><a href=\"" + str + "\">" + str.substring(8, str.length()).replaceAll("www.", "") + "</a></strong>";
            } else if (str.startsWith("http://")) {
                strs[i] = "<strong><a href=\"" + str + "\">" + str.substring(7, str.length()).replaceAll("www.", "") + "</a></strong>";
            } else if (str.contains("http")) {
                // A token with a bracket that does not both start with [ and end with ] is left as
                // is.
                if (str.contains("]") || str.contains("[")) {
                    if (str.startsWith("[") && str.endsWith("]")) {
                        // Brackets become spaces before the split, giving a leading empty piece;
                        // each piece loses one trailing slash, link pieces are rewrapped in
                        // brackets, and pieces are joined with no separator.
                        String[] result = str.replace("[", " ").replace("]", " ").split(" ");
                        StringBuilder builder = new StringBuilder();
                        for (String s : result) {
                            if (s.endsWith("/")) {
                                s = s.substring(0, s.length() - 1);
                            }
                            if (s.startsWith("https://")) {
                                s = "[<strong><a href=\"" + s + "\">" + s.substring(8).replaceAll("www.", "") + "</a></strong>]";
                            } else if (s.startsWith("http://")) {
                                s = "[<strong><a href=\"" + s + "\">" + s.substring(7).replaceAll("www.", "") + "</a></strong>]";
                            }
                            builder.append(s);
                        }
                        strs[i] = builder.toString();
                    }
                } else {
                    // Only link pieces get parentheses back, and pieces are joined with nothing
                    // between them, so text beside a link loses its parentheses and spacing.
                    String[] result = (str.replace("(", " ").replace(")", " ")).split(" ");
                    StringBuilder builder = new StringBuilder();
                    for (String s : result) {
                        if (s.startsWith("https://")) {
                            s = "(<strong><a href=\"" + s + "\">" + s.substring(8, s.length()).replaceAll("www.", "") + "</a></strong>)";
                        } else if (s.startsWith("http://")) {
                            s = "(<strong><a href=\"" + s + "\">" + s.substring(7, s.length()).replaceAll("www.", "") + "</a></strong>)";
                        }
                        builder.append(s);
                    }
                    strs[i] = builder.toString();
                }
            } else if (str.startsWith("www")) {
                strs[i] = "<strong><a href=\"" + str + "\">" + str + "</a></strong>";
            }
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (String s : strs) {
            stringBuilder.append(s);
            stringBuilder.append(" ");
        }

        return stringBuilder.toString();
    }

    /**
     * Apply highlight to a span
     * @param textView
     * @param text
     * @param highlight
     */
    public static void applyHighlightText(TextView textView, String text, String highlight) {
        if(TextUtils.isEmpty(text)) {
            textView.setText(text);
            return;
        }
        Spannable spannable = new SpannableString(text);
        // Only the first match is marked, e.g. text Old Faithful with highlight faith gives start
        // 4 and end 9.
        int start  = text.toLowerCase().indexOf(highlight.toLowerCase());
        int end = start + highlight.length();

        // start == end covers an empty highlight, which indexOf finds at 0.
        if (start == -1 || end == -1 || start == end) {
            textView.setText(text);
            return;
        }
        spannable.setSpan(new BackgroundColorSpan(textView.getContext().getResources().getColor(R.color.color_spannable_filter)), start, end, 0);

        textView.setText(spannable);
    }
}
