package com.ea.game;

public class Entity implements Constants, IStringConstants, SpriteConstants
{
	int _type;
	int _pos_x;
	int _pos_y;
	int _state;
	int _timer;
	public static int _phaserLookTimer;
	byte[] _bdata;
	short[] _sdata;
	int[] _idata;
	Entity _ref;
	Entity[] _children;
	public static int _bombBlinkTime = -1;
	
	static final int[] phaserStates = {
		1, 6, 4, 8,
	};
	
	static final int[] tractorExStates = {
		1,
	};
	
	static final int[] phaserTypes = {
		8, 27, 2, 31, 40
	};
	
	static final int[] tractorExTypes = {
		8
	};
	
	static final int[] tractorExClasses = {
		35,
		146,
		189,
		191,
		36,
		192,
		46,
		230,
		32,
		143,
	};

	public static int _bombs;

	public static int[] _bombTypes = new int[5]; 

	int _t = 0;
	int _sweep = 0;
	int _sweepSpeed;
	Entity _target;
	int _sprite;

	public void updateLaser()
	{
		// The beam lives until _timer reaches _sdata[0] and is removed once its owner is gone or
		// enters state 2, 3 or 6.
		if (_timer < _sdata[0] && _ref != null && _ref._state != 2 && _ref._state != 6 && _ref._state != 3)
		{
			if (_ref != null)
			{
				// _idata[0..1] hold the owner's position from the last update, so the beam moves
				// by the owner's movement since then.
				_pos_x += _ref._pos_x - _idata[0];
				_pos_y += _ref._pos_y - _idata[1];
				_idata[0] = _ref._pos_x;
				_idata[1] = _ref._pos_y;
				if (_ref._type == 43)
				{
					_pos_x = ((_ref._pos_x << 8)) + _ref._ref._pos_x;
					_pos_y = ((_ref._pos_y << 8)) + _ref._ref._pos_y;
					// The y offset is chosen so the beam end lands 50 px below the bottom of the
					// screen.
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
			// _sdata[3..4] hold the drawn beam end. It is the unclipped end unless the ship is
			// hit.
			_sdata[3] = (short) x;
			_sdata[4] = (short) y;

			// clip the beam end to the ship's edge along the dominant axis
			if (Math.abs(_sdata[1]) > Math.abs(_sdata[2]))
			{
				// Pull the end back to the ship's edge only if that edge lies between the beam
				// start and its end in the beam's direction.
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
			// The test uses the clipped end, so a beam that passes through the ship still counts
			// as a hit.
			if (GameImpl.collPointBox(x, y, x2, y2, w2, h2))
			{
				GameImpl.hitShip(_bdata[0],0,0,false,false);
				GameImpl.updatePowerUpSpecialClasses(_bdata[0]);
				if (_ref != null && _ref._type == 40)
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

		if (GameImpl._a0())
		{
			return;
		}
		if (_state == 0)
		{

			// The turret only starts firing once it is at least 10 px down the screen. It switches
			// to state 3 after passing the bottom edge.
			if ((_pos_y >> 8) >= 10)
			{
				_state = 1;
			}
		}
		else if (_state == 1)
		{

			int shSpeed = 0;
			if (_ref != null && _ref._type == 24)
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

	/**
	 * Returns the nearest power-up in state 1 with class type 0, 1, 2 or 13, lying more than 10 px
	 * inside the top and bottom edges. Its squared distance must be below r*r, and null is
	 * returned if none qualifies.
	 */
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

			// Avoids a division by zero when the target already sits on the owner.
			d = d == 0 ? 1 : d;

			final int v = 1536; // 6 px per update in 8-bit fixed point

			// The step is scaled to about v in total and points from the target toward _ref. For
			// example, dx=3000 and dy=4000 give d=5000, vx=921 and vy=1228.
			final int vx = v * dx / d;
			final int vy = v * dy / d;
			_target._pos_x += vx;
			_target._pos_y += vy;
		}
	}

	public void updateTractorEx()
	{
		Entity o = null;
		if (GameImpl._a0())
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
			// The stun pause is released after 40 updates without a target.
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
			// Without push, the target is only frozen in state 6 for up to 10 updates.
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
				// With push, the target is held for 10 updates and then launched in state 5 at
				// 4096 (16 px per update).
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
						// If no other entity qualifies, the target is thrown relative to the ship.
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

					// The heading is recomputed each update. It points away from the ship, or
					// toward the other entity.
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

					// On contact, whatever the thrown target reaches takes 100 damage.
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
		// A lost target always returns to state 0, so states 1 to 3 never read a null _target.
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
				// If the nearest target is beyond range2 and also too far from the ship
				// horizontally, only targets within range2 are considered.
				if (d1 > (range2 * range2) && Math.abs((_target._pos_x - GameImpl._ship._pos_x) >> 8) > phaser._bdata[6])
				{
					_target = GameImpl.getClosestEntity(GameImpl._ship, range2, phaserTypes, phaserStates, null);
				}
			}
			if (_target != null)
			{
				// The sweep starts at 128, the middle of its 0..255 range, in a random direction.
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

			// _t is the beam's growth, capped at 256 (full length). The hit phase begins only when
			// growth is complete.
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
						// With power-up class 6, damage also chains to a second target within 320
						// px.
						_target._target = GameImpl.getClosestEntity(_target, 320, phaserTypes, phaserStates, null);
					}
					if(GameImpl.isPowerUpClassActive(6) && _target._target != null && _target._target._state != 1)
					{
						_target._target = null;
					}
					// A zero-damage hit is made every update. Real damage comes only when _timer
					// equals the phaser's time.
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
					// The sweep bounces between 0 and 255.
					_sweep += _sweepSpeed;
					if (_sweep >= 255 || _sweep <= 0)
					{
						_sweepSpeed = -_sweepSpeed;
					}
				}
			}
				break;
			
			case 3:
				// The beam fades for 5 updates before the lock is released.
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
		// Ship phasers are handled by updateShipPhaser. This code only ever aims at the ship.
		boolean shipPhaser = _ref._type == 3 ? true : false;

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
			// A fresh lock waits until _timer reaches the phaser's _sdata[0].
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

				// _timer is held at 0 while the beam grows, so it counts only once the beam is at
				// full length.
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
					// Damage lands every time updates, and time must be nonzero. Dropping the
					// target afterwards forces the lock delay again.
					if ( (_timer % time) == 0)
					{
						// Damage is shifted by 8 to match the ship's fixed-point health.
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
		// An entity already in state 2 or 3 reports itself as destroyed. The objective counters
		// below run only for the hit that destroys it.
		if ((_state == 2) || (_state == 3))
		{
			return true;
		}

		boolean ret = false;
		if (_type == 2)
		{
			// Each gate child passes damage to its parent. Child 0 lowers _bdata[6] and child 1
			// lowers _bdata[5].
			if (this == _ref._children[0])
			{
				ret = _ref.hitEnergyGate(damage,false);
			}
			if (this == _ref._children[1])
			{
				ret = _ref.hitEnergyGate(damage,true);
			}
		}

		if (_type == 8)
		{
			ret = hitEnemy(damage,flag);
		}

		if (_type == 27)
		{
			ret = hitTurret(damage);
		}

		if (_type == 31)
		{
			ret = hitHidekiLauncher(damage);
		}
		
		if (_type == 36)
		{
			_sdata[0] -= damage;
			if (_sdata[0] <= 0)
			{
				_sprite = 1;
				SetCrtAnim(0);
				_state = 2;
				GameImpl.updateDestroyPercentOfMines();
				ret = true;
			}
		}

		if (_type == 40)
		{
			_sdata[0] -= damage;
			if (_sdata[0] <= 0)
			{
				_sprite = 1;
				SetCrtAnim(0);
				GameImpl.updateDestroyPercentOfMines();
				_state = 2;
				ret = true;
			}
		}
		
		
		if (_type == 41)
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

	boolean _phaserLock = false;
	int _oldTimer;
	int _bullets;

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
		 // When either side's health reaches zero, the whole gate and both children are destroyed.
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
		GameImpl.playSound(26);
		Entity puClass = GameImpl.GetClass(_bdata[0] & 0xff);
		final int value = puClass._sdata[1];

		GameImpl.checkPowerUpsRules(puClass._bdata[5]);

		final Entity ship = GameImpl._ship;
		switch (puClass._bdata[5])
		{
		case 0:
			// Heals by value in fixed point, capped at the maximum in _sdata[1].
			ship._sdata[0] += value << 8;
			if (ship._sdata[0] > ship._sdata[1])
			{
				ship._sdata[0] = ship._sdata[1];
			}
			break;
		case 1:
			// Only 5 bomb slots exist, and extra pickups are dropped. The blink is still
			// triggered.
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
			// If the power-up is still active, its level rises to at most 2. Otherwise the level
			// restarts at 1. In both cases the duration is reset to value.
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
			// Other power-up types add value to their remaining duration.
			puClass._sdata[2] += (short) value;
			break;
		}
		_state = 3;
		// The power-up is removed from both the entity list and the power-up list.
		GameImpl.DeleteEntity(this);
		GameImpl.DeletePowerup(this);
	}

}
