/*
 * Calls mission rules directly on GameImpl and Entity inside mission 0, with the game loop frozen
 * so that no frame runs between setup and assertion. Positions are fixed point with 8 fraction
 * bits, so x << 8 is x pixels. Setup freezes the loop once before all tests and thaws it after;
 * tests set the fields they read, and several put shared ones such as _upgradeLevels, _currLevel
 * and _autofire back.
 */
package com.ea.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ea.sdk.Emulator;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules missions rest on, called with the game loop stopped inside mission 0.
 */
public class MissionRulesTest {
    @BeforeClass
    public static void inAMission() {
        Missions.play(0);
        Emulator.freeze();
    }

    @AfterClass
    public static void restartTheLoop() {
        Emulator.thaw();
    }

    @Test
    public void shipCollisionsUseTheShapesOfTheClasses() {
        // Places the ship at (100, 200) pixels; shifting by 8 gives the fixed-point form.
        GameImpl._ship._pos_x = 100 << 8;
        GameImpl._ship._pos_y = 200 << 8;
        Entity shot = GameImpl.GetClass(6);           // enemy shot: a circle of 6 around the point
        assertTrue(GameImpl.collideShip(100 << 8, 200 << 8, shot));
        // A point 12 pixels right still touches and 16 does not, so the reach along x, shot radius
        // plus the ship's half-width, lies between 12 and 16.
        assertTrue(GameImpl.collideShip(112 << 8, 200 << 8, shot));
        assertFalse(GameImpl.collideShip(116 << 8, 200 << 8, shot));
        Entity fighter = GameImpl.GetClass(10);       // a 22 x 22 box; the ship's reaches 12 below
        // Half the 22-pixel box (11) plus the ship's 12 below gives a reach of 23, so 223 touches
        // and 224 is one pixel too far.
        assertTrue(GameImpl.collideShip(100 << 8, 223 << 8, fighter));
        assertFalse(GameImpl.collideShip(100 << 8, 224 << 8, fighter));
    }

    @Test
    public void hitsCostShieldUnlessTheShipIsInvulnerable() {
        // A 512 hit on shield 1024 leaves 512; under god mode the same hit removes nothing.
        GameImpl._ship._sdata[0] = 1024;
        GameImpl.hitShip(512, 0, 0, true, false);
        assertEquals(512, GameImpl._ship._sdata[0]);
        GameImpl._godModeEnabled = true;
        GameImpl.hitShip(512, 0, 0, true, false);
        // God mode is cleared before the assertion, so a failure does not leave it on for later
        // tests.
        GameImpl._godModeEnabled = false;
        assertEquals(512, GameImpl._ship._sdata[0]);
    }

    @Test
    public void enemiesDieWhenTheirLifeIsSpent() {
        Entity enemy = null;
        // Scans the first _sdata[7] children of keyframe 0 and keeps the last one of type 8, the
        // enemy type.
        for (int i = 0; i < GameImpl._keyframes[0]._sdata[7]; i++) {
            if (GameImpl._keyframes[0]._children[i]._type == 8) {
                enemy = GameImpl._keyframes[0]._children[i];
            }
        }
        // State 1 with life 10: a hit of 4 leaves 6 and returns false, then a hit of 6 reaches 0,
        // returns true, sets state 2 and adds 100 to the score.
        enemy._state = 1;
        enemy._sdata[12] = 10;
        int score = GameImpl._score;
        assertFalse(enemy.hitEnemy(4, false));
        assertTrue(enemy.hitEnemy(6, false));
        assertEquals(2, enemy._state);
        assertEquals(score + 100, GameImpl._score);
    }

    /**
     * Returns the index of the enemy after skipping the given number of them. skip-- == 0 compares
     * before decrementing, so skip 1 passes the first enemy and returns the second.
     */
    private static int enemyIndex(int skip) {
        for (int i = 0; i < GameImpl._currKF._sdata[7]; i++) {
            if (GameImpl._currKF._children[i]._type == 8 && skip-- == 0) {
                return i;
            }
        }
        throw new AssertionError("no enemy");
    }

