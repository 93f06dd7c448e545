/*
 * Static helpers that sequence state-machine commands when a window is opened or closed. Both
 * methods query command 83 for a flag in slot 11 of a pooled result message and recycle that
 * message before going on. When the flag calls for it, prepareWindow runs a fixed chain of
 * commands on one argument message.
 */
package com.ucweb.tv.multiwin;

import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class MultiWindowActions {
  
  public static void openWindow(final StateMachine stateMachine, final Message2 arguments) {
    boolean isPlaying;
    // The current state is popped before anything is queried.
    stateMachine.popState(null, null);
    Message2 result = Message2.obtain();
    stateMachine.processCommand(83, arguments, result);
    // The flag is negated, so preparation runs only when slot 11 is false. A missing value throws
    // when it is unboxed.
    isPlaying = !((Boolean) result.get(11)).booleanValue();
    result.recycle();
    if ( isPlaying ) {
      prepareWindow(stateMachine, arguments);
    }
  }
 
  public static void closeWindow(final StateMachine stateMachine, final Message2 arguments) {
    final Message2 result = Message2.obtain();
    stateMachine.processCommand(83, arguments, result);
    // The flag is read before command 107 runs on the same arguments.
    boolean isClosingCurrent = (Boolean) result.get(11);
    result.recycle();
    stateMachine.processCommand(107, arguments, null);
    if ( isClosingCurrent ) {
      // Preparation gets a fresh message whose slot 10 carries the index from slot 16 of the
      // arguments, rather than the caller's message.
      final Message2 msg = Message2.obtain().put(10, (Integer) arguments.get(16));
      prepareWindow(stateMachine, msg);
      msg.recycle();
    }
  }
 
  /**
   * Runs commands 106, 84, 79, 15, 17, 245 and 61 in that order on the same message.
   */
  private static void prepareWindow(StateMachine stateMachine, Message2 arguments) {
    stateMachine.processCommand(106, arguments, null);
    stateMachine.processCommand(84, arguments, null);
    stateMachine.processCommand(79, arguments, null);
    stateMachine.processCommand(15, arguments, null);
    stateMachine.processCommand(17, arguments, null);
    // Slot 10 is copied into slot 104 before command 245, which changes the caller's message in
    // place.
    arguments.put(104, (Integer) arguments.get(10));
    stateMachine.processCommand(245, arguments, null);
    stateMachine.processCommand(61, arguments, null);
  }
}
