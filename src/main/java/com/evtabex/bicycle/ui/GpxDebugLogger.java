/*
 * Opens a GPX debug log and holds the TrackFilter it is given. The constructor creates a file
 * named by the current UTC time under the public Download directory, then writes the GPX header,
 * leaving the gpx, trk and trkseg elements open on serializer with writer as its output.
 * formatUtcTimestamp builds ISO-style UTC strings for point times, and formatFileTimestamp builds
 * a variant without colons for file names.
 */
package com.evtabex.bicycle.ui;

import android.os.Environment;
import android.util.Xml;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.xmlpull.v1.XmlSerializer;

final class GpxDebugLogger
{
  XmlSerializer serializer;
  FileWriter writer;
  File logFile;
  final TrackFilter tracker;

  GpxDebugLogger(TrackFilter tracker)
  {
    this.tracker = tracker;
    this.serializer = Xml.newSerializer();
    this.logFile = new File(Environment.getExternalStoragePublicDirectory("Download") + "/" + "Bicycle_Debug_Logs", formatFileTimestamp(System.currentTimeMillis()) + ".gpx");
    String x = TrackFilter.TAG;
    String y = "Debug File Created:" + this.logFile.getAbsolutePath();
    File logDir = new File(this.logFile.getParent());
    // FileWriter cannot create missing directories, so the folder is made first.
    if (!logDir.exists())
      logDir.mkdirs();
    try
    {
      this.writer = new FileWriter(this.logFile);
      if (this.writer != null)
      {
        this.serializer.setOutput(this.writer);
        this.serializer.startDocument("UTF-8", Boolean.valueOf(false));
        this.serializer.startTag(null, "gpx");
        this.serializer.attribute(null, "version", "1.1");
        this.serializer.attribute(null, "creator", "bicycle.example");
        this.serializer.attribute(null, "xsi:schemaLocation", "http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd http://www.garmin.com/xmlschemas/GpxExtensions/v3 http://www.garmin.com/xmlschemas/GpxExtensionsv3.xsd http://www.garmin.com/xmlschemas/TrackPointExtension/v1 http://www.garmin.com/xmlschemas/TrackPointExtensionv1.xsd");
        this.serializer.attribute(null, "xmlns", "http://www.topografix.com/GPX/1/1");
        this.serializer.attribute(null, "xmlns:gpxtpx", "http://www.garmin.com/xmlschemas/TrackPointExtension/v1");
        this.serializer.attribute(null, "xmlns:gpxx", "http://www.garmin.com/xmlschemas/GpxExtensions/v3");
        this.serializer.attribute(null, "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        // trk and trkseg stay open, so points later written through serializer land inside the
        // track segment.
        this.serializer.startTag(null, "trk");
        this.serializer.startTag(null, "trkseg");
      }
    }
    catch (Exception e)
    {
      // If opening the file or writing the header fails, the exception is swallowed and writer may
      // stay null, leaving serializer without output.
      String errorTag = TrackFilter.TAG;
    }
  }

  static String formatUtcTimestamp(long time)
  {
    // Example: time 0 gives 1970-01-01T00:00:00Z. Formatters are built per call and both pinned to
    // UTC, so the device time zone never shifts the result.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    String timestamp = "";
    try
    {
      timestamp = dateFormat.format(Long.valueOf(time)) + "T" + timeFormat.format(Long.valueOf(time)) + "Z";
    }
    catch (IllegalArgumentException e)
    {
    }
    // Empty string when formatting throws IllegalArgumentException.
    return timestamp;
  }

  private static String formatFileTimestamp(long time)
  {
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    // Hyphens replace the colons in the time, so 0 gives 1970-01-01T00-00-00Z, which is usable as
    // a file name.
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH-mm-ss", Locale.US);
    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    String timestamp = "";
    try
    {
      timestamp = dateFormat.format(Long.valueOf(time)) + "T" + timeFormat.format(Long.valueOf(time)) + "Z";
    }
    catch (IllegalArgumentException e)
    {
    }
    return timestamp;
  }
}
