package com.MelvaLor.business.stat.collect;

/**
 * Where a stat goes: CORE_STAT entries are reported, CORE_SERIALIZE entries are values kept for
 * the next run.
 */
public enum StatCategory {
    CORE_STAT,
    CORE_SERIALIZE
}
