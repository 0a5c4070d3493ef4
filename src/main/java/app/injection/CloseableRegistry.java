package app.injection;

import android.os.Looper;

import java.util.HashSet;
import java.util.Iterator;

public final class CloseableRegistry {
  public final HashSet<Object> closeables = new HashSet<>();

  public final void closeAll() {
    // The main thread is looked up once and cached in ThreadUtil.mainThread for later calls.
    if (ThreadUtil.mainThread == null) {
      ThreadUtil.mainThread = Looper.getMainLooper().getThread();
    }
    // Calling off the main thread throws before any entry is touched.
    if (Thread.currentThread() != ThreadUtil.mainThread) {
      throw new IllegalStateException("Must be called on the Main thread.");
    }
    // no listener type survives, so any registered entry fails the cast
    Iterator<Object> iterator = closeables.iterator();
    if (iterator.hasNext()) {
      iterator.next().getClass();
      throw new ClassCastException();
    }
  }
}
