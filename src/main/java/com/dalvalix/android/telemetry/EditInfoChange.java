/*
 * Which profile fields changed; onEditInfo maps its name/email flags here.
 */
package com.dalvalix.android.telemetry;

public enum EditInfoChange {
    NameOnly,
    NameAndEmail,
    EmailOnly,
    Nothing
}
