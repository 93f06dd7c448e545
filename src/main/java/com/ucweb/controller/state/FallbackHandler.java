/*
 * Contract for handling a command the top state left unhandled; it returns true when the command
 * was consumed.
 */
package com.ucweb.controller.state;

import com.ucweb.core.Message2;

/**
 * 栈顶状态未处理消息时使用的后备命令处理接口
 */
public interface FallbackHandler {
    boolean handleCommand(StateMachine stateMachine, int command, Message2 in, Message2 out);
}
