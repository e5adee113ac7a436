/*
 * Rates one video track of a track group for selection. The constructor derives every field once
 * from the track's format, the selection parameters and the renderer's format-support bit flags.
 * It then folds them into a score of 0, 1 or 2, which getScore returns. isCompatibleWith tells
 * whether two ratings match by requiring the same MIME type, tunneling flag and hardware flag.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;

import java.util.Objects;

/** A {@link FormatSupport} for video tracks, indicating the suitability of the format. */
public final class VideoFormatSelection extends FormatSupport {

    public final VideoSelectionParams params;
    public final boolean allowsAnyMimeType;
    public final boolean isWithinMaxConstraints;
    public final boolean isWithinMinConstraints;
    public final boolean isWithinRendererCapabilities;
    public final boolean hasHighFrameRate;
    public final int bitrate;
    public final int pixelCount;
    public final int preferredLanguageIndex;
    public final int preferredLanguageScore;
    public final int codecScore;
    public final boolean hasPreferredRole;
    public final int preferredLabelScore;
    public final int preferredCodecIndex;
    public final int decoderSupportScore;
    public final boolean isTunnelingRequested;
    public final boolean isDecoderTunnelingRequested;
    public final boolean isHardwareAccelerated;
    public final String mimeType;
    public final int codecRank;
    public final boolean isDolbyVision;
    public final int score;

