/*
 * Tests the chooser in the modes picked by the "type" extra, and holds helpers the other tests in
 * this package reuse. open builds and sets up an activity from extras or an intent, rows reads the
 * ItemBean texts from its list, clickRow taps a row by its text, started takes the next
 * start-for-result and checks it, answer hands a result back, and result reads an OK result. For
 * two-level choices the second screen is built from the captured request, and its result is then
 * passed to the first through answer, because Robolectric does not carry results between screens
 * itself.
 */
package com.fennotec.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotec.AppContext;
import com.fennotec.R;
import com.fennotec.TestServer;
import com.fennotec.model.PositionList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChooseCommonActivityTest {
	/**
	 * Shared app state from TestServer; tests set city_id on it and call the server through its
	 * api.
	 */
	private AppContext ac;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		ac = TestServer.ac();
	}

	/**
	 * With null extras the intent names only the class; it is built on the shared AppContext.
	 */
	static <T extends Activity> T open(Class<T> cls, Bundle extras) {
		Intent intent = new Intent(TestServer.ac(), cls);
		if (extras != null)
			intent.putExtras(extras);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static List<String> rows(Activity a) {
		ListView list = a.findViewById(R.id.list);
		List<String> texts = new ArrayList<String>();
		// The adapter is checked on every pass, so a list with no adapter yet gives an empty
		// result; waitFor conditions depend on this while data loads.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			texts.add(((ChooseCommonActivity.ItemBean) list.getAdapter().getItem(i)).getText());
		return texts;
	}

	static void clickRow(Activity a, String text) {
		ListView list = a.findViewById(R.id.list);
		// The text must be among the rows: the position comes from its index in rows.
		int pos = rows(a).indexOf(text);
		// The row's view is built and the position is passed as both position and id, as a real
		// tap would report it.
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
	}

	/** The screen the activity started for a result, checked to be that request. */
	static Intent started(Activity from, Class<? extends Activity> cls, int requestCode) {
		// Taking the next start-for-result consumes it, so a second call checks the start after
		// it.
		ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(cls.getName(), next.intent.getComponent().getClassName());
		assertEquals(requestCode, next.requestCode);
		return next.intent;
	}

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Hands a screen's answer back to its opener, as the system does when it closes. */
	static void answer(Activity opener, Intent request, Activity done) {
		// receiveResult calls the opener's onActivityResult with the closing screen's result code
		// and intent.
		shadowOf(opener).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
	}

	static String result(Activity a, String key) {
		// A screen that did not answer OK fails here, before its missing extras are read.
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		return shadowOf(a).getResultIntent().getExtras().getString(key);
	}

	@Test
	public void typeZeroReturnsTheChosenBeanItem() {
		// as the resume editor asks for a degree
		ChooseCommonActivity.ChooseCommonBean bean = new ChooseCommonActivity.ChooseCommonBean();
		bean.setTitle("选择学历");
		ArrayList<ChooseCommonActivity.ItemBean> items = new ArrayList<ChooseCommonActivity.ItemBean>();
		items.add(new ChooseCommonActivity.ItemBean("初中", "1"));
		items.add(new ChooseCommonActivity.ItemBean("高中", "2"));
		bean.setItemBeans(items);
		Bundle b = new Bundle();
		// In type 0 the screen lists the serialized bean's items as they are and hides the custom
		// entry.
		b.putSerializable("bean", bean);
		b.putInt("type", 0);
		Activity a = open(ChooseCommonActivity.class, b);
		assertEquals("选择学历", ((TextView) a.findViewById(R.id.headline)).getText().toString());
		assertEquals(View.GONE, a.findViewById(R.id.custom_ll).getVisibility());

		clickRow(a, "高中");
		assertTrue(a.isFinishing());
		assertEquals("高中", result(a, "text"));
		// The value is the second argument the ItemBean was built with.
		assertEquals("2", result(a, "value"));
	}

	@Test
	public void typeOneListsPositionTypesThenPositions() {
		Bundle b = new Bundle();
		b.putInt("type", 1);
		Activity types = open(ChooseCommonActivity.class, b);
		// In type 1 the position types come from the server, so the test waits for rows.
		TestServer.waitFor(() -> rows(types).size() > 0);
		// The custom entry is added after the server's types.
		assertEquals("[木工, 装修, 普工, 自定义]", rows(types).toString());

		clickRow(types, "装修");
		// A type row opens the same chooser for that type's positions, with request code 1000.
		Intent request = started(types, ChooseCommonActivity.class, 1000);
		Activity positions = open(ChooseCommonActivity.class, request);
		TestServer.waitFor(() -> rows(positions).size() > 0);
		assertEquals(View.GONE, positions.findViewById(R.id.custom_ll).getVisibility());
		// The second row is taken, whatever names the server returns.
		String name = rows(positions).get(1);
		clickRow(positions, name);
		assertEquals(name, result(positions, "text"));

		answer(types, request, positions);
		// Once answered, the type screen finishes and passes on the position's text and value
		// unchanged.
		assertTrue(types.isFinishing());
		assertEquals(name, result(types, "text"));
		assertEquals(result(positions, "value"), result(types, "value"));
	}

	@Test
	public void typeThreeReturnsAreaAndStreetJoined() {
		// city_id is emptied to check that loading the areas fills it, with "1" below.
		ac.city_id = "";
		Bundle b = new Bundle();
		b.putInt("type", 3);
		b.putString("title", "请选择企业地址");
		Activity areas = open(ChooseCommonActivity.class, b);
		TestServer.waitFor(() -> rows(areas).size() > 0);
		assertEquals("[天河区, 越秀区, 海珠区]", rows(areas).toString());
		assertEquals("1", ac.city_id);

		clickRow(areas, "越秀区");
		// An area opens its streets with request code 1001; the streets travel in the request, so
		// rows are there without waiting.
		Intent request = started(areas, ChooseCommonActivity.class, 1001);
		Activity streets = open(ChooseCommonActivity.class, request);
		assertEquals("[北京街, 人民街]", rows(streets).toString());
		clickRow(streets, "人民街");

		answer(areas, request, streets);
		assertEquals("越秀区-人民街", result(areas, "text"));
		// Names and ids are both joined with "-": areas 越秀区 and 人民街 give "越秀区-人民街", and ids 102
		// and 1022 give "102-1022".
		assertEquals("102-1022", result(areas, "value"));
	}

	@Test
	public void customWorkTypesAreAddedToTheChooserAndDeleted() throws Exception {
		// Custom work types belong to an account, so the test signs up first.
		TestServer.signUp();
		Bundle b = new Bundle();
		b.putInt("type", 1);
		Activity types = open(ChooseCommonActivity.class, b);
		TestServer.waitFor(() -> rows(types).size() > 0);
		clickRow(types, "自定义");
		Activity custom = open(ChooseCommonActivity.class, started(types, ChooseCommonActivity.class, 1000));
		View custom_ll = custom.findViewById(R.id.custom_ll);
		assertEquals(View.VISIBLE, custom_ll.getVisibility());

		custom_ll.performClick();
		// The visible custom row opens the editor with request code 3000.
		Intent request = started(custom, CustomWorkTypeActivity.class, 3000);
		Activity edit = open(CustomWorkTypeActivity.class, request);
		EditText content = edit.findViewById(R.id.content);
		// The padding is trimmed before sending, so the list afterwards holds just "钢筋工".
		content.setText("  钢筋工 ");
		edit.findViewById(R.id.submit).performClick();
		TestServer.waitFor(() -> rows(edit).contains("钢筋工"));
		// After a successful add the input is cleared and the result is set to OK, but the editor
		// stays open; it is used again below.
		assertEquals("", content.getText().toString());
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

		// back in the chooser, the answer makes it reload the custom category
		answer(custom, request, edit);
		TestServer.waitFor(() -> rows(custom).contains("钢筋工"));
		assertTrue(!custom.isFinishing());

		// Tapping a custom type in the editor asks for confirmation, and the dialog's right button
		// deletes it.
		clickRow(edit, "钢筋工");
		ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
		TestServer.waitFor(() -> rows(edit).isEmpty());
		TestServer.Reply left = new TestServer.Reply();
		// After the delete the server's list for "-1", the custom category, is empty as well.
		ac.api.getPositionList(left, "-1");
		assertTrue(((PositionList) left.await()).getContent().isEmpty());
	}
}
