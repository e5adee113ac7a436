package app.http;

/**
 * The video a row's options dialog acts on: the list's owner (a FragmentHolder with the videos
 * page), the Video and its adapter position at the time of the click.
 */
public final class VideoActionItem {
    public final Object owner;
    public final Object video;
    public final int position;

    public VideoActionItem(Object owner, Object video, int position) {
        this.owner = owner;
        this.video = video;
        this.position = position;
    }
}
