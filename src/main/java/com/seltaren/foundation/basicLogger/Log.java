package com.seltaren.foundation.basicLogger;

import java.util.Vector;

/**
 * Static fan-out of messages to registered LoggingTarget instances. A cached minimum level lets
 * calls return before any lock is taken.
 */
public class Log {
	//
	// Constants
	//
	// Log levels are set in increments of 10 so that they can be extended to add
	// new targets. For example if ERROR is 40, warning is 30 and info is 20 , 
	// then a new log level could be defined as 35 and be above warnings but 
	// below errors.  ALL and VERBOSE are for producing many log messages for 
	// heavy-duty diagnosis, and should not be used often. 
	public static final int ALL = 1;
	public static final int VERBOSE = 5;
	public static final int DEBUG = 10;
	public static final int INFO = 20;
	public static final int WARN = 30;
	public static final int ERROR = 40;
	public static final int FATAL = 50;
		
	//
	// Static members
	//

	// The startTime is set when the class is initialized.
	public static final long startTime = System.currentTimeMillis();
	
	// The init thread is the "main" thread.
	private static Thread _mainThread = Thread.currentThread();

	// Minimum logging level handled by all of the loggers. Setting this higher
	// improves the speed of the logging calls.
	private static int _minLogLevel = Integer.MAX_VALUE;
	// Active logging targets. Owned and synched by Log.
	private static Vector _allTargets = new Vector();
	// A variable for stashing the log line. Use it and then set to null from the syncBlock.
	private static String _currentMsg = null;
	// Labels for log levels.
	private static final String[] _logLevelLabels = _makeLogLabels();

	public static void tagMainThread() {
		_mainThread = Thread.currentThread();
	}
	
	/**
	 * Levels index straight into a table of FATAL + 1 entries, so levels below 0 or above 50
	 * throw. Unlabelled levels inside that range, such as 35, print as " 35: ".
	 */
	public static String getLogLabel(int level) {
		String label = _logLevelLabels[level];
		if(label != null)
			return label;
		else
			return " " + level + ": ";
	}

	// Creates the log line for the supplied run time, thread tag, log level
	// and message. The line is cached until the next message is logged.
	public static String getLogLine(long runTime, String threadTag, int logLevel, String msg) {
		// While a line is cached the arguments are ignored. log() clears the cache before each
		// fan-out, so all targets of one message share one string.
		String line = _currentMsg;	// Use a common msg to save time/space in logs
		if(line != null) {
			return line;
		}
		synchronized(_allTargets) {	
			line = threadTag + " @ " + runTime + getLogLabel(logLevel) + msg;
			_currentMsg = line;	
			return line;
		}		
	}

	// Set the minimum level to log.
	public static void setMinimumLevel(int minLogLevel) {
		// Recompute the min level if we are lowering the log level below the 
		// current minimum.
		if (minLogLevel < _minLogLevel) {
			// The requested value is not stored here. The minimum is rebuilt from the lowest level
			// among the registered targets.
			updateMinLogLevel();
		}
		else {
			// Raising this above the lowest target level makes log() skip messages those targets
			// would accept.
			_minLogLevel = minLogLevel;
		}
	}

	// Test to see if requested log level is active.
	public static boolean isLevelActive(int level) {
		if (_minLogLevel <= level) {
			return true;
		}
		return false;
	}
					
	public static void verbose(String msg) {
		log(VERBOSE, msg);
	}

	public static void debug(String msg) {
		log(DEBUG, msg);		
	}
	
	public static void info(String msg) {
		log(INFO, msg);
	}
		
	public static void warn(String msg) {
		log(WARN, msg);
	}
		
	public static void error(String msg) {
		log(ERROR, msg);
	}

	public static void fatal(String msg) {
		log(FATAL, msg);
	}
			
