/*
 * Feeds recognition results to the dialog listener built for an EditText and checks that each
 * result adds its words at the end of the existing text. Two results are given, the last one
 * flagged as final.
 */
package com.zalsabex.zs.widget.iflytek;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.ui.RecognizerDialogListener;

@RunWith(RobolectricTestRunner.class)
public class IflytekListenerTest {

	@Test
	public void eachResultAppendsTheFirstWordOfEverySegment() {
		EditText edit = new EditText(RuntimeEnvironment.getApplication());
		edit.setText("病情：");
		RecognizerDialogListener listener = IflytekListener.recogizerdialog(edit);
		// The second segment has two candidate words; only its first, 发烧, may be added.
		listener.onResult(new RecognizerResult(
				"{\"sn\":1,\"ls\":false,\"ws\":[{\"bg\":0,\"cw\":[{\"sc\":0,\"w\":\"头疼\"}]},"
						+ "{\"bg\":0,\"cw\":[{\"w\":\"发烧\"},{\"w\":\"发骚\"}]}]}"), false);
		listener.onResult(new RecognizerResult("{\"sn\":2,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":\"。\"}]}]}"), true);
		assertEquals("病情：头疼发烧。", edit.getText().toString());
		// After the results the cursor sits at the end of the text.
		assertEquals(edit.length(), edit.getSelectionStart());
	}
}
