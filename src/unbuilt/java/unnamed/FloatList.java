/*
 * Abstract random-access list of floats backed by a float array; subclasses implement appending
 * and removal by index.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class FloatList extends MutableListBase implements RandomAccess {
    public float[] values;

    public abstract void addFloat(float value);

    public abstract void removeAt(int index);
}
