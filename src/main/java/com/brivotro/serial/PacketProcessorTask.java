/*
 * Matches received packets against the one outstanding request and routes everything else.
 * setReceivedPacket() queues incoming packets, and run() takes them. A packet that is a response
 * to the packet held in the single-slot sent queue goes into the single-slot response queue. Any
 * other packet goes to the unsolicited handler. getPacket() records the request, hands it to
 * SenderTask, and waits up to five seconds on the response queue. Only one request at a time can
 * be matched, because both queues hold a single packet.
 */
package com.brivotro.serial;

import com.brivotro.configurator.action.ActionDownloadRecords;
import com.brivotro.configurator.action.TaskClearLog;
import com.brivotro.logging.ApplicationLogger;
import com.brivotro.product.packet.LogClearMemoryCompleteResponsePacket;
import com.brivotro.product.packet.LogRecordResponsePacket;
import com.brivotro.product.packet.Packet;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

class PacketProcessorTask implements Runnable {
  private static final Logger LOGGER = ApplicationLogger.getLogger();

  private SenderTask senderTask;
  /**
   * Holds up to 10 received packets. Beyond that, setReceivedPacket returns false and the packet
   * is dropped.
   */
  private BlockingQueue<Packet> packetReceiverQueue = new ArrayBlockingQueue<Packet>(10);
  private BlockingQueue<Packet> packetSentQueue = new ArrayBlockingQueue<Packet>(1);
  private BlockingQueue<Packet> packetResponseQueue = new ArrayBlockingQueue<Packet>(1);

  public PacketProcessorTask(SenderTask senderTask) {
    this.senderTask = senderTask;
  }

  @Override
  public void run() {
    Packet packetReceived;
    Packet packetSent;
    while (true) {
      try {
        packetReceived = packetReceiverQueue.take();
        // Peeks rather than takes, so the request stays in place until getPacket clears it after
        // its wait.
        packetSent = packetSentQueue.peek();

        if(packetSent != null)
        if (packetReceived.isResponse(packetSent)) {
            // If a response is already waiting in the slot, offer() fails and this second match is
            // discarded.
            packetResponseQueue.offer(packetReceived);
        } else {
            // handle unsolicited packets
            handleUnsolicitedPackets(packetReceived);
        }
        else
        {
        	handleUnsolicitedPackets(packetReceived);
        }

      } catch (InterruptedException ex) {
        LOGGER.log(Level.INFO, "Exiting Packet Processor Thread.");
        break;
      } catch (Exception exc) {
        LOGGER.log(Level.SEVERE, "Packet Processor Task Exception: {0}", exc.getMessage());
      }
    }
  }

  public boolean setReceivedPacket(Packet p) {
    // Non-blocking. Returns false when 10 packets are already waiting.
    return packetReceiverQueue.offer(p);
  }

  public Packet getPacket(Packet sentPacket) {
    // Clears both queues first, so a leftover response or request from an earlier call cannot be
    // matched to this one.
    packetResponseQueue.clear();
    packetSentQueue.clear();

    packetSentQueue.offer(sentPacket);
    // The boolean from send() is not checked. If SenderTask's slot is full, nothing is written,
    // and the wait below times out with null.
    senderTask.send(sentPacket);

    try {
      // Returns null if no matching response arrives within 5 seconds.
      Packet responsePacket = packetResponseQueue.poll(5, TimeUnit.SECONDS);
      // Clearing the request ends matching, so later packets count as unsolicited.
      packetSentQueue.clear();
      return responsePacket;
    } catch (InterruptedException ex) {
      ex.printStackTrace();
      return null;
    }
  }

  private void handleUnsolicitedPackets(Packet packet) {
	  if( packet != null)
		  {
	        // Log records go to the record download and clear-complete packets go to the clear
	        // task. Any other packet is only printed to standard output.
	        if(packet instanceof LogRecordResponsePacket){
	            LOGGER.info(packet.toDetails());	            
	            ActionDownloadRecords.offerLogRecord((LogRecordResponsePacket) packet);
	        } else if( packet instanceof LogClearMemoryCompleteResponsePacket)
	        {
	                TaskClearLog.OfferPacket((LogClearMemoryCompleteResponsePacket) packet);
	        }
	        else
	        	{
	        	System.out.println("Unsolicited Packet not recognized \n" + packet);
	        	}
		  }	  
  }
}
