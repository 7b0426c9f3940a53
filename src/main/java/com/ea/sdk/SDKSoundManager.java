/*
 * Uses one lazily created shared instance that caches a realized MIDI Player for each sound id. On
 * first use, playSound builds the player from the loader's bytes, and on later calls rewinds and
 * restarts it. Until setLoader is called, playSound does nothing. The loop count from
 * setCurrentLoop applies only to the next playSound. Disabling sound stops every cached player but
 * keeps them cached.
 */
package com.ea.sdk;

import java.io.ByteArrayInputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays the game's sounds (MIDI resources, fetched through the ResourceLoader) with MMAPI, and
 * vibrates through the Display. A sound's player is kept until unloadSound.
 */
public class SDKSoundManager {
    private static SDKSoundManager manager;

    private ResourceLoader loader;
    /**
     * Maps an Integer sound id to its realized Player. Only unloadSound removes entries.
     */
    private Hashtable players = new Hashtable();
    private int loopCount = 1;
    private boolean enabled = true;

    public static SDKSoundManager getManager() {
        if (manager == null) {
            manager = new SDKSoundManager();
        }
        return manager;
    }

    public void setLoader(ResourceLoader loader) {
        this.loader = loader;
    }

    /**
     * How often the next sound played repeats: -1 loops until it is stopped.
     */
    public void setCurrentLoop(int count) {
        loopCount = count;
    }

    public void setSoundEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            stopSounds();
        }
    }

    public void playSound(int id) {
        if (!enabled || loader == null) {
            return;
        }
        try {
            Integer key = new Integer(id);
            Player p = (Player) players.get(key);
            if (p == null) {
                p = Manager.createPlayer(new ByteArrayInputStream(loader.loadResource(id)), "audio/midi");
                p.realize();
                players.put(key, p);
            }
            // Stopping and rewinding to time 0 makes a sound that is already playing start again
            // from the beginning.
            p.stop();
            p.setMediaTime(0);
            // MMAPI rejects a loop count of 0, so 0 plays once, and -1 loops until stopped.
            p.setLoopCount(loopCount == 0 ? 1 : loopCount);
            p.start();
        } catch (Exception e) {
            // Failures in creating or starting the player are logged and swallowed, so the game
            // keeps running without the sound.
            SDKUtils.log("playSound " + id + ": " + e, 4);
        }
        // The reset runs even after a failure, so a loop count never carries over to a later
        // sound.
        loopCount = 1;
    }

    public void stopSound(int id) {
        // Ids that were never played have no player and are ignored.
        Player p = (Player) players.get(new Integer(id));
        if (p != null) {
            try {
                p.stop();
            } catch (Exception e) {
            }
        }
    }

    public void stopSounds() {
        for (Enumeration e = players.keys(); e.hasMoreElements(); ) {
            stopSound(((Integer) e.nextElement()).intValue());
        }
    }

    public void unloadSound(int id) {
        Player p = (Player) players.remove(new Integer(id));
        if (p != null) {
            // Closing releases the player, and the next playSound of this id builds a new one.
            p.close();
        }
    }

    public boolean isVibrationSupported() {
        return SDKAutoConstants.getSupportsVibration();
    }

    public void vibrate(int duration) {
        // The multiply comes before the divide so integer division loses less. For example, 200
        // with multiplier 3 and divider 2 gives 300 ms.
        Display.getDisplay(SDKMIDlet.me).vibrate(duration * SDKAutoConstants.getVibrationDurationMultiplier()
                / SDKAutoConstants.getVibrationDurationDivider());
    }
}
