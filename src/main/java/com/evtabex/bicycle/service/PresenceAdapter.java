/*
 * Wraps a Smack Presence as an Android Parcelable by copying its type, priority, recipient, sender
 * and status into plain fields. The Presence constructor turns the enum type into a numeric code.
 * The Parcel constructor and writeToParcel move the five fields in one fixed order, so the two
 * must stay in step.
 */
package com.evtabex.bicycle.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtabex.bicycle.utils.PresenceTypeMap;
import com.evtabex.bicycle.utils.PresenceUtils;

import org.jivesoftware.smack.packet.Presence;

public class PresenceAdapter implements Parcelable
{
  public final static Parcelable.Creator CREATOR = new PresenceAdapterCreator();

  private int type, priority;

  private String to, from, status;

  public PresenceAdapter(Presence p)
  {
    // map the smack presence type to the app's numeric type code
    switch (PresenceTypeMap.getPresenceTypeCases()[p.getType().ordinal()])
    {
      // Lookup results 1 to 6 become a hundred times their value, so a result of 3 gives 300; any
      // other result, including 0, falls to the default 701.
      case 1:
        type = 100;
        break;
      case 2:
        type = 200;
        break;
      case 3:
        type = 300;
        break;
      case 4:
        type = 400;
        break;
      case 5:
        type = 500;
        break;
      case 6:
        type = 600;
        break;
      default:
        type = 701;
        break;
    }

    // The priority field holds whatever PresenceUtils.getPresenceFlags derives from the packet,
    // not a value read here directly.
    priority = PresenceUtils.getPresenceFlags(p);
    to = p.getTo();
    from = p.getFrom();
    status = p.getStatus();
  }

  public PresenceAdapter(Parcel in)
  {
    // Reads in the same order writeToParcel writes (type, priority, to, from, status); swapping
    // any two reads shifts every later field.
    type = in.readInt();
    priority = in.readInt();
    to = in.readString();
    from = in.readString();
    status = in.readString();
  }

  public final String getFrom()
  {
    return from;
  }

  public final int getPriority()
  {
    return priority;
  }

  public final String getStatus()
  {
    return status;
  }

  public final String getTo()
  {
    return to;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  public final int getType()
  {
    return type;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeInt(type);
    dest.writeInt(priority);
    dest.writeString(to);
    dest.writeString(from);
    dest.writeString(status);
  }
}
