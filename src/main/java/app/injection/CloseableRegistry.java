package app.injection;

import android.os.Looper;

import java.util.HashSet;
import java.util.Iterator;

import t2.w_2;

public final class CloseableRegistry {
  public final HashSet<Object> closeables = new HashSet<>();

  public final void closeAll() {
    // The main thread is looked up once and cached in w_2.a for later calls.
    if (w_2.a == null) {
      w_2.a = Looper.getMainLooper().getThread();
    }
    // Calling off the main thread throws before any entry is touched.
    if (Thread.currentThread() != w_2.a) {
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
