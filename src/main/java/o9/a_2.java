package o9;

/** Supplies an instance on each get() (javax.inject.Provider). */
public interface a_2<T> {
    T get();
}
