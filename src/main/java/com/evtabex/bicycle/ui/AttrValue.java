/*
 * Holds one parsed attribute row for AttrValueAdapter, together with a reference to its owning
 * adapter.
 */
package com.evtabex.bicycle.ui;

public final class AttrValue
{
  int attrId;
  String name;
  int sort;
  int type;
  final AttrValueAdapter owner;
  String value;

  public AttrValue(AttrValueAdapter paramAttrValueAdapter)
  {
    this.owner = paramAttrValueAdapter;
  }
}
