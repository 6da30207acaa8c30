package com.seltaren.foundation.utils;

import java.io.DataInput;
import java.io.DataOutput;

/**
 * A set of ints kept as a sorted array without duplicates. _elements[0.._size) is strictly
 * ascending, slots past _size are unused, and every search relies on that order.
 */
public class IntegerSet
{
    /**
     * Minimum size of the set array
     */
    public static final int minimumCapacity = 4;
    private int[] _elements = null;
    private int _size;

    /**
     * The iterator reads the outer set's live array. next() does not check bounds, so call
     * hasNext() first; changes made during iteration show through.
     */
    public class Iterator
    {
        private int _index = 0;

        public int next()
        {
            return _elements[_index++];
        }

        public boolean hasNext()
        {
            return (_index < _size);
        }
    }

    public IntegerSet()
    {
         this._size = 0;
        _elements = new int[minimumCapacity];
    }

    public IntegerSet(IntegerSet s, int minsize)
    { this._size = 0;
        if (s == null)
            { _elements = new int[(minsize>minimumCapacity)?minsize:minimumCapacity]; }
        else
        { this._size = s._size;
                // Capacity is the larger of minsize and the copied size. An empty source with
                // minsize 0 gives a zero-length array, which add() replaces on first use.
                _elements = new int[(minsize<_size)?_size:minsize];
            copy(s._elements, 0, _elements, 0, _size); }
    }

    // The set of the distinct integers in a
    public IntegerSet(int[] a)
    {
        this._size = 0;
        // Capacity a.length fits all distinct values. add() sorts them and drops duplicates, so
        // {5,1,5} becomes {1,5}.
        _elements = new int[a.length];
        for (int i=0; i<a.length; i++)
            add(a[i]);
    }

    // A copy of a
    public IntegerSet(IntegerSet a)
    {
        this(a,0);
    }

    public void clear()
    {
        _elements = new int[minimumCapacity];
        _size = 0;
    }

    public boolean empty() { return _size==0; }

    public int size()
    {
        return _size;
    }

    // Get any element in the set, for cases where only one element
    // is expected and its value is not important
    public int any()
        throws IllegalStateException
    {
        // Elements are sorted, so this is the smallest one.
        if (_size > 0)
            return _elements[0];
        else
            throw new IllegalStateException("empty set");
    }

    public boolean contains(int val)
    { return (binarySearch(val, _elements, 0, _size)>=0); }

    public boolean containsAll(IntegerSet other)
    {
        int otherIndex = 0;
        int otherSize = other==null ? 0 : other._size;
        if (otherSize==0)
            return true;
        else if (otherSize > _size)
            return false;
        else
        { int myIndex = 0;
            int[] otherElements = other._elements;
            while (myIndex < _size)
            { int index = binarySearch(otherElements[otherIndex], _elements, myIndex, _size);
                if (index < 0) return false;
                otherIndex++;
                if (otherIndex==otherSize) return true;
                myIndex = index+1; }
        }
        return false;
    }

    public boolean add(int val)
    {
        int size = _size;
        int[] elements = _elements;
        int limit = elements.length;
        if (size==0)
        { // First element added
            if (limit==0)
                _elements = new int[minimumCapacity];
            _elements[0] = val;
            _size = 1;
            return true;
        }
        else
        { int index = binarySearch(val, elements, 0, size);
            if (index >= 0)
                return false;
            // A miss comes back as -(insertion point + 1): key 6 in {2,5,9} gives -3, so the
            // insertion point is 2.
            index = -index-1;
            // Use a local reference to hold a new array if it is needed;
            // don't allocate and assign it to this._elements unless inserting a new
            // entry will succeed.
            int[] elementsHolder = _elements;
            // When the array is full, capacity doubles and only the part before the insertion
            // point is copied here; the tail is shifted in below.
            if (_size==limit)
            { elementsHolder = new int[limit*2];
                copy(_elements, 0, elementsHolder, 0, index); }
            if (index != _size)
                System.arraycopy(_elements, index, elementsHolder, index+1, _size-index);
            elementsHolder[index] = val;
            _elements = elementsHolder;
            _size++;
            return true;
        }
    }

