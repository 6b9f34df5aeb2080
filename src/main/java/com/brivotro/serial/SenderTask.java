/*
 * Writes outgoing packets to the serial port on its own thread. send() offers a packet into a
 * one-slot queue, and run() takes it, logs its bytes in hex, and writes them. Interrupting the
 * thread ends the loop.
 */
package com.brivotro.serial;

import com.brivotro.logging.ApplicationLogger;
import com.brivotro.product.packet.Packet;
import com.brivotro.product.packet.PacketUtil;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

class SenderTask implements Runnable {
  private static final Logger LOGGER = ApplicationLogger.getLogger();

  private SerialCommPort serialCommPort;
  private BlockingQueue<Packet> queue;

  SenderTask(SerialCommPort serialCommPort) {
    this.serialCommPort = serialCommPort;
    // One slot only: send() fails while a packet is still waiting to be written.
    queue = new ArrayBlockingQueue<Packet>(1);
  }

  @Override
  public void run() {
    while (true) {
      try {
        Packet packet = queue.take();

        byte[] bytes = packet.getDataInBytes();

        LOGGER.log(Level.INFO, "\n\nSND : {0}", PacketUtil.getHexFormatted(bytes));

        // A failing write is logged by the catch below and that packet is lost. The loop then
        // waits for the next one.
        serialCommPort.write(bytes);
      } catch (InterruptedException exc) {
        LOGGER.log(Level.INFO, "Exiting Sender Thread.");
        break;
      } catch (Exception exc) {
        LOGGER.log(Level.SEVERE, "Sender Task Exception: {0}", exc.getMessage());
      }
    }
  }

  public boolean send(Packet packet) {
    // Non-blocking. Returns false if the previous packet has not been taken yet.
    return queue.offer(packet);
  }
}
