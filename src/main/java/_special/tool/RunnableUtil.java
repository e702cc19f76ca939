package _special.tool;

import _common.bo.CommonService;

import java.util.HashMap;
import java.util.Map;

/**
* 自定义线程任务
*/
public class RunnableUtil implements Runnable {
	// #################################################################################################### //
	public static HashMap<String,Thread> threadPool = new HashMap<String,Thread>();
	public static HashMap<String,RunnableUtil> runnablePool = new HashMap<String,RunnableUtil>();
	public CommonService commonService;
	//运行状态，默认"start"
	public String status="start";
	public Map<String,Object>map;
	// ########################################################### //
	//默认空，由子类实现
	@Override
	public void run(){}
}
