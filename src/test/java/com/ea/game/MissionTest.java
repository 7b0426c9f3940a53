/*
 * Runs missions through keys and frame waits on the emulator: loading and briefing, steering and
 * fire, pickups, damage and failure, the pause menu, checkpoints and the god-mode cheat.
 * Missions.play brings a test to game state 13 with play state 0. The tests freeze the loop to
 * place bullets or pickups and thaw it to let frames resolve them. The @After hook restores god
 * mode and autofire and quits any mission still running through the pause menu before Menus.reset.
 */
package com.ea.game;

import static com.ea.sdk.Emulator.CENTER;
import static com.ea.sdk.Emulator.LEFT;
import static com.ea.sdk.Emulator.LSK;
import static com.ea.sdk.Emulator.RSK;
import static com.ea.sdk.Emulator.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ea.sdk.Emulator;

import org.junit.After;
import org.junit.Test;

public class MissionTest {
    @After
    public void backToTheMainMenu() {
        GameImpl._godModeEnabled = false;
        GameImpl._autofire = true;
        // Game state 13 means a mission is still playing; LSK opens the pause menu, state 9, whose
        // row 2 quits.
        if (GameImpl._nGameState == 13) {
            press(LSK);
            Menus.choose(Menus.list(9, 0), 2);        // quit
            Emulator.waitUntil(() -> GameImpl._mainMenuState == 0);
        }
        Menus.reset();
    }

    @Test
    public void missionLoadsBriefsAndPlays() {
        Missions.select(0);
        // The recorded states must include 11 on the way to the briefing; mission 0 loads 3
        // keyframes and sprite 0.
        assertTrue(Emulator.states.contains(11));
        assertEquals(3, GameImpl._numKF);
        assertNotNull(GameImpl._sprites[0]);
        press(CENTER);
        Emulator.waitUntil(() -> GameImpl._nGameState == 13 && GameImpl._playState == 0);
        int y = GameImpl._camY;
        Emulator.frames(5);
        assertTrue("the background scrolls", GameImpl._camY < y);
    }

    @Test
    public void shipSteersAndFires() {
        Missions.play(0);
        int x = GameImpl._ship._pos_x;
        // Holding LEFT for 5 frames moves the ship left, and with autofire on, player bullets
        // appear without a key.
        Emulator.hold(LEFT);
        Emulator.frames(5);
        Emulator.release(LEFT);
        assertTrue(GameImpl._ship._pos_x < x);
        Emulator.waitUntil(() -> playerBullets() > 0);

        // With autofire off the existing bullets run out. Holding key 5 fires, and after release
        // the bullets run out again.
        GameImpl._autofire = false;
        Emulator.waitUntil(() -> playerBullets() == 0);
        Emulator.hold('5');
        Emulator.waitUntil(() -> playerBullets() > 0);
        Emulator.release('5');
        Emulator.waitUntil(() -> playerBullets() == 0);
    }

