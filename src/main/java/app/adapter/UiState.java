package app.adapter;

/** A state emitted by the repository flows: PendingState or SuccessState. */
public abstract class UiState {
}
