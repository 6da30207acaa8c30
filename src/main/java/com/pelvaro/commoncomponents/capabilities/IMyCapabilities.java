/*
 * Adds a setter to the capability query, so the own capabilities can be changed.
 */
package com.pelvaro.commoncomponents.capabilities;

/**
 * The own capabilities, set before they are published.
 */
public interface IMyCapabilities extends ICapabilitiesData
{
    void setSupports(Capability capability, boolean supports);
}