    public boolean addAll(IntegerSet other)
    {
        int otherIndex = 0;
        // tindex: search position in this, cindex: elements of this already copied to ef,
        // findex: next free position in ef
        int tindex = 0; int cindex = 0; int findex = 0;
        int otherSize = other==null ? 0 : other._size;
        if (otherSize==0)
            return false;
        else if (this._size==0)
        { if (this._elements.length < otherSize) // Expand the array if needed
                _elements = new int[otherSize];
            copy(other._elements, 0, this._elements, 0, otherSize);
            this._size = otherSize;
            return true;
        }

        // ef stays this._elements while every element of other seen so far is already present. A
        // new array is made at the first missing element.
        int[] ef = this._elements; // Array holding the final merged result

        while (tindex < this._size && otherIndex < otherSize)
        { // Look for entry of other collection in this
            tindex = binarySearch(other._elements[otherIndex], this._elements, tindex, this._size);
            if (tindex >= 0)
            { // Ignore it if already in this
                otherIndex++;
                tindex++;
            } else
            { // Allocate a separate array to hold the merged collection including any unknown to this
                // if the element initially referenced is new.
                if (ef == _elements)
                    ef = new int[this._size + otherSize - otherIndex];
                tindex = -tindex-1; // New element was not found in this
                int shift = tindex-cindex;
                if (shift > 0)
                    copy(this._elements, cindex, ef, findex, shift);
                findex += shift;
                ef[findex++] = other._elements[otherIndex];
                otherIndex++;
                cindex = tindex; }
        }

        // Copy the remainder of this._elements following the last inserted element.
        int remaining = this._size-cindex;
        if (ef != this._elements && remaining > 0)
            copy(this._elements, cindex, ef, findex, remaining);
        // This is also needed when nothing was inserted: findex then equals _size, which is where
        // the remaining elements of other get appended in place.
        findex += remaining;

        // All of the new elements were merged into ef in the loop above if otherIndex==otherSize;
        // if ef is still this._elements, this collection contained all elements in the other.
        if (otherIndex==otherSize)
        {
            if (ef != this._elements)
            {
                this._elements = ef;
                this._size = findex;
                return true;
            }
            else
                return false;
        }

        // The remaining elements of other are greater than all elements of this;
        // append them after the merged result.
        otherSize -= otherIndex;
        // Nothing has been inserted yet, so append in place if capacity allows, otherwise grow.
        // {1,3} with capacity 4 plus {3,7,8} becomes {1,3,7,8} without a new array.
        if (ef==this._elements && this._size+otherSize > this._elements.length)
        { ef = new int[this._size+otherSize];
            copy(this._elements, 0, ef, 0, this._size);
            findex = this._size; }
        copy(other._elements, otherIndex, ef, findex, otherSize);

        this._elements = ef;
        this._size = findex+otherSize;

        return true;
    }

    public boolean remove(int val)
    {
        int index = binarySearch(val, _elements, 0, _size);
        if (index < 0)
            return false;
        // The tail shifts left over the removed slot. The stale last slot then lies past _size.
        _size--;
        int shift = _size-index;
        if (shift > 0)
            copy(_elements, index+1, _elements, index, shift);
        return true;
    }

    public boolean removeAll(IntegerSet other)
    {
        int size = _size;
        if (size==0) return false;
        int otherIndex = 0;
        int otherSize = other==null ? 0 : other._size;
        if (otherSize==0) return false;

        // Indexes bounding the current block of consecutive elements to be removed
        int first = -1;
        int last = -1;

        int removed = 0; // number of elements removed so far

        // Destination index for the next block of entries that remain
        int shiftTo = -1;

        // Removed entries form runs [first, last), and the kept entries between runs move down to
        // shiftTo. For {1,2,3,4,5} minus {2,4}, 3 moves to index 1 and then 5 to index 2, giving
        // {1,3,5} with removed = 2.
        int rIndex = 0;
        int[] elements = _elements;
        // Search for entries of other in increasing order
        while (rIndex < _size && otherIndex < otherSize)
        {
            int index = binarySearch(other._elements[otherIndex], elements, rIndex, _size);
            if (index < 0)
            { // Ignoring element not found
                rIndex = -index-1;}
            else
            {
                if (shiftTo<0)
                    shiftTo = index;
                rIndex = index+1;
                // The match directly follows the current run, so the run grows by one.
                if (last==index)
                    last++; // Another element being deleted
                else
                {
                    if (last >= 0)
                    { // End of a block of entries that are to be kept
                            int shift = index-last;
                            copy(elements, last, elements, shiftTo, shift);
                            shiftTo += shift;
                            removed += (last-first);
                    }
                    first = index;
                    last = rIndex;
                }
            }
            otherIndex++;
        }
        if (first >= 0)
        { // Shift the trailing block of entries that are kept.
            int shift = _size-last;
            if (shift > 0)
                copy(_elements, last, _elements, shiftTo, shift);
            removed += (last-first);
        }
        _size -= removed;
        return removed > 0;
    }

