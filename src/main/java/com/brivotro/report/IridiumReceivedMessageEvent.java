/*
 * Record for a received Iridium message, decoding only the common fields; its null detail builder
 * adds nothing after the event code.
 */
package com.brivotro.report;

import java.text.ParseException;

public final class IridiumReceivedMessageEvent extends AbstractReport {

    public IridiumReceivedMessageEvent(long recordIndex, int[] data) throws ParseException {
        super(recordIndex, ReportType.IRIDIUM_MESSAGE_RECEIVED_EVENT, data);
        parse();
    }

    @Override
    protected void parse() throws ParseException {
        super.parse();
    }

    @Override
    protected StringBuilder getEventDataDecodedDetails() {
        return null;
    }
}
