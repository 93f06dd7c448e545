package com.ucweb.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

/** The pooling rules every message and command rests on (Message2 through core.ObjectPool). */
public class Message2Test {

    @Test
    public void recycledMessageComesBackEmptyAndRecyclingTwiceIsRefused() {
        Message2 first = Message2.obtain().put(37, "http://a.example/").put(77, true);
        first.recycle();
        try {
            first.recycle();
            fail("a second recycle must be refused");
        } catch (RuntimeException expected) {
        }
        Message2 again = Message2.obtain();
        assertSame(first, again);
        assertFalse(again.has(37));
        assertNull(again.get(77));
        again.recycle();
    }

    @Test
    public void copyHoldsTheSourceValuesAndStaysApart() {
        Message2 source = Message2.obtain().put(104, 3).put(60, "title");
        Message2 copy = Message2.obtain(source);
        source.recycle();
        assertEquals(3, copy.get(104));
        assertEquals("title", copy.get(60));
        copy.recycle();
    }

    @Test
    public void absentKeysAnswerTheCallersDefaultsAndNullMessagesAreSafe() {
        Message2 message = Message2.obtain().put(93, false);
        assertEquals(Boolean.FALSE, Message2.getOrDefault(message, 93, true));
        assertEquals(Boolean.TRUE, Message2.getOrDefault(null, 93, true));
        assertEquals(Boolean.FALSE, message.get(399, false));
        assertFalse(Message2.has(null, 93));
        assertFalse(Message2.getBoolean(message, 93));
        message.recycle();
    }
}
