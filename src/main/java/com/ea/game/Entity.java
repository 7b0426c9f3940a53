/*
 * Runs every game object and menu widget through one class whose _type picks the buffers the
 * constructor allocates, the branch Update runs each frame, the branch Draw renders and the fields
 * Load reads from a level or menu stream. Positions are mostly 8-bit fixed point. Entities reach
 * each other through _ref, _children and _target, and through static state here and in GameImpl:
 * the ship, the current keyframe's children, the bullets and the power-ups. Update is meant to run
 * before Draw, which reads the frames, beams and targets that Update leaves. Menu widgets load
 * through loadMenu and react to input in processAction.
 */
package com.ea.game;

import com.ea.sdk.SDKCanvas;
import com.ea.sdk.SDKGraphics;
import com.ea.sdk.SDKInputStream;
import com.ea.sdk.SDKMIDlet;
import com.ea.sdk.SDKString;
import com.ea.sdk.SDKUtils;

import java.io.IOException;

/**
 * The data arrays are sized per _type. Types without a case leave _bdata, _sdata and _idata null.
 *
 * The slots in _bdata and _sdata mean different things for each _type. Most positions are 8-bit
 * fixed point.
 *
 * Menu node driven by _type: 45 is a screen holding _children, 46 a campaign selector, 47 a
 * selectable list and 50 a counter. _ref points to the owning screen, and the menu state number
 * picks the reaction in processAction.
 */
public class Entity implements Constants, IStringConstants, SpriteConstants {
	/**
	 * Set to 10 when a type 1 power-up stores a bomb. It starts at -1, and nothing in this class
	 * counts it down.
	 */
	public static int _bombBlinkTime=-1;
	int _type;
	int _id;
	int _flags;
	int _pos_x;
	int _pos_y;
	int _z_order;
	/**
	 * Shared state codes: 0 waits to spawn, 1 is active, 2 plays the death sequence and 3 marks
	 * the entity for removal. Enemies also use 5 for a falling wreck, 6 for being held by a
	 * tractor beam, and 7 and 8 for cloaking. Mines use 4 for the lunge, phaser mines use 8 for
	 * arming, and the ship uses 4 for an animation that returns to 1 when it ends. hitEntity
	 * treats 2 and 3 alike and ignores further hits.
	 */
	int _state;
	/**
	 * Update increments this at the end of each call that does not return early, so it counts
	 * frames. Many states reset it to 0 when they begin, which makes checks such as "_timer > 30"
	 * count from that moment.
	 */
	int _timer;
	static int _decelTimer;
	public static int _phaserLookTimer;
	byte[] _bdata;
	short[] _sdata;
	int[] _idata;
	/**
	 * Its meaning depends on the type: the group or parent enemy that owns an enemy or gun; the
	 * ship or enemy that a phaser, tractor or laser belongs to; the gate of a collision shape; or
	 * the menu screen a widget sits on. Many updates end the entity when its _ref reaches state 2
	 * or 3.
	 */
	Entity _ref;
	/**
	 * The ship's shield animation. updateShip calls its Update while it is set, and an ENTITY_ANIM
	 * owned by the ship clears it when its animation ends.
	 */
	Entity _shield;
	Entity[] _children;
	/**
	 * _acolShipYard is the switch that computeSlowedDownValue reads. Each shipyard update copies
	 * _colShipYard into it, clears _colShipYard and ORs it back in after scanning, so slowing
	 * follows whether _colShipYard was raised since the previous shipyard update.
	 */
	public static boolean _colShipYard;
	public static boolean _acolShipYard;
	public static boolean _blastCol;
	public static int _nrFrames;
	/**
	 * Index into GameImpl._sprites. SetCrtAnim indexes that array, so every constructor branch
	 * that starts an animation sets this first.
	 */
	int _sprite;
	/**
	 * Filter lists handed to GameImpl.getClosestEntity and getFarEntity when phasers and the
	 * extended tractor search for targets. The phaser searches pass null in place of the class
	 * list that the extended tractor supplies.
	 */
	static final int[] phaserStates={1,6,4,8};
	final static int[] homingStates={1,6,4,8};
	static final int[] tractorExStates={1};
	static final int[] phaserTypes={8,27,2,31,40};
	final static int[] homingTypes={8,27,2,40,18,41};
	static final int[] tractorExTypes={8};
	static final int []tractorExClasses={35,146,189,191,36,192,46,230,32,143};
	/**
	 * Besides sizing the buffers, construction has side effects. Some types register companion
	 * entities or move the ship, and the tail of the constructor raises GameImpl's destructible,
	 * turret, launcher and mine counters, so an Entity created here always counts toward them.
	 */
	Entity(int type) {
		_type=type;
		_state=0;
		// Integer.MIN_VALUE stands for no sprite. Any SetCrtAnim call made before a real sprite is
		// assigned would index GameImpl._sprites with it.
		_sprite=Integer.MIN_VALUE;
		// allocate the per-type data buffers
		switch(_type){
		// Load fills slots 0 to 6 of _sdata. The Update loops read slot 7 as the number of valid
		// entries in _children, which are the entities of that keyframe.
		case ENTITY_KEYFRAME:
			_bdata=new byte[1];
			_sdata=new short[8];
			break;
		case ENTITY_COLLISION:
			_bdata=new byte[5];
			_state=1;
			break;
		// _bdata 0 to 4 take the collision shape from loadCollision. Byte 5 is the horizontal
		// speed, 6 the vertical speed, 7 the contact damage dealt to enemies, 8 the bullet class
		// and 9 the phaser class. _sdata holds the current hit points in slot 0 and the maximum in
		// slot 1, both in 8-bit fixed point.
		case ENTITY_SHIP:
			_bdata=new byte[10];
			_sdata=new short[3];
			_sprite=SPRITE_SHIP;
			break;
		// generateBullet reads bytes 9 to 13 of a bullet class as the direction generator, bullet
		// count, speed, delay inside a burst and bullets per burst. It reads _sdata 0 to 2 as the
		// start angle, the end angle and the delay between bursts.
		case ENTITY_BULLET:
			_bdata=new byte[14];
			_sdata=new short[3];
			_sprite=SPRITE_BULLETS;
			break;
		case ENTITY_GROUP:
			_bdata=new byte[7];
			_sdata=new short[4];
			break;
		case ENTITY_ENEMY_CLASS:
			_bdata=new byte[14];
			_sdata=new short[1];
			break;
		// Enemy slots used below: _bdata[4] is the class id, [7] and [8] the primary and secondary
		// path, [2] the bullet class, [5] the phaser class and [6] the dropped power-up.
		// _sdata[12] holds the hit points, [0] to [9] the current path segment, [13] the delay
		// before the first shot, [14] and [15] the cloak and rest times, and [16] the speed.
		case ENTITY_ENEMY:
			_bdata=new byte[13];
			_sdata=new short[17];
			_sprite=SPRITE_EXPLOSION;
			break;
		case ENTITY_POWERUP_CLASS:
			_bdata=new byte[12];
			_sdata=new short[3];
			break;
		case ENTITY_POWERUP:
			_bdata=new byte[1];
			_sdata=new short[1];
			break;
		case ENTITY_PATH:
			// Path code is stored flat. Each element takes 2 shorts plus 2 for a straight element
			// or 4 for a curve, and a -1 follows the last one. So 256 slots hold at most 42 curve
			// elements or 63 straight ones.
			_sdata=new short[256];
			break;
		case ENTITY_PHASER_CLASS:
			_bdata=new byte[8];
			_sdata=new short[1];
			break;
		case ENTITY_PHASER:
			_sprite=SPRITE_BULLETS;
			break;
		case ENTITY_TRACTOR:
			_sprite=SPRITE_BULLETS;
			break;
		case ENTITY_OBJECTIVE:
			_bdata=new byte[3];
			_sdata=new short[2];
			break;
		case ENTITY_SHIPYARD:
			_sdata=new short[2];
			_idata=new int[1];
			_z_order=1;
			break;
		case ENTITY_SHIPYARD_PIECE:
			_bdata=new byte[2];
			break;
		case ENTITY_TURRET:
			_bdata=new byte[8];
			_sdata=new short[1];
			break;
		case ENTITY_MESSAGE:
			_bdata=new byte[2];
			_sdata=new short[3];
			_z_order=3;
			break;
		case ENTITY_HIDEKI_LAUNCHER:
			_bdata=new byte[13];
			_sdata=new short[2];
			// A launcher owns a private group with _bdata[1] = 1 whose _ref points back at the
			// launcher. updateGroupNum checks for this pairing and skips chain-kill handling for
			// such groups.
			_ref=new Entity(ENTITY_GROUP);
			_ref._ref=this; 
			_ref._bdata[1]=1;
			GameImpl.AddEntity(_ref);
			break;
		case ENTITY_SHIPYARD_BG:
			_sdata=new short[2];
			_idata=new int[1];
			_z_order=1;
			break;
		case ENTITY_BLAST:
		    _sdata=new short[2];
		    _bdata=new byte[1];
		    // SCREEN_HEIGHT << 6 equals (SCREEN_HEIGHT / 4) << 8, so the ship is placed a quarter
		    // of the screen height from the top.
		    GameImpl._ship._pos_y=SCREEN_HEIGHT<<6;
		    _sprite=SPRITE_BULLETS; 
		    _state=1;
		    break;
		case ENTITY_MINE:
			_idata=new int[2];
			_sdata=new short[3];
			_bdata=new byte[1];
			// _sdata[0] = 30 holds the hit points that hitEntity subtracts from. _sdata[2] = 512
			// is a lunge speed of 2 pixels per frame; Load and updateValdorePath may overwrite it.
			_sdata[0]=30;
			_sdata[2]=512;
			_sprite=SPRITE_BULLETS; 
			_state=1;
		    SetCrtAnim(0);
			break;
		case ENTITY_BULLET_GEN:
			_bdata=new byte[1];
			break;
	    case ENTITY_PHASER_MINE:
	    	// _sdata[0] = 30 holds the hit points. Load fills slots 1 to 4 with the fall speed,
	    	// the trigger radius in pixels, the charge frames and the laser duration. The firing
	    	// cycle in Update uses slots 5 and 6 as countdowns.
	    	_sdata=new short[7];
	    	_sdata[0]=30;
	    	_sprite=SPRITE_MINES;
			_state=1;
	    	break;	    
		case ENTITY_VALDORE:
			// _sdata[10] and [11] hold the current and maximum hit points, [14] and [15] the home
			// position in pixels, and [0] to [9] the current path segment. _bdata[7] is the
			// movement mode, [9] to [11] the path ids of modes 0, 2 and 3, and [5] and [6] the
			// number of mines dropped per segment.
			_bdata=new byte[12];
			_sdata=new short[16];
			_sprite=SPRITE_VALDORE;
			SetCrtAnim(0);
			_state=1;
			break;
		case ENTITY_LASER_GEN:
			_sdata=new short[6];
			break;
		case ENTITY_MENU_SCREEN:
			_bdata=new byte[3];
			_sdata=new short[2];
			break;
		case ENTITY_MARKER:
			_bdata=new byte[6];
			_sdata=new short[1];
			break;
		case ENTITY_MENU_LIST:
			_bdata=new byte[5];
			_sdata=new short[5];
			break;
		case ENTITY_MENU_ITEM:
			_bdata=new byte[1];
			_sdata=new short[1];
			break;
		case ENTITY_FRAME:
			_bdata=new byte[0];
        	_sdata=new short[2];
        	break;
		case ENTITY_SCROLL_TEXT:
        	_bdata=new byte[4];
			_sdata=new short[4];
        	break;
		case ENTITY_POPUP_FRAME:
			_bdata=new byte[3];
			_sdata=new short[3];
			break;
		case ENTITY_WINGMAN:
			_bdata=new byte[1];
			_ref=GameImpl._ship;
			// Starts 10 pixels below the bottom edge, so it stays hidden until its power-up brings
			// it up.
			_pos_y=(SCREEN_HEIGHT+10)<<8;
			_sprite=SPRITE_SHIP;
			break;
		case ENTITY_CHAIN_KILL_MESSAGE:
			_bdata=new byte[1];
			_z_order=3;
			break;
		case ENTITY_LASER:
			_sprite=SPRITE_BULLETS;
			_bdata=new byte[1];
			_sdata=new short[6];
			_idata=new int[2];
			break;
		case ENTITY_RADIAL_SHOCKWAVE:
			_sdata=new short[2];
			break;
		case ENTITY_TEXT_MESSAGE:
			_sdata=new short[3];
			_idata=new int[2];
			_z_order=3;
			_timer=0;
			break;
		default:
			break;            	
		}
		// An enemy still has _bdata[4] = 0 here, which isEnemy accepts. So every ENTITY_ENEMY
		// counts as destructible at creation, whatever class Load gives it later.
		if (isDestructible())
			GameImpl._numDestructible++;
		if (_type==ENTITY_TURRET){
			GameImpl._numTurrets++;
		} else if (_type==ENTITY_HIDEKI_LAUNCHER){
			GameImpl._numHideki++;
		} else if (_type==ENTITY_MINE||_type==ENTITY_PHASER_MINE){
			GameImpl._numMines++;			
		}
	}
	/**
	 * Holds up to five collected bombs in pickup order, with _bombs as the count.
	 * activatePowerUpClass appends only while _bombs < 5, so further bombs are not stored.
	 */
	public static int[] _bombTypes=new int[5];
	public static int _bombs;
	/**
	 * Scratch values that differ by type. For an ENTITY_ANIM they are the offset from its owner.
	 * For a menu list, _dx is the final x of its items and _dy the selected item. For a menu
	 * screen, _dy is the selected campaign, letter or page, and marker mode 25 uses both _dx and
	 * _dy of its screen for a wipe.
	 */
	int _dx;
	int _dy;

	/**
	 * Set on an entity while a ship phaser or the pushing tractor has locked onto it. An
	 * ENTITY_ANIM whose owner is locked outlives its animation, and a locked cloaking enemy does
	 * not leave its cloak.
	 */
	boolean 				_phaserLock		= false;
	/**
	 * Shots fired in the current burst. generateBullet compares it with the class's bullets per
	 * burst, and resetBullets clears it.
	 */
	int			_bullets;
	/**
	 * The ship calls generateBullet only while this is true.
	 */
	static boolean	_shipFire = true;
	/**
	 * Knockback applied to the ship, in 8-bit fixed point per frame. A collision sets _vx and _vy
	 * to 1500 along the direction away from the obstacle and resets _shipTimer to 0. updateShip
	 * then takes a fifth off each frame and zeroes both after ten frames.
	 */
	static int		_shipTimer;
	static int		_vx;
	static int		_vy;

	/**
	 * The message being shown, its string and its cached wrap offsets. Starting a message clears
	 * the offsets, so drawMessage wraps its text again on the first draw.
	 */
	static short []		_msgOffsets = null;
	static SDKString	_msgString = null;
	static Entity		_message = null;
	
