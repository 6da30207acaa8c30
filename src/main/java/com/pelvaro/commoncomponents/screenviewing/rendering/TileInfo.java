package com.pelvaro.commoncomponents.screenviewing.rendering;

import com.seltaren.foundation.utils.DataBuffer;

/**
 * A "tile" is a chunk of a larger bitmap and is the smallest possible piece
 * needed for updating a remote screen image. The results of many tiles are
 * composed into the complete screen size.
 */
public class TileInfo implements Comparable<TileInfo> {
	private int _column;
	private int _row;
	private DataBuffer _data;

	// these cache the hash code, which is computed once per instance.
	private boolean _hashCodeCalc = true;

	/**
	 * Valid only once _hashCodeCalc has turned false. A true flag means the hash has not been
	 * computed yet.
	 */
	private int _hashCode;

	/**
	 * Construct a tile at a specific column and row.
	 * 
	 * @param column
	 *            index which is used in combination with the tile width to
	 *            determine the X position
	 * @param row
	 *            index which is used in combination with the tile height to
	 *            determine the Y position
	 */
	public TileInfo(int column, int row) {
		_column = column;
		_row = row;
		_data = null;
	}

	/**
	 * Construct a tile at a specific column and row with specific data in it.
	 * 
	 * @param column
	 *            index which is used in combination with the tile width to
	 *            determine the X position
	 * @param row
	 *            index which is used in combination with the tile height to
	 *            determine the Y position
	 * @param data
	 *            data in this tile.
	 */
	public TileInfo(int column, int row, DataBuffer data) {
		_column = column;
		_row = row;
		_data = data;
	}

	/**
	 * Returns true if the data buffer in this tile is null.
	 * 
	 * @return true if the data buffer in this tile is null.
	 */
	public boolean isBlank() {
		return _data == null;
	}

	/**
	 * Gets a reference to the underlying data of this object; this can be
	 * null and does not return a copy.
	 * 
	 * @return reference to the underlying data buffer of this object.
	 */
	public DataBuffer getData() {
		return _data;
	}

	/**
	 * Gets the column index.
	 * 
	 * @return the column index.
	 */
	public int getColumn() {
		return _column;
	}

	/**
	 * Gets the row index.
	 * 
	 * @return row index
	 */
	public int getRow() {
		return _row;
	}

	@Override
	public boolean equals(Object object) {
		if (this == object)
			return true;
		if (!(object instanceof TileInfo))
			return false;

		TileInfo other = (TileInfo) object;
		if (_column != other._column || _row != other._row)
			return false;

		// if neither TileInfo has data, we're equal!
		if (_data == null && other._data == null)
			return true;

		// Here this tile has no data and the other does. If only the other lacks data,
		// _data.equals(null) decides.
		if (_data == null)
			return false;

		return _data.equals(other._data);
	}

	@Override
	public int hashCode() {
		// Computed on the first call and then reused, so later changes inside the DataBuffer do
		// not alter it. Example with column 2, row 3 and no data: 57 * 19 + 2 = 1085, then 19 *
		// 1085 + 3 = 20618.
		if (_hashCodeCalc) {
			int hash = 19;
			hash = 57 * hash + _column;
			hash = 19 * hash + _row;

			if (_data != null) {
				hash = 19 * hash + _data.hashCode();
			}

			_hashCode = hash;
			_hashCodeCalc = false;
		}

		return _hashCode;
	}

	@Override
	public int compareTo(TileInfo another) {
		// tiles are ordered by their hash codes.
		int first = hashCode();
		int second = another.hashCode();

		// A TreeMap keyed on TileInfo uses this, not equals(), so tiles with the same hash
		// code are then ordered by column and row.
		if (first == second) {
			if (_column != another._column) {
				return _column < another._column ? -1 : 1;
			}
			if (_row != another._row) {
				return _row < another._row ? -1 : 1;
			}
			return 0;
		}

		return first < second ? -1 : 1;
	}
}
