package com.ea.game;
import com.ea.sdk.SDKGame;
import com.ea.sdk.SDKInputStream;
import com.ea.sdk.SDKString;
import com.ea.sdk.SDKUtils;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;

public class GameImpl extends Canvas implements SDKGame, Constants, IStringConstants, SpriteConstants, Runnable {

    public static Entity		_ship;
    static int					_currLevel;
    static int					_frames;
    public static int			_credits;
    static int					_lifeBlinkStartFrame;
    static int					_score;
    static int					_deaths;
    static SDKString			_survivorStr;
    static int					_kfCursor;
    static Entity[]				_objectives;
    static byte[]				_objectivesCompleted;
    static int					_numObjectives;
    static int					_numEnemies;
    static int					_numGroupLeaders;
    static int					_numRomulanBOPs;
    static int					_numMines;
    static int					_numRomulanScouts;
    static byte					_achievementsMask;
    static Entity[]				_messages;
    static int					_nrMessages;
    static int					_crtMessageIndex;
    static XSprite[]			_sprites;
    static final int[]			_spriteFiles;
    static final int[]			_spriteImgs;
    public static SDKString		_string;
    static final boolean[]		_allCampaignsMenuGrayed;
    static int[][]				_scoresHS;
    static byte[][]				_namesHS;
    static int[]				_genScore;
    static byte[][]				_genNames;

    static SDKString			_primaryObjec;
    static SDKString			_secObjec;
    static SDKString			_thirdObjec;

    static boolean				_autofire;

    // achiev
    static int					_nextMissionInOrder;
    static int					_missionInOrderNumber;
    static byte[]				_gamerName;

    static void spawnTextMessage(int text, int posx, int posy, Entity ref) {
	Entity message = spawnTextMessage(text, posx, posy, 0, 0, ref);
					// Records the ref's position at spawn time in _idata.
					if(ref != null)
					{
						message._idata[0] = ref._pos_x;
						message._idata[1] = ref._pos_y;
					}
    }
    private static Entity spawnTextMessage(int text, int posx, int posy, int speed, int time, Entity ref) {
	Entity message = new Entity(106);
	message._sdata[0] = (short) text;
	message._pos_x = posx;
	message._pos_y = posy;
	int sw = 0;
	// Text id -2 measures _survivorStr instead of a string from the table.
	if (message._sdata[0] == -2)
	{
	    sw = SDKUtils.getStringSize(_survivorStr)>>1;
	}
	else
	{
	    _string = SDKUtils.getString(message._sdata[0], _string);
	    sw = SDKUtils.getStringSize(_string)>>1;
	}

	// Positions are fixed point with 8 fraction bits. sw is half the text width, so the text is
	// treated as centred on px.
	int px = message._pos_x >> 8;
	int py = message._pos_y >> 8;
	
	// keep the text inside the screen horizontally
	if(px + sw > SCREEN_WIDTH)
	{
	    message._pos_x -= (px + sw - SCREEN_WIDTH) << 8;
	}
	else if(px - sw < 0)
	{
	    // For example, px 5 with sw 20 moves the text 15 pixels right so its left edge sits at 0.
	    message._pos_x += (sw - px) << 8;
	}
	message._sdata[1] = (short) speed;
	message._sdata[2] = (short) time;
	message._ref = ref;
	AddEntity(message);
	return message;
    }
    
