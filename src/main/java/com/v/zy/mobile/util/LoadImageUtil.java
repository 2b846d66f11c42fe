/*
 * Queues runnables supplied by the caller on a run loop that starts in the constructor, and also
 * keeps them in a map by index. destroy stops the loop.
 */
package com.v.zy.mobile.util;

import java.util.HashMap;

import org.prilarex.utils.threading.VRunLoop;

public class LoadImageUtil
{
	private HashMap<Integer, Runnable> mActions;
	
	/**
	 * 操作动作循环线程
	 */
	private VRunLoop mRunLoop;
	
	public LoadImageUtil()
	{
		mActions = new HashMap<Integer, Runnable>();
		mRunLoop = new VRunLoop();
		mRunLoop.start();
	}
	
	public void loadImage(int index, Runnable r){
		
		// A second runnable with the same index replaces the earlier map entry, but both stay
		// queued on the loop.
		mActions.put(index, r);
		mRunLoop.addAction(r);
		
	}
	
	public void destroy(){
		
		mRunLoop.stop();
		
	}
	
}
