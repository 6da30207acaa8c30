/*
 * Signals promotion to presenter and carries no data beyond its type.
 */
package com.dalvalix.android.event.session;

public class PromotedToPresenterEvent {
    public PromotedToPresenterEvent() {
    }
}
