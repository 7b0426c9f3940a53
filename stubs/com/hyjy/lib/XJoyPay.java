// Stand-in for outside code that is not available here: the billing service, which never takes a payment.
package com.hyjy.lib;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

/**
 * Stand-in for the billing service (outside code, not available here). It never takes a
 * payment: the game is unpaid, and every purchase ends in BreakGame.unsuccessfulGame().
 */
public class XJoyPay {
    private boolean paid;

    public XJoyPay(int productId) {
    }

    public boolean getPayStat() {
        return paid;
    }

    public void Pay(Display display, Canvas canvas, int lskCode, int rskCode, String activation, BreakGame result,
                    String url, boolean confirm, int width, int height, int upCode, int downCode) {
        result.unsuccessfulGame();
    }
}
