/*
 * Maps 7 to 6 and every other int to 3.
 */
package unnamed;

public final class ValueMapper {
    public final int mapValue(int value) {
        switch (value) {
            case 7:
                return 6;
            default:
                return 3;
        }
    }
}
