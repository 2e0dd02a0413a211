/*
 * Wraps text with direction marks and, where needed, enclosing characters so it sits correctly
 * inside an LTR or RTL context. wrap asks a first-strong heuristic whether the text is RTL, adds a
 * prefix mark chosen with firstStrongDirection, encloses the text if its direction differs from
 * the context, and adds a suffix mark chosen with lastStrongDirection. Both scanners walk a
 * TextScanner over Java directionality values while tracking an embedding level, and return -1, 1
 * or 0.
 */
package unnamed;

import android.text.SpannableStringBuilder;

public final class BidiTextWrapper {
    /**
     * Built once from fixed char values; wrap only ever appends them before or after the text.
     */
    public static final String LRM;
    public static final String RLM;
    /**
     * Shared instances for the two contexts: isRtl is false for LTR and true for RTL.
     */
    public static final BidiTextWrapper LTR;
    public static final BidiTextWrapper RTL;
    public final boolean isRtl;

    public BidiTextWrapper(boolean isRtl) {
        DirectionHeuristic ltrHeuristic = DirectionHeuristics.LTR;
        this.isRtl = isRtl;
    }

    /**
     * Scans forward: directionality 0 at level 0 returns -1, and 1 or 2 at level 0 returns 1.
     * Values 14 and 15 open a level with direction -1, 16 and 17 with direction 1, 18 closes one,
     * and 9 is skipped. The first other character met inside an open level ends the scan; for
     * example, 16 then 0 leaves level 1 with direction 1 and returns 1. Returns 0 when nothing
     * decides.
     */
    public static int firstStrongDirection(CharSequence charSequence) {
        TextScanner textScanner = new TextScanner(charSequence);
        textScanner.index = 0;
        int firstNonEmptyLevel = 0;
        int levelDirection = 0;
        int embeddingLevel = 0;
        while (true) {
            int index = textScanner.index;
            if (index >= textScanner.length || firstNonEmptyLevel != 0) {
                break;
            }
            CharSequence text = textScanner.text;
            char charAt = text.charAt(index);
            textScanner.lastChar = charAt;
            byte directionality;
            // A high surrogate is read as a whole code point so the index moves past both chars;
            // chars below 1792 use the TextScanner table instead of Character.getDirectionality.
            if (Character.isHighSurrogate(charAt)) {
                int currentIndex = textScanner.index;
                int codePoint = Character.codePointAt(text, currentIndex);
                int indexBefore = textScanner.index;
                textScanner.index = Character.charCount(codePoint) + indexBefore;
                directionality = Character.getDirectionality(codePoint);
            } else {
                textScanner.index++;
                char c = textScanner.lastChar;
                directionality = c < 1792 ? TextScanner.LOW_DIRECTIONALITY[c] : Character.getDirectionality(c);
            }
            if (directionality == 0) {
                if (embeddingLevel == 0) {
                    return -1;
                }
            } else if (directionality == 1 || directionality == 2) {
                if (embeddingLevel == 0) {
                    return 1;
                }
            } else if (directionality == 9) {
                continue;
            } else {
                switch (directionality) {
                    case 14:
                    case 15:
                        embeddingLevel++;
                        levelDirection = -1;
                        continue;
                    case 16:
                    case 17:
                        embeddingLevel++;
                        levelDirection = 1;
                        continue;
                    case 18:
                        embeddingLevel--;
                        levelDirection = 0;
                        continue;
                    default:
                        break;
                }
            }
            // At level 0 this stays 0, so neutral characters outside any embedding let the scan
            // continue.
            firstNonEmptyLevel = embeddingLevel;
        }
        if (firstNonEmptyLevel != 0) {
            if (levelDirection != 0) {
                return levelDirection;
            }
            // Walk back to find the embedding that opened the first non-empty level
            while (textScanner.index > 0) {
                // Example: values 14, 16, 18, 0 end at level 1 with direction 0; walking back, 18
                // raises the level to 2, 16 lowers it to 1 without matching, and 14 matches level
                // 1 and returns -1.
                switch (textScanner.previousDirectionality()) {
                    case 14:
                    case 15:
                        if (firstNonEmptyLevel == embeddingLevel) {
                            return -1;
                        }
                        embeddingLevel--;
                        break;
                    case 16:
                    case 17:
                        if (firstNonEmptyLevel == embeddingLevel) {
                            return 1;
                        }
                        embeddingLevel--;
                        break;
                    case 18:
                        embeddingLevel++;
                        break;
                    default:
                        break;
                }
            }
        }
        return 0;
    }

