package com.ucweb.controller;

/**
 * The controller of the main activity, as its lifecycle helper and the models it keeps see it.
 */
public interface LifecycleCallback extends ModelObserver {
}
