/*
 * UiState that carries no data; every SuccessState equals every other and all share hash code 0.
 */
package app.adapter;

public final class SuccessState extends UiState {

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof SuccessState);
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "Success(data=null)";
    }
}
