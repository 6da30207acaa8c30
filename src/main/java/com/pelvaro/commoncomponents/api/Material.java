/*
 * Holds a MaterialManager only to share its emitter and to start its channels on construction; it
 * exposes no other calls.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.material.MaterialManager;

public class Material extends EventSubscriber implements IMaterial
{
    private MaterialManager _materialManager;
    
    public Material(MaterialManager materialManager)
    {
        _materialManager = materialManager;
        _emitter = _materialManager._emitter;
        _materialManager.startChannels();
    }
}
