/* Stand-in for a ByteDance/Pangle SDK internal (resumable download), kept only for a library member of app/adapter/TaggedAdapter.kt that nothing calls; nothing behind it. */
package i1;

public class b_2 {
    public boolean h;
    public long a;
    public long e;
    public Progress j = new Progress();
    public final Object b = new Object();
    public java.io.RandomAccessFile i;
    public java.io.File c;
    public static void c(b_2 target, int code, String message) {}
    public static void a(b_2 target) {}
    public static class Progress { public void yt() {} public void jtx() {} }
}
