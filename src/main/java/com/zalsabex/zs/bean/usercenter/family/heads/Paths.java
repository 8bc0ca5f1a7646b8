/*
 * Holds one paths string; compareTo returns -1 whenever this object's field is non-null and 0
 * otherwise, and never reads its argument.
 */
package com.zalsabex.zs.bean.usercenter.family.heads;

public class Paths implements Comparable<Paths> {
	private String paths;

	public String getPaths() {
		return paths;
	}

	public void setPaths(String paths) {
		this.paths = paths;
	}

	@Override
	public int compareTo(Paths paths) {
		// The parameter is also named paths, so the this. prefix is what makes the test read the
		// field rather than the argument.
		if (this.paths != null) {
			return -1;
		}
		return 0;
	}
}
