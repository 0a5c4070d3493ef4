package q9;

/** Precondition checks (Preconditions.checkState). */
public final class b0_2 {
    private b0_2() {
    }

    public static void g(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
