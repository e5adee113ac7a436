/*
 * Contract for building a Primitive from a KeyTemplate, reporting failures as
 * GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface PrimitiveFactory {

    Primitive getPrimitive(KeyTemplate keyTemplate) throws GeneralSecurityException;
}
