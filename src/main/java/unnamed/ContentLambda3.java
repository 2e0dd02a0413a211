/*
 * Composable lambda that takes a composer and change flags. When composition is needed, it
 * remembers a content lambda built from the stroke width and content, then draws the container
 * with the stored color and padding around it. Otherwise it skips to the end of the group.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda3 implements Function2 {
    public final long $containerColor;
    public final MinSize $contentPadding;
    public final float $strokeWidth;
    public final ComposableBlock $content;

    public ContentLambda3(long j, MinSize minSize, float f, ComposableBlock composableBlock) {
        this.$containerColor = j;
        this.$contentPadding = minSize;
        this.$strokeWidth = f;
        this.$content = composableBlock;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = ((Number) obj2).intValue();
        // Bit 0 of flags, and whether the low two bits differ from 2, decide whether this call
        // must compose or may skip.
        if (composer.shouldCompose(flags & 1, (flags & 3) != 2)) {
            ComposableBlock contentLambda = ComposableLambdas.rememberLambda(-1767363041, new SizedContentLambda(this.$strokeWidth, this.$content), composer);
            Filter2.drawContainer(this.$containerColor, this.$contentPadding, contentLambda, composer, 384);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
