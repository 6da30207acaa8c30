package com.pelvaro.commoncomponents.screenviewing.rendering;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.pelvaro.commoncomponents.jni.ImageScalerJNI;
import com.pelvaro.commoncomponents.jni.SMPCDecompressor;
import com.pelvaro.commoncomponents.universal.util.IObservable;
import com.pelvaro.commoncomponents.universal.util.IObserver;
import com.pelvaro.commoncomponents.utils.Log;
import com.pelvaro.commoncomponents.utils.Memory;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Processes incoming tiled image frame data into a {@link Bitmap}.
 */
public class TiledImageAssembler  implements IObserver<TiledImageInfo>
{
    public interface IListener
    {
        /**
         * Called when the remote screen size changes.  This method should not block.
         *
         * @param oldScreenWidth Old remote screen width in pixels.
         * @param oldScreenHeight Old remote screen height in pixels.
         * @param newScreenWidth New remote screen width in pixels.
         * @param newScreenHeight New remote screen height in pixels.
         * @param scaledScreenWidth scaled remote screen width in pixels.
         * @param scaledScreenHeight scaled remote screen height in pixels.
         */
        public void onRemoteScreenSizeChanged(int oldScreenWidth, int oldScreenHeight, int newScreenWidth, int newScreenHeight,
                                              int scaledScreenWidth, int scaledScreenHeight);

        /**
         * Called when a frame has been processed into the local bitmap.
         */
        public void onTriggerRender();
    }

    /**
     * Factors are tried as 1, 2 and 4. Asking for 8 makes calculateScaleFactor throw.
     */
    private static final int MAX_SCALE_FACTOR = 4;
    private static final int SCALE_FACTOR_NONE = 1;
    private static final int SCALE_FACTOR_2 = 2;

    private final EventEmitter _emitter;
    private SharedBitmap _screenBitmap;
    private Canvas _screenBitmapCanvas;
    private ImageScalerJNI _imageScaler;
    private int _scaleFactor;
    private WeakReference<IListener> _listenerRef;
    /**
     * Set true only when handleSizeChanges sets up tile buffers. It goes false again after running
     * out of memory while decoding. While false, frames are not drawn.
     */
    private boolean _processTiles = false;
    private int _actualRemoteScreenWidth;
    private int _actualRemoteScreenHeight;
    private int _scaledRemoteScreenWidth;
    private int _scaledRemoteScreenHeight;
    private int _actualRemoteTileWidth;
    private int _actualRemoteTileHeight;
    private int _scaledRemoteTileWidth;
    private int _scaledRemoteTileHeight;
    
    // Data used while a tile is being processed
    // NOTE: This loaded tiled map keeps a collection of the tiles
    // already drawn into the screen bitmap.
    private TreeMap<TileInfo, Object> _loadedTilesMap;
    private SMPCDecompressor _tileDecompressor;
    private Rect _tileSourceRect;
    private Rect _tileDestinationRect;
    /**
     * Holds one full actual tile, tileWidth * tileHeight ints. It is null until a usable tile size
     * is known.
     */
    private int[] _decompressedTileBuffer;
    /**
     * Holds one scaled tile. It is null at scale factor 1, because tiles are then drawn straight
     * from the decompressed buffer.
     */
    private int[] _scaledTileBuffer;
    
    /**
     * When false, calculateScaleFactor does no memory check and accepts any proposed factor up to
     * MAX_SCALE_FACTOR.
     */
    private boolean logMemoryStats = true;
    
    /**
     * Construct a TiledImageAssembler with an EventEmitter for notifying
     * interested parties about it's actions.
     *
     * @param emitter The event emitter that the assembler will use to emit its events.
     */
    public TiledImageAssembler(final EventEmitter emitter)
    {
        super();
        _emitter = emitter;
        _screenBitmap = new SharedBitmap();
        _scaleFactor = SCALE_FACTOR_NONE;

        // for decoding tiles
        _loadedTilesMap = new TreeMap<TileInfo, Object>();
        _tileDecompressor = new SMPCDecompressor();
        _tileSourceRect = new Rect();
        _tileDestinationRect = new Rect();
        _decompressedTileBuffer = null;
        _scaledTileBuffer = null;

        _imageScaler = new ImageScalerJNI();
        // Taken before any setSize(). handleScreenSizeChange fetches it again after each
        // setSize(), because setSize() replaces the canvas.
        _screenBitmapCanvas = _screenBitmap.getCanvas();
    }
    
