package com.seltaren.foundation.basicLogger;

import com.seltaren.foundation.scheduler.ITimerDriver;
import com.seltaren.foundation.scheduler.TimerTask;

import java.util.Vector;

/**
 * Queues messages and passes them to _send() in batches. A batch goes out when a message reaches
 * the trigger level, when the queue fills, or when the periodic timer fires.
 */
abstract public class BufferedTarget extends LoggingTarget implements ITimerDriver {
	public static final int minPeriod = 5000;
	// Configuration settings:
	private int _maxQueueSize = 50;
	private int _triggerLevel = 30;
	// Timer state:
	private TimerTask _timer = null;
	// Send state:
	private boolean _sending = false;
	private int _pending = 0;
	//
	private Vector _queue = new Vector();
	
	public BufferedTarget(int level) {
		super(level);
	}
	
	/**
	 * A period of zero or less cancels the timer. A positive period below minPeriod is raised to
	 * it, so 1000 becomes 5000. maxQueueSize is taken only when positive, and triggerLevel only
	 * when above 20.
	 */
	public void configure(int period, int maxQueueSize, int triggerLevel) {
		if(period > 0) {
			if(period < minPeriod)
				period = minPeriod;
			if(_timer == null)
				_timer = new TimerTask(this, period, true);
			else
				_timer.setPeriod(period, true);
		}
		else {
			if(_timer != null)
				_timer.cancel();
			_timer = null;
		}
		
		if(maxQueueSize > 0)
			_maxQueueSize = maxQueueSize;
			
		if(triggerLevel > 20)
			_triggerLevel = triggerLevel;
	}
	
	public void send() {
		synchronized(_queue) {
			if(_sending)
				return;
			
			if(_timer != null) {
				// We're about to send, so make sure the timer doesn't
				// trigger another send.
				_timer.stop();
			}
			
			// _pending counts the head entries that belong to this send, so messages queued
			// meanwhile survive _handleSendSuccess.
			_pending = _queue.size();
			_sending = (_pending > 0);
			
			if(_sending) {
				// The value _send returns replaces _pending, so it decides how many head entries
				// _handleSendSuccess drops.
				_pending = _send(_queue, _pending);
			}
		}
	}
	
	protected void _handleSendSuccess() {
		_sending = false;

		// Drop the messages that were sent.
		synchronized(_queue) {
			while(_pending > 0) {
				_queue.removeElementAt(0);
				_pending--;
			}
		}
		
		// Restart the timer if there are still messages to send.
		if(_queue.size() > 0) {
			if(_timer != null) {
				_timer.start();
			}
		}
	}
	
	abstract protected int _send(Vector log, int count);
	
	//
	// Timer callback:
	//	
	
	public void driveTimeout() {
		send();
	}
	
	//
	// Logging related:
	//
	
	protected void _log(int level, String msg) {
		// Queue it up.
		synchronized(_queue) {
			_queue.addElement(msg);
		}
			
		// Otherwise the timer is started only for the first queued message, so later messages do
		// not restart its period.
		if((level >= _triggerLevel) || (_queue.size() >= _maxQueueSize)) {
			send();
		}
		else {
			// Start the timer if we just discovered that we have a queue.
			if(_queue.size() == 1) {
				if(_timer != null) {
					_timer.start();
				}
			}
		}
	}
}