    static void spawnExplosion(int x, int y)
	{
		spawnExplosion(x,y,null);
	}
    static void spawnExplosion(int x, int y, Entity ref) {
	Entity exp = new Entity(21);
	AddEntity(exp);
	exp._pos_x = x;
	exp._pos_y = y;
	exp._ref = ref;
	exp._sprite = 1;
	exp.SetCrtAnim(0);
    }
    static void hitShip(int damage, int x, int y, boolean effect, boolean ranInto) {
	// Invulnerability zeroes the damage. The avoid-hit counter and the blink then stay untouched,
	// but a ship in state 1 still switches to state 4.
	if (isShipInvulnerable())
	{
	    damage = 0;
	}
	if(damage > 0)
	    {
		updateAvoidBeingHitObjective();
	    }
	// decrease health
	_ship._sdata[0] -= damage;

	// switch ship to hit state
	if (_ship._state == 1)
	{
	    _ship._state = 4;
	}
	
	// save frame start blinking
	if (damage != 0)
	{
	    _lifeBlinkStartFrame = _frames;
	}
    }
    /**
     * Holds at most 16 objectives, two per level. Returns null when full, so callers must check.
     */
    static Entity addObjective() {
	if (_numObjectives >= 16)
	    return null;
	_objectives[_numObjectives++] = new Entity(23);
	return _objectives[_numObjectives - 1];
    }
    static void clearObjectives() {
	_objectives = null;
	_objectives = new Entity[16];
	_numObjectives = 0;
    }
    public static void updateChainKillObjective(int chainKill)
    {
	int idx;
	for (int i = 0; i < 2; i++) {
	    if ((_objectivesCompleted[_currLevel] & (1 << (i + 1))) == 0) {
		idx = _currLevel * 2 + i;
		if (_objectives[idx]._bdata[0] == 3) {
		    // Keeps the best chain seen. The stored value passes through a byte cast first.
		    if ((chainKill) > _objectives[idx]._sdata[0]) {
			_objectives[idx]._sdata[0] = (short)(byte)chainKill;
		    }
		}
	    }
	}
    }
    public static void updateDestroyPercentObjective()
    {
	int idx;
	for (int i = 0; i < 2; i++) {
	    if ((_objectivesCompleted[_currLevel] & (1 << (i + 1))) == 0) {
		idx = _currLevel * 2 + i;
		if (_objectives[idx]._bdata[0] == 0) {
		    if (_objectives[idx]._sdata[1] == 51 || _objectives[idx]._sdata[1] == 45) {
			_objectives[idx]._sdata[0]++;
		    }
		}
	    }
	}
    }
    public static void updateDestroyPercentOfRBOPObjective() {
	int idx;
	for (int i = 0; i < 2; i++) {
	    if ((_objectivesCompleted[_currLevel] & (1 << (i + 1))) == 0) {
		idx = _currLevel * 2 + i;
		if (_objectives[idx]._bdata[0] == 0) {
		    if (_objectives[idx]._sdata[1] == 46) {
			_objectives[idx]._sdata[0]++;
		    }
		}
	    }
	}
    }

    public static void updateDestroyPercentOfMines() {
	int idx;
	for (int i = 0; i < 2; i++) {
	    if ((_objectivesCompleted[_currLevel] & (1 << (i + 1))) == 0) {
		idx = _currLevel * 2 + i;
		if (_objectives[idx]._bdata[0] == 0) {
		    if (_objectives[idx]._sdata[1] == 48) {
			_objectives[idx]._sdata[0]++;
		    }
		}
	    }
	}
    }

    public static void updateDestroyUsingWrecksObjective() {
	int idx;
	for (int i = 0; i < 2; i++) {
	    if ((_objectivesCompleted[_currLevel] & (1 << (i + 1))) == 0) {
		idx = _currLevel * 2 + i;
		if (_objectives[idx]._bdata[0] == 1) {
		    _objectives[idx]._sdata[0]++;
		}
	    }
	}
    }

    public static void updateReachKFShieldObjective() {
	int idx;
	for (int i = 0; i < 2; i++) {
	    if ((_objectivesCompleted[_currLevel] & (1 << (i + 1))) == 0) {
		idx = _currLevel * 2 + i;
		if (_objectives[idx]._bdata[0] == 4) {
		    // The shield check counts only while _kfCursor equals the checkpoint stored in
		    // _bdata[2].
		    if (_objectives[idx]._bdata[2] == _kfCursor) {
			// Health and maximum are fixed point with 8 fraction bits, and only their integer
			// parts are compared. Health 30 of 50 against a 60 percent goal gives 3000 >= 3000,
			// which passes.
			int shieldPercent = (_ship._sdata[0] >> 8) * 100;
			int shieldObjective = _objectives[idx]._bdata[1] * (_ship._sdata[1] >> 8);
			if (shieldPercent >= shieldObjective) {
			    _objectives[idx]._sdata[0]++;
			}
		    }
		}
	    }
	}
    }
    
    public static void updateDestroyAllEnemysObjective()
    {
	for (int i = 0; i < 2; i++) {
	    if ((_objectivesCompleted[_currLevel] & (1 << (i + 1))) != 0) {
	    }
	}
    }

