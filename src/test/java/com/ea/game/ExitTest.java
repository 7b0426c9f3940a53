/*
 * Drives the emulated game from the main menu through the exit confirmation. It then checks that
 * frames stop advancing and that the saved credits reload.
 */
package com.ea.game;

import static com.ea.sdk.Emulator.RSK;
import static com.ea.sdk.Emulator.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ea.sdk.Emulator;
import com.ea.sdk.SDKUtils;

import org.junit.Test;

public class ExitTest {
    @Test
    public void exitAsksThenShowsItsOverlayAndLeavesSaving() {
        Menus.mainMenu();
        assertTrue("a first run has no save", SDKUtils.isRecordEmpty(1));
        GameImpl._credits = 3;
        press(RSK);
        Menus.choose(Menus.list(0, 1), 0);
        assertTrue(GameImpl.isShowExit);
        press(RSK);
        Emulator.frames(5);
        // The frame count taken after exit must stay the same over later frames.
        int frame = GameImpl._frames;
        Emulator.frames(5);
        assertEquals("the game has ended", frame, GameImpl._frames);
        assertFalse(SDKUtils.isRecordEmpty(1));
        // Clearing credits first shows that loadRMS really restored the saved 3.
        GameImpl._credits = 0;
        GameImpl.loadRMS();
        assertEquals(3, GameImpl._credits);
    }
}
