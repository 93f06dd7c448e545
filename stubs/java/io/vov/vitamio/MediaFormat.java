package io.vov.vitamio;

/*
 * Stand-in for the MediaFormat class of the Vitamio player library fork: the format of one track.
 * The program reads only which tracks there are, none of their format.
 */
public class MediaFormat {
    MediaFormat() {
    }
}
