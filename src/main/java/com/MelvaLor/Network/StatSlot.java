/*
 * Chooses the H or T suffix of a slot's stat key.
 */
package com.MelvaLor.Network;

enum StatSlot
{
  HIT, TOTAL;
}
