package com.ea.game;

import com.ea.sdk.SDKCanvas;

public class Entity implements Constants, IStringConstants, SpriteConstants
{
    int _type;		//entity's type
    int _flags;
    int _pos_x, _pos_y;
    int _state;
    int _timer;
    byte _bdata[];	//data for this entity
    short _sdata[];
    int _idata[];
    Entity _ref;	//a parent, i.e. scripted event owner
    Entity _children[];	//child, i.e. scripted event target
    Entity _shield;

    public static boolean _acolShipYard;

    int _oldTimer;
    int _bullets;


    public static boolean fix_failed = false;
    int _sprite;

    int _crt_anim;
    int _crt_aframe;

    /**
     * Fires one shot of class bClass from (x, y), in 1/256 pixel units. Shots come in bursts of
     * burstNum, burstTime frames apart, with time frames between bursts. Returns the frames left
     * until the next shot may fire, or -1 when no shot is due or the class is 0, -1 or unknown.
     */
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

        // After a full burst, wait time frames, then clear the count. No shot is fired on this
        // call either way.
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

        // Firing moves the entity from state 7 to state 1 and restarts its timer, so the next dt
        // counts from 0.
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
                            // 1280 is 5 pixels and 1792 is 7 pixels in position units.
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
                    // count is at least 2 here, so there is no division by zero. With angles 0 to
                    // 100 and count 4, du is 33 and the last bullet flies at 99, not 100.
                    int du = (angle2 - angle1)/(count-1);