    /**
     * A version of the TiledImageAssembler using the given bitmap and listener;
     * it does not log memory statistics.
     */
    public TiledImageAssembler(final EventEmitter emitter, SharedBitmap sharedBitmap, WeakReference<IListener> listenerRef)
    {
        super();
        _emitter = emitter;
        // for decoding tiles
        _loadedTilesMap = new TreeMap<TileInfo, Object>();
        _tileDecompressor = new SMPCDecompressor();
        _tileSourceRect = new Rect();
        _tileDestinationRect = new Rect();
        _decompressedTileBuffer = null;
        _scaledTileBuffer = null;
        _scaleFactor = SCALE_FACTOR_NONE;
        _screenBitmap = sharedBitmap;
        _screenBitmapCanvas = _screenBitmap.getCanvas();
        _imageScaler = new ImageScalerJNI();
        _listenerRef = listenerRef;
        logMemoryStats = false;
    }

    /**
     * Returns the registered listener or <code>null</code> if none exists.
     *
     * @return the registered listener or null.
     */
    private synchronized IListener getListener()
    {
        // The listener is held only weakly, so this returns null once it has been garbage
        // collected, even without unregisterListener().
        final IListener listener;
        if(_listenerRef != null)
        {
            listener = _listenerRef.get();
        }
        else
        {
            listener = null;
        }
        return listener;
    }

    /**
     * Registers a listener for screen size and render events.
     * In order to disconnect, call {@link #unregisterListener()}.
     * @param listener The listener of the {@link IListener} events.
     */
    public synchronized void registerListener(final IListener listener)
    {
        _listenerRef = new WeakReference<IListener>(listener);
    }

    /**
     * Unregisters the listener from receiving events.
     */
    public synchronized void unregisterListener()
    {
        _listenerRef = null;
    }
    
    /** Gets the {@link SharedBitmap} containing the remote screen Bitmap.
     * <br><br>
     * This object uses locks internally for threading access to.
     * @return the screen bitmap.
     */
    public SharedBitmap getScreenBitmap() 
    {
        return _screenBitmap;
    }
    
    /**
     * Updates the remote screen image from the observable when it has been updated.
     * @param observable The observable; must be backgrounded or this call will block.
     * @param value The current value of the observable.
     */
    @Override
    public void updateObserver(final IObservable<TiledImageInfo> observable, final TiledImageInfo value)
    {
        // Process the screen drawing on this background thread.
        processFrame(value);
        // The listener is asked to render after every call, including a null value that
        // processFrame ignores.
        final IListener listener = getListener();
        if (listener != null)
        {
            listener.onTriggerRender();
        }
    }

    /**
     * Calculates the appropriate scale factor based on the proposed scale factor and total memory
     * available.
     * 
     * @param screenWidth in pixels
     * @param screenHeight in pixels
     * @param proposedScaleFactor the proposed scale factor
     * @return The scale factor that should be used.
     * @throws OutOfMemoryError if the scale factor would exceed MAX_SCALE_FACTOR.
     */
    protected int calculateScaleFactor(int screenWidth, int screenHeight, int proposedScaleFactor)
        throws OutOfMemoryError
    {
        if(proposedScaleFactor > MAX_SCALE_FACTOR)
        {
            Log.info("TiledImageAssembler::calculateScaleFactor - Proposed scale factor exceeds scale limit, giving up.");
            OutOfMemoryError outOfMemoryError = new OutOfMemoryError("Proposed scale factor exceeds scale limit.");
            _emitter.trigger("errorOccurred", outOfMemoryError);
            throw outOfMemoryError;
        }
        
        // Integer division truncates, so 1366 / 4 gives 341.
        int scaledScreenWidth = screenWidth / proposedScaleFactor;
        int scaledScreenHeight = screenHeight / proposedScaleFactor;
        // The byte count is divided by 1048576 (2^20) only for the log line. For example, 8294400
        // bytes logs as ~7.91MB.
        float scaledScreenSize = Memory.getBitmapSizeBytes(scaledScreenWidth, scaledScreenHeight, Bitmap.Config.ARGB_8888);
        
        // convert bytes to megabytes for the log
        scaledScreenSize /= 1048576;
        
        Log.info(String.format("TiledImageAssembler::calculateScaleFactor - Trying %dx%d @ %dx (~%.2fMB)...",
            screenWidth, screenHeight, proposedScaleFactor, scaledScreenSize));
        
        if(logMemoryStats)
        {
            Memory.logCurrentStats();

            // Each refusal doubles the factor: 1, 2, 4, then 8 exceeds MAX_SCALE_FACTOR and
            // throws.
            if(!Memory.bitmapAllocRecommended(scaledScreenWidth, scaledScreenHeight, Bitmap.Config.ARGB_8888))
            {
                Log.info("TiledImageAssembler::calculateScaleFactor - Proposed scale factor exceeds recommended memory threshold, trying again...");
                return calculateScaleFactor(screenWidth, screenHeight, proposedScaleFactor * 2);
            }
        }
        
        return proposedScaleFactor;
    }