	/**
	 * Runs one frame of this entity by _type and then advances _timer. A few branches return
	 * instead of breaking, such as a mine hitting the ship or a shockwave that has finished, and
	 * those skip the increment.
	 */
	void Update ()
	{
		switch (_type)
		{
		case ENTITY_SHIP:
			updateShip();
			break;
			
		case ENTITY_GROUP:
			// menu list: mark which children are selectable
			if ( _bdata[1] == 1 )
			{
				// Writes 0, 1, 0, 1 ... into _bdata[0] of each child in state 1, in order,
				// skipping null children and those in other states. Children in states 1, 0, 1, 1
				// get 0, unchanged, 1, 0.
				int count = 0;
				for( int i = 0; i < _children.length; ++i )
				{
					if( _children[i] ==  null || _children[i]._state != 1 ) 
						continue;
					_children[i]._bdata[0] = (byte)( count & 0x1 );
					count ++;
				}
			}
			else
			if ( _bdata[1] == 2 )
			{
				
				// Marks every child with 1, then clears _bdata[0] to 0 for the middle child and
				// for children alternating left and right of it. Only children in state 1 count,
				// and it stops once _bdata[2] + 1 have been cleared. With five active children and
				// _bdata[2] = 1, the middle child and its left neighbour get 0.
				int count = _bdata[2];
				
				int mid = _children.length >> 1;
				
				for( int i = 0; i < _children.length; ++i )
				{
					_children[i]._bdata[0] = 0x1;
				}
				
				if( _children[mid]._state == 1 )
				{
					_children[mid]._bdata[0] = 0x00;
					
					if( --count < 0)
						break;
				}
				
				// enable children outward from the middle
				for( int i = 1; i <= mid; ++i )
				{
					if( _children[mid-i]._state == 1 )
					{
						_children[mid - i]._bdata[0] = 0x00;
						
						if( --count < 0)
							break;
					}
					
					if( mid+i < _children.length && _children[mid+i]._state == 1)
					{
						_children[mid + i]._bdata[0] = 0x00;
						
						if( --count < 0)
							break;
					}
				}
			}
			break;
			
		case ENTITY_ENEMY:
			updateEnemy();
			break;
			
		case ENTITY_POWERUP:
		{
			// power-up falling towards the ship
			Entity puClass = GameImpl.GetClass(_bdata[0] & 0xFF);
			
			// A power-up placed by the level waits until the keyframe timer reaches its time in
			// _sdata[0]. It then shows its class text 20 pixels (5120) below itself, when the
			// class has text.
			if( _state == 0 && GameImpl._currKF._timer >= _sdata[0] )
			{
				if( puClass._sdata[0] != -1 )
					GameImpl.spawnTextMessage(puClass._sdata[0], _pos_x, _pos_y + 5120, this);
									
				int type = puClass._bdata[5];
				
				// When the class is special and already active at multiplier 2, the drop is
				// discarded (state 3) instead of falling. In both cases it is handed to
				// GameImpl.AddPowerup.
				if( GameImpl.isPowerUpClassSpecial(type) && 
					GameImpl.isPowerUpClassActive(type) &&
					GameImpl.getPowerUpMultiplyer(type) == 2)
				{
					_state = 3;
					GameImpl.DeleteEntity(this);
				}
				else
				{
					_state = 1;
				}
				
				GameImpl.AddPowerup(this);
			}
			
			if( _state == 1 )
			{
				UpdateCrtAnim();
				
				// Falls by twice class byte 8 per frame in fixed point, so a byte of 128 gives
				// 256, one pixel per frame.
				int speed = (puClass._bdata[8]&0xFF) * 2;
				
				_pos_y += speed;
				
				if( (_pos_y >> 8) >= SCREEN_HEIGHT )
				{
					_state = 3;
					GameImpl.DeleteEntity(this);
					GameImpl.DeletePowerup(this);
					break;
				}
				
				Entity ship = GameImpl._ship;
				
				// The pickup test uses pixel positions and the collision shapes of the power-up
				// class and of the ship.
				if( GameImpl.collide(_pos_x>>8, _pos_y>>8, puClass, ship._pos_x>>8, ship._pos_y>>8, ship) )
				{
					activatePowerUpClass();					
				}
			}			
		}
			break;
			
		case ENTITY_RIPPLE:
			UpdateCrtAnim();
			
			if( IsCrtAnimEnded() )
			{
				GameImpl.DeleteEntity(this);
			}
			break;
			
		case ENTITY_SMOKE:
			// Smoke lives only while its owner is a falling wreck (state 5), and it sits on the
			// owner's position.
			if( _ref._state == 5 )
			{
				UpdateCrtAnim();
				_pos_x = _ref._pos_x;
				_pos_y = _ref._pos_y;
				break;
			}
			GameImpl.DeleteEntity(this);
			break;
			
		case ENTITY_SPARKS:
			// Sparks follow an owner that is a wreck or held (states 5 and 6), and are deleted in
			// any other state.
			if( _ref._state != 5 && _ref._state != 6 )
			{
				GameImpl.DeleteEntity(this);
				break;
			}
			UpdateCrtAnim();
			_pos_x = _ref._pos_x;
			_pos_y = _ref._pos_y;
			break;
			
		case ENTITY_PHASER:
			updatePhaser();
			break;
			
		case ENTITY_ANIM:
			// follows its owner while the animation plays
			if( _ref != null )
			{
				// Follows its owner at the offset _dx, _dy, and is removed as soon as the owner is
				// dying or removed.
				if( _ref._state == 2 || _ref._state == 3 )
				{
					GameImpl.DeleteEntity(this);
					break;
				}
				_pos_x = _ref._pos_x + _dx;
				_pos_y = _ref._pos_y + _dy;
			}
			
			UpdateCrtAnim();
			
			if( IsCrtAnimEnded() )
			{
				// At the end of the animation the entity is removed unless its owner is
				// phaser-locked. If the owner is the ship, the ship's shield reference is cleared
				// either way.
				if( _ref == null || !_ref._phaserLock)
					GameImpl.DeleteEntity(this);
					
				if( _ref == GameImpl._ship )
					GameImpl._ship._shield = null;
			}
			break;
			
		case ENTITY_TRACTOR:
			updateTractor();
			break;
			
		case ENTITY_SHIPYARD:
		case ENTITY_SHIPYARD_BG:
		{
			// A shipyard scrolls only in state 1; Load leaves it in state 0.
			if( _state != 1 )
				break;
			
			// _idata[0] is the scroll offset in fixed point. It advances by twice _sdata[0],
			// slowed through computeSlowedDownValue, until it exceeds SCREEN_HEIGHT + _sdata[1]
			// pixels, and then the shipyard is finished (state 3).
			int speed = computeSlowedDownValue(_sdata[0] * 2, true);
			
			_acolShipYard = _colShipYard;
			_colShipYard = false;

			if( (_idata[0] >> 8) <= (SCREEN_HEIGHT + _sdata[1]))
				_idata[0] += speed;
			else
				_state = 3;

			// release waiting enemies once the scroll reaches them
			for( int i = 0; i < GameImpl._currKF._sdata[7]; ++i )
			{
				// Waiting enemies (state 0) with bit 0x02 in _bdata[3] hold y positions relative
				// to the shipyard. One is released once its y exceeds 10 pixels (2560) minus the
				// scroll offset, and its y is rebased by subtracting that threshold. With the
				// offset at 100 pixels the threshold is -90 pixels, so an enemy stored at -89
				// pixels starts at y = 256, one pixel down.
				Entity e = GameImpl._currKF._children[i];

				if(e._type == ENTITY_ENEMY &&
						e._state ==  0 && 
						(e._bdata[3] & 0x02) != 0 )
				{
					int s = -_idata[0];

					if( e._pos_y > s - - 5120/2)
					{
						e._pos_y -= (s - -5120/2);
						e._state = 1;
						e._timer = 0;
					}
				}
			}
			
			_acolShipYard = _acolShipYard || _colShipYard;
		}
			break;
			
		case ENTITY_TURRET:
			updateTurret();
			break;
			
		case ENTITY_MESSAGE:
			// The end test comes before the start test, so a message shows for about _sdata[2]
			// frames counted from its start. Clearing _message releases the message slot.
			if( _state == 1 && _timer > _sdata[2] )
			{
				_message = null;
				_state = 3;
			}
			
			// Starts once the keyframe timer passes _sdata[0]. It becomes the current message and
			// drops the wrap cache left by the previous one.
			if(_state == 0 && GameImpl._currKF._timer > _sdata[0] )
			{
				_state = 1;
				_timer = 0;
				_msgOffsets = null;
				_msgString = null;
				_message = this;
			}
			
			break;
			
		case ENTITY_WARP_CORE:
			// destroys everything on screen during the first frames
			if( _timer <= 10 )
			{
				// During its first eleven frames (_timer 0 to 10) it deals 100 damage to every
				// destructible keyframe entity whose position is on screen, and clears all
				// bullets. After frame 100 it sets the ship back to state 1 and removes itself.
				for( int i = 0; i < GameImpl._currKF._sdata[7]; ++i )
				{
					Entity e = GameImpl._currKF._children[i];
					
					if( e.isDestructible() && e._pos_x > 0 && e._pos_x < SCREEN_WIDTH << 8 &&
						e._pos_y > 0 && e._pos_y < SCREEN_HEIGHT << 8 )
					{
						e.hitEntity(100, 0, 0, false);
					}
				}
				GameImpl.clearBullets();
			}
			
			if( _timer > 100 )
			{
				GameImpl._ship._state = 1;
				GameImpl.DeleteEntity(this);
			}
			break;
		
		case ENTITY_MINE:
		{
			// mine homing in on the ship
			if( _state == 0 )
				break;
			
			// A mine in state 0 does nothing. Otherwise it falls at twice _sdata[1] per frame,
			// slowed in the shipyard. It does not fall while lunging (4) or in state 6, where it
			// moves with the camera instead.
			int speed = computeSlowedDownValue(_sdata[1] * 2, true);
			
			if( _state != 4 && _state != 6 )
				_pos_y += speed;
			
			if( _state == 6 )
				_pos_y += GameImpl._camSpeed;
			
			
			UpdateCrtAnim();
			
			// Leaving the bottom or either side removes the mine, and x at 0 pixels already counts
			// as outside.
			if( (_pos_y >> 8) >= SCREEN_HEIGHT || 
				(_pos_x >> 8) >= SCREEN_WIDTH  || 
				(_pos_x >> 8) <= 0 )
			{
				_state = 3;
				GameImpl.DeleteEntity(this);
				break;
			}
			
			if( _state == 1 )
			{
				
				// Once on screen, a falling mine checks the ship's distance. Inside 73 pixels it
				// stores the direction to the ship in _idata and lunges. Inside 95 pixels,
				// _bdata[0] becomes the distance minus 73, and Draw uses it as a blink period, so
				// the mine blinks faster as the ship approaches. At 80 pixels the period is 7
				// frames.
				if( (_pos_y >> 8) >= 0 )
				{
					if( GameImpl.collPointCircle(GameImpl._ship._pos_x >> 8, GameImpl._ship._pos_y >> 8, 
							 _pos_x >> 8, _pos_y >> 8,  73))
					{	
						_idata[0] = GameImpl._ship._pos_x - _pos_x;
						_idata[1] = GameImpl._ship._pos_y - _pos_y;
						_state = 4;
					}
					else 
					if( GameImpl.collPointCircle(GameImpl._ship._pos_x >> 8, GameImpl._ship._pos_y >> 8, 
							 _pos_x >> 8, _pos_y >> 8,  95))
					{	
						int dx = GameImpl._ship._pos_x - _pos_x;
						int dy = GameImpl._ship._pos_y - _pos_y;
						int d = GameImpl.Distance(dx, dy) >> 8;
						
						_bdata[0] = (byte)(d - 73);
					}
					else
					{
						_bdata[0] = 0;
					}
										
				}
			}
			else
			if( _state == 4 )
			{	
				
				// The lunge keeps the direction captured when it started and moves _sdata[2] units
				// per frame along it, so the default 512 gives 2 pixels per frame. d is forced to
				// 1 so that a zero vector cannot divide by zero.
				int d = GameImpl.Distance(_idata[0], _idata[1] );
				
				if( d == 0 )
					d = 1;
				
				int v = _sdata[2];
		
				int vx = v * _idata[0] / d;
				int vy = v * _idata[1] / d;
				
				_pos_x += vx;
				_pos_y += vy;
				
		
				// Hitting the ship costs it 128 in fixed point, half of one loaded hit point. It
				// also counts against the avoid-all-mines objective and destroys the mine, and
				// return skips the timer increment.
				if( GameImpl.collideShip(_pos_x, _pos_y, GameImpl._mineCollision) )
				{
					GameImpl.hitShip(128, _pos_x, _pos_y, false, true );
					GameImpl.updateAvoidAllMinesObjective();
					hitEntity(100,0,0,false);
					return;
				}
				
				boolean collides = false;
				
				// A lunging mine also deals 100 damage to every active keyframe enemy it overlaps,
				// then explodes. Enemies in states 0 and 3 are skipped.
				for (int i = 0; i < GameImpl._currKF._sdata[7]; ++i)
				{
					Entity e = GameImpl._currKF._children[i];

					if ( (e._type != ENTITY_ENEMY) ||
				         (e._state == 3) ||
						 (e._state ==  0)   )
						 continue;
					
					Entity collision = GameImpl.GetClass(e._bdata[4]&0xFF);
					
					if( GameImpl.collide(_pos_x>>8, _pos_y>>8, 
							GameImpl._mineCollision, e._pos_x >> 8, e._pos_y >> 8, collision ))
					{
						e.hitEnemy(100, false);
						collides = true;
					}
				}
				
				if( collides )
				{
					_state = 2;
					_sprite = SPRITE_EXPLOSION;
					SetCrtAnim(0);
				}
				
			}
			else
			if( _state == 2 && IsCrtAnimEnded() )
			{
				// An exploding mine is removed when its explosion animation ends.
				_state = 3;
				GameImpl.DeleteEntity(this);
			}
			
		}
			break;
			
		case ENTITY_TRACTOR_EX:
			updateTractorEx();
			break;			
			
		case ENTITY_PHASER_MINE:
			// mine that fires lasers in four directions
			if( _state == 0 )
				break;
			
			// Phaser-mine cycle: state 1 falls until the ship comes within _sdata[2] pixels, state
			// 8 arms for 30 frames with animation 3, state 4 repeats charging and firing, and
			// state 2 explodes and is removed when its animation ends.
			if( _state == 8 || _state == 2 )
				UpdateCrtAnim();
			
			// Unlike the plain mine, _sdata[1] is added unscaled, so it is already a fixed-point
			// speed where 256 is one pixel per frame.
			if( _state == 6 )
				_pos_y += GameImpl._camSpeed;
			else
				_pos_y += _sdata[1];
			
			if( (_pos_y >> 8) >= SCREEN_HEIGHT )
			{
				_state = 3;
				GameImpl.DeleteEntity(this);
			}
			
			// Touching the ship in any live state deals GameImpl._enemyDamage and destroys the
			// mine.
			if( _state != 2 && _state != 3 && GameImpl.collideShip(_pos_x, _pos_y, GameImpl._phaserMineCollision) )
			{
				GameImpl.hitShip(GameImpl._enemyDamage, _pos_x, _pos_y, false, true );
				GameImpl.updateAvoidAllMinesObjective();
				hitEntity(100,0,0,false);
				break;
			}
			
			if( _state == 1 )
			{
				if( (_pos_y >> 8) >= 0 && GameImpl.collPointCircle(_pos_x >> 8, _pos_y >> 8,
						GameImpl._ship._pos_x >> 8, GameImpl._ship._pos_y >> 8, _sdata[2]) )
				{
					SetCrtAnim(3);
					_timer = 0;
					_state = 8;
				}
			}
			else
			if( _state == 8 )
			{
				if( _timer > 30 )
				{
					SetCrtAnim(2);
					_state = 4;
					_timer = 0;
				}
			}
			else
			if( _state == 4 )
			{
				// In state 4, _sdata[6] drives the cycle. A positive value counts down the charge.
				// 0 starts the charge animation and becomes -1. -1 waits for that animation to end
				// and fires. -2 waits while _sdata[5] counts the laser duration down, and the
				// charge then restarts from _sdata[3]. Both slots are 0 on entering, so the first
				// charge starts at once.
				if( _sdata[6] > 0 )
				{
					_sdata[6]--;
					UpdateCrtAnim();
				}
				
				if( _sdata[5] > 0 )
					_sdata[5]--;
				
				if( _sdata[6] == 0 )
				{
					SetCrtAnim(2);
					_sdata[6] = -1;
				}
				else
				if( _sdata[6] == -1 )
				{
					if( !IsCrtAnimEnded() )
					{
						UpdateCrtAnim();
					}
					else
					{
						// Fires four axis-aligned beams from the mine, right, down, left and up,
						// each spanning the screen size. Each deals 10 per frame of contact and
						// lasts _sdata[4] frames.
						spawnLaser(_pos_x, _pos_y, SCREEN_WIDTH, 1, 10, _sdata[4], 0);
						spawnLaser(_pos_x, _pos_y, 1, SCREEN_HEIGHT, 10, _sdata[4], 0);
						spawnLaser(_pos_x, _pos_y, -SCREEN_WIDTH, 1, 10, _sdata[4], 0);
						spawnLaser(_pos_x, _pos_y, 1, -SCREEN_HEIGHT, 10, _sdata[4], 0);
						_sdata[5] = _sdata[4];
						_sdata[6] = -2;
					}
				}
				else
				if( _sdata[5] == 0 )
				{
					SetCrtAnim(3);
					_sdata[6] = _sdata[3];
					_sdata[5] = -1;
				}
			}
			else
			if( _state == 2 && IsCrtAnimEnded() )
			{
				_state = 3;
				GameImpl.DeleteEntity(this);
			}
			break;
			
		case ENTITY_VALDORE:
			if( _state != 0 && _state != 3 )
			{
				// While dying (state 2), the boss spawns an explosion every sixth frame at a
				// random point of its collision box (_bdata 1 to 4), and keeps moving on the other
				// frames. At frame 100 it switches to the explosion sprite and is marked removed.
				if( _state == 2 )
				{
					if( _timer == 100 )
					{
						_sprite = SPRITE_EXPLOSION;
						SetCrtAnim(0);
						_state = 3;
						GameImpl.vibrate();
						break;
					}
					
					if( _timer % 6 == 0 )
					{
						int ex = _pos_x + ((_bdata[1] + GameImpl.random(_bdata[3])) << 8);
						int ey = _pos_y + ((_bdata[2] + GameImpl.random(_bdata[4])) << 8);
						GameImpl.spawnExplosion(ex, ey);
						break;
					}
				}
				
				// Modes in _bdata[7]: 0 follows the first path and drops mines, 1 flies off the
				// top, 2 follows the second path and 3 the third. Only modes 0 and 3 animate and
				// hurt the ship on contact.
				if( _bdata[7] == 0 || _bdata[7] == 3 )
				{
					UpdateCrtAnim();
					updateValdorePath();
					
					// Mode 3 skips child 0, because reaching the end of the mode 2 path deletes
					// child 0 and leaves that slot null.
					int startIdx = _bdata[7] == 0 ? 0 : 1;
					
					// push the ship away when it touches one of the collision children
					for( int i = startIdx; i < _children.length; ++i )
					{
						Entity coll = _children[i];
						
						// Touching one of its collision children hurts both sides. The ship takes
						// GameImpl._enemyDamage, the boss takes the ship's contact damage
						// _bdata[7], and the ship is knocked back 1500 units (about 5.9 pixels)
						// along the line from boss to ship.
						if( coll._type == ENTITY_COLLISION && GameImpl.collideShip(_pos_x, _pos_y, coll) )
						{
							GameImpl.hitShip(GameImpl._enemyDamage, _pos_x, _pos_y, false, true );
							hitEntity(GameImpl._ship._bdata[7], 0, 0, false);
							
							int dx = GameImpl._ship._pos_x - _pos_x;
							int dy = GameImpl._ship._pos_y - _pos_y;
							int d = GameImpl.Distance(dx, dy);
							
							if( d == 0 )
								d = 1;
							
							_vx = 1500 * dx / d;
							_vy = 1500 * dy / d;
							_shipTimer = 0;
						}
					}
				}
				
				if( _bdata[7] == 0 )
				{
					// Mode 0 ends when the hit points fall to half the maximum or below; with a
					// maximum of 400 that happens at 200.
					if( _sdata[10] <= _sdata[11] >> 1 )
						_bdata[7] = 1;
				}
				else
				if( _bdata[7] == 1 )
				{
					// Rises 2 pixels per frame until it is above -46 pixels (-11776). It then
					// resets the path cursor, centres itself horizontally and starts the second
					// path.
					_pos_y -= 512;
					
					if( _pos_y < -11776 )
					{
						_sdata[1] = 0;
						_sdata[0] = 0;
						_timer = 0;
						_flags = 0;
						_pos_x = (SCREEN_WIDTH >> 1) << 8;
						_bdata[7] = 2;
					}
				}
				else
				if( _bdata[7] == 2 )
				{
					updateValdorePath();
				}
			}
			break;
			
		case ENTITY_MEGABOMB:
		{
			// beam above the ship: hits enemies and removes bullets in its area
			int x0 = (GameImpl._ship._pos_x >> 8) - 20;
			// The beam spans 40 pixels centred on the ship, from the top of the screen down to 20
			// pixels above the ship.
			int y0 = 0;
			int w = 40;
			int h = (GameImpl._ship._pos_y >> 8) - 20;
			
			_z_order = 2;
			
			// Every destructible entity whose rectangle overlaps the beam takes 50 damage each
			// frame.
			for( int i = 0; i < GameImpl._currKF._sdata[7]; ++i )
			{
				Entity e = GameImpl._currKF._children[i];
				
				if( e.isDestructible() )
				{
					int [] rect = e.GetRect();
					
					if( GameImpl.collBoxBox(x0, y0, w, h, rect[0], rect[1], rect[2], rect[3]) )
						e.hitEntity(50, 0, 0, false);
				}
			}
			
			// GameImpl._bullets stores 50 bullets of 7 ints each. Slot 0 is -1 for a free entry
			// and slots 1 and 2 hold the position in fixed point. Bullets inside the beam are
			// removed.
			for( int i = 0; i < 350; i += 7 )
			{
				if( GameImpl._bullets[i + 0] != -1 )
				{
					int x = GameImpl._bullets[i + 1] >> 8;
					int y = GameImpl._bullets[i + 2] >> 8;
					
					if( GameImpl.collPointBox(x, y, x0, y0, w, h) )
						GameImpl.remBullet(i);
				}
			}
			
			// The beam lasts while GameImpl._mbActive stays set, for at most 251 frames (_timer 0
			// to 250).
			if( GameImpl._mbActive && _timer <= 250 )
				break;
			
			// On the way out, the ship's burst state is reset so it can fire at once, and its
			// speed bytes 5 and 6 are each lowered by 5.
			GameImpl._ship.resetBullets();
			GameImpl._mbActive = false;
			GameImpl.DeleteEntity(this);
			
			if( _shipFire )
				GameImpl._ship.resetBullets();
			
			GameImpl._ship._bdata[5] -= 5;
			GameImpl._ship._bdata[6] -= 5;
		}
			break;
			
		case ENTITY_LASER_GEN:
		{
			// A laser generator is removed when its owner is dying (state 2). Its own position is
			// a pixel offset from the owner, so x1, y1 is the emitter point in fixed point and
			// dist is the height in pixels down to the bottom of the screen.
			if( _ref._state == 2 )
			{
				GameImpl.DeleteEntity(this);
				break;
			}
			
			int x1 = (_ref._pos_x + (_pos_x << 8));
			int y1 = (_ref._pos_y + (_pos_y << 8));
			
			int dist = SCREEN_HEIGHT - (y1>>8);
			
			// Firing cycle. State 1 waits _sdata[3] frames and fires a beam 5 wide (damage
			// _sdata[4], duration _sdata[1]). State 101 waits _sdata[1] frames and fires a beam 10
			// wide (damage _sdata[5], duration _sdata[2]). State 102 waits _sdata[1] more. State
			// 103 waits _sdata[0] and fires the first beam again, going back to 101.
			if( _state == 1 )
			{
				if( _timer > _sdata[3] )
				{
					_state = 101;
					spawnLaser(x1,y1,5,dist,_sdata[4], _sdata[1], 0);
					_timer = 0;
				}
			}
			else
			if( _state == 101 )
			{
				if( _timer > _sdata[1] )
				{
					_state = 102;
					spawnLaser(x1,y1,10,dist,_sdata[5], _sdata[2],0);
					_timer = 0;
				}	
			}
			else
			if( _state == 102 )
			{
				if( _timer > _sdata[1] )
				{
					_state = 103;
					_timer = 0;
				}
			}
			
			// This test is not chained with else, so a switch to 103 made above is checked again
			// in the same frame, with _timer just reset to 0.
			if( _state == 103 )
			{
				if( _timer > _sdata[0] )
				{
					_state = 101;
					spawnLaser(x1,y1,10,dist,_sdata[4], _sdata[1],0);
					_timer = 0;
				}
			}
		}	
			break;
			
		case ENTITY_MENU_SCREEN:
		case ENTITY_MARKER:
		case ENTITY_MENU_LIST:
		case ENTITY_FRAME:
		case ENTITY_SCROLL_TEXT:
			updateMenu();
			break;
			
		case ENTITY_WINGMAN:
		{
			// side gun following the ship
			if( !GameImpl.isPowerUpClassActive(8) )
				break;
			
			// Acts only while power-up class 8 is active; otherwise Draw moves it off the screen.
			// It climbs 800 units (3.125 pixels) per frame until level with the ship, or 800 above
			// it while power-up class 14 is active. It keeps 20 pixels (5120) to the left or right
			// of the ship, depending on _bdata[0].
			if( (_pos_y -= 800) < GameImpl._ship._pos_y )
				_pos_y = GameImpl._ship._pos_y;
			
			if( GameImpl.isPowerUpClassActive(14) )
				_pos_y -= 800;
			
			if( _bdata[0] == 0 )
				_pos_x = GameImpl._ship._pos_x - 5120;
			else
				_pos_x = GameImpl._ship._pos_x + 5120;
			
			// Fires bullet class 3 as owner 1, 33 pixels (8448) above itself, on the same trigger
			// as the ship: every frame with autofire, otherwise only while fire is held.
			// generateBullet paces the actual shots.
			if( !GameImpl._autofire && !GameImpl._firePressed )
				break;
			
			generateBullet(1, 3, _pos_x, _pos_y - 8448, 0);
		}
			break;
			
		case ENTITY_CHAIN_KILL_MESSAGE:
			// Removed at the end of the level or after 21 frames, rising 2 pixels per frame
			// meanwhile.
			if( GameImpl._playState == PLAYSTATE.LEVEL_OVER )
				GameImpl.DeleteEntity(this);
			
			_pos_y -= 512;
			UpdateCrtAnim();
			
			if( _timer > 20 )
				GameImpl.DeleteEntity(this);
			break;
			
		case ENTITY_LASER:
			updateLaser();
			break;
			
		case ENTITY_RADIAL_SHOCKWAVE:
			// The radius in _sdata[1] grows 7 pixels per frame. Once it passes the limit in
			// _sdata[0] the wave ends with return, which skips the timer increment.
			if( _state == 1 )
			{
				_sdata[1] += 7;
				
				if( _sdata[1] > _sdata[0] )
				{
					_state = 3;
					return;
				}
				
				updateShockwave();
			}
			break;
			
		case ENTITY_TEXT_MESSAGE:
			if( GameImpl._playState == PLAYSTATE.LEVEL_OVER )
				GameImpl.DeleteEntity(this);
			
			// With an owner, the text moves by however far the owner moved since the previous
			// frame, using _idata as the owner's last position, and it disappears with the owner.
			if( _ref != null )
			{
				if( _ref._state == 3 )
				{
					GameImpl.DeleteEntity(this);
					break;
				}
				
				// move along with the owner
				_pos_x += _ref._pos_x - _idata[0];
				_pos_y += _ref._pos_y - _idata[1];
				_idata[0] = _ref._pos_x;
				_idata[1] = _ref._pos_y;
			}
			else
			{
				// Without an owner, _sdata[2] is a lifetime that counts down to 0 and then removes
				// the text, while _sdata[1] moves it down each frame. A lifetime that starts at 0
				// removes it at once. A negative lifetime never reaches 0, so that text lives
				// until it leaves the bottom.
				if( _sdata[2] > 0 )
					_sdata[2]--;
				
				if( _sdata[2] == 0 )
				{
					GameImpl.DeleteEntity(this);
					break;
				}
				
				_pos_y += _sdata[1];
			}
			
			if( (_pos_y >> 8) > SCREEN_HEIGHT )
			{
				GameImpl.DeleteEntity(this);
				break;
			}
			
			UpdateCrtAnim();
			break;
			
		default:
			break;
		}
	 
		_timer ++;
		
	} 

	/**
	 * Phaser beam state: _t is the beam length out of 256, _sweep the position across the target
	 * from 0 to 255, _sweepSpeed its step per frame, and _target the locked entity.
	 */
	int _t = 0;
	int _sweep = 0;
	int _sweepSpeed;
	Entity _target;

	public void updateLaser()
	{
		if (_timer < _sdata[0] && _ref != null && _ref._state != 2 && _ref._state != 6 && _ref._state != 3)
		{
			if (_ref != null)
			{
				_pos_x += _ref._pos_x - _idata[0];
				_pos_y += _ref._pos_y - _idata[1];
				_idata[0] = _ref._pos_x;
				_idata[1] = _ref._pos_y;
				if (_ref._type == ENTITY_LASER_GEN)
				{
					_pos_x = ((_ref._pos_x << 8)) + _ref._ref._pos_x;
					_pos_y = ((_ref._pos_y << 8)) + _ref._ref._pos_y;
					_sdata[2] = (short)(SCREEN_HEIGHT - (_pos_y >> 8) + 50);
				}
			}

			final Entity ship = GameImpl._ship;
			final int laserx = _pos_x >> 8;
			final int lasery = _pos_y >> 8;
			int x = laserx + _sdata[1];
			int y = lasery + _sdata[2];
			final int x2 = ship._bdata[1] + (ship._pos_x >> 8);
			final int y2 = ship._bdata[2] + (ship._pos_y >> 8);
			final int w2 = ship._bdata[3];
			final int h2 = ship._bdata[4];
			_sdata[3] = (short) x;
			_sdata[4] = (short) y;

			// clip the beam end to the ship's edge along the dominant axis
			if (Math.abs(_sdata[1]) > Math.abs(_sdata[2]))
			{
				if ((_sdata[1] > 0 && x2 >= laserx && x2 <= x) || (_sdata[1] < 0 && x2 <= laserx && x2 >= x))
				{
					x = x2;
				}
			}
			else
			{
				if ((_sdata[2] > 0 && y2 >= lasery && y2 <= y) || (_sdata[2] < 0 && y2 <= lasery && y2 >= y))
				{
					y = y2;
				}
			}
			if (GameImpl.collPointBox(x, y, x2, y2, w2, h2))
			{
				GameImpl.hitShip(_bdata[0],0,0,false,false);
				GameImpl.updatePowerUpSpecialClasses(_bdata[0]);
				if (_ref != null && _ref._type == ENTITY_PHASER_MINE)
				{
					GameImpl.updateAvoidAllMinesObjective();
				}
				_sdata[3] = (short) x;
				_sdata[4] = (short) y;

			}
		}
		else
		{
			GameImpl.DeleteEntity(this);
		}

	}

	public void updateTurret()
	{
		Entity o = null;

		if (GameImpl.isChecksum13Invalid())
		{
			return;
		}
		if (_state == 0)
		{

			if ((_pos_y >> 8) >= 10)
			{
				_state = 1;
			}
		}
		else if (_state == 1)
		{

			int shSpeed = 0;
			if (_ref != null && _ref._type == ENTITY_SHIPYARD)
			{
				shSpeed = _ref._sdata[0];
			}

			int t = generateBullet(2, _bdata[7] & 0xFF, _pos_x, _pos_y, shSpeed);

			int anim = _bdata[6];
			int len =  GameImpl._sprites[_sprite].GetAnimLength(anim);
			if (t < len)
			{
				UpdateCrtAnim();
			}
			else
			{
				SetCrtAnim(anim);
			}

			if (_pos_y >> 8 > SCREEN_HEIGHT)
			{
				_state = 3;
			}
		}

	}

	Entity getClosestPowerUp(int r)
	{
		int dmin = r * r;
		Entity proxy = null;
		for (int i = 0; i < GameImpl._nrPowerups; i++)
		{
			Entity e = GameImpl._powerups[i];
			if (e._state == 1)
			{
				Entity pc = GameImpl.GetClass(e._bdata[0] & 0xff);
				int type = pc._bdata[5];
				if (type == 0 ||
						type == 1 ||
						type == 2 ||
						type == 13)
				{
					if (e._pos_y >> 8 >= 10 && e._pos_y >> 8 <= SCREEN_HEIGHT - 10)
					{
						final int dx = (_pos_x - e._pos_x) >> 8;
						final int dy = (_pos_y - e._pos_y) >> 8;
						int d = dx * dx + dy * dy;
						if (dmin == -1 || d < dmin)
						{
							dmin = d;
							proxy = e;
						}
					}
				}
			}
		}
		return proxy;
	}

	public void updateTractor()
	{
		if (_ref._state == 2 || _ref._state == 3 || _ref._state == 0)
		{
			return;
		}

		final int range = _ref._sdata[2];

		if (_target == null)
		{
			_target = GameImpl._ship.getClosestPowerUp(range);
		}
		else
		{
			if (_target._state == 3)
			{
				_target = null;
				return;
			}
			final int dx = _ref._pos_x - _target._pos_x;
			final int dy = _ref._pos_y - _target._pos_y;

			int d = GameImpl.Distance(dx, dy);

			d = d == 0 ? 1 : d;

			final int v = 1536; // 6 px per update in 8-bit fixed point

			final int vx = v * dx / d;
			final int vy = v * dy / d;
			_target._pos_x += vx;
			_target._pos_y += vy;
		}
	}

	public void updateTractorEx()
	{
		Entity o = null;
		if (GameImpl.isChecksum13Invalid())
		{
			return;
		}
		if (_ref._state == 2 || _ref._state == 3 || _ref._state == 0)
		{
			return;
		}
		final int range = _ref._sdata[2];
		if (_target == null)
		{
			if (GameImpl._stunPaused && _timer > 40)
			{
				GameImpl._stunPaused = false;
			}
			if (!GameImpl._stunPaused)
			{
				_target = GameImpl.getClosestEntity(GameImpl._ship, range, tractorExTypes, tractorExStates, tractorExClasses);
				if (_target != null && (GameImpl._tractorPush || GameImpl.isPowerUpClassActive(16)))
				{
					_target._phaserLock = true;
				}
				_timer = 0;
			}
		}
		else
		{
			if ((_target._state == 3) || (_target._state == 2))
			{
				_target = null;
				return;
			}
			if (!GameImpl._tractorPush && !GameImpl.isPowerUpClassActive(16))
			{
				if (_timer > 10)
				{
					_target = null;
					return;
				}
				if (_target._state == 1)
				{
					_target._state = 6;
					GameImpl._stunPaused = true;
				}
			}
			else
			{
				if (_timer > 20)
				{
					_target = null;
					return;
				}
				if (_target._state == 1)
				{
					_target._state = 6;
				}
				if (_target._state == 6 && _timer > 10)
				{
					_target._state = 5;
					GameImpl.updateScore(_target);
					_target.updateGroupNum();
					if (_target.isDestructible())
					{
						GameImpl.updateDestroyAllEnemysObjective();
						GameImpl._numberObjectsDestroyed++;
					}
					if (_target.isEnemy())
					{
						GameImpl.updateDestroyAllEnemyShipsObjective();
					}
					_target._sdata[1] = 0;
					_target._sdata[0] = 0;
					if (_target._target == null)
					{
						_target._target = GameImpl.getFarEntity(_target, tractorExTypes, tractorExStates, tractorExClasses);
					}
					if (_target._target == null)
					{
						_target._target = GameImpl._ship;
					}

					final int dx = _target._pos_x - _target._target._pos_x;
					final int dy = _target._pos_y - _target._target._pos_y;

					int d = GameImpl.Distance(dx, dy);
					if (d != 0)
					{
						int speed = 4096;
						_target._sdata[3] = (short) (dx * speed / d);
						_target._sdata[4] = (short) (dy * speed / d);
						_target.computeAngle(dx, dy);
					}
				}
				if (_target == null)
				{
					return;
				}
				else if (_target._target == null)
				{
					return;
				}
				else if (_target._state == 5)
				{
					int dx = 0;
					int dy = 0;

					if (_target != null && _target._target != null && _target._target == GameImpl._ship)
					{
						dx = _target._pos_x - _target._target._pos_x;
						dy = _target._pos_y - _target._target._pos_y;
					}
					else
					{
						if (_target != null && _target._target != null)
						{
							dx = _target._target._pos_x - _target._pos_x;
							dy = _target._target._pos_y - _target._pos_y;
						}
					}

					int d = GameImpl.Distance(dx, dy);
					if (d != 0)
					{
						int speed = 4096;
						_target._sdata[3] = (short) (dx * speed / d);
						_target._sdata[4] = (short) (dy * speed / d);
					}

					if (GameImpl.collide(_target._pos_x, _target._pos_y, _target, _target._target._pos_x, _target._target._pos_y, _target._target))
					{
						_target._target.hitEntity(100,0,0,false);
					}
				}

			}
		}

	}

