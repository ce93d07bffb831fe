/*
 * A header row in a sectioned list; isSection always returns true, so EntryAdapter shows its title
 * and disables the row.
 */
package com.bradero.auto.sectionlist;

public class SectionItem implements Item {
	public final String title;

	public SectionItem(String title) {
		this.title = title;
	}

	@Override
	public boolean isSection() {
		return true;
	}

}
