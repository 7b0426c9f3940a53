package com.ea.game;

import com.ea.sdk.SDKGame;
import com.ea.sdk.SDKGraphics;

import javax.microedition.lcdui.Canvas;

/**
 * Implementation of the {@link com.ea.sdk.SDKGame} interface.
 *
 */
public class GameImpl extends Canvas implements SDKGame, Constants, IStringConstants, SpriteConstants, Runnable{
	
	public static Entity _ship;
	
	static Entity _shipBullet;
	
	static Entity _mineCollision;
	static Entity _phaserMineCollision;
	
	/**
	 * Each bullet uses 7 ints: class (-1 once removed), x, y, vx, vy, animation frame and owner
	 * flags. Positions and speeds have 8 fraction bits; for example, 0x1400 >> 8 is pixel 20.
	 */
	static Entity[] _entities;
	static int _nrEntities;
	static Entity _currKF;
	
		static int[] _bullets;
		static int _nrBullets;
	
	static XSprite[] _sprites;
	
	
	public static boolean isEntityBoss(Entity e)
	{	
		//boss types
		if(e._type == 18 || e._type == 41)
			return true;
		//obstacle of class 46 also counts as a boss
		if(e._type == 8)
		{
			// Obstacle classes are read as unsigned bytes, so they range from 0 to 255.
			int cls = (e._bdata[4] & 0xFF);
			if(cls == 46)
				return true;
		}
		return false;
	}
	
		/**
		 * 350 is 50 slots times 7 ints. This only marks the slots as removed; _nrBullets is left
		 * as is until compactBullets runs.
		 */
		public static void clearBullets(){	for(int i = 0; i < 350; i += 7) _bullets[i + 0] = -1;	}
	
	public static void addBullet(int owner, int bClass, int x, int y, int vx, int vy){
		
		// Bullet count limited to 50.
		if(_nrBullets >= 50)	return;
        
                int i = _nrBullets * 7;
		
                _nrBullets++;
		
		_bullets[i + 6] = owner;
		
		_bullets[i + 0] = bClass;
		
		_bullets[i + 1] = x;
		_bullets[i + 2] = y;
		
		_bullets[i + 3] = vx;
		_bullets[i + 4] = vy;
		
		_bullets[i + 5] = 0;
		
		//this will be a homing bullet until it finds a target
		if( (owner & 1) != 0 && (owner & 8) == 0 && isPowerUpClassActive(5))
			_bullets[i + 6] |= 0x80000000;
	}
	
	/**
	 * i is the slot's base offset in the array (a multiple of 7), not the slot number.
	 */
	public static void remBullet(int i){_bullets[i] = -1;}
	
	/**
	 * Swap-remove: a removed slot takes the last live slot's data, so bullet order is not kept.
	 * Removal is deferred to here so that slot offsets stay fixed while bullets are updated and
	 * collided.
	 */
	public static void compactBullets(){
		for(int i = 0; i < _nrBullets; i ++)
			if(_bullets[i * 7] == -1){
				
				if(i < _nrBullets - 1)
					for(int k = 0; k < 7; k ++)
						_bullets[i * 7 + k] = _bullets[(_nrBullets - 1) * 7 + k];

				_nrBullets --;
			}
	}
	
