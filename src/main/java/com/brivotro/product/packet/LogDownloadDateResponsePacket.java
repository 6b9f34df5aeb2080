/*
 * Decodes the nine-byte reply to LogDownloadDatePacket into a status flag and a start and end
 * index, parsing in the constructor. The raw four-byte fields feed the hex details, and the
 * decoded longs feed the readable view.
 */
package com.brivotro.product.packet;

import java.text.ParseException;

public final class LogDownloadDateResponsePacket extends LogPacket {

	private static final int PAYLOAD_LENGTH = 9;
	private int ackData;
	private int[] startIndexData = new int[4];
	private int[] endIndexData = new int[4];

	private long startIndex = -1;
	private long endIndex = -1;
	private boolean success = false;

	public LogDownloadDateResponsePacket(final int[] packet) throws ParseException
	{
		super(LogCommandSubType.START_DOWNLOAD_DATE_RESPONSE, packet, PAYLOAD_LENGTH);
		parse();
	}

	@Override
	public void parse() throws ParseException {
		super.parse();

		// The status comes first but is checked last, so both indexes are decoded before an
		// unknown status byte throws.
		ackData = payload[0];

		// The start field is payload[1..4] and the end field is payload[5..8], four bytes each.
		System.arraycopy(payload, 1, startIndexData, 0, startIndexData.length);
		System.arraycopy(payload, 5, endIndexData, 0, endIndexData.length);

		// An unsigned read into a long keeps values above 2147483647 from turning negative.
		startIndex = PacketUtil.getUnsignedInt(PacketUtil.toByteArray(startIndexData));
		endIndex = PacketUtil.getUnsignedInt(PacketUtil.toByteArray(endIndexData));

		if (ackData == SUCCESS) {
			success = true;
		} else if (ackData == ERROR) {
			success = false;
		} else {
			throw new ParseException("Payload response not recognizable" + payload[0], 0);
		}
	}

	public boolean isSuccess() {
		return success;
	}

	public long getStartIndex() {
		return startIndex;
	}

	public long getEndIndex() {
		return endIndex;
	}

	@Override
	protected StringBuilder getPayloadDetails() {
		StringBuilder sb = new StringBuilder();
		sb.append(PacketUtil.toHexDetails(ackData, "ACK"));
		sb.append(PacketUtil.toHexDetails(startIndexData, "START_INDEX"));
		sb.append(PacketUtil.toHexDetails(endIndexData, "END_INDEX"));
		return sb;
	}

	@Override
	protected StringBuilder getPayloadDecodedDetails() {
		StringBuilder sb = new StringBuilder();
		// Shows the decoded flag rather than the raw ack byte, which getPayloadDetails prints in
		// hex.
		sb.append("ACK = ").append(success).append("\n");
		sb.append("Start Index = ").append(startIndex).append("\n");
		sb.append("End Index = ").append(endIndex).append("\n");
		return sb;
	}

	@Override
	public boolean isResponse(Packet packet) {
		return super.isResponse(packet) && packet instanceof LogDownloadDatePacket;
	}
}
