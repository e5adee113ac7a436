/*
 * Audio encoder settings on top of ExperimentFlagStore, plus a shared table of four sample rates.
 */
package unnamed;

public final class AudioEncoderConfig extends ExperimentFlagStore {
	public boolean running;
	public boolean stereo;
	public int bitDepth;
	public static final int[] sampleRates = {5512, 11025, 22050, 44100};

	public AudioEncoderConfig(Object obj, byte b) {
		super(obj, b);
	}
}
