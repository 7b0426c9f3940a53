package com.ea.game;

import com.ea.sdk.SDKGame;
import com.ea.sdk.SDKGraphics;
import com.ea.sdk.SDKMIDlet;
import com.ea.sdk.SDKSoundManager;
import com.ea.sdk.SDKString;
import com.ea.sdk.SDKUtils;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;

public class GameImpl extends Canvas implements SDKGame, Constants, IStringConstants, SpriteConstants, Runnable
{

    public static boolean isXjoy;
    public static SDKSoundManager _soundManager;
    public static final int[] _cheatEnableLevels;
    public static final int[] _cheatGiveStars;
    public static final int[] _cheatGodMode;
    public static final int[] _cheatShowMessages;
    public static int[] _currentCheat;
    public static int _cheatKeyLevel;
    public static int _nGameState;
    public static short[] _strOffsets;
    public static short[] _endGameStrOffsets;
    public static short[] _lineOffsets;
    public static int _lineOfsCounter;
    public static Entity _ship;
    public static Font _fontGrey;
    static int _currLevel;
    static int[] _cpKFCursor;
    static int _frames;
    static boolean _mbActive;
    static int[] _upgradeLevels;
    static byte _tempUpgradeLevel;
    static Entity[] _powerUpClasses;
    static int _nrPowerUpClasses;
    static XSprite[] _sprites;
    public static SDKString _string;
    static final boolean[] _allCampaignsMenuGrayed;
    static SDKString _primaryObjec;
    static SDKString _secObjec;
    static SDKString _thirdObjec;
    static int _indexSubMenu;
    static boolean _sound;
    static SDKString _contentString;
    static SDKString _endGameString;
    public static int[][] _powerupsIncompatibilities;
    static Entity[] _menuScreens;
    static Entity[] _regEntities;
    static int _mainMenuState;
    static Entity _currScreen;
    static int _nrRegEntities;
    static int[] backChain;
    static int bChainPointer;
    static boolean sound_was_toggled;

    /**
     * Uses the bomb on top of the stack: the count drops first and the new count indexes
     * _bombTypes. With 3 bombs, _bombTypes[2] fires. Needs _bombs > 0, or the index becomes -1.
     */
    public static void spawnBomb() {
        // Returns before the decrement, so a blocked bomb is not used up.
        if (_ship._state == 2 || _ship._state == 3) // if the ship is in "non normal state", don't allow using a bomb
        {
            return;
        }
        --Entity._bombs;
        
        // update action
        if (Entity._bombTypes[Entity._bombs] == 1) {
            makeShipInvulnerable(80);
            startBombLightningEffect();
            empStun(true);
            
            updateDontUseEMPObjective();
            updateDontUseSpecialWeponObjective();
        } else if (Entity._bombTypes[Entity._bombs] == 2) {
            _mbActive = true;
            Entity megaBomb = new Entity(42);
            AddEntity(megaBomb);
            makeShipInvulnerable(250);
            _ship._bdata[5] += 5;
            _ship._bdata[6] += 5;
            
            updateDontUseSpecialWeponObjective();
        }
        else if (Entity._bombTypes[Entity._bombs] == 15) {
            Entity warpCore = new Entity(35);
            AddEntity(warpCore);
            _ship._state = 6;
            startMessage(269, 0, 100, 4);
        }
    }

