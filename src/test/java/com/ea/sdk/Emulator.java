package com.ea.sdk;

import com.ea.game.GameImpl;

import java.util.Vector;
import java.util.concurrent.Callable;

/**
 * Runs the real MIDlet once per test JVM in MicroEmulator's headless host (memory record stores,
 * the test class path as the MIDlet's), and hands it keys and touches the way the canvas gets them.
 */
public final class Emulator {
    private static boolean started;
    /**
     * The game states in the order they were seen since the start.
     */
    public static final Vector states = new Vector();

    private Emulator() {
    }

    public static synchronized void start() {
        if (!started) {
            started = true;
            System.setProperty("java.awt.headless", "true");
            Thread recorder = new Thread() {
                public void run() {
                    for (int last = -1; ; ) {
                        int state = GameImpl._nGameState;
                        if (state != last) {
                            states.addElement(new Integer(state));
                            last = state;
                        }
                        try {
                            Thread.sleep(2);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            };
            recorder.setDaemon(true);
            recorder.start();
            org.microemu.app.Headless.main(new String[]{"--appclassloader", "system", "--rms", "memory",
                    SDKMIDlet.class.getName()});
        }
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return SDKCanvas.getInstance() != null && SDKCanvas.getInstance().game != null;
            }
        });
    }

    /**
     * Takes the game from wherever its start is to the main menu: the legal screens and the
     * language choice are passed with the centre key.
     */
    public static void mainMenu() {
        start();
        for (int i = 0; i < 100 && GameImpl._nGameState != 20; i++) {
            if (GameImpl._nGameState >= 4 && GameImpl._nGameState <= 7) {
                press(CENTER);
            }
            frames(1);
        }
        waitUntil(() -> GameImpl._nGameState == 20);
    }

    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, CENTER = -5, LSK = -6, RSK = -7;

    /**
     * Waits (up to 30 s) until the condition holds.
     */
    public static void waitUntil(Callable<Boolean> condition) {
        waitUntil(condition, 30000);
    }

    /**
     * Waits up to the given time until the condition holds.
     */
    public static void waitUntil(Callable<Boolean> condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting, game state " + GameImpl._nGameState);
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lets the game loop run about n frames.
     */
    public static void frames(int n) {
        try {
            Thread.sleep(n * 1000L / SDKConfig.getMaxFPS() + 20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Presses and releases a native key code (SDKAutoConstants, or a character such as '5').
     */
    public static void press(int keyCode) {
        hold(keyCode);
        release(keyCode);
        updates(3);
    }

    /**
     * Waits until the game has run n more updates, or 5 s have passed. An update reads a press and
     * the next one its release, so a second press before then would merge with the first; and an
     * update can take far longer than a frame (leaving a mission collects the garbage).
     */
    private static void updates(int n) {
        try {
            java.lang.reflect.Field frames = GameImpl.class.getDeclaredField("_frames");
            frames.setAccessible(true);
            long end = System.currentTimeMillis() + 5000;
            for (int last = frames.getInt(null); n > 0 && System.currentTimeMillis() < end; Thread.sleep(2)) {
                if (frames.getInt(null) != last) {
                    last = frames.getInt(null);
                    n--;
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Hands an input event to the canvas on the display's event thread, as the host does.
     */
    private static void event(Runnable event) {
        javax.microedition.lcdui.Display.getDisplay(SDKMIDlet.me).callSerially(event);
    }

    /**
     * Holds a key down until release(keyCode).
     */
    public static void hold(final int keyCode) {
        event(() -> SDKCanvas.getInstance().keyPressed(keyCode));
    }

    public static void release(final int keyCode) {
        event(() -> SDKCanvas.getInstance().keyReleased(keyCode));
    }

    public static void touch(final int x, final int y) {
        event(() -> SDKCanvas.getInstance().pointerPressed(x, y));
        frames(2);
        event(() -> SDKCanvas.getInstance().pointerReleased(x, y));
        frames(2);
    }

    /**
     * Stops the game loop (as while the application is paused) so a test can call the game's code
     * without the loop running beside it.
     */
    public static void freeze() {
        SDKMIDlet.me.paused = true;
        frames(2);
    }

    public static void thaw() {
        SDKMIDlet.me.paused = false;
    }
}
