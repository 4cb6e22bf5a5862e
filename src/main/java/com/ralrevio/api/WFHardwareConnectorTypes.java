/*
 * Unsigned maxima held in wider signed types: 255 needs a short, 65535 an int, and -1L has all 64
 * bits set.
 */
package com.ralrevio.api;

public final class WFHardwareConnectorTypes
{
  public static final short MAX_UCHAR = 255;
  public static final long MAX_ULONG = -1L;
  public static final int MAX_USHORT = 65535;
}