	public static void updateBullets(){
		for(int i = 0; i < _nrBullets * 7; i += 7){
			if(_bullets[i + 0] == -1)	continue;
			
			int x = _bullets[i + 1] >> 8;
			int y = _bullets[i + 2] >> 8;
			
			Entity bullet = GetClass(_bullets[i + 0]);
			int gen = bullet._bdata[9];
			
			// If bullet outside screen, remove from buffer.
			if(x > SCREEN_WIDTH || x < 0 || y > SCREEN_HEIGHT || y < 0){	remBullet(i);	continue;	}
			
			//powerup homing logic
			int owner = _bullets[i + 6];
			if( (owner & 1) != 0 && isPowerUpClassActive(5) && (owner & 8) == 0)
			{
				//currently it is not homing, search for a target
				if( (owner & 0x80000000) != 0)
				{
					//increment timer kept in the upper bits
					_bullets[i + 6] += (1 << 16);
					// The sign bit is masked off before shifting, so the search timer in bits 16
					// to 30 reads as a positive count. It is bumped before this test, so the first
					// target search runs on the second update after spawning.
					int time = (_bullets[i + 6] & 0x7FFFFFFF) >> 16;
					if(time > 1)
					{
						//search for a target
						short idx = -1;
						Entity target = getClosestEntity(_bullets[i + 1], _bullets[i + 2], 320,
															Entity.homingTypes, Entity.homingStates,
															null, 30);
						//save target index in the upper bits
						if(target != null)
						{
							for( int i1 = 0; i1 < _currKF._sdata[7]; i1 ++)
							{
								if(target == _currKF._children[i1])
								{
									idx = (short)i1;
									// This replaces the searching flag and timer with the target's
									// child index in the upper half; bit 0 stays set, so it is
									// still a player bullet.
									_bullets[i + 6] = 1 | (idx << 16);
									break;
								}
							}
						}
					}
				}
				else
				{
					//bullet in homing state, find the target on the field and now track it
					short idx = (short)(owner >> 16);
					if(idx != -1 && idx < _currKF._sdata[7] && _currKF._children[idx] != null)
					{
						if(_currKF._children[idx]._state == 1)
						{
							//we can still track this target
							int speed = bullet._bdata[11] << 8;
							int dx = _currKF._children[idx]._pos_x - _bullets[i + 1];
							int dy = _currKF._children[idx]._pos_y - _bullets[i + 2];
							int d = Distance(dx, dy); //normalise
							_bullets[i + 3] = speed * dx / d;
							_bullets[i + 4] = speed * dy / d;
						}
						else
						{
							//we cannot track this target any more
							_bullets[i + 6] = 0xFFFF0000;
						}
					}
				}
			}
			
			
			// Switch depending on bullet type.
			switch(gen){
				case 0:
				case 1:	
					
					// Update bullet position.
					_bullets[i + 1] += _bullets[i + 3];
					_bullets[i + 2] += _bullets[i + 4];
					
					// Set bullet frame.
					int frame = bullet._bdata[6];
					if( frame == -1){
						
						XSprite sprite = _sprites[2];
						int anim = bullet._bdata[7];
						
						int length = sprite.GetAnimLength(anim);
						
						_bullets[i + 5] ++;
						
						if(_bullets[i + 5] >= length)	_bullets[i + 5] = 0;
					}
					else	_bullets[i + 5] = frame;
					
					break;
			}
		}
		
		// Collision runs before compaction because collision removes bullets by their current
		// offset.
		collideBullets();
		compactBullets();
	}
	
