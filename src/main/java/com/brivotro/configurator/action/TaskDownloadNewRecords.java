/*
 * Asks the device to download only its new log records, and reads the range start and end indices
 * from a successful LogDownloadNewResponsePacket.
 */
package com.brivotro.configurator.action;

import com.brivotro.product.packet.LogDownloadNewResponsePacket;
import com.brivotro.product.packet.Packet;
import com.brivotro.product.packet.PacketGenerator;

public class TaskDownloadNewRecords extends TaskDownloadRecords
{        
    @Override
    protected Packet GetDownloadCommand()
    {
        return PacketGenerator.getDownloadNewLogPacket();
    }
    
    @Override
    protected Range GetRangeFromResponse(Packet response)
    {
        Range result = null;
        
        // Another reply type or an unsuccessful reply gives null, which ActionDownloadRecords
        // reports as unable to initiate.
        if (response instanceof LogDownloadNewResponsePacket) {
            LogDownloadNewResponsePacket p = (LogDownloadNewResponsePacket)response;
            if (p.isSuccess()) {
                result = new Range(p.getStartIndex(), p.getEndIndex());
            }
        }
        return result;
    }
}
