package com.ea.game;

import com.ea.sdk.SDKGame;
import com.ea.sdk.SDKGraphics;
import com.ea.sdk.SDKInputStream;
import com.ea.sdk.SDKString;
import com.ea.sdk.SDKUtils;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;

public class GameImpl extends Canvas implements SDKGame, Constants, IStringConstants, SpriteConstants, Runnable {

	// Save operations
    private static byte[] _realData;
    private static int _pos;

	//Mission Info / Savegame
	public static int _currentLang;


	static final boolean[] _allCampaignsMenuGrayed;

	//Score (Highscore)
    static int[][] _scoresHS;
    static byte[][] _namesHS;
	static int _achievementPoints;
	static int _achievementDestroy;
	static int _achievementFail;
	static boolean _achievementChain;
	static int _nextMissionInOrder;
	static int _missionInOrderNumber;
	static int _numberObjectsDestroyed;
	static byte[] _gamerName;
	static int _lastLevelPlayed;
	static XSprite[] _sprites;

	public static SDKString _string;

	static final short[] _achievmentsMenu;
	static int[] _cpKFCursor;
	static int[] _cpLife;
	static int[] _cpChainKill;
	static int[] _cpScores;
	static int[] _cpBombs;
	static int[] _cpBombTypes;
	static long[] _cpPlayTime;
	static short[] _cpObjectivesCounters;
	static boolean _mbActive;

	static Entity[] _objectives;

	static byte[] _objectivesCompleted;
	static boolean _sound;
	static boolean _vibration;
	static boolean _autofire;
	static boolean _gameCompleted;

	public static int _credits;
	static int[] _upgradeLevels;
    private static Entity[] _menuStars;
    static int _achievementMenuX;
	static int _achievementMenuY;


	static int _deaths;

	static Entity[] _menuScreens;
	private int _n;
	public static Entity _ship;

	public static long _randomSeed;

    static int[] _cosTable;

    private static int _ID;

    /**
     * Settings such as sound, vibration, autofire and language are not touched. Nothing is written
     * to storage here, so saveRMS must follow for the erase to persist.
     */
    static void EraseSaves()
    {
        for ( int i = 0; i < 8; i++ )
            for ( int j = 0; j < _scoresHS[i].length; j++ )
                _scoresHS[i][j] = 0;


        for ( int i = 0; i < _namesHS.length; i++ )
            for ( int j = 0; j < _namesHS[i].length; j++ )
                _namesHS[i][j] = 0;

		for ( int i = 0; i < _upgradeLevels.length; i++ )
			_upgradeLevels[i] = 0;


		for ( int i = 0; i < _allCampaignsMenuGrayed.length; i++ )
		{
			_allCampaignsMenuGrayed[i] = false;
		}

		if(_menuScreens[7]!=null)
			_menuScreens[7]._dy = 0;

		for ( int i = 0; i < _cpKFCursor.length; i++ )
			_cpKFCursor[i] = 0;

		for ( int i = 0; i < _objectivesCompleted.length; i++ )
			_objectivesCompleted[i] = 0;


		for ( int i = 0; i < _gamerName.length; i++ )
			_gamerName[i] = 0;

		_achievementPoints = 0;
		_achievementDestroy = 0;
		_achievementFail = 0;
		_achievementChain = false;
		_nextMissionInOrder = 0;
		_missionInOrderNumber = 0;
		_numberObjectsDestroyed = 0;

		_gameCompleted = false;

		for ( int i = 0; i < _cpLife.length; i++ )
			_cpLife[i] = 0;

		for ( int i = 0; i < _cpBombTypes.length; i++ )
			_cpBombTypes[i] = 0;

		for ( int i = 0; i < _cpBombs.length; i++ )
			_cpBombs[i] = 0;

		for ( int i = 0; i < _cpChainKill.length; i++ )
			_cpChainKill[i] = 0;

		for ( int i = 0; i < _cpScores.length; i++ )
			_cpScores[i] = 0;

		_lastLevelPlayed = 0;

		for ( int i = 0; i < _cpPlayTime.length; i++ )
			_cpPlayTime[i] = 0;


		for ( int i = 0; i < _cpObjectivesCounters.length; i++ )
			_cpObjectivesCounters[i] = 0;



		_credits = 0;

        _deaths = 0;


        _currLevel = 0;

		_achievementsMask = 0;
    }