	static boolean _shipPhaser = true;
	
	public void updateShipPhaser()
	{
		if (_shipPhaser == false)
		{
			_state = 0;
			_target = null;
			return;
		}
		if (_state != 0 && _target == null)
		{
			_state = 0;
		}
		Entity phaser = GameImpl.GetClass(_ref._bdata[9] & 0xff);
		int range1 = phaser._bdata[5] & 0xff;
		int range2 = phaser._bdata[4] & 0xff;
		int dx;
		int dy;
		int d;
		switch (_state)
		{
		case 0:
			_target = GameImpl.getClosestEntity(GameImpl._ship, range1, phaserTypes, phaserStates, null);
			if (_target != null)
			{
				final int dx1 = ( _ref._pos_x - _target._pos_x) >> 8;
				final int dy1 = ( _ref._pos_y - _target._pos_y) >> 8;
				int d1 = dx1 * dx1 + dy1 * dy1;
				if (d1 > (range2 * range2) && Math.abs((_target._pos_x - GameImpl._ship._pos_x) >> 8) > phaser._bdata[6])
				{
					_target = GameImpl.getClosestEntity(GameImpl._ship, range2, phaserTypes, phaserStates, null);
				}
			}
			if (_target != null)
			{
				_sweep = 128;
				_sweepSpeed = phaser._bdata[3];
				if ((GameImpl.random(100) & 1) == 0)
				{
					_sweepSpeed = -_sweepSpeed;
				}
				_timer = 0;
				_t = 0;
				_target._phaserLock = true;
				_state = 1;
			}
			break;
		case 1:
			dx = ( _ref._pos_x - _target._pos_x) >> 8;
			dy = ( _ref._pos_y - _target._pos_y) >> 8;
			d = dx * dx + dy * dy;
			if ((( _target._pos_x >> 8) > SCREEN_WIDTH) || (( _target._pos_x >> 8) < 0) || (( _target._pos_y >> 8) > SCREEN_HEIGHT) || (( _target._pos_y >> 8) < 0) || d > (range1 * range1))
			{
				_target._phaserLock = false;
				_target = null;
				_state = 0;
				return;
			}
			_t += phaser._bdata[2];

			if (_t > 256)
			{
				_t = 256;
				_state = 2;
				_timer = 0;
			}
			break;
		case 2:
			{
				final int time = phaser._bdata[0];

				dx = ( _ref._pos_x - _target._pos_x) >> 8;
				dy = ( _ref._pos_y - _target._pos_y) >> 8;
				d = dx * dx + dy * dy;
				
				if ((( _target._pos_x >> 8) > SCREEN_WIDTH) || (( _target._pos_x >> 8) < 0) || (( _target._pos_y >> 8) > SCREEN_HEIGHT) || (( _target._pos_y >> 8) < 0) || (d > (range1 * range1)) || (_timer > time) || (_target._state == 2))
				{
					_timer = 0;
					_state = 3; 
				}
				else
				{
					if (_target._target == null && GameImpl.isPowerUpClassActive(6))
					{
						_target._target = GameImpl.getClosestEntity(_target, 320, phaserTypes, phaserStates, null);
					}
					if(GameImpl.isPowerUpClassActive(6) && _target._target != null && _target._target._state != 1)
					{
						_target._target = null;
					}
					_target.hitEntity(0,0,0,true);
					if (_timer == time)
					{
						
						if(GameImpl.isPowerUpClassActive(6))
						{
							if(_target._target !=  null)
							{
								_target._target.hitEntity(phaser._bdata[1],0,0,true);
							}
						}
						
						
						boolean hitstate = _target.hitEntity(phaser._bdata[1],0,0,true);
						if (hitstate)
						{
							_timer = 0;
							_state = 3; 
							break;
						}
					}
					_sweep += _sweepSpeed;
					if (_sweep >= 255 || _sweep <= 0)
					{
						_sweepSpeed = -_sweepSpeed;
					}
				}
			}
				break;
			
			case 3:
				if(_timer>=5) 
				{
					_target._phaserLock = false;
					_target = null;
					_state = 0;
				}
				break;
			default:
				break;
		}
	}
	// phaser states
	static final int AQUIRE = 0;
	static final int GROW = 1;
	static final int HIT = 2;
	static final int FADE = 3;
	
	public void updatePhaser()
	{
		boolean shipPhaser = _ref._type == ENTITY_SHIP ? true : false;

		if ((_ref._state == 2) || (_ref._state == 3) || (_ref._state == 0) || (_ref._state == 6) || (_ref._state == 5))
		{
			if (shipPhaser == false)
			{
				GameImpl.DeleteEntity(this);
			}
		}
		else
		{
			if (GameImpl._mbActive)
			{
				return;
			}
			if (shipPhaser)
			{
				 updateShipPhaser();
				 return;
			}

			Entity phaser;
			if (shipPhaser)
			{
				phaser = GameImpl.GetClass(_ref._bdata[9] & 0xff);
			}
			else
			{
				phaser = GameImpl.GetClass(_ref._bdata[5] & 0xff);
			}
			int range1 = phaser._bdata[5] & 0xff;
			int range2 = phaser._bdata[4] & 0xff;

			final Entity oldTarget = _target;
			_target = GameImpl._ship;
			final int dx = ( _ref._pos_x - _target._pos_x) >> 8;
			final int dy = ( _ref._pos_y - _target._pos_y) >> 8;
			int d = dx * dx + dy * dy;

			if ((_target._state == 2) || (d > (range1 * range1)))
			{
				_target = null;
			}
			if (oldTarget == null)
			{
				if (_timer < phaser._sdata[0])
				{
					_target = null;
				}
			}

			boolean isNewTarget = (oldTarget != _target);

			if (_target != null)
			{
				final int dx1 = ( _ref._pos_x - _target._pos_x) >> 8;
				final int dy1 = ( _ref._pos_y - _target._pos_y) >> 8;
				int d1 = dx1 * dx1 + dy1 * dy1;
				if ((( _target._pos_x >> 8) > SCREEN_WIDTH) || (( _target._pos_x >> 8) < 0) || (( _target._pos_y >> 8) > SCREEN_HEIGHT) || (( _target._pos_y >> 8) < 0) || d1 > (range1 * range1))
				{
					_target._phaserLock = false;
					_target = null;
					return;
				}

				_phaserLookTimer--;

				if (isNewTarget == true)
				{
					_sweep = 0;
					_sweepSpeed = phaser._bdata[3];
					_timer = 0;
					_t = 0;
					_target._phaserLock = true;
				}

				_t += phaser._bdata[2];

				if (_t > 256)
				{
					_t = 256;
				}
				else
				{
					_timer = 0;
				}
				final int time = phaser._bdata[0];
				if (_t == 256)
				{
					GameImpl.hitShip(0,0,0,false,false);
					if ( (_timer % time) == 0)
					{
						GameImpl.hitShip(phaser._bdata[1] << 8,0,0,false,false);
						GameImpl.updatePowerUpSpecialClasses(phaser._bdata[1] << 8);

						_timer = 0;
						_target = null;
					}
					_sweep += _sweepSpeed;
					if (_sweep >= 255 || _sweep <= 0)
					{
						_sweepSpeed = -_sweepSpeed;
					}
				}

				UpdateCrtAnim();
			}
			else
			{
				_t = 0;
			}
			}
	}
	

	public boolean hitEntity(int damage, int x, int y, boolean flag)
	{
		if ((_state == 2) || (_state == 3))
		{
			return true;
		}

		boolean ret = false;
		if (_type == ENTITY_COLLISION)
		{
			if (this == _ref._children[0])
			{
				ret = _ref.hitEnergyGate(damage,false);
			}
			if (this == _ref._children[1])
			{
				ret = _ref.hitEnergyGate(damage,true);
			}
		}

		if (_type == ENTITY_ENEMY)
		{
			ret = hitEnemy(damage,flag);
		}

		if (_type == ENTITY_TURRET)
		{
			ret = hitTurret(damage);
		}

		if (_type == ENTITY_HIDEKI_LAUNCHER)
		{
			ret = hitHidekiLauncher(damage);
		}
		
		if (_type == ENTITY_MINE)
		{
			_sdata[0] -= damage;
			if (_sdata[0] <= 0)
			{
				_sprite = SPRITE_EXPLOSION;
				SetCrtAnim(0);
				_state = 2;
				GameImpl.updateDestroyPercentOfMines();
				ret = true;
			}
		}

		if (_type == ENTITY_PHASER_MINE)
		{
			_sdata[0] -= damage;
			if (_sdata[0] <= 0)
			{
				_sprite = SPRITE_EXPLOSION;
				SetCrtAnim(0);
				GameImpl.updateDestroyPercentOfMines();
				_state = 2;
				ret = true;
			}
		}
		
		
		if (_type == ENTITY_VALDORE)
		{
			_sdata[10] -= damage;
			if (_sdata[10] <= 0)
			{
				_timer = 0;
				_state = 2;
				ret = true;
			}
		}
		if (ret == true)
		{
			if(isDestructible())
			{
				GameImpl.updateDestroyAllEnemysObjective();
				GameImpl._numberObjectsDestroyed++;
			}
			if(isEnemy())
			{
				GameImpl.updateDestroyAllEnemyShipsObjective();
			}
			}
		return ret;
	}
	int _oldTimer;

	public boolean hitHidekiLauncher(int damage)
	{
		_sdata[1] -= damage;
		if (_sdata[1] <= 0)
		{
			_state = 2;
			GameImpl.spawnExplosion(_pos_x,_pos_y);
			GameImpl.updateDestroyAllTurretsAndHideki();
			return true;
		}
		return false;
	}

	public boolean hitEnergyGate(int damage,boolean left)
	{
		 if (left) {
		     _bdata[5] -= damage;
		     if (_bdata[5] <= 0) {
		         _state = 2;
		         _children[0]._state = 2;
		         _children[1]._state = 2;
		         GameImpl.DeleteEntity(_children[0]);
		         GameImpl.DeleteEntity(_children[1]);
		         return true;
		     }
		 } else {
		     _bdata[6] -= damage;
		     if (_bdata[6] <= 0) {
		         _state = 2;
		         _children[0]._state = 2;
		         _children[1]._state = 2;
		         GameImpl.DeleteEntity(_children[0]);
		         GameImpl.DeleteEntity(_children[1]);
		         return true;
		     }
		 }

		 return false;
	}
	
	public void activatePowerUpClass()
	{
		GameImpl._soundManager.setCurrentLoop(1);
		GameImpl.playSound(Res.SND_POWERUP);
		Entity puClass = GameImpl.GetClass(_bdata[0] & 0xff);
		final int value = puClass._sdata[1];

		GameImpl.checkPowerUpsRules(puClass._bdata[5]);

		final Entity ship = GameImpl._ship;
		switch (puClass._bdata[5])
		{
		case 0:
			ship._sdata[0] += value << 8;
			if (ship._sdata[0] > ship._sdata[1])
			{
				ship._sdata[0] = ship._sdata[1];
			}
			break;
		case 1:
			if (_bombs < 5)
			{
				_bombTypes[_bombs++] = 1;
			}
			_bombBlinkTime = 10;
			break;
		case 2:
			if (_bombs < 5)
			{
				_bombTypes[_bombs++] = 2;
			}
			if (GameImpl._currLevel == 0)
			{
				GameImpl.spawnBomb();
			}
			break;
		case 9:
		case 11:
			if (puClass._sdata[2] > 0)
			{
				if (puClass._bdata[11] < 2)
				{
					puClass._bdata[11]++;
				}
			}
			else
			{
				puClass._bdata[11] = 1;
			}
			puClass._sdata[2] = (short) value;
			break;
		case 13:
			GameImpl._score += value;
			GameImpl.spawnTextMessage(- 2, ship._pos_x,ship._pos_y, -512, 40);
			break;
		case 15:
			if (_bombs < 5)
			{
				_bombTypes[_bombs++] = 15;
			}
			break;
		default:
			puClass._sdata[2] += (short) value;
			break;
		}
		_state = 3;
		GameImpl.DeleteEntity(this);
		GameImpl.DeletePowerup(this);
	}		//entity's type
	//data for this entity
	//a parent, i.e. scripted event owner
	//child, i.e. scripted event target



    public static boolean fix_failed = false;

    int _crt_anim;
    int _crt_aframe;

    public int generateBullet(int owner, int bClass, int x, int y, int deltay)
    {
        if ( bClass == 0 || bClass == -1 )
            return -1;

        Entity bullet = GameImpl.GetClass(bClass);
        if(bullet == null)
            return -1;

        int generator = bullet._bdata[9];	//Byte9: bullet direction generator
        int time = bullet._sdata[2];		//Short2: delay between bursts
        int speed    = bullet._bdata[11];	//Byte11:bullet speed
        int angle1 = bullet._sdata[0];	//Short0: start angle
        int angle2 = bullet._sdata[1];	//Short1: end angle
        int count 	  = bullet._bdata[10];	//Byte10: number of bullets (for spectacular lasers or spreads)
        int burstTime = bullet._bdata[12];	//Byte12: delay between bullets of one burst
        int burstNum  = bullet._bdata[13];	//Byte13: bullets per burst

        int dt = _timer - _oldTimer;

        if(_bullets == burstNum)
        {
            if(dt >= time)
            {
                _oldTimer = _timer;
                _bullets = 0;
            }
            return time - dt;
        }
        else if(_bullets != 0 && dt < burstTime)
            return -1;

        if (_state == 7 )
        {
            _state = 1;
            _timer = 0;
        }

        _oldTimer = _timer;
        _bullets++;

        switch(generator)
        {
            case 0:
                if(count <= 1)
                {
                    //a single bullet
                    int vx = (speed * GameImpl.Cos(angle1)) >> 8;
                    int vy = (speed * GameImpl.Sin(angle1)) >> 8;
                    vy+=deltay;

                    // scatter power-up: two or three parallel bullets
                    if(owner == 1 && GameImpl.isPowerUpClassActive(9) )
                    {
                        int m = GameImpl.getPowerUpMultiplyer(9);
                        if(m == 1)
                        {
                            GameImpl.addBullet(owner,bClass,x-1280, y, vx, vy);
                            GameImpl.addBullet(owner,bClass,x+1280, y, vx, vy);
                        }
                        else
                            if(m == 2)
                            {
                                GameImpl.addBullet(owner,bClass,x-1792, y, vx, vy);
                                GameImpl.addBullet(owner,bClass,x, y, vx, vy);
                                GameImpl.addBullet(owner,bClass,x+1792, y, vx, vy);
                            }
                    }
                    else
                        GameImpl.addBullet(owner,bClass,x, y, vx, vy);

                }
                else
                {
                    int i;
                    int du = (angle2 - angle1)/(count-1);

                    for(i = 0, angle1 = angle1; i < count; i++, angle1+=du)
                    {
                        int vx = (speed * GameImpl.Cos(angle1)) >> 8;
                        int vy = (speed * GameImpl.Sin(angle1)) >> 8;
                        vy+=deltay;
                        GameImpl.addBullet(owner, bClass, x, y, vx, vy);
                    }
                }
                break;
            case 1:
                //aimed bullet:

                int dx = GameImpl._ship._pos_x - x;
                int dy = GameImpl._ship._pos_y - y;

                int d = GameImpl.Distance(dx,dy);
                if(d==0) d = 1;

                int vx = (speed << 8)*dx/d;
                int vy = (speed << 8)*dy/d;

                GameImpl.addBullet(owner, bClass, x, y, vx, vy);
                break;
            default:
                break;
        }

        return burstTime - dt;
    }
    static int _shipSteer = 0;
    static Entity _secondPhaser;
    static Entity _thirdPhaser;

    void SetShipAnim( int id )
    {
        if( _crt_anim != id )
            SetCrtAnim( id );
    }

    void updateShip()   //updates the player
    {
        if ( _state == 1 || _state == 4 )
        {
            UpdateCrtAnim();

            GameImpl.wingman_left.Update();
            GameImpl.wingman_right.Update();

            if (_shield != null)
                _shield.Update();

            if(GameImpl._recharge && _timer % GameImpl._shieldInt == 0)
            {
                _sdata[0] += GameImpl._shieldInc;
                if(_sdata[0] > _sdata[1])
                {
                    _sdata[0] = _sdata[1];
                }
            }

            if(_sdata[0] <= 0)
            {
                GameImpl.vibrate();
                _state = 2;
                _sprite = SPRITE_EXPLOSION;
                SetCrtAnim(0);
            }

            if(_state == 4 && IsCrtAnimEnded())
            {
                _state = 1;
            }

            int vx=0,vy=0;
            int drx = computeSlowedDownValue(_bdata[5], true)<<8;

            boolean aglilityOn = GameImpl.isPowerUpClassActive(14);

            if(SDKCanvas.isKeyPressed( 2052 ))	//left
            {
                vx -= drx;

                if( aglilityOn

                        && _shipSteer > 0)  _shipSteer=0;

                if(_shipSteer>=-13) _shipSteer--;

            }
            else
            if(SDKCanvas.isKeyPressed( 8200 ))	//right
            {
                vx += drx;

                if(aglilityOn && _shipSteer<0) _shipSteer=0;

                if(_shipSteer<=13) _shipSteer++;

            }
            else
            {
                if(_shipSteer>0) _shipSteer--;
                if(_shipSteer<0) _shipSteer++;

                if(aglilityOn)
                    _shipSteer = 0;

            }

            // without vertical input the acceleration level drifts back to zero
            if(!GameImpl._upOnce && !GameImpl._downOnce && GameImpl._accLevel != 0)
            {
                GameImpl._accLevel += (GameImpl._accLevel) / (-Math.abs(GameImpl._accLevel));
            }
            drx = computeSlowedDownValue(_bdata[6], true)<<8;

            if(SDKCanvas.isKeyPressed( 513 ))	//up
            {
                vy -= drx;

                if (false == GameImpl._upOnce)
                    GameImpl._upOnce = true;
                GameImpl._accLevel++;

                if(GameImpl._accLevel > 10)
                    GameImpl._accLevel = 9;

            }
            if(SDKCanvas.isKeyPressed( 32770 ))	//down
            {
                vy += drx;

                if(false == GameImpl._downOnce)
                    GameImpl._downOnce = true;
                GameImpl._accLevel--;

                if(GameImpl._accLevel < -10)
                    GameImpl._accLevel = -9;

            }
            if (GameImpl._accLevel > 8)
            {
                GameImpl._camSpeed = GameImpl._speed[2];
            }
            else if (GameImpl._accLevel > 3)
            {
                GameImpl._camSpeed = GameImpl._speed[1];
            }
            else if (GameImpl._accLevel >= 0)
                GameImpl._camSpeed = GameImpl._speed[0];

            if (GameImpl._accLevel < -8)
            {
                GameImpl._camSpeed = GameImpl._speed[4];
            }
            else if (GameImpl._accLevel < -3)
            {
                GameImpl._camSpeed = GameImpl._speed[3];
            }
            else if (GameImpl._accLevel <= 0)
                GameImpl._camSpeed = GameImpl._speed[0];

            _vx = _vx*4/5;
            _vy = _vy*4/5;

            _shipTimer++;

            if(_shipTimer>10)
            {
                _vx = 0;
                _vy = 0;
                _shipTimer = 0;
            }
            else
            {
                if(_vx!=0||_vy!=0)
                {
                    vx = 0;
                    vy = 0;
                }
            }

            if(_state == 1)
            {
            }

            _pos_x += vx + _vx;
            _pos_y += vy + _vy;

            if(aglilityOn)
            {
                _pos_x += vx + _vx;
                _pos_y += vy + _vy;
            }

            if((_pos_x>>8) < 20)
            {
                _pos_x = 20 * 256;
            }

            if((_pos_x>>8) > SCREEN_WIDTH - 20)
            {
                _pos_x = (SCREEN_WIDTH-20) * 256;
            }

            if((_pos_y>>8) <50)
            {
                _pos_y = 50 * 256;
            }
            if((_pos_y>>8) > SCREEN_HEIGHT - 20)
            {
                _pos_y = (SCREEN_HEIGHT-20) * 256;
            }

            int dx = (SCREEN_WIDTH>>1) - (_pos_x>>8);
            int y = dx*GameImpl._envSpeed/(SCREEN_WIDTH>>1);

            GameImpl._staticDecorOffset  = 4*y/100;
            Background._nCamX  = 4*y*2/100;

            if(GameImpl._mbActive)
                return;

            int bullet = GameImpl._shipBullet._id;
            if ( GameImpl.isPowerUpClassActive(4) )
                bullet = 15;

            int btype = 1;
            if ( GameImpl.isPowerUpClassActive(4) )
                btype |= 4;

            if ( !GameImpl._autofire && GameImpl._firePressed && _shipFire )  
                generateBullet(btype, bullet, _pos_x, _pos_y-8448, 0);
            else
                if(GameImpl._autofire && GameImpl._shipBullet != null && _shipFire )
        {
            generateBullet(btype, bullet, _pos_x, _pos_y-8448, 0);
        }
            if ( GameImpl.isPowerUpClassActive( 11 ) )
            {
                int m = GameImpl.getPowerUpMultiplyer( 11 );

                if ( m == 1 )
                    _secondPhaser.Update();
                else if ( m == 2 )
                {
                    _secondPhaser.Update();
                    _thirdPhaser.Update();
                }
            }
        }
        else if ( _state == 2 )
        {
            UpdateCrtAnim();
            if ( IsCrtAnimEnded() )
            {
                _state = 3;
                GameImpl._deaths++;
                _timer = 0;
                fix_failed = true;
                GameImpl.endLevel();
            }
        }
    }

    static int computeSlowedDownValue(int unit, boolean slow)
    {
        int sign = (slow)? -1 : 8;
        int s = unit + sign*(unit * 80/100);
        return (_acolShipYard)?s:unit;
    }

    /**
     * interpolate over a bezier curve
     */
    void interpBezier()
    {
        int _n = _sdata[9];
        int k =  _n - _sdata[0] - 1;
        int a = _sdata[3];
        int b = _sdata[5];
        int c = _sdata[7];

        // Steps a quadratic Bezier one frame. With n = _sdata[9] and k = n - _sdata[0] - 1 (the
        // callers count _sdata[0] down first, so k runs 0 to n - 1), t0, t1 and
        // t2 are n² times the change of each Bernstein weight from k/n to (k+1)/n. So dx and dy
        // are B((k+1)/n) - B(k/n) in 1/256 pixels. The three weights sum to zero, so only the
        // control point differences move the entity. _sdata[9] must not be zero.
        int _t = _n*_n;

        k = (k<<1);

        int t0 = (k - (_n << 1) + 1);
        int t1 = (_n - k - 1) << 1;
        int t2 =  k + 1;

        int dx = ((a*t0 + b*t1 + c*t2)<<8)/_t;

        a = _sdata[4];
        b = _sdata[6];
        c = _sdata[8];

        int dy= ((a*t0 + b*t1 + c*t2)<<8)/_t;

        if(_state == 1 || _state == 7 )
        {
            computeAngle(dx,dy);
        }

        _pos_x += dx;
        _pos_y += dy;
    }

    void computeAngle(int dx, int dy)
    {
        Entity enemy = GameImpl.GetClass(_bdata[4]&0xFF);
        if ((enemy._bdata[9] & 0x01) == 0)
            return;

        _crt_aframe = 0;

        if(dy < 0)
            _crt_aframe = 12;

        if(dy == 0)
            _crt_aframe = 6;

        if(dx != 0)
        {
            int tan = 0;

            if(dy != 0)
                tan = (dx << 8)/dy;

            _flags = 0;

            if(dx < 0)
            {
                tan = -tan;
                _flags = 1;
            }

            if(tan > 1944 || tan < -1944)
                _crt_aframe = 6;
            else
                if(tan > 618)
                    _crt_aframe = 5;
                else
                    if(tan > 333)
                        _crt_aframe = 4;
                    else if(tan > 196)
                        _crt_aframe = 3;
                    else if(tan > 106)
                        _crt_aframe = 2;
                    else if(tan > 34)
                        _crt_aframe = 1;
                    else if(tan > 0)
                        _crt_aframe = 0;
                    else if(tan < -618)
                        _crt_aframe = 7;
                    else if(tan < -333)
                        _crt_aframe = 8;
                    else if(tan < -196)
                        _crt_aframe = 9;
                    else if(tan < -106)
                        _crt_aframe = 10;
                    else if(tan < -34)
                        _crt_aframe = 11;
                    else if(tan < 0)
                        _crt_aframe = 12;

        }
    }

    void spawnLaser(int x, int y, int w, int h, int damage, int duration, int frame)
    {
        Entity laser = new Entity(ENTITY_LASER);

        laser._pos_x = x;
        laser._pos_y = y;
        laser._idata[0] = _pos_x;    //these are start point coordinates
        laser._idata[1] = _pos_y;

        laser._sdata[1] = (short)w;
        laser._sdata[2] = (short)h;

        laser._sdata[0] = (short)duration;

        laser._sdata[5] = (short)frame;
        laser._bdata[0] = (byte)damage;
        laser._state = 1;
        laser._ref = this;

        GameImpl.AddEntity(laser);
    }

