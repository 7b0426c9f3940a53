package com.ea.game;
import com.ea.sdk.SDKCanvas;
import com.ea.sdk.SDKGame;
import com.ea.sdk.SDKGraphics;
import com.ea.sdk.SDKInputStream;
import com.ea.sdk.SDKString;
import com.ea.sdk.SDKUtils;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;

public class GameImpl extends Canvas implements SDKGame, Constants, IStringConstants, SpriteConstants, Runnable {

    public static boolean isLsk;
    public static boolean is5;
    public static long _beginBriefTimer;
    public static boolean _stunPaused;
    public static int _camSpeed;
    public static int _camY;
    public static Entity _ship;
    static Entity _shipBullet;
    public static Font _fontGrey;
    static int _loadingStep;
    static int _playState;
    static int _currLevel;
    static int[] _cpKFCursor;
    static boolean _firePressed;
    public static boolean _reload;
    static int _strLoading;
    static int _frames;
    static int _bombEffectStartFrame;
    static int _briefingDelayStartFrame;
    static boolean _godModeEnabled;
    static int _distX1;
    static int _distX2;
    static int _lifeBlinkStartFrame;
    static SDKString _scoreStr;
    static Entity _currKF;
    static int[] _bullets;
    static int _nrBullets;
    static XSprite[] _sprites;
    static boolean _autofire;
    static long _initPlayTime;
    static int _missionInOrderNumber;

    static void loadKlingon(int index) throws IOException {
        if (!_reload) {
            loadSprite(3);
            loadSprite(4);
            loadSprite(6);
            loadSprite(9);
            loadSprite(5);
        }

        LoadEntities(52 + index);
    }

    static void loadRomulan(int index) throws IOException {
        if (!_reload) {
            loadSprite(7);
            loadSprite(8);
            loadSprite(10);
            loadSprite(13);
        }

        LoadEntities(64 + index);
    }

    static void freeRes(boolean hub) throws IOException {
        ClearEntities();
        ClearPowerups();
        ClearPaths();
        clearKeyframes();
        Background.ClearTileMap();
        Background.ClearTileSet();
        Entity._secondPhaser = null;
        Entity._thirdPhaser = null;

        unloadSprite(10);
        unloadSprite(8);
        unloadSprite(7);
        unloadSprite(5);
        unloadSprite(9);
        unloadSprite(6);
        unloadSprite(4);
        unloadSprite(3);
        unloadSprite(14);
        unloadSprite(15);
        unloadSprite(1);
        unloadSprite(2);
        unloadSprite(0);

        System.gc();

        // Sprite 11 is loaded only for the hub. Loading step 0 unloads it again unless this is a
        // reload.
        if (hub) {
            loadSprite(11);
            SDKInputStream.purgeCache();
        }
    }

    static void loadBackground() {
        int index = 30;
        int pal = 0;

        Background.LoadTileSet(0, pal);
        Background.LoadTileMap(index);
    }

    static void UpdateSTLoading() throws IOException {
        // Loading runs one step per call, so the work is spread over several frames. When _reload
        // is set, sprites and the background are kept from the previous load and are not loaded
        // again.
        switch (_loadingStep) {
            case 0: {
                if (!_reload) {
                    unloadSprite(11);
                }
                _numKF = 0;
                resetVars();

                break;
            }
            case 1: {
                if (!_reload) {
                    loadBackground();
                }
                loadCommon();
                SDKInputStream.purgeCache();

                break;
            }
            case 2: {
                // Levels 0-3 load Klingon entity sets 52+; levels 4 and up load Romulan sets 64+
                // with the index rebased to 0.
                if (_currLevel < 4) {
                    loadKlingon(_currLevel);
                } else {
                    loadRomulan(_currLevel - 4);
                }

                // Seals the children count of the last keyframe loaded. Loops over a keyframe's
                // children use _sdata[7] as their bound. This needs at least one keyframe, since
                // step 0 set _numKF to 0.
                _keyframes[_numKF - 1]._sdata[7] = (short) _idxKF;

                SDKInputStream.purgeCache();
                // Upgrades are applied after the level's entities are loaded.
                applyUpgrades();

                break;
            }
            case 3: {
                resetKeyframe();

                break;
            }
            case 4: {
                _reload = false;
                SetGameState(12);
                break;
            }
        }

        // Also advances past step 4. Step 4 has already switched the game state.
        _loadingStep++;
        System.gc();
    }

