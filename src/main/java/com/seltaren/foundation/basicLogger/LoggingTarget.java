/*
 * Keeps a mutable level and formats each message before handing it to the subclass's _log.
 */
package com.seltaren.foundation.basicLogger;

/**
 * A destination of Log's messages: it receives the messages at or above its level, each line
 * prefixed with the run time in ms, the thread and the level label.
 */
public abstract class LoggingTarget
{
	private int _level;

	public LoggingTarget(int level) {
		_level = level;
	}

	public int getLevel() {
		return _level;
	}

	public void setLevel(int level) {
		_level = level;
		// Log.updateMinLogLevel is called on every change so that Log sees the new level.
		Log.updateMinLogLevel();
	}

	public void log(long runTime, String threadTag, int level, String msg) {
		// Example: runTime 1500 on thread main gives "1500 [main]", followed directly by the label
		// and the text.
		_log(level, runTime + " [" + threadTag + "]" + Log.getLogLabel(level) + msg);
	}

	abstract protected void _log(int level, String msg);
}
