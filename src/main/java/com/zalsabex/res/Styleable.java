/*
 * Pairs int arrays with index constants: each constant named after an array gives a position
 * inside that array, so CustomImageView[CustomImageView_src] reads index 2, the last of its three
 * entries.
 */
package com.zalsabex.res;

public final class Styleable {
	public static final int AbsSpinner_entries = 0;
	public static final int CustomImageView_borderRadius = 0;
	/**
	 * Indices follow array position, not name order: _type is 1 while _src is 2.
	 */
	public static final int CustomImageView_src = 2;
	public static final int CustomImageView_type = 1;
	public static final int Gallery_animationDuration = 1;
	public static final int Gallery_gravity = 0;
	public static final int Gallery_spacing = 2;
	public static final int Gallery_unselectedAlpha = 3;
	public static final int RoundAngleImageView_roundHeight = 1;
	public static final int RoundAngleImageView_roundWidth = 0;
	/**
	 * Every index stays in range, for example Gallery's four entries use indices 0 to 3.
	 */
	public static final int[] AbsSpinner = { 2130771973 };
	public static final int[] CustomImageView = { 2130771970, 2130771971, 2130771972 };
	public static final int[] Gallery = { 2130771974, 2130771976, 2130771977, 2130771978 };
	public static final int[] RoundAngleImageView = { 2130771968, 2130771969 };
}
