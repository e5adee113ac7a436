package unnamed;

import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GaplessInfoParser {
    /** Encoder delay and padding values; stay -1 until a matching comment is parsed. */
    public int encoderDelay = -1;
    public int encoderPadding = -1;

    /**
     * Matches a leading space and three 8-digit hex fields; groups 1 and 2 hold the encoder delay
     * and the encoder padding.
     */
    public static final Pattern GAPLESS_PATTERN =
            Pattern.compile("^ [0-9a-fA-F]{8} ([0-9a-fA-F]{8}) ([0-9a-fA-F]{8})");

    /**
     * Example: " 00000000 00000210 00000A10" gives delay 528 and padding 2576. Fields change only
     * when at least one value is positive.
     */
    public final boolean parseGaplessInfo(String commentFrameValue) {
        Matcher matcher = GAPLESS_PATTERN.matcher(commentFrameValue);
        if (matcher.find()) {
            try {
                String platformInfo = PlatformUtil.info;
                // Eight hex digits can exceed Integer.MAX_VALUE. From 80000000 upward parseInt
                // throws, and the method returns false.
                int delay = Integer.parseInt(matcher.group(1), 16);
                int padding = Integer.parseInt(matcher.group(2), 16);
                if (delay > 0 || padding > 0) {
                    this.encoderDelay = delay;
                    this.encoderPadding = padding;
                    return true;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return false;
    }
    /**
     * iTunSMPB comment frames are checked first. The key/value comments are tried only if none of
     * them parsed, and the first successful parse wins.
     */
    public final void parseGaplessMetadata(MetadataEntries metadata) {
        // First check in the COMM frames for possible gapless playback iTunes metadata tag
        ImmutableList.Builder<CommentFrame> iTunSmpbBuilder = ImmutableList.builder();
        for (MetadataItem entry : metadata.entries) {
            if (CommentFrame.class.isAssignableFrom(entry.getClass())
                    && ((CommentFrame) entry).description.equals("iTunSMPB")) {
                iTunSmpbBuilder.add((CommentFrame) entry);
            }
        }
        ImmutableList<CommentFrame> iTunSmpbCommentFrames = iTunSmpbBuilder.build();
        for (CommentFrame element : iTunSmpbCommentFrames) {
            if (parseGaplessInfo(element.text)) {
                return;
            }
        }

        // Otherwise check the key/value comments accepted by the predicate
        Predicate predicate = new FilterPredicate((byte) 2);
        ImmutableList.Builder<KeyValueComment> vorbisBuilder = ImmutableList.builder();
        for (MetadataItem entry : metadata.entries) {
            if (KeyValueComment.class.isAssignableFrom(entry.getClass()) && predicate.apply(entry)) {
                vorbisBuilder.add((KeyValueComment) entry);
            }
        }
        ImmutableList<KeyValueComment> vorbisCommentFrames = vorbisBuilder.build();
        for (KeyValueComment vorbisCommentFrame : vorbisCommentFrames) {
            if (parseGaplessInfo(vorbisCommentFrame.value)) {
                break;
            }
        }
    }
}
