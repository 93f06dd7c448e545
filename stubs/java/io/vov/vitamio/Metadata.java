package io.vov.vitamio;

/*
 * Stand-in for the Metadata class of the Vitamio player library fork (its Java side is not
 * published). The stand-in player reads no stream metadata, so it hands out none.
 */
public class Metadata {
}