    public static void updateDestroyAllEnemyShipsObjective() {
	int idx;
	for (int i = 0; i < 2; i++) {
	    if ((_objectivesCompleted[_currLevel] & (1 << (i + 1))) == 0) {
		idx = _currLevel * 2 + i;
		if (_objectives[idx]._bdata[0] == 2) {
		    if (_objectives[idx]._sdata[1] == 50) {
			_objectives[idx]._sdata[0]++;
		    }
		}
	    }
	}
    }

    public static void updateDestroyAllGroupLeaders() {
	int idx;
	for (int i = 0; i < 2; i++) {
	    if ((_objectivesCompleted[_currLevel] & (1 << (i + 1))) == 0) {
		idx = _currLevel * 2 + i;
		if (_objectives[idx]._bdata[0] == 2) {
		    if (_objectives[idx]._sdata[1] == 44) {
			_objectives[idx]._sdata[0]++;
		    }

		}
	    }
	}
    }

    public static void updateDestroyAllTurrets() {
	int idx;
	for (int i = 0; i < 2; i++) {
	    if ((_objectivesCompleted[_currLevel] & (1 << (i + 1))) == 0) {
		idx = _currLevel * 2 + i;
	    }
	}
    }

    public static void updateDestroyAllTurretsAndHideki() {
	int idx;
	for (int i = 0; i < 2; i++) {
	    if ((_objectivesCompleted[_currLevel] & (1 << (i + 1))) == 0) {
		idx = _currLevel * 2 + i;
	    }
	}
    }

    public static void updateDestroyAllRomulanScouts() {

	int idx;
	for (int i = 0; i < 2; i++) {
	    if ((_objectivesCompleted[_currLevel] & (1 << (i + 1))) == 0) {
		idx = _currLevel * 2 + i;
		if (_objectives[idx]._bdata[0] == 2) {
		    if (_objectives[idx]._sdata[1] == 54) {
			_objectives[idx]._sdata[0]++;
		    }
		}
	    }
	}
    }

    public static void updateAvoidBeingHitObjective() {
	int idx;
	for (int i = 0; i < 2; i++) {
	    if ((_objectivesCompleted[_currLevel] & (1 << (i + 1))) == 0) {
		idx = _currLevel * 2 + i;
		if (_objectives[idx]._bdata[0] == 5) {
		    if (_objectives[idx]._sdata[1] == 53) {
			_objectives[idx]._sdata[0]++;
		    }
		}
	    }
	}
    }

    public static void updateDodgeAsteroidsObjective() {
	int idx;
	for (int i = 0; i < 2; i++) {
	    if ((_objectivesCompleted[_currLevel] & (1 << (i + 1))) == 0) {
		idx = _currLevel * 2 + i;
		if (_objectives[idx]._bdata[0] == 5) {
		    if (_objectives[idx]._sdata[1] == 52) {
			_objectives[idx]._sdata[0]++;
		    }
		}
	    }
	}
    }

    public static void updateCollidingShipyardsObjective() {
	int idx;
	for (int i = 0; i < 2; i++) {
	    if ((_objectivesCompleted[_currLevel] & (1 << (i + 1))) == 0) {
		idx = _currLevel * 2 + i;
	    }
	}
    }

    public static void updateAvoidAllMinesObjective() {
	int idx;
	for (int i = 0; i < 2; i++) {
	    if ((_objectivesCompleted[_currLevel] & (1 << (i + 1))) == 0) {
		idx = _currLevel * 2 + i;
		if (_objectives[idx]._bdata[0] == 5) {
		    if (_objectives[idx]._sdata[1] == 49) {
			_objectives[idx]._sdata[0]++;
		    }
		}
	    }
	}
    }

    public static void updateDontUseEMPObjective() {
	int idx;
	for (int i = 0; i < 2; i++) {
	    if ((_objectivesCompleted[_currLevel] & (1 << (i + 1))) == 0) {
		idx = _currLevel * 2 + i;
		if (_objectives[idx]._bdata[0] == 6) {
		    if (_objectives[idx]._sdata[1] == 53) {
			_objectives[idx]._sdata[0]++;
		    }
		}
	    }
	}
    }


    public static void updateDontUseSpecialWeponObjective() {
	int idx;
	for (int i = 0; i < 2; i++) {
	    if ((_objectivesCompleted[_currLevel] & (1 << (i + 1))) == 0) {
		idx = _currLevel * 2 + i;
		if (_objectives[idx]._bdata[0] == 6) {
		    if (_objectives[idx]._sdata[1] == 57) {
			_objectives[idx]._sdata[0]++;
		    }
		}
	    }
	}
    }


