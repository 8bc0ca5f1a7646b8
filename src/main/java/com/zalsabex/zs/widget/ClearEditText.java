/*
 * An EditText that shows a clear icon at its right edge while it has focus and text, and empties
 * itself when that icon is tapped. The widget registers itself as its own focus listener and text
 * watcher. Text changes toggle the icon and are forwarded to an optional TextChangeListener. When
 * isCheckNum is on, the text is weighed with CJK characters and punctuation counting 2 and all
 * else 1, and text heavier than num is trimmed. setClearDrawableID must be called before the icon
 * can appear.
 */
package com.zalsabex.zs.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

public class ClearEditText extends EditText implements
		View.OnFocusChangeListener, TextWatcher {

	/**
	 * Weight limit, used only when isCheckNum is true.
	 */
	public int num = 500;// 允许输入的最大字数 范围
	private int selectionStart;// 光标的起始位置
	private int selectionEnd;// 光标的结束位置
	/**
	 * Remaining weight, num minus the current text weight; it goes negative once over the limit
	 * and is not recomputed when only num changes.
	 */
	public int leftNum = num;// 还剩下多少个字
	private CharSequence temp;// 编辑前的文字

	/**
	 * 是否检查字数的范围 默认不检查
	 */
	public boolean isCheckNum = false;

	private Drawable mClearDrawable;

	private TextChangeListener listener;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		
		setClearIconVisible(false);// 初始化隐藏清除按钮
		
		// Calling setOnFocusChangeListener from outside replaces this registration and stops focus
		// from toggling the icon.
		setOnFocusChangeListener(this);// 获取输入框焦点改变事件监听
		
		addTextChangedListener(this);// 文本输入框内容变化监听
		
	}

	// 判断是否是中文
	private boolean isChinese(char a) {
		// Each UTF-16 char is checked alone; these blocks include fullwidth forms and general
		// punctuation, which also count double.
		Character.UnicodeBlock block = Character.UnicodeBlock.of(a);
		return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
				|| block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
				|| block == Character.UnicodeBlock.GENERAL_PUNCTUATION;
	}

	static public Animation shakeAnimation(int counts) {
		Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
		// The X offset follows a sine curve of up to 10 pixels either side, repeated counts times
		// within the 1000 ms duration.
		translateAnimation.setInterpolator(new CycleInterpolator(counts));
		translateAnimation.setDuration(1000);
		return translateAnimation;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (isCheckNum) {
			// 判断输入长度是否超过范围
			String content = s.toString();// 所有字
			int math = 0;
			int total = 0;
			for (int i = 0; i < content.length(); i++) {
				char at = content.charAt(i);
				if (isChinese(at)) {
					total += 2;
				} else {
					total += 1;
				}
				// math ends as the last index whose running weight lies strictly between num-3 and
				// num+3. Example with num 500 and 501 plain letters: indexes 497 to 500 qualify,
				// so math is 500 and the first 500 letters are kept.
				if (total > (num - 3) && total < (num + 3)) {
					math = i;
				}
			}

			if (total > num) {
				String tem = content.substring(0, math);
				// Replacing the content runs the watchers again, so the trimmed text is checked
				// again.
				s.delete(0, s.length());
				s.append(tem);
			}

		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		temp = s;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// On focus the icon appears only if text is present; losing focus always hides it.
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		setClearIconVisible(s.length() > 0);

		if (listener != null) {
			listener.onTextChanged(this, s, start, before, count);
		}

		if (isCheckNum) {
			// 计算出还允许输入多少个字
			String content = s.toString();// 所有字
			int total = 0;
			for (int i = 0; i < content.length(); i++) {
				char at = content.charAt(i);

				if (isChinese(at)) {
					total += 2;
				} else {
					total += 1;
				}
			}
			leftNum = num - total;

			// 记录光标的位置
			selectionStart = getSelectionStart();// 光标开始位置
			selectionEnd = getSelectionEnd();// 光标结束位置
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only acts while a right drawable is shown.
		if (getCompoundDrawables()[2] != null) {
			boolean tappedX = true;

			if (event.getAction() == MotionEvent.ACTION_UP) // 判断input右边的图标是否处于感应区
			{
				// A release inside the icon's horizontal band, between the right padding and the
				// icon's width to its left, clears the text; the event still goes on to super.
				if (event.getX() > (getWidth() - getPaddingRight() - mClearDrawable
						.getIntrinsicWidth()))
					if (event.getX() < (getWidth() - getPaddingRight()))

						if (tappedX) {
							this.setText("");
						}
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
	 */
	protected void setClearIconVisible(boolean visible) {
		// Only the right slot is swapped; left, top and bottom drawables are kept.
		// setCompoundDrawables draws with the bounds already set on each drawable, which
		// setClearDrawableID provides.
		Drawable right = visible ? mClearDrawable : null;
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	public void setClearDrawableID(int res) {
		mClearDrawable = getCompoundDrawables()[2];
		mClearDrawable = getResources().getDrawable(res);
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
				mClearDrawable.getIntrinsicHeight());
	}

	/**
	 * 添加文本输入监听器
	 */
	public void setOnTextChangeListener(TextChangeListener listener) {
		this.listener = listener;
	}

	public void setSelectionEnd() {
		Editable etable = getText();
		// Places the cursor after the last character.
		Selection.setSelection(etable, etable.length());
	}

	public void setShakeAnimation() {
		this.setAnimation(shakeAnimation(5));

	}
}
