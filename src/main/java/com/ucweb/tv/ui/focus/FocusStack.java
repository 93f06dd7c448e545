/*
 * Bounded LIFO of FocusRecords that holds at most ten entries. Pushing onto a full stack drops the
 * oldest records so the newest survive. pop and peek return null on an empty stack instead of
 * throwing, and push ignores null records.
 */
package com.ucweb.tv.ui.focus;

import java.util.Stack;

public final class FocusStack
{
    private int maxSize = 10;
    private Stack<FocusRecord> history = new Stack<FocusRecord>();
    
    public final void push(FocusRecord record)
    {
        if (record != null)
        {
            if (maxSize <= history.size())
            {
                Stack<FocusRecord> newHistory = new Stack<FocusRecord>();
                int size = history.size();
                // With ten entries, indices 1 to 9 are copied and index 0 is dropped; the push
                // below brings the size back to ten.
                for (int i = size - maxSize + 1; i < size; i++)
                {
                    newHistory.push(history.elementAt(i));
                }
                history = newHistory;
            }
            history.push(record);
        }
    }
    
    public final FocusRecord pop()
    {
        FocusRecord record = null;
        if (history.size() > 0)
        {
            record = history.pop();
        }
        return record;
    }
    
    public final FocusRecord peek()
    {
        FocusRecord record = null;
        if (history.size() > 0)
        {
            record = history.lastElement();
        }
        return record;
    }
    
    public final void clear()
    {
        history.clear();
    }
}
