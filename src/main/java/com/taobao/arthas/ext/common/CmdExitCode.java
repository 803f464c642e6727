/*
 * Integer exit codes for commands: 0 is a normal exit, 1 is an error, and two special codes are
 * explained inline.
 */
package com.taobao.arthas.ext.common;

public class CmdExitCode {
    public static final int NORMAL_EXIT = 0;
    public static final int CMD_EXRROR = 1;
    public static final int CMD_END_FOR_MAXLIMIT = -9999;//因达到最大的显示个数而结束
    public static final int AGENT_REAL_CMD_CANCEL = 1001;//Agent中真实的命令执行线程被取消
}
