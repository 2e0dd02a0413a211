/*
 * Abstract ParentNode base that passes 0 to its parent constructor and exposes DEFAULT, which is
 * 0.
 */
package unnamed;

public abstract class DefaultNode extends ParentNode implements NodeVisitable {

    public static final int DEFAULT;

    static {
        DEFAULT = 0;
    }

    protected DefaultNode() {
        super(0);
    }
}
