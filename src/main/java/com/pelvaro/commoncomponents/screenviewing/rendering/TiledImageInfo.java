/*
 * Holds the geometry of a screen image split into tiles (screen size, tile size and compression
 * mode in the nested ImageInfo), plus the list of received tiles and the cursor's visibility and
 * position. Every construction path fills the geometry first and then calls updateDerivedValues,
 * which works out the index and size of the last, possibly partial, column and row.
 * getTileWidthForColumn and getTileHeightForRow rely on those derived values to give the remainder
 * size for the edge tiles. deserializeEpoch reads the geometry from a DataBuffer in a fixed order
 * and checks it before deriving.
 */
package com.pelvaro.commoncomponents.screenviewing.rendering;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.utils.DataBuffer;

import java.io.IOException;
import java.util.ArrayList;

public class TiledImageInfo {
    private int _cursorPositionX;
    private int _cursorPositionY;

    private boolean _isCursorVisible;
    private ImageInfo _imageInfo = new ImageInfo();
    private ArrayList<TileInfo> _tileList = new ArrayList<TileInfo>();

    /**
     * Index of the last tile column and row, and that tile's width and height. For a
     * 1000-pixel-wide screen with 256-pixel tiles, the index is 999/256 = 3 and the width is 1000
     * - 3*256 = 232; for a 1024-pixel screen it is 1023/256 = 3 with width 256, a full tile.
     */
    int _cornerTileIndexX;
    int _cornerTileIndexY;
    int _cornerTileWidth;
    int _cornerTileHeight;

    /**
     * Used only by deserializeEpoch, which sets every geometry field before calling
     * updateDerivedValues.
     */
    private TiledImageInfo() {

    }

    /**
     * Tile width and height are divisors in updateDerivedValues, so a zero value throws
     * ArithmeticException here.
     */
    public TiledImageInfo(int screenWidth, int screenHeight, int tileWidth, int tileHeight,
            int compressionMode) {
        _imageInfo._screenSizeWidth = screenWidth;
        _imageInfo._screenSizeHeight = screenHeight;
        _imageInfo._tileSizeWidth = tileWidth;
        _imageInfo._tileSizeHeight = tileHeight;
        _imageInfo._compressionMode = compressionMode;
        updateDerivedValues();
    }

    /**
     * Copies the fields through set, so later changes to the caller's ImageInfo do not reach this
     * object.
     */
    public TiledImageInfo(ImageInfo imageInfo) {
        _imageInfo.set(imageInfo);
        updateDerivedValues();
    }

    /**
     * Field order in the buffer is screen width, screen height, compression mode, tile width, tile
     * height, then one unsigned byte and four ints that are read only to move past them. Any
     * IOException, including the dimension check below, is rethrown as an unchecked
     * RuntimeException.
     */
    public static TiledImageInfo deserializeEpoch(DataBuffer buffer) {
        try {
            TiledImageInfo tiledImageInfo = new TiledImageInfo();
            tiledImageInfo._imageInfo._screenSizeWidth = buffer.readInt();
            tiledImageInfo._imageInfo._screenSizeHeight = buffer.readInt();
            tiledImageInfo._imageInfo._compressionMode = buffer.readInt();
            tiledImageInfo._imageInfo._tileSizeWidth = buffer.readInt();
            tiledImageInfo._imageInfo._tileSizeHeight = buffer.readInt();
            buffer.readUnsignedByte();
            buffer.readInt();
            buffer.readInt();
            buffer.readInt();
            buffer.readInt();
            ImageInfo info = tiledImageInfo._imageInfo;
            // Tile sizes must be positive because they are divisors; a screen size of 0 passes,
            // and then (0 - 1)/256 truncates to 0, giving corner index 0 and corner size 0.
            if (info._screenSizeWidth < 0 || info._screenSizeHeight < 0
                    || info._tileSizeWidth <= 0 || info._tileSizeHeight <= 0) {
                throw new IOException("invalid image dimensions: screen "
                        + info._screenSizeWidth + "x" + info._screenSizeHeight + ", tile "
                        + info._tileSizeWidth + "x" + info._tileSizeHeight);
            }
            tiledImageInfo.updateDerivedValues();
            return tiledImageInfo;
        } catch (IOException e) {
            throw new RuntimeException(
                    "TiledImageInfo::deserialize() - failed to deserialize epoch", e);
        }
    }

