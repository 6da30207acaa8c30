/*
 * Stores capabilities in a container keyed by each enum constant's name, written and read as
 * booleans.
 */
package com.pelvaro.commoncomponents.capabilities;

import com.seltaren.foundation.utils.ECContainer;

/**
 * Capabilities as published: one boolean per capability name in the container. A capability that
 * is absent is not supported.
 */
public class CapabilitiesData implements IMyCapabilities
{
    private final ECContainer _container;

    public CapabilitiesData()
    {
        this(new ECContainer());
    }

    public CapabilitiesData(ECContainer container)
    {
        // A null container is replaced by an empty one, so the methods below never dereference
        // null.
        _container = container != null ? container : new ECContainer();
    }

    @Override
    public boolean doesSupport(Capability capability)
    {
        // Checking has first makes an absent key read as false, so a new object reports CHAT
        // unsupported until setSupports(CHAT, true) is called.
        return _container.has(capability.name()) && _container.getBool(capability.name());
    }

    @Override
    public void setSupports(Capability capability, boolean supports)
    {
        _container.setBool(capability.name(), supports);
    }

    /**
     * Returns the live container, so writes through it change what doesSupport reports.
     */
    public ECContainer getContainer()
    {
        return _container;
    }
}
