/*
 * Decodes a time-set event: a source value, then a four-value offset in seconds read as an
 * unsigned integer. Both appear in the description and the details.
 */
package com.brivotro.report;

import com.brivotro.product.packet.PacketUtil;

import java.text.ParseException;

public final class TimeSetEvent extends AbstractReport {
  private static String[] SourceNames = {"GPS", "User", "Unknown"};

  private int source;
  private long offset;

  public TimeSetEvent(long recordIndex, int[] data) throws ParseException {
    super(recordIndex, ReportType.TIME_SET_EVENT, data);
    parse();
  }

  @Override
  protected void parse() throws ParseException {
    super.parse();

    this.source = eventData[0];

    int[] offsetData = new int[4];
    // Copies event-data entries 1 to 4 into their own array for the unsigned decode. If the event
    // data has fewer than five entries, arraycopy throws.
    System.arraycopy(eventData, 1, offsetData, 0, offsetData.length);
    this.offset = PacketUtil.getUnsignedInt(PacketUtil.toByteArray(offsetData));
  }

  @Override
  public String getDescription() {
    // Sources past the name table clamp to "Unknown": source 5 becomes 2. This overwrites the
    // field, so details built later show the clamped value.
    if (source >= SourceNames.length) {
      source = SourceNames.length - 1;
    }

    return String.format(
        "%s: Offset = %d seconds; Source = %s", super.getDescription(), offset, SourceNames[source]);
  }

  @Override
  protected StringBuilder getEventDataDecodedDetails() {
    StringBuilder s = new StringBuilder();
    s.append("Source = ").append(source).append("\n");
    s.append("Offset = ").append(offset).append("\n");
    return s;
  }
}
