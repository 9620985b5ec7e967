/*
 * Exercises the SMS SubmitBean's submit, fsSubmit and smsWebHandle against a LoopbackGateway
 * started fresh for each test. message() builds a plain message and account() adds the client id,
 * password and command id the other two calls send. submit answers true only for STATUS 0, while
 * fsSubmit and smsWebHandle return the STATUS text, or "-1" when a field is refused and nothing is
 * sent.
 */
package com._21cn.sms.mt.mtapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com._21cn.utils.LoopbackGateway;
import com._21cn.utils.StringTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SubmitBeanTest
{
  private LoopbackGateway gateway;

  private SubmitBean bean = new SubmitBean();

  @Before
  public void startGateway() throws Exception
  {
    gateway = new LoopbackGateway("<MESSAGE><STATUS>0</STATUS></MESSAGE>");
  }

  @After
  public void stopGateway() throws Exception
  {
    gateway.close();
  }

  private SubmitMessage message()
  {
    // "AB" is ASCII, so its GBK hex is simply 4142, easy to find in the request.
    return new SubmitMessage("21CN", "UN_LMTLAT", "2100", "13800000000", "AB");
  }

  private SubmitMessage account(SubmitMessage msg)
  {
    msg.setAccount("21SMSWEB");
    msg.setPassword("secret");
    msg.setCommandId("1013");
    return msg;
  }

  @Test
  public void submitIsTrueOnlyForStatusZeroAndKeepsTheReply() throws Exception
  {
    assertTrue(bean.submit(message(), "127.0.0.1", gateway.port()));
    // The body fields run SP_ID, DES_TERM_ID, SRC_TERM_ID, MSG_CONTENT, MSG_FORMAT, then
    // SERVICE_ID.
    assertTrue(gateway.request(0).contains("<BODY><SP_ID>21CN</SP_ID><DES_TERM_ID>13800000000"
        + "</DES_TERM_ID><SRC_TERM_ID>2100</SRC_TERM_ID><MSG_CONTENT>4142</MSG_CONTENT>"
        + "<MSG_FORMAT>GBK</MSG_FORMAT><SERVICE_ID>UN_LMTLAT</SERVICE_ID>"));
    // STATUS 12 is nonzero, so submit is false, while getRetMsg keeps the gateway's whole reply.
    gateway.reply = "<MESSAGE><STATUS>12</STATUS></MESSAGE>";
    assertFalse(bean.submit(message(), "127.0.0.1", gateway.port()));
    assertEquals("<MESSAGE><STATUS>12</STATUS></MESSAGE>", bean.getRetMsg());
  }

  @Test
  public void fsSubmitSendsEscapedContentAsGbkBytesAndReturnsTheStatus() throws Exception
  {
    gateway.reply = "<STATUS>7</STATUS>";
    SubmitMessage msg = account(message());
    msg.setMsgContent("你好<b>");
    assertEquals("7", bean.fsSubmit(msg, "127.0.0.1", gateway.port()));
    // The request is compared as hex of its raw bytes rather than as decoded text, so the check
    // sees exactly what was written.
    String sent = StringTools.bytesToHex(gateway.requests.get(0));
    String expected = StringTools.bytesToHex("<PASSWORD>secret</PASSWORD>".getBytes("GBK"));
    assertTrue(sent.contains(expected));
    // fsSubmit sends content as GBK text rather than hex: "你好" appears as its raw bytes C4E3BAC3,
    // "<b>" is escaped to &lt;b&gt;, and MSG_CONTENT closes the request.
    expected = StringTools.bytesToHex("<MSG_CONTENT>".getBytes("GBK")) + "C4E3BAC3"
        + StringTools.bytesToHex("&lt;b&gt;</MSG_CONTENT></MESSAGE>".getBytes("GBK"));
    assertTrue(sent.endsWith(expected));
  }

  @Test
  public void smsWebHandleSendsTheHeadAndReturnsTheStatus() throws Exception
  {
    // The default reply carries STATUS 0, so smsWebHandle returns "0".
    assertEquals("0", bean.smsWebHandle(account(message()), "127.0.0.1", gateway.port()));
    assertTrue(gateway.request(0).contains("<HEAD><COMMAND_ID>1013</COMMAND_ID><CLIENT_ID>21SMSWEB"
        + "</CLIENT_ID><CLIENT_AUTH>secret</CLIENT_AUTH></HEAD><BODY><SP_ID>21CN</SP_ID>"
        + "<MSG_CONTENT>4142</MSG_CONTENT>"));
  }

  @Test
  public void aNullFieldIsRefusedAndNothingIsSent() throws Exception
  {
    SubmitMessage noFormat = message();
    noFormat.setMsgFormat(null);
    assertFalse(bean.submit(noFormat, "127.0.0.1", gateway.port()));
    SubmitMessage noContent = account(message());
    // The cast selects the String overload of setMsgContent, since a byte[] overload exists too.
    noContent.setMsgContent((String) null);
    assertFalse(bean.submit(noContent, "127.0.0.1", gateway.port()));
    // The same null content makes fsSubmit return "-1" as well.
    assertEquals("-1", bean.fsSubmit(noContent, "127.0.0.1", gateway.port()));
    SubmitMessage noCommand = account(message());
    noCommand.setCommandId(null);
    // A null command id makes smsWebHandle refuse with "-1".
    assertEquals("-1", bean.smsWebHandle(noCommand, "127.0.0.1", gateway.port()));
    assertEquals(0, gateway.requests.size());
    // None of the refused calls reached the gateway, and getRetMsg reads "-1" after them.
    assertEquals("-1", bean.getRetMsg());
  }

  @Test
  public void theBuiltXmlCarriesOnlyTheMessagesText() throws Exception
  {
    // The seven-argument constructor takes the format, the content as bytes, and a region.
    SubmitMessage msg = new SubmitMessage("21CN", "UN_LMTLAT", "2100", "13800000000", "GBK",
                                          "AB".getBytes("GBK"), "GZ");
    assertTrue(bean.submit(msg, "127.0.0.1", gateway.port()));
    assertEquals("0", bean.smsWebHandle(account(message()), "127.0.0.1", gateway.port()));
    // Unset fields are still written as empty elements, and the region sits between LINK_ID and
    // FEE_TYPE.
    assertTrue(gateway.request(0).contains("<LINK_ID></LINK_ID><REGION_ID>GZ</REGION_ID>"
        + "<FEE_TYPE></FEE_TYPE><FEE_CODE></FEE_CODE>"));
    // The two requests come from different builders, submit and smsWebHandle, and neither may
    // contain ">>" anywhere.
    assertFalse(gateway.request(0).contains(">>"));
    assertFalse(gateway.request(1).contains(">>"));
  }
}
