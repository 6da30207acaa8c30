/*
 * Read-only query of which Capability features a participant supports.
 */
package com.pelvaro.commoncomponents.capabilities;

/**
 * What one participant's client supports.
 */
public interface ICapabilitiesData
{
    /**
     * CapabilitiesData stores values under these constant names, so renaming a constant changes
     * its stored key.
     */
    enum Capability
    {
        ORGANIZER, CHAT, REPORTING, SCREENEPOCH, TALK, VIEWATTENDEELIST, DYNAMICCONTENT, PRESENTER,
        MOUSEKEYBOARDCONTROL, APPROVAL, ATTENTIVENESS, PRESENTERANNOTATION, POLL, QANDA, RAISEDHAND
    }

    boolean doesSupport(Capability capability);
}
