package com.fenlevel.yuwenlisten;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CheckQueryActivityTest {
	@Test
	public void showsTheMarksAndScoreOfTheDateAsked() throws Exception {
		DictationData.book();
		DictationData.settings();
		YuwenListen a = DictationData.listen();
		// Three saved checks: two on the day asked and one on the following day, which must not be
		// counted.
		a.dbAdapter.execSQL("insert into YW_CHECK values(1,0,'2024-05-01 10:00:00','DT1','L1_01','2'),"
				+ "(1,1,'2024-05-01 10:00:00','DT1','L1_02','1'),(2,0,'2024-05-01 18:30:00','DT1','L2_02','1'),"
				+ "(2,1,'2024-05-01 18:30:00','DT1','L1_03','1'),(3,0,'2024-05-02 09:00:00','DT1','L2_01','2')");

		shadowOf(a).clickMenuItem(R.id.checkquery);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("2024-05-01");
		// The date is typed as yyyy-MM-dd, the form of the date part of the stored times.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		CheckQueryActivity q = Robolectric.buildActivity(CheckQueryActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();

		ListView rows = q.findViewById(R.id.listview);
		shadowOf(rows).populateItems();
		StringBuilder words = new StringBuilder();
		for (int i = 0; i < rows.getChildCount(); i++) {
			words.append(((TextView) rows.getChildAt(i).findViewById(R.id.word)).getText());
		}
		// Words of both checks of that day in saved order. The next day's 花朵 is left out.
		assertEquals("天空白云小草大地", words.toString());
		assertEquals("正确:3个", ((TextView) q.findViewById(R.id.rightcount)).getText().toString());
		assertEquals("错误:1个", ((TextView) q.findViewById(R.id.wrongcount)).getText().toString());
		// Three right out of four gives 75 points.
		assertEquals("成绩:75分", ((TextView) q.findViewById(R.id.percount)).getText().toString());
	}
}