    /**
     * Scans backward: a strong character at level 0 returns -1 or 1 at once. Going backward, 18
     * raises the level and 14 to 17 lower it. The first non-skipped character found inside an
     * embedding restarts the outer loop so lastNonEmptyLevel records its level, and the opener at
     * that level decides. For example, 14, 1, 18 reaches level 1 at the 18, records level 1 at the
     * 1, then returns -1 at the 14. Returns 0 at the text start.
     */
    public static int lastStrongDirection(CharSequence charSequence) {
        TextScanner textScanner = new TextScanner(charSequence);
        textScanner.index = textScanner.length;
        int embeddingLevel = 0;
        outer:
        while (true) {
            int lastNonEmptyLevel = embeddingLevel;
            while (textScanner.index > 0) {
                byte directionality = textScanner.previousDirectionality();
                switch (directionality) {
                    case 0:
                        if (embeddingLevel == 0) {
                            return -1;
                        }
                        if (lastNonEmptyLevel == 0) {
                            continue outer;
                        }
                        break;
                    case 1:
                    case 2:
                        if (embeddingLevel == 0) {
                            return 1;
                        }
                        if (lastNonEmptyLevel == 0) {
                            continue outer;
                        }
                        break;
                    case 9:
                        break;
                    case 14:
                    case 15:
                        if (lastNonEmptyLevel == embeddingLevel) {
                            return -1;
                        }
                        embeddingLevel--;
                        break;
                    case 16:
                    case 17:
                        if (lastNonEmptyLevel == embeddingLevel) {
                            return 1;
                        }
                        embeddingLevel--;
                        break;
                    case 18:
                        embeddingLevel++;
                        break;
                    default:
                        if (lastNonEmptyLevel == 0) {
                            continue outer;
                        }
                        break;
                }
            }
            return 0;
        }
    }

    static {
        DirectionHeuristic firstStrongHeuristic = DirectionHeuristics.FIRST_STRONG;
        LRM = Character.toString((char) 8206);
        RLM = Character.toString((char) 8207);
        LTR = new BidiTextWrapper(false);
        RTL = new BidiTextWrapper(true);
    }

    public final SpannableStringBuilder wrap(CharSequence charSequence) {
        DirectionHeuristic firstStrongHeuristic = DirectionHeuristics.FIRST_STRONG;
        // Null input gives null rather than an empty builder.
        if (charSequence == null) {
            return null;
        }
        boolean textIsRtl = firstStrongHeuristic.isRtl(charSequence.length(), charSequence);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        DirectionHeuristic textHeuristic = textIsRtl ? DirectionHeuristics.RTL : DirectionHeuristics.LTR;
        boolean startIsRtl = textHeuristic.isRtl(charSequence.length(), charSequence);
        boolean contextIsRtl = this.isRtl;
        // Prefix: LRM for the LTR instance when startIsRtl is true or the first strong direction
        // is 1, RLM for the RTL instance when startIsRtl is false or it is -1, otherwise nothing.
        spannableStringBuilder.append((!contextIsRtl && (startIsRtl || firstStrongDirection(charSequence) == 1)) ? LRM : (contextIsRtl && (!startIsRtl || firstStrongDirection(charSequence) == -1)) ? RLM : "");
        // Only text whose direction differs from the context is enclosed, between a start char
        // picked by textIsRtl and a closing char; matching text is appended unchanged.
        if (textIsRtl != contextIsRtl) {
            spannableStringBuilder.append(textIsRtl ? (char) 8235 : (char) 8234);
            spannableStringBuilder.append(charSequence);
            spannableStringBuilder.append((char) 8236);
        } else {
            spannableStringBuilder.append(charSequence);
        }
        boolean endIsRtl = (textIsRtl ? DirectionHeuristics.RTL : DirectionHeuristics.LTR).isRtl(charSequence.length(), charSequence);
        // The suffix follows the prefix rule, with lastStrongDirection in place of
        // firstStrongDirection.
        spannableStringBuilder.append((!contextIsRtl && (endIsRtl || lastStrongDirection(charSequence) == 1)) ? LRM : (contextIsRtl && (!endIsRtl || lastStrongDirection(charSequence) == -1)) ? RLM : "");
        return spannableStringBuilder;
    }
}
