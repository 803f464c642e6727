/*
 * Plain-text result reported as RESULT_TYPE_TEXT; the no-argument constructor leaves the text null
 * until setResult is called.
 */
package com.taobao.arthas.ext.cmdresult;

public class TextResult extends CmdResult{
  
  private String result;
  
  public TextResult(String result){
    this.result = result;
  }
  
  public TextResult(){}
  
  @Override
  public int getResultType() {
    return RESULT_TYPE_TEXT;
  }

  public void setResult(String result) {
    this.result = result;
  }

  public String getResult() {
    return result;
  }
  
}
