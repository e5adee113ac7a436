/*
 * Writes a blob container's clearBlob and encryptedBlob byte arrays into an ObjectEncoderContext
 * under the field names "clearBlob" and "encryptedBlob". INSTANCE is a single shared encoder with
 * no per-call state.
 */
package unnamed;

import java.io.IOException;

@SuppressWarnings("ALL")
public final class BlobEncoder implements ObjectEncoder {
    public static final FieldDescriptor CLEAR_BLOB_KEY = FieldDescriptor.of("clearBlob");
    public static final FieldDescriptor ENCRYPTED_BLOB_KEY = FieldDescriptor.of("encryptedBlob");
    public static final BlobEncoder INSTANCE = new BlobEncoder();

    @Override
    public final void encode(Object blobContainerObject, Object output) throws IOException {
        // The input must be a BlobData and the output an ObjectEncoderContext; otherwise these
        // casts throw ClassCastException.
        BlobHolder blobHolder = (BlobHolder) blobContainerObject;
        ObjectEncoderContext context = (ObjectEncoderContext) output;
        byte[] clearBlob = ((BlobData) blobHolder).clearBlob;
        context.add(CLEAR_BLOB_KEY, clearBlob);
        byte[] encryptedBlob = ((BlobData) blobHolder).encryptedBlob;
        context.add(ENCRYPTED_BLOB_KEY, encryptedBlob);
    }
}
