/*
 * Key that identifies an event by name, a tag array and optional properties. Equality and hashing
 * both cover all three parts, so equal keys land in the same hash bucket.
 */
package com.tencent.stat.event;

import java.util.Arrays;
import java.util.Properties;

public class EventKey
{
  Properties properties = null;
  String name;
  String[] tags;

  public EventKey()
  {
  }

  public EventKey(String name, String[] tags, Properties properties)
  {
    this.name = name;
    this.tags = tags;
    // The properties are cloned, so later changes to the caller's object do not alter this key or
    // its hash.
    if (properties != null)
      this.properties = ((Properties)properties.clone());
  }

  @Override
  public boolean equals(Object other)
  {
    boolean equal = false;
    if (other != null)
    {
      if (this == other)
      {
        equal = true;
      }
      else if ((other instanceof EventKey))
      {
        EventKey key = (EventKey)other;
        int i;
        // Tags compare element by element; a null array equals only another null, not an empty
        // array.
        if (((this.name == null) ? (key.name == null) : this.name.equals(key.name)) && (Arrays.equals(this.tags, key.tags)))
        {
          i = 1;
        }
        else
        {
          i = 0;
        }
        // A key without properties matches only keys that also lack them.
        if (this.properties != null)
        {
          if ((i != 0) && (this.properties.equals(key.properties)))
            equal = true;
        }
        else if ((i != 0) && (key.properties == null))
        {
          equal = true;
        }
      }
    }
    return equal;
  }

  @Override
  public int hashCode()
  {
    int i = 0;
    if (this.name != null)
      i = this.name.hashCode();
    // XOR of the three part hashes; equal keys have equal parts and so the same hash.
    if (this.tags != null)
      i ^= Arrays.hashCode(this.tags);
    if (this.properties != null)
      i ^= this.properties.hashCode();
    return i;
  }

  @Override
  public String toString()
  {
    String tagText = "";
    if ((this.tags != null) && (this.tags.length > 0))
    {
      tagText = this.tags[0];
      for (int i = 1; i < this.tags.length; i++)
        tagText = tagText + "," + this.tags[i];
      tagText = "[" + tagText + "]";
    }
    // For example, name "buy", tags {"a","b"} and no properties give "buy[a,b]"; with properties
    // their map text follows, as in "buy[a,b]{k=v}".
    return this.name + (this.properties != null ? tagText + this.properties.toString() : tagText);
  }
}
