package com.ea.game;

import com.ea.sdk.ResourceLoader;
import com.ea.sdk.SDKCanvas;
import com.ea.sdk.SDKConfig;
import com.ea.sdk.SDKGame;
import com.ea.sdk.SDKGraphics;
import com.ea.sdk.SDKImage;
import com.ea.sdk.SDKInputStream;
import com.ea.sdk.SDKMIDlet;
import com.ea.sdk.SDKMoreGames;
import com.ea.sdk.SDKSoundManager;
import com.ea.sdk.SDKString;
import com.ea.sdk.SDKUtils;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import logo.splashCanvas;

/**
 * Top-level game object. update() and draw() both dispatch on _nGameState, so any new state needs
 * a case in both. States 1 to 6 are the timed legal screens, 8 and 11 are loaders that advance one
 * step per frame, and 20 is the main menu.
 */
public class GameImpl extends Canvas implements SDKGame, Constants, IStringConstants, SpriteConstants, Runnable
{
    static SDKString _debugStr;

    public static boolean isMainMenuPause;
    public static boolean isInXjoy;
    public static boolean isLsk;
    public static boolean isRsk;
    public static boolean is5;

    public int touchWidth = 80;

    public static SDKSoundManager _soundManager;

    public static SDKMoreGames _mgInstance;
    public static long _beginBriefTimer;
    public static int _speed[];
    public static boolean _upOnce;
    public static boolean _downOnce;
    public static final int _cheatEnableLevels[];
    public static final int _cheatGiveStars[];
    public static final int _cheatGodMode[];
    public static final int _cheatShowMessages[];

    public static int _currentCheat[];
    public static int _cheatKeyLevel;

    private static int _ID;
    private static boolean _newGame;

    long legalsInitTime;
    public static int _nGameState;
    public static int _camSpeed, _camY;
    public static Entity _ship;
    public static Entity wingman_left;
    public static Entity wingman_right;

    public static int _currentLang, _numLangsLoaded;
    public static Font _fontGrey, gameFont;
    public static boolean cheatsEnabled;
    static int _loadingStep;
    static int _playState, _currLevel;
    static int _cpKFCursor[]; //CheckPoint KeyFrame cursor
    static Entity _mineCollision, _phaserMineCollision;
    static boolean _firePressed;
    public static boolean _reload;
    static int _strLoading;
    static int _frames, _bombEffectStartFrame, _briefingDelayStartFrame;
    static boolean _godModeEnabled, _displayMessagesEnabled;
    public static int _credits;
    static int _distX1, _distX2;

    static SDKImage legalsImgs[];
    static SDKImage lastImg;
    static Entity _keyframes[];
    static int _kfCursor;
    static Entity _currKF;
    static int _numSurvivors;
    static Entity _objectives[];
    static int _numObjectives;
    static int _numEnemies;
    static int _numDestructible;
    static int _numGroupLeaders;
    static int _numTurrets;
    static int _numHideki;
    static int _numRomulanBOPs;
    static int _numMines;
    static int _numRomulanScouts;

    static XSprite _sprites[];

    public static SDKString _string;

    static final boolean _allCampaignsMenuGrayed[];
    static boolean _sound, _vibration, _autofire;

    static SDKString _contentString;

    static int _cosTable[];

    static int _mainMenuState;

    public static boolean isXjoy;
    public static String url_gmg;

    public static splashCanvas sCanvas;

    public static boolean isShowGMG;

    public static boolean isShowExit;

    private int _n;

    public GameImpl(SDKCanvas parent)
    {
       
    }

    public void init()
    {
        SetGameState(0);
    }

