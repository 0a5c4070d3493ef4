/* Stand-in for the completion callback of a file-manager library's root-shell deletion (Simple-File-Manager style RootHelpers): told once the deletion has run. */
package callbacks;

public interface CompletionCallback {
    void onComplete();
}