    /**
     * Bits of _objectivesCompleted[_currLevel]: bit 0 marks the primary objective credited, bits 1
     * and 2 mark secondary objective i credited (1 << (i + 1)), and bits 3 and 4 mark it announced
     * (8 << i). Each level owns objectives _currLevel * 2 and _currLevel * 2 + 1.
     */
    static void checkObjectives(boolean bigText) {
	// primary objective completed: award its credit once
	if (bigText)
	{
	    if((_objectivesCompleted[_currLevel] & 1) == 0)
	    {
		_credits++;
		_objectivesCompleted[_currLevel] |= 1;
	    }
	}
	for (int i = 0; i < 2; i++) 
	{
	    int ret = -1;
	    Entity objective = _objectives[_currLevel * 2 + i];
	    if(objective != null)
	    {
		int text = objective._sdata[1];
		int mask = 1 << (i + 1);
		
		// only objectives not yet credited
		if ((_objectivesCompleted[_currLevel] & mask) == 0) 
		{
		    // Types 5 and 6 count violations and pass while the count is still zero, so they are
		    // only judged when bigText is set. Judging them mid-level would announce them before
		    // the player could fail them.
		    if (bigText || (objective._bdata[0] != 6 && objective._bdata[0] != 5))
		    {
			switch (objective._bdata[0]) {
			    case 0:
				int nrTargets = 0;
				nrTargets = _numEnemies;
				if (text == 46) {
				    nrTargets = _numRomulanBOPs;
				} else if (text == 48) {
				    nrTargets = _numMines;
				}
				// Percentage test in integers: 3 kills of 5 targets against a 60 percent goal
				// gives 300 >= 300, which passes. With no targets of that kind, any count passes.
				if (objective._sdata[0]*100 >= objective._bdata[1]*nrTargets) {
				    ret = i;
				}
				break;
					
			    case 4:
				if (objective._sdata[0] > 0) {
				    ret = i;
				}
				break;

			    case 6:
			    case 5:
			    
				if (objective._sdata[0] == 0) {
				    ret = i;
				}
				break;
			    case 3:
			    case 1:
				if (objective._sdata[0] >= objective._bdata[1]) {
				    ret = i;
				}
				break;


			    case 2:
				if (text == 50) {
				    if (objective._sdata[0] >= _numEnemies) {
					ret = i;
				    }
				} else if (text == 44) {
				    if (objective._sdata[0] >= _numGroupLeaders) {
					ret = i;
				    }
				} else if (text == 54) {
				    if (objective._sdata[0] >= _numRomulanScouts) {
					ret = i;
				    }
				}
				break;
				
			    default:
				break;
			}
			// announce a completed objective only once
			if(ret != -1 && (_objectivesCompleted[_currLevel] & (8 << ret)) == 0)
			{
				_objectivesCompleted[_currLevel] |= (8 << ret);
				startMessage(ret, 3, 60, 0);
				playSound(27);
			}
			// update earned credits
			if (bigText && ret != -1) {
				_credits++;
				// mark objective as completed
				_objectivesCompleted[_currLevel] |= 1 << (i + 1);
			}
		    }
		}
	    }
	}
	    
    }
    static void checkAchievements() {
	// complete 4 missions in order
	if (_missionInOrderNumber != -1) {
	    _missionInOrderNumber++;
	    if (_missionInOrderNumber == 4) {
		int camp = _currLevel / 4;
		_achievementsMask |= (1 << camp);
		startMessage(218 + camp * 2, 3, 300, 0); // show message
	    } else {
		_nextMissionInOrder++;
	    }
	}
	// complete last mission with 200 000 points
	if (_currLevel >= 4) {
	    // 100000 base minus 10000 per death. For example, score 60000 with 1 death and autofire
	    // off gives (60000 + 100000 - 10000) * 2 = 300000, which reaches the 200000 threshold.
	    int totalScore = _score + 100000 - (_deaths*10000);
	    
	    // without auto fire the total score counts double
	    int shift = _autofire ? 0 : 1;
	    totalScore = totalScore << shift;
	    
	    if (totalScore >= 200000) {
		_achievementsMask |= (1 << 2);
		startMessage(223, 3, 300, 0); // show message
	    }
	}
    }
    /**
     * Exactly one message is in state 1. Stepping stops at the last message here and at the first
     * in showPreviousMessage.
     */
    public static void showNextMessage() {
	if (_crtMessageIndex < _nrMessages - 1) {
	    // hide current message
	    Entity message = _messages[_crtMessageIndex++];
	    message._state = 0;

	    // show next message
	    message = _messages[_crtMessageIndex];
	    message._state = 1;
	}
    }
    public static void showPreviousMessage() {
	if (_crtMessageIndex > 0) {
	    // hide current message
	    Entity message = _messages[_crtMessageIndex--];
	    message._state = 0;

	    // show previous message
	    message = _messages[_crtMessageIndex];
	    message._state = 1;
	}
    }
    static void loadSprites() throws IOException {
		// _spriteFiles, _spriteImgs and _sprites need at least 16 entries.
		for(int i = 0; i < 16; i++)
		{
			loadSprite(i);
	    }
    }
    static void loadSprite(int index) throws IOException {
	XSprite sprite = new XSprite();
	
	SDKInputStream stream = new SDKInputStream(_spriteFiles[index]);
	sprite.Load(stream);
	stream.close();
	loadSpriteGraphics(sprite, _spriteImgs[index], 0x00000000);
	_sprites[index] = sprite;
    }
    static void unloadSprite(int index) {
	// Dropping the reference lets the collector reclaim the sprite. System.gc is only a hint.
	_sprites[index] = null;
	System.gc();
    }
    public static void loadSpriteGraphics(XSprite sprite, int fileIndex, int mask) throws IOException {
	// With flag 0x10 clear the images come from the palette loader. A zero mask gives one palette,
	// and any other mask adds a second palette.
	if ((sprite._flags & 0x10) == 0) {
		int[] pals;
			if(mask == 0x00000000)
			{
				pals = new int[]{0xffffffff};
			}
			else
			{
				pals = new int[]{0xffffffff, mask};
			}
	    sprite._images = SDKInputStream.loadImageObjectWithPalette(fileIndex, pals);
	} else {
	    SDKInputStream stream = new SDKInputStream(fileIndex);
	    sprite.LoadGraphics(stream);
	    stream.close();
	}
    }
    public static int DrawString(int string, int x, int y, int ancor) 
	{
	    // The shared _string buffer is reused, so its contents change on every call.
	    _string = SDKUtils.getString(string, _string);
	    SDKUtils.drawString(_string, x, y, ancor);
	    return SDKUtils.getStringSize(_string);
	}
    public static int DrawWrappedString(int string, int x, int y, int width, int ancor) 
	{
	    short[] lineInfo = SDKUtils.wrapString(SDKUtils.getString(string, _string), null, width, (short)95);
	    SDKUtils.drawWrappedString(SDKUtils.getString(string, _string), lineInfo, 1, lineInfo[0], x, y, ancor);
		// lineInfo[0] holds the line count. The returned value is the y just below the last line.
		return y + lineInfo[0] * SDKUtils.getLineSize();
	}
    /**
     * Returns true only when score beats every stored entry. Ties fail.
     */
    static boolean isHighScore(int level, int score) {
	for (int i = 0; i < _scoresHS[level].length; i++) {
	    if (score <= _scoresHS[level][i])
		return false;
	}
	return true;
    }
    static boolean isNameInGenHS(int idxName) {
	boolean aux = false;
	for (int j = 0; j < _genNames.length; j++) {
	    aux = true;
	    for (int k = 0; k < 7; k++) {
		if (_genNames[j][k] != _namesHS[idxName][k]) {
		    aux = false;
		    break;
		}
	    }
	    if (aux)
		return true;
	}
	return false;
    }
    static boolean compareNames(int ind1, int ind2) {
	boolean aux = true;
	for (int i = 0; i < 7; i++) {
	    if (_namesHS[ind1][i] != _namesHS[ind2][i]) {
		aux = false;
		break;
	    }
	}
	return aux;
    }
    /**
     * Rebuilds the general table from scratch. Each distinct name is summed once, using its
     * highest slot in every level, and is inserted into _genScore, which stays in descending
     * order.
     */
    static void buildGeneralHighScore() {
	int indHS = 0;
	int totalScore = 0;
	for (int i = 0; i < _genScore.length; i++) {
	    _genScore[i] = 0;
	}
	for (int i = 0; i < _genNames.length; i++) {
	    for (int j = 0; j < _genNames[i].length; j++) {
		_genNames[i][j] = 0;
	    }
	}
	for (int i = 0; i < _namesHS.length; i++) {
	    if (!isNameInGenHS(i)) {
		indHS = i;
		totalScore = 0;
		// sum the best score of this name in every level
		for (int j = 0; j < _namesHS.length / 5; j++) {
		    for (int k = 4; k >= 0; k--) {
			if (compareNames(indHS, j * 5 + k)) {
			    totalScore = totalScore + _scoresHS[j][k];
			    break;
			}
		    }
		}
		int k = -1;
		// Finds the first entry that totalScore exceeds. A tie never displaces an existing entry.
		while (k < _genScore.length - 1) {
		    k++;
		    if (totalScore > _genScore[k])
			break;
		}
		if (totalScore > _genScore[k]) {
		    // Shifts lower entries down one place. The last entry falls off.
		    for (int l = _genScore.length - 1; l > k; l--) {
			_genScore[l] = _genScore[l - 1];
			for (int g = 0; g < 7; g++) {
			    _genNames[l][g] = _genNames[l - 1][g];
			}
		    }
		    _genScore[k] = totalScore;
		    for (int g = 0; g < 7; g++) {
			_genNames[k][g] = _namesHS[indHS][g];
		    }
		}
	    }
	}
    }
    /**
     * Slot 4 of each level is treated as the best. The entry in slot 0 is dropped, the others
     * shift down, and the new score and _gamerName take slot 4. Name rows are level * 5 + slot,
     * with 7 bytes each.
     */
    static void addHighScore(int level, int score) {
	for (int i = 1; i < _scoresHS[level].length; i++) {
	    _scoresHS[level][i - 1] = _scoresHS[level][i];
	    for (int j = 0; j < 7; j++)
		_namesHS[level * 5 + i - 1][j] = _namesHS[level * 5 + i][j];
	}
	_scoresHS[level][4] = score;
	for (int j = 0; j < 7; j++) {
	    _namesHS[level * 5 + 4][j] = _gamerName[j];
	}
    }