    private static int playerBullets() {
        int n = 0;
        // A bullet counts when slot 0 of its 7 ints is positive and bit 0 of slot 6 marks it as
        // the player's.
        for (int i = 0; i < GameImpl._nrBullets * 7; i += 7) {
            if (GameImpl._bullets[i] > 0 && (GameImpl._bullets[i + 6] & 1) != 0) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void collectedPowerUpsAndBombsWork() {
        Missions.play(0);
        Emulator.freeze();
        // Shield 256 plus a shield pickup on the ship and an EMP pickup 10 pixels above it (2560
        // fixed point); the wait expects 3 << 8 added and one bomb.
        GameImpl._ship._sdata[0] = 256;
        Entity.spawnPowerUp(GameImpl._ship._pos_x, GameImpl._ship._pos_y, 30);       // shield
        Entity.spawnPowerUp(GameImpl._ship._pos_x, GameImpl._ship._pos_y - 2560, 31); // EMP
        Emulator.thaw();
        Emulator.waitUntil(() -> GameImpl._ship._sdata[0] == 256 + (3 << 8) && Entity._bombs == 1);
        // Key 5 spends the bomb, dropping the count to 0 and starting the EMP's invulnerability.
        press('5');
        assertEquals(0, Entity._bombs);
        assertTrue("the EMP makes the ship invulnerable for a while", GameImpl.isShipInvulnerable());
    }

    @Test
    public void enemyFireDamagesTheShipAndAnEmptyShieldFailsTheMission() {
        Missions.play(0);
        int shield = GameImpl._ship._sdata[0];
        Emulator.freeze();
        // An enemy bullet (owner 2) placed on the ship costs 256 of shield.
        GameImpl.addBullet(2, 6, GameImpl._ship._pos_x, GameImpl._ship._pos_y, 0, 0);
        Emulator.thaw();
        Emulator.waitUntil(() -> GameImpl._ship._sdata[0] == shield - 256);
        Emulator.freeze();
        // With 256 left, the next hit empties the shield, the mission fails to menu state 11 and
        // one death is counted.
        GameImpl._ship._sdata[0] = 256;
        GameImpl.addBullet(2, 6, GameImpl._ship._pos_x, GameImpl._ship._pos_y, 0, 0);
        Emulator.thaw();
        Emulator.waitUntil(() -> GameImpl._nGameState == 20);
        assertEquals(11, GameImpl._mainMenuState);
        assertEquals(1, GameImpl._deaths);
        press(RSK);
        Emulator.waitUntil(() -> GameImpl._mainMenuState == 0);
    }

    @Test
    public void pauseMenuResumesRestartsAndQuits() {
        Missions.play(0);
        // LSK pauses to game state 20 and menu state 9, and RSK resumes play.
        press(LSK);
        assertEquals(20, GameImpl._nGameState);
        assertEquals(9, GameImpl._mainMenuState);
        press(RSK);
        Emulator.waitUntil(() -> GameImpl._nGameState == 13);
        press(LSK);
        // Row 0 asks to restart, and row 0 of the confirm list in group 1 says yes, returning to
        // the briefing, state 12.
        Menus.choose(Menus.list(9, 0), 0);
        Menus.choose(Menus.list(9, 1), 0);            // restart: yes
        Emulator.waitUntil(() -> GameImpl._nGameState == 12);
        press(CENTER);
        Emulator.waitUntil(() -> GameImpl._nGameState == 13);
        press(LSK);
        Menus.choose(Menus.list(9, 0), 2);            // quit
        Emulator.waitUntil(() -> GameImpl._mainMenuState == 0);
        assertEquals(20, GameImpl._nGameState);
    }

    @Test
    public void retryAndContinueResumeAtTheCheckpoint() {
        Missions.play(0);
        // Reaching keyframe 1 saves mission 0's checkpoint with cursor 1.
        Emulator.waitUntil(() -> GameImpl._kfCursor == 1);
        assertEquals("a checkpoint was saved", 1, GameImpl._cpKFCursor[0]);
        Emulator.freeze();
        // Emptying the shield fails the mission; retry restarts at keyframe 1 with the ship at
        // (120, 250).
        GameImpl._ship._sdata[0] = 0;
        Emulator.thaw();
        Emulator.waitUntil(() -> GameImpl._nGameState == 20 && GameImpl._mainMenuState == 11);
        press(LSK);                                   // retry
        Emulator.waitUntil(() -> GameImpl._nGameState == 12);
        assertEquals(1, GameImpl._kfCursor);
        assertEquals(120 << 8, GameImpl._ship._pos_x);
        assertEquals(250 << 8, GameImpl._ship._pos_y);
        press(CENTER);
        Emulator.waitUntil(() -> GameImpl._nGameState == 13);
        press(LSK);
        Menus.choose(Menus.list(9, 0), 2);            // quit
        Emulator.waitUntil(() -> GameImpl._mainMenuState == 0);
        // After quitting, the Continue row's bit 4 is clear, and choosing it resumes at keyframe
        // 1.
        assertFalse("Continue is offered", (Menus.list(0, 0)._children[1]._bdata[0] & 4) != 0);
        Menus.choose(Menus.list(0, 0), 1);            // continue
        Emulator.waitUntil(() -> GameImpl._nGameState == 12);
        assertEquals(1, GameImpl._kfCursor);
    }

    @Test
    public void godModeCheatOnThePauseMenu() {
        Missions.play(0);
        GameImpl.cheatsEnabled = true;
        press(LSK);
        int[] godMode = {'3', '1', '1', '6'};
        for (int i = 0; i < godMode.length; i++) {
            press(godMode[i]);
        }
        // Cheats are cleared before the assertions, so a failure does not leave them on.
        GameImpl.cheatsEnabled = false;
        assertTrue(GameImpl._godModeEnabled);
        assertTrue(GameImpl.isShipInvulnerable());
        press(RSK);
    }
}
