/*
 * Maps int keys to objects by wrapping each key in an IntegerValue and passing it to an inner
 * Hashtable. The int-keyed get, remove and containsKey methods reuse one mutable key object
 * instead of allocating a new one, while put by int stores a fresh IntegerValue.
 */
package com.seltaren.foundation.utils;

import java.util.Enumeration;
import java.util.Hashtable;

public class IntKeyedHashtable {
  private Hashtable _table;
  /**
   * Shared lookup key. Every int-keyed get, remove and containsKey call overwrites its value, so
   * all those calls write to the same object.
   */
  private IntegerValue _key;

  public IntKeyedHashtable() {
    _table = new Hashtable();
    _key = new IntegerValue(0);
  }

  public boolean isEmpty() {
    return _table.isEmpty();
  }

  public int size() {
    return _table.size();
  }

  public Object get(int key) {
    _key.value = key;
    return _table.get(_key);
  }

  public Object get(IntegerValue key) {
    return _table.get(key);
  }

  public Object put(int key, Object value) {
    // A new key object is stored here because the shared _key changes on every lookup, and storing
    // it would silently change a key already held in the table.
    return _table.put(new IntegerValue(key), value);
  }

  public Object put(IntegerValue key, Object value) {
    return _table.put(key, value);
  }

  public Object remove(int key) {
    _key.value = key;
    return _table.remove(_key);
  }

  public Object remove(IntegerValue key) {
    return _table.remove(key);
  }

  public void clear() {
    _table.clear();
  }

  /**
   * Searches the stored values, not the keys, as Hashtable.contains does.
   */
  public boolean contains(Object value) {
    return _table.contains(value);
  }

  public boolean containsKey(int key) {
    _key.value = key;
    return _table.containsKey(_key);
  }

  public boolean containsKey(IntegerValue key) {
    return _table.containsKey(key);
  }

  public Enumeration keys() {
    return _table.keys();
  }

  public Enumeration elements() {
    return _table.elements();
  }
}
