package com.pelvaro.commoncomponents.screenviewing.rendering;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.concurrent.locks.ReentrantLock;

/**
 * The purpose of this class is to allow for a re-usable bitmap and the ability
 * to lock it for thread-safety.
 */
public class SharedBitmap
{
    /**
     * Reentrant, so a thread that already holds the lock through lock() or setSize() can call
     * recycle() or setSize() again without deadlocking. Every successful lock must be paired with
     * one unlock().
     */
    private ReentrantLock _lock = new ReentrantLock();
    private Canvas _canvas = new Canvas();
    private Bitmap _bitmap;
    private MathUtils _mathUtils = new MathUtils();
    private int _cursorPositionX;
    private int _cursorPositionY;
    private boolean _isReady;

    /**
     * Constructs a SharedBitmap object.
     */
    public SharedBitmap()
    {
    }

    /**
     * Takes every collaborator as given. isReady is stored as passed and is not checked against
     * the bitmap.
     */
    protected SharedBitmap(Canvas canvas, Bitmap bitmap, ReentrantLock lock,
        MathUtils mathUtils, boolean isReady)
    {
        _canvas = canvas;
        _bitmap = bitmap;
        _lock = lock;
        _mathUtils = mathUtils;
        _isReady = isReady;
    }

    /**
     * Returns true if a bitmap has been allocated with setSize() and is ready to use.
     *
     * @return true if the bitmap is ready to use; false if it is not or if the
     * thread was interrupted while waiting for the lock.
     */
    public boolean isReady()
    {
        boolean ready = false;

        try
        {
            // An interrupt while waiting makes this return false. The InterruptedException is
            // swallowed and the interrupt status is not restored.
            _lock.lockInterruptibly();

            try
            {
                ready = _isReady;
            }
            finally
            {
                _lock.unlock();
            }
        }
        catch(InterruptedException e)
        {
        }
        
        return ready;
    }

    /**
     * Gets the size of the (virtual) bitmap, which may not be composed yet.
     * <b>NOTE: This does not return the size of the actual bitmap. This
     * is the size that of the virtual bitmap created from the combined tiles.
     * If you wish to know the size of the actual bitmap, use the get() method
     * and then call bitmap.getWidth() or bitmap.getHeight() </b>.
     *
     * Note that this method is thread safe and blocks while the lock is taken.
     * The rect is set empty if the bitmap is not ready or the thread is interrupted.
     * @param rect the rect that receives the size; must not be null.
     */
    public void getSize(Rect rect)
    {
        if(rect == null)
        {
            throw new NullPointerException("The rect argument cannot be null.");
        }

        try
        {
            _lock.lockInterruptibly();
            try
            {
                if(_isReady)
                {
                    // The size is read from the allocated bitmap itself, so after setSize(1280,
                    // 720) this is (0, 0, 1280, 720).
                    rect.set(0, 0, _bitmap.getWidth(), _bitmap.getHeight());
                }
                else
                {
                    rect.setEmpty();
                }
            }
            finally
            {
                _lock.unlock();
            }
        }
        catch(InterruptedException e)
        {
            rect.setEmpty();
        }
    }

    /**
     * Gets the size of the (virtual) bitmap, which may not be composed yet.
     * <b>NOTE: This does not return the size of the actual bitmap. This
     * is the size that of the virtual bitmap created from the combined tiles.
     * If you wish to know the size of the actual bitmap, use the get() method
     * and then call bitmap.getWidth() or bitmap.getHeight() </b>.
     * This method can block while the bitmap is locked
     * 
     * @return <code>{@link MathUtils} Rect</code> size of the virtual bitmap;
     * called <code>rect</code>.
     * If <code>rect.isEmpty()</code> is true, no data is currently available.
     */
    public Rect getSize()
    {
        // Starts empty, so a bitmap that is not ready and an interrupt both give an empty rect.
        Rect rect = _mathUtils.getRect();
        rect.setEmpty();

        try
        {
            _lock.lockInterruptibly();
            try
            {
                if(_isReady)
                {
                    rect.set(0, 0, _bitmap.getWidth(), _bitmap.getHeight());
                }
            }
            finally
            {
                _lock.unlock();
            }
        }
        catch(InterruptedException e)
        {
        }

        return rect;
    }

