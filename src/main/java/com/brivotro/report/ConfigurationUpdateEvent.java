/*
 * Configuration change record that keeps the first event-data value as the update source; the
 * description names it from the lookup table while the decoded details show the raw number.
 */
package com.brivotro.report;

import java.text.ParseException;

public final class ConfigurationUpdateEvent extends AbstractReport {    
    
    /**
     * Position in the array is the source code: 0 Internal, 1 Iridium OTA, 2 Reserved, 3
     * Bluetooth; the last entry also serves as the fallback.
     */
    private static String[] SourceNames = {
        "Internal",
        "Iridium OTA",
        "Reserved",
        "Bluetooth",
        "Unknown"
    };
    
    private int source;

    public ConfigurationUpdateEvent(long recordIndex, int[] data) throws ParseException {
        super(recordIndex, ReportType.CONFIGURATION_UPDATE_EVENT, data);
        parse();
    }

    @Override
    protected void parse() throws ParseException {
        super.parse();
        source = eventData[0];        
    }

    @Override
    public String getDescription() {
        // Codes 4 and above are shown as "Unknown"; the source itself is kept.
        int index = source;
        if(index >= SourceNames.length) {
            index = SourceNames.length - 1;
        }
        return String.format("%s: Source = %s", super.getDescription(), SourceNames[index]);
    }

    @Override
    protected StringBuilder getEventDataDecodedDetails() {
        StringBuilder sb = new StringBuilder();
        sb.append("Source = ").append(source).append("\n");
        return sb;
    }
}
