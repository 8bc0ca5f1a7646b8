/*
 * Response holder for the queue-wait lookup: waiting count, sequence and wait time, all kept as
 * strings exactly as set.
 */
package com.zalsabex.zs.bean.main.order;

/**
 * 类作用描述  查询在当前时间预约该有多少人再排队   返回信息  
 */
public class QueryPatWaitBean {
	/**
	 * @param patWaitCount 现在该时段前面等专家号的排队人数
	 * @param sequence 序列号
	 * @param waitDiagnTime 等待看病时间
	 */
	private String patWaitCount;
	private String sequence;
	private String waitDiagnTime;
	/**
	 * Since the count is a String, a caller needing arithmetic must parse it and handle null or
	 * non-numeric text itself.
	 */
	public String getPatWaitCount() {
		return patWaitCount;
	}
	public String getSequence() {
		return sequence;
	}
	public String getWaitDiagnTime() {
		return waitDiagnTime;
	}
	public void setPatWaitCount(String patWaitCount) {
		this.patWaitCount = patWaitCount;
	}
	public void setSequence(String sequence) {
		this.sequence = sequence;
	}
	public void setWaitDiagnTime(String waitDiagnTime) {
		this.waitDiagnTime = waitDiagnTime;
	}
	
}
