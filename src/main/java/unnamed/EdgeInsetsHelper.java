/*
 * Holds insets-kind lookup tables and turns packed insets into edge positions. sideFlagMap keys
 * eight kinds by single-bit flags. sideArray lists nine kinds, including waterfall, which has no
 * flag entry in the map.
 */
package unnamed;

public abstract class EdgeInsetsHelper {
    public static final IntKeyedMap sideFlagMap;
    public static final InsetsKind[] sideArray;

    static {
        IntKeyedMap flagMap = new IntKeyedMap(8);
        InsetsKind.Companion.getClass();
        flagMap.put(0x00000001, InsetsKinds.statusBars);
        flagMap.put(0x00000002, InsetsKinds.navigationBars);
        flagMap.put(0x00000004, InsetsKinds.captionBar);
        flagMap.put(0x00000008, InsetsKinds.ime);
        flagMap.put(0x00000010, InsetsKinds.systemGestures);
        flagMap.put(0x00000020, InsetsKinds.mandatorySystemGestures);
        flagMap.put(0x00000040, InsetsKinds.tappableElement);
        flagMap.put(0x00000080, InsetsKinds.displayCutout);
        sideFlagMap = flagMap;
        sideArray = new InsetsKind[]{
                InsetsKinds.statusBars,
                InsetsKinds.navigationBars,
                InsetsKinds.captionBar,
                InsetsKinds.tappableElement,
                InsetsKinds.systemGestures,
                InsetsKinds.mandatorySystemGestures,
                InsetsKinds.ime,
                InsetsKinds.waterfall,
                InsetsKinds.displayCutout
        };
    }

    /**
     * Right and bottom are stored as positions measured from the left and top edges, found by
     * subtracting from width and height. Example: 0x000A0014001E0028 with width 100 and height 200
     * sets left 10, top 20, right 70 and bottom 160. For -1 the target is left unchanged.
     */
    public static final void applyInsets(
            KeyIntMap target,
            EdgeKeys s,
            long packedInsets,
            int width,
            int height
    ) {
        // -1 marks "no insets"; the four 16-bit parts are left, top, right, bottom
        if (!PromptOptionsBuilder.packedEquals(packedInsets, -1L)) {

            int left = (int) ((packedInsets >>> 48) & 0xFFFF);
            int top = (int) ((packedInsets >>> 32) & 0xFFFF);
            int right = width - (int) ((packedInsets >>> 16) & 0xFFFF);
            int bottom = height - (int) (packedInsets & 0xFFFF);

            target.set(s.left, left);
            target.set(s.top, top);
            target.set(s.right, right);
            target.set(s.bottom, bottom);
        }
    }
}
