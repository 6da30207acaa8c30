package com.seltaren.platform.transportLayer;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.scheduler.ITimerDriver;
import com.seltaren.foundation.scheduler.Schedule;
import com.seltaren.foundation.scheduler.Scheduler;
import com.seltaren.foundation.scheduler.Task;
import com.seltaren.foundation.scheduler.TimerTask;
import com.seltaren.foundation.utils.DataBuffer;
import com.seltaren.platform.device.IDevice;
import com.seltaren.platform.device.IDeviceListener;

/**
 * Provides an adaption layer so that IDevice implementations can be used with
 * the conventional stack structure.
 */
public class DeviceStack extends AbstractAtomicStack
    implements IDeviceListener, ITimerDriver {
  /// Default connection timeout value in milliseconds
  public static final int TIMEOUT = 5000;

  /**
   * Set when a pull was asked for but could not be scheduled; retried once the device reports
   * event bit 8.
   */
  private boolean _wantPull;       // Pull requested but not yet scheduled
  private int _sendPkts;        // Client to server packets
  private int _sendBytes; // Client to server bytes
  private int _recvBytes; // Server to client bytes
  private PacketList _pushList;
  private PacketList _pullList;
  private final PullTask _pullTask;
  private final PushTask _pushTask;

  private int _events;
  private Object _eventLock;

  private IDevice _device;
  private TimerTask _timer = null;
  private long _connectingTime = 0L;
  private Scheduler _scheduler = Scheduler.getScheduler();

  /**
   * Creates a new DeviceStack object
   * @param d     Device object which provides underlying transport
   * @param top   stack above this one
   */
  public DeviceStack(IDevice d, IStack top) {
    super(0, top, "DevStack");

    _wantPull = false;
    _sendPkts = 0;
    _sendBytes = 0;
    _recvBytes = 0;
    _pushList = new PacketList();
    _pullList = new PacketList();
    _pullTask = new PullTask();
    _pushTask = new PushTask();

    _events = 0;
    _eventLock = new Object();
    _device = d;

    _addSchedule(_pullTask);
    _addSchedule(_pushTask);
  }

  /**
   * Schedules are registered once per task type, so a second DeviceStack reuses the schedule the
   * first one registered.
   */
  private void _addSchedule(Task t) {
    if (_scheduler.hasSchedule(t.type)) {
      return;
    }
    _scheduler.registerSchedule(new Schedule(t));
  }

  /**
   * Opens the device with the specified timeout value for connection
   * establishment.
   * @param mSecs connection timeout in milliseconds, default used if below 1
   */
  public void init(int mSecs) {
    if (mSecs < 1) {
      mSecs = TIMEOUT;
    }
    Log.info(_logPrefix + "connection timeout " + mSecs + " ms");
    _connectingTime = System.currentTimeMillis();

    _device.setListener(this);
    try {
      _device.open(mSecs);
    } catch (Exception e) {
      // An open failure is reported upward as 4, the same code a close uses, and no connect timer
      // is started.
      _parent.handleOutBound(4);
      return;
    }
    // Started only after a successful open; if it fires first, driveTimeout cleans up the device
    // and reports 5.
    _timer = new TimerTask(this, mSecs, true);
    _timer.start();
  }

  /**
   * Informs a device that the connection id is being transferred
   * @param cid Opaque identifier
   */

  public void setConnectionId(Object cid) {
    _device.setConnectionId(cid);
  }

  /**
   * Checks if an attempt is being made to assign a bottom for this Stack,
   * which would not make sense, given the Stack talks to the device directly.
   * @param bottom stack to set below this one
   */
  public void setBottomStack(IStack bottom) {
    if (bottom != null)
      Log.warn(_logPrefix + "bottom stack cannot be set");
  }

  /**
   * Handle events which originate from above the stack
   * @param val Socket event
   */
  public void handleInBound(int val) {
    switch (val) {
      case 3: // pull requested
        _wantPull = !_schedulePull();
        break;

      case 4: { // close
          Log.info(_logPrefix + "closing, sent=" + _sendBytes + " in " + _sendPkts
                   + " packets, received=" + _recvBytes);
          // Device and timer are read into locals once so each null check and its call use the
          // same reference.
          IDevice device = _device;
          if (device != null) {
            device.cleanup();
          }
          _device = null;
          _pullTask.cancel();
          _pushTask.cancel();
          TimerTask timer = _timer;
          if (timer != null) {
            timer.cancel();
          }
        }
        break;
    }
  }

  /*
   * Schedule a pull task, if there is data to be pulled and a handler top.
   * @return true if the pull task was scheduled.
   */
  private boolean _schedulePull() {
    if (_parent == null
        || !_canPull())
      return false;

    if (!_scheduler.schedule(_pullTask)) {
      Log.warn(_logPrefix + "unable to schedule pull.");
      return false;
    }

    return true;
  }

  /**
   * IDeviceListener interface responds to call backs from the Device.
   * @param events event bits reported by the device
   */
  public void handleDeviceEvent(int events) {
    if (_connectingTime > 0) {
      // _connectingTime is cleared after logging, so only the first device event is timed. It
      // counts as success when no bit of 0x701 is set.
      _logConnectionTiming(0 == (events & 0x701));
    }

    // Event bits are ORed under the lock, so bits from several callbacks merge until drivePush
    // takes them.
    synchronized (_eventLock) {
      _events |= events;
    }

    if (_parent == null || !_canPush()) {
      return;
    }

    if (!_scheduler.schedule(_pushTask)) {
      Log.debug(_logPrefix + "push task still running.");
      // Help out the task a bit, in case we just missed the hasData.
      _pushTask.runAgain = true;
    }
  }

  private void _logConnectionTiming(boolean succeeded) {
    final int level = succeeded ? 20 : 40;
    Log.log(level, _logPrefix + "connection " + (succeeded ? "succeeded" : "failed") + " after " + (System
        .currentTimeMillis() - _connectingTime) + " ms.");
    _connectingTime = 0L;
  }

  private boolean _canPush() {
    return _events != 0
        || getTopStack() != null && _device.hasInputData();
  }

  public void drivePush() {
    if (!_canPush()) {
      return;
    }

    int eventSnapshot;
    // Taken and cleared together so events that arrive during processing wait for the next run.
    synchronized (_eventLock) {
      eventSnapshot = _events;
      _events = 0;
    }
    synchronized (_sessionLock) {

      if ((eventSnapshot & 2) != 0) {
        if (_timer != null) {
          _timer.cancel();
        }
        if (_parent != null) {
          _parent.handleOutBound(2);
        }
      }

      // Data available to read goes first
      if (_device.hasInputData()) {
        try {
          DataBuffer db = new DataBuffer();
          _device.recv(db);
          _recvBytes += db.getLength();
          Packet p = new Packet(db);
          _pushList.push(p);

          if (getTopStack() != null)
            getTopStack().push(_pushList);
        } catch (Exception e) {
          _raiseError("error copying buffer: " + e);
        }
      }

      // Schedule a pending pull if the device can be written to
      if ((eventSnapshot & 8) != 0) {
        if (_wantPull && _device != null) {
          _wantPull = !_schedulePull();
        }
      }
      // _device is null here once a close happened during the upward push.
      if (_device != null) {
        _device.read();
      }

      // Finally, report on any errors
      if ((eventSnapshot & 0x701) == 0) {
        return;
      }

      Log.error(_logPrefix + "error occurred, events=" + eventSnapshot);
      if (_parent == null) {
        return;
      }

      // 0x400 is reported as 7; any other bit of 0x701 is reported as 4.
      boolean isFatal = ((eventSnapshot & 0x400) != 0);
      _parent.handleOutBound(isFatal ? 7 : 4);
    }
  }

  private boolean _canPull() {
    return getTopStack() != null && !_device.hasOutputData();
  }

  public void drivePull() {
    synchronized (_sessionLock) {
      if (!_canPull()) {
        return;
      }
      getTopStack().pull(_pullList);
      // The pull above can close the stack, which clears _device.
      if (_device == null) {
        return;
      }
      if (_pullList.empty())
        return;

      try {
        _injectPackets(_pullList);
      } catch (Exception e1) {
        Log.error(_logPrefix + "failed to inject packets: " + e1);
        _parent.handleOutBound(4);
      }
    }
  }

  /**
   * The byte counters count what each buffer has available before it is sent. write() runs once,
   * after all packets are queued.
   */
  private void _injectPackets(PacketList pl) throws Exception {
    Packet p;
    while (null != (p = pl.shift())) {
      ++_sendPkts;

      _sendBytes += p.header.available();
      _device.send(p.header);
      // A send can lead to a close that clears _device, so it is checked after every send.
      if (_device == null) {
        return;
      }

      if (p.payload != null && p.payload.available() != 0) {
        _sendBytes += p.payload.available();
        _device.send(p.payload);
        if (_device == null) {
          return;
        }
      }
    }
    _device.write();
  }

  public void driveTimeout() {
    _logConnectionTiming(false);

    IDevice device = _device;
    if (device != null) {
      device.cleanup();
    }
    if (_parent != null) {
      _parent.handleOutBound(5);
    }
  }

  /**
   * Task implementing App Stack push activity.
   */
  private class PushTask extends Task {
    public boolean runAgain;

    public PushTask() {
      super(3, "push");
      runAgain = false;
    }

    public boolean isPersistent() {
      return runAgain;
    }

    protected boolean _execute() {
      runAgain = false;
      drivePush();
      return true;
    }
  }

  /**
   * Task implementing App Stack pull activity.
   */
  private class PullTask extends Task {
    public PullTask() {
      super(2, "pull");
    }

    protected boolean _execute() {
      drivePull();
      return true;
    }
  }

  public void push(PacketList pl) {
  }

  public void pull(PacketList pl) {
  }
}