    static void PaintSTLoading(SDKGraphics g) {
        int width = SCREEN_WIDTH, height = SCREEN_HEIGHT;
        g.setClip(0, 0, width, height);

        g.setColor(0);
        g.fillRect(0, 0, width, height);

        DrawString(1, width >> 1, LOADING_BAR_Y - 15, 0x21);

        int color = 0x6898F8;

        g.setColor(color);
        DrawWrappedString(_strLoading, 15, LOADING_BAR_Y / 2, width - 30, 20);
    }

    static void PaintSTPressAnyKey(SDKGraphics g) {
        int width = SCREEN_WIDTH, height = SCREEN_HEIGHT;
        g.setClip(0, 0, width, height);
        g.setColor(0);
        g.fillRect(0, 0, width, height);
        SDKUtils.setFont(_fontGrey);

        int color = 0x6898F8;

        g.setColor(color);
        DrawWrappedString(_strLoading, 15, LOADING_BAR_Y / 2, width - 30, 20);
        DrawString(8, width >> 1, LOADING_BAR_Y, 0x11);
    }

    static void empStun(boolean range) {
        for (int i = 0; i < _currKF._sdata[7]; i++) {
            Entity entity = _currKF._children[i];

            // Only types 36, 40 and 8 can be stunned. The other clauses skip certain states of
            // each, and type 8 entities whose _bdata[4] holds any of the four listed values.
            if ((entity._type == 36 || entity._type == 40 || entity._type == 8) && (entity._type != 8 || entity._state == 1 || entity._state == 7 || entity._state == 8) && (entity._type != 8 || (entity._bdata[4] & 0xff) != 2) && (entity._type != 8 || (entity._bdata[4] & 0xff) != 230) && ((entity._type != 36 && entity._type != 40) || entity._state != 2) && ((entity._type != 36 && entity._type != 40) || entity._state != 6) && (entity._type != 8 || (entity._bdata[4] & 0xff) != 146) && (entity._type != 8 || (entity._bdata[4] & 0xff) != 189)) {
                boolean state = false;

                if (!range) {
                    // Band mode stuns what lies between the two EMP edges in x and on screen in y.
                    // Positions are 8.8 fixed point, so >> 8 gives pixels.
                    state = (entity._pos_x >> 8) >= _distX1 && (entity._pos_x >> 8) <= _distX2 && (entity._pos_y >> 8) >= 0 && (entity._pos_y >> 8) <= SCREEN_HEIGHT;
                } else {
                    int x = (entity._pos_x - _ship._pos_x) >> 8;
                    int y = (entity._pos_y - _ship._pos_y) >> 8;
                    // Moves y 20 pixels further from the ship in the same direction, or to +20
                    // when level. The circle test below uses the adjusted y.
                    y += y != 0 ? 20 * (Math.abs(y) / y) : 0x14;

                    // 3600 is 60 squared, a radius of 60 pixels. Example: x = 30 and adjusted y =
                    // 50 gives 900 + 2500 = 3400, which is stunned.
                    if (x * x + y * y < 3600) {
                        state = true;
                    }
                }

                if (state) {
                    entity._state = 6;
                    entity._timer = 0;
                    if (entity._type == 8) {
                        // A stunned type 8 keeps the camera speed in effect at the moment of the
                        // stun.
                        entity._sdata[16] = (short) _camSpeed;
                    }
                }
            }
        }

        // Bullets are stored flat, 7 ints each. Slot 0 > 0 marks a live bullet, slot 1 is x and
        // slot 2 is y, both 8.8 fixed point.
        for (int i = 0; i < _nrBullets * 7; i += 7) {
            if (_bullets[i + 0] > 0) {
                boolean state = false;
                int x = _bullets[i + 1] >> 8;

                int dx = x - (_ship._pos_x >> 8);

                if (!range) {
                    state = x >= _distX1 && x <= _distX2;
                } else {
                    // Bullets always get +20 on y, unlike entities, which get ±20 by side.
                    int y = ((_bullets[i + 2] - _ship._pos_y) >> 8) + 20;

                    if (dx * dx + y * y < 3600) {
                        state = true;
                    }
                }

                if (state) {
                    remBullet(i);
                }
            }
        }
    }

