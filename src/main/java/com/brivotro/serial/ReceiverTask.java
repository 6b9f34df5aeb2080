/*
 * Polls the serial port on its own thread and forwards each value it reads to DataProcessorTask.
 */
package com.brivotro.serial;

import com.brivotro.logging.ApplicationLogger;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

class ReceiverTask implements Runnable {
  private static final Logger LOGGER = ApplicationLogger.getLogger();

  private SerialCommPort serialCommPort;
  private DataProcessorTask dataProcessorTask;

  ReceiverTask(SerialCommPort serialCommPort, DataProcessorTask dataProcessorTask) {
    this.serialCommPort = serialCommPort;
    this.dataProcessorTask = dataProcessorTask;
  }

  @Override
  public void run() {
    int value;

    while (true) {
      try {
        if ((value = serialCommPort.read()) != -1) {
          // The result of send() is ignored, so a byte is lost when the processor's queue is full.
          dataProcessorTask.send(value);
        } else {
          // When read() returns -1, no byte is forwarded and the loop waits 50 ms before polling
          // again instead of spinning.
          Thread.sleep(50);
        }
      } catch (InterruptedException exc) {
        LOGGER.log(Level.INFO, "Exiting Receiver Thread.");
        break;
      } catch (IOException exc) {
        // The port was closed or removed, so reading it again would only fail again.
        LOGGER.log(Level.SEVERE, "Receiver Task Exception: {0}", exc.getMessage());
        break;
      } catch (Exception exc) {
        // Other exceptions are logged and reading continues.
        LOGGER.log(Level.SEVERE, "Receiver Task Exception: {0}", exc.getMessage());
      }
    }
  }
}
