/*
 * Holds a table from SwitchKind ordinal to switch case number, built once when the class loads.
 */
package unnamed;

public abstract class EnumSwitchMapHolder
{

    // Maps each SwitchKind ordinal to its case index in a switch statement.
    public static final int[] $SwitchMap$unnamed$SwitchKind;

    static
    {
        // The table is sized to the constant count; ordinals never assigned keep 0, which none of
        // the case numbers 1 to 5 uses.
        int[] map = new int[SwitchKind.values().length];
        try
        {
            // For example, ordinal 2 maps to case 1, while ordinal 0 below maps to case 5.
            map[2] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            map[4] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            map[3] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            map[1] = 4;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            map[0] = 5;
        }
        catch (NoSuchFieldError e)
        {
        }
        $SwitchMap$unnamed$SwitchKind = map;
    }
}