    static void updateBackground() {
        _camY -= _camSpeed;

        // The camera scrolls toward negative values and wraps to 0 after one full map height. The
        // height is shifted by 8 to match the fixed-point _camY.
        if (_camY < -(Background._map_h << 8)) {
            _camY = 0;
        }

        // _camY is never positive here, so Java's % leaves _nCamY in (-map_h, 0].
        Background._nCamY = (_camY >> 8) % Background._map_h;
        Background.Update();
    }

    static int _score;
    static boolean _recharge;
    static int[] _upgradeLevels;
    static int _idxKF;
    static Entity[] _keyframes;
    static boolean _tractorPush;
    static SDKString _time;
    static boolean _gameCompleted;
    static long _playTime;
    static int _shieldBoost1;
    static int _shieldBoost2;

    static void PlayedTime() {
        // The first field is _playTime / 60000 and the second is the remainder / 1000, zero-padded
        // to two digits. Example: 125000 gives "2:05". _initPlayTime is reset to 0 afterward.
        _playTime += _n() - _initPlayTime;
        long secondsPlayTime = _playTime / 60000;
        long cm = _playTime % 60000 / 1000;
        _time.setLength(0);

        if (cm > 9L) {
            _time.append((int) secondsPlayTime);
            _time.append(":");
            _time.append((int) cm);
        } else {
            _time.append((int) secondsPlayTime);
            _time.append(":0");
            _time.append((int) cm);
        }
        _initPlayTime = 0L;
    }

    static boolean isShipInvulnerable() {
        return _godModeEnabled || isPowerUpClassActive(3);
    }

    static void UpdateSTPlay() throws IOException {
        switch (_playState) {
            case 0: 
                // While messages are shown, gameplay is frozen. Only paging and the menu key work,
                // and the return skips every update.
                if (_displayMessagesEnabled) {
                    if (SDKCanvas.isNewKeyPressed(2052)) {
                        showPreviousMessage();
                    }

                    if (SDKCanvas.isNewKeyPressed(8200)) {
                        showNextMessage();
                    }

                    if (SDKCanvas.isNewKeyPressed(0x20) || isLsk) {
                        isLsk = false;
                        setMenuState(9, false);
                        SetGameState(20);
                    }

                    return;
                }

                // With autofire on, the bomb uses key 4096 or is5. Without autofire it uses mask
                // 1408. In both cases at least one bomb is required.
                if ((SDKCanvas.isNewKeyPressed(4096) || is5) && Entity._bombs > 0 && _autofire || SDKCanvas.isNewKeyPressed(1408) && Entity._bombs > 0 && !_autofire) {
                    is5 = false;
                    spawnBomb();
                }

                // In manual fire, is5 counts as a press. It is cleared here, so the release check
                // below does not undo the press in the same frame.
                if ((SDKCanvas.isNewKeyPressed(397328) || is5) && !_autofire) {
                    _firePressed = true;
                    is5 = false;
                }

                if ((SDKCanvas.isNewKeyReleased(397328) || is5) && !_autofire) {
                    _firePressed = false;
                    is5 = false;
                }

                // The order matters: the ship and bullets update after the scene, and the EMP and
                // objectives are checked against the positions of this frame.
                updateBackground();
                updateKeyframe();
                updateEntities();
                _ship.Update();
                updateBullets();
                updatePowerUpClasses();
                updateEMP();
                checkObjectives(false);

                if (SDKCanvas.isNewKeyPressed(0x20) || isLsk) {
                    isLsk = false;
                    setMenuState(9, false);
                    SetGameState(20);
                }
                break;
            case 1: {
                updateLevelOver();

                break;
            }
            case 2: {
                _lifeBlinkStartFrame = 0;
                Entity._acolShipYard = false;
                _ship._shield = null;
                updateBackground();
                Background.Update();
                _stunPaused = false;

                // Level 0, or a level resumed from a checkpoint, skips the briefing and runs a
                // play frame right away.
                if ((_currLevel == 0 || _cpKFCursor[_currLevel] > 0)) {
                    stopMessages();
                    _playState = 0;
                    UpdateSTPlay();
                }

                // During the briefing, every child except type 30 keeps animating.
                for (int i = 0; i < _currKF._sdata[7]; i++) {
                    if (_currKF._children[i]._type != 30) {
                        _currKF._children[i].Update();
                    }
                }

                // Play starts more than 20 frames after the briefing delay was started. A start
                // frame of 0 means no delay is pending.
                if (_briefingDelayStartFrame != 0 && (_frames - _briefingDelayStartFrame) > 20) {
                    _briefingDelayStartFrame = 0;
                    _playState = 0;
                    UpdateSTPlay();
                }

                break;
            }
        }
    }