    public void update(long time)
    {
        try
        {
            _frames++;
            switch (_nGameState)
            {
               
                case 0:
                    UpdateOneTimeInit();
                    // UpdateOneTimeInit always sets isXjoy to true and calls SetGameState(1)
                    // itself, so this branch decides the state and the legals start at state 4.
                    if(isXjoy)
                    {
                        SetGameState(4);
                    }
                    else
                    {
                        SetGameState(1);
                    }
                    // -1 marks the legal timer as unset, so the first update in the next state
                    // stamps it with the frame time and the screen gets its full duration.
                    legalsInitTime = -1;
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    if (legalsInitTime < 0)
                    {
                        legalsInitTime = time;
                    }
                    // Each legal screen advances after more than 3000 time units or a new press of
                    // the skip key. The timer is re-stamped here, so the next screen starts its
                    // own full period.
                    if ((time - legalsInitTime) > 3000 || SDKCanvas.isNewKeyPressed(4112))
                    {
                        SetGameState(_nGameState + 1);
                        legalsInitTime = time;
                    }
                    break;
                case 6:
                    // Relies on legalsInitTime having been stamped when state 5 advanced. State 6
                    // never goes through the unset check above.
                    if ((time - legalsInitTime) > 3000 || SDKCanvas.isNewKeyPressed(4112))
                    {
                        // The legal images are released before loading starts, so they do not stay
                        // in memory.
                        legalsImgs = null;
                        // A negative language index means the player still has to choose one. -1 -
                        // n maps it back to an index: -1 gives 0 and -3 gives 2.
                        if (_currentLang < 0)
                        {
                            _currentLang = -1 - _currentLang;
                            SetGameState(7);
                        }
                        else
                        {
                            SetGameState(8);
                        }
                    }
                    break;
                case 7:
                    UpdateLangSelection();
                    break;
                case 8:
                    UpdateMainLoading();
                    break;
                case 11:
                    UpdateSTLoading();
                    break;
                case 12:
                    if (SDKCanvas.isNewKeyPressed(-1))
                    {
                        _soundManager.stopSounds();
                        SetCamSpeed(_keyframes[0]._sdata[4]);

                        _beginBriefTimer = _n();
                        _briefingDelayStartFrame = _frames;
                        UpdateSTPlay();

                        setMenuState(17, false);
                    }
                    break;
                case 13:
                    UpdateSTPlay();
                    break;
                case 17:
                    // The store screen stays up until isShowGMG is cleared. appKeyPressed clears
                    // it when code 64 arrives in this state.
                    if(!isShowGMG)
                    {
                        lastImg=null;
                        SetGameState(20);
                    }
                    break;
                case 20:
                    UpdateMainMenu();
                    break;
              
            }
        }
        catch (Exception e)
        {
            Debug.CatchException(e, "update");
        }
    }

    void PaintAnyKey(SDKGraphics g)
    {
        g.setColor(0);
        g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        g.setColor(0x6898F8);
        String anyKeyStr = "触摸屏幕继续";
        // Only the first six characters of the literal are wrapped for drawing.
        SDKString anyKey = new SDKString(anyKeyStr.toCharArray(), 0, 6);
        SDKUtils.drawString(
                anyKey,
                SCREEN_WIDTH >> 1, SCREEN_HEIGHT >> 1, Graphics.HCENTER | Graphics.TOP);

    }

    public void draw(SDKGraphics g)
    {

        SDKUtils.setGraphics(g);
        XSprite.SetGraphics(g);

        // While paused on the menu, only the touch-to-continue screen is drawn. The next pointer
        // press clears the flag and restarts the menu music loop.
        if(isMainMenuPause)
        {
            PaintAnyKey(g);
            return;
        }

        try
        {
            switch (_nGameState)
            {
               
                case 0:
                    PaintOneTimeInit(g);
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    PaintLegals(g);
                    break;
                case 7:
                    PaintLangSelection(g);
                    break;
                case 8:
                    PaintMainLoading(g);
                    break;
                case 11:
                    PaintSTLoading(g);
                    break;
                case 12:
                    PaintSTPressAnyKey(g);
                    break;
                case 13:
                    PaintSTPlay(g);
                    break;
                case 17:
                    PaintXjoyGMG(g);
                    break;
                case 20:
                    drawMenuEntities(g);
                    break;
               
            }

            // The exit overlay is drawn last, on top of whatever state was painted.
            if(isShowExit)
            {
                PaintXjoyGMG(g);
            }
        }
        catch (Exception e)
        {
            Debug.CatchException(e, "paint, _nGameState: " + _nGameState);
        }
        Debug.Paint(g);
    }


    public void pause()
    {
        // Pausing on the main menu also stops and unloads sound 23. appPointerPressed loops it
        // again when the pause ends.
        if (_nGameState == 20 && _mainMenuState != 9 && !isInXjoy)
        {
            isMainMenuPause=true;
            _soundManager.stopSound(23);
            _soundManager.unloadSound(23);

        }
        // Pausing during play sends the player to menu state 9, unless _playState is 1.
        if (_nGameState == 13 && _playState != 1)
        {
            setMenuState(9, false);
            SetGameState(20);
        }
    }

