/*
 * Schedules a job on one shared daemon Timer that calls the driver once, or repeatedly with a
 * fixed delay between runs. start cancels any earlier job before scheduling a new one, and cancel
 * turns every later start into a no-op.
 */
package com.seltaren.foundation.scheduler;

import java.util.Timer;

/**
 * Calls its driver's driveTimeout() once the period has run out, and again after every further
 * period when repeating. Created stopped unless startNow is given; start() restarts the period,
 * stop() holds it, cancel() ends the task for good.
 */
public class TimerTask
{
	/**
	 * Shared by all instances, so a slow driveTimeout delays the other instances' callbacks.
	 */
	private static final Timer _timer = new Timer( "seltaren-timer", true ) ;

	private final ITimerDriver _driver ;
	private long _period ;
	private boolean _repeat = true ;
	private java.util.TimerTask _pending ;
	private boolean _cancelled ;

	public TimerTask( ITimerDriver driver, long period, boolean startNow )
	{
		_driver = driver ;
		_period = period ;
		if ( startNow )
			start() ;
	}

	public synchronized void setPeriod( long period, boolean restart )
	{
		// Without restart, the new period takes effect only at the next start.
		_period = period ;
		if ( restart )
			start() ;
	}

	public synchronized void setRepeat( boolean repeat )
	{
		_repeat = repeat ;
	}

	public synchronized void start()
	{
		if ( _cancelled )
			return ;
		// Cancelling the previous job first keeps at most one job scheduled per instance.
		stop() ;
		_pending = new java.util.TimerTask()
		{
			@Override
			public void run()
			{
				try
				{
					_driver.driveTimeout() ;
				}
				catch ( RuntimeException e )
				{
					Thread t = Thread.currentThread() ;
					t.getUncaughtExceptionHandler().uncaughtException( t, e ) ;
				}
			}
		} ;
		if ( _repeat )
			_timer.schedule( _pending, _period, _period ) ;
		else
			_timer.schedule( _pending, _period ) ;
	}

	public synchronized void stop()
	{
		if ( _pending != null )
			_pending.cancel() ;
		_pending = null ;
	}

	public synchronized void cancel()
	{
		stop() ;
		_cancelled = true ;
	}

	public synchronized boolean isRunning()
	{
		// Stays true after a one-shot job has fired, until stop or cancel clears it.
		return _pending != null ;
	}
}
