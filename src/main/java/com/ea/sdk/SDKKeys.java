package com.ea.sdk;

/**
 * Marks the canvas that turns native key codes into the logical key bits of translateKey.
 */
public interface SDKKeys {
}