	/**
	 * finds closest entity to a source
	 * @param entity - if not null it represents the source entity for search, or null if the source is a set of coords
	 * @param posx - source x coord if entity is null
	 * @param posy - source y coord if entity is null
	 * @param r - max search radius
	 * @param types - allowed entity types
	 * @param states - allowed entity states
	 * @param classes - classes of the obstacles that must be ignored, null to allow all
	 * @param maxAngle - max angle to search in, or -1 to search all 360
	 * @return the entity found, or null if not found
	 */
	static Entity getClosestEntity(Entity entity, int r, int[] types, int[] states, int[] classes) {
		return getClosestEntity(entity, 0, 0, r, types, states, classes, -1);
	}
	static Entity getClosestEntity(int posx, int posy, int r, int[] types, int[] states, int[] classes, int maxAngle)
	{
		return getClosestEntity(null, posx, posy, r, types, states, classes, maxAngle);
	}
	static Entity getClosestEntity(Entity entity, int posx, int posy, int r, int[] types, int[] states, int[] classes, int maxAngle) {
			int dmin = r * r;
			Entity proxy = null;
			if(entity != null)
			{
				posx = entity._pos_x;
				posy = entity._pos_y;
			}
			
			for(int i = 0; i < _currKF._sdata[7]; i ++) {
				Entity e = _currKF._children[i];
				if (entity != null && entity == e) continue;
				if(e._phaserLock)	continue;
				
				// Test allowed type.
				boolean validType = false;
				for(int j = 0; j < types.length; j ++)
					if(e._type == types[j]){	validType = true;	break;	}
				
				if(!validType) continue;
				
				// Test allowed state.
				boolean validState = false;
				for(int j = 0; j < states.length; j ++)
					if(e._state == states[j] || states[j] == -1){	validState = true;	break;	}
				
				if(!validState) continue;
				
				// Test class of obstacles.
				if(e._type == 8) {
				    int classId = (e._bdata[4] & 0xFF);
				    int refClassId = -1;
					if (e._ref != null) {
						refClassId = (e._ref._bdata[4] & 0xFF);
					}
					
					//just skip untargetable stuff here
                    if(
                            (classId == 32 && refClassId == 35) ||
                            (classId == 32 && refClassId == 46 && e._ref._bdata[10] == 0)
                            ||
                            (classId == 2)
                            ||
                            (classId == 32 && refClassId == 46 && e._timer < e._sdata[13])
                            ||
                            (classId == 46)  ||
                            //don't target obstacles outside the screen
                            (e._pos_x >> 8) < 0 || (e._pos_x >> 8) > SCREEN_WIDTH ||
                            (e._pos_y >> 8) < 0 || (e._pos_y >> 8) > SCREEN_HEIGHT
                       )
                        continue;
                    
					//check also provided classes
					if(classes != null)
					{
						boolean skip = false;
						for( int ik = 0; ik < classes.length; ik ++)
							if(classId == classes[ik]){	skip = true;	break;	}
                        if(skip)
                            continue;
                    }    
				}

				// Skip entities too close to top or bottom.
				if((e._pos_y >> 8) < 10 || (e._pos_y >> 8) > SCREEN_HEIGHT - 10) continue;
                
				// Skip entities too far away.
				int dx, dy, d;
				// Coordinates are reduced to pixels before squaring, so d is in pixels squared and
				// matches r * r. Squaring the 8-bit fixed-point values would overflow int past
				// about 181 px.
				dx = (posx - e._pos_x) >> 8;
				dy = (posy - e._pos_y) >> 8;
				d = dx * dx + dy * dy;
                
				if(dmin != -1 && d >= dmin)	continue;
				
				//all filters passed; without an angle limit this is the new closest
				if(maxAngle == -1)
				{	dmin = d;	proxy = e;	continue;	}
				
				// The angle test only accepts entities with a smaller y than the source.
				if( !(e._pos_y < posy) ) continue; // Skip entities not above the source.
				
				//check distance
				int dist = GameImpl.Distance(posx - e._pos_x, posy - e._pos_y);
								
				//check cos
				int cos = ((posy - e._pos_y) << 8) / dist;
				// cos is the upward part of the distance scaled by 256; a target straight above
				// gives 256. Only targets whose cos is above the limit are kept.
				if(cos > (Cos(maxAngle) >> 8))
				{	dmin = d;	proxy = e;	continue;	}
				
			}
			
			return proxy;
		}
	
	
	/**
	 * finds the farthest entity from the given entity
	 * @param entity
	 * @param types
	 * @param states
	 * @param classes
	 */
	static Entity getFarEntity(Entity entity, int[] types, int[] states, int[] classes) {
			// Starting at -1 lets a candidate at distance 0 still be chosen.
			int dmax = -1;
			Entity proxy = null;
			// entity is read before the null test below, so it must not be null.
			int posx = entity._pos_x;
			int posy = entity._pos_y;
			
			for(int i = 0; i < _currKF._sdata[7]; i ++) {
				Entity e = _currKF._children[i];
				if (entity != null && entity == e) continue;
				if(e._phaserLock)	continue;
				
				// Test allowed type.
				boolean validType = false;
				for(int j = 0; j < types.length; j ++)
					if(e._type == types[j]){	validType = true;	break;	}
				
				if(!validType) continue;
				
				// Test allowed state.
				boolean validState = false;
				for(int j = 0; j < states.length; j ++)
					if(e._state == states[j] || states[j] == -1){	validState = true;	break;	}
				
				if(!validState) continue;
				
				// Test class of obstacles.
				if( e._type == 8 ) {
				    int classId = (e._bdata[4] & 0xFF);
					int refClassId = -1;
					if (e._ref != null) {
						refClassId = (e._ref._bdata[4] & 0xFF);
					}
					
					//just skip untargetable stuff here
                    if(
                            (classId == 32 && refClassId == 35) ||
                            (classId == 32 && refClassId == 46 && e._ref._bdata[10] == 0)
                            ||
                            (classId == 2)
                            ||
                            (classId == 32 && refClassId == 46 && e._timer < e._sdata[13])
                            ||
                            (classId == 46)  ||
                            //don't target obstacles outside the screen
                            (e._pos_x >> 8) < 0 || (e._pos_x >> 8) > SCREEN_WIDTH ||
                            (e._pos_y >> 8) < 0 || (e._pos_y >> 8) > SCREEN_HEIGHT
                       )
                        continue;
                    
					//check also provided classes
					if(classes != null)
					{
						boolean skip = false;
						for( int ik = 0; ik < classes.length; ik ++)
							if(classId == classes[ik]){	skip = true;	break;	}
                        if(skip)
                            continue;
                    }    
				}
				else if(e._type == 10)
				{
                    Entity pc = GameImpl.GetClass(e._bdata[0] & 0xFF);
                    int type = pc._bdata[5];
				    //only some collectable types are targeted
				    if(type != 0 && type != 1 && type != 2 && type != 13)
                        continue;
				}

				int dx, dy, d;
				
				// Skip entities too close to top or bottom.
				if((e._pos_y >> 8) < 10 || (e._pos_y >> 8) > SCREEN_HEIGHT - 10) continue;
				
				// Keep the farthest entity.
				dx = (posx - e._pos_x) >> 8;
				dy = (posy - e._pos_y) >> 8;
				d = dx * dx + dy * dy;
				
				if(d > dmax) {
					dmax = d;
					proxy = e;
				}
			}
			return proxy;
		}
	
