/*
 * Tests NetHelper against a LoopbackGateway or a port with no listener. sendMsgBySocket returns
 * the whole reply, newlines included, or "-1" when it cannot connect; main sends two samples to
 * the host and port in its arguments and prints each reply on its own line.
 */
package com._21cn.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;

import org.junit.Test;

public class NetHelperTest
{
  @Test
  public void sendMsgBySocketSendsTheTextAndReturnsTheWholeReply() throws Exception
  {
    LoopbackGateway gateway = new LoopbackGateway("<HEAD/>\n<BODY><STATUS>0</STATUS></BODY>");
    String reply = NetHelper.sendMsgBySocket("<MESSAGE>abc</MESSAGE>\n.\n", "127.0.0.1",
                                             gateway.port());
    assertEquals("<HEAD/>\n<BODY><STATUS>0</STATUS></BODY>", reply);
    // The gateway stops recording at </MESSAGE>, so the trailing "\n.\n" is read but left out of
    // the request.
    assertEquals("<MESSAGE>abc</MESSAGE>", gateway.request(0));
    gateway.close();
  }

  @Test
  public void sendMsgBySocketGivesMinusOneWhenTheConnectionIsRefused() throws Exception
  {
    // The port is bound and then closed, so nothing listens there and the connection is refused.
    ServerSocket closed = new ServerSocket(0);
    int port = closed.getLocalPort();
    closed.close();
    assertEquals("-1", NetHelper.sendMsgBySocket("<MESSAGE></MESSAGE>", "127.0.0.1", port));
  }

  @Test
  public void mainSendsBothSamplesToTheGivenAddressAndPrintsTheReplies() throws Exception
  {
    LoopbackGateway gateway = new LoopbackGateway("<STATUS>0</STATUS>");
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    PrintStream out = System.out;
    // System.out is swapped to capture what main prints, and the finally block restores it even if
    // main throws.
    System.setOut(new PrintStream(printed, true));
    try
    {
      NetHelper.main(new String[] {"127.0.0.1", String.valueOf(gateway.port())});
    }
    finally
    {
      System.setOut(out);
    }
    assertEquals(2, gateway.requests.size());
    assertTrue(gateway.request(0).contains("<COMMAND_ID>1013</COMMAND_ID>"));
    assertTrue(gateway.request(1).contains("<COMMAND_ID>1001</COMMAND_ID>"));
    // Carriage returns are stripped so the check holds whatever line separator println uses.
    assertEquals("<STATUS>0</STATUS>\n<STATUS>0</STATUS>\n", printed.toString().replace("\r", ""));
    gateway.close();
  }
}
