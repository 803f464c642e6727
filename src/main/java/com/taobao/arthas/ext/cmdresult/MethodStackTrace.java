/*
 * A node in a call tree of sampled methods, identified by a tree-path string whose hashCode
 * becomes its trace code. Children are attached through addChildIfNotExist, which skips a trace
 * code already present and sets the child's level one below this node. removeInvalid then prunes
 * the tree depth first, dropping leaves that fail the include pattern or recorded no CPU time.
 * Transient fields hold bookkeeping that Java serialization skips.
 */
package com.taobao.arthas.ext.cmdresult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MethodStackTrace{
  
  // CHECKSTYLE:OFF
  
  private long totalCpuTime = 0;
  /**
   * Zero until set; this class never adds to either total itself.
   */
  private long totalRealTime = 0;
  private String className;
  private String method;
  private int lineNumber;
  private List<MethodStackTrace> children;
  private int traceCode;
  private int level;
  /**
   * ThreadCpuSampleResult.getRootMethod matches roots on this exact string.
   */
  private transient String treePath;
  /**
   * Mirrors the children's trace codes and is kept in step by addChildIfNotExist and
   * removeInvalid, so the duplicate check needs no scan of the list.
   */
  private transient Set<Integer> childrenMethodKeys = new HashSet<Integer>();
  /**
   * Starts true, so a node counts as matching until setMatchIncludPattern(false) is called.
   */
  private transient boolean matchIncludPattern = true;
  private transient boolean isChildrenAllNotMatch = false;
  
  public MethodStackTrace(String treePath){
    this.treePath = treePath;
    // Two paths with the same hashCode get the same trace code and are treated as one child.
    this.traceCode = treePath.hashCode();
  }
  
  
  public int getLineNumber() {
    return lineNumber;
  }
  public void setLineNumber(int lineNumber) {
    this.lineNumber = lineNumber;
  }
  public void setClassName(String className) {
    this.className = className;
  }
  public void setMethod(String method) {
    this.method = method;
  }
  
  public boolean isMatchIncludPattern() {
    return matchIncludPattern;
  }
  
  public int getLevel() {
    return level;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  /**
   * A node whose list was created and then emptied by removeInvalid also counts as a leaf.
   */
  public boolean isLeaf(){
    return null == this.children || this.children.size() == 0;
  }
  
  public void setMatchIncludPattern(boolean matchIncludPattern) {
    this.matchIncludPattern = matchIncludPattern;
  }
  public String getTreePath() {
    return treePath;
  }
  public int getTraceCode() {
    return traceCode;
  }
  
  /**
   * The duplicate check uses the trace code only, so the first child added wins. The level is
   * copied from this node at add time, so a parent's level must be set before its children are
   * attached.
   */
  public void addChildIfNotExist(MethodStackTrace methodStackTrace){
    if(null == this.children){
      this.children = new ArrayList<MethodStackTrace>();
      this.children.add(methodStackTrace);
      methodStackTrace.setLevel(this.level +1);
      this.childrenMethodKeys.add(methodStackTrace.getTraceCode());
    }
    else{
      if(!childrenMethodKeys.contains(methodStackTrace.getTraceCode())){
        this.children.add(methodStackTrace);
        methodStackTrace.setLevel(this.level +1);
        this.childrenMethodKeys.add(methodStackTrace.getTraceCode());
      }
    }
  }
  
  public long getTotalCpuTime() {
    return totalCpuTime;
  }

  public void setTotalCpuTime(long totalCpuTime) {
    this.totalCpuTime = totalCpuTime;
  }

  public long getTotalRealTime() {
    return totalRealTime;
  }

  public void setTotalRealTime(long totalRealTime) {
    this.totalRealTime = totalRealTime;
  }

  public String getClassName() {
    return className;
  }

  public String getMethod() {
    return method;
  }

  /**
   * A child that becomes a leaf only because pruning emptied it is removed just when it fails the
   * include pattern. Its CPU time is not checked, so a matching emptied node stays even at zero.
   */
  public void removeInvalid() {
    if(this.children != null){
      Iterator<MethodStackTrace> iterator = this.children.iterator();
      while(iterator.hasNext()){
        MethodStackTrace child = iterator.next();
        if(child.isLeaf()) {
          // 叶子节点未匹配或cpu耗时为0，则删除
          if(!child.isMatchIncludPattern() || child.getTotalCpuTime() == 0){
            // Removal goes through the iterator so the loop can continue. The key set is updated
            // too, so an equal trace code can be added again later.
            iterator.remove();
            this.childrenMethodKeys.remove(child.getTraceCode());
          }
        }
        else{
          // Recursing first lets grandchildren be pruned before this child's own leaf test.
          child.removeInvalid();
          if(child.isLeaf() && !child.isMatchIncludPattern()){
            iterator.remove();
            this.childrenMethodKeys.remove(child.getTraceCode());
          }
        }
      }
    }
  }



}
