package com.ea.sdk;

import com.ea.game.GameImpl;

import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * The application. startApp shows the splash canvas (GameImpl(midlet, w)); when its frames are
 * done the splash calls createGameCanvas() and startGameLoop(), which create the game canvas and
 * run the game loop: queued keys, one game update and one repaint per frame, at
 * SDKConfig.getMaxFPS().
 */
public class SDKMIDlet extends MIDlet implements Runnable {
    /**
     * The running MIDlet.
     */
    public static SDKMIDlet me;

    /**
     * Paint time in ms, summed by SDKCanvas when debugging is on.
     */
    public long paintTime;
    /**
     * True while the application is paused: the canvas paints nothing and the game isn't updated.
     */
    public boolean paused;
    /**
     * Start of the app time (SDKCanvas.getAppTime).
     */
    public long startTime;

    private SDKCanvas canvas;
    private boolean started;
    private volatile boolean running;

    public SDKMIDlet() {
        me = this;
    }

    protected void startApp() {
        if (!started) {
            started = true;
            GameImpl splash = new GameImpl(this, SDKAutoConstants.getScreenWidth());
            waitUntilShown(splash);
            splash.start();
        } else {
            resumeGame();
        }
    }

    protected void pauseApp() {
        pauseGame();
    }

    protected void destroyApp(boolean unconditional) {
        running = false;
        if (canvas != null && canvas.game != null) {
            canvas.game.exiting();
        }
    }

    /**
     * Creates the game canvas and its game.
     */
    public void createGameCanvas() {
        startTime = GameImpl.currentTime();
        canvas = new SDKCanvas();
        canvas.initGame();
    }

    /**
     * Shows the game canvas and starts the game loop.
     */
    public void startGameLoop() {
        Display.getDisplay(this).setCurrent(canvas);
        running = true;
        new Thread(this).start();
    }

    /**
     * One frame of the game. It runs serially with the canvas' key and pointer events, so no event
     * falls between updateKeys reading the pending keys and clearing them.
     */
    private final Runnable frame = new Runnable() {
        public void run() {
            try {
                canvas.updateKeys();
                canvas.game.update(canvas.getAppTime());
            } finally {
                synchronized (this) {
                    notifyAll();
                }
            }
        }
    };

    public void run() {
        int frameTime = 1000 / SDKConfig.getMaxFPS();
        waitUntilShown(canvas);
        while (running) {
            long start = System.currentTimeMillis();
            if (!paused) {
                synchronized (frame) {
                    Display.getDisplay(this).callSerially(frame);
                    try {
                        frame.wait();
                    } catch (InterruptedException e) {
                    }
                }
                canvas.repaint();
                canvas.serviceRepaints();
            }
            long left = frameTime - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(left > 0 ? left : 1);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * The display changes asynchronously: a canvas' loop starts once it is on screen.
     */
    private void waitUntilShown(Displayable d) {
        while (Display.getDisplay(this).getCurrent() != d) {
            Thread.yield();
        }
    }

    /**
     * Shown again: the game goes on.
     */
    public void resumeGame() {
        if (paused) {
            paused = false;
            if (canvas != null) {
                canvas.game.resume();
            }
        }
    }

    /**
     * Hidden or paused: the game pauses.
     */
    public void pauseGame() {
        if (!paused && canvas != null) {
            paused = true;
            canvas.game.pause();
        }
    }

    /**
     * Saves through the game's exiting() and ends the application.
     */
    public static void exit() {
        me.destroyApp(true);
        me.notifyDestroyed();
    }

    /**
     * A property of the application descriptor, else of SDKConfig's properties file
     * ("name=value" lines); null where neither has it.
     */
    public static String getAppProp(String name) {
        String value = me.getAppProperty(name);
        if (value != null) {
            return value;
        }
        try {
            InputStream is = SDKMIDlet.class.getResourceAsStream("/" + SDKConfig.getAppPropertiesFileName());
            StringBuffer text = new StringBuffer();
            for (int c; (c = is.read()) != -1; ) {
                text.append((char) c);
            }
            is.close();
            String s = "\n" + text.toString().replace('\r', '\n');
            int i = s.indexOf("\n" + name + "=");
            if (i >= 0) {
                int end = s.indexOf('\n', i + 1);
                return s.substring(i + name.length() + 2, end < 0 ? s.length() : end).trim();
            }
        } catch (Exception e) {
        }
        return null;
    }
}