    static void spawnPowerUp(int x, int y, int puID) //spawn and add to power up stack to enable timeout
    {
        if(puID == 0)
            return;
        if(puID == 24)
        {
            // count the survivors; only every third one is actually spawned
            GameImpl._numSurvivors++;
            if(GameImpl._numSurvivors % 3 != 0)
                return;
        }

        Entity powerUp = new Entity(ENTITY_POWERUP);
        powerUp._bdata[0] =  (byte)puID;
        powerUp._sdata[0] = (short)(GameImpl._currKF._timer + 1);

        powerUp._pos_x = x;
        powerUp._pos_y = y;

        powerUp._state = 1;

        Entity puClass = GameImpl.GetClass(puID);
        int frame = puClass._bdata[6];

        if(frame == -1) //then it's animating:
        {
            int anim = puClass._bdata[7];
            powerUp._sprite = puClass._sprite;
            powerUp.SetCrtAnim(anim);
        }

        GameImpl.AddEntity(powerUp);
        GameImpl.AddPowerup(powerUp);
    }

    void spawnRadialShockWave(int x, int y, int range)
    {
    }


    static int _chainKill;

    void updateGroupNum()
    {
        if(_ref == null)
            return;

        if(_ref._type != ENTITY_GROUP)
            return;
        if(_ref._bdata[3] > 1)
        {
            _ref._bdata[3]--;
            return;
        }
        else
        {
            if(_ref._ref != null && _ref._ref._type == ENTITY_HIDEKI_LAUNCHER)
            {
                return;
            }
            if(_ref._bdata[2] == -1)
                return;

            _chainKill++;
            if(_chainKill > 0)
            {
                GameImpl._chainStartFrame = GameImpl._frames;
                GameImpl.updateChainKillObjective(_chainKill);

                Entity chKillMessage = new Entity(ENTITY_CHAIN_KILL_MESSAGE);
                GameImpl.AddEntity(chKillMessage);
                chKillMessage._sprite = SPRITE_POWERUPS;
                chKillMessage.SetCrtAnim(14);
                chKillMessage._bdata[0] = (byte)_chainKill;
                chKillMessage._state = 1;
                chKillMessage._pos_x = _pos_x;
                chKillMessage._pos_y = _pos_y;
            }

            _ref._bdata[3] = 0;
            if(_ref._bdata[4] != 0 && GameImpl._ship._sdata[0] != GameImpl._ship._sdata[1])
                spawnPowerUp(_pos_x, _pos_y, _ref._bdata[4] & 0xFF);
            else
                if(_ref._children.length > 2)//spawn a survivor if this group has more than two members
                {
                spawnPowerUp(_pos_x, _pos_y, 24);
            }
        }
    }

    static final int _mines_pos_x [] = { 30, -30, 68, -68 };
    static int _mines_last_x;

    void leaveMine(Entity mine)
    {
        int x;
        for (x =  GameImpl.random(_mines_pos_x.length) ; x == _mines_last_x; x = GameImpl.random(_mines_pos_x.length))
        { }
        _mines_last_x = x;

        mine._pos_x = _pos_x + (_mines_pos_x[x]<<8);
        mine._pos_y = _pos_y + 20*256;

        mine._sdata[1] = 1*256;

        if (mine._pos_x>>8 > 0 && mine._pos_x >>8 < SCREEN_WIDTH)
            GameImpl.AddEntity(mine);
    }

    void updateValdorePath()
    {
        int mode = _bdata[7];
        int pathID = 0;

        if(mode == 0)
            pathID = _bdata[9]&0xFF;
        else
            if(mode == 3)
                pathID = _bdata[11]&0xFF;
            else
                if(mode == 2)
                    pathID = _bdata[10]&0xFF;

        if(_sdata[0]>0)
        {
            if(mode == 0 && _state != 7)
            {
                Entity mine = null;

                if(_bdata[5] != 0 && _sdata[0]%(_sdata[9]/_bdata[5]) == 0)
                {
                    mine = new Entity(ENTITY_MINE);
                    mine._sdata[2] = 4*256;
                    leaveMine(mine);
                }
                if(_bdata[6] != 0 && _sdata[0]%(_sdata[9]/_bdata[6]) == 0)
                {
                    mine = new Entity(ENTITY_PHASER_MINE);
                    mine._sdata[3] = 100;
                    mine._sdata[4] = 100;
                    mine._sdata[2] = 120;
                    leaveMine(mine);

                }

            }
            _sdata[0]--;

            int dx,dy;

            if(_sdata[2] == 1)
            {
                interpBezier();
            }
            else
                if(_sdata[2] == 0)
                {
                    dx = (_sdata[3]<<8)/_sdata[9];
                    dy = (_sdata[4]<<8)/_sdata[9];

                    _pos_x+=dx;
                    _pos_y+=dy;

                }
        }
        else
        {
            Entity path;
            int cx,cy,dx,dy;

            path = GameImpl.GetPath(pathID);
            if(path._type!=ENTITY_PATH)
                return;

            short[] code = path._sdata;
            int cursor = _sdata[1];

            if(code[cursor] == -1)   //the ship came at the end of its path
            {
                if(mode == 0 || mode == 3)
                {
                    _sdata[1] = 0;
                    _sdata[0] = 0;
                    _timer = 0;
                    _pos_x = _sdata[14]<<8;
                    _pos_y = _sdata[15]<<8;
                    return;
                }
                else
                    if(mode ==2)//then the swarm needs to regroup:
                {
                    GameImpl.DeleteEntity(_children[0]); //delete the parent

                    _children[0] = null;

                    _sdata[1] = 0;
                    _sdata[0] = 0;
                    _timer = 0;

                    _bdata[7] = 3;//set mode to fly on a bezier curve

                    GameImpl.saveCheckpoint();
                    //last thing: move all children from that swarming group to the battle side:
                    for(int i_loc = 0; i_loc < _children.length; i_loc++)
                    {
                        Entity child = _children[i_loc];
                        if(child != null && child._type != ENTITY_COLLISION) //then is a valid enemy
                            child._state = 1;
                    }
                    return;
                }

            }

            _sdata[2] = code[cursor++];

            switch(_sdata[2])
            {
                case 0:
                    int frames = code[cursor++];
                    dx = code[cursor++];
                    dy = code[cursor++];
                    _sdata[0] = (short)frames;
                    _sdata[3]  = (short)dx;
                    _sdata[4]  = (short)dy;
                    _sdata[9] = _sdata[0];
                    break;
                case 1:
                    _sdata[0] = code[cursor++];

                    cx = code[cursor++];
                    cy = code[cursor++];
                    dx = code[cursor++];
                    dy = code[cursor++];

                    _sdata[3] = (short)(_pos_x>>8);
                    _sdata[4] = (short)(_pos_y>>8);

                    _sdata[5] = (short)(_sdata[3]+cx);
                    _sdata[6] = (short)(_sdata[4]+cy);

                    _sdata[7] = (short)(_sdata[3]+dx);
                    _sdata[8] = (short)(_sdata[4]+dy);

                    _sdata[9] = _sdata[0];

                    _sdata[0]--;

                    interpBezier();
                    break;
                default:
                    break;
            }

            _sdata[1] = (short)cursor;

        }
    }

    void updateHidekiPath()
    {
        int dx,dy,vx,vy,vn,vt,w;
        int Dx,Dy, d;
        int vxn,vxt,vyn,vyt;

        vx = _sdata[3];
        vy = _sdata[4];

        if(_timer>15)
        {
            dx = GameImpl._ship._pos_x - _pos_x;
            dy = GameImpl._ship._pos_y - _pos_y;

            d = GameImpl.Distance(dx,dy);
            if(d==0) d = 1;

            vn = _sdata[5];
            vt = _sdata[9];
            w  = _sdata[6];

            if(d<=80*256)
                vn = 0;

            Dy = dy+(_sdata[7]<<8);
            Dx = dx+(_sdata[7]<<8);

            vxn = vn*Dx/d;
            vyn = vn*Dy/d;

            vxt = vt*Dy/w;
            vyt = (-vt)*Dx/w;

            vx = vxt+vxn;
            vy = vyt+vyn;

        }

        _pos_x += vx;
        _pos_y += vy;

        if((_timer&1) == 0)
        {
            computeAngle(vx,vy);
        }
    }
  // all the values that are "command" entity are cached inside the entity
 // type of the entity
 // specific flags
 // x,y pos
 // the state
 // main byte data
 // most short data
 // the entity refered (depends on the object)
 // some of entities have children
 // last timer
 // last bullets
 // the timer for the ship
 // last recomputed velocities


  void updatePath() {
    int pathID = -1;
    if (_bdata[7] != -1) {
      pathID = _bdata[7] & 0xFF;
    }

    if ((pathID == 0) && (_ref != null)) {
      if (_ref._type == ENTITY_GROUP) {
        pathID = _ref._bdata[5] & 0xFF;
      }
      else if (_ref._ref != null) {
        pathID = _ref._ref._bdata[5] & 0xFF;
      }
    }

    if (pathID != 0) {
      if (pathID == -1) {
        updateHidekiPath();
      }
      else if (pathID == 1) {
        if ((_sdata[3] == 0) && (_sdata[4] == 0)) {
          int dx = GameImpl._ship._pos_x - _pos_x;
          int dy = GameImpl._ship._pos_y - _pos_y;
          int d = GameImpl.Distance(dx, dy);

          // avoid problems
          if (d == 0) {
            d = 1;
          }

          // normalize
          _sdata[3] = (short) (_sdata[16] * dx / d);
          _sdata[4] = (short) (_sdata[16] * dy / d);
          computeAngle(dx, dy);
        }
        else {
          _pos_x += _sdata[3];
          _pos_y += _sdata[4];

          boolean onScreen = _pos_x > 0 && _pos_x < (SCREEN_WIDTH << 8) &&
              _pos_y > 0 && _pos_y < (SCREEN_HEIGHT << 8);
          if (_sdata[9] == 0 && onScreen) {
            _sdata[9] = 1;
          }

          // if not any more on the screen - remove it
          if (!onScreen && _sdata[9] == 1) {
            _state = 3;
          }
        }
      }
      else {
        updatePath(pathID, false);
      }
    }
    else {
      if (((_bdata[4] & 0xFF) == 146) || (_bdata[4] & 0xFF) == 230) {
        _pos_y += computeSlowedDownValue(_sdata[16], true);

      }
      else {
        _pos_y += _sdata[16];
      }

      // when it reaches bottom of the screen
      if ((_pos_y >> 8) > (SCREEN_HEIGHT)) {
        // reset the chain kill
        if ((_bdata[4] & 0xFF) != 2) {
          _chainKill = 0;
        }
        _state = 3;
      }
    }
  }

  void updatePath(int pathID, boolean flipH) {
    // skip one iteration
    if (_sdata[0] > 0) {
      _sdata[0]--;

      if (_sdata[2] == 1) {
        interpBezier();
      }
      else if (_sdata[2] == 0) {
        int dx = (_sdata[3] << 8) / _sdata[9];
        int dy = (_sdata[4] << 8) / _sdata[9];

        _pos_x += dx;
        _pos_y += dy;
      }
    }
    else {
      Entity path = GameImpl.GetPath(pathID);
      if (path._type != ENTITY_PATH) {
        return;
      }

      short[] code = path._sdata;
      int cursor = _sdata[1];
      if (code[cursor] == -1) {
        // end of command - switch to the secondary path if there is one
        int secPathID = _bdata[8];
        if ((secPathID == 0) && (_ref != null)) {
          if (_ref._type == ENTITY_GROUP) {
            secPathID = _ref._bdata[6] & 0xFF;
          }
          else if (_ref._ref != null) {
            secPathID = _ref._ref._bdata[6] & 0xFF;
          }
        }

        if (secPathID != 0) {
          _bdata[7] = (byte) secPathID;
          _bdata[8] = 0;

          _sdata[1] = 0;
          _sdata[0] = 0;
          _sdata[3] = 0;
          _sdata[4] = 0;
          _timer = 0;

          // instead of death set the cloaking entities to cloak
          if (((_bdata[4] & 0xFF) == 191) && (_state == 1)) {
            _sprite = SPRITE_ROMULAN_SCOUT;
            SetCrtAnim(2);
            _state = 8;
          }

          // make sure we reset it IF needed
          if ((_bdata[4] & 0xFF) != 191) {
            _sdata[9] = 0;
          }
        }
        else {
          // the entity has finished its path
          _state = 3;
          // reset the chain kill
          if ((_bdata[4] & 0xFF) != 2) {
            _chainKill = 0;
          }

          // we also must keep the count of the number of the remaining
          // dreadnaughts
          if (((_bdata[4] & 0xFF) == 35) && ((_ref != null) && (_ref._type == ENTITY_GROUP))) {
            _ref._bdata[3]--;
          }
        }

        return;
      }

      _sdata[2] = code[cursor++];
      switch (_sdata[2]) {
        case 0:
        {
          int frames = code[cursor++];
          int dx = code[cursor++];
          if (flipH) {
            dx = -dx;
          }
          int dy = code[cursor++];

          _sdata[0] = (short) frames;
          _sdata[3] = (short) dx;
          _sdata[4] = (short) dy;
          _sdata[9] = _sdata[0];

          // compute the angle
          computeAngle(dx, dy);
        }
        break;
        case 1:
        {
          _sdata[0] = code[cursor++];

          // the other points are relative to the current position
          int cx = code[cursor++];
          if (flipH) {
            cx = -cx;
          }
          int cy = code[cursor++];

          int dx = code[cursor++];
          if (flipH) {
            dx = -dx;
          }
          int dy = code[cursor++];

          _sdata[3] = (short) (_pos_x >> 8);
          _sdata[4] = (short) (_pos_y >> 8);
          _sdata[5] = (short) (_sdata[3] + cx);
          _sdata[6] = (short) (_sdata[4] + cy);
          _sdata[7] = (short) (_sdata[3] + dx);
          _sdata[8] = (short) (_sdata[4] + dy);
          _sdata[9] = _sdata[0];

          // compute the first iteration frame
          _sdata[0]--;
          interpBezier();
        }
        break;
      }

      _sdata[1] = (short) cursor;
    }
  }

  void updateShockwave() {
    int r = _sdata[1];
    int r2 = r * r;

    if (r != 0) {
      // check with all enemies
      for (int i = 0; i < GameImpl._currKF._sdata[7]; i++) {
        Entity e = GameImpl._currKF._children[i];
        if ((e._type != ENTITY_ENEMY) || ((e._state != 1) && (e._state != 6))) {
          continue;
        }

        int dx = (_pos_x - e._pos_x) >> 8;
        int dy = (_pos_y - e._pos_y) >> 8;
        int d2 = dx * dx + dy * dy;

        if (d2 < r2) {
          e.hitEntity(20, 0, 0, false);
        }
      }
    }
  }

  void updateEnemy() {
    int classId = _bdata[4] & 0xFF;

    // make sure the enemy is affected by the ship in movement state only
    if ((_state == 6) || (_state == 1) || (_state == 4) || (_state == 8)) {
      Entity coll = GameImpl.GetClass(classId);
      if (GameImpl.collideShip(_pos_x, _pos_y, coll)) {
        // hit the ship
        if (classId == 2) {
          GameImpl.hitShip((GameImpl.GetClass(classId)._bdata[8] << 8), _pos_x, _pos_y, false, true);
        }
        else {
          GameImpl.hitShip(GameImpl._enemyDamage, _pos_x, _pos_y, false, true);
        }

        if (classId == 2) {
          GameImpl.updateDodgeAsteroidsObjective();
        }

        // kill the enemy
        hitEntity(GameImpl._ship._bdata[7], 0, 0, false);

        // based on this we simulate an impact on the ship
        int dx = GameImpl._ship._pos_x - _pos_x;
        int dy = GameImpl._ship._pos_y - _pos_y;
        int d = GameImpl.Distance(dx, dy);
        if (d == 0) {
          d = 1;
        }

        _vx = (1500 * dx) / d;
        _vy = (1500 * dy) / d;

        // reset shiptimer
        _shipTimer = 0;
      }
    }

    if (_state == 2) {
      if (classId == 32) {
        if (!IsCrtAnimEnded()) {
          UpdateCrtAnim();
        }

        updatePath();
        return;
      }

      // the large ships and bosses explode part by part during the first 40 frames
      if (((classId == 35) ||
           (classId == 46) ||
           (classId == 146) ||
           (_type == ENTITY_KELDON) ||
           (_type == ENTITY_VALDORE) ||
           (classId == 192)) &&
          (_timer <= 40)) {

        int frame = GameImpl._sprites[_sprite].GetAnimFrameId(_crt_anim, _crt_aframe);
        GameImpl._sprites[_sprite].RectFrame(frame, 0, 0, 0);
        int fh = (XSprite._rect[3] - XSprite._rect[1]) << 8;
        int fw = (XSprite._rect[2] - XSprite._rect[0]) << 8;
        int x = _pos_x - (fw / 2);
        int y = _pos_y - (fh / 2);

        // explode the parts of the sprite
        if (_timer == 40) {
          _sprite = SPRITE_EXPLOSION;
          SetCrtAnim(0);
          doExplosion(x, y, fw, fh, 0x4, 0);
          doExplosion(x, y, fw, fh, 0x5, 0);
          doExplosion(x, y, fw, fh, 0x6, 0);
        }
        else if ((_timer % 4) == 0) {
          int zone = (_timer / 4) % 9;
          // add to zones so that to make it look interesting
          zone += 2;
          doExplosion(x, y, fw, fh, zone % 9, 0);
          zone++;
          doExplosion(x, y, fw, fh, zone, 0);
          zone++;
          doExplosion(x, y, fw, fh, zone % 9, 0);
        }
      }
      else {
        if (classId == 2) {
          UpdateCrtAnim();
          if (!IsCrtAnimEnded() && _bdata[7] != 0) {
            updatePath(_bdata[7] & 0xFF, false);
          }
        }

        // once the death anim ended remove the entity and drop its power up
        UpdateCrtAnim();
        if (IsCrtAnimEnded()) {
          _state = 3;
          spawnPowerUp(_pos_x, _pos_y, _bdata[6] & 0xFF);
        }
      }
    }
    else if ((_state == 1) || (_state == 4) || (_state == 7)) {
      updatePath();

      // update the animation of the entity if possible
      int frame = _bdata[11];
      if ((frame == -1) && (_bdata[12] != -1)) {
        UpdateCrtAnim();
      }

      // class 191 shoots from the cloaked state instead
      if ((classId != 191) && _bdata[0] == 0 && (_pos_x >> 8) > 0 && (_pos_x >> 8) < SCREEN_WIDTH &&
          (_pos_y >> 8) > 0 && (_pos_y >> 8) < SCREEN_HEIGHT) {
        // take the bullet class from the group if the entity has none
        int bClass = _bdata[2] & 0xFF;
        if ((bClass == 0) && (_ref != null) && (_ref._type == ENTITY_GROUP)) {
          bClass = _ref._bdata[0];
        }

        int dt = _sdata[13] - _timer;
        // always shot the first bullet
        // generate a bullet if needed
        if (dt <= 0) {
          _sdata[13] = 0;

          int t = generateBullet(2, bClass, _pos_x, _pos_y, 0);

          if (classId == 32) {
            int time = GameImpl._sprites[SPRITE_BOSS].GetAnimTime(3);
            // if the preparation anim ended - shot
            if (t == time) {
              _bdata[11] = -1;
              _bdata[12] = 3;
              SetCrtAnim(3);
            }
            // the firing anim
            if (t <= 0) {
              _bdata[11] = 11;
              _bdata[12] = -1;
            }
          }
        }

        // do the preparation of the turret
        if (classId == 32) {
          int time = GameImpl._sprites[SPRITE_BOSS].GetAnimTime(2);
          // if the preparation anim ended - shot
          if (dt == time) {
            _bdata[11] = -1;
            _bdata[12] = 2;
            SetCrtAnim(2);
          }
        }
      }

      // update the cloaking
      if (isUsingCloak()) {
        updateCloakingEnemy();
      }
    }
    else if (_state == 5) {
      boolean flip = _pos_x < GameImpl._ship._pos_x;
      if (flip) {
        _flags = 1;
      }

      UpdateCrtAnim();
      _pos_x += _sdata[3];
      _pos_y += _sdata[4];

      // drop the dead ships
      if (((_pos_y >> 8) > SCREEN_HEIGHT) || ((_pos_x >> 8) > SCREEN_WIDTH) || (_pos_y >> 8) < 0 ||
          (_pos_x >> 8) < 0) {
        // mark for removal
        _state = 3;
        return;
      }

      // check first collision with the ship
      Entity coll = GameImpl.GetClass(classId);
      if (GameImpl.collideShip(_pos_x, _pos_y, coll)) {
        // hit the ship
        GameImpl.hitShip(GameImpl._enemyDamage, _pos_x, _pos_y, false, true);
        // kill this ship
        hitEnemy(100, false);
      }

      // check with all wrecks
      for (int i = 0; i < GameImpl._currKF._sdata[7]; i++) {
        Entity e = GameImpl._currKF._children[i];
        if ((e._type != ENTITY_ENEMY) || (e == this) || ((e._state != 1) && (e._state != 7))) {
          continue;
        }

        Entity coll1 = GameImpl.GetClass(e._bdata[4] & 0xFF);
        if (GameImpl.collide(_pos_x >> 8, _pos_y >> 8, coll, e._pos_x >> 8, e._pos_y >> 8, coll1)) {
          // wrecks destroyed percent objective
          GameImpl.updateDestroyUsingWrecksObjective();

          // kill the enemy & this ship
          e.hitEnemy(GameImpl._wreckDamage, false);

          // kill the ship so that even if not killed it is counted
          hitEnemy(100, false);
          _state = 3;
        }
      }
    }
    else if (_state == 6) {
      // no more drop for the regular enemies
      if ((classId == 46) || (classId == 143) ||
          (classId == 35) || (classId == 32) || (classId == 146)) {
        if (_timer > 80) {
          _state = 1;
          // make sure these enemies get bullets again
          resetBullets();
        }

        // only those do drop
        if (classId == 146) {
          _pos_y += computeSlowedDownValue(_sdata[16] * 2, true);

          // when it reaches bottom of the screen
          if ((_pos_y >> 8) > (SCREEN_HEIGHT)) {
            _state = 3;
          }
        }
        return;
      }

      _pos_y += 256;

      // when it reaches bottom of the screen
      if ((_pos_y >> 8) > (SCREEN_HEIGHT)) {
        _state = 3;
      }
    }
    else if (_state == 8) {
      // the time for the cloak to deactivate
      int time = _sdata[11];

      // take it from the group if the entity has none
      if ((time == 0) && (_ref != null) && (_ref._type == ENTITY_GROUP)) {
        time = _ref._sdata[3];
      }

      // while cloaked play the anim and shoot
      if (_timer <= time) {
        if (!IsCrtAnimEnded()) {
          UpdateCrtAnim();
        }
        // end of the anim sequence - shot
        else if (classId == 191) {
          int bClass = _bdata[2] & 0xFF;
          // take the bullet class from the group if the entity has none
          if ((bClass == 0) && (_ref != null) && (_ref._type == ENTITY_GROUP)) {
            bClass = _ref._bdata[0];
          }

          // the classes without bullets will get lasers
          if (bClass != 0) {
            // generate the bullet if possible
            int t = generateBullet(2, bClass, _pos_x, _pos_y, 0);
            int t1 = GameImpl._sprites[SPRITE_ROMULAN_SCOUT].GetAnimTime(2);

            // if the preparation anim ended - shot
            if (t == t1) {
              SetCrtAnim(2);
            }
          }

          // here we spawn the laser trace once
          else if (_sdata[13] != -1) {
            // spawn a laser from the current position to the bottom of the screen
            spawnLaser(_pos_x, _pos_y, 1, SCREEN_HEIGHT - (_pos_y >> 8), 10, time - _timer, 0);

            _sdata[13] = -1;
          }
        }
      }
      else {
        // decloaked
        _state = 1;
      }
    }
  }

  public void doExplosion(int px, int py, int w, int h, int zone, int explosion) {
    int posx = px;
    int posy = py;
    int pw = w / 3;
    int ph = h / 3;

    // pick one cell of a 3x3 grid over the area
    switch (zone) {
      case 0:
        posx = px;
        posy = py;
        break;
      case 1:
        posx = px + 2 * pw;
        posy = py + 2 * ph;
        break;
      case 2:
        posx = px + 2 * pw;
        posy = py;
        break;
      case 3:
        posx = px;
        posy = py + 2 * ph;
        break;
      case 4:
        posx = px + pw;
        posy = py + ph;
        break;
      case 5:
        posx = px + pw;
        posy = py + 2 * ph;
        break;
      case 6:
        posx = px + pw;
        posy = py;
        break;
      case 7:
        posx = px;
        posy = py + ph;
        break;
      case 8:
        posx = px + 2 * pw;
        posy = py + ph;
        break;
    }

    GameImpl.spawnExplosion(posx + GameImpl.random(pw), posy + GameImpl.random(ph), null);
  }

  /**
   * When GameImpl.isChecksum13Invalid() holds, nothing is reset.
   */
  public void resetBullets() {
    Object o = null;
    if (GameImpl.isChecksum13Invalid()) {
      return;
    }

    _timer = 0;
    _oldTimer = 0;
    _bullets = 0;
  }

  public void updateCloakingEnemy() {
    int ctime = 0;

    // decloak while shooting
    if (_sdata[14] == -1) {
      ctime = -1;
    }
    else if (_sdata[14] == 0) {
      if (_ref != null && _ref._type == ENTITY_GROUP) {
        ctime = _ref._sdata[1];
      }
    }
    else {
      ctime = _sdata[14];
    }

    // if this entity was cloaked and exhausted its cloak time
    // decloak it - only when not using lock
    if (((_timer > ctime) && (_sdata[14] >= 0)) && (!_phaserLock)) {
      // use the aura infinitely
      _sdata[14] = -1;
      // mark for decloaking
      _timer = 0;
      _state = 7;
    }

    ctime = 0;
    if (_sdata[15] == 0) {
      if (_ref != null && _ref._type == ENTITY_GROUP) {
        ctime = _ref._sdata[2];
      }
    }
    else {
      ctime = _sdata[15];
    }

    // if the aura rest time exceeded - cloak again
    if ((_state == 1) && (_timer > ctime) && (_sdata[14] == -1)) {
      _timer = 0;
      _state = 7;
    }
  }

