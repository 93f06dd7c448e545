/*
 * Holder for the MemoryManager singleton, built from MemoryManager.appContext when this class is
 * first used.
 */
package com.MelvaLor.webkit.utils;

final class InstanceHolder
{
  static final MemoryManager instance = new MemoryManager(MemoryManager.appContext);
}
