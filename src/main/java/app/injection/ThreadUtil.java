package app.injection;

/** The main thread, cached on first use (Hilt's ThreadUtil). */
public final class ThreadUtil {
    public static volatile Thread mainThread;

    private ThreadUtil() {
    }
}