  public boolean hitTurret(int damage) {
    // first apply the damage to the entity
    _bdata[5] -= damage;

    // first check if the ship should be destroyed
    if (_bdata[5] <= 0) {
      // this is how we mark the entity is dead
      _state = 2;

      // spawn an aux explosion
      Entity smoke = new Entity(ENTITY_ANIM);
      smoke._pos_x = _pos_x;
      smoke._pos_y = _pos_y;
      smoke._sprite = SPRITE_EXPLOSION;
      smoke.SetCrtAnim(0);

      // add the smoke exp at the position of this entity
      GameImpl.AddEntity(smoke);

      // count the destroy all turrets objective
      GameImpl.updateDestroyAllTurrets();
      // count for the destoy all turrets boss objective
      GameImpl.updateDestroyAllTurretsAndHideki();

      // destroyed
      return true;
    }

    return false;
  }

  public boolean hitEnemy(int damage, boolean phaser) {
    // already destroyed - ignore further hits unless dropping
    if (_sdata[12] < 0 && (damage != 0) && _state != 5) {
      return false;
    }

    // first apply the damage to the entity
    _sdata[12] -= damage;

    int classId = _bdata[4] & 0xFF;

    // a hit cancels the cloak
    if (_state == 7) {
      _state = 1;
      _timer = 0;
    }

    // first check if the ship should be destroyed
    if ((_sdata[12] <= 0) && (damage != 0)) {
      if (isEnemy()) {
        // count the destroy percent objective
        GameImpl.updateDestroyPercentObjective();
        if ((_bdata[4] & 0xFF) == 104) {
          // count the destroy percent of romulan big ship
          GameImpl.updateDestroyPercentOfRBOPObjective();
        }
        else if ((_bdata[4] & 0xFF) == 191) {
          // count for the destoy all romulan scout ships objective
          GameImpl.updateDestroyAllRomulanScouts();
        }
        if (_bdata[1] != 0) {
          // count for the destroy all group leaders objective
          GameImpl.updateDestroyAllGroupLeaders();
        }
      }

      // update the score based on the type of enymy
      GameImpl.updateScore(this);

      if (phaser && (_bdata[1] == 0) && (classId != 35) && (classId != 46) &&
          (classId != 2) && (classId != 32) && (classId != 230) &&
          (classId != 191) && (classId != 146)) {

        // the ship becomes a dropping wreck
        _state = 5;
        // spawn an auxiliarity ship - this will spawn only for the class of
        // ships that have to
        spawnPowerUp(_pos_x, _pos_y, 24);

        // for this entity reset the time
        _sdata[1] = 0;
        _sdata[0] = 0;

        // next frame will be rendered as dropping
        _sprite = SPRITE_WRECK;
        int dx = _pos_x - GameImpl._ship._pos_x;
        int dy = _pos_y - GameImpl._ship._pos_y;
        int d = GameImpl.Distance(dx, dy);
        if (d == 0) {
          d = 1;
        }
        _sdata[3] = (short) ((dx * 500) / d);
        _sdata[4] = (short) ((dy * 500) / d);

        SetCrtAnim(0);

        updateGroupNum();

        spawnPowerUp(_pos_x, _pos_y, _bdata[6] & 0xFF);
      }
      else if (classId == 143) {
        // mark for removal
        _state = 3;
        _ref._bdata[10] = 1;
      }
      else if (classId == 32) {
        _state = 2;
        // random restore frame
        _bdata[11] = (byte) (4 + GameImpl.random(4));
        _bdata[12] = -1;
        // pass the class damage to the parent
        Entity gClass = GameImpl.GetClass(classId);
        _ref.hitEntity(gClass._bdata[8], 0, 0, false);
      }
      else {
        if (((_state == 1) || (_state == 6)) && (classId != 46)) {
          updateGroupNum();
        }

        _state = 2;

        // special case for this enemy
        if (classId != 146) {
          _sprite = SPRITE_EXPLOSION;
          // make the big ships shake
          if ((classId == 46) || (classId == 35)) {
            GameImpl.vibrate();
          }
          // check shockwave if needed
          if (_bdata[1] != 0) {
            // spawn a shock wave entity that will amplify the shockwave
            spawnRadialShockWave(_pos_x, _pos_y, _bdata[1]);

            // set the animation sequence for the explosion
            SetCrtAnim(0);
          }
          else {
            SetCrtAnim(0);
          }
        }

        // reset the timer
        _timer = 0;
      }

      if (classId == 46) {
        // destroy all the turrets
        for (int i = 0; i < _children.length; i++) {
          if ((_children[i]._bdata[4] & 0xFF) == 32) {
            if ((_children[i]._ref != null) &&
                ((_children[i]._ref._bdata[4] & 0xFF) == 46)) {
              _children[i]._crt_aframe = 4 + GameImpl.random(4);
            }

            // mark for removal
            _children[i]._state = 3;
          }
        }
      }

      return true;
    }

    // if the ship that was hit is a special one it is now appropriate to shield
    if (classId == 35) {
      enableShield(phaser ? 2 : 1);
    }

    if (classId == 143) {
      _ref.enableShield(phaser ? 2 : 1);
    }

    return false;
  }

  boolean isUsingCloak() {
    Entity cls = GameImpl.GetClass(_bdata[4] & 0xFF);
    // the class data marks the cloaking classes
    return cls._bdata[13] != 0;
  }

  void enableShield(int code) {
    // already using shield - don't bother
    if ((_bdata[9] != 0) && (code != 3)) {
      return;
    }

    _bdata[9] = (byte) code;
  }

  void drawLife(SDKGraphics g, int maxLife, int life) {
    boolean critical = life < 4 * maxLife / 10;
    // ten bars, one per tenth of the life left
    for (int i = 0; i < 10; i++) {
      if (i * maxLife / 10 < life) {
        g.fillRect(BOSS_LIFE_X, 23 + i * 6, 5, 2);
      }
    }
  }

    // properties...

    // sprite and current animation state

    int _crt_aframe_time;
    
    void drawEngine(SDKGraphics g, int frame, int anim) {
        // up to two hotspot pairs, a pair of 10000 ends the list
        GameImpl._sprites[_sprite].GetHotSpots(frame, 0, 0, 0);
        for (int i = 0; i < 4 && (XSprite._hotSpots[i] != 10000 || XSprite._hotSpots[i + 1] != 10000); i += 2) {
            int x = XSprite._hotSpots[i];
            int y = XSprite._hotSpots[i + 1];
            if ((_flags & 1) != 0) x = - x;
            if ((_flags & 2) != 0) y = - y;
            int len = GameImpl._sprites[SPRITE_BULLETS].GetAnimLength(anim);
            
            GameImpl._sprites[SPRITE_BULLETS].DrawAnimFrame(
                anim, 
                _timer % len, 
                (_pos_x >> 8) + x, (_pos_y >> 8) + y, 
                0);
        }
    }

    void drawEnemy(SDKGraphics g) {
        int classId =  _bdata[4]&0xff;
        Entity classGO = GameImpl.GetClass(classId);

        if (_state != 1 && 
            _state != 6 && 
            _state != 4 &&
            (_state != 2 || (classId != 35 && classId != 46 && classId != 146 || _timer > 40)) &&
            (_state != 2 || (classId != 230 || _timer > 90))) {
            if (_state == 2 || _state == 5) {
                if (classId == 32) {
                    GameImpl._sprites[SPRITE_BOSS].DrawFrame(_bdata[11], _pos_x>>8, _pos_y>>8, 0);
                } else if (_sprite == classGO._bdata[5] && (classGO._bdata[9] & 1) != 0) {
                    GameImpl._sprites[_sprite].DrawFrame(_crt_aframe, _pos_x>>8, _pos_y>>8, _flags);
                } else {
                    DrawCrtAnim(g);
                }
            } else if (_state == 7) {
                drawCloakEffect(g);
            } else if (_state == 8) {
                DrawCrtAnim(g);
            }
        } else {
            if (classId == 191) {
                drawRomulanScout(g);
                return ;
            }
            _sprite = classGO._bdata[5];
            int frame = _bdata[11];
            if ((classGO._bdata[9] & 1) != 0) {
                GameImpl._sprites[_sprite].DrawFrame(_crt_aframe, _pos_x>>8, _pos_y>>8, _flags);
            } else if (frame != -1) {
                GameImpl._sprites[_sprite].DrawFrame(frame, _pos_x>>8, _pos_y>>8, _flags);
            } else {
                if (_bdata[12] != -1) {
                    DrawCrtAnim(g);
                }
            }
            GameImpl._sprites[_sprite].SetCurrentPalette(0);

            if (classId == 46 && (_state == 1 || _state == 6)) {
                int maxLife = classGO._sdata[0];
                g.setColor(0xFFFFFF);
                drawLife(g, maxLife, _sdata[12]);
                boolean critical = _sdata[12] < 4 * maxLife / 10;
                Entity shield = _children[0];
                Entity sClass = GameImpl.GetClass(shield._bdata[4]&0xff);
                int maxShield = sClass._sdata[0];
                critical = shield._sdata[12] < 4 * maxShield / 10;
                g.setColor(0xFF0000);
                for (int i = 0; i < 10; i ++) {
                    if (i * maxShield / 10 < shield._sdata[12]) {
                        g.fillRect(BOSS_DOT_X, 83 + i * 6, 5, 2);
                    }
                }
                
            }
        }
    }