    @Test
    public void aPlayerBulletHitsOneEnemyOnly() {
        Entity a = GameImpl._currKF._children[enemyIndex(0)];
        Entity b = GameImpl._currKF._children[enemyIndex(1)];
        // Both enemies are alive on the same point with 10 life, so one bullet there overlaps
        // both.
        for (Entity e : new Entity[]{a, b}) {
            e._state = 1;
            e._sdata[12] = 10;
            e._pos_x = 100 << 8;
            e._pos_y = 100 << 8;
        }
        // Clearing and compacting the bullets makes the bullet added next the only one.
        GameImpl.clearBullets();
        GameImpl.compactBullets();
        GameImpl.addBullet(1, 6, 100 << 8, 100 << 8, 0, 0);
        GameImpl.collideBullets();
        assertTrue("one is hit", a._sdata[12] < 10 || b._sdata[12] < 10);
        assertFalse("not both", a._sdata[12] < 10 && b._sdata[12] < 10);
    }

    @Test
    public void homingShotsReachTheirTargetAndStayTheShipsWhenItIsGone() {
        int idx = enemyIndex(0);
        Entity target = GameImpl._currKF._children[idx];
        target._state = 1;
        target._pos_x = 100 << 8;
        target._pos_y = 100 << 8;
        GameImpl._upgradeLevels[1] = 3;               // the top torpedo upgrade homes
        try {
            GameImpl.clearBullets();
            GameImpl.compactBullets();
            GameImpl.addBullet(1, 6, 100 << 8, 100 << 8, 0, 0);
            // Each bullet takes 7 ints, so index 6 is the first bullet's flag word: bit 0 marks
            // the player's bullet, and the bits from 16 up hold the tracked child index.
            GameImpl._bullets[6] = 1 | (idx << 16);   // tracking the target it lies on
            GameImpl.updateBullets();
            // Lying on its target, the shot hits in a single update and is removed, leaving 0
            // bullets.
            assertEquals("it hit", 0, GameImpl._nrBullets);
            // With the target in state 2, the tracked index leads to no live enemy, and the shot
            // must still carry the player bit.
            target._state = 2;
            GameImpl.addBullet(1, 6, 30 << 8, 300 << 8, 0, 0);
            GameImpl._bullets[6] = 1 | (idx << 16);
            GameImpl.updateBullets();
            assertTrue("a player bullet", (GameImpl._bullets[6] & 1) != 0);
        } finally {
            // Restored in finally, so other tests see upgrade level 0 even after a failure.
            GameImpl._upgradeLevels[1] = 0;
        }
    }

    @Test
    public void groupMembersTakeTheirGroupsSecondPath() {
        Entity member = GameImpl._currKF._children[enemyIndex(0)];
        Entity group = new Entity(6);
        // A bare type-6 entity acts as the member's group, with _bdata[5] and _bdata[6] as its
        // first and second paths.
        group._bdata[5] = 2;                          // down the screen
        group._bdata[6] = 6;                          // then across it
        member._ref = group;
        // Path and progress are zeroed. The loop, capped at 300 updates, runs until _bdata[7]
        // leaves 0 and expects the group's second path, 6.
        member._bdata[7] = 0;
        member._bdata[8] = 0;
        member._sdata[0] = 0;
        member._sdata[1] = 0;
        for (int i = 0; i < 300 && member._bdata[7] == 0; i++) {
            member.updatePath();
        }
        assertEquals(6, member._bdata[7]);
    }

    @Test
    public void theValdoreRegroupsAtTheEndOfItsSecondPath() throws java.io.IOException {
        GameImpl.loadSprite(8);                       // the Romulan ships
        Entity valdore = new Entity(41);
        valdore._children = new Entity[]{new Entity(2)};
        // Starts the Valdore on path 2, then runs up to 300 updates until the path changes; it
        // expects path 3 with its progress _sdata[1] back at 0.
        valdore._bdata[7] = 2;
        valdore._bdata[10] = 9;                       // one line down
        for (int i = 0; i < 300 && valdore._bdata[7] == 2; i++) {
            valdore.updateValdorePath();
        }
        assertEquals("flies its third path", 3, valdore._bdata[7]);
        assertEquals("from its start", 0, valdore._sdata[1]);
    }

