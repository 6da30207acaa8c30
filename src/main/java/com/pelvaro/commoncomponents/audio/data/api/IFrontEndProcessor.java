package com.pelvaro.commoncomponents.audio.data.api;

/**
 * A front-end processor of the conference bridge.
 */
public interface IFrontEndProcessor {
}