	static void InitMissionAchievementsWatcher() {
		// Levels come in groups of 4. The first level of a group starts a new in-order run. Any
		// other level breaks the run (-1) unless it is the expected next one. For example, with
		// _nextMissionInOrder 4, starting level 6 sets -1 and only reaching level 8 clears it
		// again.
		if (_currLevel % 4 == 0) {
			_nextMissionInOrder = _currLevel;
			_missionInOrderNumber = 0;
		} else if (_currLevel != _nextMissionInOrder) {
			_missionInOrderNumber = -1;
		}
		_numberObjectsDestroyed = 0;
	}

	// Level
	static int _currLevel;
	static int _score;
	static int _kfCursor;

	static byte _achievementsMask;
	static long _playTime;
	static long _initPlayTime;

	/**
	 * Order matters: the level and play time are set up before the checkpoint restore can
	 * overwrite them, and the game state changes only once the level is ready. _lastLevelPlayed is
	 * recorded so doContinue can resume this level.
	 */
	public static void startLevel(boolean loadCP) throws IOException {
		_mbActive = false;
		_lastLevelPlayed = _currLevel;
		_score = 0;
		Entity._shipFire = true;
		Entity._shipPhaser = true;
		InitMissionAchievementsWatcher();
		_playTime = 0;
		_initPlayTime = _n();
		if (loadCP) {
			loadCheckpoint();
		} else {
			// A fresh start drops the checkpoint cursor, clears bits 3 and 4 (mask 24) of this
			// level's objective flags and resets deaths. A checkpoint load keeps all of these.
			_cpKFCursor[_currLevel] = 0;
			_objectivesCompleted[_currLevel] = (byte) (_objectivesCompleted[_currLevel] & ~24);
			_deaths = 0;
		}
		SetGameState(11);
	}

	public static void doContinue() throws IOException {
		_currLevel = _lastLevelPlayed;
		startLevel(true);
	}

	// Menu / frontend
    static void UpdateStarsBlink()
    {
		for ( int i = 0; i < _menuStars.length; i++ )
			if ( _menuStars[i] != null )
				_menuStars[i].Update();

    }

    static short _backgroundNumberFrame;
    static SDKString _backgroundNumberString;

	static void PaintBackgroundWithNumber( int n ) {
		_backgroundNumberFrame++;

		_sprites[ 11 ].DrawFrame( n, 0, 0, 0);
		int[] neutralHotSpots = _sprites[ 11 ].GetHotSpot( n, 0, 0, 0 );
		if ( _backgroundNumberString == null && _string != null ) {
			_backgroundNumberString = new SDKString( 5, _string.getEncoding() );
			int backgroundNumber = random( 1000, 9999 );
			_backgroundNumberString.setLength( 0 );
			// Shows the four digits with one decimal place, so 4567 displays as 456.7.
			_backgroundNumberString.append( backgroundNumber % 10000 / 10 );
			_backgroundNumberString.append( "." );
			_backgroundNumberString.append( backgroundNumber % 10 );
		}
		// Refresh the displayed number every 40 frames
		if ( _backgroundNumberFrame > 40 ) {
			_backgroundNumberFrame = 0;
			int backgroundNumber = random( 1000, 9999 );
			_backgroundNumberString.setLength( 0 );
			_backgroundNumberString.append( backgroundNumber % 10000 / 10 );
			_backgroundNumberString.append( "." );
			_backgroundNumberString.append( backgroundNumber % 10 );
		}
		SDKUtils.drawString( _backgroundNumberString, neutralHotSpots[ 0 ], neutralHotSpots[ 1 ], 0 );
	}


	static void AchievementMenuInit()
	{
		_achievementMenuY = 0;
		_achievementMenuX = 0;
	}
	static void PaintAchievementsMenu(SDKGraphics g, int yPos) {
		int xPos =0;
		int len = (3);
		int starX = (SCREEN_WIDTH - (len * 20)) >> 1;
		
		for ( int i = 0; i < len; i++ ) {
		    // Bit i of _achievementsMask selects the filled or empty star for star i.
		    boolean obtained = (_achievementsMask & (1 << i)) != 0;
			int frameID = ( obtained ) ?  53 :  54  ;
			if(_sprites[11]!=null)
				_sprites[11].DrawFrame( frameID, xPos +  (starX +(i * 30 )), yPos +30, 0 );
		}
		// The cursor column comes from _achievementMenuY and the row from _achievementMenuX, and
		// the text index is row * 3 + column.
		if(_sprites[11]!=null)
			_sprites[11].DrawFrame( 52,  xPos+ (starX + (_achievementMenuY *30)),
					yPos + 30 * (_achievementMenuX+1), 0 );

		DrawWrappedString( _achievmentsMenu[_achievementMenuX*3 +_achievementMenuY], xPos + 30, yPos + 90 + 15,INFO_MENU_WIDTH - 20, 20);


	}
	static void FillRect( SDKGraphics g, int color, int x, int y, int width, int height )
	{
		// Clears the top byte, so only the 0xRRGGBB part reaches setColor.
		g.setColor(color & (~0xff000000));
		g.fillRect(x, y, width, height);
	}
    

