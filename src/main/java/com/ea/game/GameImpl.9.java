package com.ea.game;
import com.ea.sdk.SDKCanvas;
import com.ea.sdk.SDKConfig;
import com.ea.sdk.SDKGame;
import com.ea.sdk.SDKGraphics;
import com.ea.sdk.SDKMIDlet;
import com.ea.sdk.SDKString;
import com.hyjy.lib.BreakGame;
import com.hyjy.lib.XJoyPay;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GameImpl
	extends Canvas
	implements SDKGame, Constants, IStringConstants, SpriteConstants, Runnable
{	
    static Entity[] _menuScreens;
    static int _mainMenuState;
    
    
    
    public static void UpdateMainMenu() throws IOException {
    	
    	// A paused menu neither reacts to keys nor updates its screen.
    	if(isMainMenuPause){
    		return;
    	}
    	
    	int state_ = _mainMenuState, nextFrame_ = _menuScreens[state_]._bdata[2];
        
        // Checks run in a fixed priority and only one event is sent per frame. For a given mask
        // the new-press test comes before the held test, so the first frame sends the press event
        // and later frames send the held event.
        if(SDKCanvas.isNewKeyPressed(513))
        {
            notifyRegEntities(0, state_, nextFrame_);
        }
        else if(SDKCanvas.isKeyPressed(513))
        {
            notifyRegEntities(7, state_, nextFrame_);
        }
        else
        if(SDKCanvas.isNewKeyPressed(32770))
        {
            notifyRegEntities(1, state_, nextFrame_);
        }
        else if(SDKCanvas.isKeyPressed(32770))
        {
            notifyRegEntities(8, state_, nextFrame_);
        }
        else
        if(SDKCanvas.isNewKeyPressed(2052))
        {
            notifyRegEntities(2, state_, nextFrame_);
        }
        else
        if(SDKCanvas.isNewKeyPressed(8200))
        {
            notifyRegEntities(3, state_, nextFrame_);
        }
        else
        if(SDKCanvas.isNewKeyPressed(4112) || is5)
        {	
        	// The flag injects a key press and is cleared once used, so it fires only once.
        	is5=false;
        	notifyRegEntities(4, state_, nextFrame_);
        }
        else
        if(SDKCanvas.isNewKeyPressed(32) || isLsk)
        {
        	isLsk = false;
            notifyRegEntities(5, state_, nextFrame_);
        }
        else
        if(SDKCanvas.isNewKeyPressed(64) || isRsk)
        {
        	isRsk = false;
            notifyRegEntities(6, state_, nextFrame_);
        }
        
        
        switch(_mainMenuState)
        {
            default:
                if(_menuScreens[_mainMenuState] != null)
                    _menuScreens[_mainMenuState].Update();
                break;
        }
    }
    
    void drawMenuEntities(SDKGraphics g) {
    	
    	
        g.setColor(0x00000000);
        g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        
        if(_mainMenuState < 0 || _mainMenuState >= _menuScreens.length)
            return;
        
        Entity  _current_ = _menuScreens[_mainMenuState];        
        
        // Children draw first so the screen entity paints over them.
        for(int i = 0; i < _current_._bdata[1]; i++)
        	_current_._children[i].Draw(g);
        
        _current_.Draw(g);
        
        switch(_mainMenuState)
        {
            default:
                break;

            case 4:
                PaintAchievementsMenu(g, 35);
                break;
        }

        
    }
    
    /**
     * Flags 0, 2 and 4 measure from the left and 1 and 3 from the right. Any other flag yields 0.
     * With a 240-wide screen, px -10 and width 40 give 190.
     */
    static int getAnchorX(int flags, int px, int width) {
        int res = 0;
        switch(flags)
        {
            case 0:
            case 2:
            case 4:
                res = px;
                break;

            case 1:
            case 3:
                res = SCREEN_WIDTH + (px - width);
                break;
        }
        return res;
    }

    static int getAnchorY(int flags, int py, int height) {
        int res = 0;
        switch(flags)
        {
            case 0:
            case 1:
            case 4:
                res = py;
                break;

            case 2:
            case 3:
                // Flags 2 and 3 measure from the bottom. With a 320-high screen, height 20 and py
                // -5 give 295.
                res = SCREEN_HEIGHT - height + py;
                break;
        }
        return res;
    }
    
    
    public static XJoyPay xJoyPay;
    public static String url_xjoy;
    public static String activation_str;
    public static String url_gmg;
    public static SDKString txt_gmg;
    public static SDKString txt_exit0;
    public static SDKString txt_exit1;
    public static SDKString txt_exit2;

    public static boolean isMainMenuPause=false, isInXjoy=false, isLsk = false, isRsk = false, is5 = false;
    public static void showForm() {
        isInXjoy=true;
    	if(!xJoyPay.getPayStat())
	    	xJoyPay.Pay(Display.getDisplay(SDKConfig.getMidlet()), SDKCanvas.getInstance(), -6, -7, activation_str, new BreakGame() {
		    			
		    			
						public void unsuccessfulGame() {						    
							System.out.println("unsuccessful");
							isInXjoy = false;
						}
						public void succeedGame() {
							System.out.println("succeed");
							try {
								// A failed level start is ignored, but isInXjoy is still cleared.
								startLevel(false);
							} catch (Exception e) {}
							isInXjoy = false;
						}
					}, url_xjoy, false, SCREEN_WIDTH, SCREEN_HEIGHT, -1, -2);
    }
    
    public static void initXjoyText() {
        try {
        	char [] txt_;
            // Returns null until the start loop has finished, so this must run after it.
            InputStream is2 = openResource("".getClass(), "/xjoy.txt");
            // the first line is skipped
            readLine(is2);
        	url_xjoy = readLine(is2);
        	activation_str = readLine(is2);
        	url_gmg = readLine(is2);
        	
        	txt_ = readLine(is2).toCharArray();
        	txt_gmg = new SDKString(txt_,0,txt_.length);
        	
        	txt_ = readLine(is2).toCharArray();
        	txt_exit0 = new SDKString(txt_,0,txt_.length);
        	
        	txt_ = readLine(is2).toCharArray();
        	txt_exit1 = new SDKString(txt_,0,txt_.length);
        	
        	txt_ = readLine(is2).toCharArray();
        	txt_exit2 = new SDKString(txt_,0,txt_.length);
        	
        	
        } catch (Exception e) { 
        	System.out.println(" error: initXjoyText"); 
        }

    }
    
    
    /**
     * Reads the next line from the specified UTF8 encoded InputStream<br/>
     * Assumes the line is a UTF8 encoded string.<br/>
     * @param is - the InputStream to read from
     * @return the next (decoded) line in the input stream, null at the end of the stream, "x" if reading fails
     * @throws IOException declared only; read errors are caught
     */
    public static String readLine(InputStream is) throws IOException {
		try{
			int b = 0;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Stops at '\n' or end of stream. A final line without a newline is still returned,
			// and dropping '\r' makes CRLF files read like LF files.
			while ((b = is.read()) != -1 && '\n' != b) {
				if (b != '\r') { // '\r' is skipped
					baos.write(b); // write the entire line in a stream
				}
			}
			String result;
			baos.close();
			byte[] textBytes = baos.toByteArray();
			if (textBytes.length > 0) {
				//unmarshall the UTF8 encoded string from the ByteArrayOutputStream to a Java string
				result = convertFromUTF8(textBytes);
			} else {
				// null only when the stream ends with nothing read. A blank line inside the file
				// gives "".
				result = (b == -1) ? null : "";
			}
			baos = null;
			return result;
		}catch(Exception e){
			return "x";
		}
	}

    /**
     * Converts an UTF8 encoded byte array to a string.
     * 
     * @param utf8 byte[] the UTF8 encoded byte array 
     * @return String the decoded string, or null if the array is null or cannot be decoded
     */
    public static String convertFromUTF8(byte[] utf8) {
    	if (utf8 == null) return null;
    	try {
    		int len = utf8.length;
    	    byte[] newUtf8 = new byte[len+2];
    	    // readUTF expects a 2-byte big-endian length prefix. For 5 bytes the prefix is 0x00
    	    // 0x05. Lengths above 65535 do not fit and are cut to 16 bits.
    	    newUtf8[0] = (byte)(len >>> 8);
    	    newUtf8[1] = (byte)(len);
    	    System.arraycopy(utf8, 0, newUtf8, 2, len);
    	    ByteArrayInputStream bis = new ByteArrayInputStream(newUtf8);
    	    DataInputStream dis = new DataInputStream(bis);
    	    return dis.readUTF();
    	} catch (Exception e) {
    		return null;
    	}
    }
    
    
    public static void platform(String url) {
		try {
			SDKConfig.getMidlet().platformRequest(url);
			// Exit happens only if platformRequest did not throw.
			SDKMIDlet.exit();
		} catch (Exception e) {
		}
	}
    
    private static String[] strings;

    private static byte[] resourceData;
    private int decodeIndex = 0;

    private int frameDelay;
    private long runLimit;
    private static long elapsedTime;
	private static MIDlet midlet;    
    private Image splashImage;
    
    private byte versionTag = 2;
    private final byte[] rc4State = new byte[256];
    private int rc4I;
    private int rc4J;
    private int sha1H0;
    private int sha1H1;
    private int sha1H2;
    private int sha1H3;
    private int sha1H4;
    private long sha1ByteCount;
    private int sha1BufferLength;
    private byte[] sha1Buffer;
    private int[] sha1W;
    
    private static int startCount = 0;
    
    
    public void run() {
		// elapsedTime grows by a fixed frameDelay per shown frame, not by real time. With 64 and
		// 2048 the loop ends after 32 shown frames, however long they take, and it spins while the
		// canvas is hidden.
		while( elapsedTime < runLimit ) {
			if ( isShown() ) {
				long startTime = System.currentTimeMillis();
				update(); 
				repaint(); 
				serviceRepaints();
				
				int elapsed = (int) (System.currentTimeMillis() - startTime), delta = frameDelay; 
				
			
				if ( elapsed < delta ) {
					try {
						Thread.sleep( delta - elapsed );
					}
					catch ( Exception e ) {
					}
					
					elapsedTime += frameDelay;
				} else {
					elapsedTime += frameDelay;
				}
			}
		}

		// Must run before shutdown. openResource, currentTime, currentDisplayable and paint all
		// stay inert until startCount is at least 1.
		markStarted();
		try {
			shutdown();
		} catch ( Exception e ) {

		}
	}
	
	public void start() {
		// start the game thread
		(new Thread(this)).start();
	}
    
	
	public GameImpl( MIDlet dlet, int w ) {			
		// frameDelay is in milliseconds.
		frameDelay = 64;
		runLimit = 2048L;
		elapsedTime = 0L;
		midlet = dlet;
		// Resources load before the canvas is shown, so the first paint can use splashImage.
		loadResources();
		setFullScreenMode(true);
		Display.getDisplay(midlet).setCurrent(this);
	}
	
	private void update() {}
	
	public void paint(Graphics graphics) {
		
		if(startCount < 1)		
		{		
			
			// Decodes one entry per repaint, so all 20 are decoded only after 20 paints.
			if(decodeIndex < 20) {
				strings[decodeIndex] = decodeString(strings[decodeIndex]);
				decodeIndex++;
			}
			
			graphics.setColor(0);
			graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
			graphics.setColor(0xffffff);
			
			if ( splashImage != null ) {
				graphics.drawImage( splashImage, this.getWidth()/2, this.getHeight()/2, Graphics.VCENTER | Graphics.HCENTER );
			}
		}
	}
	
	
	private static long checkSum5 = -126577053;
	private static int checkSum10 = 19546;
	private static long checkSum13 = 541156400;
	public static boolean isChecksum13Invalid() {
		// elapsedTime is subtracted, so the result depends on how far the start loop has run. Once
		// it ends, elapsedTime is exactly 2048.
		return checkSum13 != (hashString(strings[13]) - elapsedTime);
	}
	
	public static boolean isChecksum5Invalid() {
		return checkSum5 != (hashString(strings[5]) - elapsedTime);
	}
	
	public static boolean isChecksum10Invalid() {
		return checkSum10 != (hashString(strings[10]) - elapsedTime);
	}
	
	public void shutdown() throws Exception {	
		((SDKMIDlet) midlet)._a_a();
		((SDKMIDlet) midlet)._b_b();
	}
	
    private static final int hashString(String s) {
        // Uses the platform default charset, so non-ASCII text may hash differently between
        // devices.
        byte abyte0[] = s.getBytes();
        int n = 147;

        try {
            int l = abyte0.length;          
            while(l-- > 0)
            {
                byte c = abyte0[l];               
                // Walks the bytes from last to first. Precedence makes this (n * 147) ^ c, and c
                // is a signed byte. For "A" (65): 147 * 147 = 21609, and 21609 ^ 65 = 21544.
                n = n * 147 ^ c;
            }

        }
        catch(Exception e) {}
        return n;
    }
	
	public static long currentTime() {
		return startCount < 1 ? 0 : System.currentTimeMillis() ;
	}
	
	public static InputStream openResource( Class base, String resName) {
		
		if(startCount < 1)
			return null;
		
		if ( base != null )
			return base.getResourceAsStream( resName );
		if ( !resName.startsWith("/") )
			resName = "/" + resName;
		return "".getClass().getResourceAsStream(resName);
	}
	
    private String decodeString(String inputString) {
    	char[] inputChars = new char[inputString.length()];
    	inputString.getChars(0, inputString.length(), inputChars, 0);
    	int iValue = -1;
    	
        for(int i = 0; i < inputChars.length; i++) {
        	// Character i becomes (c - 1) XOR i. For example "bd" gives 'a' ^ 0 = 'a' and 'c' ^ 1
        	// = 'b', so "ab".
        	inputChars[i] = (char)((char) (inputChars[i] - 1) ^ ++iValue);
        }
        return new String(inputChars);
    }
    
    private void rc4Init(byte[] key) {
        for(int i = 0; i < 256; i++) rc4State[i] = (byte)i;
        int j = 0;
        for(int i = 0; i < 256; i++)
        {
            // The key repeats cyclically, e.g. a 20-byte digest is reused from index 20 on. Adding
            // signed bytes still gives the right value mod 256 because of the & 0xff.
            j = j + rc4State[i] + key[i % key.length] & 0xff;
            byte tmp = rc4State[i];
            rc4State[i] = rc4State[j];
            rc4State[j] = tmp;
        }
        rc4I = 0;
        rc4J = 0;
    }

    private void rc4Transform(byte[] src, int srcOff, byte[] dst, int dstOff, int len) {
        int i = rc4I;
        int j = rc4J;
        for(int k = 0; k < len; k++)
        {
            i = i + 1 & 0xff;
            j = j + rc4State[i] & 0xff;
            byte tmp = rc4State[i];
            rc4State[i] = rc4State[j];
            rc4State[j] = tmp;
            // Signed byte addition followed by & 0xff equals the unsigned sum mod 256.
            byte ks = rc4State[(rc4State[i] + rc4State[j]) & 0xff];
            dst[dstOff + k] = (byte)(src[srcOff + k] ^ ks);
        }
        rc4I = i;
        rc4J = j;
    }
    
    private final void sha1Init()
    {
        sha1H0 = 0x67452301;
        sha1H1 = 0xefcdab89;
        sha1H2 = 0x98badcfe;
        sha1H3 = 0x10325476;
        sha1H4 = 0xc3d2e1f0;
        sha1ByteCount = 0;
        sha1BufferLength = 0;
        sha1H4 = 0xc3d2e1f0;
        sha1Buffer = new byte[64];
        sha1W = new int[80];
    }
    
    private static void writeInt(byte[] buf, int off, int value)
    {
        // Big-endian, most significant byte first.
        buf[off] = (byte)(value >>> 24);
        buf[off + 1] = (byte)(value >>> 16);
        buf[off + 2] = (byte)(value >>> 8);
        buf[off + 3] = (byte)value;
    }

    private void sha1Block(byte[] in, int inOff)
    {
        int[] w = sha1W;
        int t;
        for(t = 0; t < 16; t++)
        {
            w[t] = in[inOff] << 24 | (in[inOff + 1] & 0xff) << 16 | (in[inOff + 2] & 0xff) << 8 | in[inOff + 3] & 0xff;
            inOff += 4;
        }
        for(t = 16; t < 80; t++)
        {
            int tmp = w[t - 3] ^ w[t - 8] ^ w[t - 14] ^ w[t - 16];
            w[t] = tmp << 1 | tmp >>> 31;
        }
        int a = sha1H0, b = sha1H1, c = sha1H2, d = sha1H3, e = sha1H4;
        for(t = 0; t < 20; t++)
        {
		            int tmp = (a << 5 | a >>> 27) + (b & c | ~b & d) + e + w[t] + 0x5a827999;
            e = d;d = c;
            /* b = circular left shift by 30 bits */
            c = b << 30 | (b >>> (32 - 30)); b = a;
            a = tmp;
        }
        for(; t < 40; t++)
        {
            int tmp = (a << 5 | a >>> 27) + (b ^ c ^ d) + e + w[t] + 0x6ed9eba1;
            e = d;d = c;
            /* b = circular left shift by 30 bits */
            c = b << 30 | (b >>> (32 - 30)); b = a;
            a = tmp;
        }
        for(; t < 60; t++)
        {
            int tmp = (a << 5 | a >>> 27) + (b & c | b & d | c & d) + e + w[t] + 0x8f1bbcdc;
            e = d;d = c;
            /* b = circular left shift by 30 bits */
            c = b << 30 | (b >>> (32 - 30)); b = a;
            a = tmp;
        }
        for(; t < 80; t++)
        {
            int tmp = (a << 5 | a >>> 27) + (b ^ c ^ d) + e + w[t] + 0xca62c1d6;
            e = d;d = c;
            /* b = circular left shift by 30 bits */
            c = b << 30 | (b >>> (32 - 30)); b = a;
            a = tmp;
        }
        sha1H0 = sha1H0 + a;
        sha1H1 = sha1H1 + b;
        sha1H2 = sha1H2 + c;
        sha1H3 = sha1H3 + d;
        sha1H4 = sha1H4 + e;
        // Despite its name, sha1ByteCount holds bits: 512 per 64-byte block.
        sha1ByteCount += 64 * 8;
    }
    
    private final void sha1Finish(byte[] digest, int digestOff)
    {
        byte[] buf = sha1Buffer;
        if(buf != null)
        {
            int len = sha1BufferLength;
            // Total message length in bits, which the standard padding stores in the last 8 bytes.
            long bitLen = sha1ByteCount + (len << 3);
            buf[len++] = (byte)0x80;
            // Once the 0x80 marker is added, more than 56 bytes leaves no room for the length. An
            // extra zero-filled block is hashed first.
            if(len > 56)
            {
                while(len < 64) buf[len++] = 0;
                sha1Block(buf, 0);
                len = 0;
            }
            while(len < 56) buf[len++] = 0;
            writeInt(buf, 56, (int)(bitLen >> 32));
            writeInt(buf, 60, (int)bitLen);
            sha1Block(buf, 0);
            // The buffers are dropped, so sha1Init must run before this state hashes again.
            sha1Buffer = null;
            sha1W = null;
        }
        writeInt(digest, digestOff, sha1H0);
        writeInt(digest, digestOff + 4, sha1H1);
        writeInt(digest, digestOff + 8, sha1H2);
        writeInt(digest, digestOff + 12, sha1H3);
        writeInt(digest, digestOff + 16, sha1H4);
    }

    private final byte[] sha1Digest()
    {
        byte[] digest = new byte[20];
        sha1Finish(digest, 0);
        return digest;
    }
    
    private final void sha1Update(byte[] in, int inOff, int len)
    {
        // Tops up a partly filled buffer first, so input split across calls hashes the same as one
        // call.
        if(sha1BufferLength > 0)
        {
            int remaining = 64 - sha1BufferLength;
            if(len >= remaining)
            {
                System.arraycopy(in, inOff, sha1Buffer, sha1BufferLength, remaining);
                sha1Block(sha1Buffer, 0);
                sha1BufferLength = 0;
                inOff += remaining;
                len -= remaining;
            }
        }
        while(len >= 64)
        {
            sha1Block(in, inOff);
            inOff += 64;len -= 64;
        }
        // Fewer than 64 bytes remain here and are kept until more input or sha1Finish arrives.
        System.arraycopy(in, inOff, sha1Buffer, sha1BufferLength, len);
        sha1BufferLength += len;
    }
    
    /**
     * Returns the display set on the MIDlet.
     * @return the current displayable on the display; null if there is none or the start loop has not finished yet
     */
    public static Displayable currentDisplayable() {
    	// Returns null until the start loop has finished.
    	return Display.getDisplay(midlet).getCurrent() == null ? null : (startCount < 1) ? null :  Display.getDisplay(midlet).getCurrent();
    }
    
    private void markStarted() {
    	startCount++;
    }
    
    private static int readInt(byte[] data, int off)
    {
        // Big-endian, matching writeInt.
        return (data[off] & 0xff) << 24 | (data[off + 1] & 0xff) << 16 | (data[off + 2] & 0xff) << 8 | data[off + 3] & 0xff;
    }
    
    private byte[] decryptData(byte[] key, byte[] encrypted)
    {
        int encryptedLen = encrypted.length;
        // Layout: byte 0 is the version tag, bytes 1-7 are mixed with the key to form the cipher
        // key, and everything from byte 8 on is enciphered. The deciphered part holds a 4-byte
        // length, a 4-byte marker, the payload and a trailing 20-byte SHA-1. So 36 (8 + 8 + 20) is
        // the smallest valid size.
        if(encryptedLen < 36 || encrypted[0] != versionTag) throw new IllegalArgumentException();
        sha1Init();
        sha1Update(encrypted, 1, 7);
        sha1Update(key, 0, key.length);
        rc4Init(sha1Digest());
        byte[] structureData = new byte[encryptedLen - 8];
        rc4Transform(encrypted, 8, structureData, 0, encryptedLen - 8);
        sha1Init();
        sha1Update(encrypted, 0, 8);
        // The check digest covers the 8 plain header bytes plus the deciphered bytes before the
        // trailing 20. Those 20 are the digest itself, hence encryptedLen - 28.
        sha1Update(structureData, 0, encryptedLen - 28);
        byte[] sha1 = sha1Digest();
        for(int k = 0; k < 20; k++)
            if(sha1[k] != structureData[encryptedLen - 28 + k]) throw new IllegalArgumentException();
        int origLen = readInt(structureData, 0);
        int magic = readInt(structureData, 4);
        byte[] origData = new byte[origLen];
        if(magic == -1)
        {
            // Copies encryptedLen - 36 payload bytes, so origLen must be at least that or
            // arraycopy throws. A larger origLen leaves zero bytes at the end.
            System.arraycopy(structureData, 8, origData, 0, encryptedLen - 36);
            return origData;
        }
        throw new IllegalArgumentException();
    }

    private byte[] loadEncryptedData() {
       
       byte[] key = null;
        try {
        						 key = new byte[16];
        	System.arraycopy(decodeString("cd26a4a8").getBytes(), 0, key, 0, 8);
       		System.arraycopy(decodeString("f3gbgdf?").getBytes(), 0, key, 8, 8);
       		return decryptData(key,resourceData);
        } catch (Exception e) {
        	return null;
        }
    }
    
    private void loadResources() {
        try
        {        
            resourceData = loadEncryptedData();
            int idx=0;
         
            // Each string is the decimal text of a big-endian int from consecutive 4-byte slots.
            // The splash image starts at offset 80, so at most 20 slots fit ahead of it, matching
            // the 20 decodes in paint.
            for ( int i = 0; i < strings.length; i++, idx += 4 ) {
            	strings[i] = ""+ ((((resourceData[idx]&0xff) << 24)) | (((resourceData[idx+1]&0xff) << 16)) | 
            					(((resourceData[idx+2]&0xff)<<8)) | (resourceData[idx+3]&0xff));
            }
            
            splashImage = Image.createImage(resourceData, 80, resourceData.length - 80);
            resourceData = null;
            if ( splashImage == null )
            	midlet.notifyDestroyed();
        }
        catch ( Exception e ) {
        	resourceData = null;
        	midlet.notifyDestroyed();
        }
    }
    
    private static final void DrawEffect(Graphics graphics, String s, int x, int y) {
    	graphics.setColor(0);
    	// Four copies shifted by one pixel in black, then white on top, give a one-pixel outline.
    	// Anchor 20 is TOP | LEFT.
    	graphics.drawString(s, x, y-1, 20);
    	graphics.drawString(s, x-1, y, 20);
    	graphics.drawString(s, x+1, y, 20);
    	graphics.drawString(s, x, y+1, 20);
    	graphics.setColor(0xffffff);
    	graphics.drawString(s, x, y, 20);
    }
    
}
