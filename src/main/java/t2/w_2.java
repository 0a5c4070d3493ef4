package t2;

/** The main thread, cached on first use (Hilt's ThreadUtil). */
public final class w_2 {
    public static volatile Thread a;

    private w_2() {
    }
}