    /**
     * Method that handles the setup of a new screen dimension.
     * @param newWidth The new screen width
     * @param newHeight The new screen height
     */
    private void handleScreenSizeChange(int newWidth, int newHeight) throws OutOfMemoryError
    {
        int scaledScreenWidth = newWidth / _scaleFactor;
        int scaledScreenHeight = newHeight / _scaleFactor;
        
        Log.info(String.format(
                "TiledImageAssembler::handleScreenSizeChange - Using scale factor of %d, virtual remote screen size changing from (%dx%d) to (%dx%d).\n", 
                _scaleFactor, _scaledRemoteScreenWidth, _scaledRemoteScreenHeight, scaledScreenWidth, scaledScreenHeight));
        // Factors above 2 take the Bitmap scaling path in processTile, which creates two temporary
        // bitmaps for every tile.
        if(_scaleFactor > SCALE_FACTOR_2)
        {
            Log.warn(String.format("TiledImageAssembler::handleSizeChanges - Chose slow scaling factor of %d!", _scaleFactor));
        }
        
        // Create a new buffer for the scaled image.
        try
        {
            // setSize() recycles the previous bitmap first, so a failed allocation leaves no
            // bitmap at all.
            _screenBitmap.setSize(scaledScreenWidth, scaledScreenHeight);
            // setSize() replaced the canvas. Without this refresh, drawing would go to the old,
            // detached canvas.
            _screenBitmapCanvas = _screenBitmap.getCanvas();
        }
        catch(OutOfMemoryError e)
        {
            _emitter.trigger("errorOccurred", e);
            Log.warn("TiledImageAssembler::handleScreenSizeChange - Failed to allocate bitmap; not enough memory: " + e.toString());
            throw e; // rethrow this so we can adjust the scale factor
        }
        catch(InterruptedException e)
        {
            _emitter.trigger("errorOccurred", e);
            Log.error("TiledImageAssembler::handleScreenSizeChange - Interrupted while waiting for lock (setSize)");
            // The retry loop in handleSizeChanges catches only OutOfMemoryError, so this exception
            // ends the size change.
            throw new RuntimeException("TiledImageAssembler::handleScreenSizeChange - Interrupted while waiting for lock!");
        }
        
        // If successful, store the scaled remote screen dimensions.
        _scaledRemoteScreenWidth = scaledScreenWidth;
        _scaledRemoteScreenHeight = scaledScreenHeight;
    }
    
