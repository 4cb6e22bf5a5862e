/*
 * Orders comments newest first by comparing the second comment's submit time against the first's.
 */
package com.evtabex.bicycle.challenges;

import com.evtabex.bicycle.service.Comment;

import java.util.Comparator;

final class CommentDateComparator implements Comparator {
	final CommentListAdapter adapter;

	CommentDateComparator(CommentListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		Comment c1 = (Comment)o1;
		Comment c2 = (Comment)o2;
		return c2.getSubmitTime().compareTo(c1.getSubmitTime());
	}
}
