package com.pelvaro.commoncomponents.universal.util;

/**
 * A value that observers follow; each change is passed to IObserver.updateObserver.
 */
public interface IObservable<T>
{
}
