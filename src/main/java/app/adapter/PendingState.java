/*
 * Two distinct shared UiState instances, pending and idle.
 */
package app.adapter;

public final class PendingState extends UiState {
    public static final PendingState pending = new PendingState();
    public static final PendingState idle = new PendingState();
}
