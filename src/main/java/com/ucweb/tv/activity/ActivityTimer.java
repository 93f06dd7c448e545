package com.ucweb.tv.activity;

/**
 * 简单计时器，累计各段计时的总用时.
 */
public final class ActivityTimer {
	/** 本段计时的开始时间 */
	private long startTime = System.currentTimeMillis();
	/** 计时总量 */
	private long totalTime = 0;
	/** 是否处于计时状态 */
	private boolean state = true; 

	/** 中止计时，并累加总用时 */
	public final void pause() {
		state = false;
		// Each pause adds the time since the last resume to the total.
		totalTime += System.currentTimeMillis() - startTime;		
	}
	
	/** 开始计时，并记录开始时时间 */
	public final void resume() {
		state = true;
		// totalTime is not reset, so segments add up; for example, 2 s and then 3 s gives 5000.
		startTime = System.currentTimeMillis();		
	}
	
	/** 返回计时状态 */
	public final boolean isRunning() {
		return state;		
	}
	
	/** 获得总计时，若当前处于计时状态，应调用pause */
	public final long getTotalElapsed() {
		return totalTime;		
	}

}
