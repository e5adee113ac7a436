package attachments;

/** What the report screen shows of a picked attachment: its file name. */
public final class AttachmentInfo {
    public final int kind;
    public String name;

    public AttachmentInfo(int kind) {
        this.kind = kind;
    }
}
