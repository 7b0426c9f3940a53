package com.ea.game;
import com.ea.sdk.SDKString;

public class Entity implements Constants, IStringConstants, SpriteConstants
{	
	int _type;
	int         _flags;
	int  	    _pos_x;
	int 	    _pos_y;	
	int 	    _z_order;
	int			_state;
	int			_timer;
	byte []	    _bdata;
	short []    _sdata;
	int []		_idata;
	Entity 	    _ref;
	Entity []   _children;	
	Entity 		_shield;
	public static boolean 	_colShipYard;
	public static boolean   _acolShipYard;
	int			_dx;
	int			_dy;

	boolean 				_phaserLock		= false;
	int			_bullets;
	static boolean	_shipFire = true;
	static int		_shipTimer;
	static int		_vx;
	static int		_vy;

	static short []		_msgOffsets = null;
	static SDKString	_msgString = null;
	static Entity		_message = null;
	int			_sprite;
	
	void Update ()
	{
		switch (_type)
		{
		case 3:
			updateShip();
			break;
			
		case 6:
			// menu list: mark which children are selectable
			if ( _bdata[1] == 1 )
			{
				int count = 0;
				for( int i = 0; i < _children.length; ++i )
				{
					if( _children[i] ==  null || _children[i]._state != 1 ) 
						continue;
					// Selectable children get alternating 0/1 in visit order; null or unselectable
					// ones do not advance the count.
					_children[i]._bdata[0] = (byte)( count & 0x1 );
					count ++;
				}
			}
			else
			if ( _bdata[1] == 2 )
			{
				
				// Enables up to _bdata[2] + 1 selectable children, starting at the middle and then
				// alternating left and right of it.
				int count = _bdata[2];
				
				int mid = _children.length >> 1;
				
				for( int i = 0; i < _children.length; ++i )
				{
					// Every child starts at 1; only the chosen ones are set back to 0 below.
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
					
					// The left index never goes below 0 because i <= mid, but the right side can
					// run past the end.
					if( mid+i < _children.length && _children[mid+i]._state == 1)
					{
						_children[mid + i]._bdata[0] = 0x00;
						
						if( --count < 0)
							break;
					}
				}
			}
			break;
			
		case 8:
			updateEnemy();
			break;
			
		case 10:
		{
			// power-up falling towards the ship
			Entity puClass = GameImpl.GetClass(_bdata[0] & 0xFF);
			
			// Waits until the keyframe timer reaches this power-up's spawn time.
			if( _state == 0 && GameImpl._currKF._timer >= _sdata[0] )
			{
				if( puClass._sdata[0] != -1 )
					GameImpl.spawnTextMessage(puClass._sdata[0], _pos_x, _pos_y + 5120, this);
									
				int type = puClass._bdata[5];
				
				if( GameImpl.isPowerUpClassSpecial(type) && 
					GameImpl.isPowerUpClassActive(type) &&
					GameImpl.getPowerUpMultiplyer(type) == 2)
				{
					// An active special power-up already at multiplier 2 is removed instead of
					// falling.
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
				
				int speed = (puClass._bdata[8]&0xFF) * 2;
				
				_pos_y += speed;
				
				// Positions are fixed point with 8 fraction bits; leaving the bottom removes it
				// from both lists.
				if( (_pos_y >> 8) >= SCREEN_HEIGHT )
				{
					_state = 3;
					GameImpl.DeleteEntity(this);
					GameImpl.DeletePowerup(this);
					break;
				}
				
				Entity ship = GameImpl._ship;
				
				if( GameImpl.collide(_pos_x>>8, _pos_y>>8, puClass, ship._pos_x>>8, ship._pos_y>>8, ship) )
				{
					activatePowerUpClass();					
				}
			}			
		}
			break;
			
		case 12:
			UpdateCrtAnim();
			
			if( IsCrtAnimEnded() )
			{
				GameImpl.DeleteEntity(this);
			}
			break;
			
		case 15:
			if( _ref._state == 5 )
			{
				UpdateCrtAnim();
				_pos_x = _ref._pos_x;
				_pos_y = _ref._pos_y;
				break;
			}
			GameImpl.DeleteEntity(this);
			break;
			
		case 16:
			if( _ref._state != 5 && _ref._state != 6 )
			{
				GameImpl.DeleteEntity(this);
				break;
			}
			UpdateCrtAnim();
			_pos_x = _ref._pos_x;
			_pos_y = _ref._pos_y;
			break;
			
		case 19:
			updatePhaser();
			break;
			
		case 21:
			// follows its owner while the animation plays
			if( _ref != null )
			{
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
				// An effect whose owner holds a phaser lock survives the end of the animation.
				if( _ref == null || !_ref._phaserLock)
					GameImpl.DeleteEntity(this);
					
				if( _ref == GameImpl._ship )
					GameImpl._ship._shield = null;
			}
			break;
			
		case 22:
			updateTractor();
			break;
			
		case 24:
		case 32:
		{
			if( _state != 1 )
				break;
			
			int speed = computeSlowedDownValue(_sdata[0] * 2, true);
			
			// Keep the previous flag, then clear it for this pass; the two are ORed together at
			// the end of the case.
			_acolShipYard = _colShipYard;
			_colShipYard = false;

			if( (_idata[0] >> 8) <= (SCREEN_HEIGHT + _sdata[1]))
				_idata[0] += speed;
			else
				_state = 3;

			// release waiting enemies once the scroll reaches them
			for( int i = 0; i < GameImpl._currKF._sdata[7]; ++i )
			{
				Entity e = GameImpl._currKF._children[i];

				if(e._type == 8 &&
						e._state ==  0 && 
						(e._bdata[3] & 0x02) != 0 )
				{
					// Threshold is s + 2560 (10 px). With _idata[0] = 12800, s = -12800, so an
					// enemy at y = 0 is released and moved to y = 10240.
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
			
		case 27:
			updateTurret();
			break;
			
		case 30:
			if( _state == 1 && _timer > _sdata[2] )
			{
				_message = null;
				_state = 3;
			}
			
			if(_state == 0 && GameImpl._currKF._timer > _sdata[0] )
			{
				_state = 1;
				_timer = 0;
				_msgOffsets = null;
				_msgString = null;
				_message = this;
			}
			
			break;
			
		case 35:
			// destroys everything on screen during the first frames
			if( _timer <= 10 )
			{
				// Only the first _sdata[7] keyframe children are live entities.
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
				// After 100 updates, ship state returns to 1.
				GameImpl._ship._state = 1;
				GameImpl.DeleteEntity(this);
			}
			break;
		
		case 36:
		{
			// mine homing in on the ship
			if( _state == 0 )
				break;
			
			int speed = computeSlowedDownValue(_sdata[1] * 2, true);
			
			if( _state != 4 && _state != 6 )
				_pos_y += speed;
			
			if( _state == 6 )
				_pos_y += GameImpl._camSpeed;
			
			
			UpdateCrtAnim();
			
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
				
				if( (_pos_y >> 8) >= 0 )
				{
					if( GameImpl.collPointCircle(GameImpl._ship._pos_x >> 8, GameImpl._ship._pos_y >> 8, 
							 _pos_x >> 8, _pos_y >> 8,  73))
					{	
						// The direction is captured once and never updated, so the mine keeps a
						// straight line after it locks.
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
						
						// Between 73 and 95 px this stores the distance beyond the lock radius, so
						// it stays within 0..22 and fits a byte.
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
				
				int d = GameImpl.Distance(_idata[0], _idata[1] );
				
				// Avoids division by zero when the lock vector has zero length.
				if( d == 0 )
					d = 1;
				
				int v = _sdata[2];
		
				// Scales the stored vector to length v, in 1/256 px per update.
				int vx = v * _idata[0] / d;
				int vy = v * _idata[1] / d;
				
				_pos_x += vx;
				_pos_y += vy;
				
		
				if( GameImpl.collideShip(_pos_x, _pos_y, GameImpl._mineCollision) )
				{
					GameImpl.hitShip(128, _pos_x, _pos_y, false, true );
					GameImpl.updateAvoidAllMinesObjective();
					hitEntity(100,0,0,false);
					// Returning here also skips the _timer increment at the end of Update.
					return;
				}
				
				boolean collides = false;
				
				for (int i = 0; i < GameImpl._currKF._sdata[7]; ++i)
				{
					Entity e = GameImpl._currKF._children[i];

					if ( (e._type != 8) ||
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
					_sprite = 1;
					SetCrtAnim(0);
				}
				
			}
			else
			if( _state == 2 && IsCrtAnimEnded() )
			{
				_state = 3;
				GameImpl.DeleteEntity(this);
			}
			
		}
			break;
			
		case 39:
			updateTractorEx();
			break;			
			
		case 40:
			// mine that fires lasers in four directions
			if( _state == 0 )
				break;
			
			if( _state == 8 || _state == 2 )
				UpdateCrtAnim();
			
			if( _state == 6 )
				_pos_y += GameImpl._camSpeed;
			else
				_pos_y += _sdata[1];
			
			// State 3 also makes the ship collision check below skip this mine.
			if( (_pos_y >> 8) >= SCREEN_HEIGHT )
			{
				_state = 3;
				GameImpl.DeleteEntity(this);
			}
			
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
				// Cycle: count down _sdata[6] while animating, replay anim 2, then fire the four
				// lasers. After that, wait _sdata[5] updates and rearm with _sdata[3].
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
						// The four lasers go right, down, left and up from the mine.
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
			
		case 41:
			if( _state != 0 && _state != 3 )
			{
				if( _state == 2 )
				{
					// Only exactly 100 ends the sequence; until then an explosion every 6th update
					// skips the rest of the case.
					if( _timer == 100 )
					{
						_sprite = 1;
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
				
				if( _bdata[7] == 0 || _bdata[7] == 3 )
				{
					UpdateCrtAnim();
					updateValdorePath();
					
					// In phase 3 child 0 is not tested for collision.
					int startIdx = _bdata[7] == 0 ? 0 : 1;
					
					// push the ship away when it touches one of the collision children
					for( int i = startIdx; i < _children.length; ++i )
					{
						Entity coll = _children[i];
						
						if( coll._type == 2 && GameImpl.collideShip(_pos_x, _pos_y, coll) )
						{
							GameImpl.hitShip(GameImpl._enemyDamage, _pos_x, _pos_y, false, true );
							hitEntity(GameImpl._ship._bdata[7], 0, 0, false);
							
							int dx = GameImpl._ship._pos_x - _pos_x;
							int dy = GameImpl._ship._pos_y - _pos_y;
							int d = GameImpl.Distance(dx, dy);
							
							if( d == 0 )
								d = 1;
							
							// The push has a length of about 1500 fixed-point units, pointing from
							// this entity towards the ship.
							_vx = 1500 * dx / d;
							_vy = 1500 * dy / d;
							_shipTimer = 0;
						}
					}
				}
				
				if( _bdata[7] == 0 )
				{
					// Phase 1 starts once _sdata[10] is at or below half of _sdata[11].
					if( _sdata[10] <= _sdata[11] >> 1 )
						_bdata[7] = 1;
				}
				else
				if( _bdata[7] == 1 )
				{
					// Rises 2 px per update; above -46 px it resets and is recentred horizontally.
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
			
		case 42:
		{
			// beam above the ship: hits enemies and removes bullets in its area
			int x0 = (GameImpl._ship._pos_x >> 8) - 20;
			int y0 = 0;
			int w = 40;
			int h = (GameImpl._ship._pos_y >> 8) - 20;
			
			_z_order = 2;
			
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
			
			// Bullets take 7 slots each, 50 in all; a first slot of -1 marks a free entry.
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
			
			// The beam lasts while _mbActive holds, for at most about 250 updates.
			if( GameImpl._mbActive && _timer <= 250 )
				break;
			
			GameImpl._ship.resetBullets();
			GameImpl._mbActive = false;
			GameImpl.DeleteEntity(this);
			
			if( _shipFire )
				GameImpl._ship.resetBullets();
			
			GameImpl._ship._bdata[5] -= 5;
			GameImpl._ship._bdata[6] -= 5;
		}
			break;
			
		case 43:
		{
			if( _ref._state == 2 )
			{
				GameImpl.DeleteEntity(this);
				break;
			}
			
			// Here _pos_x/_pos_y are pixel offsets from _ref, shifted into fixed point.
			int x1 = (_ref._pos_x + (_pos_x << 8));
			int y1 = (_ref._pos_y + (_pos_y << 8));
			
			// Laser length in pixels from the origin down to the screen bottom.
			int dist = SCREEN_HEIGHT - (y1>>8);
			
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
			
			// This is a separate if, so it is checked in the same update that 102 moves to 103.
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
			
		case 45:
		case 46:
		case 47:
		case 49:
		case 50:
			updateMenu();
			break;
			
		case 100:
		{
			// side gun following the ship
			if( !GameImpl.isPowerUpClassActive(8) )
				break;
			
			// Rises 800 units per update but never above the ship; power-up 14 lifts it 800
			// higher.
			if( (_pos_y -= 800) < GameImpl._ship._pos_y )
				_pos_y = GameImpl._ship._pos_y;
			
			if( GameImpl.isPowerUpClassActive(14) )
				_pos_y -= 800;
			
			if( _bdata[0] == 0 )
				_pos_x = GameImpl._ship._pos_x - 5120;
			else
				_pos_x = GameImpl._ship._pos_x + 5120;
			
			if( !GameImpl._autofire && !GameImpl._firePressed )
				break;
			
			generateBullet(1, 3, _pos_x, _pos_y - 8448, 0);
		}
			break;
			
		case 103:
			if( GameImpl._playState == 1 )
				GameImpl.DeleteEntity(this);
			
			_pos_y -= 512;
			UpdateCrtAnim();
			
			if( _timer > 20 )
				GameImpl.DeleteEntity(this);
			break;
			
		case 104:
			updateLaser();
			break;
			
		case 105:
			if( _state == 1 )
			{
				// Radius grows 7 per update until it exceeds _sdata[0].
				_sdata[1] += 7;
				
				if( _sdata[1] > _sdata[0] )
				{
					_state = 3;
					// Returning skips the _timer increment, which this state does not use.
					return;
				}
				
				updateShockwave();
			}
			break;
			
		case 106:
			if( GameImpl._playState == 1 )
				GameImpl.DeleteEntity(this);
			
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
				// With no owner, _sdata[2] is a lifetime countdown; 0 deletes at once, and a
				// negative value never expires here.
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
	 
		// One tick per Update call, except on the paths that return early.
		_timer ++;
		
	}
}
