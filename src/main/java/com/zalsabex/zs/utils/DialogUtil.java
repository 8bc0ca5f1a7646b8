/*
 * Every overload ends in the seven-argument createCommonDialog, which builds an AlertDialog, wires
 * the listener to its buttons and shows it at once, so callers get back a dialog that is already
 * visible. The shorter forms fill in an empty title, a single button and the texts 取消 and 确定, and
 * createCodeDialog reuses it with a resend label.
 */
package com.zalsabex.zs.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Message dialogs with one button (confirm) or two (left = cancel, right = confirm).
 */
public class DialogUtil {

	/**
	 * A one-button dialog only ever calls onConfirm; onCancel needs the negative button.
	 */
	public interface CommonDialogListener {
		void onConfirm();

		void onCancel();
	}

	public static Dialog createCommonDialog(Context context, String msg) {
		return createCommonDialog(context, "", msg);
	}

	public static Dialog createCommonDialog(Context context, String title, String msg) {
		return createCommonDialog(context, title, msg, false, null);
	}

	/** A null twoButtons shows the confirm button only. */
	public static Dialog createCommonDialog(Context context, String title, String msg,
			Boolean twoButtons, CommonDialogListener listener) {
		// Boolean.TRUE.equals lets null count as false instead of throwing on unboxing.
		return createCommonDialog(context, title, msg, Boolean.TRUE.equals(twoButtons), "取消",
				"确定", listener);
	}

	/** The listener may be null. */
	public static Dialog createCommonDialog(Context context, String title, String msg,
			boolean twoButtons, String leftText, String rightText,
			final CommonDialogListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title)
				.setMessage(msg)
				.setPositiveButton(rightText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.onConfirm();
						}
					}
				});
		// The negative button is added only for two buttons; AlertDialog dismisses the dialog
		// after either button's click.
		if (twoButtons) {
			builder.setNegativeButton(leftText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (listener != null) {
						listener.onCancel();
					}
				}
			});
		}
		// show() both creates and displays the dialog, so this must run on the UI thread with a
		// context that can host a window.
		return builder.show();
	}

	/** Asks whether to send the SMS code again; confirm resends. */
	public static Dialog createCodeDialog(Context context, CommonDialogListener listener) {
		return createCommonDialog(context, "", "重新发送验证码?", true, "取消", "重新发送", listener);
	}
}
