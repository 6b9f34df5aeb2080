/*
 * Asks the device to download all of its log records, and reads the range start and end indices
 * from a successful LogDownloadAllResponsePacket.
 */
package com.brivotro.configurator.action;

import com.brivotro.product.packet.LogDownloadAllResponsePacket;
import com.brivotro.product.packet.Packet;
import com.brivotro.product.packet.PacketGenerator;

public class TaskDownloadAllRecords extends TaskDownloadRecords
{        
    @Override
    protected Packet GetDownloadCommand()
    {
        return PacketGenerator.getDownloadAllLogPacket();
    }
    
    @Override
    protected Range GetRangeFromResponse(Packet response)
    {
        Range result = null;
        
        // Another reply type or an unsuccessful reply gives null, which ActionDownloadRecords
        // reports as unable to initiate.
        if (response instanceof LogDownloadAllResponsePacket) {
            LogDownloadAllResponsePacket p = (LogDownloadAllResponsePacket)response;
            if (p.isSuccess()) {
                result = new Range(p.getStartIndex(), p.getEndIndex());
            }
        }
        return result;
    }
}
