package com.bradero.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;

/** Jobs 1, 2 and 12: the start screen, the tabs and the Settings screen. */
public class MainTest extends AppTest {

	void assertHighlighted(int tab) {
		for (int id : new int[] { R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4 }) {
			assertEquals(id == tab, main.findViewById(id).getBackground() != null);
		}
	}

	@Test
	public void startsOnTheViewScreenWithTab2Highlighted() {
		assertTrue(shown() instanceof ViewFragment);
		assertHighlighted(R.id.tab2);
	}

	@Test
	public void tabsSwitchScreensAndHighlightOnlyTheirTab() {
		click(R.id.tab1);
		assertTrue(shown() instanceof AddFragment);
		assertHighlighted(R.id.tab1);
		click(R.id.tab3);
		assertTrue(shown() instanceof SearchFragment);
		assertHighlighted(R.id.tab3);
		click(R.id.tab2);
		assertTrue(shown() instanceof ViewFragment);
		assertHighlighted(R.id.tab2);
	}

	@Test
	public void settingsTabOpensTheSettingsScreenWithNoOptions() {
		click(R.id.tab4);
		assertTrue(shown() instanceof SettingFragment);
		assertHighlighted(R.id.tab4);
		assertTrue(!(shown().getView() instanceof ViewGroup));
	}
}
