/*
 * Contract for screens that look up their views in findView and then populate them in fillData.
 */
package com.zalsabex.zs.base;

public interface BaseInterfaceActivity {
	void findView();
	void fillData();
}
