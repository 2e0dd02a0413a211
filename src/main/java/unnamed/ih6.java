package unnamed;

public interface ih6 {
    Object b();

    boolean a(Object entry);
}
