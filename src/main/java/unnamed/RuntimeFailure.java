package unnamed;

public final class RuntimeFailure extends RuntimeException {
    public RuntimeFailure(String str) {
        super(str);
    }

    public RuntimeFailure(String str, Throwable th) {
        super(str, th);
    }
}
