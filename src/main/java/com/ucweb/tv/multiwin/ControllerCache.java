/*
 * Keeps one state machine per window, keyed by a non-negative id, and keeps a list of the ids in
 * the order they were added. addController asks ControllerFactory for a new machine, stores it in
 * the SparseArray, appends the id to controllerIds and makes it activeController. removeController
 * drops the id from both the map and the list. getPreviousId walks that list to find the id next
 * to a given one.
 */
package com.ucweb.tv.multiwin;

import android.util.SparseArray;

import com.ucweb.controller.InputHandler;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.controller.state.FallbackHandler;

import java.util.ArrayList;
import java.util.List;

public final class ControllerCache
{

    private InputHandler host;
    private FallbackHandler config;
    private SparseArray<StateMachine> controllers;
    private ControllerFactory factory;
    private List<Integer> controllerIds;
    private StateMachine activeController;

    public ControllerCache(InputHandler inputhandler, FallbackHandler statemachinelistener)
    {
        activeController = null;
        host = inputhandler;
        config = statemachinelistener;
        controllers = new SparseArray<StateMachine>();
        factory = new ControllerFactory(host, config);
        controllerIds = new ArrayList<Integer>();
    }

    public final StateMachine getController(int i)
    {
        // Negative ids and ids that were never added give null.
        return i >= 0 && controllers.indexOfKey(i) >= 0 ? controllers.get(i) : null;
    }

    public final void removeController(int i)
    {
        if(i >= 0 && controllers.indexOfKey(i) >= 0)
        {
            controllers.remove(i);
            // Integer.valueOf makes List.remove(Object) remove the value i rather than the element
            // at index i.
            controllerIds.remove(Integer.valueOf(i));
        }
    }

    public final StateMachine addController(int i)
    {
        // Id 0 gets a type-1 machine and every other id gets a type-2 one. Adding an id twice
        // replaces the stored machine, but the id is appended to the list a second time.
        if(i == 0)
            activeController = factory.createController(1);
        else
            activeController = factory.createController(2);
        controllers.put(i, activeController);
        controllerIds.add(Integer.valueOf(i));
        return activeController;
    }

    public final List<Integer> getControllerIds()
    {
        // Returns the live list, so callers see later additions and removals.
        return controllerIds;
    }

    public final int getCount()
    {
        return controllerIds.size();
    }

    // Returns the id beside the given one: the next id for the first entry, else the one before; -1 if there is none.
    public final int getPreviousId(int i)
    {
        int j;
        // With fewer than two ids, or an id not in the list, the result is -1. For example, with
        // ids [4, 7, 9], 4 gives 7 and 9 gives 7.
        if(controllerIds.size() > 1)
        {
            for(j = 0; j < controllerIds.size(); j++)
                if(i == controllerIds.get(j).intValue())
                {
                    if(j == 0)
                        i = controllerIds.get(j + 1).intValue();
                    else
                        i = controllerIds.get(j - 1).intValue();
                    return i;
                }

        }
        i = -1;
        return i;
    }
}
