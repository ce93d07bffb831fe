/*
 * Marks each list row as either a section header or an entry.
 */
package com.bradero.auto.sectionlist;

public interface Item {
	
	public boolean isSection();

}
