/*
 * Renders tree nodes into a span builder, picking behaviour by kind. Kinds 0 and 1 pass a
 * paragraph's or list item's body to a ChildRenderer; any other kind appends plain text and then
 * adds link spans. Linking runs platform Linkify over the new text alone and shifts each found URL
 * span into the whole builder by an offset, using a span object made by the registry's
 * LinkSpanMarker handler.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.text.util.Linkify;

import java.util.ArrayList;

public final class SpanLinkRenderer implements TextVisitor {
    public final TextTarget handler;
    /**
     * Fixed for the object's life, kind decides which casts apply performs on handler and node; a
     * mismatched pairing fails with ClassCastException.
     */
    public final byte kind;

    public SpanLinkRenderer(TextTarget handler, byte kind) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void apply(ConversationEngine session, TreeNode node) {
        byte kind = this.kind;
        TextTarget handler = this.handler;
        switch (kind) {
            case 0: {
                ((ChildRenderer) handler).render(session, ((ParagraphNode) node).body);
                return;
            }
            case 1: {
                ((ChildRenderer) handler).render(session, ((ListItemNode) node).body);
                return;
            }
            default: {
                String text = ((PlainTextNode) node).text;
                SpanBuilder spanBuilder = (SpanBuilder) session.dependency;
                StringBuilder sb = spanBuilder.text;
                sb.append(text);
                ArrayList<LinkifyPattern> patterns = ((LinkifyConfig) handler).patterns;
                // With no patterns configured the text is appended with no link spans.
                if (!patterns.isEmpty()) {
                    LayoutContext layoutContext = (LayoutContext) session.source;
                    // Builder length minus this text's length is where the text starts, provided
                    // getTextLength counts the append just made: 3 earlier chars plus "see a.com"
                    // (9) gives 12 - 9 = 3, so a URL at 4..9 in text lands at 7..12.
                    int offset = session.getTextLength() - text.length();
                    for (LinkifyPattern pattern : patterns) {
                        // The pattern entry is only null-checked; the loop body does not depend on
                        // it.
                        pattern.getClass();
                        RequestHandler2 markerHandler = layoutContext.registry.get(LinkSpanMarker.class);
                        // Without a LinkSpanMarker handler no link span can be built, so this pass
                        // is skipped.
                        if (markerHandler == null) {
                            continue;
                        }
                        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                        // 3 = web URLs and e-mail addresses
                        if (Linkify.addLinks(ssb, 3)) {
                            URLSpan[] urlSpans = ssb.getSpans(0, ssb.length(), URLSpan.class);
                            if (urlSpans != null && urlSpans.length > 0) {
                                TypedWrapper payload = (TypedWrapper) session.target;
                                int dataLength = urlSpans.length;
                                for (int index = 0; index < dataLength; ++index) {
                                    URLSpan urlSpan = urlSpans[index];
                                    // The shared payload gets each URL before handle runs, so
                                    // every span carries a marker built for its own URL.
                                    payload.putOrRemove(AppearanceParser.LINK_URL, urlSpan.getURL());
                                    SpanBuilder.setSpan(spanBuilder, markerHandler.handle(layoutContext, payload), offset + ssb.getSpanStart(urlSpan), offset + ssb.getSpanEnd(urlSpan));
                                }
                            }
                        }
                    }
                    return;
                } else {
                    return;
                }
            }
        }
    }
}