    /**
     * Method that handles the setup of a new tile dimension.
     * @param newWidth The new tile width
     * @param newHeight The new tile height
     */
    private void handleTileSizeChange(int newWidth, int newHeight)
    {
        // For example, a 64x64 tile at factor 2 gives 32x32, and _scaledTileBuffer then holds 1024
        // ints.
        int scaledTileWidth = newWidth / _scaleFactor;
        int scaledTileHeight = newHeight / _scaleFactor;
        
        Log.debug(String.format(
                "TiledImageAssembler::handleSizeChanges - Actual tile size changed from (%dx%d) to (%dx%d); using scale factor of %d, virtual remote tile size changing from (%dx%d) to (%dx%d).\n",
                _actualRemoteTileWidth, _actualRemoteTileHeight, newWidth, newHeight, _scaleFactor, _scaledRemoteTileWidth,
                _scaledRemoteTileHeight, scaledTileWidth, scaledTileHeight));
        
        _actualRemoteTileWidth = newWidth;
        _actualRemoteTileHeight = newHeight;
        _scaledRemoteTileWidth = scaledTileWidth;
        _scaledRemoteTileHeight = scaledTileHeight;
        
        // The long product keeps the array sizes below from overflowing int. With an unusable size
        // both buffers become null, and processTile skips every tile.
        if(newWidth < 0 || newHeight < 0 || (long) newWidth * newHeight > Integer.MAX_VALUE)
        {
            Log.warn(String.format("TiledImageAssembler::handleTileSizeChange - Unusable tile size (%dx%d).", newWidth, newHeight));
            _decompressedTileBuffer = null;
            _scaledTileBuffer = null;
            _loadedTilesMap.clear();
            return;
        }
        
        _decompressedTileBuffer = new int[_actualRemoteTileWidth * _actualRemoteTileHeight];
        if(_scaleFactor != SCALE_FACTOR_NONE)
        {
            _scaledTileBuffer = new int[_scaledRemoteTileWidth * _scaledRemoteTileHeight];
        }
        else
        {
            _scaledTileBuffer = null;
        }
        
        // Clearing forces every tile of the next frame to be decoded and drawn again at the new
        // size.
        _loadedTilesMap.clear();
    }
    
    /**
     * This method is called if the screen changes dimensions.
     * Note this updates the scale factor.
     * Throws an event if the scale factor cannot be determined or the bitmap cannot be allocated.
     */
    protected void handleSizeChanges(TiledImageInfo imageInfo)
    {
        boolean tileSizeChange = false;
        
        // if the remote screen size has changed at all:
        if (imageInfo.getScreenWidth()  != _actualRemoteScreenWidth || 
            imageInfo.getScreenHeight() != _actualRemoteScreenHeight) 
        {
            int oldRemoteScreenWidth = _actualRemoteScreenWidth;
            int oldRemoteScreenHeight = _actualRemoteScreenHeight;
            Log.info(String.format("TiledImageAssembler::handleSizeChanges - Actual remote screen size changed from (%dx%d) to (%dx%d).\n",
                oldRemoteScreenWidth, oldRemoteScreenHeight, imageInfo.getScreenWidth(), imageInfo.getScreenHeight()));
            
            _actualRemoteScreenWidth = imageInfo.getScreenWidth();
            _actualRemoteScreenHeight = imageInfo.getScreenHeight();
            
            // Free up bitmap memory if it has been instantiated, recycle() will catch the null case.
            try
            {
                // The old bitmap is freed before a new factor is chosen, so its memory is not held
                // during the next allocation attempt.
                _screenBitmap.recycle();
            }
            catch(InterruptedException e)
            {
                _emitter.trigger("errorOccurred", e);
                Log.warn("TiledImageAssembler::handleSizeChanges - Interrupted while recycling Bitmap");
            }
            
            Memory.forceHardGC();
            
            int startingScaleFactor = 1; // default full size
            int oldScaleFactor = _scaleFactor;
            int newScaleFactor;
            
            try
            {
                boolean screenSizeSetupSuccessful = false;
                // Each pass that runs out of memory doubles the factor through startingScaleFactor
                // below. Once the factor would pass 4, calculateScaleFactor throws an
                // OutOfMemoryError, and drawing is switched off.
                while(!screenSizeSetupSuccessful)
                {
                    try
                    {
                        newScaleFactor = calculateScaleFactor(imageInfo.getScreenWidth(), imageInfo.getScreenHeight(), startingScaleFactor);
                        _scaleFactor = newScaleFactor;
                    }
                    catch(IllegalArgumentException e)
                    {
                        // Returning skips the tile setup below. _processTiles stays false until a
                        // later frame reaches handleTileSizeChange.
                        _emitter.trigger("errorOccurred", e);
                        Log.warn("TiledImageAssembler::handleSizeChanges - Unable to get a usable scale factor!  Remote screen will not be shown.");
                        _processTiles = false;
                        return; // can't continue; all the remaining code depends on the scale factor!
                    }
                    catch(OutOfMemoryError e)
                    {
                        Log.warn("TiledImageAssembler::handleSizeChanges - No scale factor fits in memory!  Remote screen will not be shown.");
                        _processTiles = false;
                        return;
                    }
                    
                    try
                    {
                        handleScreenSizeChange(imageInfo.getScreenWidth(), imageInfo.getScreenHeight());
                        screenSizeSetupSuccessful = true;
                    }
                    catch(OutOfMemoryError e)
                    {
                        _emitter.trigger("errorOccurred", e);
                        Log.error(String.format("TiledImageAssembler::handleSizeChanges - Unexpectedly exceeded VM budget, retrying with higher scale factor...  (%s)", e.toString()));
                    }
                    
                    // increase the starting scale factor for next time
                    startingScaleFactor = _scaleFactor * 2;
                }

                if(logMemoryStats)
                {
                    Log.info("TiledImageAssembler::handleSizeChanges - Screen change complete, reporting new memory usage:");
                    Memory.logCurrentStats();
                }
                
                // Scaled sizes follow the chosen factor. For example, 1920x1080 at factor 2
                // reports 960x540.
                final IListener listener = getListener();
                if( listener != null)
                {
                    listener.onRemoteScreenSizeChanged(oldRemoteScreenWidth, oldRemoteScreenHeight,
                                                       _actualRemoteScreenWidth, _actualRemoteScreenHeight,
                                                       _scaledRemoteScreenWidth, _scaledRemoteScreenHeight);
                }
            }
            finally
            {
                // Make sure we reset the tiles in case the scale factor has changed, since the
                // scaled tile size depends on it.
                if( oldScaleFactor != _scaleFactor )
                {
                    tileSizeChange = true;
                }
            }
        }
        
        // if the actual tile size has changed:
        if( tileSizeChange || 
            (imageInfo.getTileWidth()  != _actualRemoteTileWidth || 
             imageInfo.getTileHeight() != _actualRemoteTileHeight))
        {
            // setup the new dimensions, and keep rendering!
            handleTileSizeChange(imageInfo.getTileWidth(), imageInfo.getTileHeight());
            // This is the only place where tile drawing is switched on.
            _processTiles = true;
        }
    }