    public static void updateEMP() {
        // Each frame the two EMP edges move 9 pixels apart.
        _distX2 += 9;
        _distX1 -= 9;

        // More than 5 frames after a bomb, the band restarts as the 30 pixels to the left of the
        // ship's x. This also ends the flash in paintBombEffect.
        if (_bombEffectStartFrame > 0 && (_frames - _bombEffectStartFrame) > 5) {
            _bombEffectStartFrame = 0;
            _distX1 = (_ship._pos_x >> 8) - 30;
            _distX2 = (_ship._pos_x >> 8);
        }

        // Once both edges are past the screen the wave is spent and nothing more is stunned.
        // PaintSTPlay stops drawing the edges at the same bounds.
        if (_distX1 < 0 && _distX2 > SCREEN_WIDTH - 30) {
            return;
        }

        empStun(false);
    }
    static int _phaser2;
    static int _bullet1;
    static int _bullet2;
    static int _bullet3;
    static int _tractor1;
    static int _phaser1;
    
    public static void endLevel() {
        // _frames restarts so updateLevelOver can time its phases from 0.
        _frames = 0;
        deactivatePowerUpClasses();
        _mbActive = false;
        _beginBriefTimer = -1L;
        _playState = 1;
        _levelOverSubState = 0;
        clearBullets();

        // Ship states 3 and 2 take the failure path in updateLevelOver. Every other state is set
        // to 1 for the outro.
        if (_ship._state != 3 && _ship._state != 2) {
            _ship.SetCrtAnim(0);
            _ship._state = 1;
            Entity._shipSteer = 0;
        }
    }

