/*
 * Opens More games from main-menu row 5 and checks that its left soft key ends the game: the frame
 * counter stops advancing and record 1 is no longer empty.
 */
package com.ea.game;

import static com.ea.sdk.Emulator.LSK;
import static com.ea.sdk.Emulator.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ea.sdk.Emulator;
import com.ea.sdk.SDKUtils;

import org.junit.Test;

public class MoreGamesLinkTest {
    @Test
    public void moreGamesLeftSoftKeyOpensTheSiteAndLeaves() {
        Menus.open(5);
        assertEquals(17, GameImpl._nGameState);
        assertEquals("http://localhost/games", GameImpl.url_gmg);
        press(LSK);
        Emulator.frames(5);
        // Five frames let the exit take effect; the counter read here must then stay the same over
        // five more.
        int frame = GameImpl._frames;
        Emulator.frames(5);
        assertEquals("the game has ended", frame, GameImpl._frames);
        assertFalse("leaving saved", SDKUtils.isRecordEmpty(1));
    }
}
