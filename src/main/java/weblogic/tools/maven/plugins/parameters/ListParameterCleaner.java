package weblogic.tools.maven.plugins.parameters;

import java.util.Iterator;
import java.util.List;

import weblogic.tools.maven.plugins.webservices.BaseListElement;

/**
 * Removes the entries of a list parameter that carry nothing: null, empty strings and list
 * elements whose properties are all null. Maven leaves such entries for empty XML elements.
 */
public class ListParameterCleaner {

	public void clean(List<?> list) {
		if (list == null) {
			return;
		}
		// Entries are removed through the iterator, because removing from the list inside this
		// loop would throw ConcurrentModificationException.
		for (Iterator<?> it = list.iterator(); it.hasNext();) {
			Object entry = it.next();
			// Because of trim, whitespace-only entries are removed as well as empty ones.
			if (entry == null || "".equals(entry.toString().trim())
					|| (entry instanceof BaseListElement && ((BaseListElement) entry).isAllPropertiesNull())) {
				it.remove();
			}
		}
	}
}
