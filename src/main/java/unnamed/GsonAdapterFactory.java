/*
 * Contract for producing a Gson type adapter for a requested type token.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

public interface GsonAdapterFactory {
    public TypeAdapter create(Gson gson, TypeToken type);
}
