package com.MelvaLor.business.stat.bridge;

/**
 * The stat handlers that a bundle's "arg1" can name.
 */
enum StatCallType {
    onT1Stat
}
