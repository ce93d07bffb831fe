/*
 * Wraps one to-do as a list row that is never a section header.
 */
package com.bradero.auto.sectionlist;

import com.bradero.auto.model.Todo;

public class EntryItem implements Item {
	public final Todo todo;

	public EntryItem(Todo todo) {
		this.todo = todo;
	}

	@Override
	public boolean isSection() {
		return false;
	}

}