    void Draw(SDKGraphics g) {
        Object o = null;
        
        if (GameImpl.isChecksum10Invalid()) {
            return ;
        }
        
        if (fix_failed) {
            g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
            g.setColor(0);
            g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
            g.setColor(0x6898f8);
            GameImpl.DrawString(STR_LOADING, SCREEN_WIDTH >> 1, LOADING_BAR_Y - 15, 17);
            
        }

        g.setColor(0x6898f8);

        switch (_type) {
            case ENTITY_SHIP:
                drawShip(g);
                break;

            case ENTITY_ENEMY:
                drawEnemy(g);
                break;

            case ENTITY_POWERUP:
                if (_state == 1) {
                    int x = _pos_x >> 8;
                    int y = _pos_y >> 8;

                    Entity classGO = GameImpl.GetClass(_bdata[0]&0xff);

                    if (classGO._type != ENTITY_POWERUP_CLASS)
                        return;

                    int frame = classGO._bdata[6];
                    if (frame != -1) {
                        GameImpl._sprites[classGO._sprite].DrawFrame(frame, x, y, 0);
                    } else {
                        DrawCrtAnim(g);
                    }
                }
                break;

            case ENTITY_RIPPLE: {
                XSprite sprite = GameImpl._sprites[_sprite];
                int posX = GameImpl._ship._pos_x + _pos_x >> 8;
                int posY = GameImpl._ship._pos_y + _pos_y >> 8;
                sprite.DrawAnimFrame(_crt_anim, _crt_aframe, posX, posY, _flags & 0x07);
                break;
            }

            case ENTITY_SMOKE:
            case ENTITY_SPARKS:
            case ENTITY_SHIELD:
            case ENTITY_ANIM:
                DrawCrtAnim(g);
                break;

            case ENTITY_PHASER:
                drawPhaser(g);
                break;

            case ENTITY_TRACTOR:
            case ENTITY_TRACTOR_EX:
                drawTractor(g);
                break;

            case ENTITY_SHIPYARD:
            case ENTITY_SHIPYARD_BG:
                if (_state != 1)
                    break;
                // draw only the pieces that are vertically on screen
                for (int i = 0; i < _children.length; i++) {
                    Entity piece = _children[i];
                    if (piece._type == ENTITY_SHIPYARD_PIECE) {
                        int frame = piece._bdata[0];
                        int flags = piece._bdata[1];
                        GameImpl._sprites[piece._sprite].RectFrame(frame, piece._pos_x >> 8, piece._pos_y >> 8, flags);
                        if (XSprite._rect[3] >= 0 && XSprite._rect[1] <= SCREEN_HEIGHT) {
                            GameImpl._sprites[piece._sprite].DrawFrame(frame, piece._pos_x >> 8, piece._pos_y >> 8, flags);
                        }
                    }
                }
                break;

            case ENTITY_MESSAGE:
                drawMessage(g);
                break;

            case ENTITY_BLAST:
                if (_state != 1) return;
                DrawCrtAnim(g);
                break;
                
            case ENTITY_WARP_CORE:
                if (_timer <= 10) {
                    int blink = 0xFFFF2929 - ((_timer * 0x5F / 10) << 24);
                    GameImpl.FillRect(g, blink, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                }
                break;
                
            case ENTITY_MINE:
                if (_state == 0 || _state == 3)
                    break;
                if (_state == 1) {
                    // blink with the period stored in _bdata[0]
                    if (_bdata[0] > 0 && _timer % _bdata[0] <= _bdata[0] / 2) {
                        GameImpl._sprites[SPRITE_MINES].DrawFrame(1, _pos_x >> 8, _pos_y >> 8, 0);
                    } else {
                        GameImpl._sprites[SPRITE_MINES].DrawFrame(0, _pos_x >> 8, _pos_y >> 8, 0);
                    }
                }
                else if (_state == 4) {
                    GameImpl._sprites[SPRITE_MINES].DrawFrame(1, _pos_x >> 8, _pos_y >> 8, 0);
                }
                else if (_state == 2) {
                    DrawCrtAnim(g);
                }
                else if (_state == 6) {
                    GameImpl._sprites[SPRITE_MINES].DrawFrame(0, _pos_x >> 8, _pos_y >> 8, 0);
                }
                break;

            case ENTITY_STATIC_DECORATOR:
                GameImpl._sprites[_sprite].DrawFrame(_bdata[0], _pos_x >> 8, _pos_y >> 8, 0);
                break;
                
            case ENTITY_PHASER_MINE:
                if (_state == 0 || _state == 3) break;
                
                if (_state == 1 || _state == 6) {
                    GameImpl._sprites[_sprite].DrawAnimFrame(3, 0, (_pos_x >> 8), (_pos_y >> 8), 0);
                } 
                else if (_state == 8 || _state == 4 || _state == 2) 
                    DrawCrtAnim(g);
                break;
                
            case ENTITY_VALDORE:  
                if (_state == 3) break;

                if (_state == 2) {
                    GameImpl._sprites[SPRITE_VALDORE].DrawFrame(0, _pos_x >> 8, _pos_y >> 8, 0);
                }
                else if (_state != 0 && _state != 7) {
                    int flip = (_bdata[7] != 0 && _bdata[7] != 1) ? 0 : 2;
                    GameImpl._sprites[SPRITE_VALDORE].DrawFrame(0, _pos_x >> 8, _pos_y >> 8, flip);
                }
                
                if (_state != 0) {
                    g.setColor(0xFFFFFF);
                    drawLife(g, _sdata[11], _sdata[10]);
                }
                break;
                
            case ENTITY_MEGABOMB: {
                int sx = GameImpl._ship._pos_x >> 8;
                int sy = (GameImpl._ship._pos_y >> 8) - 20;
                break;
            }
                
            case ENTITY_MENU_SCREEN:
            case ENTITY_MARKER:
            case ENTITY_MENU_LIST:
            case ENTITY_MENU_ITEM:
            case ENTITY_FRAME:
            case ENTITY_SCROLL_TEXT:
            case ENTITY_POPUP_FRAME:
                DrawMenu(g);
                break;
                
            case ENTITY_WINGMAN:
                if (!GameImpl.isPowerUpClassActive(8)) {
                    _pos_y += 800;
                    if (_pos_y > SCREEN_HEIGHT << 8) {
                        _pos_y = ((SCREEN_HEIGHT + 10) << 8);
                        break;
                    }
                }
                
                if (_shipSteer <= 1 && _shipSteer >= -1) {
                    GameImpl._sprites[_sprite].DrawFrame(38, _pos_x >> 8, _pos_y >> 8, 0);
                }
                else if (_shipSteer < -1) {
                    GameImpl._sprites[_sprite].DrawFrame(39, _pos_x >> 8, _pos_y >> 8, 0);
                }
                else if (_shipSteer > 1) {
                    GameImpl._sprites[_sprite].DrawFrame(40, _pos_x >> 8, _pos_y >> 8, 0);
                }
                break;

            case ENTITY_CHAIN_KILL_MESSAGE: 
                
                GameImpl._scoreStr.setLength(0);
                GameImpl._scoreStr.append("X");
                GameImpl._scoreStr.append(_bdata[0]); 
                if (_bdata[0] == 2) {
                    int sz2 = SDKUtils.getStringSize(SDKUtils.getString(STR_CHAIN_KILL, null));
                    SDKUtils.drawString(GameImpl._scoreStr, (_pos_x >> 8) + 13 + sz2, (_pos_y >> 8) - 0, 17);
                }
                else if (_bdata[0] > 0) {
                    SDKUtils.drawString(GameImpl._scoreStr, (_pos_x >> 8) + 13, (_pos_y >> 8) - 0, 17);
                }
                
                break;
                
            case ENTITY_LASER: {
                GameImpl._sprites[SPRITE_BULLETS].RectFrame(GameImpl._sprites[SPRITE_BULLETS].GetAnimFrameId(_sdata[5], 0), 0, 0, 0);
                
                int x = _pos_x >> 8;
                int y = _pos_y >> 8;
                int xt = _sdata[3];
                int yt = _sdata[4];
                int w = Math.abs(x - xt);
                int h = Math.abs(y - yt);
                int aux;
                // draw along the longer axis, starting from the smaller coordinate
                if (h > w) {
                    if (yt < y) {
                        aux = yt; yt = y; y =  aux;
                    }
                    g.setColor(0x00FF00);
                    g.drawLine(x, y, x, y + h);                    
                }
                else {
                    if (xt < x) {
                        aux = xt; xt = x; x =  aux;
                    }
                    g.setColor(0x00FF00);
                    g.drawLine(x, y, x + w, y);
                }
                break;
            }
                
            case ENTITY_TEXT_MESSAGE: {
                int survivorText = _sdata[0];
                if (survivorText == -2) {
                    SDKUtils.drawString((GameImpl._survivorStr), _pos_x >> 8, _pos_y >> 8, 17);
                }
                else {
                    GameImpl.DrawString(_sdata[0], _pos_x >> 8, _pos_y >> 8, 17);
                }
                break;
            }

            default:
                break;
        }
    }

    public void drawRomulanScout(SDKGraphics g) {
        if (_state == 1 || _state == 6 || _state == 4) {

            int dx = 0;
            switch (_sdata[2]) {
                case 0: 
                    dx = _sdata[3];
                    break;
                case 1: 
                    int _n = _sdata[9];
                    int k = (_n - _sdata[0]);
                    int nn = _n * _n;
                    int kk = (k << 1);
                    dx = (((_sdata[3] * (kk - (_n << 1) + 1)) + (_sdata[5] * (_n - kk - 1 << 1)) + (_sdata[7] * (kk + 1))) << 8) / nn;
                    break;
            }

            int frame = 0;
            _crt_aframe_time ++;

            if (dx < 0) {
                if (_crt_aframe > 2 || _crt_aframe == 0) 
                    _crt_aframe_time = 0;
                frame = 2;
            } 
            else if (dx > 0) {
                if (_crt_aframe <= 2) 
                    _crt_aframe_time = 0;
                frame = 4;                
            }

            if (_crt_aframe_time < 5 && frame != 0) frame--;

            _crt_aframe = frame;

            // draw ship ...

            int bClass = _bdata[2] & 0xFF;
            if (bClass == 0) {
                if (_ref!= null && _ref._type == ENTITY_GROUP) {
                    bClass = _ref._bdata[0]; 
                }
            }
            
            
            if (bClass != 0) 
                GameImpl._sprites[_sprite].SetCurrentPalette(1);
            else 
                GameImpl._sprites[_sprite].SetCurrentPalette(0);

            GameImpl._sprites[SPRITE_ROMULAN_SCOUT].DrawFrame(frame, _pos_x >> 8, _pos_y >> 8, 0);
        }
    }
    
    public void drawCloakEffect(SDKGraphics g) {
        if (_timer < 30 && (
                    (_timer < 15 && (_timer & 0x02) != 0) || 
                    (_timer >= 15 && (_timer & 0x04) != 0))) {
            
            DrawCrtAnim(g);
        }
    }
    
    public void drawTractor(SDKGraphics g) {
        if (_ref._state == 2 ||
            _ref._state == 3 ||
            _ref._state == 0)
            return;
        
        if (_target != null) {
            int sx = _ref._pos_x >> 8;
            int sy = (_ref._pos_y >> 8) - 25;
            int tx = (_target._pos_x >> 8) - 7;
            int ty = (_target._pos_y >> 8);
            
            g.setColor(0x0000FF);
            g.drawLine(sx, sy, tx, ty);
            g.drawLine(sx, sy, tx + 15, ty);
        }  
    }
    
    // variables for phaser ...
    
    
    public void drawPhaser(SDKGraphics g) {
        if (_ref._state == 2 ||
            _ref._state == 3 ||
            _ref._state == 0 ||
            _ref._state == 6 || 
            _ref._state == 5) 
            return;
            
        if (GameImpl._mbActive) {
            _target = null;
            return;
        }
        
        boolean shipPhaser = _ref._type == ENTITY_SHIP;
        if (shipPhaser && _shipPhaser == false) return;
        
        if (_target != null) {
            int sx = _ref._pos_x >> 8;
            int sy = _ref._pos_y >> 8;
            if (_target._type == ENTITY_ENEMY)
                sy -= 25;
        
            int tx = _target._pos_x >> 8;
            int ty = _target._pos_y >> 8;
            int tx1 = tx;
            int ty1 = ty;
            int r;
            if (_target._type == ENTITY_ENEMY) {
                Entity classGO = GameImpl.GetClass(_target._bdata[4]&0xff);
                r = classGO._bdata[3] >> 1;
            }
            else if (_target._type == ENTITY_MINE || _target._type == ENTITY_PHASER_MINE) {
                r = 3;
            }
            else {
                r = _target._bdata[3] >> 1;
            }
                
            int bx = tx + (-r);
            int bw = r << 1;
            
            // _t grows the beam towards the target, then _sweep moves it across the target
            if (_t < 256) {
                int dx = (tx - sx);
                int dy = (ty - sy);
                tx1 = sx + (dx * _t >> 8);
                ty1 = sy + (dy * _t >> 8);
            } 
            else {
                tx1 = bx + (bw * _sweep >> 8);
                if (_state == 2) {
                    _pos_x = tx1 << 8;
                    _pos_y = ty1 << 8;
                    DrawCrtAnim(g);
                }
            }
        
            if (shipPhaser) {
                g.setColor(0xFF0000);
                if (_state == 2 || _state == 1)
                    g.drawLine(sx, sy, tx1, ty1);
            }
            else {
                g.setColor(0x00FF00);
                g.drawLine(sx, sy, tx1, ty1);
            }

            if (_shipPhaser && _state == 2 && GameImpl.isPowerUpClassActive(6) && _target._target != null) {
                Entity target = _target._target;
                tx = target._pos_x >> 8;
                ty = target._pos_y >> 8;
                if (target._type == ENTITY_ENEMY) {
                    Entity classGO = GameImpl.GetClass(target._bdata[4]&0xff);
                    r = classGO._bdata[3] >> 1;
                }
                else if (target._type == ENTITY_MINE || target._type == ENTITY_PHASER_MINE) {
                    r = 3;
                }
                else {
                    r = target._bdata[3] >> 1;
                }

                bx = tx + (-r);
                bw = r << 1;
                tx = bx + (bw * _sweep >> 8);
                g.drawLine(tx1, ty1, tx, ty);
                _pos_x = tx << 8;
                _pos_y = ty << 8;
                DrawCrtAnim(g);
            }
        }                
    }
    
    public void drawShip(SDKGraphics g) {
        if (_state == 1 || _state == 4 || _state == 6) {
            DrawCrtAnim(g);
            
            int x0 = _pos_x >> 8;
            int y0 = _pos_y >> 8;
            int x = x0 + _bdata[1] - 7 - 1;
            int y = y0 + _bdata[2] - 7;
            int w = _bdata[3] + 14;
            int h = _bdata[4] + 14;
            
            if (GameImpl.isPowerUpClassActive(3)) {
                g.setColor(0x7F8FFF);
                g.drawArc(x, y, w, h, 0, 360);
            }
            if (GameImpl.isPowerUpClassActive(7)) {
                g.setColor(0x7F8FFF);
                g.drawArc(x - 5, y, w + 10, h >> 1, 10, 160);
                g.drawArc(x - 5, y + 1, w + 10, h >> 1, 10, 160);
                g.drawArc(x - 5, y + 2, w + 10, h >> 1, 10, 160);
            }
            
            GameImpl.wingman_left.Draw(g);
            GameImpl.wingman_right.Draw(g);
            
            // extra phasers, one per power-up level
            if (GameImpl.isPowerUpClassActive(11)) {
                int m = GameImpl.getPowerUpMultiplyer(11);
                if (m == 1) {
                    _secondPhaser.Draw(g);
                }
                else if (m == 2) {
                    _secondPhaser.Draw(g);
                    _thirdPhaser.Draw(g);
                }
            }            
        }
        else if (_state == 2 && !IsCrtAnimEnded()) {
            DrawCrtAnim(g);
        }
    }
    
    int getCharacterName(int frame) {
        switch (frame) {
            case 4: case 10: return 257;
            case 5: case 11: return 258; 
            case 6: case 12: return 259;
            case 7: case 15: return 260;
            case 8: case 13: return 261;
            case 9: case 14: return 262;
        }        
        return 0;
    }
    static int _spawnTime = 0, _groupTime = 0;

    void drawMessage(SDKGraphics g) {

        g.setColor(0x6898F8);

        if (_state == 1 || _state == 4) {
            int nFrame;
            switch (_bdata[0]) {
                case 0: {
                    nFrame = GameImpl.SMALL_FACES[_bdata[1]];
                    GameImpl._sprites[SPRITE_MESSAGE].RectFrame(nFrame, 0, 0, 0);
                    int nFaceBottom = XSprite._rect[3];
                    GameImpl._sprites[SPRITE_MESSAGE].DrawFrame(nFrame, 0, 0, 0);

                    g.setColor(0x6898F8);
                    GameImpl.DrawString(getCharacterName(nFrame), 0, nFaceBottom, 0);

                    GameImpl._sprites[SPRITE_MESSAGE].DrawFrame(3, 34, 5, 0);
                    _msgString = SDKUtils.getString(_sdata[1], _msgString);
                    if (_msgOffsets == null) {
                        _msgOffsets = SDKUtils.wrapString(_msgString, null, SCREEN_WIDTH - 50, (short) 95);
                    }
                    SDKUtils.drawWrappedString(_msgString, _msgOffsets, 1, _msgOffsets[0], 50, 12, 0);
                    GameImpl._sprites[SPRITE_MESSAGE].DrawFrame(3, 34, 12 + (_msgOffsets[0] * SDKUtils.getLineSize()) + 10, 2);
                    break;
                }

                case 1: {
                    nFrame = GameImpl.SMALL_FACES[_bdata[1]];
                    GameImpl._sprites[SPRITE_MESSAGE].RectFrame(nFrame, SCREEN_WIDTH >> 1, SCREEN_HEIGHT >> 1, 0);
                    int nHeight = (XSprite._rect[3] - XSprite._rect[1]);
                    int height = nHeight + (SDKUtils.getLineSize() << 1);
                    int y = (SCREEN_HEIGHT - height) >> 1;

                    GameImpl.FillRect(g, 0x75000000, 0, y, SCREEN_WIDTH, height);
                    GameImpl._sprites[SPRITE_MESSAGE].DrawFrame(nFrame, 15, y, 0);

                    g.setColor(0x6898F8);
                    GameImpl.DrawString(getCharacterName(nFrame), 15, y + nHeight, 0);

                    _msgString = SDKUtils.getString(_sdata[1], _msgString);

                    if (_msgOffsets == null) {
                        _msgOffsets = SDKUtils.wrapString(_msgString, null, SCREEN_WIDTH - 85, (short) 95);
                    }

                    SDKUtils.drawWrappedString(_msgString, _msgOffsets, 1, _msgOffsets[0], 85, SCREEN_HEIGHT >> 1, 6);
                    break;
                }

                case 3: {

                    SDKString str = null;

                    if (_sdata[1] == 0) {
                        str = GameImpl._secObjec;
                    } else if (_sdata[1] == 1) {
                        str = GameImpl._thirdObjec;
                    } else {
                        str = SDKUtils.getString(_sdata[1], null);
                    }

                    if (_msgOffsets == null) {
                        _msgOffsets = SDKUtils.wrapString(str, null, Constants.MESSAGE.STAR_RECT_W, (short) 95);
                    }

                    int fw = XSprite._rect[2] - XSprite._rect[0];
                    int fh = XSprite._rect[3] - XSprite._rect[1];

                    int texth = (_msgOffsets[0] * SDKUtils.getLineSize()) + 10;

                    int recth = texth + 30;

                    int texty = Constants.MESSAGE.STAR_RECT_BOTTOM_Y - recth + 30;

                    GameImpl.FillRect(g, 0x75000000, 30, Constants.MESSAGE.STAR_RECT_BOTTOM_Y - recth, Constants.MESSAGE.STAR_RECT_W, recth);

                    int starY = Constants.MESSAGE.STAR_RECT_BOTTOM_Y - recth + fh / 2;

                    int title = 292;

                    if (_sdata[1] > 1) {
                        title = 293;
                    }

                    GameImpl._string = SDKUtils.getString(title, GameImpl._string);

                    int tw = SDKUtils.getStringSize(GameImpl._string);

                    // title centred on the screen, shifted right by half the star frame
                    int startX = (SCREEN_WIDTH - (fw >> 1) - tw) >> 1;

                    g.setColor(0x6898F8);

                    SDKUtils.drawString(GameImpl._string, startX + (fw >> 1), starY - (fh >> 2), 0);

                    SDKUtils.drawWrappedString(str, _msgOffsets, 1, _msgOffsets[0], 30, texty, 0);
                    break;
                }

                default:
                    break;
            }
        }
    }
    void spawnEnemy() {
        _state = 1;
        _timer = 0;
        if (_bdata[5] != 0) {
            Entity phaser = new Entity(ENTITY_PHASER);
            GameImpl.AddEntity(phaser);
            phaser._ref = this;
            phaser._z_order = 2;
        }
    }

    Entity Load(SDKInputStream is) {
        try {
            switch (_type) {
                case ENTITY_KEYFRAME: {
                    _sdata[1] = is.readShort();

                    if (_sdata[1] > 0) {
                        _sdata[1] += _spawnTime;
                    }

                    _sdata[0] = is.readShort();
                    _sdata[2] = is.readShort();
                    _sdata[3] = is.readShort();
                    _sdata[4] = is.readShort();
                    _sdata[5] = is.readShort();
                    _sdata[6] = is.readShort();
                    _bdata[0] = (byte) is.read();
                    _spawnTime = 0;
                    int nNodes = is.read() & 0xFF;
                    _children = new Entity[nNodes];
                    break;
                }

                case ENTITY_COLLISION: {
                    _pos_x = is.readShort() << 8;
                    _pos_y = is.readShort() << 8;
                    loadCollision(is);
                    break;
                }

                case ENTITY_SHIP: {
                    loadCollision(is);
                    int vx = is.read() * 2;
                    int vy = is.read() * 2;
                    _sprite = SPRITE_SHIP;
                    _bdata[5] = (byte) vx;
                    _bdata[6] = (byte) vy;
                    _bdata[8] = (byte) is.read();
                    GameImpl._shipBullet = GameImpl.GetClass(_bdata[8] & 0xFF);
                    _sdata[0] = (short) (is.read() << 8);
                    _sdata[1] = _sdata[0];
                    _bdata[7] = (byte) is.read();
                    _bdata[9] = (byte) is.read();
                    _sdata[2] = is.readShort();
                    if (_bdata[9] != 0) {
                        Entity phaser = new Entity(ENTITY_PHASER);
                        GameImpl.AddEntity(phaser);
                        phaser._ref = this;
                        phaser._z_order = 2;
                        _secondPhaser = new Entity(ENTITY_PHASER);
                        _secondPhaser._ref = this;
                        _secondPhaser._z_order = 2;
                        _thirdPhaser = new Entity(ENTITY_PHASER);
                        _thirdPhaser._ref = this;
                        _thirdPhaser._z_order = 2;
                    }

                    Entity tractor = new Entity(ENTITY_TRACTOR);
                    GameImpl.AddEntity(tractor);
                    tractor._ref = this;
                    tractor._target = null;
                    tractor._z_order = 2;

                    // positions are stored in 8-bit fixed point
                    _pos_x = (SCREEN_WIDTH >> 1) << 8;
                    _pos_y = (SHIP_POS_Y) << 8;

                    SetCrtAnim(0);
                    break;
                }

                case ENTITY_BULLET: {
                    _id = is.readShort();
                    loadCollision(is);
                    _bdata[5] = (byte) is.read();
                    _bdata[6] = (byte) is.read();
                    _bdata[7] = (byte) is.read();
                    _bdata[8] = (byte) is.read();
                    _bdata[9] = (byte) is.read();
                    _bdata[10] = (byte) is.read();
                    _sdata[0] = is.readShort();
                    _sdata[1] = is.readShort();
                    _sdata[2] = is.readShort();
                    _bdata[11] = (byte) is.read();
                    _bdata[13] = (byte) is.read();
                    _bdata[12] = (byte) is.read();
                    break;
                }

                case ENTITY_GROUP: {
                    int nChildren = is.read();
                    _children = new Entity[nChildren];
                    _bdata[3] = (byte) nChildren;
                    _bdata[5] = (byte) is.read();
                    _sdata[3] = is.readShort();
                    _bdata[6] = (byte) is.read();
                    int dt = is.readShort();
                    _sdata[0] = (short) (dt + _spawnTime);
                    _spawnTime += dt;
                    _bdata[0] = (byte) is.read();
                    _bdata[4] = (byte) is.read();
                    _bdata[1] = (byte) is.read();
                    _bdata[2] = (byte) is.read();
                    _sdata[1] = is.readShort();
                    _sdata[2] = is.readShort();

                    _groupTime = 0;
                    for (int i = 0; i < nChildren; i++) {
                        Entity enemy = new Entity(is.read() & 0xFF);
                        GameImpl._currKF._children[GameImpl._idxKF++] = enemy;
                        _children[i] = enemy;
                        enemy._ref = this;
                        enemy.Load(is);
                    }
                    break;
                }

                case ENTITY_ENEMY_CLASS: {
                    _id = is.readShort();
                    loadCollision(is);
                    _bdata[5] = (byte) is.read();
                    _bdata[6] = (byte) is.read();
                    _bdata[7] = (byte) is.read();
                    _bdata[11] = (byte) is.read();
                    _sdata[0] = is.readShort();
                    _bdata[8] = (byte) is.read();
                    _bdata[9] = (byte) is.read();
                    _bdata[10] = (byte) is.read();
                    _bdata[12] = (byte) is.read();
                    _bdata[13] = (byte) is.read();
                    _pos_x = is.readShort();
                    _pos_y = is.readShort();

                    int nColl = is.read() & 0xFF;

                    if (_bdata[0] == 4 && nColl != 0) {
                        _children = new Entity[nColl];
                        for (int i = 0; i < nColl; i++) {
                            Entity coll = new Entity(ENTITY_COLLISION);
                            coll._type = is.read() & 0xFF;
                            coll._pos_x = is.readShort() - _pos_x;
                            coll._pos_y = is.readShort() - _pos_y;
                            coll.loadCollision(is);
                            _children[i] = coll;
                        }
                    }

                    _z_order = 0;
                    break;
                }

                case ENTITY_ENEMY: {
                    _pos_x = is.readShort() << 8;
                    _pos_y = is.readShort() << 8;
                    _bdata[4] = (byte) is.read();
                    _bdata[7] = (byte) is.read();
                    _sdata[11] = is.readShort();
                    _bdata[8] = (byte) is.read();
                    int dt = is.readShort() / 2;
                    // spawn time is relative to the level, or to the group when this belongs to one
                    if (_ref == null) {
                        _sdata[10] = (short) (dt + _spawnTime);
                        _spawnTime += dt;
                    } else {
                        _sdata[10] = (short) (dt + _groupTime);
                        _groupTime += dt;
                    }
                    _bdata[2] = (byte) is.read();
                    _bdata[5] = (byte) is.read();
                    _bdata[6] = (byte) is.read();
                    _bdata[1] = (byte) is.read();
                    _bdata[3] = (byte) is.read();
                    _sdata[13] = is.readShort();
                    _sdata[14] = is.readShort();
                    _sdata[15] = is.readShort();
                    _sdata[16] = (short) (is.readShort() * 2);

                    Entity eClass = GameImpl.GetClass(_bdata[4] & 0xFF);

                    if (eClass != null) {
                        _sdata[12] = eClass._sdata[0];
                        _bdata[11] = eClass._bdata[6];
                        _bdata[12] = eClass._bdata[7];
                        if (_bdata[11] == -1 && _bdata[12] != -1) {
                            SetCrtAnim(_bdata[12]);
                        }
                    }

                    int nGuns = is.read() & 0xFF;
                    if (nGuns == 0) {
                        break;
                    }

                    _children = new Entity[nGuns];

                    for (int i = 0; i < nGuns; i++) {
                        int type = is.read() & 0xFF;
                        Entity gun = new Entity(type);
                        GameImpl._currKF._children[GameImpl._idxKF++] = gun;
                        _children[i] = gun;
                        gun._ref = this;
                        gun.Load(is);
                    }

                    _bdata[10] = 0;

                    _z_order = 0;

                    break;
                }
                case ENTITY_POWERUP_CLASS: {
                    _id = is.readShort();
                    loadCollision(is);
                    _bdata[5] = (byte) is.read();
                    _sprite = (byte) is.read();
                    _bdata[6] = (byte) is.read();
                    _bdata[7] = (byte) is.read();

                    _sdata[1] = is.readShort();

                    _bdata[8] = (byte) is.read();
                    _bdata[9] = (byte) is.read();
                    _bdata[10] = (byte) is.read();

                    _sdata[0] = is.readShort();

                    if (_bdata[5] == 13) {
                        GameImpl._survivorStr.setLength(0);
                        GameImpl._survivorStr.append("+");
                        GameImpl._survivorStr.append(_sdata[1]);
                    }
                    break;
                }

                case ENTITY_POWERUP: {
                    _pos_x = is.readShort() << 8;
                    _pos_y = is.readShort() << 8;
                    _bdata[0] = (byte) is.read();
                    _sdata[0] = (short) (is.readShort() / 2);
                    Entity eClass = GameImpl.GetClass(_bdata[0] & 0xFF);
                    int frame = eClass._bdata[6];
                    if (frame == -1) {
                        int anim = eClass._bdata[7];
                        _sprite = eClass._sprite;
                        SetCrtAnim(anim);
                    }
                    break;
                }

                case ENTITY_PATH: {
                    _id = is.readShort();
                    int n = is.read() & 0xFF;
                    int cursor = 0;
                    for (int i = 0; i < n; i++) {
                        int type = is.readShort();

                        _sdata[cursor++] = (short) type;
                        _sdata[cursor++] = (short) (is.readShort() / 2);

                        if (type == 0) {
                            _sdata[cursor++] = is.readShort();
                            _sdata[cursor++] = is.readShort();
                        } else if (type == 1) {
                            _sdata[cursor++] = is.readShort();
                            _sdata[cursor++] = is.readShort();
                            _sdata[cursor++] = is.readShort();
                            _sdata[cursor++] = is.readShort();
                        }
                    }
                    // terminates the element list
                    _sdata[cursor] = -1;
                    break;
                }

                case ENTITY_PHASER_CLASS: {
                    _id = is.readShort();
                    _bdata[1] = (byte) is.read();
                    _bdata[0] = (byte) is.read();
                    _bdata[3] = (byte) is.read();
                    _bdata[2] = (byte) is.read();
                    _bdata[4] = (byte) is.read();
                    _bdata[5] = (byte) is.read();
                    _bdata[6] = (byte) is.read();
                    _bdata[7] = (byte) is.read();
                    _sdata[0] = (short) (is.readShort() / 2);
                    break;
                }

                case ENTITY_OBJECTIVE: {
                    _bdata[0] = (byte) is.read();
                    _bdata[1] = (byte) is.read();
                    _bdata[2] = (byte) is.read();
                    _sdata[1] = is.readShort();
                    break;
                }

                case ENTITY_SHIPYARD:
                case ENTITY_SHIPYARD_BG: {
                    int nChildren = is.read();
                    _sdata[0] = is.readShort();
                    _sdata[1] = is.readShort();
                    _state = 0;

                    _z_order = 1;

                    _children = new Entity[nChildren];

                    for (int i = 0; i < nChildren; i++) {
                        Entity piece = new Entity(is.read() & 0xFF);
                        _children[i] = piece;
                        piece.Load(is);
                    }
                    break;
                }

                case ENTITY_SHIPYARD_PIECE: {
                    _pos_x = is.readShort() << 8;
                    _pos_y = is.readShort() << 8;
                    _sprite = is.read();
                    _bdata[0] = (byte) is.read();
                    _bdata[1] = (byte) is.read();
                    break;
                }

                case ENTITY_MESSAGE: {
                    _sdata[0] = is.readShort();
                    _sdata[1] = is.readShort();
                    _bdata[0] = (byte) is.read();
                    _sdata[2] = is.readShort();
                    _bdata[1] = (byte) is.read();

                    if (!GameImpl._autofire) {
                        if (_sdata[1] == 130) {
                            _sdata[1] = 295;
                            break;
                        }
                        if (_sdata[1] == 169) {
                            _sdata[1] = 296;
                        }
                    }
                    break;
                }

                case ENTITY_BLAST: {
                    _pos_x = is.readShort() << 8;
                    _pos_y = is.readShort() << 8;
                    _sdata[1] = (short) (byte) is.readShort();
                    _bdata[0] = (byte) is.read();
                    _sdata[0] = is.readShort();
                    _pos_x = 0;
                    _pos_y = 0;
                    break;
                }

                case ENTITY_MINE: {
                    _pos_x = is.readShort() << 8;
                    _pos_y = is.readShort() << 8;
                    _sdata[1] = is.readShort();
                    _sdata[2] = is.readShort();
                    break;
                }

                case ENTITY_STATIC_DECORATOR: {
                    _pos_x = is.readShort() << 8;
                    _pos_y = is.readShort() << 8;
                    _sprite = is.read();
                    _bdata[0] = (byte) is.read();
                    _bdata[1] = (byte) is.read();
                    break;
                }

                case ENTITY_BULLET_GEN: {
                    _pos_x = is.readShort() << 8;
                    _pos_y = is.readShort() << 8;
                    _bdata[0] = (byte) is.read();
                    break;
                }

                case ENTITY_PHASER_MINE: {
                    _pos_x = is.readShort() << 8;
                    _pos_y = is.readShort() << 8;
                    _sdata[1] = is.readShort();
                    _sdata[2] = is.readShort();
                    _sdata[3] = is.readShort();
                    _sdata[4] = is.readShort();
                    break;
                }

                case ENTITY_VALDORE: {
                    _pos_x = is.readShort() << 8;
                    _pos_y = is.readShort() << 8;
                    _sdata[14] = (short) (_pos_x >> 8);
                    _sdata[15] = (short) (_pos_y >> 8);
                    loadCollision(is);
                    _sdata[10] = is.readShort();
                    _sdata[11] = _sdata[10];
                    _bdata[5] = (byte) is.read();
                    _bdata[6] = (byte) is.read();
                    _bdata[9] = (byte) is.read();
                    _bdata[10] = (byte) is.read();
                    _bdata[11] = (byte) is.read();
                    _sdata[12] = is.readShort();
                    _sdata[13] = is.readShort();
                    _bdata[7] = 0;
                    _sprite = SPRITE_VALDORE;
                    _flags = 2;
                    _z_order = 2;
                    SetCrtAnim(0);

                    int ncoll = is.read() & 0xFF;
                    if (_bdata[0] == 4 && ncoll != 0) {
                        _children = new Entity[ncoll];
                        for (int i = 0; i < ncoll; i++) {
                            int type = is.read() & 0xFF;
                            Entity child = new Entity(type);
                            child.Load(is);
                            // child position becomes an offset from this entity, in whole pixels
                            child._pos_x = (child._pos_x - _pos_x) >> 8;
                            child._pos_y = (child._pos_y - _pos_y) >> 8;
                            _children[i] = child;
                            child._ref = this;
                            if (type == 43) {
                                GameImpl.AddEntity(child);
                            }
                        }
                    }
                    break;
                }

                case ENTITY_LASER_GEN: {
                    _pos_x = is.readShort() << 8;
                    _pos_y = is.readShort() << 8;
                    _sdata[0] = is.readShort();
                    _sdata[1] = is.readShort();
                    _sdata[2] = is.readShort();
                    _sdata[3] = is.readShort();
                    _sdata[4] = is.readShort();
                    _sdata[5] = is.readShort();
                    break;
                }

                case ENTITY_SHIPYARD_EXPLOSION: {
                    _pos_x = is.readShort() << 8;
                    _pos_y = is.readShort() << 8;
                    break;
                }

                case ENTITY_MENU_SCREEN:
                case ENTITY_MARKER:
                case ENTITY_MENU_LIST:
                case ENTITY_MENU_ITEM:
                case ENTITY_FRAME:
                case ENTITY_SCROLL_TEXT:
                case ENTITY_POPUP_FRAME: {
                    loadMenu(is);
                    break;
                }

                default:
                    break;
            }


        } catch (Exception e) {
            Debug.CatchException(e, "Entity.Load");
        }

        if (isEnemy() && (_bdata[4] & 0xFF) != 2) {
            GameImpl._numEnemies++;

            if (_bdata[1] != 0) {
                GameImpl._numGroupLeaders++;
            }

            if ((_bdata[4] & 0xFF) == 104) {
                GameImpl._numRomulanBOPs++;
            }

            if ((_bdata[4] & 0xFF) == 191) {
                GameImpl._numRomulanScouts++;
            }
        }

        return this;
    }
	
	public void loadCollision(SDKInputStream s) throws IOException
	{	
		_bdata[0] = (byte)s.read();	
		_bdata[1] = (byte)s.read();
		_bdata[2] = (byte)s.read();
		_bdata[3] = (byte)s.read();
		_bdata[4] = (byte)s.read();
		
	}
	
	void drawCollision(SDKGraphics g, Entity e, int ofsX, int ofsY)
	{
		g.setColor(0x00FF0000);
		byte[] d = e._bdata;
		switch(d[0])
		{
		case 3: // box
			g.drawRect(((_pos_x) >> 8) + d[1] + ofsX, ((_pos_y) >> 8) + d[2] + ofsY, d[3]&0xFF, d[4]&0xFF);
			break;
		case 2: // circle
			g.drawArc(((_pos_x) >> 8) + d[1] + ofsX, ((_pos_y) >> 8) + d[2] + ofsY, d[3], d[3], 0, 360);
			break;
		case 4: // composed of several sub-entities
			for (int i = 0; i < e._children.length; i++)
			{
				Entity subEntity = e._children[i];	
				drawCollision(g, subEntity, subEntity._pos_x, subEntity._pos_y);
			}
		}
	}
	
	
	void printCollision(Entity e, int ofsX, int ofsY)
	{
		byte[] d = e._bdata;
		switch(d[0])
		{
		case 3:
			System.out.println("BOX " + (((_pos_x) >> 8) + d[1] + ofsX) + ", " + (((_pos_y) >> 8) + d[2] + ofsY) + ", " + (d[3]&0xFF) + ", " +(d[4]&0xFF));
			break;
		}
	}
	
	public boolean isEnemy()
	{
		if(_type != ENTITY_ENEMY)
			return false;			
		
		if((_bdata[4]&0xFF) == 46 || (_bdata[4]&0xFF) == 32)
			return false;
		
		return true;
	}
	
	public boolean isDestructible()
	{
		return (isEnemy() || (_type == ENTITY_ENEMY && ((_bdata[4]&0xFF) == 46 || (_bdata[4]&0xFF) == 35)) || _type == ENTITY_TURRET || _type == ENTITY_KELDON || _type == ENTITY_VALDORE || _type == ENTITY_MINE || _type == ENTITY_PHASER_MINE );
	}
	
	public int[] GetRect()
	{
		int[] rect = new int[4];
		Entity base;
		
		if(_type == ENTITY_ENEMY)
		{
			base = GameImpl.GetClass(_bdata[4]&0xFF);
			rect[0] = ((_pos_x)>>8) + base._bdata[1];
			rect[1] = ((_pos_y)>>8) + base._bdata[2];
			rect[2] = base._bdata[3]&0xFF;
			rect[3] = base._bdata[4]&0xFF;
		}
		else
		{
			rect[0] = ((_pos_x)>>8) + this._bdata[1];
			rect[1] = ((_pos_y)>>8) + this._bdata[2];
			rect[2] = this._bdata[3]&0xFF;
			rect[3] = this._bdata[4]&0xFF;	
		}
		
		return rect;
	}
	
	public void SetCrtAnim(int crt_anim)
	{
		_crt_anim = crt_anim;
		_crt_aframe = 0;
		_crt_aframe_time = GameImpl._sprites[_sprite].GetAnimFrameTime(_crt_anim, _crt_aframe);
		_flags &= ~0x20;
	}
	
	public void UpdateCrtAnim()
	{
		if(GameImpl.isChecksum10Invalid())
			return;
		
		if(_crt_aframe_time == 0)
			return;
		
		// a held (non-looping) animation that already ended stays on its last frame
		if((_flags & (0x800 | 0x20)) == (0x800 | 0x20))
			return;
			
		_flags &= ~0x20;
		
		_crt_aframe_time--;
		
		if(_crt_aframe_time <= 0)
		{
			XSprite sprite = GameImpl._sprites[_sprite];
			
			_crt_aframe++;
			if(_crt_aframe >= sprite.GetAnimLength(_crt_anim))
			{
				if((_flags & 0x800) != 0)
					_crt_aframe--;
				else
					_crt_aframe = 0;
				
				_flags |= 0x20;
			}
			
			_crt_aframe_time = sprite.GetAnimFrameTime(_crt_anim, _crt_aframe);
		}
	}
	
	public boolean IsCrtAnimEnded()
	{
		return (_crt_aframe_time == 0 || (_flags & 0x20) != 0);
	}
	
	public void DrawCrtAnim(SDKGraphics g)
	{
		XSprite sprite = GameImpl._sprites[_sprite];
		
		XSprite.SetGraphics(g);
		sprite.DrawAnimFrame(_crt_anim, _crt_aframe, (_pos_x >> 8), (_pos_y >> 8), _flags & 7);
	}
	
	public static void drawSoftKey(SDKGraphics g, int id, boolean isLeft)
	{
		 final int CR_LEFT    = 5;
			 final int CR_TOP     = 5;
			 final int CR_RIGHT  = 5;
			 final int CR_BOTTOM = 5;
			  isLeft = !isLeft;
			  GameImpl._string = SDKUtils.getString(id, GameImpl._string);
			 int strW = SDKUtils.getStringSize(GameImpl._string);
			 int lineH = SDKUtils.getLineSize();
			 

			 int aX = (isLeft) ? strW/2 + CR_RIGHT : SCREEN_WIDTH - strW/2 - CR_RIGHT;
			 int aY = SCREEN_HEIGHT-lineH-2;
			 

			 int lX1 = 0;
			 int lY1 = SCREEN_HEIGHT-lineH-CR_TOP;
			 int lX2 = strW+CR_LEFT;
			 int lY2 = lY1;
			 int lX3 = lX2+CR_LEFT;
			 int lY3 = lY2+CR_BOTTOM;
			 int lX4 = lX3;
			 int lY4 = SCREEN_HEIGHT;

			 
			 if (!isLeft)
			 {
			  lX1 = SCREEN_WIDTH-lX1;
			  lX2 = SCREEN_WIDTH-lX2;
			  lX3 = SCREEN_WIDTH-lX3;
			  lX4 = SCREEN_WIDTH-lX4;
			 }
			 
			 g.setColor(0x6898F8);
			 SDKUtils.drawString(GameImpl._string, aX, aY, 1|16);
			  
			 g.drawLine(lX1,lY1,lX2,lY2);
			 g.drawLine(lX2,lY2,lX3,lY3);
			 g.drawLine(lX3,lY3,lX4,lY4);
	}
	
	static int getUpgradeCost(int classId, int upgradeType)
	{
		int toReturn = 0;

		switch (classId)
		{
		case 0:
			toReturn = 1;
			break;
		case 1:
			toReturn = 3;
			break;
		case 2:
			toReturn = 6;
			break;
		}
		switch (GameImpl._upgradeLevels[upgradeType])
		{
		case 1:
			toReturn -= 1;
			break;
		case 2:
			toReturn -= 3;
			break;
		case 3:
			toReturn -= 6;
			break;
		}
		if (toReturn < 0)
		{
			toReturn = 0;
		}
		return toReturn;
	}
	
	public void DrawMenu(SDKGraphics g)
	{
		g.setColor(0x6898F8);
		
		switch(_type)
		{
		case ENTITY_MENU_SCREEN:
			if(_sdata[0] != -1 && _bdata[2] != 1 && _bdata[2] != 2)
				drawSoftKey(g,_sdata[0],true);
			if(_sdata[1] != -1)
				drawSoftKey(g,_sdata[1],false);
			break;
		case ENTITY_SCROLL_TEXT:
		{
			if(_sdata[0] == -1)
				break;
			
			if(_bdata[3] != _ref._bdata[2])
				break;
			
			
			boolean uarrow = false;
			boolean darrow = false;
			
			GameImpl._string = SDKUtils.getString(_sdata[0], GameImpl._string);
			
			if((GameImpl._strOffsets[0] - _sdata[1] + 1) * SDKUtils.getLineSize() < _sdata[3])
			{
				_sdata[1] -= 1;
				if(_sdata[1] < 0)
					_sdata[1] = 0;
			}
			
			int nolines = _sdata[3]/SDKUtils.getLineSize();
			
			if(nolines > (GameImpl._strOffsets[0] - _sdata[1]))
				nolines = (GameImpl._strOffsets[0] - _sdata[1]);
			
			if(_sdata[0] == 0x63)
				SDKUtils.drawWrappedString(GameImpl._contentString, GameImpl._strOffsets, _sdata[1] + 1, nolines, _pos_x , _pos_y, 4|16);
			else
			{
				  if(!(_bdata[2] == 0?GameImpl._string:GameImpl._contentString).toString().equals("按确定购买升级")){
					  SDKUtils.drawWrappedString(_bdata[2] == 0?GameImpl._string:GameImpl._contentString, GameImpl._strOffsets, _sdata[1] + 1, nolines, _pos_x, _pos_y + 7, 4|16);
				  }else{
					  SDKUtils.drawWrappedString(_bdata[2] == 0?GameImpl._string:GameImpl._contentString, GameImpl._strOffsets, _sdata[1] + 1, nolines, _pos_x, _pos_y + 105, 4|16);
				  }
			}
			
			
			if(_sdata[1] > 0)
				uarrow = true;
			
			if((GameImpl._strOffsets[0] - _sdata[1]) * SDKUtils.getLineSize() > _sdata[3])
				darrow = true;
			
			if(GameImpl._sprites[SPRITE_MENU] == null)
				break;
			
			
			if(uarrow)
				GameImpl._sprites[SPRITE_MENU].DrawFrame(9, _pos_x - 14, _pos_y + 2, 1 | 4);
			if(darrow)
				GameImpl._sprites[SPRITE_MENU].DrawFrame(9, _pos_x - 14, _pos_y + _sdata[3], 4);
			
			
			DrawCustomScrollText(g);
		}
		break;
		case ENTITY_POPUP_FRAME:
		{
			
			if(_bdata[1] != _ref._bdata[2])
				break;			
			
			if(_bdata[0] != 0)
				break;			
			
			GameImpl.FillRect(g, 0xCC000000, _pos_x, _pos_y, _sdata[0], _sdata[1]);

			
			
			g.setColor(0x999999);
			g.drawRect(_pos_x, _pos_y, _sdata[0], _sdata[1]);
			
			if(_sdata[2] == -1)
				break;
			g.setColor(0x6898F8);	
			GameImpl._string = SDKUtils.getString(_sdata[2], GameImpl._string);
			
		            switch (_bdata[2])
		            {

			  			case 0:
			  				SDKUtils.drawString(GameImpl._string, _pos_x + 10, _pos_y + 5 , 0);
			  				break;

			  			case 1:
			  				SDKUtils.drawString(GameImpl._string, _pos_x + _sdata[0] - 10, _pos_y + 5 , 8 | 16);
			  				break;

			  			case 2:
			  				SDKUtils.drawString(GameImpl._string, _pos_x + _sdata[0]/2, _pos_y + 5 , 1 | 16);
			  				break;

		            }
			
		}
		break;
		case ENTITY_MARKER:
			DrawPermanentMarker(g);
			DrawCustomMarker(g);
			break;
		case ENTITY_MENU_LIST:
			if(_bdata[2] == 0)
			{
				if(GameImpl._mainMenuState == MENUSTATE.OPTIONS)
				{
					boolean[] opt = {GameImpl._sound, GameImpl._vibration, GameImpl._autofire};
					for(int i = 0; i < 3; i++)
					{
						_children[i]._bdata[0] &= ~0x03;
						if(opt[i])
							_children[i]._bdata[0] |= 0x01;
						else
							_children[i]._bdata[0] |= 0x02;
					}
					
					_children[4]._pos_y = _children[2]._pos_y;
					
					_children[3]._bdata[0] |= 0x04;
					_children[2]._bdata[0] |= 0x04;
					
				}
			}
			
			DrawPermanentMenuList(g);
			DrawCustomMenuList(g);
			break;
		}
	}
	
	public static int getAnchor(int anchorType)
	  {
	    int anchor = 4;
	    switch (anchorType)
	    {
	    case 0: 
	    case 2: 
	      anchor = 4;
	      break;
	    case 1: 
	    case 3: 
	      anchor = 8;
	      break;
	    case 4: 
	      anchor = 1;
	      break;
	    }
	    return anchor;
	  }

	public void DrawCustomScrollText(SDKGraphics g)
	{
		// Objective status markers
    	if (_bdata[0] == 1)
		{
			for (int i=0;i<GameImpl._lineOfsCounter+1;i++)
			{
				int animFrame=73;
				
				if (GameImpl._mainMenuState == MENUSTATE.GAME_ACHIEVEMENTS && ((GameImpl._objectivesCompleted[GameImpl._currLevel] & 1<<i) == 0))
					animFrame=72;
				
				if (GameImpl._mainMenuState == MENUSTATE.CAMPAIGN && ((GameImpl._objectivesCompleted[_ref._dy] & 1<<i) == 0))
					animFrame=72;
				
				if (GameImpl._lineOffsets[i] - _sdata[1] < 0)
					continue;
				
				GameImpl._sprites[SPRITE_MENU].DrawFrame(animFrame, _pos_x, _pos_y + (GameImpl._lineOffsets[i] - _sdata[1]) * SDKUtils.getLineSize() - 3, 0);
			}
    	}

    if (_bdata[0] == 2) // some powerUps icons
        {
    	 g.setClip(0, _pos_y, SCREEN_WIDTH, _sdata[3]);	
            for (int i = 0; i<GameImpl._lineOfsCounter + 1; i++)
            {
                int textId = GameImpl._powerupsIcons[i];

                if ((GameImpl._lineOffsets[i] - _sdata[1] < 1)||(GameImpl._lineOffsets[i] - _sdata[1]) * SDKUtils.getLineSize() >= _sdata[3])
                    continue;

                
                GameImpl._sprites[SPRITE_POWERUPS].DrawFrame(textId, _pos_x + 5, _pos_y + (GameImpl._lineOffsets[i] - _sdata[1]) * SDKUtils.getLineSize() - 8, 0);
            }
            g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);	
        }
	}
	
