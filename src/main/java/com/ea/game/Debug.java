/*
 * Holds compile-time debug switches and a few diagnostic helpers: memory tracing to standard
 * output, a name lookup for transform codes, and array-to-text formatting. Most switches are ANDed
 * with DEBUG_ENABLED, which is false, so they fold to constant false and code guarded by them
 * compiles away. bCatchEx, bTrace, bAssert and bEnableDebugPaint are set true directly. TraceMem
 * keeps a call counter and the last free-memory figure across calls, so each call reports the
 * change since the one before.
 */
package com.ea.game;

import com.ea.sdk.SDKGraphics;
import com.ea.sdk.SDKString;

public class Debug implements Constants {
    public static final boolean DEBUG_ENABLED = false;
    /**
     * The form false && DEBUG_ENABLED keeps each flag a compile-time constant; turning the left
     * side to true still yields false unless DEBUG_ENABLED is true too.
     */
    static final boolean DEBUG_TILED_MAP = false && DEBUG_ENABLED;
    static final boolean DEBUG_DRAW_COLLISION_RECT = false && DEBUG_ENABLED;
    static final boolean DEBUG_DRAW_PIVOT = false && DEBUG_ENABLED;
    static final boolean DEBUG_DRAW_TILE_NUMBER = false && DEBUG_ENABLED;
    static final boolean DEBUG_DRAW_TILE_MASK = false && DEBUG_ENABLED;
    static final boolean DEBUG_PHASER_RANGE = false && DEBUG_ENABLED;
    static final boolean DEBUG_SHOW_LIGHTS = false && DEBUG_ENABLED;
    static final boolean bWorkInProgress = false && DEBUG_ENABLED;
    static final boolean bShowFPS = false && DEBUG_ENABLED;
    static final boolean bShowFrameNo = false && DEBUG_ENABLED;
    static final boolean bShowFreeMem = false && DEBUG_ENABLED;
    /**
     * These four are not tied to DEBUG_ENABLED, so they stay true while it is false.
     */
    static final boolean bCatchEx = true;
    static final boolean bTraceMem = false && DEBUG_ENABLED;
    static final boolean bTrace = true;
    static final boolean bAssert = true;
    static final boolean bEnableDebugPaint = true;
    private static int _fps = 0;
    private static int _fps_instant = 0;
    private static int _fps_count = 0;
    private static long _last_fps_tick = 0L;
    static final int SHOW_FREE_MEM_UPDATE = 1;
    private static long _show_free_mem = 0L;
    private static long _show_used_mem = 0L;
    private static Throwable _exception = null;
    private static String _err_msg = null;
    private static int _trace_mem_cnt = 0;
    private static long _trace_mem_free = 0L;
    private static SDKString debugBuffer = new SDKString(100, 1);

    public static void Paint(SDKGraphics g) {
    }

    public static void CatchException(Throwable ex, String msg) {
    }

    /**
     * Clears the throwable and its message together so neither outlives the other from an earlier
     * error.
     */
    static void ClearException() {
        _exception = null;
        _err_msg = null;
    }

    public static void TraceMem(String msg) {
        // Requests a collection first so unreclaimed garbage weighs less in the free-memory
        // reading.
        System.gc();
        long crt_free_mem = Runtime.getRuntime().freeMemory();
        // On the first call the baseline is total memory, not free memory, so the first DELTA is
        // free minus total, zero or negative; 2,000,000 total with 1,500,000 free prints DELTA
        // -500,000.
        if (_trace_mem_cnt == 0) {
            _trace_mem_free = Runtime.getRuntime().totalMemory();
            System.out.println(">>> TOTAL_MEMORY: " + _trace_mem_free);
        }
        long delta = crt_free_mem - _trace_mem_free;
        System.out.println(new StringBuffer().append(">>> TRACE ").append(_trace_mem_cnt).append(" >>> FREE: ").append(crt_free_mem).append(", DELTA: ").append(delta).append(" >>> ").append(msg).toString());
        // Later calls compare against the previous call's free figure, so a positive DELTA means
        // memory was released in between.
        _trace_mem_free = crt_free_mem;
        _trace_mem_cnt++;
    }

    /**
     * Maps codes 0..7 to names; any other value, such as 9, yields "TRANS(? 9 ?)" rather than
     * failing.
     */
    public static String GetTransformName(int t) {
        switch (t) {
            case 0:
                return "TRANS_NONE";
            case 1:
                return "TRANS_MIRROR_ROT180";
            case 2:
                return "TRANS_MIRROR";
            case 3:
                return "TRANS_ROT180";
            case 4:
                return "TRANS_MIRROR_ROT270";
            case 5:
                return "TRANS_ROT90";
            case 6:
                return "TRANS_ROT270";
            case 7:
                return "TRANS_MIRROR_ROT90";
        }
        return new StringBuffer().append("TRANS(? ").append(t).append(" ?)").toString();
    }

    /**
     * Emits up to size elements from start, each followed by a comma: {5,6,7} with start 1 and
     * size 5 gives "6,7," because the loop stops at the array end. A size of 0 or less gives an
     * empty string, while a negative start throws ArrayIndexOutOfBoundsException on the first
     * read.
     */
    public static String arrayToString(byte[] array, int start, int size) {
        String s = new String();
        for (int i = 0; i < size && start + i < array.length; i++) {
            s = new StringBuffer().append(s).append(array[start + i]).append(",").toString();
        }
        return s;
    }

    /**
     * Same output and bounds behaviour as the byte version, for short arrays.
     */
    public static String arrayToString(short[] array, int start, int size) {
        String s = new String();
        for (int i = 0; i < size && start + i < array.length; i++) {
            s = new StringBuffer().append(s).append(array[start + i]).append(",").toString();
        }
        return s;
    }
}
