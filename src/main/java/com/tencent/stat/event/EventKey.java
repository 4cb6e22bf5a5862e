package com.tencent.stat.event;

import java.util.Arrays;
import java.util.Properties;

/**
 * Event key made of a name, tags and properties. Keys that are equal always have equal hash codes.
 */
public class EventKey
{
  Properties properties = null;
  String name;
  String[] tags;

  public EventKey()
  {
  }

  public EventKey(String paramString, String[] paramArrayOfString, Properties paramProperties)
  {
    this.name = paramString;
    this.tags = paramArrayOfString;
    // The properties are cloned so that later changes by the caller cannot alter this key's
    // equality or hash.
    if (paramProperties != null)
      this.properties = ((Properties)paramProperties.clone());
  }

  @Override
  public boolean equals(Object paramObject)
  {
    boolean bool1 = false;
    if (paramObject != null)
    {
      if (this == paramObject)
      {
        bool1 = true;
      }
      else if ((paramObject instanceof EventKey))
      {
        EventKey localEventKey = (EventKey)paramObject;
        int i;
        // Tags are compared element by element and in order, so ["a","b"] and ["b","a"] are
        // different keys.
        if (((this.name == null) ? (localEventKey.name == null) : this.name.equals(localEventKey.name)) && (Arrays.equals(this.tags, localEventKey.tags)))
        {
          i = 1;
        }
        else
        {
          i = 0;
        }
        if (this.properties != null)
        {
          if ((i != 0) && (this.properties.equals(localEventKey.properties)))
            bool1 = true;
        }
        else if ((i != 0) && (localEventKey.properties == null))
        {
          bool1 = true;
        }
      }
    }
    return bool1;
  }

  @Override
  public int hashCode()
  {
    int i = 0;
    if (this.name != null)
      i = this.name.hashCode();
    if (this.tags != null)
      i ^= Arrays.hashCode(this.tags);
    if (this.properties != null)
      i ^= this.properties.hashCode();
    return i;
  }

  @Override
  public String toString()
  {
    Object localObject = this.name;
    String str1 = "";
    if ((this.tags != null) && (this.tags.length > 0))
    {
      str1 = this.tags[0];
      for (int i = 1; i < this.tags.length; i++)
        str1 = str1 + "," + this.tags[i];
      str1 = "[" + str1 + "]";
    }
    // Name "pay", tags {"a","b"} and no properties give "pay[a,b]". With no tags the name stands
    // alone, and a null name prints "null".
    return localObject + (this.properties != null ? str1 + this.properties.toString() : str1);
  }
}
