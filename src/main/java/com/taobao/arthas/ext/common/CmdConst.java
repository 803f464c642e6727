/*
 * Declares one shared string constant, a request-id prefix that ends in an equals sign.
 */
package com.taobao.arthas.ext.common;

public interface CmdConst {
    String REQUESTID_PREFEX = "QRequestId=";
}