	// MATH UTILS
	// 48-bit linear congruential generator
	static public final int randomInt() {
		_randomSeed = _randomSeed * 25214903917L + 11;
		// Keeps the seed to its low 48 bits. The result is bits 16..47.
		_randomSeed &= (65535l << 32) | 0xffffffffl;
		return (int)(_randomSeed >>> 16);
	}

	public static final int random(int x) {
		// A range of 0 returns 0 rather than dividing by zero.
		if (x == 0) {
			return 0;
		}
		return Math.abs(randomInt()) % x;
	}

	/**
	 * Inclusive at both ends: random(1000, 9999) returns 1000..9999.
	 */
	public static final int random(int x, int y) {
		return x + random(y - x + 1);
	}


	 /**
	  * A non-null array is reused and must hold at least size entries.
	  */
	 public static short[] ReadShortArray(SDKInputStream is, int size, short[] array, int as) throws IOException {
		if (array == null)
			array = new short[size];
		for (int i = 0; i < size; i++)
			array[i] = is.readShort();
		return array;
	}

	 public static byte[] ReadByteArray(SDKInputStream is, int size, byte[] array, int as) throws IOException {
		if (array == null)
			array = new byte[size];
		for (int i = 0; i < size; i++)
			array[i] = (byte) is.read();
		return array;
	}
	 
	// Fills the array by copying the already filled prefix in doubling chunks
	public static void MemSet(int[] array,int value) {
		int len = array.length;
		if (len > 0)
			array[0] = value;
		// Each pass copies the filled prefix forward, doubling it. For length 10: [0] is set, then
		// [1], [2..3], [4..7], and the remainder [8..9]. An empty array is left untouched.
		for (int i = 1; i < len; i += i) {
			System.arraycopy(array, 0, array, i, ((len - i) < i)
					? (len - i)
					: i);
		}
	}
	
	public static void MemSet(byte[] array,byte value) {
		int len = array.length;
		if (len > 0)
			array[0] = value;
		for (int i = 1; i < len; i += i) {
			System.arraycopy(array, 0, array, i, ((len - i) < i)
					? (len - i)
					: i);
		}
	}

    /**
     * Angles are in degrees, and only the 0..90 table is used, folded by quadrant. Cos(120) =
     * -_cosTable[60], and Cos(-400) reduces to _cosTable[40].
     */
    public static int Cos(int angle)
    {
        if(angle < 0) angle = -angle % 360;
        else if(angle > 360) angle %= 360;
        if(angle <= 90)
            return _cosTable[angle];
        if(angle <= 180)
            return -_cosTable[180 - angle];
        if(angle <= 270)
            return -_cosTable[angle - 180];
        else
            return _cosTable[360 - angle];
    }

    public static int Sin(int angle)
    {
        // Negative angles are mapped into 0..360: Sin(-30) becomes 330, giving -_cosTable[60].
        if(angle < 0)
        {
            angle %= 360;
            angle = 360 + angle;
        } else
        if(angle > 360)
            angle %= 360;
        if(angle <= 90)
            return _cosTable[90 - angle];
        if(angle <= 180)
            return _cosTable[angle - 90];
        if(angle <= 270)
            return -_cosTable[270 - angle];
        else
            return -_cosTable[angle - 270];
    }

	 // Shift-based approximation of the vector length
	 public static int Distance(int x, int y)
    {
        int x2 = x;
        if(x2 < 0)
            x2 = -x2;
        int y2 = y;
        if(y2 < 0)
            y2 = -y2;
        int min = x2;
        int max = y2;
        if(min > max)
        {
            min = y2;
            max = x2;
        }
        // Approximates sqrt(x*x + y*y) as (246 * max + 102 * min) / 256. For (3, 4): (984 + 306)
        // >> 8 = 5.
        return (((max << 8) + (max << 3) - (max << 4) - (max << 1) + (min << 7) - (min << 5) + (min << 3) - (min << 1)) >> 8);
    }