    /**
     * Processes the frame into the underlying bitmap.
     * @param imageInfo The image data that is be used to update the bitmap. Note this must not be changed during 
     * this method or else its undefined but probably bad.
     */
    protected void processFrame(TiledImageInfo imageInfo)
    {
        if (imageInfo == null)
        {
            return;
        }
        
        // Runs before drawing, so the buffers and the bitmap match this frame's sizes.
        handleSizeChanges(imageInfo);
        
        if (_processTiles)
        {
            processTiles(imageInfo);


            try
            {
                // get() requires the lock, so the bitmap is emitted while the lock is held and
                // cannot be recycled during the trigger.
                _screenBitmap.lock();
                _emitter.trigger("screenImageUpdated", _screenBitmap.get());
            }
            catch(InterruptedException e)
            {
                _emitter.trigger("errorOccurred", e);
                Log.error("TiledImageAssembler:processFrame unable to set lock on _screenBitmap", e);
            }
            finally
            {
                _screenBitmap.unlock();
            }
        }
    }
    
    private void processTiles(TiledImageInfo value)
    {
        // copy loaded tiles
        final ArrayList<TileInfo> recentLoadedTiles = new ArrayList<TileInfo>(_loadedTilesMap.size());

        final ArrayList<TileInfo> tiles = value.getTiles();
        final int nTiles = tiles.size();

        try 
        {
            // The lock is held across the whole frame, so get() and recycle() on other threads
            // wait until all of its tiles are drawn.
            _screenBitmap.lock();
            try
            {
                _screenBitmap.setCursorPositionX(value.getCursorPositionX());
                _screenBitmap.setCursorPositionY(value.getCursorPositionY());

                TileInfo tileInfo;
                // Blank tiles and tiles that were already drawn are still recorded below, so they
                // stay in the loaded set for the next frame.
                for(int i = 0; i < nTiles; i++)
                {
                    tileInfo = tiles.get(i);

                    // Per-column and per-row sizes let edge tiles be smaller than the nominal tile
                    // size.
                    final int tileWidth = value.getTileWidthForColumn(tileInfo.getColumn());
                    final int tileHeight = value.getTileHeightForRow(tileInfo.getRow());
                    processTile(tileInfo, 
                        tileWidth, 
                        tileHeight, 
                        SMPCDecompressor.getAlignedTileWidth(tileWidth), 
                        SMPCDecompressor.getAlignedTileHeight(tileHeight),
                        tileWidth  / _scaleFactor,
                        tileHeight / _scaleFactor);

                    // keep track of which tiles were processed
                    recentLoadedTiles.add(tileInfo);
                }
            }
            finally
            {
                _screenBitmap.unlock();
            }
        }
        catch(InterruptedException e)
        {
            _emitter.trigger("errorOccurred", e);
            Log.error("TiledImageAssembler unable to set lock on _screenBitmap", e);
            return;
        }

        // reset the loaded tiles: this will clear out any tiles that we may
        // have received previously but were not in the current collection.
        _loadedTilesMap.clear();
        // A tile absent from this frame is forgotten, so it is decoded and drawn again if it comes
        // back later.
        for(int i = 0, size = recentLoadedTiles.size(); i < size; i++)
        {
            _loadedTilesMap.put(recentLoadedTiles.get(i), null);
        }
    }

