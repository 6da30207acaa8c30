/*
 * Declaration order carries meaning: degrees are the ordinal times 90, so
 * EVS_ROTATED_CLOCKWISE_270 is ordinal 3.
 */
package com.pelvaro.video;

/**
 * Rotation of a received video stream; the ordinal is the rotation in quarter turns.
 */
public enum EVideoStreamRotation
{
    EVS_ROTATED_NONE,
    EVS_ROTATED_CLOCKWISE_90,
    EVS_ROTATED_CLOCKWISE_180,
    EVS_ROTATED_CLOCKWISE_270
}