    public static void rewindSaveBuffer() {
        _pos = 0;
    }

    /**
     * Values are stored little-endian: 0x01020304 is written as 04 03 02 01. When the value does
     * not fit, it is dropped and _pos does not move.
     */
    public static void putIntSaveBuffer(int val) {
        if (_pos + 4 >= _realData.length) {
            System.out.println("int BUFFER_SIZE too small!" + _pos);
            return;
        }
        for (int i = 0; i < 4; i++) {
            _realData[_pos++] = (byte) (val & 0xFF);
            val >>= 8;
        }

    }

    public static void putBoolSaveBuffer(boolean val) {
        if (_pos >= _realData.length) {
            System.out.println("bool BUFFER_SIZE too small!");
            return;
        }
        _realData[_pos++] = (byte) (val ? 1 : 0);

    }

    public static void putShortSaveBuffer(short val) {
        if (_pos + 2 >= _realData.length) {
            System.out.println("short BUFFER_SIZE too small!" + _pos);
            return;
        }
        for (int i = 0; i < 2; i++) {
            _realData[_pos++] = (byte) (val & 0xFF);
            val >>= 8;
        }

    }

    public static void putLongSaveBuffer(long val) {
        if (_pos + 8 >= _realData.length) {
            System.out.println("long BUFFER_SIZE too small!" + _pos);
            return;
        }
        for (int i = 0; i < 8; i++) {
            _realData[_pos++] = (byte) (val & 0xFF);
            val >>= 8;
        }

    }


    public static void putByteSaveBuffer(byte val) {
        if (_pos >= _realData.length) {
            System.out.println("int BUFFER_SIZE too small!" + _pos);
            return;
        }
        _realData[_pos++] = val;

    }

    /**
     * When out of range this returns 0 without advancing _pos. The shift into the top byte
     * restores the sign, so bytes FF FF FF FF read back as -1.
     */
    public static int getIntSaveBuffer() {
        int ret = 0;
        int tmp;
        if (_pos + 4 >= _realData.length) {
            return 0;
        }
        for (int i = 0; i < 4; i++) {
            tmp = (_realData[_pos++] & 0xFF) << (i * 8);
            ret += tmp;
        }
        return ret;
    }

    public static long getLongSaveBuffer() {
        long ret = 0;
        int tmp;
        if (_pos + 8 >= _realData.length) {
            return 0;
        }
        for (int i = 0; i < 8; i++) {
            tmp = (_realData[_pos++] & 0xFF) << (i * 8);
            ret += tmp;
        }
        return ret;
    }

    /**
     * Only a stored 1 reads as true.
     */
    public static boolean getBoolSaveBuffer() {
        if (_pos >= _realData.length) {
            return false;
        }
        return (_realData[_pos++] == 1);
    }

    public static short getShortSaveBuffer() {
        int ret = 0;
        int tmp;
        if (_pos + 2 >= _realData.length) {
            return 0;
        }
        for (int i = 0; i < 2; i++) {
            tmp = (_realData[_pos++] & 0xFF) << (i * 8);
            ret += tmp;
        }
        // Assembled unsigned, then narrowed to restore the sign: FF FF gives 65535, which becomes
        // -1.
        return (short) ret;
    }

    public static byte getByteSaveBuffer() {
        byte ret = 0;
        if (_pos >= _realData.length) {
            return 0;
        }
        ret = _realData[_pos++];
        return ret;
    }

    private static void showData() {
        System.out.println("DATA-->");
        for (int i = 0; i < _realData.length; i++) {
            System.out.print(" " + _realData[i]);
        }
        System.out.println("");
        System.out.println("<--DATA");
    }

