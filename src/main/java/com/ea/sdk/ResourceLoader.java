package com.ea.sdk;

/**
 * Gives SDKSoundManager the bytes of a resource id.
 */
public interface ResourceLoader {
    byte[] loadResource(int id);
}
