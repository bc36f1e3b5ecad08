package com.alranex.common.util;

/**
 * Marker interface implemented by the audio/video classes (AudioModel, VideoSetupDialog).
 * None of its constants are used by them, so it declares none.
 */
public interface JmfConsts {
}
