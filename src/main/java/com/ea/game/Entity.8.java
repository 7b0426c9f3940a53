package com.ea.game;
import com.ea.sdk.SDKGraphics;
import com.ea.sdk.SDKInputStream;
import com.ea.sdk.SDKUtils;

import java.io.IOException;

public class Entity implements Constants, IStringConstants, SpriteConstants
{
	int _type;
	int _flags;
	int _pos_x;
	int _pos_y;
	int _z_order;
	byte[] _bdata;
	short[] _sdata;
	Entity _ref;
	Entity[] _children;
	int _dy;
	int _sprite;
	int _crt_anim;
	int _crt_aframe;
	int _crt_aframe_time;
	
	public void loadCollision(SDKInputStream s) throws IOException
	{	
		// The five bytes are shape, x offset, y offset, width or radius, and height.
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
			// Positions are fixed point with 8 fraction bits. The offsets are signed bytes and
			// width and height are masked to 0..255. Example: _pos_x 5120 gives 20, and d[1] = -4
			// puts the box at 16.
			g.drawRect(((_pos_x) >> 8) + d[1] + ofsX, ((_pos_y) >> 8) + d[2] + ofsY, d[3]&0xFF, d[4]&0xFF);
			break;
		case 2: // circle
			g.drawArc(((_pos_x) >> 8) +d[1], ((_pos_y) >> 8) + d[2], d[3], d[3], 0, 360);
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
		// For type 8, _bdata[4] holds the class id. Classes 46 and 32 are not enemies.
		if(_type != 8)
			return false;			
		
		if((_bdata[4]&0xFF) == 46 || (_bdata[4]&0xFF) == 32)
			return false;
		
		return true;
	}
	
	public boolean isDestructible()
	{
		return (isEnemy() || (_type == 8 && ((_bdata[4]&0xFF) == 46 || (_bdata[4]&0xFF) == 35)) || _type == 27 || _type == 18 || _type == 41 || _type == 36 || _type == 40 );
	}
	