    public void resume()
    {
        if (_nGameState == 10 && _mainMenuState != 9)
        {
            _soundManager.setCurrentLoop(-1);
            _soundManager.playSound(23);
        }
    }

    public void exiting()
    {
        saveRMS();
    }

    public void appKeyPressed(int appKeyCode, long eventTime)
    {
        if(_nGameState==17)
        {
            if(appKeyCode==32)
            {
               platform(url_gmg);
            }
            else if(appKeyCode==64)
            {
              isShowGMG=false;
              isRsk=false;
            }
        }

        if(isShowExit)
        {
            if (appKeyCode == 32)
            {
                platform(url_gmg);
            }
            else if (appKeyCode == 64)
            {
                SDKMIDlet.exit();
            }
        }
        

        if (!cheatsEnabled)
        {
            return;
        }

        if (_currentCheat == null)
        {
            return;
        }

        // Cheat input: each new key that matches the next entry of _currentCheat moves one level
        // deeper, and any other key starts over. A cheat fires once the level exceeds 3. The cheat
        // is then cleared, so it has to be selected again before it can fire again.
        if (SDKCanvas.isNewKeyPressed(_currentCheat[_cheatKeyLevel]))
        {
            _cheatKeyLevel++;
        }
        else
        {
            _cheatKeyLevel = 0;
        }

        // Key 128 jumps straight to level 5, which is past the firing threshold.
        if (cheatsEnabled && SDKCanvas.isNewKeyPressed(128))
        {
            _cheatKeyLevel = 5;
        }

        if (_cheatKeyLevel > 3 && _currentCheat == _cheatGiveStars)
        {
            _currentCheat = null;
            _cheatKeyLevel = 0;
            _credits = 35;
        }

        if (_cheatKeyLevel > 3 && _currentCheat == _cheatEnableLevels)
        {
            _currentCheat = null;
            _cheatKeyLevel = 0;
            for (int i = 0; i < _allCampaignsMenuGrayed.length; i++)
            {
                _allCampaignsMenuGrayed[i] = true;
            }
        }

        if (_cheatKeyLevel > 3 && _currentCheat == _cheatGodMode)
        {
            _currentCheat = null;
            _cheatKeyLevel = 0;
            _godModeEnabled = !_godModeEnabled;
        }

        if (_cheatKeyLevel > 3 && _currentCheat == _cheatShowMessages)
        {
            _currentCheat = null;
            _cheatKeyLevel = 0;
            _displayMessagesEnabled = !_displayMessagesEnabled;
        }
    }

    public void appKeyReleased(int appKeyCode, long eventTime)
    {
        // Each one-shot flag has two release codes, and a release of either one clears it.
        if (_upOnce && (appKeyCode == 1 || appKeyCode == 512))
        {
            _upOnce = false;
        }
        if (_downOnce && (appKeyCode == 2 || appKeyCode == 32768))
        {
            _downOnce = false;
        }
    }

    public void appLetterPressed(int asciiLetterCode, long eventTime)
    {

    }

    public void appLetterReleased(int asciiLetterCode, long eventTime)
    {
    }

    public void appPointerPressed(int x, int y, long eventTime)
    {
        if(isMainMenuPause)
        {
            isMainMenuPause = false;

            _soundManager.setCurrentLoop(-1);
            _soundManager.playSound(23);

            return;
        }

        System.out.println(" app Pointer Pressed");
        // The bottom-left touchWidth square acts as key code 32, and the bottom-right square acts
        // as key code 64. With touchWidth 80, a touch counts when x < 80 and y is within 80 px of
        // the bottom edge.
        if (x < touchWidth && y > (SCREEN_HEIGHT - touchWidth))
        {
            appKeyPressed(32, eventTime);

            isLsk = true;
        }

        if (x > (SCREEN_WIDTH - touchWidth) && y > (SCREEN_HEIGHT - touchWidth))
        {
            appKeyPressed(64, eventTime);

            // In state 17, code 64 has already dismissed the store screen, so the right-key flag
            // is not left set.
            if(_nGameState==17)
            {
                isRsk=false;
            }
            else
            {
                isRsk = true;
            }

        }

        if(x>200 && y>140 && y<170)
        {
            is5=true;
        }

    }