	public static void drawLineRGB(int x0, int yo, int x1, int y1, int frame, int step) {
        int x = x0;
        int y = yo;

        int dx = x1 - x0;
        int dy = y1 - yo;


        int sx = (dx > 0) ? 1 : (dx < 0 ) ? -1 : 0;
        int sy = (dy > 0) ? 1 : (dy < 0 ) ? -1 : 0;

        if(dx < 0)
            dx = -dx;

        if(dy < 0)
            dy = -dy;

        int ax = 2 * dx;
        int ay = 2 * dy;

         int max = dx;
         int var = 0;

         if(dy > max) { var = 1; }


        switch(var) {
            case 0: { // dx is the major axis
                // This is the integer line-walk error term; once it reaches 0, the minor axis
                // moves one pixel.
                int decY = ay - dx;

                while(true){

                    // A frame is drawn only on major-axis coordinates divisible by step, so step
                    // must not be 0 (% by zero throws ArithmeticException). Both endpoints are
                    // included in the walk.
                    if(x % step == 0) {
                        _sprites[2].DrawFrame(frame, x, y, 0);
                    }

                     if (x == x1)
                        break;

                     if(decY >= 0)
                     {
                                    decY -= ax;
                                    y += sy;
                     }

                     x += sx;
                                decY += ay;
                    }
            }
            break;

            case 1: { // dy is the major axis

                    int decX = ax - dy;

                    while(true) {

                        if(y % step == 0) {
                            _sprites[2].DrawFrame(frame, x, y, 0);
                        }
                     if (y == y1)
                         break;

                     if(decX >= 0)
                     {
                                    decX -= ay;
                                    x += sx;
                     }

                     y += sy;
                                decX += ax;
                    }
            }
        }
    }
	
