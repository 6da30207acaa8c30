/*
 * Receives the changed observable together with its value, so one observer can tell several
 * sources apart.
 */
package com.pelvaro.commoncomponents.universal.util;

/**
 * Follows an IObservable: called with the observable and its new value after each change.
 */
public interface IObserver<T>
{
    void updateObserver(IObservable<T> observable, T value);
}
