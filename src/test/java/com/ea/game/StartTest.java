package com.ea.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ea.sdk.Emulator;

import java.util.Vector;

import org.junit.Test;

public class StartTest {
    @Test
    public void startsFromTheSplashThroughTheLegalsAndLanguageToTheMainMenu() {
        Emulator.mainMenu();
        Emulator.waitUntil(() -> GameImpl._mainMenuState == 0);
        final Vector seen = Emulator.states;
        Emulator.waitUntil(() -> seen.contains(20));
        assertTrue(seen.toString(), seen.indexOf(4) < seen.indexOf(5));
        assertTrue(seen.toString(), seen.indexOf(5) < seen.indexOf(6));
        assertTrue(seen.toString(), seen.indexOf(6) < seen.indexOf(7));
        assertTrue(seen.toString(), seen.indexOf(7) < seen.indexOf(8));
        assertTrue(seen.toString(), seen.indexOf(8) < seen.indexOf(20));
        // the menus and the strings were loaded: screen 0 holds the nine rows of the main list
        assertEquals(9, GameImpl._menuScreens[0]._children[1]._children.length);
        assertEquals("Campaign", com.ea.sdk.SDKUtils.getString(10, null).toString());
        // the integrity checks hold once the splash has run
        assertFalse(GameImpl.isChecksum5Invalid() || GameImpl.isChecksum10Invalid() || GameImpl.isChecksum13Invalid());
    }
}