	public static void drawCircleRGB(int xc, int yc, int r, int frame){
		
        int step = 2;
        
        int x = r;
        int y = 0;
        int cd2 = 0;

        
        _sprites[2].DrawFrame(frame, x, y, 0);
        _sprites[2].DrawFrame(frame, xc - r, yc, 0);
        _sprites[2].DrawFrame(frame, xc + r, yc, 0);
        _sprites[2].DrawFrame(frame, xc, yc - r, 0);
        _sprites[2].DrawFrame(frame, xc, yc + r, 0);
        
        // The walk moves 2 pixels at a time and draws the same offset in all eight octants.
        while(x > y)
        {
                x -= step;
                y += step;
                cd2 -= (x - y);
                if(cd2 < 0)
                {
                    cd2 += x;
                    x += step;
                }
                
                _sprites[2].DrawFrame(frame, xc - x, yc - y, 0);
                _sprites[2].DrawFrame(frame, xc - y, yc - x, 0);
                _sprites[2].DrawFrame(frame, xc + y, yc - x, 0);
                _sprites[2].DrawFrame(frame, xc + x, yc - y, 0);
                _sprites[2].DrawFrame(frame, xc - x, yc + y, 0);
                _sprites[2].DrawFrame(frame, xc - y, yc + x, 0);
                _sprites[2].DrawFrame(frame, xc + y, yc + x, 0);
                _sprites[2].DrawFrame(frame, xc + x, yc + y, 0);
                
        }
	}
	
