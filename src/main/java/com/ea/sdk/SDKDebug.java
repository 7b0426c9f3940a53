package com.ea.sdk;

/**
 * Marks the build settings that carry the debug switches (see SDKConfig.getDebugEnabled).
 */
public interface SDKDebug {
}