    static void InitTables() {
	for(int i = 0; i < _allCampaignsMenuGrayed.length ; i++){
		_allCampaignsMenuGrayed[i] = false;
	}
    }

    public static final SDKString replace(SDKString source, String oldString, SDKString replacement) 
	{
	    String s = source.toString();
	    String replacement2 = replacement.toString();
	    if (s == null) 
		{
		    return null;
		}
	    int start = 0;
	    int i;
	    if ((i = s.indexOf(oldString, start)) != -1) 
		{
		    char[] input = s.toCharArray();
		    char[] replacementChars = replacement2.toCharArray();

		    int oLength = oldString.length();

		    StringBuffer buffer = new StringBuffer(input.length);

		    buffer.append(input, start, i - start).append(replacementChars);

		    start = i + oLength;
		    int j = start;

		    // Later matches always lie past the first, so an index above 0 is enough to continue.
		    while ((i = s.indexOf(oldString, start)) > 0) 
			{
			    buffer.append(input, j, i - j).append(replacementChars);

			    start = i + oLength;
			    j = start;
			}

		    buffer.append(input, j, input.length - j);

		    char[] dto = buffer.toString().toCharArray();

		    return new SDKString(dto, 0, dto.length);
		} 
	    else 
		{
		    // When there is no match the same source object is returned, not a copy.
		    return source;
		}
	}

    static void InitObjectives() {
	
	
	
	// The primary objective text id is 34 plus the level.
	_primaryObjec = SDKUtils.getString(34 + _currLevel, null);

	_secObjec = SDKUtils.getString(_objectives[_currLevel * 2]._sdata[1], null);
	SDKString[] values = new SDKString[2];
	values[0] = new SDKString("" + _objectives[_currLevel * 2]._bdata[1]);
	values[1] = new SDKString("" + _objectives[_currLevel * 2]._bdata[2]);
	// Only _bdata[1] is put into the text, in place of the two characters backslash and zero.
	_secObjec = replace(_secObjec, "\\0", values[0]);
	
	_thirdObjec = SDKUtils.getString(_objectives[_currLevel * 2 + 1]._sdata[1], null);
	SDKString[] values2 = new SDKString[2];
	values2[0] = new SDKString("" + _objectives[_currLevel * 2 + 1]._bdata[1]);
	values2[1] = new SDKString("" + _objectives[_currLevel * 2 + 1]._bdata[2]);
	_thirdObjec = replace(_thirdObjec, "\\0", values2[0]);
    }
}
