package com.MelvaLor.Network.footprint;

/**
 * Base of the adaptive timeout estimators. TimeoutEstimator, the only one in the first commit,
 * takes nothing from it.
 */
public abstract class TimeoutBase {
}
