package com.MelvaLor.metadata;

/**
 * Declares no methods; it only marks implementing types as Flagged.
 */
public interface Flagged {
}
