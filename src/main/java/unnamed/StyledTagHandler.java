/*
 * Handles one family of HTML tags during rendering to styled text, chosen by the kind byte: 0 for
 * blockquote, 1 for ol and ul, and any other value for u and ins. For a block tag, handle visits
 * the children first, so inner spans are added before the outer one. It then appends spans over
 * the tag's start-to-end range through the visitor's span builder. The kind cases in supportedTags
 * must stay in step with those in handle.
 */
package unnamed;

import android.text.style.UnderlineSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public final class StyledTagHandler extends TagHandler {
    public final byte kind;

    public StyledTagHandler(byte kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final void handle(TagVisitor result, HtmlRenderer recyclerView, HtmlTag recycler) {
        switch (this.kind) {
            case 0: {
                if (recycler.isBlock()) {
                    TagHandler.visitChildren(result, recyclerView, recycler.asBlock());
                }
                LayoutContext context = (LayoutContext) ((VisitorImpl) result).context;
                // Without a factory registered for PlaceholderState, the quote's children are
                // still visited but the quote gets no span of its own.
                PictureRequest factory = context.spans.get(PlaceholderState.class);
                if (factory != null) {
                    VisitorImpl visitor = (VisitorImpl) result;
                    SpanBuilder.append((SpanBuilder) visitor.builder, factory.handle(context, (TypedWrapper) visitor.props), recycler.start, recycler.end);
                }
                return;
            }
            case 1: {
                PropKey listItemType = AppearanceParser.listItemType;
                // Non-block tags, and block tags other than ol or ul, produce nothing here, and
                // their children are not visited either.
                if (recycler.isBlock()) {
                    BlockTag block = recycler.asBlock();
                    boolean ordered = "ol".equals(block.name);
                    boolean unordered = "ul".equals(block.name);
                    if (ordered || unordered) {
                        LayoutContext context = (LayoutContext) ((VisitorImpl) result).context;
                        VisitorImpl visitor = (VisitorImpl) result;
                        TypedWrapper props = (TypedWrapper) visitor.props;
                        PictureRequest factory = context.spans.get(ListItemMarker.class);
                        // Nesting depth: number of enclosing list tags
                        int level = 0;
                        BlockTag ancestor = block;
                        // Walks up every ancestor but counts only ol and ul ones. For example, a
                        // ul inside an li inside another ul has level 1.
                        while (true) {
                            ancestor = ancestor.parent;
                            if (ancestor == null) {
                                break;
                            }
                            String name = ancestor.name;
                            if (!"ul".equals(name) && !"ol".equals(name)) {
                                continue;
                            }
                            level++;
                        }
                        ArrayList children = block.children;
                        int number = 1;
                        // A null children list is treated as empty, so such a list adds no spans.
                        for (Iterator iterator = (children == null ? Collections.EMPTY_LIST
                                : Collections.unmodifiableList(children)).iterator(); iterator.hasNext();) {
                            BlockTag child = (BlockTag) iterator.next();
                            // Each child is visited before its marker span is appended, so nested
                            // content gets its spans first.
                            TagHandler.visitChildren(result, recyclerView, child);
                            // Only li children get markers, and only when a ListItemMarker factory
                            // exists. All other children are still visited.
                            if (factory != null && "li".equals(child.name)) {
                                if (ordered) {
                                    // The one shared props object is overwritten for each item
                                    // before the factory reads it.
                                    props.put(listItemType, ListItemType.ORDERED);
                                    // Numbers count li children only, starting at 1. Children li,
                                    // p, li get numbers 1 and 2.
                                    props.put(AppearanceParser.orderedItemNumber, number);
                                    number++;
                                } else {
                                    props.put(listItemType, ListItemType.BULLET);
                                    props.put(AppearanceParser.bulletLevel, level);
                                }
                                SpanBuilder.append((SpanBuilder) visitor.builder, factory.handle(context, props), child.start, child.end);
                            }
                        }
                        return;
                    }
                }
                return;
            }
            default:
                if (recycler.isBlock()) {
                    TagHandler.visitChildren(result, recyclerView, recycler.asBlock());
                }
                // The underline covers the whole tag range, children included, and is appended
                // after them.
                SpanBuilder.append((SpanBuilder) ((VisitorImpl) result).builder, new UnderlineSpan(), recycler.start, recycler.end);
                return;
        }
    }

    @Override
    public final Collection supportedTags() {
        switch (this.kind) {
            case 0:
                return Collections.singleton("blockquote");
            case 1:
                // The cases are 0, 1 and everything else, the same as in handle.
                return Arrays.asList(new String[]{"ol", "ul"});
            default:
                return Arrays.asList(new String[]{"u", "ins"});
        }
    }
}