    public static void updateLevelOver() throws IOException {
        // On failure, menu 11 opens on a key press or once _n() has advanced more than 2000 past
        // the first stamp.
        if (_ship._state == 3 || _ship._state == 2) {
            if (_beginBriefTimer == -1L) {
                _beginBriefTimer = _n();
            }

            if (SDKCanvas.isNewKeyPressed(0x20) || isLsk) {
                isLsk = false;
                _beginBriefTimer = -1L;
                _missionInOrderNumber = -1;
                setMenuState(11, false);
                SetGameState(20);
                PlayedTime();
                freeRes(true);
                saveRMS();
                Entity.fix_failed = false;
                return;
            }

            if (_beginBriefTimer == -1L) {
                return;
            }

            if ((_n() - _beginBriefTimer) > 2000L) {
                isLsk = false;
                _beginBriefTimer = -1L;
                _missionInOrderNumber = -1;
                setMenuState(11, false);
                SetGameState(20);
                PlayedTime();
                freeRes(true);
                saveRMS();
                Entity.fix_failed = false;
            }

            return;
        }

        if (_levelOverSubState != 3) {
            updateBackground();
            Background.Update();
            updateEntities();
        }

        // The outro timeline is 15 frames of bars closing, then the ship recentred. After 15 more
        // frames the objectives are checked. At 60 the ship launches and scrolling is four times
        // faster.
        if (_levelOverSubState == 0 && _frames == 15) {
            for (int i = 0; i < _currKF._sdata[7]; i++) {
                Entity ent = _currKF._children[i];

                if (ent._type == 8 && ent._state != 3) {
                    ent._state = 3;
                }

                if (ent._type == 24) {
                    // Type 24 entities get twice their _sdata[1] as an 8.8 fixed-point value.
                    ent._idata[0] = (ent._sdata[1] * 2) << 8;
                }
            }

            int edge = 0;
            _frames = 0;
            _levelOverSubState = 1;
            _sprites[0].RectFrame(0, 0, 0, 0);

            // Sprite height is taken from the bounds that RectFrame writes to XSprite._rect. The
            // ship sits 40 pixels above the bottom, centred on that height.
            int sh = XSprite._rect[3] - XSprite._rect[1];

            _ship._pos_x = SCREEN_WIDTH >> 1;
            _ship._pos_x <<= 8;
            _ship._pos_y = (SCREEN_HEIGHT - 40) - (sh / 2) - edge;
            _ship._pos_y <<= 8;
        } else if (_levelOverSubState == 1 && _frames == 15) {
            checkAchievements();
            checkObjectives(true);
        } else if (_levelOverSubState == 1 && _frames == 60) {
            _camSpeed <<= 2;
            _frames = 0;
            _levelOverSubState = 2;
        } else if (_levelOverSubState == 2) {
            _ship._pos_y -= Entity._vy;

            if (_frames % 3 == 0) {
                // Every 3 frames, the upward speed grows by 0x600, which is 6 pixels per frame in
                // 8.8.
                Entity._vy += 0x600;
                _ship.UpdateCrtAnim();
            }

            if (_ship._pos_y >> 8 <= 0) {
                _beginBriefTimer = -1L;
                _levelOverSubState = 3;
            }
        } else if (_levelOverSubState == 3) {
            if (_beginBriefTimer == -1L) {
                _beginBriefTimer = _n();
            } else {
                // The level is marked complete only if it is in range. The first clear of the last
                // campaign level opens menu 16, and every other clear opens menu 10.
                if (SDKCanvas.isNewKeyPressed(0x30) || isLsk) {
                    isLsk = false;
                    if (_currLevel < _allCampaignsMenuGrayed.length) {
                        _allCampaignsMenuGrayed[_currLevel] = true;
                    }

                    if (_currLevel == _allCampaignsMenuGrayed.length - 1 && !_gameCompleted) {
                        _gameCompleted = true;

                        setMenuState(16, false);
                        SetGameState(20);
                    } else {
                        setMenuState(10, false);
                        SetGameState(20);
                    }
                    // Resources are freed before saveRMS, and the play time is added last.
                    freeRes(true);
                    saveRMS();
                    _beginBriefTimer = -1L;
                    PlayedTime();
                    return;
                }

                if ((_n() - _beginBriefTimer) > 2000L) {
                    isLsk = false;
                    if (_currLevel < _allCampaignsMenuGrayed.length) {
                        _allCampaignsMenuGrayed[_currLevel] = true;
                    }

                    if (_currLevel == _allCampaignsMenuGrayed.length - 1 && !_gameCompleted) {
                        _gameCompleted = true;

                        setMenuState(16, false);
                        SetGameState(20);
                    } else {
                        setMenuState(10, false);
                        SetGameState(20);
                    }
                    freeRes(true);
                    saveRMS();
                    _beginBriefTimer = -1L;
                    PlayedTime();
                }
            }

        }
    }

    static void startBombLightningEffect() {
        _bombEffectStartFrame = _frames;
    }

