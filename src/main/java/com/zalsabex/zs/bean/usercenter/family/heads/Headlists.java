/*
 * Holds one heads string; compareTo returns -1 whenever this object's heads is non-null and 0
 * otherwise, and never reads its argument.
 */
package com.zalsabex.zs.bean.usercenter.family.heads;

public class  Headlists implements Comparable<Headlists>{
	private String heads;

	public String getHeads() {
		return heads;
	}

	public void setHeads(String heads) {
		this.heads = heads;
	}

	@Override
	public int compareTo(Headlists paths) {
		if (heads != null) {
			return -1;
		}
		return 0;
	}

}