	static void fillTriangleCustom(SDKGraphics sdkg, int x0, int y0, int x1, int y1, int x2, int y2, int frame, int step){
		
		int temp = 0;
		
		// These three swaps sort the vertices so that y0 <= y1 <= y2.
		if(y1 < y0)
		{	temp = x1;	x1 = x0;	x0 = temp;	temp = y1;	y1 = y0;	y0 = temp;	}
		if(y2 < y0)
		{	temp = x2;	x2 = x0;	x0 = temp;	temp = y2;	y2 = y0;	y0 = temp;	}
		if(y2 < y1)
		{	temp = x2;	x2 = x1;	x1 = temp;	temp = y2;	y2 = y1;	y1 = temp;	}

		int FB = 8;	
		//shift all params for fixed point
		x0 <<= FB;	y0 <<= FB;
		x1 <<= FB;	y1 <<= FB;
		x2 <<= FB;	y2 <<= FB;

		/* calculate the slopes */
		final int INF = (1 << 30);
		// With y given 8 fraction bits, each slope is the x change per pixel row, also with 8
		// fraction bits. For vertices (0,0) and (10,10), (2560 << 8) / 2560 = 256, which is one
		// pixel per row. A flat edge gets INF.
		int dx1 = y1 > y0 ? ((x1 - x0) << FB) / (y1 - y0) : INF;
		int dx2 = y2 > y0 ? ((x2 - x0) << FB) / (y2 - y0) : INF;
		int dx3 = y2 > y1 ? ((x2 - x1) << FB) / (y2 - y1) : INF;

		int sx = x0, sy = y0, ex = x0;
		if(dx1 == INF)
			ex = x1;
		int ey = y0;

		if(dx1 > dx2)
		{
			while(sy <= y1)
			{
				//draw the line here
				drawLineRGB(sx >> FB, sy >> FB, ex >> FB, sy >> FB, frame, step);
				sy += 1 << FB;	ey += 1 << FB;
				sx += dx2;
				ex += dx1;
			}
			// The lower half starts its second edge from the middle vertex.
			ex = x1;
			ey = y1;
			while(sy <= y2)
			{
				//draw the line here
				drawLineRGB(sx >> FB, sy >> FB, ex >> FB, sy >> FB, frame, step);
				sy += 1 << FB;	ey += 1 << FB;
				sx += dx2;
				ex += dx3;
			}
		}
		else
		{
			while(sy <= y1)
			{
				//draw the line here
				drawLineRGB(sx >> FB, sy >> FB, ex >> FB, sy >> FB, frame, step);
				sy += 1 << FB;	ey += 1 << FB;
				sx += dx1;
				ex += dx2;
			}
			ex = x1;
			ey = y1;
			while(sy <= y2)
			{
				//draw the line here
				drawLineRGB(sx >> FB, sy >> FB, ex >> FB, sy >> FB, frame, step);
				sy += 1 << FB;	ey += 1 << FB;
				sx += dx3;
				ex += dx2;
			}
		}

	}

	
	public static void paintBullets(SDKGraphics g){
		for(int i = 0; i < _nrBullets * 7; i += 7){
			
			if(_bullets[i + 0] == -1)	continue;
			
			int x = _bullets[i + 1] >> 8;
			int y = _bullets[i + 2] >> 8;
			
			// Bullets of class 0 are not drawn.
			if(_bullets[i + 0] != 0){
				Entity bullet = GetClass(_bullets[i + 0]);
				if(bullet == null)	continue;
				
				drawBullet(g, bullet, x, y, _bullets[i + 5], 0, _bullets[i + 0]);
			}
		}
	}
	
	
	public static void drawBullet(SDKGraphics g, Entity bullet, int x, int y, int f, int flags, int cls){

		// With no class entity, gen stays -1 and the default animation 1 is drawn.
		int gen = -1;
		int frm = 1;

		if(bullet != null)	gen = bullet._bdata[9];
		

		switch(gen){
			case -1:	_sprites[2].DrawAnimFrame(frm, f, x, y, flags);	break;
			
			case 0:
			case 1:
				int frame = bullet._bdata[6];
				if( frame != -1)	_sprites[2].DrawFrame(frame, x, y, 0);
				else
					_sprites[2].DrawAnimFrame(bullet._bdata[7], f, x, y, bullet._flags);
				break;

		}
	}
	
	
	static boolean collideBullet(Entity e, Entity coll, int bullet, int x, int y, int dx, int dy){
		
		int x2, y2, w2, h2, r2;

		// Point vs box or circle.
		if(coll._bdata[0] == 3){
			
			x2 = coll._bdata[1] + (e._pos_x >> 8) + dx;
			y2 = coll._bdata[2] + (e._pos_y >> 8) + dy;

			w2 = coll._bdata[3] & 0xFF;
			h2 = coll._bdata[4] & 0xFF;

			// Point vs box.
			if(collPointBox(x, y, x2, y2, w2, h2)){
				remBullet(bullet);
				return true;
			}
		}
		else if(coll._bdata[0] == 2){
			
			// _bdata[3] holds a diameter; offsets 1 and 2 are the top-left corner, so the radius
			// is added to get the center.
			r2 = (coll._bdata[3] & 0xFF) >> 1;	
			x2 = coll._bdata[1] + (e._pos_x >> 8) + dx + r2;
			y2 = coll._bdata[2] + (e._pos_y >> 8) + dy + r2;

			// Point vs circle.
			if(collPointCircle(x, y, x2, y2, r2)){
				remBullet(bullet);
				return true;
			}
		}
		
		// Collision box is composed of subboxes.
		else if(coll._bdata[0] == 4){
			
			Entity child;
			
			// A composite shape checks only children of type 2, using each child's position as an
			// offset from the entity.
			for(int i = 0; i < coll._children.length; i ++){
				
				child = coll._children[i];

				if(child != null && child._type == 2){

					if(collideBullet(e, child, bullet, x, y, child._pos_x, child._pos_y)) return true;
				}
			}
		}
		
		return false;
	}
	
	
	static void collBulletEntity(Entity e, int i){
		
        if( !e.isDestructible() || e._state == 0 || e._state == 2 || e._state == 3)
			return;
        //skip obstacle classes that cannot be hit
        if(e._type == 8)
        {
            int classId = (e._bdata[4] & 0xFF);
            int refClassId = -1;
            // Only a _ref that is itself an obstacle gives a reference class.
            if (e._ref != null && e._ref._type == 8) {
                refClassId = (e._ref._bdata[4] & 0xFF);
            }
            if( e._type == 8 && classId == 32 && refClassId != 46)
                return;
            if( e._type == 8 && classId == 32 && refClassId == 46 && e._timer < e._sdata[13])
                return;
            if( e._type == 8 && classId == 46 && e._bdata[10] == 0)
                return;
        }

        int x, y, classId = 0;
        int damage;
        Entity coll;

        // All player bullets use the gen and damage of _shipBullet, whatever their own class is.
        int gen = _shipBullet._bdata[9];

        
        if (gen == 0) {
			
			x = _bullets[i + 1] >> 8;
			y = _bullets[i + 2] >> 8;

			damage = _shipBullet._bdata[8];
			
			if(e._type == 8){
				
				classId = (e._bdata[4] & 0xFF);
				
				coll = GetClass(classId);
				
				if(collideBullet(e, coll, i, x, y, 0, 0)){	

					e.hitEntity(damage, 0, 0, false);
					
					// Class 4 obstacles take the hit without an explosion.
					if(classId != 4)	spawnExplosion(_bullets[i + 1], _bullets[i + 2]);
				}
			}
			else if( (e._type == 36) || (e._type == 40) ){
				
				coll = (e._type == 36) ? _mineCollision : _phaserMineCollision;
				
				if(collideBullet(e, coll, i, x, y, 0, 0)){

					e.hitEntity(damage, 0, 0, false);
					
					// Mines explode at their own position, not at the bullet's.
					spawnExplosion(e._pos_x, e._pos_y);
				}
			}
			else{
				
				int bx = _bullets[i + 1];
				int by = _bullets[i + 2];
				
				// The entity serves as its own collision shape.
				if(collideBullet(e, e, i, x, y, 0, 0)){

					spawnExplosion(bx, by);

					e.hitEntity(damage, x, y, false);
				}
			}
			
		}
	}
	
