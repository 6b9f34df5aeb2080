/*
 * Rebuilds framed packets from a stream of received byte values on its own thread. send() queues
 * each value into a bounded queue. run() takes the values one at a time through a state machine:
 * two start bytes, two length bytes, that many data bytes, two CRC bytes, then two end bytes. A
 * complete frame goes to PacketGenerator to be built and parsed, and the resulting packet goes to
 * PacketProcessorTask. Bytes seen while hunting for a frame start go to GenericResponsePacket
 * instead, which may assemble its own packet from them. Only the run thread touches the parse
 * state fields.
 */
package com.brivotro.serial;

import com.brivotro.logging.ApplicationLogger;
import com.brivotro.product.packet.GenericResponsePacket;
import com.brivotro.product.packet.Packet;
import com.brivotro.product.packet.PacketGenerator;
import com.brivotro.product.packet.PacketUtil;
import com.brivotro.util.PrimitiveArrayBlockingQueue;

import java.util.logging.Level;
import java.util.logging.Logger;

class DataProcessorTask implements Runnable {
  /**
   * The states follow the order of bytes in one frame. Any mismatch returns the machine to
   * START_FRAME_1.
   */
  private enum PacketState {
    START_FRAME_1,
    START_FRAME_2,
    LENGTH_1,
    LENGTH_2,
    PACKET_DATA,
    CRC_1,
    CRC_2,
    END_FRAME_1,
    END_FRAME_2;
  }

  private static final Logger LOGGER = ApplicationLogger.getLogger();

  private PacketProcessorTask packetProcessorTask;
  /**
   * Holds up to 5000 values. When it is full, offer() fails and the byte is lost.
   */
  private PrimitiveArrayBlockingQueue receiverQueue = new PrimitiveArrayBlockingQueue(5000);

  private PacketState packetState = PacketState.START_FRAME_1;

  /**
   * These fields carry a partly received frame from one loop pass to the next.
   */
  private int currentByte;
  private int lengthByte1 = 0x00;
  private int lengthByte2 = 0x00;
  private int crcByte1 = 0x00;
  private int crcByte2 = 0x00;
  private int packetDataLength = 0;
  private int dataPacketIndex = 0;
  private int[] packetData;

  DataProcessorTask(PacketProcessorTask packetProcessorTask) {
    this.packetProcessorTask = packetProcessorTask;
  }

  @Override
  public void run() {
    while (true) {
      try {
        // Blocks until a byte arrives. Interrupting the thread here ends the loop.
        currentByte = receiverQueue.take();

        LOGGER.log(Level.FINEST, "RCV : {0}", Integer.toHexString(currentByte & 0xFF).toUpperCase());

        switch (packetState) {
          case START_FRAME_1:
            LOGGER.finest("Frame1");
            // The data index resets each time the machine hunts for a new frame, so the next
            // payload starts filling at slot 0.
            dataPacketIndex = 0;
            if (currentByte == Packet.START_OF_FRAME_BYTE_1) {
              packetState = PacketState.START_FRAME_2;
            } else {
              LOGGER.log(Level.INFO, String.valueOf((char) currentByte));
              // Non-frame bytes feed a separate byte-wise parser. It returns a packet once one is
              // complete and null while it is still collecting.
              Packet packet = GenericResponsePacket.ProcessByte((byte) currentByte);
              if (packet != null) {
                LOGGER.log(Level.INFO, "RCV : {0}", packet.toString());
                packetProcessorTask.setReceivedPacket(packet);
              }
            }
            break;
          case START_FRAME_2:
            LOGGER.finest("Frame2");
            if (currentByte == Packet.START_OF_FRAME_BYTE_2) {
              packetState = PacketState.LENGTH_1;
            } else {
              // A wrong second start byte drops back to hunting. That byte itself is not re-tested
              // as a possible first start byte.
              packetState = PacketState.START_FRAME_1;
            }
            break;
          case LENGTH_1:
            LOGGER.finest("Length1");
            lengthByte1 = currentByte;
            packetState = PacketState.LENGTH_2;
            break;
          case LENGTH_2:
            LOGGER.finest("Length2");
            lengthByte2 = currentByte;
            // Combines the two length bytes as an unsigned 16-bit value, range 0 to 65535. The
            // byte order is defined by PacketUtil.
            packetDataLength = PacketUtil.getUnsignedShort(new byte[] {(byte) lengthByte1, (byte) lengthByte2});

            LOGGER.log(Level.FINEST, "Length :{0}", packetDataLength + "");

            // A zero length skips the payload state and goes straight to the CRC bytes.
            if (packetDataLength > 0) {
              packetState = PacketState.PACKET_DATA;
              packetData = new int[packetDataLength];
            } else {
              packetState = PacketState.CRC_1;
            }
            break;
          case PACKET_DATA:
            // The index counts stored bytes. With length 3, the third data byte makes the index 3
            // and moves the machine to CRC_1.
            packetData[dataPacketIndex++] = currentByte;

            if (dataPacketIndex == packetDataLength) {
              packetState = PacketState.CRC_1;
            }
            break;
          case CRC_1:
            LOGGER.finest("CRC1");
            crcByte1 = currentByte;
            packetState = PacketState.CRC_2;
            break;
          case CRC_2:
            LOGGER.finest("CRC2");
            crcByte2 = currentByte;
            // The CRC bytes are only stored here. They are handed to PacketGenerator.create
            // together with the payload and both length bytes.
            packetState = PacketState.END_FRAME_1;
            break;
          case END_FRAME_1:
            LOGGER.finest("END FRAME1");
            if (currentByte == Packet.END_OF_FRAME_BYTE_1) {
              packetState = PacketState.END_FRAME_2;
            } else {
              // A wrong first end byte discards the whole frame.
              packetState = PacketState.START_FRAME_1;
            }
            break;
          case END_FRAME_2:
            LOGGER.finest("END FRAME2");
            if (currentByte == Packet.END_OF_FRAME_BYTE_2) {

              LOGGER.finest("Packet Detected");

              try {
                // A null result or an exception is logged and the frame is dropped. Either way the
                // machine resets below.
                Packet packet =
                    PacketGenerator.parse(
                        PacketGenerator.create(packetData, lengthByte1, lengthByte2, crcByte1, crcByte2));
                if (packet != null) {
                  
                  LOGGER.log(Level.INFO, "RCV : {0}", packet.toString());
                  packetProcessorTask.setReceivedPacket(packet);
                } else {
                  LOGGER.log(Level.SEVERE, "Error parsing a packet");
                }
              } catch (Exception exc) {
                LOGGER.log(Level.SEVERE, "Error parsing a packet: {0}", exc.getMessage());
              }
            }
            // Resets whether or not the second end byte matched, so a bad final byte also loses
            // the frame.
            packetState = PacketState.START_FRAME_1;
            break;
          default:
            packetState = PacketState.START_FRAME_1;
            break;
        }
      } catch (InterruptedException exc) {
        LOGGER.log(Level.INFO, "Exiting Data Processor Thread.");
        break;
      } catch (Exception exc) {
        // Any other failure is logged and the loop goes on, keeping whatever state it had reached.
        LOGGER.log(Level.SEVERE, "Error creating a packet: {0}", exc.getMessage());
      }
    }
  }

  /**
   * Non-blocking. Returns false, and drops the byte, when the 5000-slot queue is full.
   */
  public boolean send(int data) {
    return receiverQueue.offer(data);
  }
}
