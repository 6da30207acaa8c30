package com.dalvalix.roomlauncher.environment

const val MFG_ID_LOGI = 0x01da
const val MFG_ID_POLY = 0x059e
const val MFG_ID_DOLBY = 0x0309
const val MFG_ID_INTEL_NUC = 0xfffe
