/*
 * Creates request encoders, but only for encoding names in a fixed supported set. Each created
 * encoder gets the shared options and converter along with the per-call URL, name and options. An
 * unsupported name is logged and yields null.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;

public final class EncoderFactory implements EncodingFactory {

    @NonNull public final Set encodings;
    @NonNull public final BackendConfig options;
    @NonNull public final Formatter2 converter;

    public EncoderFactory(@NonNull Set encodings, @NonNull BackendConfig options, @NonNull Formatter2 converter ) {
        this.encodings = encodings;
        this.options = options;
        this.converter = converter;
    }

    @Nullable
    public final RequestBuilder2 createEncoder(@NonNull String url, @NonNull EncodingName encodingName, @NonNull EncodingOptions encodingOptions) {
        Set _encodings = this.encodings;
        // Membership relies on the set's equality checks for encoding names.
        if (!_encodings.contains(encodingName)) {
            CollectionChecks.log("%s is not supported byt this factory. Supported encodings are: %s.", new Object[]{encodingName, _encodings});

            // Callers must handle null, the only signal that the name was rejected.
            return null;
        }

        // Each call builds a new encoder, and none is cached.
        RequestBuilder2 encoder = new RequestBuilder2(
              this.options, url, encodingName, encodingOptions, this.converter, (byte) 15
        );

        return encoder;
    }
}