	public int[] GetRect()
	{
		int[] rect = new int[4];
		Entity base;
		
		if(_type == 8)
		{
			// For type 8 the box comes from the class entity whose id is in _bdata[4], placed at
			// this entity's position.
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
		// Clearing the ended flag here lets a held animation run again after it finished.
		_flags &= ~0x20;
	}
	
	public void UpdateCrtAnim()
	{
		if(GameImpl._a1())
			return;
		
		// A frame time of 0 marks a static frame, which IsCrtAnimEnded always reports as ended.
		if(_crt_aframe_time == 0)
			return;
		
		// a held (non-looping) animation that already ended stays on its last frame
		if((_flags & (0x800 | 0x20)) == (0x800 | 0x20))
			return;
			
		// The ended flag is cleared every tick, so for a looping animation IsCrtAnimEnded is true
		// only on the tick that wrapped.
		_flags &= ~0x20;
		
		_crt_aframe_time--;
		
		if(_crt_aframe_time <= 0)
		{
			XSprite sprite = GameImpl._sprites[_sprite];
			
			_crt_aframe++;
			if(_crt_aframe >= sprite.GetAnimLength(_crt_anim))
			{
				// A held animation steps back to its last frame and a looping one restarts at 0.
				// Both set the ended flag.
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
	
	public static void drawSoftKey(SDKGraphics g_var, int id, boolean isLeft)
	{
		 final int CR_LEFT    = 5;
			 final int CR_TOP     = 5;
			 final int CR_RIGHT  = 5;
			 final int CR_BOTTOM = 5;
			  // The flag is inverted on entry, so passing true places the label at the right edge.
			  isLeft = !isLeft;
			  GameImpl._string = SDKUtils.getString(id, GameImpl._string);
			 int strW = SDKUtils.getStringSize(GameImpl._string);
			 int lineH = SDKUtils.getLineSize();
			 

			 int aX = (isLeft) ? strW/2 + CR_RIGHT : SCREEN_WIDTH - strW/2 - CR_RIGHT;
			 int aY = SCREEN_HEIGHT-lineH-2;
			 

			 // This outlines the left corner: a bar above the label, a 5 by 5 diagonal step, then
			 // a line down to the bottom. The right side mirrors each x as SCREEN_WIDTH - x.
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
			 
			 g_var.setColor(0x6898F8);
			 SDKUtils.drawString(GameImpl._string, aX, aY, 1|16);
			  
			 g_var.drawLine(lX1,lY1,lX2,lY2);
			 g_var.drawLine(lX2,lY2,lX3,lY3);
			 g_var.drawLine(lX3,lY3,lX4,lY4);
	}
	
	/**
	 * The base cost is 1, 3 or 6 by class, minus 1, 3 or 6 by the current level, clamped at 0.
	 * Unknown classes start at 0. Example: class 2 at level 1 costs 5, and class 0 at level 2
	 * costs 0.
	 */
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
		case 45:
			if(_sdata[0] != -1 && _bdata[2] != 1 && _bdata[2] != 2)
				drawSoftKey(g,_sdata[0],true);
			if(_sdata[1] != -1)
				drawSoftKey(g,_sdata[1],false);
			break;
		case 50:
		{
			if(_sdata[0] == -1)
				break;
			
			if(_bdata[3] != _ref._bdata[2])
				break;
			
			
			boolean uarrow = false;
			boolean darrow = false;
			
			GameImpl._string = SDKUtils.getString(_sdata[0], GameImpl._string);
			
			// When the remaining lines already fit in the box, the text scrolls back one line per
			// frame, stopping at 0. _strOffsets[0] is used as the wrapped line count.
			if((GameImpl._strOffsets[0] - _sdata[1] + 1) * SDKUtils.getLineSize() < _sdata[3])
			{
				_sdata[1] -= 1;
				if(_sdata[1] < 0)
					_sdata[1] = 0;
			}
			
			// Example: a box 60 high with 15-pixel lines shows 4 lines, fewer if less text
			// remains.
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
			
			if(GameImpl._sprites[11] == null)
				break;
			
			
			if(uarrow)
				GameImpl._sprites[11].DrawFrame(9, _pos_x - 14, _pos_y + 2, 1 | 4);
			if(darrow)
				GameImpl._sprites[11].DrawFrame(9, _pos_x - 14, _pos_y + _sdata[3], 4);
			
			
			DrawCustomScrollText(g);
		}
		break;
		case 51:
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
		case 46:
			DrawPermanentMarker(g);
			DrawCustomMarker(g);
			break;
		case 47:
			if(_bdata[2] == 0)
			{
				if(GameImpl._mainMenuState == 5)
				{
					boolean[] opt = {GameImpl._sound, GameImpl._vibration, GameImpl._autofire};
					for(int i = 0; i < 3; i++)
					{
						// Bits 0x01 and 0x02 pick the on (string 85) or off (string 86) label
						// drawn beside the item. Bit 0x04 hides the item, so child 4 takes over
						// the row of the hidden child 2.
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
	    // Types 0 and 2 and unknown types use anchor 4, types 1 and 3 use 8, and type 4 uses 1.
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
				
				// Bit i of the completion mask picks frame 73 for a completed objective and 72
				// otherwise.
				if (GameImpl._mainMenuState == 10 && ((GameImpl._objectivesCompleted[GameImpl._currLevel] & 1<<i) == 0))
					animFrame=72;
				
				if (GameImpl._mainMenuState == 7 && ((GameImpl._objectivesCompleted[_ref._dy] & 1<<i) == 0))
					animFrame=72;
				
				// Lines scrolled above the top of the box get no marker.
				if (GameImpl._lineOffsets[i] - _sdata[1] < 0)
					continue;
				
				GameImpl._sprites[11].DrawFrame(animFrame, _pos_x, _pos_y + (GameImpl._lineOffsets[i] - _sdata[1]) * SDKUtils.getLineSize() - 3, 0);
			}
    	}

    if (_bdata[0] == 2) // some powerUps icons
        {
    	 // Icons are clipped to the box, and the clip is restored to the full screen afterwards.
    	 g.setClip(0, _pos_y, SCREEN_WIDTH, _sdata[3]);	
            for (int i = 0; i<GameImpl._lineOfsCounter + 1; i++)
            {
                int textId = GameImpl._powerupsIcons[i];

                if ((GameImpl._lineOffsets[i] - _sdata[1] < 1)||(GameImpl._lineOffsets[i] - _sdata[1]) * SDKUtils.getLineSize() >= _sdata[3])
                    continue;

                
                GameImpl._sprites[12].DrawFrame(textId, _pos_x + 5, _pos_y + (GameImpl._lineOffsets[i] - _sdata[1]) * SDKUtils.getLineSize() - 8, 0);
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
			
			// Items scrolled above or below the box are not drawn and only turn on the matching
			// arrow.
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
			
			 if ((GameImpl._mainMenuState == 5) && (GameImpl._string.toString().equals("确定")))
			 {
				 _children[i]._pos_y = 163;
			 }
			
			SDKUtils.drawString(GameImpl._string, _children[i]._pos_x, _children[i]._pos_y, 16 | anchor);
			
			if ((_children[i]._bdata[0] & 0x01) != 0)
            {
				GameImpl._string = SDKUtils.getString(85, GameImpl._string);
				SDKUtils.drawString(GameImpl._string, _children[i]._pos_x + _sdata[3], _children[i]._pos_y, 8 | 16);
            }

            else if ((_children[i]._bdata[0] & 0x02) != 0)
            {
				GameImpl._string = SDKUtils.getString(86, GameImpl._string);
				SDKUtils.drawString(GameImpl._string, _children[i]._pos_x + _sdata[3] , _children[i]._pos_y, 8 | 16);
            }
			
		}
		
		// _dy indexes the selected child, which gets the corner bracket.
		GameImpl._string = (SDKUtils.getString(_children[_dy]._sdata[0],GameImpl._string));
		
		final int w = SDKUtils.getStringSize(GameImpl._string);
		  
		int x1 = _children[_dy]._pos_x + 16;
		int y1 = _children[_dy]._pos_y;
		int x2 = _children[_dy]._pos_x + w - 16;
		int y2 = _children[_dy]._pos_y + SDKUtils.getLineSize() + 2;
		
		// Anchor 2 centres the text, so the bracket moves left by half the width. Anchor 1
		// right-aligns it, so it moves by the full width.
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
			if(GameImpl._sprites[11] == null)
			{
				x1 -= 16;
				x2 += 16;
			}
			else
			{
				GameImpl._sprites[11].DrawFrame(70, x1, y1, 0);
				GameImpl._sprites[11].DrawFrame(70, x1, y2, 2);
				GameImpl._sprites[11].DrawFrame(70, x2, y1, 1);
				GameImpl._sprites[11].DrawFrame(70, x2, y2, 3);
			}
			g.setColor(0x6898F8);
			// The bracket spans w - 32 pixels, or w without the sprite, and its lines are skipped
			// when that span is not positive.
			if(x1 < x2)
			{
				g.drawLine(x1, y1 - 1, x2, y1 - 1);
				g.drawLine(x1, y2, x2, y2);
			}
		}
		
		if(GameImpl._sprites[11] == null)
			return;
		
		
		if(uarrow)
			GameImpl._sprites[11].DrawFrame(9, _pos_x - 14, _pos_y + 2, 1 | 4);
		if(darrow)
			GameImpl._sprites[11].DrawFrame(9, _pos_x - 14, _pos_y + _sdata[4] - _sdata[1] - 2, 4);
	}
	
	public void DrawPermanentMarker(SDKGraphics g)
	{
		if(_bdata[2] == 1)
		{
			// Markers keep plain pixel positions, but DrawCrtAnim shifts right by 8, so they are
			// scaled up for the call and back down after. Example: 40 becomes 10240 and is drawn
			// at 40.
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
		if(GameImpl._a0())
			return;
		
		if(_bdata[4] != 0)
			return;
	}
	
	void initUpdateAnimation(int time)
	{
		// _z_order serves as a countdown here. 0 starts it at SCREEN_WIDTH + time, each call
		// subtracts 40, and -1 marks it finished.
		if (_z_order == 0)
		{
			_z_order = (int)(SCREEN_WIDTH + time);
		}
		else if(_z_order != -1)
		{
			_z_order-=40;
			if (_z_order <= 0)
			{
				_z_order = -1;
			}
		}
	}
	
}