    private void processTile(final TileInfo tileInfo, int actualTileWidth, int actualTileHeight, 
        int alignedActualTileWidth, int alignedActualTileHeight, int scaledTileWidth, int scaledTileHeight)
    {
        // if the tile is a "blank" tile, or if we've already
        // drawn this tile, continue
        if (tileInfo.isBlank() || _loadedTilesMap.containsKey(tileInfo)) { return; }
        
        // get the (smaller) bits to manipulate
        int[] literalBuffer = _decompressedTileBuffer;
        // Null when the tile size was unusable or is not known yet.
        if( literalBuffer == null )
        {
            Log.debug( 
                String.format("TiledImageAssembler::processTile( ?, %d, %d, %d, %d ) - Image buffer was unavailable", 
                actualTileWidth, actualTileHeight, scaledTileWidth, scaledTileHeight));
            return;
        }
        
        // Rows in the buffer are alignedActualTileWidth apart (see the stride used below), so the
        // whole aligned area must fit. For example, an aligned 64x64 tile needs 4096 ints.
        if( actualTileWidth <= 0 || actualTileHeight <= 0
            || actualTileWidth > _actualRemoteTileWidth || actualTileHeight > _actualRemoteTileHeight
            || alignedActualTileWidth < actualTileWidth || alignedActualTileHeight < actualTileHeight
            || (long) alignedActualTileWidth * alignedActualTileHeight > literalBuffer.length )
        {
            Log.debug( 
                String.format("TiledImageAssembler::processTile( ?, %d, %d, %d, %d ) - Tile size does not fit the image buffer", 
                actualTileWidth, actualTileHeight, scaledTileWidth, scaledTileHeight));
            return;
        }
        
        try
        {
            _tileDecompressor.decompress(literalBuffer, tileInfo.getData(), actualTileWidth, actualTileHeight);
        }
        catch(OutOfMemoryError e)
        {
            _emitter.trigger("errorOccurred", e);
            // There isn't much we can do; for now, just toss everything that isn't the current frame
            Log.error("TiledImageAssembler::processTile - Ran out of memory!  Remote screen will not be shown.");
            
            try
            {
                _screenBitmap.recycle();
            }
            catch(InterruptedException e2)
            {
                _emitter.trigger("errorOccurred", e2);
                Log.info("TiledImageAssembler::processTile - Interrupted while waiting for lock (recycle)");
            }
            
            Memory.forceHardGC();
            final IListener listener = getListener();
            if (listener != null) {
                _emitter.trigger( "errorOccurred", new OutOfMemoryError("TiledImageAssembler listener not null.") );
            }
            // Drawing stays off until a later frame reaches handleTileSizeChange again.
            _processTiles = false;
            
            return;
        }
        catch(Exception e)
        {
            _emitter.trigger("errorOccurred", e);
            Log.error("TiledImageAssembler.processTile()", e);
            Log.debug( String.format("TiledImageAssembler::processTile( ?, %d, %d, %d, %d ) - failed to decode tile: %s\n", 
                     actualTileWidth, actualTileHeight, scaledTileWidth, scaledTileHeight, e.toString()));
            return;
        }
        
        int[] decodedBitmapBuffer;
        int imageWidth;

        // Handle the tile scaling here
        switch(_scaleFactor)
        {
        case SCALE_FACTOR_NONE:
            decodedBitmapBuffer = _decompressedTileBuffer;
            // The stride is the aligned width, because rows in the decompressed buffer are that
            // far apart. Only actualTileWidth pixels of each row are drawn.
            imageWidth = alignedActualTileWidth;
            _tileSourceRect.set(0, 0, actualTileWidth, actualTileHeight);
            
            break;
        case SCALE_FACTOR_2:
            // Halves the aligned tile into _scaledTileBuffer, which is then read with
            // scaledTileWidth as its row stride.
            _imageScaler.downScaleBy2(_decompressedTileBuffer, alignedActualTileWidth, alignedActualTileHeight, _scaledTileBuffer);
            decodedBitmapBuffer = _scaledTileBuffer;
            imageWidth = scaledTileWidth; 
            _tileSourceRect.set(0, 0, scaledTileWidth, scaledTileHeight);
            
            break;
        default:
            // For example, factor 4 with a 64x60 tile gives 16x15.
            final int scaleToWidth = actualTileWidth / _scaleFactor;
            final int scaleToHeight = actualTileHeight / _scaleFactor;
            // Using alignedActualTileWidth as the stride crops the aligned buffer down to the
            // actual tile size.
            Bitmap literalBitmap = Bitmap.createBitmap(
                _decompressedTileBuffer, 0, alignedActualTileWidth, 
                actualTileWidth, actualTileHeight, 
                Bitmap.Config.ARGB_8888);
            Bitmap scaledImage = Bitmap.createScaledBitmap(literalBitmap, scaleToWidth, scaleToHeight, false);
            // The temporary bitmaps are recycled at once, because a new pair is made for every
            // tile.
            literalBitmap.recycle();
            
            imageWidth = scaleToWidth;
            scaledImage.getPixels(_scaledTileBuffer, 0, imageWidth, 0, 0, imageWidth, scaleToHeight);
            
            decodedBitmapBuffer = _scaledTileBuffer;
            _tileSourceRect.set(0, 0, scaleToWidth, scaleToHeight);
            
            scaledImage.recycle();
            break;
        }

        _tileDestinationRect.set(_tileSourceRect);
        // Tiles are placed by the nominal scaled tile size, not by this tile's own size. For
        // example, column 3 with 32-pixel scaled tiles starts at x = 96.
        int tileOriginXInRemote = (tileInfo.getColumn() * _scaledRemoteTileWidth);
        int tileOriginYInRemote = (tileInfo.getRow() * _scaledRemoteTileHeight);
        _tileDestinationRect.offsetTo(tileOriginXInRemote, tileOriginYInRemote);
        
        // Draws through the cached canvas while the caller holds the lock. getCanvas() itself
        // would refuse a thread that holds the lock.
        _screenBitmapCanvas.drawBitmap(decodedBitmapBuffer, 
            0, 
            imageWidth,  
            _tileDestinationRect.left, 
            _tileDestinationRect.top, 
            _tileDestinationRect.width(), 
            _tileDestinationRect.height(), 
            false, 
            null);
    }
    
    /**
     * Frees up references held by this object.  This method should be called before releasing
     * references to the object.  This thread can be interrupted when waiting for the lock to
     * free up the current Bitmap, in which case the references are kept.
     */
    public void dispose()
    {
        try
        {
            // recycle() runs first. If it is interrupted, all of the references below are kept.
            _screenBitmap.recycle();
            _screenBitmap = null;
            _screenBitmapCanvas = null;
            _decompressedTileBuffer = null;
            _scaledTileBuffer = null;
            _tileDecompressor = null;
            _imageScaler = null;
        }
        catch(InterruptedException e2)
        {
            _emitter.trigger("errorOccurred", e2);
            Log.info("TiledImageAssembler::dispose - Interrupted while waiting for lock (recycle)");
        }
    }

    /**
     * @return The emitter for the class.
     */
    public EventEmitter getEmitter()
    {
        return _emitter;
    }
}
