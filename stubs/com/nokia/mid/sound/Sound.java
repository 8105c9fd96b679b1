/*
 * Stand-in for the Nokia Sound API's Sound, which no package registry serves. The sound hardware
 * is a device, so this makes no sound: it keeps the tune, gain and listener it is given and
 * whether it is playing.
 */
package com.nokia.mid.sound;

public class Sound {
    public byte[] data;
    public int type;
    public int gain;
    public int loops;
    public boolean playing;
    public SoundListener listener;

    public Sound(byte[] data, int type) {
        init(data, type);
    }

    public void init(byte[] data, int type) {
        this.data = data;
        this.type = type;
        playing = false;
    }

    public void setSoundListener(SoundListener listener) {
        this.listener = listener;
    }

    public void setGain(int gain) {
        this.gain = gain;
    }

    /**
     * The listener is never notified here, unlike Nokia's Sound, which reports state changes.
     */
    public void play(int loops) {
        this.loops = loops;
        playing = true;
    }

    public void stop() {
        playing = false;
    }
}
