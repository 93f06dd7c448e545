package com.ucweb.controller.command;

import com.ucweb.controller.state.State;

/**
 * Command pattern base class.
 */
public abstract class BaseCommand extends State {
}