	static void collideBullets()
	{
        int sx, sy, dx, dy, d, vn, vnx, vny;
        
		for (int i = 0; i < _nrBullets * 7; i += 7) {

            if(_bullets[i + 0] == -1)	continue;

            // player bullets collide with entities, other bullets with the ship
			if((_bullets[i + 6] & 1) != 0)
			{
				int j;
				for (j = 0; j < _currKF._sdata[7]; j++) {
					Entity e = _currKF._children[j];
					collBulletEntity(e, i);
				}
				
				for (j = 0; j < _nrEntities; j++) {
					collBulletEntity(_entities[j], i);
				}
			}
			else
			{
				if(_bullets[i + 0] > 0)
				{
					Entity bullet = GetClass(_bullets[i + 0]);
					if(bullet == null)	continue;
					
					//powerup is deflecting bullets - if the bullet is close to the ship and above it, redirect it
					if(isPowerUpClassActive(7))
					{
						sx = _bullets[i + 1] >> 8;
						sy = _bullets[i + 2] >> 8; //not fixed point
				        dx = _ship._pos_x >> 8;
						dy = _ship._pos_y >> 8; //not fixed point
						// Deflection only happens within 33 px of the ship's center and more than
						// 15 px above it.
						if(collPointCircle(sx, sy, dx, dy, 33) && sy < dy - 15)
						{	//redirect away from the ship's center
							sx = sx - dx;
							sy = sy - dy;
							d = Distance(sx, sy); //this is the radius, shouldn't be 0 but adding just in case
							if(d == 0)
								d = 1;
							vn = bullet._bdata[11] << 8;
							vnx = vn * sx / d;
							vny = vn * sy / d;
							//re-add as a player bullet that does not home
							addBullet(1 | 8, _bullets[i + 0], _bullets[i + 1], _bullets[i + 2], vnx, vny);
							remBullet(i);
						}
					}

					//check hit ship
					if(collideShip(_bullets[i + 1], _bullets[i + 2], bullet)) {
						// Bullet damage is shifted into the same 8-bit fixed-point scale before
						// hitShip is called.
						int damage = bullet._bdata[8] << 8;
						hitShip(damage, _bullets[i + 1], _bullets[i + 2], true, false);
						updatePowerUpSpecialClasses(damage);
						remBullet(i);
					}
				}
			}
        }
	}
	
	static void spawnTextMessage(int text, int posx, int posy, int speed, int time){
		spawnTextMessage(text, posx, posy, speed, time, null);
	}


}
