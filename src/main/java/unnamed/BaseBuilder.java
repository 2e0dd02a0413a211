package unnamed;

public abstract class BaseBuilder {
    public final int size;

    public BaseBuilder(int i) {
        this.size = i;
    }

    public static void clearBuilder(StringBuilder sb) {
        sb.delete(0, sb.length());
    }

    public BaseBuilder self() {
        return this;
    }
}
