package com.ea.game;
import com.ea.sdk.SDKGraphics;

public class Entity implements Constants, IStringConstants, SpriteConstants {
  // all the values that are "command" entity are cached inside the entity
  int _type; // type of the entity
  int _flags; // specific flags
  int _pos_x, _pos_y; // x,y pos
  int _state; // the state
  int _timer;
  byte[] _bdata; // main byte data
  short[] _sdata; // most short data
  Entity _ref; // the entity refered (depends on the object)
  Entity[] _children; // some of entities have children

  boolean _phaserLock = false;
  int _oldTimer; // last timer
  int _bullets; // last bullets
  static int _shipTimer; // the timer for the ship
  static int _vx, _vy; // last recomputed velocities
  int _sprite;
  int _crt_anim;
  int _crt_aframe;
  static int _chainKill;

  void updatePath() {
    int pathID = -1;
    if (_bdata[7] != -1) {
      pathID = _bdata[7] & 0xFF;
    }

    // A path of 0 is taken from the group, or from the parent's group.
    if ((pathID == 0) && (_ref != null)) {
      if (_ref._type == 6) {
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
        // A zero velocity means it has not been computed yet. It is aimed at the ship once and
        // then kept, so a result that truncates to (0,0) is aimed again on every frame.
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
          // _sdata[9] records that the entity has been on screen, so one spawned off screen is not
          // removed before it enters.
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
      // With no path, the entity falls at _sdata[16] per frame. Classes 146 and 230 fall slowed
      // down.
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
        // Operands are whole pixels for the whole segment, spread over the frame count kept in
        // _sdata[9]; 30 px over 10 frames gives 768, i.e. 3 px, per frame.
        int dx = (_sdata[3] << 8) / _sdata[9];
        int dy = (_sdata[4] << 8) / _sdata[9];

        _pos_x += dx;
        _pos_y += dy;
      }
    }
    else {
      Entity path = GameImpl.GetPath(pathID);
      // A path slot that is not a path entity leaves this entity in place on every frame.
      if (path._type != 11) {
        return;
      }

      short[] code = path._sdata;
      int cursor = _sdata[1];
      if (code[cursor] == -1) {
        // end of command - switch to the secondary path if there is one
        int secPathID = _bdata[8];
        if ((secPathID == 0) && (_ref != null)) {
          if (_ref._type == 6) {
            secPathID = _ref._bdata[6] & 0xFF;
          }
          else if (_ref._ref != null) {
            secPathID = _ref._ref._bdata[6] & 0xFF;
          }
        }

        if (secPathID != 0) {
          // Switching paths restarts the script cursor, the frame counters, the velocity and the
          // timer.
          _bdata[7] = _bdata[8];
          _bdata[8] = 0;

          _sdata[1] = 0;
          _sdata[0] = 0;
          _sdata[3] = 0;
          _sdata[4] = 0;
          _timer = 0;

          // instead of death set the cloaking entities to cloak
          if (((_bdata[4] & 0xFF) == 191) && (_state == 1)) {
            _sprite = 10;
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
          if (((_bdata[4] & 0xFF) == 35) && ((_ref != null) && (_ref._type == 6))) {
            // The group keeps in _bdata[3] the count of class-35 ships that are still alive.
            _ref._bdata[3]--;
          }
        }

        return;
      }

      // An unknown opcode consumes only itself, and the next short is read on the next frame.
      _sdata[2] = code[cursor++];
      switch (_sdata[2]) {
        case 0:
        {
          int frames = code[cursor++];
          int dx = (int) code[cursor++];
          if (flipH) {
            dx = -dx;
          }
          int dy = (int) code[cursor++];

          _sdata[0] = (short) frames;
          _sdata[3] = (short) dx;
          _sdata[4] = (short) dy;
          // _sdata[9] keeps the original frame count for the per-frame step. A frame count of 0
          // moves nothing, and the next command is read on the next frame.
          _sdata[9] = _sdata[0];

          // compute the angle
          computeAngle(dx, dy);
        }
        break;
        case 1:
        {
          _sdata[0] = code[cursor++];

          // the other points are relative to the current position
          int cx = (int) code[cursor++];
          if (flipH) {
            cx = -cx;
          }
          int cy = (int) code[cursor++];

          int dx = (int) code[cursor++];
          if (flipH) {
            dx = -dx;
          }
          int dy = (int) code[cursor++];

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
        if ((e._type != 8) || ((e._state != 1) && (e._state != 6))) {
          continue;
        }

        // Distances are taken in whole pixels before squaring, because squaring fixed-point values
        // overflows int: 200 px is 51200, and 51200 squared is above 2^31.
        int dx = (_pos_x - e._pos_x) >> 8;
        int dy = (_pos_y - e._pos_y) >> 8;
        int d2 = dx * dx + dy * dy;

        if (d2 < r2) {
          // The hit repeats on every frame that the enemy stays inside the radius.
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
          // Class 2 uses its class damage, scaled by 256 into fixed point.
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

        // The impact velocity has a magnitude of about 1500 and points from the enemy to the ship.
        // An enemy straight above the ship gives _vx 0 and _vy 1500.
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
           (_type == 18) ||
           (_type == 41) ||
           (classId == 192)) &&
          (_timer <= 40)) {

        int frame = GameImpl._sprites[_sprite].GetAnimFrameId(_crt_anim, _crt_aframe);
        GameImpl._sprites[_sprite].RectFrame(frame, 0, 0, 0);
        // The frame size is converted to fixed point, and x,y is the top-left corner of the
        // sprite.
        int fh = (XSprite._rect[3] - XSprite._rect[1]) << 8;
        int fw = (XSprite._rect[2] - XSprite._rect[0]) << 8;
        int x = _pos_x - (fw / 2);
        int y = _pos_y - (fh / 2);

        // explode the parts of the sprite
        if (_timer == 40) {
          _sprite = 1;
          SetCrtAnim(0);
          doExplosion(x, y, fw, fh, 0x4, 0);
          doExplosion(x, y, fw, fh, 0x5, 0);
          doExplosion(x, y, fw, fh, 0x6, 0);
        }
        else if ((_timer % 4) == 0) {
          // _timer runs 0..40, so (_timer / 4) % 9 is 0..8. For example, at _timer 8 the zones are
          // 4, 5 and 6. The middle zone is not wrapped, so it can reach 9 or 10.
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
          // This anim is advanced again below, so the class 2 death anim moves two steps per frame
          // while it follows its path.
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
        if ((bClass == 0) && (_ref != null) && (_ref._type == 6)) {
          bClass = _ref._bdata[0];
        }

        // Once _sdata[13] has been zeroed, dt stays at or below 0, so generateBullet is called on
        // every frame from then on.
        int dt = _sdata[13] - _timer;
        // always shot the first bullet
        // generate a bullet if needed
        if (dt <= 0) {
          _sdata[13] = 0;

          int t = generateBullet(2, bClass, _pos_x, _pos_y, 0);

          if (classId == 32) {
            int time = GameImpl._sprites[5].GetAnimTime(3);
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
          int time = GameImpl._sprites[5].GetAnimTime(2);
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
      // The flip is only ever set here, never cleared.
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
        if ((e._type != 8) || (e == this) || ((e._state != 1) && (e._state != 7))) {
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
        // These classes hold for 80 frames and then resume with fresh bullets.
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

      // The others fall 1 px (256) per frame.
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
      if ((time == 0) && (_ref != null) && (_ref._type == 6)) {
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
          if ((bClass == 0) && (_ref != null) && (_ref._type == 6)) {
            bClass = _ref._bdata[0];
          }

          // the classes without bullets will get lasers
          if (bClass != 0) {
            // generate the bullet if possible
            int t = generateBullet(2, bClass, _pos_x, _pos_y, 0);
            int t1 = GameImpl._sprites[10].GetAnimTime(2);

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

    // Adds a random offset inside the chosen cell.
    GameImpl.spawnExplosion(posx + GameImpl.random(pw), posy + GameImpl.random(ph), null);
  }

  /**
   * When GameImpl._a0() holds, nothing is reset.
   */
  public void resetBullets() {
    Object o = null;
    if (GameImpl._a0()) {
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
      if (_ref != null && _ref._type == 6) {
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

    // The rest time comes from _sdata[15], or from the group when that is 0. Without a group, it
    // is 0 and the enemy cloaks again one frame later.
    ctime = 0;
    if (_sdata[15] == 0) {
      if (_ref != null && _ref._type == 6) {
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
      Entity smoke = new Entity(21);
      smoke._pos_x = _pos_x;
      smoke._pos_y = _pos_y;
      smoke._sprite = 1;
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
        _sprite = 14;
        int dx = _pos_x - GameImpl._ship._pos_x;
        int dy = _pos_y - GameImpl._ship._pos_y;
        int d = GameImpl.Distance(dx, dy);
        if (d == 0) {
          d = 1;
        }
        // The wreck drifts away from the ship at 500 units per frame, in the same fixed point as
        // the positions.
        _sdata[3] = (short) ((dx * 500) / d);
        _sdata[4] = (short) ((dy * 500) / d);

        SetCrtAnim(0);

        updateGroupNum();

        spawnPowerUp(_pos_x, _pos_y, _bdata[6] & 0xFF);
      }
      else if (classId == 143) {
        // mark for removal
        _state = 3;
        // The parent must be set. Its _bdata[10] flag records that this child was destroyed.
        _ref._bdata[10] = 1;
      }
      else if (classId == 32) {
        _state = 2;
        // random restore frame
        _bdata[11] = (byte) (4 + GameImpl.random(4));
        _bdata[12] = -1;
        // pass the class damage to the parent
        Entity gClass = GameImpl.GetClass(classId);
        // The parent must be set. The turret passes its class damage on to it.
        _ref.hitEntity(gClass._bdata[8], 0, 0, false);
      }
      else {
        if (((_state == 1) || (_state == 6)) && (classId != 46)) {
          updateGroupNum();
        }

        _state = 2;

        // special case for this enemy
        if (classId != 146) {
          _sprite = 1;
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
              // Only turrets whose parent is class 46 get a random restore frame. Every class-32
              // child is removed.
              _children[i]._crt_aframe = 4 + GameImpl.random(4);
            }

            // mark for removal
            _children[i]._state = 3;
          }
        }
      }

      // Returns true only on the hit that kills.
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

  int _t = 0;
  int _sweep = 0;
  int _sweepSpeed;
  Entity _target;
  private int entityType;

  void drawLife(SDKGraphics g, int maxLife, int life) {
    boolean critical = life < 4 * maxLife / 10;
    // ten bars, one per tenth of the life left
    for (int i = 0; i < 10; i++) {
      // Bar i shows while i tenths of maxLife is below life. With maxLife 50 and life 12, bars 0,
      // 1 and 2 are drawn, and a life of 0 draws none.
      if (i * maxLife / 10 < life) {
        g.fillRect(BOSS_LIFE_X, 23 + i * 6, 5, 2);
      }
    }
  }
}