    public VideoFormatSelection(
            final int rendererIndex,
            final TrackGroup trackGroup,
            final int trackIndex,
            final VideoSelectionParams params,
            final int formatSupport,
            final String preferredMimeType,
            final int selectionReason,
            final boolean isExceedAdaptiveSelection) {
        super(rendererIndex, trackGroup, trackIndex);
        this.params = params;
        final boolean allowNonSeamless = params.allowNonSeamlessAdaptiveness;
        final ImmutableList preferredMimeTypes = params.preferredMimeTypes;
        final ImmutableList preferredLanguages = params.preferredLanguages;
        // Adaptive support flags that qualify for the highest score
        final int adaptiveSupportMask = allowNonSeamless ? 24 : 16;
        this.allowsAnyMimeType = false;
        final androidx.media3.common.Format format = this.format;
        // Max constraints hold only when isExceedAdaptiveSelection is true; an unset value (-1)
        // for width, height, frame rate or bitrate passes its check.
        this.isWithinMaxConstraints = isExceedAdaptiveSelection
                && (format.width == -1 || format.width <= params.maxVideoWidth)
                && (format.height == -1 || format.height <= params.maxVideoHeight)
                && (format.frameRate == -1.0f || format.frameRate <= params.maxVideoFrameRate)
                && (format.bitrate == -1 || format.bitrate <= params.maxVideoBitrate);
        // The minimum bounds are all zero, so any known non-negative value passes once
        // isExceedAdaptiveSelection is true.
        this.isWithinMinConstraints = isExceedAdaptiveSelection
                && (format.width == -1 || format.width >= 0)
                && (format.height == -1 || format.height >= 0)
                && (format.frameRate == -1.0f || format.frameRate >= 0.0f)
                && (format.bitrate == -1 || format.bitrate >= 0);
        this.isWithinRendererCapabilities = RendererSupport.supportsFormat(formatSupport, false);
        // Example: 30 fps gives true, while 5 fps or an unset rate of -1 gives false.
        this.hasHighFrameRate = format.frameRate != -1.0f && format.frameRate >= 10.0f;
        this.bitrate = format.bitrate;
        // Example: 1920 by 1080 gives 2073600; if either side is unset, the count is -1.
        this.pixelCount = ((format.width != -1 && format.height != -1) ? (format.width * format.height) : -1);
        int preferredLanguageMatchIndex = 0;
        int preferredLanguageMatchScore;
        // Preferred languages are tried in order; the first with a positive score sets index and
        // score, and if none match the index is Integer.MAX_VALUE and the score 0.
        while (true) {
            if (preferredLanguageMatchIndex >= preferredLanguages.size()) {
                preferredLanguageMatchScore = 0;
                preferredLanguageMatchIndex = Integer.MAX_VALUE;
                break;
            }
            final String languageTag = (String) preferredLanguages.get(preferredLanguageMatchIndex);
            preferredLanguageMatchScore = TrackScoring.getLanguageScore(format, languageTag, false);
            if (preferredLanguageMatchScore > 0) {
                break;
            }
            ++preferredLanguageMatchIndex;
        }
        this.preferredLanguageIndex = preferredLanguageMatchIndex;
        this.preferredLanguageScore = preferredLanguageMatchScore;
        final int roleFlags = format.roleFlags;
        final Ordering formatOrdering = TrackScoring.FORMAT_ORDERING;
        this.codecScore = roleFlags != 0 && roleFlags == 0 ? Integer.MAX_VALUE : Integer.bitCount(0);
        // A role counts as preferred when no role flags are set or bit 0x1 is set.
        this.hasPreferredRole = format.roleFlags == 0 || (format.roleFlags & 0x1) != 0x0;
        // preferredMimeType is scored as a language tag, and the third argument is true when it
        // normalizes to null.
        final boolean contains = TrackScoring.normalizeLanguage(preferredMimeType) == null;
        this.preferredLabelScore = TrackScoring.getLanguageScore(format, preferredMimeType, contains);
        String formatMimeType = format.sampleMimeType;
        // Bits 0x180 of formatSupport give the decoder support level; with 0x100, the format's
        // alternative MIME type, if there is one, is used for matching and as mimeType.
        final int decoderSupport = formatSupport & 0x180;
        if (decoderSupport == 0x100) {
            final String alternativeMimeType = CodecHelper.getAlternativeMimeType(format);
            if (alternativeMimeType != null) {
                formatMimeType = alternativeMimeType;
            }
        }
        int n = Integer.MAX_VALUE;
        // Index of the first preferred MIME type equal to the format's; Integer.MAX_VALUE when
        // none match or the type is null.
        for (int j = 0; j < preferredMimeTypes.size(); ++j) {
            if (formatMimeType != null && formatMimeType.equals(preferredMimeTypes.get(j))) {
                n = j;
                break;
            }
        }
        this.preferredCodecIndex = n;
        this.decoderSupportScore = TrackScoring.getCodecPreferenceScore(format, params.codecPreferences);
        // Level 0x80 or 0x100 sets isTunnelingRequested, and only 0x80 sets
        // isDecoderTunnelingRequested.
        this.isTunnelingRequested = decoderSupport == 0x80 || decoderSupport == 0x100;
        this.isDecoderTunnelingRequested = decoderSupport == 0x80;
        this.isHardwareAccelerated = ((formatSupport & 0x40) == 0x40);
        this.mimeType = formatMimeType;
        int rank;
        // Listed codec types get ranks 1 to 5; any other type, and null, rank 0.
        if (this.mimeType != null) {
            switch (this.mimeType) {
                case "video/dolby-vision":
                    rank = 5;
                    break;
                case "video/av01":
                    rank = 4;
                    break;
                case "video/hevc":
                    rank = 3;
                    break;
                case "video/avc":
                    rank = 1;
                    break;
                case "video/x-vnd.on2.vp9":
                    rank = 2;
                    break;
                default:
                    rank = 0;
                    break;
            }
        } else {
            rank = 0;
        }
        this.codecRank = rank;
        boolean hdrTransfer;
        // isDolbyVision is true only at decoder level 0x80 with a color transfer of 6 or 7;
        // missing color info gives false.
        if (this.isDecoderTunnelingRequested) {
            final ColorInfo colorInfo = format.colorInfo;
            if (colorInfo != null) {
                hdrTransfer = colorInfo.colorTransfer == 7 || colorInfo.colorTransfer == 6;
            } else {
                final ColorInfo defaultColorInfo = ColorInfo.DEFAULT;
                hdrTransfer = false;
            }
        } else {
            hdrTransfer = false;
        }
        this.isDolbyVision = hdrTransfer;

        final boolean scoreIsWithinConstraints = this.isWithinMaxConstraints;
        // Score 0 when role bit 0x4000 is set, the renderer lacks support, or the max constraints
        // fail without exceedVideoConstraints. Score 2 needs full renderer support, both
        // constraint checks, a known bitrate and an adaptive flag in the mask; any other format
        // scores 1. Example: a supported format within all maxima, with bitrate 2000000 and
        // support flag 16, scores 2, and the same format with bitrate -1 scores 1.
        this.score = ((format.roleFlags & 0x4000) == 0x0
                && RendererSupport.supportsFormat(formatSupport, params.exceedRendererCapabilities)
                && (scoreIsWithinConstraints || params.exceedVideoConstraints))
                ? ((RendererSupport.supportsFormat(formatSupport, false) && this.isWithinMinConstraints && scoreIsWithinConstraints && format.bitrate != -1 && (adaptiveSupportMask & formatSupport) != 0x0) ? 2 : 1)
                : 0;
    }

    @Override
    public final int getScore() {
        return this.score;
    }

    @Override
    public final boolean isCompatibleWith(final FormatSupport other) {
        // other must also be a VideoFormatSelection; allowsAnyMimeType is always false here, so
        // the MIME types must be equal.
        final VideoFormatSelection otherVideoSelection = (VideoFormatSelection) other;
        return (this.allowsAnyMimeType || Objects.equals(this.mimeType, otherVideoSelection.mimeType)) && (this.isTunnelingRequested == otherVideoSelection.isTunnelingRequested && this.isHardwareAccelerated == otherVideoSelection.isHardwareAccelerated);
    }
}
