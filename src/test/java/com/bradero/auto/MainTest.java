/*
 * Checks Main's tab bar. Only the tab whose screen is in the container has a background. Tapping
 * tabs 1 to 4 puts the Add, View, Search and Settings fragments there.
 */
package com.bradero.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

/** The start screen, the tabs and the Settings screen. */
public class MainTest extends AppTest {

	void assertHighlighted(int tab) {
		for (View t : new View[] { main.Tab1, main.Tab2, main.Tab3, main.Tab4 }) {
			// A tab counts as highlighted when it has any background at all, so every other tab
			// must return null.
			assertEquals(t.getId() == tab, t.getBackground() != null);
		}
	}

	void assertTabShows(int tab, Class<?> screen) {
		tab(tab);
		assertTrue(screen.isInstance(shown()));
		assertHighlighted(tab);
	}

	@Test
	public void startsOnTheViewScreenWithTab2Highlighted() {
		assertTrue(shown() instanceof ViewFragment);
		assertHighlighted(R.id.tab2);
	}

	@Test
	public void tabsSwitchScreensAndHighlightOnlyTheirTab() {
		// The order ends on tab2, which checks that the start screen comes back after the others.
		assertTabShows(R.id.tab1, AddFragment.class);
		assertTabShows(R.id.tab3, SearchFragment.class);
		assertTabShows(R.id.tab2, ViewFragment.class);
	}

	@Test
	public void settingsTabOpensTheSettingsScreenWithNoOptions() {
		assertTabShows(R.id.tab4, SettingFragment.class);
		// A root that is not a ViewGroup cannot hold child views, so the Settings screen has
		// nothing to set.
		assertTrue(!(shown().getView() instanceof ViewGroup));
	}
}
