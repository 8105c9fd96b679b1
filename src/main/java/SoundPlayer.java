/*
 * Holds one platform Sound per tune, built by load, which must run before play or control index
 * into the array. play is gated by the active flag inherited from ResponseHandler, and every call
 * swallows its own exceptions.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.sound.SoundListener;

/**
 * Plays sounds through the platform Sound API; index is the position in the array given to load.
 */
public class SoundPlayer extends ResponseHandler implements SoundListener {
    private Sound[] sounds;

    public SoundPlayer() {
        super.active = true;
    }

    public void soundStateChanged(Sound sound, int event) {
    }

    /**
     * Each call replaces the whole array; every Sound is created and initialised with type 1 and
     * reports its state changes to this object.
     */
    public final void load(byte[][] data) {
        this.sounds = new Sound[data.length];

        for (int i = 0; i < data.length; i++) {
            this.sounds[i] = new Sound(data[i], 1);
            this.sounds[i].setSoundListener(this);
            this.sounds[i].init(data[i], 1);
        }
    }

    /**
     * Only action 0, stop, is handled; other actions and out-of-range indexes do nothing.
     */
    public final void control(int index, int action) {
        try {
            if (action == 0) {
                this.sounds[index].stop();
            }
        } catch (Exception ex) {
        }
    }

    public final void play(int index, int volumeLevel, int startIdx, int playCount) {
        if (super.active) {
            try {
                // Plays only when startIdx is 1; volumeLevel becomes the gain and playCount is
                // passed as the play count.
                if (startIdx == 1) {
                    this.sounds[index].setGain(volumeLevel);
                    this.sounds[index].play(playCount);
                }
            } catch (Exception ex) {
            }
        }
    }
}
