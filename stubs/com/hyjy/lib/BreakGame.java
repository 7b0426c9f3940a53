// Stand-in for outside code that is not available here: the billing library's result callback.
package com.hyjy.lib;

/**
 * Stand-in for the billing library's callback (outside code, not available here): XJoyPay.Pay
 * ends in one of these two calls.
 */
public interface BreakGame {
    void unsuccessfulGame();

    void succeedGame();
}
