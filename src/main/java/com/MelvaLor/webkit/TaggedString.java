/*
 * Pairs an int tag with text, defaulting to tag -1 and empty text.
 */
package com.MelvaLor.webkit;

final class TaggedString
{
    private int tag;
    private String text;

    public TaggedString()
    {
        tag = -1;
        text = "";
    }

    public TaggedString(int i, String s)
    {
        tag = i;
        text = s;
    }
}
