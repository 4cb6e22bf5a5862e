package com.evtabex.bicycle.utils;

import java.util.AbstractList;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

/**
 * A list kept in the comparator's order: add puts each element after the last element that does
 * not sort after it. Other changes go to the backing list.
 */
public final class SortedList extends AbstractList
{
	private final List list;
	private final Comparator comparator;

	public SortedList(List list, Comparator comparator)
	{
		this.list = list;
		this.comparator = comparator;
	}

	@Override
	public boolean add(Object element)
	{
		ListIterator iterator = list.listIterator();
		while (iterator.hasNext())
		{
			if (comparator.compare(iterator.next(), element) > 0)
			{
				iterator.previous();
				break;
			}
		}
		iterator.add(element);
		modCount++;
		return true;
	}

	@Override
	public Object get(int index)
	{
		return list.get(index);
	}

	@Override
	public Object remove(int index)
	{
		modCount++;
		return list.remove(index);
	}

	@Override
	public int size()
	{
		return list.size();
	}
}