    /**
     * The field order here is the record layout and must match loadRMS exactly. Arrays are written
     * at their current length, so resizing any of them shifts every later field in old records.
     */
    public static void saveRMS() {
        _pos = 0;
        putIntSaveBuffer(_currentLang);
        putIntSaveBuffer(_credits);
        for (int i = 0; i < _upgradeLevels.length; i++) {
            putIntSaveBuffer(_upgradeLevels[i]);
        }
        for (int i = 0; i < _allCampaignsMenuGrayed.length; i++) {
            putBoolSaveBuffer(_allCampaignsMenuGrayed[i]);
        }
        putBoolSaveBuffer(_sound);
        putBoolSaveBuffer(_vibration);
        putBoolSaveBuffer(_autofire);
        putBoolSaveBuffer(_gameCompleted);
        for (int i = 0; i < _cpKFCursor.length; i++) {
            putIntSaveBuffer(_cpKFCursor[i]);
        }
        for (int i = 0; i < _objectivesCompleted.length; i++) {
            putByteSaveBuffer(_objectivesCompleted[i]);
        }
        for (int i = 0; i < _scoresHS.length; i++) {
            for (int j = 0; j < _scoresHS[i].length; j++) {
                putIntSaveBuffer(_scoresHS[i][j]);
            }
        }
        for (int i = 0; i < _namesHS.length; i++) {
            for (int j = 0; j < _namesHS[i].length; j++) {
                putByteSaveBuffer(_namesHS[i][j]);
            }
        }
        putIntSaveBuffer(_achievementPoints);
        putIntSaveBuffer(_achievementDestroy);
        putIntSaveBuffer(_achievementFail);
        putIntSaveBuffer(_nextMissionInOrder);
        // Stored as one byte; the -1 run-broken marker comes back as -1 because getByteSaveBuffer
        // returns a signed byte.
        putByteSaveBuffer((byte) _missionInOrderNumber);
        putIntSaveBuffer(_numberObjectsDestroyed);
        putBoolSaveBuffer(_achievementChain);
        for (int i = 0; i < _cpLife.length; i++) {
            putIntSaveBuffer(_cpLife[i]);
        }
        for (int i = 0; i < _cpBombTypes.length; i++) {
            putIntSaveBuffer(_cpBombTypes[i]);
        }
        for (int i = 0; i < _cpBombs.length; i++) {
            putIntSaveBuffer(_cpBombs[i]);
        }
        for (int i = 0; i < _cpChainKill.length; i++) {
            putIntSaveBuffer(_cpChainKill[i]);
        }
        for (int i = 0; i < _cpScores.length; i++) {
            putIntSaveBuffer(_cpScores[i]);
        }
        putIntSaveBuffer(_lastLevelPlayed);
        for (int i = 0; i < _cpPlayTime.length; i++) {
            putLongSaveBuffer(_cpPlayTime[i]);
        }
        for (int i = 0; i < _cpObjectivesCounters.length; i++) {
            putShortSaveBuffer(_cpObjectivesCounters[i]);
        }
        putIntSaveBuffer(_deaths);
        putByteSaveBuffer(_achievementsMask); 

        SDKUtils.saveRecord(_ID, _realData);

    }

