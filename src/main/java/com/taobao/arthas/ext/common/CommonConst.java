/*
 * Two static int values, ATTACH as 0 and START as 1, declared as plain non-final fields.
 */
package com.taobao.arthas.ext.common;

public class CommonConst {
    public static int ATTACH = 0;
    public static int START = 1;
}