                    for(i = 0, angle1 = angle1; i < count; i++, angle1+=du)
                    {
                        int vx = (speed * GameImpl.Cos(angle1)) >> 8;
                        int vy = ((speed * GameImpl.Sin(angle1)) + deltay) >> 8;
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
                // Keeps a bullet spawned on the ship from dividing by zero.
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
    static boolean _shipFire = true;
    static boolean _shipPhaser = true;
    static int _shipTimer;
    static int _vx;
    static int _vy;
    static Entity _secondPhaser;
    static Entity _thirdPhaser;

    void SetShipAnim( int id )
    {
        // Restarts only on change, so calling this every frame keeps the animation running.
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

            // Recharge every _shieldInt frames, never above the maximum in _sdata[1].
            if(GameImpl._recharge && _timer % GameImpl._shieldInt == 0)
            {
                _sdata[0] += GameImpl._shieldInc;
                if(_sdata[0] > _sdata[1])
                {
                    _sdata[0] = _sdata[1];
                }
            }

            // When the shield is exhausted, the death animation starts. The rest of this frame's
            // movement still runs.
            if(_sdata[0] <= 0)
            {
                GameImpl.vibrate();
                _state = 2;
                _sprite = 1;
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

                // Steering ramps one step per frame and is capped at -14..14. With agility, a turn
                // first drops any steer the other way.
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
                // With no horizontal key, steer returns one step per frame toward zero, or at once
                // with agility.
                if(_shipSteer>0) _shipSteer--;
                if(_shipSteer<0) _shipSteer++;

                if(aglilityOn)
                    _shipSteer = 0;

            }

            // without vertical input the acceleration level drifts back to zero
            if(!GameImpl._upOnce && !GameImpl._downOnce && GameImpl._accLevel != 0)
            {
                // Dividing the level by minus its own size gives -1 or +1, so each frame without
                // vertical input moves it one step toward zero. This runs before this frame's keys
                // are read.
                GameImpl._accLevel += (GameImpl._accLevel) / (-Math.abs(GameImpl._accLevel));
            }
            drx = computeSlowedDownValue(_bdata[6], true)<<8;

            if(SDKCanvas.isKeyPressed( 513 ))	//up
            {
                vy -= drx;

                if (false == GameImpl._upOnce)
                    GameImpl._upOnce = true;
                GameImpl._accLevel++;

                // Passing 10 snaps back to 9, so holding up keeps the level at 9 or 10. Down
                // mirrors this at -10.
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
            // Levels 9..10 use _speed[2], 4..8 use _speed[1] and 0..3 use _speed[0]. The second
            // chain maps -9..-10 to _speed[4] and -4..-8 to _speed[3]. Each chain leaves _camSpeed
            // alone for the other sign, and level 0 picks _speed[0] in both.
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

            // The impulse fades to 4/5 each frame, e.g. 1000, 800, 640. It is cleared every
            // eleventh frame of _shipTimer. While any of it remains, key movement is ignored.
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

            // Agility applies the same move twice, doubling speed.
            if(aglilityOn)
            {
                _pos_x += vx + _vx;
                _pos_y += vy + _vy;
            }

            // The ship is held 20 pixels from the sides and bottom and 50 from the top. Positions
            // are pixels times 256.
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

            // dx is the ship's pixel distance from the screen center, scaled by _envSpeed over
            // half the width. Decor shifts by 4% of that and stars by 8%.
            int dx = (SCREEN_WIDTH>>1) - (_pos_x>>8);
            int y = dx*GameImpl._envSpeed/(SCREEN_WIDTH>>1);

            GameImpl._staticDecorOffset  = 4*y/100;
            GameImpl._staticStarsOffset  = 4*y*2/100;

            // No firing and no phaser updates while _mbActive is set.
            if(GameImpl._mbActive)
                return;

            int bullet = GameImpl._shipBullet._id;
            // Power-up 4 swaps in bullet class 15 and adds bit 4 to the owner value.
            if ( GameImpl.isPowerUpClassActive(4) )
                bullet = 15;

            int btype = 1;
            if ( GameImpl.isPowerUpClassActive(4) )
                btype |= 4;

            // 8448 is 33 pixels, so shots start above the ship.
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
            // Once the death animation ends, the death is counted and the level ends.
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

    /**
     * With slow set, this keeps 20% of unit: 10 gives 10 - 8 = 2, and integer division makes 3
     * give 1. Without slow it gives unit plus eight times 80% of it, so 10 gives 74. The unit
     * comes back unchanged unless _acolShipYard is set.
     */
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
        int k =  _n - _sdata[0];
        int a = _sdata[3];
        int b = _sdata[5];
        int c = _sdata[7];

        // Steps a quadratic Bezier one frame. With n = _sdata[9] and k = n - _sdata[0], t0, t1 and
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

    /**
     * Picks animation frame 0..12 from the motion direction, only for classes with bit 0 of
     * _bdata[9] set. _flags becomes 1 for leftward motion and 0 for rightward, and is left as it
     * was when dx is 0.
     */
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

            // tan is dx/dy in 8.8 fixed point, with its sign flipped for leftward motion. The
            // thresholds are ratios times 256, e.g. 618/256 ≈ 2.41. With dy 0, tan stays 0 and
            // frame 6 stands.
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
        Entity laser = new Entity(104);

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

        Entity powerUp = new Entity(10);
        powerUp._bdata[0] =  (byte)puID;
        // Stamped with the current keyframe timer plus one.
        powerUp._sdata[0] = (short)(GameImpl._currKF._timer + 1);

        powerUp._pos_x = x;
        powerUp._pos_y = y;

        powerUp._state = 1;

        Entity puClass = GameImpl.GetClass(puID);
        int frame = puClass._bdata[6];

        // For animated classes, the sprite and animation are taken from the class.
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

        if(_ref._type != 6)
            return;
        // _bdata[3] counts the group's members left. Only the last kill finishes the group.
        if(_ref._bdata[3] > 1)
        {
            _ref._bdata[3]--;
            return;
        }
        else
        {
            // Groups owned by type 31, or with _bdata[2] at -1, give no chain bonus and no drop.
            if(_ref._ref != null && _ref._ref._type == 31)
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

                Entity chKillMessage = new Entity(103);
                GameImpl.AddEntity(chKillMessage);
                chKillMessage._sprite = 12;
                chKillMessage.SetCrtAnim(14);
                chKillMessage._bdata[0] = (byte)_chainKill;
                chKillMessage._state = 1;
                chKillMessage._pos_x = _pos_x;
                chKillMessage._pos_y = _pos_y;
            }

            _ref._bdata[3] = 0;
            // The group's power-up only drops while the ship's shield is below its maximum.
            // Otherwise a group of more than two gives a survivor.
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
        // Picks a random slot other than the last one, so the table needs at least two entries.
        // The first mine never uses slot 0.
        for (x =  GameImpl.random(_mines_pos_x.length) ; x == _mines_last_x; x = GameImpl.random(_mines_pos_x.length))
        { }
        _mines_last_x = x;

        mine._pos_x = _pos_x + (_mines_pos_x[x]<<8);
        mine._pos_y = _pos_y + 20*256;

        mine._sdata[1] = 1*256;

        // Off-screen mines are not added, but their slot still counts as the last one used.
        if (mine._pos_x>>8 > 0 && mine._pos_x >>8 < SCREEN_WIDTH)
            GameImpl.AddEntity(mine);
    }

    void updateValdorePath()
    {
        int mode = (int)_bdata[7];
        int pathID = 0;

        if(mode == 0)
            pathID = ((int)_bdata[9])&0xFF;
        else
            if(mode == 3)
                pathID = ((int)_bdata[11])&0xFF;
            else
                if(mode == 2)
                    pathID = ((int)_bdata[10])&0xFF;

        if(_sdata[0]>0)
        {
            if(mode == 0 && _state != 7)
            {
                Entity mine = null;

                // Mines drop at even intervals over the segment: with _sdata[9] at 60 and
                // _bdata[5] at 3, one every 20 frames.
                if(_bdata[5] != 0 && _sdata[0]%(_sdata[9]/_bdata[5]) == 0)
                {
                    mine = new Entity(36);
                    mine._sdata[2] = 4*256;
                    leaveMine(mine);
                }
                if(_bdata[6] != 0 && _sdata[0]%(_sdata[9]/_bdata[6]) == 0)
                {
                    mine = new Entity(40);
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
                    // The total move is spread evenly over the frames: 100 pixels over 50 frames
                    // gives 512, or 2 pixels a frame. Any remainder is lost.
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
            if(path._type!=11)
                return;

            // Path code: -1 ends the path. 0 is followed by frames, dx and dy for a straight move.
            // 1 is followed by frames, then control and end offsets from the current pixel
            // position, for a Bezier. _sdata[1] keeps the cursor between segments.
            short[] code = path._sdata;
            int cursor = _sdata[1];

            if(code[cursor] == -1)   //the ship came at the end of its path
            {
                // Modes 0 and 3 restart from the pixel start point in _sdata[14] and _sdata[15].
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
                        if(child != null && child._type != 2) //then is a valid enemy
                            child._state = 1;
                    }

                }

            }

            _sdata[2] = code[cursor++];

            switch(_sdata[2])
            {
                case 0:
                    int frames = (int)code[cursor++];
                    dx = (int)code[cursor++];
                    dy = (int)code[cursor++];
                    _sdata[0] = (short)frames;
                    _sdata[3]  = (short)dx;
                    _sdata[4]  = (short)dy;
                    _sdata[9] = _sdata[0];
                    break;
                case 1:
                    _sdata[0] = code[cursor++];

                    cx = (int)code[cursor++];
                    cy = (int)code[cursor++];
                    dx = (int)code[cursor++];
                    dy = (int)code[cursor++];

                    _sdata[3] = (short)(_pos_x>>8);
                    _sdata[4] = (short)(_pos_y>>8);

                    _sdata[5] = (short)(_sdata[3]+cx);
                    _sdata[6] = (short)(_sdata[4]+cy);

                    _sdata[7] = (short)(_sdata[3]+dx);
                    _sdata[8] = (short)(_sdata[4]+dy);

                    _sdata[9] = _sdata[0];

                    // Counted down here so the first Bezier step is taken on this same frame.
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

        // For timer 0..15 the stored velocity is kept. After that it steers relative to the ship.
        if(_timer>15)
        {
            dx = GameImpl._ship._pos_x - _pos_x;
            dy = GameImpl._ship._pos_y - _pos_y;

            d = GameImpl.Distance(dx,dy);
            if(d==0) d = 1;

            vn = _sdata[5];
            vt = _sdata[9];
            w  = _sdata[6];

            // Within 80 pixels the pull toward the ship is dropped, leaving only the sideways
            // part.
            if(d<=80*256)
                vn = 0;

            Dy = dy+(_sdata[7]<<8);
            Dx = dx+(_sdata[7]<<8);

            vxn = vn*Dx/d;
            vyn = vn*Dy/d;

            // The sideways part is perpendicular to (Dx, Dy) and scaled by vt/w, not by d, so it
            // grows with distance. w must not be zero.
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


}
