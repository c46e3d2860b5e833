/*
 * Checks that the two-level panel's left and right lists show the rows handed to its setters after
 * it is built.
 */
package com.fennotec.component;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DimedViewTest {

	/** Rows handed in after set-up are the ones the lists show and a tap picks from. */
	@Test
	public void newRowsShowInBothLists() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		DimedView panel = new DimedView(host);
		panel.setLevelOnes(new ArrayList<DimedView.LevelOne>(Arrays.asList(new DimedView.LevelOne("1", "越秀区"),
				new DimedView.LevelOne("2", "天河区"))));
		panel.setLevelTwos(new ArrayList<DimedView.LevelTwo>(Arrays.asList(new DimedView.LevelTwo("11", "北京街"))));
		// The left adapter holds the two level-one rows in the order given, and the right one the
		// single level-two row.
		assertEquals(2, panel.getLeftListView().getAdapter().getCount());
		assertEquals("天河区", ((DimedView.LevelOne) panel.getLeftListView().getAdapter().getItem(1)).getText());
		assertEquals("北京街", ((DimedView.LevelTwo) panel.getRightListView().getAdapter().getItem(0)).getText());
	}
}