    public static void loadRMS() {
        // With no record, every field keeps its current in-memory value.
        if (SDKUtils.isRecordEmpty(_ID)) {
            return;
        }
        byte[] aux = SDKUtils.loadRecord(_ID);
        System.arraycopy(aux, 0, _realData, 0, aux.length);
        _pos = 0;
        // The read is needed even though the value is replaced on the next line, because it
        // advances _pos past the language int and keeps later fields aligned.
        _currentLang = getIntSaveBuffer();
        _currentLang = 0;
        _credits = getIntSaveBuffer();
        for (int i = 0; i < _upgradeLevels.length; i++) {
            _upgradeLevels[i] = getIntSaveBuffer();
        }
        for (int i = 0; i < _allCampaignsMenuGrayed.length; i++) {
            _allCampaignsMenuGrayed[i] = getBoolSaveBuffer();
        }
        setSound(getBoolSaveBuffer());
        _vibration = getBoolSaveBuffer();
        _autofire = getBoolSaveBuffer();
        _gameCompleted = getBoolSaveBuffer();
        for (int i = 0; i < _cpKFCursor.length; i++) {
            _cpKFCursor[i] = getIntSaveBuffer();
        }
        for (int i = 0; i < _objectivesCompleted.length; i++) {
            _objectivesCompleted[i] = getByteSaveBuffer();
        }
        for (int i = 0; i < _scoresHS.length; i++) {
            for (int j = 0; j < _scoresHS[i].length; j++) {
                _scoresHS[i][j] = getIntSaveBuffer();
            }
        }
        for (int i = 0; i < _namesHS.length; i++) {
            for (int j = 0; j < _namesHS[i].length; j++) {
                _namesHS[i][j] = getByteSaveBuffer();
            }
        }

        _achievementPoints = getIntSaveBuffer();
        _achievementDestroy = getIntSaveBuffer();
        _achievementFail = getIntSaveBuffer();
        _nextMissionInOrder = getIntSaveBuffer();
        _missionInOrderNumber = getByteSaveBuffer();
        _numberObjectsDestroyed = getIntSaveBuffer();
        _achievementChain = getBoolSaveBuffer();
        for (int i = 0; i < _cpLife.length; i++) {
            _cpLife[i] = getIntSaveBuffer();
        }
        for (int i = 0; i < _cpBombTypes.length; i++) {
            _cpBombTypes[i] = getIntSaveBuffer();
        }
        for (int i = 0; i < _cpBombs.length; i++) {
            _cpBombs[i] = getIntSaveBuffer();
        }
        for (int i = 0; i < _cpChainKill.length; i++) {
            _cpChainKill[i] = getIntSaveBuffer();
        }
        for (int i = 0; i < _cpScores.length; i++) {
            _cpScores[i] = getIntSaveBuffer();
        }
        _lastLevelPlayed = getIntSaveBuffer();
        for (int i = 0; i < _cpPlayTime.length; i++) {
            _cpPlayTime[i] = getLongSaveBuffer();
        }
        for (int i = 0; i < _cpObjectivesCounters.length; i++) {
            _cpObjectivesCounters[i] = getShortSaveBuffer();
        }
        _deaths = getIntSaveBuffer();
        _achievementsMask = getByteSaveBuffer();

    }

    public static void saveCheckpoint() {
        _cpKFCursor[_currLevel] = _kfCursor;
        _cpLife[_currLevel] = _ship._sdata[0];
        _cpChainKill[_currLevel] = Entity._chainKill;
        _cpBombs[_currLevel] = Entity._bombs;
        _cpPlayTime[_currLevel] = _playTime;
        // Each level keeps its bomb types in a block of 5 slots
        for (int i = _currLevel * 5, j = 0; j < _cpBombs[_currLevel]; ++j,++i) {
            _cpBombTypes[i] = Entity._bombTypes[j];
        }
        _cpScores[_currLevel] = _score;
        // Each level owns two objective counters, at 2 * level and 2 * level + 1.
        _cpObjectivesCounters[_currLevel * 2] = _objectives[_currLevel * 2]._sdata[0];
        _cpObjectivesCounters[_currLevel * 2 + 1] = _objectives[_currLevel * 2 + 1]._sdata[0];

    }

    public static void loadCheckpoint() {
        _kfCursor = _cpKFCursor[_currLevel];
        // A stored life of 0 means no checkpoint life was saved, so the ship keeps its current
        // life.
        if (_cpLife[_currLevel] > 0) {
            _ship._sdata[0] = (short) _cpLife[_currLevel];
        }
        Entity._chainKill = _cpChainKill[_currLevel];
        Entity._bombs = _cpBombs[_currLevel];
        _playTime = _cpPlayTime[_currLevel];
        for (int i = _currLevel * 5, j = 0; j < _cpBombs[_currLevel]; ++j,++i) {
            Entity._bombTypes[j] = _cpBombTypes[i];
        }
        _score = _cpScores[_currLevel];
        _objectives[_currLevel * 2]._sdata[0] = _cpObjectivesCounters[_currLevel * 2];
        _objectives[_currLevel * 2 + 1]._sdata[0] = _cpObjectivesCounters[_currLevel * 2 + 1];
    }



    /**
     * Only type 8 entities score. The multiplier is the class's _bdata[12] (1 if there is no
     * class), doubled from level 4 on, and scaled by chains longer than 1. Example: multiplier 3
     * on level 5 gives 6; a chain of 4 gives 24, worth 2400 points.
     */
    public static void updateScore(Entity e) {
        if (e._type != 8) {
            return;
        }
        int mult = 1;
        // The mask reads the class index as unsigned, 0..255.
        Entity ec = GetClass(e._bdata[4] & 0xFF);
        if(ec!=null) {
            mult = ec._bdata[12];
        }
        if (_currLevel >= 4) {
            mult *= 2;
        }
        int toScore = (Entity._chainKill > 1) ? Entity._chainKill * mult : mult;
        _score += toScore * 100;


    }

}
