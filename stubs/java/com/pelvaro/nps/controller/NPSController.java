// Stand-in for the meeting SDK maker's NPS survey client (com.pelvaro.nps), which no registry
// here serves: the environments the survey can be filed in.
package com.pelvaro.nps.controller;

public class NPSController {

    public enum NPSEnvironment {
        LIVE,
        STAGE,
        RC1,
        ED1
    }
}
