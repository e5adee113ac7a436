package v1;

/**
 * Hands a task's owner back to the task when it finishes: kind 9 holds the videos page
 * (LottieListFragment), kind 4 a video row whose thumbnail is being loaded.
 */
public final class ImageHolder {
    public final Object owner;
    public final int kind;

    public ImageHolder(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