    public void appPointerReleased(int x, int y, long eventTime)
    {
        if (x < touchWidth && y > (SCREEN_HEIGHT - touchWidth))
        {
            appKeyReleased(32, eventTime);

        }

        if (x > (SCREEN_WIDTH - touchWidth) && y > (SCREEN_HEIGHT - touchWidth))
        {
            appKeyReleased(64, eventTime);

        }
        // Any release clears all three touch flags, wherever the pointer ends up.
        isLsk = false;

        isRsk = false;

        is5=false;

    }

    public void appPointerDragged(int x, int y, long eventTime)
    {
    }

    static void SetGameState(int nGameState)
    {
        // Entering a loading state restarts its step counter at 0. The loaders run their steps
        // from this counter, so skipping the reset would resume mid-sequence.
        if (nGameState == 11 || nGameState == 8)
        {
            _loadingStep = 0;
        }
        if (nGameState == 11)
        {
            _strLoading = random(271, 273);
        }
        if (nGameState == 11)
        {
            _soundManager.stopSounds();
        }
        _nGameState = nGameState;
    }

    static void SetCamSpeed(int camSpeed)
    {
        // Speed tiers come from the doubled keyframe speed. [1] is 1.75x, [2] is 2.5x, and [3] and
        // [4] equal the base. With camSpeed 4 the base is 8, [1] is 8 + 6 = 14 and [2] is 8 + 12 =
        // 20. Integer division truncates, so a base of 3 gives 3 + 2 = 5.
        _camSpeed = camSpeed * 2;
        _speed[0] = _camSpeed;
        _speed[1] = _speed[0] + (_speed[0] * 75) / 100;
        _speed[2] = _speed[0] + (_speed[0] * 2 * 75) / 100;
        _speed[3] = _speed[0] - (0 * _speed[0]) / 100;
        _speed[4] = _speed[0] - (0 * _speed[0]) / 100;
    }

