/*
 * Pins down CmdExecuteResponse through its public methods: appended messages build up, and an
 * attachment sets the reported result type and receives the source.
 */
package com.taobao.arthas.ext.cmdresult;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CmdExecuteResponseTest {

  @Test
  public void appendedMessagesAccumulateAndComeBackAfterSetResponse() {
    CmdExecuteResponse response = new CmdExecuteResponse();
    response.appendResponseMsg("line1;");
    response.appendResponseMsg("line2;");
    assertEquals("line1;line2;", response.getResponse());

    response.setResponse("replaced");
    assertEquals("replaced", response.getResponse());

    // Appending after setResponse brings back the earlier appended text plus the new line, and the
    // replaced value is gone, so appended messages are held apart from what setResponse stores.
    response.appendResponseMsg("line3;");
    assertEquals("line1;line2;line3;", response.getResponse());
  }

  @Test
  public void attachSetsTypeAndReceivesSource() {
    CmdExecuteResponse response = new CmdExecuteResponse();
    assertEquals(-1, response.getAttachResultType());

    CpuSampleResult sample = new CpuSampleResult();
    response.setAttach(sample);
    assertEquals(CmdResult.RESULT_HOT_THREADMETHOD, response.getAttachResultType());
    // A null attachment leaves the earlier type in place instead of going back to -1.
    response.setAttach(null);
    assertEquals(CmdResult.RESULT_HOT_THREADMETHOD, response.getAttachResultType());

    TextResult text = new TextResult("done");
    response.setAttach(text);
    // The source is set after the attach, yet the attached text result still sees it.
    response.setSource("agent-1");
    assertEquals(CmdResult.RESULT_TYPE_TEXT, response.getAttachResultType());
    assertEquals("agent-1", response.getSource());
    assertEquals("agent-1", text.getSource());
  }
}
