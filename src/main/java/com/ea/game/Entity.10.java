package com.ea.game;
import com.ea.sdk.SDKMIDlet;
import com.ea.sdk.SDKUtils;

import java.io.IOException;

/**
 * Menu node driven by _type: 45 is a screen holding _children, 46 a campaign selector, 47 a
 * selectable list and 50 a counter. _ref points to the owning screen, and the menu state number
 * picks the reaction in processAction.
 */
public class Entity
    implements Constants, IStringConstants, SpriteConstants 
{

    static interface EntityFlags {
        final int FLIP_X    = 1;
        final int FLIP_Y    = 1 << 1;
        final int ROT90     = 1 << 2;
        
        /**
         * Equals 7, covering FLIP_X, FLIP_Y and ROT90 together.
         */
        final int XSPRITE_MASK = (1 << 3) - 1;
        
        final int ANIM_ENDED    = 1 << 5;
        
        final int ANIM_NOT_LOOPABLE = 1 << 11;
    }

    int                 _type;
    int                 _pos_y;

    byte[]          _bdata;
    short[]         _sdata;

    // references to other entities
    Entity          _ref;

    Entity[] _children;

    int _dx;
    int _dy;
    int _crt_anim;

    /**
     * Runs once per frame for this node.
     */
    public void updateMenu() {
        switch (_type) {
        case 45: {
            for(int i = 0; _children != null && i < _children.length; i++) {
                _children[i].Update();
            }
            break;
        }
        case 46: {
            // Animation runs only while _bdata[2] is 1. It restarts from _bdata[5] when it ends or
            // when another animation was set.
            if (_bdata[2] == 1) {
                UpdateCrtAnim();
                if (IsCrtAnimEnded() || _crt_anim != (int)_bdata[5]) {
                    SetCrtAnim((int)_bdata[5]);
                } 
            }
            break;
        }
        case 47: {
            // Lists with _bdata[4] set are hidden, so they neither slide in nor take input.
            if (_bdata[4] == 0) {
                // The slide is finished once the last child has reached _dx. The last child is
                // checked, so all children are assumed to move together.
                if(_children.length > 0 && _children[_children.length - 1]._pos_x == _dx) {
                    return;
                }
                // Each frame moves every child right by _sdata[2] and clamps at _dx. With a step
                // of 8, a start of -20 and _dx 0, the positions go -12, -4, 0.
                for(int i = 0; i < _children.length; i++) {
                    _children[i]._pos_x += _sdata[2];
                    if(_children[i]._pos_x > _dx) {
                        _children[i]._pos_x = _dx;
                    }
                }
            }
        }
        // Case 47 falls through to here, which only breaks.
        default:
            break;
        }
    }

    /**
     * The _type switch runs first, so a list's selection index _dy is already moved when the state
     * switch reads it below.
     */
    public void processAction(final int action, int state) throws IOException{
        int i = 0;
        switch(_type) {
        case 47: {
            if (_bdata[4] != 0) {
                break;
            }
            // A list reacts only when its group (_bdata[2]) equals the group its screen
            // (_ref._bdata[2]) has active. This lets a confirmation list take over the keys while
            // the main list stays shown.
            if(_bdata[2] == _ref._bdata[2] && action == 0) {
                // move the selection up, skipping unpressable items
                do {
                    _dy--;
                    if(_dy < 0) {
                        _dy = 0;
                    }
                    else if (GameImpl._mainMenuState == 6) {
                        GameImpl._tempUpgradeLevel = 0;
                    }
                } while ((_children[_dy]._bdata[0] & 4) != 0);
                // Scroll down one step of _sdata[1] once the selection goes above the list top
                // _pos_y.
                if(_children[_dy]._pos_y < _pos_y) {
                    for(i = 0; i < _children.length; i++) {
                        _children[i]._pos_y += _sdata[1];
                    }
                }
            }
            if (_bdata[2] == _ref._bdata[2] && action == 1) {
                // move the selection down, skipping unpressable items
                do {
                    _dy++;
                    if(_dy >= _children.length) {
                        _dy = _children.length - 1;
                    }
                    else if (GameImpl._mainMenuState == 6) {
                        GameImpl._tempUpgradeLevel = 0;
                    }
                } while ((_children[_dy]._bdata[0] & 4) != 0);
                // The selected row's bottom (top plus one line height) past the visible height
                // _sdata[4] scrolls the list up one step.
                if (_children[_dy]._pos_y + SDKUtils.getLineSize() > _pos_y + _sdata[4]) {
                    for(i = 0; i < _children.length; i++) {
                        _children[i]._pos_y -= _sdata[1];
                    }
                }
            }
            break;
        }
        case 50: {
            if (action == 0 || action == 7) {
                _sdata[1]--;
            }
            if (action == 1 || action == 8) {
                _sdata[1]++;
            }
            if (_sdata[1] < 0) {
                _sdata[1] = 0;
            }
        }
        // Case 50 falls through to here, which only breaks.
        default: {
            break;
        }
        }
        switch(state) {
        case 0: {
            // Back on a screen activates group 1, the exit confirmation, and un-hides every list
            // child.
            if(_type == 45 && action == 6) {
                _bdata[2] = 1;
                for(i = 0; i < _children.length; i++) {
                    if(_children[i]._type == 47) {
                        _children[i]._bdata[4] = 0;
                    }
                }
            }
            else if (action == 5 || action == 4) {
                if(_type == 47) {
                    if(_bdata[2] == 1 && _ref._bdata[2] == _bdata[2]) {
                        // exit confirmation
                        switch(_dy) {
                        case 0: {
                            // With isXjoy set, an exit dialog is shown instead. Otherwise sound is
                            // switched off before the MIDlet exits.
                            if (GameImpl.isXjoy) {
                                GameImpl.isShowExit = true;
                            } else {
                                GameImpl.setSound(false);
                                SDKMIDlet.exit();
                            }
                            break;
                        }
                        case 1: {
                            // "No" returns the screen to group 0 and hides the group 1 list again.
                            _ref._bdata[2] = 0;
                            for(i = 0; i < _ref._children.length; i++) {
                                if(_ref._children[i]._type == 47 && _ref._children[i]._bdata[2] == 1) {
                                    _ref._children[i]._bdata[4] = 1;
                                }
                            }
                            break;
                        }
                        default:
                        }
                    }
                    else if (_ref._bdata[2] == _bdata[2]) {
                        // Both branches map the same indices to the same menus except index 5.
                        if (GameImpl.isXjoy) {
                            switch(_dy) {
                            case 0: {
                                GameImpl.setMenuState(7, false);
                                break;
                            }
                            case 1: {
                                GameImpl.doContinue();
                                break;
                            }
                            case 2: {
                                // _sdata[0] and _sdata[1] on screen 6 choose what its back and
                                // select keys do. 30 makes back return, and -1 gives select no
                                // action.
                                GameImpl._menuScreens[6]._sdata[0] = 30;
                                GameImpl._menuScreens[6]._sdata[1] = -1;
                                GameImpl.setMenuState(6, false);
                                break;
                            }
                            case 3: {
                                GameImpl.setMenuState(14, false);
                                break;
                            }
                            case 4: {
                                GameImpl.setMenuState(4, false);
                                break;
                            }
                            case 5: {
                                GameImpl.SetGameState(17);
                                GameImpl.isShowGMG = true;
                                break;
                            }
                            case 6: {
                                GameImpl.setMenuState(5, false);
                                break;
                            }
                            case 7: {
                                GameImpl.setMenuState(2, false);
                                break;
                            }
                            case 8: {
                                GameImpl.setMenuState(3, false);
                                break;
                            }
                            }
                        } else {
                            switch(_dy) {
                            case 0: {
                                GameImpl.setMenuState(7, false);
                                break;
                            }
                            case 1: {
                                GameImpl.doContinue();
                                break;
                            }
                            case 2: {
                                GameImpl._menuScreens[6]._sdata[0] = 30;
                                GameImpl._menuScreens[6]._sdata[1] = -1;
                                GameImpl.setMenuState(6, false);
                                break;
                            }
                            case 3: {
                                GameImpl.setMenuState(14, false);
                                break;
                            }
                            case 4: {
                                GameImpl.setMenuState(4, false);
                                break;
                            }
                            case 5: {
                                // This string chunk is loaded before the mini game is reset and
                                // entered.
                                SDKUtils.loadStringsChunk(2);
                                GameImpl._mgInstance.reset();
                                GameImpl.SetGameState(17);
                                break;
                            }
                            case 6: {
                                GameImpl.setMenuState(5, false);
                                break;
                            }
                            case 7: {
                                GameImpl.setMenuState(2, false);
                                break;
                            }
                            case 8: {
                                GameImpl.setMenuState(3, false);
                                break;
                            }
                            }
                        }
                    }
                }
            }
            break;
        }
        case 1: {
            if (action == 4 && _type == 47) {
                // Index 0 turns sound on and any other index turns it off.
                GameImpl.setSound(_dy == 0);
                GameImpl.setMenuState(0, false);
            }
            break;
        }
        case 2: {
            if(action == 6) {
                GameImpl.menuGoBack();
            }
            break;
        }
        case 3: {
            if (action == 6) {
                GameImpl.setMenuState(0, false);
                GameImpl._contentString = null;
                // The old content string is dropped and a collection requested before the new
                // language's strings are loaded.
                System.gc();
                GameImpl.setCurrentLanguage();
            }
            break;
        }
        case 4: {
            if (action == 6) {
                GameImpl.menuGoBack();
            }
            if(action == 2) {
                GameImpl._achievementMenuY--;
                if(GameImpl._achievementMenuY < 0) {
                    GameImpl._achievementMenuY = 0;
                }
            }
            if(action == 3) {
                GameImpl._achievementMenuY++;
                if(GameImpl._achievementMenuY > 2) {
                    GameImpl._achievementMenuY = 2;
                }
            }
            break;
        }
        case 5: {
            // Group 1 is an acknowledgement. Selecting either entry only closes it and hides its
            // list.
            if (_type == 47 && _bdata[2] == 1 && _bdata[2] == _ref._bdata[2]) {
                if (action == 5 || action == 4) {
                    _ref._bdata[2] = 0;
                    for(i = 0; i < _ref._children.length; i++) {
                        if(_ref._children[i]._type == 47 && _ref._children[i]._bdata[2] == 1) {
                            _ref._children[i]._bdata[4] = 1;
                        }
                    }
                }
            } else if (_type == 47 && _bdata[2] == 2 && _bdata[2] == _ref._bdata[2]) {
                if (action == 5 || action == 4) {
                    _ref._bdata[2] = 0;
                    for (i = 0; i < _ref._children.length; i++) {
                        if (_ref._children[i]._type == 47 && _ref._children[i]._bdata[2] == 2) {
                            _ref._children[i]._bdata[4] = 1;
                        }
                    }
                    if (_dy == 0) { 
                        // "YES"
                        // delete saves
                        GameImpl.EraseSaves();
                        GameImpl.menuGoBack();
                    }
                }
            } else if (action == 6 && _type == 47 && _bdata[2] == _ref._bdata[2]) {
                GameImpl.menuGoBack();
            }

            // if we selected an option
            if(_type == 47 && _bdata[2] == 0 && _bdata[2] == _ref._bdata[2]) {
                if (action == 5 || action == 4) {
                    switch (_dy) {
                    case 0: {
                        // SOUND
                        GameImpl.setSound(!GameImpl._sound);
                        // sound_was_toggled is set only when sound gets turned off.
                        if (!GameImpl._sound) {
                            GameImpl.sound_was_toggled = true;
                        }
                        break;
                    }
                    case 1: {
                        // VIBRATIONS
                        GameImpl._vibration = !GameImpl._vibration;
                        GameImpl.vibrate();
                        break;
                    }
                    case 2: {
                        // AUTOFIRE
                        GameImpl._autofire = !GameImpl._autofire;
                        // Turning autofire off opens the group 1 dialog.
                        if (!GameImpl._autofire) {
                            _ref._bdata[2] = 1;
                            for (i = 0; i < _ref._children.length; i++) {
                                if (_ref._children[i]._type == 47 && _ref._children[i]._bdata[2] == 1) {
                                    _ref._children[i]._bdata[4] = 0;
                                }
                            }
                        }
                        break;
                    }
                    case 3: {
                        // LANGUAGE
                        GameImpl.setMenuState(15, false);
                        break;
                    }
                    case 4: {
                        // CONFIRM ERASE DATA
                        _ref._bdata[2] = 2;
                        for(i = 0; i < _ref._children.length; i++) {
                            if(_ref._children[i]._type == 47 && _ref._children[i]._bdata[2] == 2) {
                                _ref._children[i]._bdata[4] = 0;
                            }
                        }
                        break;
                    }
                    default:
                    }
                }
            }
            break;
        }
        case 6: {
            if (_type == 45 && action == 6) {
                // Back and select targets come from _sdata[0] and _sdata[1], set by whoever opened
                // this screen. 228 leads to menu 9, and 183 to menu 7.
                switch(_sdata[0]) {
                case 30: {
                    GameImpl.menuGoBack();
                    break;
                }
                case 228: {
                    GameImpl.setMenuState(9, false);
                    break;
                }
                }

            }
            if(_type == 45 && action == 5) {
                switch(_sdata[1]) {
                case 183: {
                    GameImpl.setMenuState(7, false);
                    // _currLevel is swapped to the chosen campaign only while objectives and
                    // achievements are rebuilt, then restored.
                    int aux = GameImpl._currLevel;

                    GameImpl._currLevel = GameImpl._menuScreens[7]._dy;
                    GameImpl.InitObjectives();
                    GameImpl.initAchievements();
                    GameImpl._currLevel = aux;
                }
                default: {
                    break;
                }
                }
            }
            // _upgradeLevels holds how many levels are unlocked, so level L is locked when L is at
            // least that count. The pending level is kept within 0..2.
            if(_type == 47) {
                GameImpl._indexSubMenu = (byte)_dy;
                // change active upgrade's level
                if (action == 2) {
                    GameImpl._tempUpgradeLevel--;
                }
                if(action == 3) {
                    GameImpl._tempUpgradeLevel++;
                }
                // keep within the upgrade's level bounds
                if (GameImpl._tempUpgradeLevel < 0) {
                    GameImpl._tempUpgradeLevel = 0;
                }
                if (GameImpl._tempUpgradeLevel > 2) {
                    GameImpl._tempUpgradeLevel = 2;
                }
                // try to unlock a temporary locked level
                if (action == 4) {
                    // if selected level is locked !
                    if (GameImpl._tempUpgradeLevel > GameImpl._upgradeLevels[GameImpl._indexSubMenu] - 1) {
                        // if we have enough money
                        int cost = getUpgradeCost(GameImpl._tempUpgradeLevel, GameImpl._indexSubMenu);
                        // Buying sets the count to L+1, which also unlocks every lower level. With
                        // a count of 1 and L 2, the count becomes 3. Without enough credits
                        // nothing changes.
                        if (GameImpl._credits >= cost) {
                            GameImpl._credits -= cost;
                            // unlock upgrade
                            GameImpl._upgradeLevels[GameImpl._indexSubMenu] = GameImpl._tempUpgradeLevel + 1;
                        }
                    }
                }
            }
            break;
        }
        case 7: {
            if (action == 6) {
                GameImpl.setMenuState(0, false);
                // The current loop is cleared before sound 23 plays.
                GameImpl._soundManager.setCurrentLoop(-1);
                GameImpl.playSound(23);
            }
            if ((action == 4 || action == 5) && _type == 46 && _bdata[0] == 15) {
                // An unpaid isXjoy build shows the form and records the level without starting it.
                if (GameImpl.isXjoy && !GameImpl.xJoyPay.getPayStat()) {
                    GameImpl.showForm();
                    GameImpl._currLevel = _ref._dy;
                    break;
                }
                GameImpl._currLevel = _ref._dy;
                GameImpl.startLevel(false);
            }
            if (action == 2 && _type == 46) {
                // Moving left past 0 is undone, and objectives are rebuilt only when the index
                // really changed.
                _ref._dy--;
                if (_ref._dy < 0) {
                    _ref._dy++;
                } else {
                    int aux = GameImpl._currLevel;
                    GameImpl._currLevel = _ref._dy;
                    GameImpl.InitObjectives();
                    GameImpl.initAchievements();
                    GameImpl._currLevel = aux;
                }
            }
            if (action == 3 && _type == 46) {
                _ref._dy++;
                // only move onto an unlocked campaign
                if (_ref._dy <= 7 && GameImpl._allCampaignsMenuGrayed[_ref._dy]) {
                    int aux = GameImpl._currLevel;
                    GameImpl._currLevel = _ref._dy;
                    GameImpl.InitObjectives();
                    GameImpl.initAchievements();
                    GameImpl._currLevel = aux;
                } else {
                    _ref._dy--;
                }
            }
            break;
        }
        case 8: {
            if (action == 4 || action == 5) {
                // The bonus is 100000 minus 10000 per death. 3 deaths add 70000, and 11 deaths
                // subtract 10000. It is added before the no-autofire doubling, so it is doubled
                // too.
                GameImpl._score += 100000 - GameImpl._deaths * 10000;
                if (!GameImpl._autofire) {
                    GameImpl._score *= 2;
                }
                // The score is compared with the table before the next campaign is unlocked.
                if (GameImpl.isHighScore(GameImpl._currLevel, GameImpl._score)) {
                    GameImpl.setMenuState(13, false);
                } else {
                    GameImpl._menuScreens[6]._sdata[0] = -1;
                    GameImpl._menuScreens[6]._sdata[1] = 183;
                    GameImpl.setMenuState(6, false);
                }
                // unlock the next campaign
                if (GameImpl._currLevel < 7) {
                    // Campaigns run 0..7, so finishing the last one unlocks nothing.
                    GameImpl._lastLevelPlayed = GameImpl._currLevel + 1;
                    GameImpl._allCampaignsMenuGrayed[GameImpl._currLevel + 1] = true;
                    GameImpl._menuScreens[7]._dy = GameImpl._currLevel + 1;
                }
            }
            break;
        }
        case 9: {
            if ((action == 5 || action == 6 || action == 4) && _type == 47) {
                if(_bdata[2] == 1 && _ref._bdata[2] == _bdata[2]) {
                    // restart confirmation
                    if (action != 6) {
                        // Back does nothing here. Select closes the restart dialog, and index 0
                        // clears the level state and sets _reload before restarting.
                        _ref._bdata[2] = 0;
                        for(i = 0; i < _ref._children.length; i++) {
                            if(_ref._children[i]._type == 47 && _ref._children[i]._bdata[2] == 1) {
                                _ref._children[i]._bdata[4] = 1;
                            }
                        }
                        if(_dy == 0) {
                            GameImpl.ClearEntities();
                            GameImpl.ClearPowerups();
                            GameImpl.ClearPaths();
                            GameImpl.clearKeyframes();
                            GameImpl._reload = true;
                            GameImpl.startLevel(false);
                        }
                    }
                }
                else if(_ref._bdata[2] == 0) {
                    // Pause menu input is taken only while no dialog group is active.
                    if (action == 6) {
                        GameImpl.menuGoBack();
                    } else {
                        switch(_dy) {
                        case 0: {
                            _ref._bdata[2] = 1;
                            for(i = 0; i < _ref._children.length; i++) {
                                if(_ref._children[i]._type == 47)
                                {
                                    _ref._children[i]._bdata[4] = 0;
                                }
                            }
                            break;
                        }
                        case 1: {
                            // go to settings menu
                            GameImpl.setMenuState(5, false);
                            break;
                        }
                        case 2: {
                            GameImpl.freeRes(true);
                            GameImpl.setMenuState(0, false);
                            break;
                        }
                        }
                    }
                }
            }
            break;
        }
        case 10: {
            if (action == 5) {
                GameImpl.setMenuState(8, false);
            }
            break;
        }
        case 11: {
            if (action == 6) {
                GameImpl.setMenuState(0, false);
            }
            if (action == 5) {
                // The checkpoint life for this level is reset and sprite 11 unloaded before the
                // level restarts with true.
                GameImpl._cpLife[GameImpl._currLevel] = 0;
                GameImpl.unloadSprite(11);
                GameImpl.startLevel(true);
            }
            break;
        }
        case 12: {
            if (action == 5 || action == 6) {
                // Action 5 turns autofire off, and back turns it on.
                GameImpl._autofire = action != 5;
                GameImpl.setMenuState(1, false);
            }
            break;
        }
        case 13: {
            if (action == 4 || action == 5) {
                // The score is stored before the name edit below, which ignores actions 4 and 5.
                GameImpl.addHighScore(GameImpl._currLevel, GameImpl._score);
                GameImpl._menuScreens[6]._sdata[0] = -1;
                GameImpl._menuScreens[6]._sdata[1] = 183;
                GameImpl.setMenuState(6, false);
            }
            if (_type == 45) {
                // select a letter of the name and cycle through the characters
                _dy += (action == 2 ? -1 : action == 3 ? 1 : 0);
                // The name has 7 slots, so the cursor is kept within 0..6.
                _dy = _dy < 0 ? 0 : _dy;
                _dy = _dy >= 7 ? 6 : _dy;
                // Action 0 moves the slot's character index forward and action 1 moves it back.
                GameImpl._gamerName[_dy] += (action == 0 ? 1 : action == 1 ? -1 : 0);
                // The highest character index is one less than the length of string 234. Going
                // past either end wraps to the other.
                int numCh = SDKUtils.getString(234, null).length() - 1;
                if (GameImpl._gamerName[_dy] > numCh) {
                    GameImpl._gamerName[_dy] = 0;
                } else if (GameImpl._gamerName[_dy] < 0) {
                    GameImpl._gamerName[_dy] = (byte)numCh;
                }
            }
            break;
        }
        case 14: {
            if(action == 6) {
                GameImpl.menuGoBack();
            }
            if(_type == 45) {
                _dy += (action == 2 ? -1 : action == 3 ? 1 : 0);
                // The page wraps within 0..8. Left from 0 gives -1, which becomes 8, and right
                // from 8 gives 9 % 9 = 0.
                _dy = _dy < 0 ? (9 + _dy) : _dy;
                _dy %= 9;
            }
            break;
        }
        case 15: {
            if (action == 6) {
                GameImpl.menuGoBack();
            }
            if (action == 5 || action == 4) {
                // Objectives are rebuilt after the switch so their text uses the new language.
                GameImpl._currentLang = _dy;
                GameImpl.setCurrentLanguage();
                GameImpl.InitObjectives();
            }
            break;
        }
        case 16: {
            if (action == 5) {
                GameImpl.setMenuState(10, false);
            }
            break;
        }

        default:
            break;
        }
    }

}