    /**
     * Types 5 and 6 also count as active through upgrades alone: type 5 when _upgradeLevels[1] is
     * 3 and type 4 is not running, type 6 when _upgradeLevels[2] is 3. The inner call on type 4
     * cannot recurse again.
     */
    public static boolean isPowerUpClassActive(int type) {
        // additional power - up behaviour
        if (type == 5 && _upgradeLevels[1] == 3) {
            if (!isPowerUpClassActive(4)) {
                return true;
            }
        }
        if (type == 6 && _upgradeLevels[2] == 3) {
            return true;
        }
        for (int i = 0; i < _nrPowerUpClasses; ++i) {
            // active while its lifetime is above 0
            if (_powerUpClasses[i]._bdata[5] == type && _powerUpClasses[i]._sdata[2] > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the level of the first live class of this type, or 0 if none is live. Upgrade-only
     * activity from isPowerUpClassActive gives 0 here.
     */
    public static int getPowerUpMultiplyer(int type) {
        for (int i = 0; i < _nrPowerUpClasses; ++i) {
            if (_powerUpClasses[i]._bdata[5] == type && _powerUpClasses[i]._sdata[2] > 0) {
                return _powerUpClasses[i]._bdata[11];
            }
        }
        return 0;
    }

    public static boolean isPowerUpClassSpecial(int type) {
        if (type == 9 || type == 11) {
            return true;
        }
        return false;
    }

    /**
     * Each row is a pair of types that cannot run together. Starting either one switches the other
     * off.
     */
    public static void checkPowerUpsRules(int pClass) {
        for (int i = 0; i < _powerupsIncompatibilities.length; ++i) { // is pClass in the incompatibilities array?
            int type1 = _powerupsIncompatibilities[i][0];
            int type2 = _powerupsIncompatibilities[i][1];

            // check both dirrections
            if (pClass == type1 && isPowerUpClassActive(type2)) {
                deactivatePowerUpClass(type2);
            } else if (pClass == type2 && isPowerUpClassActive(type1)) {
                deactivatePowerUpClass(type1);
            }
        }
    }

    public static void deactivatePowerUpClasses() {
        for (int i = 0; i < _nrPowerUpClasses; ++i) {
            _powerUpClasses[i]._sdata[2] = 0; // set lifetime to 0
            _powerUpClasses[i]._bdata[11] = 0;
        }
    }

    public static void deactivatePowerUpClass(int type) {
        for (int i = 0; i < _nrPowerUpClasses; ++i) {
            if (_powerUpClasses[i]._bdata[5] == type) {
                _powerUpClasses[i]._sdata[2] = 0;
                _powerUpClasses[i]._bdata[11] = 0;
            }
        }
    }

    /**
     * Specials lose lifetime by damage rather than time. The >> 8 drops the fraction, so 600
     * damage costs 2 and anything under 256 costs nothing. Lifetime may go below 0, which every
     * check treats as inactive.
     */
    public static void updatePowerUpSpecialClasses(int damage) {
        for (int i = 0; i < _nrPowerUpClasses; ++i) {
            if (_powerUpClasses[i]._sdata[2] > 0 && isPowerUpClassSpecial(_powerUpClasses[i]._bdata[5])) {
                _powerUpClasses[i]._sdata[2] = (short) (_powerUpClasses[i]._sdata[2] - (damage >> 8));
            }
        }
    }

    /**
     * One tick per call for timed power-ups. Specials are skipped here because damage drains them.
     */
    public static void updatePowerUpClasses() {
        for (int i = 0; i < _nrPowerUpClasses; ++i) {
            if (_powerUpClasses[i]._sdata[2] > 0 && !isPowerUpClassSpecial(_powerUpClasses[i]._bdata[5])) {
                --_powerUpClasses[i]._sdata[2];
            }
        }
    }

    public static void paintPowerUpsHudIcons(SDKGraphics g) {
        // Icons stack upward from HUD_POWER_UPS_Y, one frame-6 height apiece, measured into
        // XSprite._rect by RectFrame.
        int y = HUD_POWER_UPS_Y;
        _sprites[12].RectFrame(6, 0, 0, 0);
        int fh = (XSprite._rect[3] - XSprite._rect[1]);
        int fw = (XSprite._rect[2] - XSprite._rect[0]);
        Entity pclass;
        for (int i = 0; i < _nrPowerUpClasses; ++i) {
            pclass = _powerUpClasses[i];
            if (pclass._sdata[2] > 0) {
                _sprites[12].DrawFrame(6, SCREEN_WIDTH, y, 0, 34);
                // blinking
                if (!isPowerUpClassSpecial(pclass._bdata[5]) && pclass._sdata[2] < 100 && pclass._sdata[2] % 15 < 7) {
                    y -= fh;
                    continue;
                } else if (isPowerUpClassSpecial(pclass._bdata[5]) && pclass._sdata[2] < 2 && (_frames % 15 < 7)) {
                    y -= fh;
                    continue;
                }

                int anim = pclass._bdata[7];
                int frame = pclass._bdata[6];
                // -1 means use the first frame of the animation in _bdata[7].
                if (frame == -1) {
                    frame = _sprites[pclass._sprite].GetAnimFrameId(anim, 0);
                }
                // A special with a multiplier above 1 shows the next frame.
                if (isPowerUpClassSpecial(pclass._bdata[5]) && getPowerUpMultiplyer(pclass._bdata[5]) > 1) {
                    ++frame;
                }
                _sprites[pclass._sprite].DrawFrame(frame, SCREEN_WIDTH - (fw / 2), y - (fh / 2), 0, 17);
                y -= fh;
            }
        }
    }

    /**
     * Only a type 3 class with no lifetime left is set. An invulnerability already running keeps
     * its remaining time and is not lengthened.
     */
    public static void makeShipInvulnerable(int time) {
        for (int i = 0; i < _nrPowerUpClasses; ++i) {
            if (_powerUpClasses[i]._bdata[5] == 3 && _powerUpClasses[i]._sdata[2] <= 0) {
                _powerUpClasses[i]._sdata[2] = (short) time;
            }
        }
    }

    /**
     * The old arrays are dropped before the gc call so they can be reclaimed before the new ones
     * are allocated.
     */
    static void clearMenu() {
        _menuScreens = null;
        _regEntities = null;
        _mainMenuState = 0;
        _currScreen = null;
        _nrRegEntities = 0;
        System.gc();
        _menuScreens = new Entity[18];
        _regEntities = new Entity[35];
    }

    /**
     * Five-slot ring. When the pointer reaches 5, slot 0 is overwritten and the pointer restarts
     * at 1, leaving slots 1..4 from the previous round in place.
     */
    static void addStateToBackChain(int state) {
        if (bChainPointer < 5) {
            backChain[bChainPointer++] = state;
        } else {
            backChain[0] = state;
            bChainPointer = 1;
        }
    }

    static int getStateFromBackChain() {
        // Stepping back below slot 0 wraps to slot 4.
        --bChainPointer;
        if (bChainPointer < 0) {
            bChainPointer = 4;
        }
        return backChain[bChainPointer];
    }

    static boolean isLastStateInBackChain(int state) {
        // Peeks at the most recent entry without moving the pointer.
        int p = bChainPointer - 1;
        if (p < 0) {
            p = 4;
        }
        return backChain[p] == state;
    }
    
    static void menuGoBack() {
        setMenuState(getStateFromBackChain(), true);
    }

    /**
     * There is no bound check: at most 35 registrations between clearMenu calls.
     */
    static void registerEntity(Entity e) {
        _regEntities[_nrRegEntities++] = e;
    }

    static void notifyRegEntities(int _type, int state, int priority) throws IOException {
        int i;
        // processAction may change the menu or game state, so all three checks run again each
        // pass. Once one fails, the remaining entities get nothing.
        for (i = 0; i < _nrRegEntities; ++i) { // we must test constant value of _mainMenuState, every time, because some entity's action could change it to anithing
            if (state != _mainMenuState) {
                return;
            }
            if (_nGameState != 20) {
                return;
            }
            if (priority != _menuScreens[state]._bdata[2]) {
                return;
            }
            // Only the current screen itself, or entities whose _ref points at it, receive the
            // action.
            if (_regEntities[i] != _menuScreens[state] && _regEntities[i]._ref != _menuScreens[state]) {
                continue;
            }
            _regEntities[i].processAction(_type, state);
        }
    }

    static void enableMoreGames(boolean enable) {
        Entity mainMenu = _menuScreens[0]._children[1];
        // Bit 4 of child 5 marks the entry as hidden. Checking it first makes repeated calls
        // harmless, so the later rows shift by _sdata[1] only once per hide or show.
        if (!enable && ((mainMenu._children[5]._bdata[0]) & 4) == 0) {
            for (int j = 6; j < mainMenu._children.length; ++j) {
                mainMenu._children[j]._pos_y -= mainMenu._sdata[1];
            }
            mainMenu._children[5]._bdata[0] = (byte) (mainMenu._children[5]._bdata[0] | 4);
        }
        else if (enable && ((mainMenu._children[5]._bdata[0]) & 4) != 0) {
            for (int j = 6; j < mainMenu._children.length; ++j) {
                mainMenu._children[j]._pos_y += mainMenu._sdata[1];
            }
            mainMenu._children[5]._bdata[0] = (byte) (mainMenu._children[5]._bdata[0] & ~4);
        }
    }

    static void enableContinue(boolean enable) {
        Entity mainMenu = _menuScreens[0]._children[1];
        // Same scheme as enableMoreGames, with child 1 as the flagged entry and rows from 2 on
        // shifting.
        if (!enable && ((mainMenu._children[1]._bdata[0]) & 4) == 0) {
            for (int j = 2; j < mainMenu._children.length; ++j) {
                mainMenu._children[j]._pos_y -= mainMenu._sdata[1];
            }
            mainMenu._children[1]._bdata[0] = (byte) (mainMenu._children[1]._bdata[0] | 4);
        }
        else if (enable && ((mainMenu._children[1]._bdata[0]) & 4) != 0) {
            for (int j = 2; j < mainMenu._children.length; ++j) {
                mainMenu._children[j]._pos_y += mainMenu._sdata[1];
            }
            mainMenu._children[1]._bdata[0] = (byte) (mainMenu._children[1]._bdata[0] & ~4);
        }
    }

    static void setAutofire(boolean enable) {
        Entity optionMenu = _menuScreens[5]._children[6];
        // Same scheme on the options screen: child 2 holds the bit 4 flag and rows from 3 on
        // shift.
        if (!enable && (optionMenu._children[2]._bdata[0] & 4) == 0) {
            for (int j = 3; j < optionMenu._children.length; ++j) {
                optionMenu._children[j]._pos_y -= optionMenu._sdata[1];
            }
            optionMenu._children[2]._bdata[0] = (byte) (optionMenu._children[2]._bdata[0] | 4);
        } else if (enable && (optionMenu._children[2]._bdata[0] & 4) != 0) {
            for (int j = 3; j < optionMenu._children.length; ++j) {
                optionMenu._children[j]._pos_y += optionMenu._sdata[1];
            }
            optionMenu._children[2]._bdata[0] = (byte) (optionMenu._children[2]._bdata[0] & ~4);
        }
    }

    static void initString() {
        for (int i = 0; i < _menuScreens[_mainMenuState]._children.length; ++i) {
            if (_menuScreens[_mainMenuState]._children[i]._type != 50) {
                continue;
            }
            _string = SDKUtils.getString(_menuScreens[_mainMenuState]._children[i]._sdata[0], _string);
            System.out.println(" -- " + _string.toString());
            // Each type 50 child rewraps into the same _strOffsets, so only the last child's
            // layout remains. Line breaks are '|' (124).
            _strOffsets = SDKUtils.wrapString(_string, _strOffsets, _menuScreens[_mainMenuState]._children[i]._sdata[2], (short) 124);
        }
    }

    static void initAboutString() {
        String versionNumber = null;
        try {
            // A missing property makes trim throw, and any failure leaves the version empty.
            versionNumber = SDKMIDlet.getAppProp("MIDlet-Version").trim();
        } catch (Exception e) {
            versionNumber = "";
        }
        _contentString.setLength(0);
        for (int i = 0; i < _menuScreens[_mainMenuState]._children.length; ++i) {
            if (_menuScreens[_mainMenuState]._children[i]._type != 50) {
                continue;
            }
            
            SDKString temp = SDKUtils.getString(_menuScreens[_mainMenuState]._children[i]._sdata[0], null);

            // replace with version number
            temp = temp.replaceFirst(versionNumber);

            _contentString.append(temp);

            _strOffsets = SDKUtils.wrapString(_contentString, _strOffsets, _menuScreens[_mainMenuState]._children[i]._sdata[2], (short) 124);
        }
    }

    static void initEndGameString() {
        // Borrows the encoding of _string, so _string must already exist.
        _endGameString = new SDKString(100, _string.getEncoding());
        _string = SDKUtils.getString(294, _string);
        _endGameString.setLength(0);
        _endGameString.append(_string);
        _endGameStrOffsets = SDKUtils.wrapString(_endGameString, null, 180, (short) 124);
        SDKUtils.setFont(_fontGrey);
    }

    /**
     * _lineOffsets starts with 1, then takes _strOffsets[0] after each later section is wrapped.
     * Every wrap covers the whole text built so far. The last section is not recorded, so the
     * counter ends at 2.
     */
    static void initAchievementsString(int width) {
        _lineOfsCounter = -1;
        _contentString.setLength(0);
        _lineOffsets[++_lineOfsCounter] = (short) 1;
        _contentString.append("    ");
        _contentString.append(_primaryObjec);
        _contentString.append("||");
        _strOffsets = SDKUtils.wrapString(_contentString, _strOffsets, width, (short) 124);
        _lineOffsets[++_lineOfsCounter] = _strOffsets[0];
        _contentString.append("    ");
        _contentString.append(_secObjec);
        _contentString.append("||");
        _strOffsets = SDKUtils.wrapString(_contentString, _strOffsets, width, (short) 124);
        _lineOffsets[++_lineOfsCounter] = _strOffsets[0];
        _contentString.append("    ");
        _contentString.append(_thirdObjec);
        _contentString.append("|");
        _strOffsets = SDKUtils.wrapString(_contentString, _strOffsets, width, (short) 124);
    }

    /**
     * Same layout as the achievements text, but with no leading entry of 1. Ten sections are
     * recorded, so _lineOffsets needs at least 10 slots and the counter ends at 9. The closing
     * pair 286 and 285 shares one unrecorded section.
     */
    static void initHelpString(int width) {
        _lineOfsCounter = -1;
        _string = SDKUtils.getString(98, _string);
        _contentString.setLength(0);
        _contentString.append(_string);
        _contentString.append("||");
        _strOffsets = SDKUtils.wrapString(_contentString, _strOffsets, width, (short) 124);
        _lineOffsets[++_lineOfsCounter] = _strOffsets[0];
        _contentString.append("    ");
        _string = SDKUtils.getString(274, _string);
        _contentString.append(_string);
        _contentString.append("||");
        _strOffsets = SDKUtils.wrapString(_contentString, _strOffsets, width, (short) 124);
        _lineOffsets[++_lineOfsCounter] = _strOffsets[0];
        _contentString.append("    ");
        _string = SDKUtils.getString(275, _string);
        _contentString.append(_string);
        _contentString.append("||");
        _strOffsets = SDKUtils.wrapString(_contentString, _strOffsets, width, (short) 124);
        _lineOffsets[++_lineOfsCounter] = _strOffsets[0];
        _contentString.append("    ");
        _string = SDKUtils.getString(276, _string);
        _contentString.append(_string);
        _contentString.append("||");
        _strOffsets = SDKUtils.wrapString(_contentString, _strOffsets, width, (short) 124);
        _lineOffsets[++_lineOfsCounter] = _strOffsets[0];
        _contentString.append("    ");
        _string = SDKUtils.getString(277, _string);
        _contentString.append(_string);
        _contentString.append("|||");
        _strOffsets = SDKUtils.wrapString(_contentString, _strOffsets, width, (short) 124);
        _lineOffsets[++_lineOfsCounter] = _strOffsets[0];
        _contentString.append("    ");
        _string = SDKUtils.getString(278, _string);
        _contentString.append(_string);
        _contentString.append("||");
        _strOffsets = SDKUtils.wrapString(_contentString, _strOffsets, width, (short) 124);
        _lineOffsets[++_lineOfsCounter] = _strOffsets[0];
        _contentString.append("    ");
        _string = SDKUtils.getString(279, _string);
        _contentString.append(_string);
        _contentString.append("||");
        _strOffsets = SDKUtils.wrapString(_contentString, _strOffsets, width, (short) 124);
        _lineOffsets[++_lineOfsCounter] = _strOffsets[0];
        _contentString.append("    ");
        _string = SDKUtils.getString(280, _string);
        _contentString.append(_string);
        _contentString.append("||");
        _strOffsets = SDKUtils.wrapString(_contentString, _strOffsets, width, (short) 124);
        _lineOffsets[++_lineOfsCounter] = _strOffsets[0];
        _contentString.append("    ");
        _string = SDKUtils.getString(282, _string);
        _contentString.append(_string);
        _contentString.append("||");
        _strOffsets = SDKUtils.wrapString(_contentString, _strOffsets, width, (short) 124);
        _lineOffsets[++_lineOfsCounter] = _strOffsets[0];
        _contentString.append("    ");
        _string = SDKUtils.getString(283, _string);
        _contentString.append(_string);
        _contentString.append("|||");
        _strOffsets = SDKUtils.wrapString(_contentString, _strOffsets, width, (short) 124);
        _lineOffsets[++_lineOfsCounter] = _strOffsets[0];
        _contentString.append("    ");
        _string = SDKUtils.getString(286, _string);
        _contentString.append(_string);
        _contentString.append("|");
        _string = SDKUtils.getString(285, _string);
        _contentString.append(_string);
        _strOffsets = SDKUtils.wrapString(_contentString, _strOffsets, width, (short) 124);
    }

    static void initAchievements() {
        for (int i = 0; i < _menuScreens[_mainMenuState]._children.length; ++i) {
            if (_menuScreens[_mainMenuState]._children[i]._type != 50) {
                continue;
            }
            initAchievementsString(_menuScreens[_mainMenuState]._children[i]._sdata[2]);
        }
    }

    /**
     * The first switch tidies the screen being left. The second prepares the new one, after
     * _mainMenuState is updated, because the init helpers read it.
     */
    static void setMenuState(int state, boolean back) {
        switch (_mainMenuState) {
            case 0: {
                _currentCheat = null;
                break;
            }
            case 6: {
                _currentCheat = null;
                break;
            }
            case 7: {
                _currentCheat = null;
                break;
            }
            case 8: {
                for (int i = 0; i < _menuScreens[_mainMenuState]._children.length; ++i) {
                    Entity child = _menuScreens[_mainMenuState]._children[i];
                    if (child._type != 46) {
                        continue;
                    }
                    child._z_order = 0;
                }
                break;
            }
            case 10: {
                for (int i = 0; i < _menuScreens[_mainMenuState]._children.length; ++i) {
                    Entity child = _menuScreens[_mainMenuState]._children[i];
                    if (child._type != 46) {
                        continue;
                    }
                    child._z_order = 0;
                }
                break;
            }
            case 9: {
                // Only when going from screen 9 to screen 5 are the type 47 children of 5 reset.
                if (state != 5) {
                    break;
                }
                for (int i = 0; i < _menuScreens[state]._children.length; ++i) {
                    Entity e = _menuScreens[state]._children[i];
                    if (e._type != 47) {
                        continue;
                    }
                    e._dy = 0;
                }
                break;
            }
        }
        // Going back must not push, or Back would return to the screen it just left.
        if (!back) {
            addStateToBackChain(_mainMenuState);
        }
        // Restarts the menu music on the way back to the main menu. From screen 5 this happens
        // only if sound was toggled there.
        if (state == 0 && (_mainMenuState == 1
                || _mainMenuState == 9 || _mainMenuState == 11
                || _mainMenuState == 5 && sound_was_toggled)) {
            _soundManager.setCurrentLoop(-1);
            playSound(23);
            _soundManager.setCurrentLoop(1);

            if (_sound && sound_was_toggled) {
                sound_was_toggled = false;
            }
        }
        _mainMenuState = state;
        switch (_mainMenuState) {
            case 0: {
                _currentCheat = _cheatShowMessages;
                // Continue is offered once campaign 1 is unlocked or the current level has
                // progress.
                enableContinue(_allCampaignsMenuGrayed[1] || _cpKFCursor[_currLevel] > 0);
                enableMoreGames(isXjoy);
                break;
            }
            case 2: {
                for (int i = 0; i < _menuScreens[_mainMenuState]._children.length; ++i) {
                    if (_menuScreens[_mainMenuState]._children[i]._type != 50) {
                        continue;
                    }
                    initHelpString(_menuScreens[_mainMenuState]._children[i]._sdata[2]);
                }
                break;
            }
            case 3: {
                initAboutString();
                break;
            }
            case 5: {
                initString();
                break;
            }
            case 6: {
                _cheatKeyLevel = 0;
                _currentCheat = _cheatGiveStars;
                initString();
                for (int i = 0; i < _menuScreens[_mainMenuState]._children.length; ++i) {
                    if (_menuScreens[_mainMenuState]._children[i]._type != 47) {
                        continue;
                    }
                    // If several type 47 children exist, the last one's _dy wins.
                    _indexSubMenu = _menuScreens[_mainMenuState]._children[i]._dy;
                }
                _tempUpgradeLevel = 0;
                break;
            }
            case 7: {
                _cheatKeyLevel = 0;
                _currentCheat = _cheatEnableLevels;
                _allCampaignsMenuGrayed[0] = true;
                // Objectives are built for the level shown on this screen (its _dy), then
                // _currLevel is restored so gameplay keeps its own level.
                int aux = _currLevel;
                _currLevel = _menuScreens[_mainMenuState]._dy;
                InitObjectives();
                initAchievements();
                _currLevel = aux;
                break;
            }
            case 9: {
                _currentCheat = _cheatGodMode;
                break;
            }
            case 10: {
                _menuScreens[10]._dy = 0;
                _menuScreens[10]._dx = -1;
                _menuScreens[10]._z_order = 0;
                InitObjectives();
                break;
            }
            case 12: {
                initString();
                break;
            }
            case 14: {
                buildGeneralHighScore();
                break;
            }
            case 16: {
                initEndGameString();
                break;
            }
            case 17: {
                SetGameState(13);
                break;
            }
        }
    }
}
