/*
 * TimerTask calls driveTimeout on the shared timer's background thread, not on the thread that
 * started it.
 */
package com.seltaren.foundation.scheduler;

/**
 * Called back when its TimerTask's period runs out.
 */
public interface ITimerDriver
{
	void driveTimeout();
}
