/*
 * Defines nine shared ColorRole instances, one per named chat-cell attribute, each passing the
 * same byte 11 to BaseColorRole. Each is its own object, so they stay distinct by reference even
 * though their constructor argument is identical.
 */
package unnamed;

public final class ColorRole extends BaseColorRole {

    public static final ColorRole titleTextColorRole = new ColorRole((byte) 11);
    public static final ColorRole lastMessageTextColorRole = new ColorRole((byte) 11);
    public static final ColorRole dateTimestampTextColorRole = new ColorRole((byte) 11);
    public static final ColorRole unreadCountTextColorRole = new ColorRole((byte) 11);
    public static final ColorRole unreadCountContainerColorRole = new ColorRole((byte) 11);
    public static final ColorRole cellDividerColorRole = new ColorRole((byte) 11);
    public static final ColorRole focusColorRole = new ColorRole((byte) 11);
    public static final ColorRole onClickRole = new ColorRole((byte) 11);
    public static final ColorRole accessibilityColorRole = new ColorRole((byte) 11);

    public ColorRole(byte b) {
        super(b);
    }

}