    /**
     * Afterwards isReady() is false and get() returns null until setSize() succeeds again. A
     * second call finds _bitmap null and only clears the flag.
     */
    public void recycle() throws InterruptedException
    {
        // Take the lock so the bitmap is not recycled while it is in use.
        _lock.lockInterruptibly();
        try
        {
            _isReady = false;
            if(_bitmap != null)
            {
                _bitmap.recycle();
                _bitmap = null;
            }
        }
        finally
        {
            _lock.unlock();
        }
    }

    /**
     * Allocates a bitmap of the given dimensions.  Until this method is called,
     * get() returns null.
     * 
     * @param width in pixels
     * @param height in pixels
     * @throws OutOfMemoryError - if there is not enough available memory to complete the operation.
     * Callers should assume all other methods of this class are in an unknown state if this
     * method results in an OutOfMemoryError.
     * @throws InterruptedException - if this thread was interrupted while waiting for the lock
     */
    public void setSize(int width, int height) throws InterruptedException, OutOfMemoryError
    {
        // recycle() below takes this lock again, which works only because the lock is reentrant.
        _lock.lockInterruptibly();
        try
        {
            // discard the old bitmap and allocate a new one
            recycle();
            // A fresh canvas each time, so a canvas obtained from getCanvas() before this call no
            // longer draws into the current bitmap.
            _canvas = new Canvas();
            _bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Opaque black, so regions that no tile has drawn yet show black rather than
            // transparent.
            _bitmap.eraseColor(0xFF000000);
            // attach the canvas to the bitmap so we can draw into the
            // bitmap.
            _canvas.setBitmap(_bitmap);
            // Set last. If createBitmap throws OutOfMemoryError, recycle() has already left
            // _isReady false and _bitmap null.
            _isReady = true;
        }
        finally
        {
            _lock.unlock();
        }
    }

    /**
     * Pair every successful call with unlock(), usually in a finally block. An interrupt while
     * waiting leaves the lock not taken.
     */
    public void lock() throws InterruptedException
    {
        _lock.lockInterruptibly();
    }

    public void unlock()
    {
        _lock.unlock();
    }

    /**
     * Returns the {@link Bitmap} image, which may be null. You must hold the
     * lock in order to use this method.
     * 
     * @return the bitmap or null.
     * @throws IllegalMonitorStateException in case of calling this method
     * without getting the lock first.
     */
    public Bitmap get()
    {
        // This code uses the fail-fast pattern.
        if(!_lock.isHeldByCurrentThread())
        {
            throw new IllegalMonitorStateException("The current thread does not hold the lock.");
        }

        return _bitmap;
    }

    /**
     * Returns the canvas to which drawing functions can be made. This method
     * must not be called while the current thread holds the lock.
     * @return the canvas
     * @throws IllegalMonitorStateException if the current thread holds the lock.
     */
    public Canvas getCanvas()
    {
        // This code uses the fail-fast pattern.
        if(_lock.isHeldByCurrentThread())
        {
            throw new IllegalMonitorStateException("The current thread holds the lock but asked for the bitmap canvas.");
        }

        return _canvas;
    }

    /**
     * The cursor fields are read and written without the lock. The assembler sets them while it
     * holds the lock.
     */
    public void setCursorPositionX(final int _cursorPositionX)
    {
        this._cursorPositionX = _cursorPositionX;
    }

    public void setCursorPositionY(final int _cursorPositionY)
    {
        this._cursorPositionY = _cursorPositionY;
    }

    public int getCursorPositionX()
    {
        return _cursorPositionX;
    }

    public int getCursorPositionY()
    {
        return _cursorPositionY;
    }
}