	// Send message to all of the registered target loggers.
	public static void log(int logLevel, String msg) {
		// If there is nothing to log then bail.
		if (msg == null || msg.length() == 0) return;
	
		// Check if we should process this msg. If the min log level is larger
		// than the log level of this msg then there are no targets that care
		// about this msg. Return before we start grabbing locks.
		if (_minLogLevel > logLevel) return;
		
		// Get a count of the target loggers.
		int numTargets = _allTargets.size();

		// If no targets are active then there is nothing to do so just return.
		if (numTargets < 1) return;
		
		// Compute the time this message was received at.
		long runTime = System.currentTimeMillis() - startTime;
		// The name of the thread that this message came from. The thread
		// used during class initialization will always produce log messages
		// marked with "main". All other threads are tagged with their names.
		Thread thread = Thread.currentThread();
		// Compares thread identity, not name, so only the thread tagged at class load or by
		// tagMainThread() prints "main".
		String threadTag = (thread == _mainThread) ? "main" : thread.getName();
		
		// Make sure everything is in sync.
		synchronized(_allTargets) {
			// Clear the current message cache.
			_currentMsg = null;
				
			// Send the message to all registered targets.
        	for (int i=0; i<_allTargets.size(); i++) {
        		LoggingTarget target = (LoggingTarget) _allTargets.elementAt(i);
        		int targetLevel = target.getLevel();
        		// Each target still filters by its own level; _minLogLevel only lets the whole
        		// call return early.
        		if (targetLevel <= logLevel) {
					target.log(runTime, threadTag, logLevel, msg);
				}
        	}
		}
	}

	public static FilteredTarget addFilteredLogger(int minLevel) {
		FilteredTarget target = new FilteredTarget(minLevel);
		addCustomLogger(target);
		return target;
	}
	
	public static void addCustomLogger(LoggingTarget logger) {
		// Registering the same target twice is ignored, so it never receives a message twice.
		if (_allTargets.indexOf(logger) >= 0) {
			// Already registered so just return.
			return;
		}
		
		_allTargets.addElement(logger);
		
		// Update the global minimum if needed.
		int targetLevel = logger.getLevel();
		// Adding can only lower the minimum, so no full recompute is needed here, unlike on
		// removal.
		if (_minLogLevel > targetLevel) {
			_minLogLevel = targetLevel;
		}
	}
	
	public static void removeCustomLogger(LoggingTarget logger) {
		if (!_allTargets.removeElement(logger)) {
			return;
		}
		
		// Recompute the global minimum.
		updateMinLogLevel();
	}
	
	// Drops all loggers, should only be used to clean-up at shutdown.
	public static void removeAllLoggers() {
		_allTargets.removeAllElements();
		_minLogLevel = Integer.MAX_VALUE;		
	}

	/**
	 * Starts from Integer.MAX_VALUE, so with no targets left every level is inactive and log()
	 * returns early.
	 */
	public static void updateMinLogLevel() {
		_minLogLevel = Integer.MAX_VALUE;
		for (int i=0; i < _allTargets.size(); i++) {
			LoggingTarget target = (LoggingTarget) _allTargets.elementAt(i);
			int targetLevel = target.getLevel();
			if (targetLevel < _minLogLevel) {
				_minLogLevel = targetLevel;
			}
		}
	}
	
	private static String[] _makeLogLabels() {
		// The index is the level value itself, giving 51 slots for levels 0 to 50.
		String[] logLevelLabels = new String[FATAL + 1];
		
		logLevelLabels[ALL] = " a: ";
		// NOTE: allocate enough room in _logLevelLabels for any new logging levels.
		logLevelLabels[VERBOSE] = " v: ";
		logLevelLabels[DEBUG] = " d: ";
		logLevelLabels[INFO] = " i: ";
		logLevelLabels[WARN] = " w: ";
		logLevelLabels[ERROR] = " e: ";
		logLevelLabels[FATAL] = " f: ";

		return logLevelLabels;
	}
}
