// Stand-in for the SDK's screen viewing manager (the viewer's screen session on the collaboration
// server): the loopback meeting (see com.pelvaro.commoncomponents.loopback.LoopbackMeeting) sends
// the presenter's screen as whole images; while subscribed (from the start until unsubscribe), each
// image is cut into tiles and handed to the SDK's TiledImageAssembler (over the stand-in tile
// decompressor), whose screenImageUpdated bitmap is shown in the TensileImageView.
package com.pelvaro.commoncomponents.screenviewing;

import android.graphics.Bitmap;

import com.pelvaro.commoncomponents.MCC;
import com.pelvaro.commoncomponents.loopback.LoopbackMeeting;
import com.pelvaro.commoncomponents.screenviewing.rendering.TensileImageView;
import com.pelvaro.commoncomponents.screenviewing.rendering.TileInfo;
import com.pelvaro.commoncomponents.screenviewing.rendering.TiledImageAssembler;
import com.pelvaro.commoncomponents.screenviewing.rendering.TiledImageInfo;
import com.pelvaro.commoncomponents.session.mcs.MCSConnector;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.seltaren.foundation.utils.DataBuffer;

public class ScreenViewingManager
{
    private static final int TILE_SIZE = 64;
    private static final int COMPRESSION_NONE = 0;

    private final MCSConnector _connector;
    private final EventEmitter _emitter;
    private TiledImageAssembler _assembler;
    private TensileImageView _view;
    private volatile boolean _subscribed = true;
    private boolean _initialized;

    public ScreenViewingManager(MCSConnector connector)
    {
        _connector = connector;
        _emitter = connector.getEmitter(LoopbackMeeting.SCREEN_VIEWING);
    }

    public synchronized void initialize()
    {
        if (_initialized)
            return;
        _initialized = true;
        _assembler = new TiledImageAssembler(_emitter);
        _emitter.on("screenEpoch", this, args -> {
            if (_subscribed)
                assemble((Bitmap) args[0]);
            return false;
        });
        _emitter.on("screenImageUpdated", this, args -> {
            TensileImageView view = getView();
            if (view != null)
                view.setScreenBitmap((Bitmap) args[0]);
            return false;
        });
        _emitter.on("stopped", this, args -> {
            TensileImageView view = getView();
            if (view != null)
                view.setScreenBitmap(null);
            return false;
        });
    }

    public EventEmitter getEmitter()
    {
        return _emitter;
    }

    public void subscribe()
    {
        _subscribed = true;
        Bitmap image = _connector.getMeeting().getScreenImage();
        if (image != null)
            assemble(image);
    }

    public void unsubscribe()
    {
        _subscribed = false;
    }

    public synchronized TensileImageView getView()
    {
        if (_view == null && MCC.getAppContext() != null)
            _view = new TensileImageView(MCC.getAppContext());
        return _view;
    }

    public boolean isScreenViewingOn()
    {
        LoopbackMeeting meeting = _connector.getMeeting();
        return meeting.isScreenShared() && meeting.getScreenSharerId() != _connector.getParticipantId();
    }

    /**
     * One frame for the assembler: every tile of the image, its pixels as big-endian ARGB ints.
     */
    private void assemble(Bitmap image)
    {
        int width = image.getWidth();
        int height = image.getHeight();
        TiledImageInfo frame = new TiledImageInfo(width, height, TILE_SIZE, TILE_SIZE, COMPRESSION_NONE);
        for (int row = 0; row * TILE_SIZE < height; row++)
        {
            for (int column = 0; column * TILE_SIZE < width; column++)
            {
                int tileWidth = frame.getTileWidthForColumn(column);
                int tileHeight = frame.getTileHeightForRow(row);
                int[] pixels = new int[tileWidth * tileHeight];
                image.getPixels(pixels, 0, tileWidth, column * TILE_SIZE, row * TILE_SIZE, tileWidth, tileHeight);
                DataBuffer data = new DataBuffer();
                for (int pixel : pixels)
                    data.writeInt(pixel);
                data.setPosition(0);
                frame.addTile(new TileInfo(column, row, data));
            }
        }
        _assembler.updateObserver(null, frame);
    }
}
