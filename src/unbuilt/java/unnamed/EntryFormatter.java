/*
 * Has two shared instances that differ by kind. Kind 0 turns a File into a CanonicalPath built
 * from its canonical absolute path. Any other kind formats a Map.Entry as an indented "name =
 * value" line. Every Throwable thrown inside invoke leaves through rethrow as is.
 */
package unnamed;

import java.io.File;
import java.util.Map;

public final class EntryFormatter extends FunctionBase2 implements UnaryFunction {
    public static final EntryFormatter FILE_PATH_MAPPER = new EntryFormatter(1, (byte)0);
    public static final EntryFormatter ENTRY_FORMATTER = new EntryFormatter(1, (byte)1);
    public final byte kind;

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0: {
                    File file = (File) obj;
                    // getCanonicalFile resolves "." and ".." segments and symbolic links, and it
                    // can throw IOException.
                    String absolutePath = file.getCanonicalFile().getAbsolutePath();
                    return new CanonicalPath(absolutePath);
                }
                default: {
                    Map.Entry entry = (Map.Entry) obj;
                    Object value = entry.getValue();
                    // Byte arrays are joined element by element with ", ". String.valueOf would
                    // only give the array's identity string.
                    String text = value instanceof byte[] ? IntListMax.joinToString((byte[]) value, ", ", 56) : String.valueOf(entry.getValue());
                    // The entry's key must be a MapKey, or the cast throws ClassCastException. For
                    // example, key name "size" and value 4 give "  size = 4".
                    return FormatUtils.join(new StringBuilder("  "), ((MapKey) entry.getKey()).name, " = ", text);
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions such as those from getCanonicalFile without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public EntryFormatter(int arity, byte kind) {
        super(arity);
        this.kind = kind;
    }
}
