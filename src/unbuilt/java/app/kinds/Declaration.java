/*
 * Read-only view of a declaration: name, nullability, inline flag, annotations, a BatteryUtils
 * kind, and indexed entries found by name or position.
 */
package app.kinds;

import core.BatteryUtils;

import java.util.List;

public interface Declaration {

    String getName();

    boolean isNullable();

    int indexOf(String name);

    int size();

    String getNameAt(int index);

    Declaration getParameter(int index);

    boolean isInline();

    boolean isAnnotatedAt(int index);

    List getAnnotationsAt(int index);

    List getAnnotations();

    BatteryUtils getKind();

}
