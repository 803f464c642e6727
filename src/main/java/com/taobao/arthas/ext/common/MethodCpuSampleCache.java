/*
 * Builds a call tree for one thread from repeated stack samples and charges CPU and real time to
 * each node. Each call to refreshMethodCpuTime handles one sample. The bottom frame becomes a
 * root, and each frame above it becomes a child node found by its tree path. Every node in the
 * sample gets a timer in hotMethodInfoMap, which calcTotalTime starts or advances. Nodes missing
 * from a sample have their timers closed by calcEndedMethod, and that time is added to their
 * totals. The tree lives in sampleResult, while methodStackTraceMap indexes every node created so
 * that timers can find their node.
 */
package com.taobao.arthas.ext.common;

import com.taobao.arthas.ext.cmdresult.HotMethodInfo;
import com.taobao.arthas.ext.cmdresult.MethodStackTrace;
import com.taobao.arthas.ext.cmdresult.ThreadCpuSampleResult;

import java.lang.management.ThreadInfo;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MethodCpuSampleCache {
    /**
     * Open timers keyed by node trace code; an entry is added when a method first appears and
     * removed when a sample no longer contains it.
     */
    private Map<Integer,HotMethodInfo> hotMethodInfoMap = new HashMap<>();
    private ThreadCpuSampleResult sampleResult;
    /**
     * Every node created so far; children are stored under treePath.hashCode(), so a repeated path
     * resolves to the same node across samples.
     */
    private Map<Integer, MethodStackTrace> methodStackTraceMap = new HashMap<>();
    /**
     * Set true after the first sample that gets past the waiting filter and never reset here, so
     * that filter only applies until one sample has been recorded.
     */
    private boolean isPreSampleValid = false;

    public MethodCpuSampleCache(long threadId,String threadName){
        sampleResult = new ThreadCpuSampleResult(threadId,threadName);
    }
    /**
     * The root key uses index 0, e.g. 0.java.lang.Thread.run, so all samples sharing a bottom
     * frame share one root; a new root gets level 0 and is registered both in the result and in
     * methodStackTraceMap.
     */
    private MethodStackTrace createRootMethodIfNotExist(StackTraceElement root){
        //通过栈底的StackTraceElement标识每个根节点的最终父节点
        String mKey = createMethodKey(root,0);
        MethodStackTrace rootMethod = sampleResult.getRootMethod(mKey);
        if(null == rootMethod) {
            rootMethod = new MethodStackTrace(mKey);
            rootMethod.setLevel(0);
            rootMethod.setClassName(root.getClassName());
            rootMethod.setMethod(root.getMethodName());
            sampleResult.addRootMethod(rootMethod);
            methodStackTraceMap.put(rootMethod.getTraceCode(),rootMethod);
        }
        return rootMethod;
    }
    /**
     * A path seen before returns the existing node, so its totals keep growing; the caller sets
     * class, method and line on every sample.
     */
    private MethodStackTrace getOrCreateMethod(String treePath){
        int traceCode = treePath.hashCode();
        MethodStackTrace methodStackTrace = methodStackTraceMap.get(traceCode);
        if(null == methodStackTrace){
            methodStackTrace = new MethodStackTrace(treePath);
            methodStackTraceMap.put(traceCode,methodStackTrace);
        }
        return methodStackTrace;
    }
    /**
     * Indexes follow the stack array, with 0 as the top frame; the set is empty when no patterns
     * are given, and then no node is flagged as matching.
     */
    private Set<Integer> getMatchClassStackLocations(StackTraceElement[] traceElements,String[] includeClassPatterns){
        Set<Integer> results = new HashSet<>();
        if(null != includeClassPatterns && includeClassPatterns.length>0) {
            for (int i = traceElements.length - 1; i >= 0; i--) {
                if (isClassMatch(includeClassPatterns, traceElements[i].getClassName())) {
                    results.add(i);
                }
            }
        }
        return results;
    }
    /**
     * cpuTime is passed to every timer start, update and end for this sample; maxDeepSize caps how
     * deep the tree grows.
     */
    public void refreshMethodCpuTime(ThreadInfo threadInfo,long cpuTime,String[] includeClassPatterns,
                                     String[] ignoreClassesOnWaiting,int maxDeepSize){
        StackTraceElement[] traceElements = threadInfo.getStackTrace();
        if(traceElements.length == 0){ // a thread with no frames, such as some JVM internal threads, is skipped
            return;
        }
        //根据每一个栈元素的位置信息和类名记录所有匹配includeClassPatterns的位置信息，从左到右边为0到n
        Set<Integer> matchedElementsLocations = getMatchClassStackLocations(traceElements,includeClassPatterns);
        Thread.State state = threadInfo.getThreadState();
        // A sample is dropped only when all of these hold: no earlier sample was recorded, the
        // thread is WAITING or TIMED_WAITING, no frame matches the include patterns, and the top
        // frame's class starts with an ignored prefix.
        if(!isPreSampleValid && (state == Thread.State.WAITING || state == Thread.State.TIMED_WAITING)){
            //以前不活动，现在等待状态，仅记录leaf是否在指定的packageName里，
            String leafRunningClass = traceElements[0].getClassName();
            if(matchedElementsLocations.size() ==0){ //从来没有找到包含指定包名的类
                // 过滤参数中在等待时应该被忽略的包，只有第一个栈元素的running线程才会被计算和记录
                for(String prePkg : ignoreClassesOnWaiting){
                    if(leafRunningClass.startsWith(prePkg)){
                        return;
                    }
                }
            }
        }

        Set<Integer> runningMethods = new HashSet<>();
        // The last array element is the root; adding it to runningMethods keeps calcEndedMethod
        // from closing its timer.
        MethodStackTrace root = createRootMethodIfNotExist(traceElements[traceElements.length-1]);
        runningMethods.add(root.getTraceCode()); //记录所有正在运行的方法traceCode
        //记录总的CPU使用时间
        calcTotalTime(cpuTime,root);

        MethodStackTrace parent = root;
        for(int i=traceElements.length-2;i>=0;i--){
            StackTraceElement traceElement = traceElements[i];
            //栈底的StackTraceElement总是父节点，无级别意义
            int location = traceElements.length-i-1;
            String currentNode = createMethodKey(traceElements[i],location);
            // For example 0.A.main/1.B.run/2.C.work; because the full path is used, a method
            // reached through different callers becomes a separate node.
            String treePath = parent.getTreePath()+"/"+currentNode;
            //获取MethodStackTrace
            MethodStackTrace current = getOrCreateMethod(treePath);
            current.setClassName(traceElement.getClassName());
            current.setMethod(traceElement.getMethodName());
            current.setLineNumber(traceElement.getLineNumber());
            current.setMatchIncludPattern(matchedElementsLocations.contains(i));
            runningMethods.add(current.getTraceCode());
            //记录时间信息
            calcTotalTime(cpuTime,current);
            parent.addChildIfNotExist(current);
            parent = current;

            // Stops descending once a node's level equals maxDeepSize; frames above it are not
            // marked running, so calcEndedMethod closes any timers still open for them.
            if(current.getLevel() == maxDeepSize){
                break;
            }
        }
        //处理已经结束的函数
        calcEndedMethod(cpuTime,runningMethods);
        root.removeInvalid();
        // If the root is a leaf after removeInvalid, the root is dropped from the result.
        if(root.isLeaf()){
            sampleResult.removeMethod(root);
        }
        isPreSampleValid = true;
    }
    /**
     * For each open timer whose node is absent from this sample, ends the timer at cpuTime, adds
     * its used CPU and real time to the node totals and drops it, so a method that reappears later
     * starts a fresh timer.
     */
    private void calcEndedMethod(long cpuTime,Set<Integer> runningMethods){
        //hotMethod没有运行,从hotMethodInfoMap移除，并且计算时间
        Iterator<Integer> iterator = hotMethodInfoMap.keySet().iterator();
        while(iterator.hasNext()){
            int traceCode = iterator.next();
            if(!runningMethods.contains(traceCode)){
                HotMethodInfo methodInfo = hotMethodInfoMap.get(traceCode);
                methodInfo.end(cpuTime);
                //记录总计使用时间
                MethodStackTrace endMethod = methodStackTraceMap.get(traceCode);
                endMethod.setTotalCpuTime(endMethod.getTotalCpuTime()+methodInfo.getCpuUsedTime());
                endMethod.setTotalRealTime(endMethod.getTotalRealTime()+methodInfo.getSysUsedTime());
                // Removing through the iterator avoids ConcurrentModificationException while
                // walking the key set.
                iterator.remove();
            }
        }
    }
    /**
     * Plain prefix test: the pattern com.foo matches com.foo.Bar and also com.foobar.X; an empty
     * pattern array gives false.
     */
    private boolean isClassMatch(String[] includeClassPatterns,String className){
        boolean include = false;
        for(String  pkg :includeClassPatterns){
            if(className.startsWith(pkg)){
                include = true;
                break;
            }
        }
        return include;
    }
    /**
     * On first sighting this only starts the timer at cpuTime and adds nothing. Later sightings
     * call updateUsingTime and add the reported used times to the node totals. The begin time is
     * then reset to cpuTime, so each interval is added once.
     */
    private void calcTotalTime(long cpuTime,MethodStackTrace current){
        HotMethodInfo methodInfo = hotMethodInfoMap.get(current.getTraceCode());
        if(null == methodInfo){ //此时还没有开始计时
            methodInfo = new HotMethodInfo(current.getTraceCode());
            hotMethodInfoMap.put(current.getTraceCode(),methodInfo);
            methodInfo.start(cpuTime);
        }else{
            methodInfo.updateUsingTime(cpuTime);
            //记录总计使用时间
            current.setTotalCpuTime(current.getTotalCpuTime()+methodInfo.getCpuUsedTime());
            current.setTotalRealTime(current.getTotalRealTime()+methodInfo.getSysUsedTime());

            methodInfo.resetBeginTime(cpuTime);
        }
    }
    /**
     * The key is depth, class and method, e.g. 2.com.x.Foo.bar; the line number is left out, so
     * different lines of one method at the same depth share a node.
     */
    private String createMethodKey(StackTraceElement traceElement,int index){
        return index+"."+traceElement.getClassName()+"."+traceElement.getMethodName();
    }
    public ThreadCpuSampleResult getSampleResult() {
        return sampleResult;
    }
}
