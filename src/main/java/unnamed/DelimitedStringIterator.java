/*
 * Splits a string on single characters accepted by the splitter's separator filter. Each piece is
 * trimmed at both ends with a character filter, empty pieces are optionally skipped, and a limit
 * makes the last allowed piece take the rest of the string. hasNext computes the next piece lazily
 * and caches it in nextValue. next takes that cached piece and resets the state so the following
 * hasNext computes a fresh one.
 */
package unnamed;

import java.util.Iterator;

public final class DelimitedStringIterator implements Iterator {
    public final boolean trimEmpty;
    public final CharFilter trimSet;
    /**
     * 2 means no piece computed yet, 1 means a piece is cached, 3 means the input is exhausted,
     * and 4 is set while a computation runs.
     */
    public int state;
    /**
     * Index where the next separator search starts; -1 once the final piece has been handed out.
     */
    public int offset;
    /**
     * Pieces still allowed; when it reaches 1, the next piece runs to the end of the string.
     * Example with "a,b,c" and limit 2: the first call yields "a" and drops limit to 1, and the
     * second yields "b,c".
     */
    public int limit;
    public String nextValue;
    public final String string;
    public final StringSplitter splitter;

    public DelimitedStringIterator(StringSplitter splitter, SplitOptions options, String toSplit) {
        super();
        this.splitter = splitter;
        this.state = 2;
        this.offset = 0;
        this.trimSet = (CharFilter) options.trimmer;
        this.trimEmpty = options.omitEmpty;
        this.limit = options.limit;
        this.string = toSplit;
    }

    @Override
    public final boolean hasNext() {
        int state = this.state;
        if (state != 4) {
            int ordinal = StateOrdinals.ordinal(state);
            if (ordinal != 0) {
                if (ordinal != 2) {
                    this.state = 4;
                    int start = this.offset;
                    String nextValue;
                    while (true) {
                        int end = this.offset;
                        if (end == -1) {
                            this.state = 3;
                            nextValue = null;
                            break;
                        }
                        SeparatorFilter separatorMatcher = (SeparatorFilter) splitter.separator;
                        String string = this.string;
                        int length = string.length();
                        // The search start must lie within 0..length, or the bounds check throws.
                        Bounds.checkPositionIndex(end, length);
                        // Scans forward for the first separator character; end becomes -1 if none
                        // remains.
                        while (true) {
                            if (end >= length) {
                                end = -1;
                                break;
                            }
                            if (separatorMatcher.matches(string.charAt(end))) {
                                break;
                            }
                            end++;
                        }
                        int separatorEnd;
                        // No separator left means this piece runs to the string's end and is the
                        // last one.
                        if (end == -1) {
                            end = string.length();
                            this.offset = -1;
                            separatorEnd = -1;
                        } else {
                            separatorEnd = end + 1;
                            this.offset = separatorEnd;
                        }
                        // A separator match at the piece start yields nothing; step past it.
                        if (separatorEnd == start) {
                            separatorEnd++;
                            this.offset = separatorEnd;
                            if (separatorEnd > string.length()) {
                                this.offset = -1;
                            }
                            continue;
                        }
                        CharFilter trimSet;
                        // Strips matching characters from the front, then the loop below strips
                        // them from the back, never crossing start.
                        while (true) {
                            trimSet = this.trimSet;
                            if (start >= end || !trimSet.matches(string.charAt(start))) {
                                break;
                            }
                            start++;
                        }
                        for (; end > start && trimSet.matches(string.charAt(end - 1)); end--) {}
                        // With omitEmpty, a piece that trims to nothing is dropped and the search
                        // resumes from the updated offset.
                        if (trimEmpty && start == end) {
                            start = this.offset;
                            continue;
                        }
                        int limit = this.limit;
                        if (limit == 1) {
                            // The final allowed piece ignores later separators and only has its
                            // trailing characters trimmed again, to the new end.
                            end = string.length();
                            this.offset = -1;
                            for (; end > start && trimSet.matches(string.charAt(end - 1)); end--) {}
                        } else {
                            this.limit = limit - 1;
                        }
                        nextValue = string.subSequence(start, end).toString();
                        break;
                    }
                    this.nextValue = nextValue;
                    if (this.state != 3) {
                        this.state = 1;
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return true;
        }
        // Still being in state 4 on entry means an earlier computation did not complete, which is
        // reported as an illegal state.
        StateErrors.illegalState();
        return false;
    }

    @Override
    public final Object next() {
        // next relies on hasNext to compute the piece, then returns to state 2 and clears the
        // cached value.
        if (hasNext()) {
            this.state = 2;
            String nextValue = this.nextValue;
            this.nextValue = null;
            return nextValue;
        } else {
            IterationErrors.noSuchElement();
            return null;
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
