package views;

/** View lookup helpers; the findChildViewById family is androidx.viewbinding.ViewBindings.findChildViewById. */
public final class ViewFinder {
    private ViewFinder() {
    }
}