    static void paintBombEffect(SDKGraphics g) {
        // A start frame of 0 means no flash, so a bomb started on frame 0 shows none.
        if (_bombEffectStartFrame == 0) {
            return;
        }

        int frame = _frames - _bombEffectStartFrame;

        // The top byte of the colour drops by 19 each frame, 95 over the 5 frames the flash lasts.
        FillRect(g, -12205825 - ((frame * 95 / 5) << 24), 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
    }

    static void paintDistort(SDKGraphics g, int range, boolean state) {
    }

    static void paintHUD(SDKGraphics g) {
        if (Entity._message != null) {
            Entity._message.Draw(g);
        }

        int height = SCREEN_HEIGHT;
        boolean condition = (_ship._sdata[0] < 1024) || (_lifeBlinkStartFrame != 0 && (_frames - _lifeBlinkStartFrame) < 16);
        // For 16 frames after _lifeBlinkStartFrame, the shield pips are hidden whenever bit 2 of
        // _frames is set, so they blink every 4 frames.
        boolean result = _lifeBlinkStartFrame != 0 && (_frames - _lifeBlinkStartFrame) < 16 && (_frames & 4) != 0;

        if (!result) {
            int i = 0;
            // There is one pip per 256 units of maximum shield. A pip is lit while its threshold
            // is below the current shield.
            int limit = _ship._sdata[1] >> 8;
            g.setColor(0xFFFFFF);
            for (; i < limit; i++) {
                int y = height - 14 - 18 - 5;

                if ((i << 8) < _ship._sdata[0]) {
                    int width = 5;
                    int height2 = 2;
                    g.fillRect(5, y - i * (height2 + 3), width, height2);
                }
            }
        }

        int color = 0x6898F8;

        int verticalOffset = SDKUtils.getLineSize();

        g.setColor(color);
        DrawString(228, 2, height - verticalOffset - 2, 0);

        for (int i = 0; i < Entity._bombs; i++) {
            int fidx = 10;

            _sprites[12].DrawAnimFrame(fidx, 0, SCREEN_WIDTH - 5 - i * 13, SCREEN_HEIGHT - 10, 0);
        }

        paintPowerUpsHudIcons(g);

        // The score, and the chain multiplier with it, are drawn only once the score is non-zero.
        if (_score != 0) {
            _scoreStr.setLength(0);
            _scoreStr.append(_score);
            SDKUtils.drawString(_scoreStr, SCORE_X, 1, 24);

            if (Entity._chainKill > 0) {
                _scoreStr.setLength(0);
                _scoreStr.append("X");
                _scoreStr.append(Entity._chainKill);
                SDKUtils.drawString(_scoreStr, SCREEN_WIDTH - 89, 2, 17);
            }
        }
    }

    static void PaintSTPlay(SDKGraphics g) {
        SDKUtils.setGraphics(g);

        switch (_playState) {
            case 0: {
                Background.Paint(g);
                g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

                paintKeyFrame(g);
                drawEntities(g);
                paintBullets(g);
                _ship.Draw(g);
                paintHUD(g);

                if (_distX1 >= 0) {
                    int color = 0x0000FF;
                    g.setColor(color);
                    g.fillRect(_distX1, 0, 2, SCREEN_HEIGHT);
                }

                if (_distX2 <= SCREEN_WIDTH - 30) {
                    int color = 0x0000FF;
                    g.setColor(color);
                    g.fillRect(_distX2, 0, 2, SCREEN_HEIGHT);
                }

                paintBombEffect(g);
                break;
            }
            case 1: {
                paintLevelOver(g);
                break;
            }
            case 3:
            case 2: {
                Background.Paint(g);
                g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                drawEntities(g);
                _ship.Draw(g);
                paintHUD(g);
                break;
            }
        }
    }

    public static void paintLevelOver(SDKGraphics g) {
        Background.Paint(g);
        g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

        if (_ship._state == 3) {
            drawEntities(g);
            _ship.Draw(g);
        } else {
            drawEntities(g);
            _ship.DrawCrtAnim(g);

            switch (_levelOverSubState) {
                case 0: {
                    // Bars close from both edges to half the screen over 15 frames. Example: with
                    // a height of 320, frame 6 gives h = 160 * 6 / 15 = 64.
                    int h = (SCREEN_HEIGHT >> 1) * _frames / 15;

                    g.setColor(0);
                    g.fillRect(0, 0, SCREEN_WIDTH, h);
                    g.fillRect(0, SCREEN_HEIGHT - h, SCREEN_WIDTH, SCREEN_HEIGHT);
                    break;
                }
                case 1: {
                    int h = 0;

                    if (_frames < 15) {
                        // The bars then open from half height back to 40 pixels over 15 frames and
                        // stay at 40.
                        h = (SCREEN_HEIGHT >> 1) - (((SCREEN_HEIGHT >> 1) - 40) * _frames / 15);
                    } else {
                        h = 40;
                    }

                    g.setColor(0);
                    g.fillRect(0, 0, SCREEN_WIDTH, h);
                    g.fillRect(0, SCREEN_HEIGHT - h, SCREEN_WIDTH, SCREEN_HEIGHT);
                    break;
                }
                case 2: {
                    g.setColor(0);
                    g.fillRect(0, 0, SCREEN_WIDTH, 40);
                    g.fillRect(0, SCREEN_HEIGHT - 40, SCREEN_WIDTH, SCREEN_HEIGHT);
                    break;
                }
                case 3: {
                    g.setColor(0);
                    g.fillRect(0, 0, SCREEN_WIDTH, 40);
                    g.fillRect(0, SCREEN_HEIGHT - 40, SCREEN_WIDTH, SCREEN_HEIGHT);
                    SDKUtils.setGraphics(g);

                    int color = 0x6898F8;
                    g.setColor(color);

                    DrawString(290, SCREEN_WIDTH >> 1, (SCREEN_HEIGHT >> 1) - 26, 17);
                    DrawString(291, SCREEN_WIDTH >> 1, (SCREEN_HEIGHT >> 1) - 6, 17);
                    break;
                }
            }
        }

        if (Entity._message != null) {
            Entity._message.Draw(g);
        }
    }

    static void applyUpgrades() {
        // Shield upgrades add up (>=) and raise current and maximum shield together. Weapon and
        // phaser upgrades match exactly and replace each other.
        if (_upgradeLevels[0] >= 1) {
            _ship._sdata[0] += _shieldBoost1 << 8;
            _ship._sdata[1] += _shieldBoost1 << 8;
        }

        if (_upgradeLevels[0] >= 2) {
            _recharge = true;
        }

        if (_upgradeLevels[0] >= 3) {
            _ship._sdata[0] += _shieldBoost2 << 8;
            _ship._sdata[1] += _shieldBoost2 << 8;
        }

        if (_upgradeLevels[1] == 1) {
            _shipBullet = GetClass(_bullet1);
        }

        if (_upgradeLevels[1] == 2) {
            _shipBullet = GetClass(_bullet2);
        }

        if (_upgradeLevels[1] == 3) {
            _shipBullet = GetClass(_bullet3);
        }

        if (_upgradeLevels[2] == 1) {
            _ship._bdata[9] = (byte) (_phaser1);
        }

        if (_upgradeLevels[2] == 2) {
            _ship._bdata[9] = (byte) (_phaser2);
        }

        if (_upgradeLevels[3] >= 1) {
            _ship._sdata[2] = (short) _tractor1;
        }

        if (_upgradeLevels[3] >= 2) {
            // Tractor level 2 adds an entity of class 39 linked to the ship, with no target.
            Entity tractorEx = new Entity(39);

            AddEntity(tractorEx);
            tractorEx._ref = _ship;
            tractorEx._target = null;
        }

        if (_upgradeLevels[3] >= 3) {
            _tractorPush = true;
        }
    }
    static boolean _mbActive;
    static int _levelOverSubState;
    static boolean _displayMessagesEnabled;
    static int _numKF;
    static final boolean[] _allCampaignsMenuGrayed;

    private int _n;
}