	public void DrawPermanentMenuList(SDKGraphics g)
	{
		if(_bdata[4] != 0)
			return;
		
		
		final int anchor = (_bdata[3] == 0?4:(_bdata[3] == 1?8:1));
		boolean uarrow = false;
		boolean darrow = false;
		
		for(int i = 0; i < _children.length; i++)
		{
			if(_children[i]._sdata[0] == -1)
				continue;
			
			if((_children[i]._bdata[0]&0x4) != 0)
				continue;
			
			if(_children[i]._pos_y < _pos_y)
			{
				uarrow = true;
				continue;
			}
			
			if((_children[i]._pos_y + SDKUtils.getLineSize()) > (_pos_y + _sdata[4]))
			{
				darrow = true;
				continue;
			}
			
			GameImpl._string = SDKUtils.getString(_children[i]._sdata[0], GameImpl._string);
			if(GameImpl.isXjoy)
			{
				if(_children[i]._sdata[0] == 0x12)
					g.setColor(0xFF0000);
				else
					g.setColor(0x6898F8);
			}
			
			 if ((GameImpl._mainMenuState == MENUSTATE.OPTIONS) && (GameImpl._string.toString().equals("确定")))
			 {
				 _children[i]._pos_y = 163;
			 }
			
			SDKUtils.drawString(GameImpl._string, _children[i]._pos_x, _children[i]._pos_y, 16 | anchor);
			
			if ((_children[i]._bdata[0] & 0x01) != 0)
            {
				GameImpl._string = SDKUtils.getString(STR_ON, GameImpl._string);
				SDKUtils.drawString(GameImpl._string, _children[i]._pos_x + _sdata[3], _children[i]._pos_y, 8 | 16);
            }

            else if ((_children[i]._bdata[0] & 0x02) != 0)
            {
				GameImpl._string = SDKUtils.getString(STR_OFF, GameImpl._string);
				SDKUtils.drawString(GameImpl._string, _children[i]._pos_x + _sdata[3] , _children[i]._pos_y, 8 | 16);
            }
			
		}
		
		GameImpl._string = (SDKUtils.getString(_children[_dy]._sdata[0],GameImpl._string));
		
		final int w = SDKUtils.getStringSize(GameImpl._string);
		  
		int x1 = _children[_dy]._pos_x + 16;
		int y1 = _children[_dy]._pos_y;
		int x2 = _children[_dy]._pos_x + w - 16;
		int y2 = _children[_dy]._pos_y + SDKUtils.getLineSize() + 2;
		
		if(_bdata[3] == 0x02)
		{
			x1 -= (w >> 1);
			x2 -= (w >> 1);
		}
		if(_bdata[3] == 0x01)
		{
			x1 -= w;
			x2 -= w;
		}
		
		if(_bdata[2] ==  _ref._bdata[2])
		{
			if(GameImpl._sprites[SPRITE_MENU] == null)
			{
				x1 -= 16;
				x2 += 16;
			}
			else
			{
				GameImpl._sprites[SPRITE_MENU].DrawFrame(70, x1, y1, 0);
				GameImpl._sprites[SPRITE_MENU].DrawFrame(70, x1, y2, 2);
				GameImpl._sprites[SPRITE_MENU].DrawFrame(70, x2, y1, 1);
				GameImpl._sprites[SPRITE_MENU].DrawFrame(70, x2, y2, 3);
			}
			g.setColor(0x6898F8);
			if(x1 < x2)
			{
				g.drawLine(x1, y1 - 1, x2, y1 - 1);
				g.drawLine(x1, y2, x2, y2);
			}
		}
		
		if(GameImpl._sprites[SPRITE_MENU] == null)
			return;
		
		
		if(uarrow)
			GameImpl._sprites[SPRITE_MENU].DrawFrame(9, _pos_x - 14, _pos_y + 2, 1 | 4);
		if(darrow)
			GameImpl._sprites[SPRITE_MENU].DrawFrame(9, _pos_x - 14, _pos_y + _sdata[4] - _sdata[1] - 2, 4);
	}
	
	public void DrawPermanentMarker(SDKGraphics g)
	{
		if(_bdata[2] == 1)
		{
			_pos_x <<= 8;
			_pos_y <<= 8;
			
			DrawCrtAnim(g);
			
			_pos_x >>= 8;
			_pos_y >>= 8;
			
		}
		
		if(_bdata[2] == 2 && GameImpl._sprites[_sprite] != null)
		{
			GameImpl._sprites[_sprite].RectFrame(_bdata[4], 0, 0, 0);
			
			final int h = XSprite._rect[3] - XSprite._rect[1];
			final int w = XSprite._rect[2] - XSprite._rect[0];
			
			final int nx = GameImpl.getAnchorX(_bdata[1], _pos_x, w);
			final int ny = GameImpl.getAnchorY(_bdata[1], _pos_y, h);
			
			GameImpl._sprites[_sprite].DrawFrame(_bdata[4], nx, ny, 0);
		}
		
		if(_bdata[2] == 4)
		{
			if (_sdata[0] == 0x10E)
			{
				_pos_y = 200;
				
			}
			GameImpl._string = SDKUtils.getString(_sdata[0], GameImpl._string);
			
			final int h = SDKUtils.getLineSize();
			final int w = SDKUtils.getStringSize(GameImpl._string);
			final int nx = GameImpl.getAnchorX(_bdata[1], _pos_x, w);
			int ny = GameImpl.getAnchorY(_bdata[1], _pos_y, h);
			
			if (_sdata[0] == 0x3E)
			{
				ny = GameImpl.getAnchorY(_bdata[1], _pos_y + 10, h);
			}
			final int anchor = getAnchor(_bdata[1]);
			
			SDKUtils.drawString(GameImpl._string, nx, ny-5, 16|anchor);
			
		}
	}
	
	public void DrawCustomMenuList(SDKGraphics g)
	{
		if(GameImpl.isChecksum13Invalid())
			return;
		
		if(_bdata[4] != 0)
			return;
	}
	
	void initUpdateAnimation(int time)
	{
		if (_z_order == 0)
		{
			_z_order = SCREEN_WIDTH + time;
		}
		else if(_z_order != -1)
		{
			_z_order-=40;
			if (_z_order <= 0)
			{
				_z_order = -1;
			}
		}
	} // byte data
 // short data


    public void DrawCustomMarker (SDKGraphics g) {
        g.setColor(0x6898F8);

        GameImpl._contentString.setLength(0);

        if (_bdata[0] == 1) {
            if (GameImpl._backgroundNumberString == null) {
                GameImpl._backgroundNumberString = new SDKString(5, GameImpl._string.getEncoding());
                GameImpl._backgroundNumberFrame = 40;
            }

            if (++GameImpl._backgroundNumberFrame > 40) {
                GameImpl._backgroundNumberFrame = 0;
                final int newNumber = GameImpl.random(1000, 9999);
                GameImpl._backgroundNumberString.setLength(0);
                GameImpl._backgroundNumberString.append(( (newNumber % 10000) / 10));
                GameImpl._backgroundNumberString.append(".");
                GameImpl._backgroundNumberString.append((newNumber % 10));
            }
        }

        if (_bdata[0] == 3 && GameImpl._mainMenuState == MENUSTATE.UPGRADES) {
            _bdata[5] = (byte)(2 + (GameImpl._indexSubMenu * 3) + GameImpl._tempUpgradeLevel);
        }

        if (_bdata[0] == 2) {
            GameImpl._contentString.setLength(0);
            GameImpl._contentString.append(GameImpl._credits);

            final int h = SDKUtils.getLineSize();
            final int w = SDKUtils.getStringSize (GameImpl._contentString);
            final int nx = GameImpl.getAnchorX(_bdata[1], _pos_x, w);
            final int ny = GameImpl.getAnchorY(_bdata[1], _pos_y, h);
            final int anchor = getAnchor (_bdata[1]);
            SDKUtils.drawString(GameImpl._contentString, nx, ny - 5, anchor | 0x10);
        }

        if (_bdata[0] == 4) {
            for (int i = 0; i < 3; i++) {
                int frame;
                if (GameImpl._upgradeLevels[GameImpl._indexSubMenu] > i)
                    frame = 6;
                else
                    frame = (GameImpl._credits >= getUpgradeCost(i, GameImpl._indexSubMenu)) ? 5 : 8;

                GameImpl._sprites[SPRITE_MENU].DrawFrame(frame, _pos_x + 24 * i, _pos_y, 0, 0);
            }
            GameImpl._sprites[SPRITE_MENU].DrawFrame(20, _pos_x + 24 * GameImpl._tempUpgradeLevel - 1 - 1, _pos_y - 3, 0, 0);
        }

        if (_bdata[0] == 5)
        {
            int cost = getUpgradeCost(GameImpl._tempUpgradeLevel, GameImpl._indexSubMenu);
            if (cost < 0)
                cost = 0;

            GameImpl._contentString.setLength(0);
            GameImpl._contentString.append(cost);

            final int h = SDKUtils.getLineSize();
            final int w = SDKUtils.getStringSize (GameImpl._contentString);
            final int nx = GameImpl.getAnchorX(_bdata[1], _pos_x, w);
            final int ny = GameImpl.getAnchorY(_bdata[1], _pos_y, h);
            final int anchor = getAnchor(_bdata[1]);
            SDKUtils.drawString(GameImpl._contentString, nx, ny - 5, anchor | 0x10);
        }

        if (_bdata[0] == 6)
        {
            GameImpl._string = SDKUtils.getString(GameImpl._upgradeMenuMessages[GameImpl._indexSubMenu * 3 + GameImpl._tempUpgradeLevel], GameImpl._string);
            final int h = SDKUtils.getLineSize();
            final int w = SDKUtils.getStringSize (GameImpl._string);
            final int nx = GameImpl.getAnchorX(_bdata[1], _pos_x, w);
            final int ny = GameImpl.getAnchorY(_bdata[1], _pos_y, h);
            final int anchor = getAnchor(_bdata[1]);

            short[] offsets = SDKUtils.wrapString(GameImpl._string, null, 190, (short)124);
            SDKUtils.drawWrappedString(GameImpl._string, offsets, 1, offsets[0], nx, ny + 40, anchor | 0x10);
        }

        if (_bdata[0] == 8)
        {
            // Score
            GameImpl._contentString.setLength(0);
            GameImpl._contentString.append("0000000000");

            int i = _ref._z_order;
            int j = 10;

            while (i > 0) {
                GameImpl._contentString.setCharAt(--j, (new Integer(i % 10)).toString().charAt(0));
                i /= 10;
            }

            SDKUtils.drawString(GameImpl._contentString, _pos_x, _pos_y, 17);
        }

        if (_bdata[0] == 9)
        {
            // Score
            initUpdateAnimation(0);
            GameImpl._string = SDKUtils.getString(STR_TIME, GameImpl._string);
            SDKUtils.drawString(GameImpl._string, _pos_x + _z_order + 1, _pos_y, 0);

            if (_z_order == -1 && _ref._z_order < GameImpl._score)
                _ref._z_order = GameImpl._score;

            if (_z_order == -1) {
                GameImpl._contentString.setLength(0);
                GameImpl._contentString.append(GameImpl._score);
                SDKUtils.drawString(GameImpl._contentString, SCREEN_WIDTH - 40, _pos_y, 24);
            }
        }

        if (_bdata[0] == 11)
        {
            initUpdateAnimation(50);

            GameImpl._contentString.setLength(0);
            GameImpl._string = SDKUtils.getString(STR_DEATHS, GameImpl._string);
            GameImpl._contentString.append(GameImpl._string);
            GameImpl._contentString.append(" ");
            GameImpl._contentString.append(GameImpl._deaths);
            GameImpl._contentString.append(":");
            SDKUtils.drawString(GameImpl._contentString, _pos_x + _z_order + 1, _pos_y, 0);

            if (_z_order == -1 && _ref._z_order < (GameImpl._score + 100000 - GameImpl._deaths * 10000))
            {
                _ref._z_order = GameImpl._score + 100000 - GameImpl._deaths * 10000;
            }

            if (_z_order == -1)
            {
                GameImpl._contentString.setLength(0);
                GameImpl._contentString.append(100000 - GameImpl._deaths * 10000);
                SDKUtils.drawString(GameImpl._contentString, SCREEN_WIDTH - 40, _pos_y, 24);
            }
        }

        if (_bdata[0] == 12)
        {
            // Score
            GameImpl._contentString.setLength(0);
            GameImpl._string = SDKUtils.getString(STR_SCORE, null);
            GameImpl._contentString.append(GameImpl._string);
            GameImpl._contentString.append(":  ");
            GameImpl._contentString.append(GameImpl._score);
            SDKUtils.drawString(GameImpl._contentString, _pos_x, _pos_y, 24);
        }

        if (_bdata[0] == 15)
        {
            final SDKString mission = SDKUtils.getString(GameImpl._allCampaignsMenu[_ref._dy], null);
            SDKUtils.drawString(mission, _pos_x, _pos_y, 17);
            final int len = SDKUtils.getStringSize(mission);

            if (_ref._dy > 0)
                GameImpl._sprites[SPRITE_MENU].DrawFrame(9, _pos_x - 8 - (len >> 1), _pos_y + 5, 1);
            if (_ref._dy < 7 && GameImpl._allCampaignsMenuGrayed[_ref._dy + 1])
                GameImpl._sprites[SPRITE_MENU].DrawFrame(9, _pos_x + 8 + (len >> 1), _pos_y + 5, 0);
        }

        if (_bdata[0] == 16)
        {
            int str = (_ref._dy > 3) ? 25:23;
            str = (_ref._dy >= 8) ? 289:str;

            GameImpl._string = SDKUtils.getString(str, GameImpl._string);
            SDKUtils.drawString(GameImpl._string, _pos_x, _pos_y, 17);
        }

        if (_bdata[0] == 17) {
            int count = 0;
            for (int i = 0; i < 3; i++) {
                if ((GameImpl._objectivesCompleted[GameImpl._currLevel] & (1<<i)) != 0)
                    count++;
            }

            GameImpl._contentString.setLength(0);
            GameImpl._string = SDKUtils.getString(STR_STAR_ACHIEVED, GameImpl._string);
            GameImpl._contentString.append(GameImpl._string);
            GameImpl._contentString.append(" ");
            GameImpl._contentString.append(count);

            g.setColor(0);
            g.fillRect(0, _pos_y - 14, SCREEN_WIDTH, 30);

            g.setColor(0x6898F8);
            SDKUtils.drawString(GameImpl._contentString, _pos_x, _pos_y - 12, 0);
        }

        if (_bdata[0] == 18 && ((GameImpl._objectivesCompleted[GameImpl._currLevel] & 1) != 0))
            _bdata[4] = 0x35;

        if (_bdata[0] == 19 && ((GameImpl._objectivesCompleted[GameImpl._currLevel] & 2) != 0))
            _bdata[4] = 0x35;

        if (_bdata[0] == 20 && ((GameImpl._objectivesCompleted[GameImpl._currLevel] & 4) != 0))
            _bdata[4] = 0x35;

        if (_bdata[0] == 21)
        {
            if (_ref._dy > 0)
                GameImpl._sprites[SPRITE_MENU].DrawFrame(9, _pos_x - 8, _pos_y + 10, 1);

            if (_ref._dy < 6)
                GameImpl._sprites[SPRITE_MENU].DrawFrame(9, _pos_x + 143, _pos_y + 10, 0);

            int x = _pos_x + 9;
            x += _ref._dy * 20;

            GameImpl._sprites[SPRITE_MENU].DrawFrame(9, x, _pos_y + 20, 4);
            GameImpl._sprites[SPRITE_MENU].DrawFrame(9, x, _pos_y - 5, 5);

            for (int i = 0; i < 7; i++) {
                GameImpl._nameChar.setLength(1);
                GameImpl._nameChar.setCharAt(0, SDKUtils.getString(STR_CHARACTERS, null).charAt(GameImpl._gamerName[i]));
                SDKUtils.drawString(GameImpl._nameChar, _pos_x + 6 + 20*i, _pos_y + 1 - 3, 20);
            }
        }

        if (_bdata[0] == 22)
        {
            if ((_ref._dy == 8))
            {
                int y = _pos_y + 13;
                int x = _pos_x - 70;

                for (int i = 0; i < (GameImpl._genScore.length - 1); i++)
                {
                    GameImpl._contentString.setLength(0);
                    GameImpl._contentString.append(i + 1);
                    GameImpl._contentString.append(".");
                    SDKUtils.drawString(GameImpl._contentString, x, y, 0x14);

                    GameImpl._contentString.setLength(7);
                    final SDKString chars = SDKUtils.getString(STR_CHARACTERS, null);

                    for (int j = 0; j < 7; j++) {
                        GameImpl._contentString.setCharAt(j, chars.charAt(GameImpl._genNames[i][j]));
                    }
                    SDKUtils.drawString(GameImpl._contentString, x + 10, y, 0x14);

                    GameImpl._contentString.setLength(0);
                    GameImpl._contentString.append(GameImpl._genScore[i]);
                    SDKUtils.drawString(GameImpl._contentString, _pos_x + 70, y, 24);

                    y += 20;
                }
            }
            else
            {
                int str = 26 + _ref._dy % 4;
                GameImpl._string = SDKUtils.getString(str, GameImpl._string);
                SDKUtils.drawString(GameImpl._string, _pos_x, _pos_y + 5, 17);
                GameImpl._sprites[SPRITE_MENU].DrawFrame(9, _pos_x - 40 - 10, _pos_y + 5, 1);
                GameImpl._sprites[SPRITE_MENU].DrawFrame(9, _pos_x + 40 + 10, _pos_y + 5, 0);

                int y = _pos_y + 13 + 15;
                int x = _pos_x - 70;

                for (int i = 4; i > 0; i--)
                {
                    g.setColor(0x6898F8);
                    GameImpl._contentString.setLength(0);
                    GameImpl._contentString.append(5 - i);
                    GameImpl._contentString.append(".");
                    SDKUtils.drawString(GameImpl._contentString, x, y, 0x14);

                    GameImpl._contentString.setLength(0);
                    for (int j = 0; j < 7; j++) {
                        GameImpl._contentString.append(new Character(SDKUtils.getString(STR_CHARACTERS, null).charAt(GameImpl._namesHS[5 * _ref._dy + i][j])).toString());
                    }

                    SDKUtils.drawString(GameImpl._contentString, x + 10, y, 0x14);

                    GameImpl._contentString.setLength(0);
                    GameImpl._contentString.append(GameImpl._scoresHS[_ref._dy][i]);
                    SDKUtils.drawString(GameImpl._contentString, _pos_x + 70, y, 24);

                    y += 20;
                }
            }
        }

        if (_bdata[0] == 23)
        {
            initUpdateAnimation(100);

            GameImpl._string = SDKUtils.getString(STR_MANUAL_MULTIPLIER, GameImpl._string);
            short[] offsets = SDKUtils.wrapString(GameImpl._string, null, 170, (short)124);
            SDKUtils.drawWrappedString(GameImpl._string, offsets, 1, offsets[0], _pos_x + _z_order + 1, _pos_y, 0x14);

            if (_z_order == -1 && !GameImpl._autofire && _ref._z_order  < 2*(GameImpl._score + 100000 - GameImpl._deaths * 10000))
                _ref._z_order = 2*(GameImpl._score + 100000 - GameImpl._deaths * 10000);

            if (_z_order == -1)
            {
                GameImpl._contentString.setLength(0);
                GameImpl._contentString.append(GameImpl._autofire ? "0":"x2");

                SDKUtils.drawString(GameImpl._contentString, SCREEN_WIDTH - 40 , _pos_y, 24);
            }
        }

        if (_bdata[0] == 25)
        {
            GameImpl._contentString.setLength(0);
            GameImpl._string = SDKUtils.getString(STR_MISS, GameImpl._string);
            GameImpl._contentString.append(GameImpl._string);
            GameImpl._contentString.append("|");

            GameImpl._string = SDKUtils.getString(STR_ACOMP, GameImpl._string);
            GameImpl._contentString.append(GameImpl._string);
            short[] offsets = SDKUtils.wrapString(GameImpl._contentString, null, 160, (short)124);
            SDKUtils.drawWrappedString(GameImpl._contentString, offsets, 1, offsets[0], _pos_x, _pos_y - 20, 0x11);

            SDKUtils.setFont(GameImpl._fontGrey);

            if ((_ref._dy >> 8) <= SCREEN_WIDTH)
            {
                _ref._dy += 3000;

                g.setColor(0);
                g.fillRect((_ref._dy >> 8) , 0 , SCREEN_WIDTH - (_ref._dy >> 8), 50);

                _ref._dx = (_ref._dx + 1) % 4;
            }
        }

        if ((_bdata[0] == 26) || (_bdata[0] == 27) || (_bdata[0] == 28))
        {
            final SDKString localStr = (_bdata[0] == 26) ? GameImpl._primaryObjec : (_bdata[0] == 27) ? GameImpl._secObjec : GameImpl._thirdObjec;
            final int mask = (_bdata[0] == 26) ? 1 : (_bdata[0] == 27) ? 2:4;
            final short[] offsets = SDKUtils.wrapString(localStr, null, 180, (short)124);
            initUpdateAnimation(50 * (_bdata[0] - 26));
            SDKUtils.drawWrappedString(localStr, offsets, 1, offsets[0], _pos_x + _z_order + 20, _pos_y - 10, 20);

            if (_z_order == -1) {
                if ((GameImpl._objectivesCompleted[GameImpl._currLevel] & mask) != 0)
                    GameImpl._sprites[SPRITE_MENU].DrawFrame(53, _pos_x, _pos_y, 0);
                else
                    GameImpl._sprites[SPRITE_MENU].DrawFrame(54, _pos_x, _pos_y, 0);
            }
        }

        if (_bdata[0] == 30)
        {
            // EndGameScreen
            SDKUtils.drawWrappedString(GameImpl._endGameString, GameImpl._endGameStrOffsets, 1, GameImpl._endGameStrOffsets[0], _pos_x, _pos_y, 17);
            SDKUtils.setFont(GameImpl._fontGrey);
        }
    }