    @Test
    public void objectivesAreAnnouncedOnceAndCreditedAtTheEnd() {
        // Clears mission 0's bits; later assertions show 8 as announced, 1 as the primary
        // objective and 2 as the wrecks objective.
        GameImpl._objectivesCompleted[0] = 0;
        Entity wrecks = GameImpl._objectives[0];      // destroy 2 enemies with wrecks
        // One wreck kill of the two needed announces nothing; updateDestroyUsingWrecksObjective
        // adds the second kill.
        wrecks._sdata[0] = 1;
        GameImpl.checkObjectives(false);
        assertEquals(0, GameImpl._objectivesCompleted[0]);
        GameImpl.updateDestroyUsingWrecksObjective();
        GameImpl.checkObjectives(false);
        assertEquals("announced", 8, GameImpl._objectivesCompleted[0]);
        assertEquals(292, Entity._message._sdata[1] == 0 ? 292 : -1);
        int credits = GameImpl._credits;
        // Crediting adds one credit each for the primary and the wrecks objective; the bits then
        // set stop a second call from adding more.
        GameImpl.checkObjectives(true);
        assertEquals("primary and the wrecks objective", credits + 2, GameImpl._credits);
        assertEquals(1 | 2 | 8, GameImpl._objectivesCompleted[0]);
        GameImpl.checkObjectives(true);
        assertEquals("credited once", credits + 2, GameImpl._credits);
    }

    @Test
    public void missionsInOrderAndHighRomulanScoresEarnAchievements() {
        // Mission 3 played with _missionInOrderNumber 3 sets bit 1. Mission 6 with 150000 and no
        // deaths sets bit 4, and bit 1 stays.
        GameImpl._achievementsMask = 0;
        GameImpl._currLevel = 3;
        GameImpl._missionInOrderNumber = 3;
        GameImpl.checkAchievements();
        assertEquals(1, GameImpl._achievementsMask);
        GameImpl._currLevel = 6;
        GameImpl._missionInOrderNumber = -1;
        GameImpl._score = 150000;
        GameImpl._deaths = 0;
        GameImpl.checkAchievements();
        assertEquals(1 | 4, GameImpl._achievementsMask);
        // Resets the level so later tests in the class read mission 0.
        GameImpl._currLevel = 0;
    }

    @Test
    public void aCheckpointRestoresWhatItSaved() {
        // Each value is saved and then overwritten, so loadCheckpoint alone has to bring each one
        // back.
        GameImpl._kfCursor = 1;
        GameImpl._ship._sdata[0] = 768;
        GameImpl._score = 4200;
        Entity._bombs = 1;
        Entity._bombTypes[0] = 15;
        GameImpl.saveCheckpoint();
        GameImpl._kfCursor = 0;
        GameImpl._ship._sdata[0] = 2560;
        GameImpl._score = 0;
        Entity._bombs = 0;
        GameImpl.loadCheckpoint();
        assertEquals(1, GameImpl._kfCursor);
        assertEquals(768, GameImpl._ship._sdata[0]);
        assertEquals(4200, GameImpl._score);
        assertEquals(1, Entity._bombs);
        assertEquals(15, Entity._bombTypes[0]);
    }

    @Test
    public void theTallyAddsTheBonusDoublesManualFireAndUnlocksTheNextMission() {
        GameImpl._currLevel = 2;
        GameImpl._score = 20000;
        GameImpl._deaths = 2;
        GameImpl._autofire = false;
        GameImpl._allCampaignsMenuGrayed[3] = false;
        GameImpl._mainMenuState = 8;
        try {
            // Runs the tally screen's action directly, with no key presses.
            Menus.screen(8).processAction(4, 8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // 20000 + 100000 bonus - 2 deaths * 10000 = 100000, doubled for manual fire to 200000.
        // Mission index 3 unlocks and _lastLevelPlayed becomes 3.
        assertEquals(2 * (20000 + 100000 - 2 * 10000), GameImpl._score);
        assertTrue(GameImpl._allCampaignsMenuGrayed[3]);
        assertEquals(3, GameImpl._lastLevelPlayed);
        // Puts autofire and the level back for the tests that follow.
        GameImpl._autofire = true;
        GameImpl._currLevel = 0;
    }
}
