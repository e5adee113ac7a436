package unnamed;

public final class SoundVizPrefs
        extends PreferenceStore {
    public SoundVizPrefs() {
        // Fixed store name shared by every instance of this class.
        super("soundVizPrefs");
    }
}
