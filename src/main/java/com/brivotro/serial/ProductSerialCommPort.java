/*
 * Serial port with fixed static settings whose meaning SerialCommPort defines. It also holds one
 * shared instance through a static setter and getter.
 */
package com.brivotro.serial;

public class ProductSerialCommPort extends SerialCommPort {
  private static int bitRate = 8;
  private static int dataBits = 3;
  private static int stopBits = 0;
  private static int parity = 0;
  private static boolean hardwareFlow = false;
  private static ProductSerialCommPort TheInstance = null;
  
  public ProductSerialCommPort(String portName) {
    super(
        portName,
        bitRate,
        dataBits,
        stopBits,
        parity,
        hardwareFlow);
  }
  
  public static void setInstance(ProductSerialCommPort port)
  {
	  TheInstance = port;
  }
  
  public static ProductSerialCommPort getInstance()
  {
	  // Returns null until setInstance has been called.
	  return TheInstance;
  }
  
}