    static void UpdateMoreGamesInit()
    {
        _mgInstance = new SDKMoreGames(SCREEN_WIDTH, SCREEN_HEIGHT)
        {

            public SDKImage getImage(String productId)
            {
                SDKImage img = null;
                // Unknown product ids get a null image.
                if (productId.equals("SPR"))
                {
                    img = SDKInputStream.loadImageObject(13);
                }
                else if (productId.equals("TET"))
                {
                    img = SDKInputStream.loadImageObject(12);
                }
                else if (productId.equals("NFS"))
                {
                    img = SDKInputStream.loadImageObject(11);
                }
                else if (productId.equals("LOG"))
                {
                    img = SDKInputStream.loadImageObject(14);
                }
                return img;
            }

            public void drawBackground(SDKGraphics g)
            {
                g.setClip(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
                g.setColor(0);
                g.fillRect(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
            }

            protected void applicationWillExit()
            {
                GameImpl.saveRMS();
            }

        };
        _mgInstance.setProductData(SDKInputStream.loadResourceAsByteArray(15));
        // The same font fills all five font slots.
        _mgInstance.setFonts(new Font[]
                {
                        _fontGrey,
                        _fontGrey,
                        _fontGrey,
                        _fontGrey,
                        _fontGrey
                });
    }

    static void UpdateOneTimeInit() throws IOException
    {
        String tempCheat = SDKMIDlet.getAppProp("Enable-Cheats");
        // Cheats are on only when the app property, trimmed, equals exactly "on". A missing
        // property leaves them off.
        if (tempCheat != null && tempCheat.trim().equals("on"))
        {
            cheatsEnabled = true;
        }
        else
        {

            cheatsEnabled = false;
        }

        isXjoy=true;

        if(isXjoy)
        {
            initXjoyText();
            sCanvas = new splashCanvas(SDKConfig.getMidlet(), SDKCanvas.getInstance(), Thread.currentThread(), -6, -7);
        }

        // One int is read from resource 0 for every entry of _cosTable. The table's length sets
        // how many ints are read.
        SDKInputStream cosStream = new SDKInputStream(0);
        for (int i = 0; i < _cosTable.length; i++)
        {
            _cosTable[i] = cosStream.readInt();
        }
        cosStream.close();
        byte hdr[] = SDKInputStream.loadResourceAsByteArray(1);
        _numLangsLoaded = SDKUtils.loadTextHeader(hdr);
        _fontGrey = gameFont;
        SDKUtils.setFont(_fontGrey);
        EraseSaves();
        // Tables and saved data are loaded before chooseLanguage, which receives the loaded
        // _currentLang.
        InitTables();
        loadRMS();
        _currentLang = SDKUtils.chooseLanguage(_currentLang);

        SDKUtils.loadStringsChunk(1);
        setCurrentLanguage();
        // Six legal images come from resources 5 to 10, one for each legal state from 1 to 6.
        for (int i = 0; i < 6; i++)
        {
            legalsImgs[i] = SDKInputStream.loadImageObject(5 + i);
        }
        SetGameState(1);
        SDKInputStream.purgeCache();
    }

    static void setCurrentLanguage()
    {
        SDKUtils.setCurrentLanguage(_currentLang);
        _string = SDKUtils.getString(228, null);
        // The content buffer holds 2048 characters in string 228's encoding. Message offsets are
        // cleared whenever the language changes.
        _contentString = new SDKString(2048, _string.getEncoding());
        Entity._msgOffsets = null;
    }

    static void setSound(boolean snd)
    {
        _sound = snd;
        _soundManager.setSoundEnabled(_sound);
    }

    static void vibrate()
    {
        if (_soundManager.isVibrationSupported() && _vibration)
        {
            _soundManager.vibrate(300);
        }
    }

    static void playSound(int id)
    {
        if (_sound)
        {
            _soundManager.playSound(id);
        }
    }

    static void PaintOneTimeInit(SDKGraphics g)
    {
        g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        g.setColor(0);
        g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
    }

    static void UpdateLangSelection()
    {
        if (SDKCanvas.isNewKeyPressed(4112))
        {
            setCurrentLanguage();
            SetGameState(8);
        }
        else if (SDKCanvas.isNewKeyPressed(3))
        {
            // Adding _numLangsLoaded before % keeps the sum non-negative when stepping back from
            // 0. With 3 languages, (0 - 1 + 3) % 3 = 2. It steps back only when key 1 is also
            // newly pressed, and forward otherwise.
            _currentLang = (_currentLang +
                    (SDKCanvas.isNewKeyPressed(1) ? -1 : 1) +
                    _numLangsLoaded) % _numLangsLoaded;
        }
    }

    static void debugMem()
    {
        System.gc();
        _debugStr.setLength(0);
        // Used heap in kilobytes, measured after a GC request.
        _debugStr.append((int) (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024);
    }

    static void UpdateMainLoading() throws IOException
    {
        // Only one loading step runs per update, so the loading screen repaints between steps.
        // _loadingStep is incremented after every step, including the last, which switches to
        // state 20.
        switch (_loadingStep)
        {
            case 0:
                loadSprite(11);
                break;
            
            case 1:
                loadSprite(12);
                wingman_left = new Entity(100);
                wingman_right = new Entity(100);
                // Only the right wingman gets flag 1 in _bdata[0].
                wingman_right._bdata[0] = 1;
                break;
            case 2:
                _numObjectives = 0;
                UpdateMoreGamesInit();
				LoadEntities(20);
				LoadEntities(21);
				LoadEntities(22);
                break;
            case 3:
                _soundManager.setLoader(new ResourceLoader()
                {

                    public byte[] loadResource(int id)
                    {
                        return SDKInputStream.loadResourceAsByteArray(id);
                    }

                });
                SDKInputStream.purgeCache();
                Background._bResetCDB = true;
                Background.Init();
                setSound(splashCanvas.enableSoundEffect);
                break;
            case 4:
                SDKInputStream.purgeCache();
                // An empty save record is treated as a first run. Autofire is switched on and the
                // menu opens in state 0 with looping music.
                if (SDKUtils.isRecordEmpty(_ID))
                {
                    _autofire = true;
                    setMenuState(0, false);
                    _soundManager.setCurrentLoop(-1);
                    playSound(23);
                }
                else if (isXjoy)
                {
                    setMenuState(0, false);
                    _soundManager.setCurrentLoop(-1);
                    playSound(23);
                }
                else
                {
                    setMenuState(1, false);
                }
                SetGameState(20);
                debugMem();
                break;
        }
        _loadingStep++;
    }

    static void PaintMainLoading(SDKGraphics g)
    {
        // Until sprite 11 is loaded, only the text can be drawn. After that the progress frame is
        // used.
        if (_sprites[11] == null)
        {
            g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
            g.setColor(0);
            g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
            g.setColor(0x6898F8);
            DrawString(1, SCREEN_WIDTH >> 1, LOADING_BAR_Y - 15, Graphics.HCENTER | Graphics.TOP);
        }
        else
        {
            paintLoading(g);
        }
    }

    static void paintLoading(SDKGraphics g)
    {
        g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        g.setColor(0);
        g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        if (_sprites[11] != null)
        {
            // Progress frames start at 64 and move on one frame per loading step.
            _sprites[11].DrawFrame(64 + _loadingStep, SCREEN_WIDTH >> 1, LOADING_BAR_Y, 0);
        }
        g.setColor(0x6898F8);
        DrawString(1, SCREEN_WIDTH >> 1, LOADING_BAR_Y - 20, Graphics.HCENTER | Graphics.BOTTOM);
    }

    static void resetVars()
    {
        _bombEffectStartFrame = 0;
        _camY = 0;
        deactivatePowerUpClasses();
        _distX1 = -1;
        _distX2 = SCREEN_WIDTH;
        // Positions are fixed point (<< 8). The wingmen start 10 px below the screen.
        wingman_left._pos_y = (SCREEN_HEIGHT + 10) << 8;
        wingman_right._pos_y = (SCREEN_HEIGHT + 10) << 8;
        _playState = 2;
        Entity._shipFire = true;
        _firePressed = false;

        Background._bResetCDB = true;

        _frames = 0;

        Entity._bombs = 0;
        Entity._chainKill = 0;

        Entity._nrFrames = 0;
        Entity._decelTimer = 0;

        // Mine collision boxes are built once and reused. Each box is centred on its owner: offset
        // -8 and size 16, or -11 and 22 for the phaser mine.
        if (_mineCollision == null)
        {
            _mineCollision = new Entity(2);
            _mineCollision._bdata[0] = 2;
            _mineCollision._bdata[1] = -8;
            _mineCollision._bdata[2] = -8;
            _mineCollision._bdata[3] = 16;
        }

        if (_phaserMineCollision == null)
        {
            _phaserMineCollision = new Entity(2);
            _phaserMineCollision._bdata[0] = 2;
            _phaserMineCollision._bdata[1] = -11;
            _phaserMineCollision._bdata[2] = -11;
            _phaserMineCollision._bdata[3] = 22;
        }
        _numEnemies = 0;
        _numDestructible = 0;
        _numGroupLeaders = 0;
        _numTurrets = 0;
        _numHideki = 0;
        _numRomulanBOPs = 0;
        _numMines = 0;
        _numRomulanScouts = 0;

        _numSurvivors = 0;
        // Each level owns two objectives, at indices 2 * level and 2 * level + 1.
        _objectives[_currLevel * 2]._sdata[0] = 0;
        _objectives[_currLevel * 2 + 1]._sdata[0] = 0;

        clearBullets();

        Entity._message = null;
    }

    static void resetKeyframe()
    {
        // When continuing a level that has a checkpoint, the ship goes to the keyframe's position
        // if both coordinates are positive. It is then clamped to the screen's right and bottom
        // edges.
        if (!_newGame && _cpKFCursor[_currLevel] > 0)
        {
            if (_keyframes[_kfCursor]._sdata[5] > 0 && _keyframes[_kfCursor]._sdata[6] > 0)
            {
                _ship._pos_x = _keyframes[_kfCursor]._sdata[5] << 8;
                _ship._pos_y = _keyframes[_kfCursor]._sdata[6] << 8;
            }
            if (_ship._pos_x > SCREEN_WIDTH << 8)
            {
                _ship._pos_x = SCREEN_WIDTH << 8;
            }
            if (_ship._pos_y > SCREEN_HEIGHT << 8)
            {
                _ship._pos_y = SCREEN_HEIGHT << 8;
            }
        }
        else
        {
            // A new game starts at keyframe 0 and clears the flag, so later resets use the
            // checkpoint path.
            _newGame = false;
            _kfCursor = 0;
        }
        if (!SDKUtils.isRecordEmpty(_ID) && _cpKFCursor[_currLevel] > 0)
        {
            loadCheckpoint();
        }
        _currKF = _keyframes[_kfCursor];
    }

    static void loadCommon() throws IOException
    {
        // On reload, the common sprites are already in memory and are skipped. Entity set 41 is
        // always reloaded.
        if (!_reload)
        {
            loadSprite(0);
            loadSprite(2);
            loadSprite(1);
            loadSprite(15);
            loadSprite(14);
        }
        LoadEntities(41);
    }
}