    public boolean retainAll(IntegerSet other)
    {
        // Search indexes for _elements and other respectively
        int rIndex = 0; int oIndex = 0;
        if (_size==0) return false;
        int otherSize = other==null ? 0 : other._size;
        if (otherSize==0)
        {
            // An empty other empties this set, but the array is kept.
            _size = 0;
            return true;
        }
        int tIndex = 0;
        while (oIndex < otherSize && rIndex < _size)
        {
            rIndex = binarySearch(other._elements[oIndex], _elements, rIndex, _size);
            if (rIndex < 0)
            { // Element does not appear in this
                rIndex = -rIndex-1; }
            else
            { // Need to retain all elements without holding a temporary set separately
                // tIndex never passes rIndex, so this only overwrites slots already searched. The
                // value written equals _elements[rIndex].
                _elements[tIndex] = other._elements[oIndex];
                rIndex++; tIndex++; } // Add the element
            oIndex++;
        }
        // Every element was kept, so the set is unchanged.
        if (_size == tIndex) return false;
        _size = tIndex;
        return true;
    }

    public int[] toArray()
    {
        int[] copy = new int[_size];
        copy(_elements, 0, copy, 0, copy.length);
        return copy;
    }

    public String toString()
    {
        StringBuffer s = new StringBuffer("{");
        if (_size > 0) s.append(_elements[0]);
        for (int i=1; i<_size; i++) s.append("," + _elements[i]);
        return s.append("}").toString();
    }

    public int hashCode()
    {
        int size = _size;
        // The hash uses the smallest element and the size, which equal sets share: {3,8} hashes to
        // 3 + 2*31 = 65.
        return size>0 ? _elements[0]+size*31 : 0;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof IntegerSet))
            return false;
        IntegerSet set = (IntegerSet)obj;
        // Only the first _size entries are compared; capacities may differ.
        return equals(set._elements, set._size, _elements, _size);
    }

    public void serialize(DataOutput os)
    {
        try 
        {  
            // The format is the element count, then each element as an int in ascending order.
            // Stream errors are rethrown as RuntimeException.
            os.writeInt(this.size()); 
            this.serializeVal(os); // the size is the same as this._size
        }
        catch (Exception e) 
        {  throw new RuntimeException("serialize: " + e);  }
    }

    public void serializeVal(DataOutput os)
    {
        try
        { for (int i=0; i<_size; i++) { os.writeInt(_elements[i]); }
        }
        catch (Exception e) 
        {  throw new RuntimeException("serialize: " + e);  }
    }

    public void deserialize(DataInput is)
    {
        try 
        {   int size = is.readInt();
            deserializeVal(is, size); // sets _elements to a new array if too small
        } catch (Exception e) 
        {  throw new RuntimeException("deserialize: " + e); }
    }

    public void deserializeVal(DataInput is, int size)
    {
        if (size < 0)
            throw new RuntimeException("deserialize: negative size " + size);
        // The contents are replaced while the array is kept. add() re-sorts and drops duplicates,
        // so the final size can be smaller than size.
        _size = 0;
        for (int i=0; i<size; i++)
        { try
        {  add(is.readInt()); } catch (Exception e) 
        {  throw new RuntimeException("deserialize: " + e);  }
        }
    }

    // Each call returns a new, independent iterator.
    public Iterator getIterator()
    {
        return new Iterator();
    }

    public static int binarySearch(int key, int[] a, int fromIndex, int toIndex) 
    {
        // toIndex is clamped to the array length. A miss returns -(insertion point + 1), which is
        // always negative.
        if (toIndex >= a.length) toIndex = a.length;
        int low = fromIndex;
        int high = toIndex-1;
    
        while (low <= high) 
        {
            int mid = (low + high) >> 1;
            int midVal = a[mid];
    
            if (midVal < key) low = mid + 1;
                else if (midVal > key) high = mid - 1;
            else return mid; // key found
        }
        return -(low + 1);  // key not found.
    }

    public static boolean equals(int[] a, int sizea, int[] b, int sizeb) 
    {
        if (sizea != sizeb)
            return false;
        if (a == b) 
            return true;
        if (a == null || b == null || a.length<sizea || b.length < sizeb)
             return false;

        for (int i=0; i<sizea; i++)
         if (a[i] != b[i])
             return false;

        return true;
    }

    // Copies in chunks of at most 32000 elements
    public static void copy(int[] fa, int fromIndex, int[] ta, int toIndex, int size)
    {

        // Sizes of zero or below copy nothing.
        int limit = 32000;
        while (size > limit)
        { System.arraycopy(fa, fromIndex, ta, toIndex, limit);
            size -= limit;
            fromIndex += limit;
            toIndex += limit; }
        if (size > 0)
            System.arraycopy(fa, fromIndex, ta, toIndex, size);
    }
}