    // Entity actions only for menus
    public void loadMenu(final SDKInputStream dis) throws IOException {
        switch (_type) {
            case ENTITY_MENU_SCREEN:
                _bdata[1] = (byte) dis.read();
                _bdata[0] = (byte) dis.read();
                _sdata[0] = dis.readShort();
                _sdata[1] = dis.readShort();
                _bdata[2] = 0;

                GameImpl.registerEntity(this);
                if (_bdata[1] <= 0)
                    break;

                _children = new Entity[_bdata[1]];

                for (int i = 0; i < _bdata[1]; i++) {
                    _children[i] = new Entity(dis.read() & 0xff);
                    _children[i].Load(dis);
                }
                break;

            case ENTITY_MARKER:
                _pos_x = (short) (dis.readShort() + 20);
                _pos_y = (short) (dis.readShort() + 20);
                _bdata[0] = (byte) dis.read();
                _bdata[1] = (byte) dis.read();
                _bdata[2] = (byte) dis.read();
                _bdata[3] = (byte) dis.read();
                _bdata[4] = (byte) dis.read();
                _bdata[5] = (byte) dis.read();
                _sdata[0] = dis.readShort();
                _sprite = _bdata[3];

                if (_bdata[2] == 1) // if entity is for animation set it
                    SetCrtAnim( _bdata[5]);
                _ref = GameImpl._currScreen;

                if (_bdata[0] == 15) {
                    _ref._dy = 0;
                    GameImpl.registerEntity(this);
                }
                break;

            case ENTITY_MENU_LIST:
                _pos_x = (short) (dis.readShort() + 20);
                _pos_y = (short) (dis.readShort() + 20);
                _bdata[0] = (byte) dis.read();
                _bdata[4] = (byte) dis.read();
                _sdata[0] = dis.readShort();
                _sdata[1] = (short) (dis.readShort() + 9);
                _sdata[2] = dis.readShort();
                _sdata[3] = (short) (dis.readShort() + 0);
                _sdata[4] = (short) (dis.readShort() + 100);

                _bdata[3] = (byte) dis.read();
                _bdata[2] = (byte) dis.read();
                _bdata[1] = (byte) dis.read();

                // For position
                _dx = _pos_x;
                _dy = 0;

                if (_bdata[3] == 1)
                    _dx += _sdata[3];
                if (_bdata[3] == 2)
                    _dx += _sdata[3] / 2;
                if (_bdata[0] <= 0)
                    break;
                _children = new Entity[_bdata[0]];

                for (int i = 0; i < _bdata[0]; i++) {
                    _children[i] = new Entity(dis.read() & 0xff);
                    _children[i].Load(dis);

                    if (_sdata[0] > 0)
                        _children[i]._pos_x = _dx - (_sdata[0] << 8) - i * 2 * 256;
                    else
                        _children[i]._pos_x = _dx;

                    _children[i]._pos_y = _pos_y + i * _sdata[1];
                }
                _ref = GameImpl._currScreen;
                GameImpl.registerEntity(this);
                break;

            case ENTITY_MENU_ITEM:
                _sdata[0] = dis.readShort();
                _bdata[0] = (byte) dis.read();
                break;

            case ENTITY_FRAME:
                _pos_x = (short) (dis.readShort() + 20);
                _pos_y = (short) (dis.readShort() + 20);
                _sdata[0] = (short) (dis.readShort() + 10);
                _sdata[1] = (short) (dis.readShort() + 10);
                break;

            case ENTITY_SCROLL_TEXT:
                _pos_x = (short) (dis.readShort() + 20);
                _pos_y = (short) (dis.readShort() + 20);
                _bdata[0] = (byte) dis.read();
                _sdata[0] = dis.readShort();
                _sdata[2] = (short) (dis.readShort() + 30);
                _sdata[3] = (short) (dis.readShort() + 60);
                _bdata[1] = (byte) dis.read();
                _bdata[2] = (byte) dis.read();
                _bdata[3] = (byte) dis.read();
                _sdata[1] = 0;
                _ref = GameImpl._currScreen;

                GameImpl.registerEntity(this);
                break;

            case ENTITY_POPUP_FRAME:
                _pos_x = (short) (dis.readShort() + 20);
                _pos_y = (short) (dis.readShort() + 20);
                _bdata[0] = (byte) dis.read();
                _bdata[1] = (byte) dis.read();
                _sdata[2] = dis.readShort();
                _bdata[2] = (byte) dis.read();
                _sdata[0] = (short) (dis.readShort() + 40);
                _sdata[1] = (short) (dis.readShort() + 25);
                _ref = GameImpl._currScreen;

                break;
        }
    }

    static interface EntityFlags {
        final int FLIP_X    = 1;
        final int FLIP_Y    = 1 << 1;
        final int ROT90     = 1 << 2;
        
        final int XSPRITE_MASK = (1 << 3) - 1;
        
        final int ANIM_ENDED    = 1 << 5;
        
        final int ANIM_NOT_LOOPABLE = 1 << 11;
    }

    // references to other entities


    public void updateMenu() {
        switch (_type) {
        case ENTITY_MENU_SCREEN: {
            for(int i = 0; _children != null && i < _children.length; i++) {
                _children[i].Update();
            }
            break;
        }
        case ENTITY_MARKER: {
            if (_bdata[2] == 1) {
                UpdateCrtAnim();
                if (IsCrtAnimEnded() || _crt_anim != _bdata[5]) {
                    SetCrtAnim(_bdata[5]);
                } 
            }
            break;
        }
        case ENTITY_MENU_LIST: {
            if (_bdata[4] == 0) {
                if(_children.length > 0 && _children[_children.length - 1]._pos_x == _dx) {
                    return;
                }
                for(int i = 0; i < _children.length; i++) {
                    _children[i]._pos_x += _sdata[2];
                    if(_children[i]._pos_x > _dx) {
                        _children[i]._pos_x = _dx;
                    }
                }
            }
        }
        default:
            break;
        }
    }

    public void processAction(final int action, int state) throws IOException{
        int i = 0;
        switch(_type) {
        case ENTITY_MENU_LIST: {
            if (_bdata[4] != 0) {
                break;
            }
            if(_bdata[2] == _ref._bdata[2] && action == 0) {
                // move the selection up, skipping unpressable items
                do {
                    _dy--;
                    if(_dy < 0) {
                        _dy = 0;
                    }
                    else if (GameImpl._mainMenuState == MENUSTATE.UPGRADES) {
                        GameImpl._tempUpgradeLevel = 0;
                    }
                } while ((_children[_dy]._bdata[0] & 4) != 0);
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
                    else if (GameImpl._mainMenuState == MENUSTATE.UPGRADES) {
                        GameImpl._tempUpgradeLevel = 0;
                    }
                } while ((_children[_dy]._bdata[0] & 4) != 0);
                if (_children[_dy]._pos_y + SDKUtils.getLineSize() > _pos_y + _sdata[4]) {
                    for(i = 0; i < _children.length; i++) {
                        _children[i]._pos_y -= _sdata[1];
                    }
                }
            }
            break;
        }
        case ENTITY_SCROLL_TEXT: {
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
        default: {
            break;
        }
        }
        switch(state) {
        case MENUSTATE.MAIN: {
            if(_type == ENTITY_MENU_SCREEN && action == 6) {
                _bdata[2] = 1;
                for(i = 0; i < _children.length; i++) {
                    if(_children[i]._type == ENTITY_MENU_LIST) {
                        _children[i]._bdata[4] = 0;
                    }
                }
            }
            else if (action == 5 || action == 4) {
                if(_type == ENTITY_MENU_LIST) {
                    if(_bdata[2] == 1 && _ref._bdata[2] == _bdata[2]) {
                        // exit confirmation
                        switch(_dy) {
                        case 0: {
                            if (GameImpl.isXjoy) {
                                GameImpl.isShowExit = true;
                            } else {
                                GameImpl.setSound(false);
                                SDKMIDlet.exit();
                            }
                            break;
                        }
                        case 1: {
                            _ref._bdata[2] = 0;
                            for(i = 0; i < _ref._children.length; i++) {
                                if(_ref._children[i]._type == ENTITY_MENU_LIST && _ref._children[i]._bdata[2] == 1) {
                                    _ref._children[i]._bdata[4] = 1;
                                }
                            }
                            break;
                        }
                        default:
                        }
                    }
                    else if (_ref._bdata[2] == _bdata[2]) {
                        if (GameImpl.isXjoy) {
                            switch(_dy) {
                            case 0: {
                                GameImpl.setMenuState(MENUSTATE.CAMPAIGN, false);
                                break;
                            }
                            case 1: {
                                GameImpl.doContinue();
                                break;
                            }
                            case 2: {
                                GameImpl._menuScreens[MENUSTATE.UPGRADES]._sdata[0] = 30;
                                GameImpl._menuScreens[MENUSTATE.UPGRADES]._sdata[1] = -1;
                                GameImpl.setMenuState(MENUSTATE.UPGRADES, false);
                                break;
                            }
                            case 3: {
                                GameImpl.setMenuState(MENUSTATE.HIGH_SCORES, false);
                                break;
                            }
                            case 4: {
                                GameImpl.setMenuState(MENUSTATE.ACHIEVEMENTS, false);
                                break;
                            }
                            case 5: {
                                GameImpl.SetGameState(GAMESTATE.MOREGAMES);
                                GameImpl.isShowGMG = true;
                                break;
                            }
                            case 6: {
                                GameImpl.setMenuState(MENUSTATE.OPTIONS, false);
                                break;
                            }
                            case 7: {
                                GameImpl.setMenuState(MENUSTATE.HELP, false);
                                break;
                            }
                            case 8: {
                                GameImpl.setMenuState(MENUSTATE.ABOUT, false);
                                break;
                            }
                            }
                        } else {
                            switch(_dy) {
                            case 0: {
                                GameImpl.setMenuState(MENUSTATE.CAMPAIGN, false);
                                break;
                            }
                            case 1: {
                                GameImpl.doContinue();
                                break;
                            }
                            case 2: {
                                GameImpl._menuScreens[MENUSTATE.UPGRADES]._sdata[0] = 30;
                                GameImpl._menuScreens[MENUSTATE.UPGRADES]._sdata[1] = -1;
                                GameImpl.setMenuState(MENUSTATE.UPGRADES, false);
                                break;
                            }
                            case 3: {
                                GameImpl.setMenuState(MENUSTATE.HIGH_SCORES, false);
                                break;
                            }
                            case 4: {
                                GameImpl.setMenuState(MENUSTATE.ACHIEVEMENTS, false);
                                break;
                            }
                            case 5: {
                                SDKUtils.loadStringsChunk(2);
                                GameImpl._mgInstance.reset();
                                GameImpl.SetGameState(GAMESTATE.MOREGAMES);
                                break;
                            }
                            case 6: {
                                GameImpl.setMenuState(MENUSTATE.OPTIONS, false);
                                break;
                            }
                            case 7: {
                                GameImpl.setMenuState(MENUSTATE.HELP, false);
                                break;
                            }
                            case 8: {
                                GameImpl.setMenuState(MENUSTATE.ABOUT, false);
                                break;
                            }
                            }
                        }
                    }
                }
            }
            break;
        }
        case MENUSTATE.SOUND_SELECTION: {
            if (action == 4 && _type == ENTITY_MENU_LIST) {
                GameImpl.setSound(_dy == 0);
                GameImpl.setMenuState(MENUSTATE.MAIN, false);
            }
            break;
        }
        case MENUSTATE.HELP: {
            if(action == 6) {
                GameImpl.menuGoBack();
            }
            break;
        }
        case MENUSTATE.ABOUT: {
            if (action == 6) {
                GameImpl.setMenuState(MENUSTATE.MAIN, false);
                GameImpl._contentString = null;
                System.gc();
                GameImpl.setCurrentLanguage();
            }
            break;
        }
        case MENUSTATE.ACHIEVEMENTS: {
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
        case MENUSTATE.OPTIONS: {
            if (_type == ENTITY_MENU_LIST && _bdata[2] == 1 && _bdata[2] == _ref._bdata[2]) {
                if (action == 5 || action == 4) {
                    _ref._bdata[2] = 0;
                    for(i = 0; i < _ref._children.length; i++) {
                        if(_ref._children[i]._type == ENTITY_MENU_LIST && _ref._children[i]._bdata[2] == 1) {
                            _ref._children[i]._bdata[4] = 1;
                        }
                    }
                }
            } else if (_type == ENTITY_MENU_LIST && _bdata[2] == 2 && _bdata[2] == _ref._bdata[2]) {
                if (action == 5 || action == 4) {
                    _ref._bdata[2] = 0;
                    for (i = 0; i < _ref._children.length; i++) {
                        if (_ref._children[i]._type == ENTITY_MENU_LIST && _ref._children[i]._bdata[2] == 2) {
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
            } else if (action == 6 && _type == ENTITY_MENU_LIST && _bdata[2] == _ref._bdata[2]) {
                GameImpl.menuGoBack();
            }

            // if we selected an option
            if(_type == ENTITY_MENU_LIST && _bdata[2] == 0 && _bdata[2] == _ref._bdata[2]) {
                if (action == 5 || action == 4) {
                    switch (_dy) {
                    case 0: {
                        // SOUND
                        GameImpl.setSound(!GameImpl._sound);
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
                        if (!GameImpl._autofire) {
                            _ref._bdata[2] = 1;
                            for (i = 0; i < _ref._children.length; i++) {
                                if (_ref._children[i]._type == ENTITY_MENU_LIST && _ref._children[i]._bdata[2] == 1) {
                                    _ref._children[i]._bdata[4] = 0;
                                }
                            }
                        }
                        break;
                    }
                    case 3: {
                        // LANGUAGE
                        GameImpl.setMenuState(MENUSTATE.LANGUAGE, false);
                        break;
                    }
                    case 4: {
                        // CONFIRM ERASE DATA
                        _ref._bdata[2] = 2;
                        for(i = 0; i < _ref._children.length; i++) {
                            if(_ref._children[i]._type == ENTITY_MENU_LIST && _ref._children[i]._bdata[2] == 2) {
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
        case MENUSTATE.UPGRADES: {
            if (_type == ENTITY_MENU_SCREEN && action == 6) {
                switch(_sdata[0]) {
                case 30: {
                    GameImpl.menuGoBack();
                    break;
                }
                case 228: {
                    GameImpl.setMenuState(MENUSTATE.GAME_MENU, false);
                    break;
                }
                }

            }
            if(_type == ENTITY_MENU_SCREEN && action == 5) {
                switch(_sdata[1]) {
                case 183: {
                    GameImpl.setMenuState(MENUSTATE.CAMPAIGN, false);
                    int aux = GameImpl._currLevel;

                    GameImpl._currLevel = GameImpl._menuScreens[MENUSTATE.CAMPAIGN]._dy;
                    GameImpl.InitObjectives();
                    GameImpl.initAchievements();
                    GameImpl._currLevel = aux;
                }
                default: {
                    break;
                }
                }
            }
            if(_type == ENTITY_MENU_LIST) {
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
        case MENUSTATE.CAMPAIGN: {
            if (action == 6) {
                GameImpl.setMenuState(MENUSTATE.MAIN, false);
                GameImpl._soundManager.setCurrentLoop(-1);
                GameImpl.playSound(Res.SND_THEME);
            }
            if ((action == 4 || action == 5) && _type == ENTITY_MARKER && _bdata[0] == 15) {
                if (GameImpl.isXjoy && !GameImpl.xJoyPay.getPayStat()) {
                    GameImpl.showForm();
                    GameImpl._currLevel = _ref._dy;
                    break;
                }
                GameImpl._currLevel = _ref._dy;
                GameImpl.startLevel(false);
            }
            if (action == 2 && _type == ENTITY_MARKER) {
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
            if (action == 3 && _type == ENTITY_MARKER) {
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
        case MENUSTATE.MISSION_COMPLETE: {
            if (action == 4 || action == 5) {
                GameImpl._score += 100000 - GameImpl._deaths * 10000;
                if (!GameImpl._autofire) {
                    GameImpl._score *= 2;
                }
                if (GameImpl.isHighScore(GameImpl._currLevel, GameImpl._score)) {
                    GameImpl.setMenuState(MENUSTATE.NAME_ENTER, false);
                } else {
                    GameImpl._menuScreens[MENUSTATE.UPGRADES]._sdata[0] = -1;
                    GameImpl._menuScreens[MENUSTATE.UPGRADES]._sdata[1] = 183;
                    GameImpl.setMenuState(MENUSTATE.UPGRADES, false);
                }
                // unlock the next campaign
                if (GameImpl._currLevel < 7) {
                    GameImpl._lastLevelPlayed = GameImpl._currLevel + 1;
                    GameImpl._allCampaignsMenuGrayed[GameImpl._currLevel + 1] = true;
                    GameImpl._menuScreens[MENUSTATE.CAMPAIGN]._dy = GameImpl._currLevel + 1;
                }
            }
            break;
        }
        case MENUSTATE.GAME_MENU: {
            if ((action == 5 || action == 6 || action == 4) && _type == ENTITY_MENU_LIST) {
                if(_bdata[2] == 1 && _ref._bdata[2] == _bdata[2]) {
                    // restart confirmation
                    if (action != 6) {
                        _ref._bdata[2] = 0;
                        for(i = 0; i < _ref._children.length; i++) {
                            if(_ref._children[i]._type == ENTITY_MENU_LIST && _ref._children[i]._bdata[2] == 1) {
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
                    if (action == 6) {
                        GameImpl.menuGoBack();
                    } else {
                        switch(_dy) {
                        case 0: {
                            _ref._bdata[2] = 1;
                            for(i = 0; i < _ref._children.length; i++) {
                                if(_ref._children[i]._type == ENTITY_MENU_LIST)
                                {
                                    _ref._children[i]._bdata[4] = 0;
                                }
                            }
                            break;
                        }
                        case 1: {
                            // go to settings menu
                            GameImpl.setMenuState(MENUSTATE.OPTIONS, false);
                            break;
                        }
                        case 2: {
                            GameImpl.freeRes(true);
                            GameImpl.setMenuState(MENUSTATE.MAIN, false);
                            break;
                        }
                        }
                    }
                }
            }
            break;
        }
        case MENUSTATE.GAME_ACHIEVEMENTS: {
            if (action == 5) {
                GameImpl.setMenuState(MENUSTATE.MISSION_COMPLETE, false);
            }
            break;
        }
        case MENUSTATE.MISSION_FAILED: {
            if (action == 6) {
                GameImpl.setMenuState(MENUSTATE.MAIN, false);
            }
            if (action == 5) {
                GameImpl._cpLife[GameImpl._currLevel] = 0;
                GameImpl.unloadSprite(SPRITE_MENU);
                GameImpl.startLevel(true);
            }
            break;
        }
        case MENUSTATE.AUTOFIRE: {
            if (action == 5 || action == 6) {
                GameImpl._autofire = action != 5;
                GameImpl.setMenuState(MENUSTATE.SOUND_SELECTION, false);
            }
            break;
        }
        case MENUSTATE.NAME_ENTER: {
            if (action == 4 || action == 5) {
                GameImpl.addHighScore(GameImpl._currLevel, GameImpl._score);
                GameImpl._menuScreens[MENUSTATE.UPGRADES]._sdata[0] = -1;
                GameImpl._menuScreens[MENUSTATE.UPGRADES]._sdata[1] = 183;
                GameImpl.setMenuState(MENUSTATE.UPGRADES, false);
            }
            if (_type == ENTITY_MENU_SCREEN) {
                // select a letter of the name and cycle through the characters
                _dy += (action == 2 ? -1 : action == 3 ? 1 : 0);
                _dy = _dy < 0 ? 0 : _dy;
                _dy = _dy >= 7 ? 6 : _dy;
                GameImpl._gamerName[_dy] += (action == 0 ? 1 : action == 1 ? -1 : 0);
                int numCh = SDKUtils.getString(STR_CHARACTERS, null).length() - 1;
                if (GameImpl._gamerName[_dy] > numCh) {
                    GameImpl._gamerName[_dy] = 0;
                } else if (GameImpl._gamerName[_dy] < 0) {
                    GameImpl._gamerName[_dy] = (byte)numCh;
                }
            }
            break;
        }
        case MENUSTATE.HIGH_SCORES: {
            if(action == 6) {
                GameImpl.menuGoBack();
            }
            if(_type == ENTITY_MENU_SCREEN) {
                _dy += (action == 2 ? -1 : action == 3 ? 1 : 0);
                _dy = _dy < 0 ? (9 + _dy) : _dy;
                _dy %= 9;
            }
            break;
        }
        case MENUSTATE.LANGUAGE: {
            if (action == 6) {
                GameImpl.menuGoBack();
            }
            if (action == 5 || action == 4) {
                GameImpl._currentLang = _dy;
                GameImpl.setCurrentLanguage();
                GameImpl.InitObjectives();
            }
            break;
        }
        case MENUSTATE.END_LEVEL: {
            if (action == 5) {
                GameImpl.setMenuState(MENUSTATE.GAME_ACHIEVEMENTS, false);
            }
            break;
        }

        default:
            break;
        }
    }
}
