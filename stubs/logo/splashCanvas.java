// Stand-in for outside code that is not available here: the publisher's splash screen.
package logo;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the publisher's splash screen (outside code, not available here). It shows
 * nothing: the display goes straight back to the canvas it was given, and the sound prompt is
 * taken as answered "on".
 */
public class splashCanvas {
    /**
     * The player's answer to the splash screen's sound prompt.
     */
    public static boolean enableSoundEffect = true;

    public splashCanvas(MIDlet midlet, Canvas next, Thread caller, int lskCode, int rskCode) {
        Display display = Display.getDisplay(midlet);
        if (display.getCurrent() != next) {
            display.setCurrent(next);
        }
    }
}