    /**
     * Must run whenever the screen or tile size changes, because the corner fields are not
     * recomputed anywhere else.
     */
    private void updateDerivedValues() {
        _cornerTileIndexX = (_imageInfo._screenSizeWidth - 1) / _imageInfo._tileSizeWidth;
        _cornerTileIndexY = (_imageInfo._screenSizeHeight - 1) / _imageInfo._tileSizeHeight;
        _cornerTileWidth = _imageInfo._screenSizeWidth - _cornerTileIndexX
                * _imageInfo._tileSizeWidth;
        _cornerTileHeight = _imageInfo._screenSizeHeight - _cornerTileIndexY
                * _imageInfo._tileSizeHeight;
    }

    /**
     * Returns a copy, so the geometry cannot be changed from outside without the corner values
     * being recomputed.
     */
    public ImageInfo getImageInfo() {
        return new ImageInfo(_imageInfo);
    }

    public int getCompressionMode() {
        return _imageInfo._compressionMode;
    }

    public int getScreenWidth() {
        return _imageInfo._screenSizeWidth;
    }

    public int getScreenHeight() {
        return _imageInfo._screenSizeHeight;
    }

    public int getTileWidth() {
        return _imageInfo._tileSizeWidth;
    }

    public int getTileHeight() {
        return _imageInfo._tileSizeHeight;
    }

    public int getTileCount() {
        return _tileList.size();
    }

    public void addTile(TileInfo tileInfo) {
        if (tileInfo == null) {
            Log.error("tileInfo cannot be null");
        }
        _tileList.add(tileInfo);
    }

    /**
     * Returns the internal list itself, so changes made by the caller show up in getTileCount.
     */
    public ArrayList<TileInfo> getTiles() {
        return _tileList;
    }

    public boolean isCursorVisible() {

        return _isCursorVisible;
    }

    public void setCursorVisible(boolean isVisible) {
        _isCursorVisible = isVisible;
    }

    public void setCursorPosition(int x, int y) {
        _cursorPositionX = x;
        _cursorPositionY = y;
    }

    public int getCursorPositionX() {
        return _cursorPositionX;
    }

    public int getCursorPositionY() {
        return _cursorPositionY;
    }

    /**
     * Plain holder for the five geometry values; the outer class reads and writes its
     * package-private fields directly.
     */
    public static class ImageInfo {
        int _screenSizeWidth;
        int _screenSizeHeight;
        int _tileSizeWidth;
        int _tileSizeHeight;
        protected int _compressionMode;

        private ImageInfo() {

        }

        public ImageInfo(int screenWidth, int screenHeight, int tileWidth, int tileHeight,
                int compressionMode) {
            _screenSizeWidth = screenWidth;
            _screenSizeHeight = screenHeight;
            _tileSizeWidth = tileWidth;
            _tileSizeHeight = tileHeight;
            _compressionMode = compressionMode;
        }

        public ImageInfo(ImageInfo imageInfo) {
            set(imageInfo);
        }

        public void set(final ImageInfo imageInfo) {
            if (imageInfo == null) {
                Log.error("imageInfo cannot be null");
            }

            _screenSizeWidth = imageInfo._screenSizeWidth;
            _screenSizeHeight = imageInfo._screenSizeHeight;
            _tileSizeWidth = imageInfo._tileSizeWidth;
            _tileSizeHeight = imageInfo._tileSizeHeight;
            _compressionMode = imageInfo._compressionMode;
        }
    }

    /**
     * Columns before the corner index get the full tile width and the corner column gets the
     * remainder. With a 1000-pixel screen and 256-pixel tiles, columns 0 to 2 return 256 and
     * column 3 returns 232. An index past the corner is logged and still returns the corner width.
     */
    public int getTileWidthForColumn(int xIndex) {
        if (xIndex > _cornerTileIndexX) {
            Log.error("Column put of bounds" + xIndex);
        }
        return (xIndex < _cornerTileIndexX) ? _imageInfo._tileSizeWidth : _cornerTileWidth;
    }

    public int getTileHeightForRow(int yIndex) {
        if (yIndex > _cornerTileIndexY) {
            Log.error("row out of bounds" + yIndex);
        }
        return (yIndex < _cornerTileIndexY) ? _imageInfo._tileSizeHeight : _cornerTileHeight;
    }

}
