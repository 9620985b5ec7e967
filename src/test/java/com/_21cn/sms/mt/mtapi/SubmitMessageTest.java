/*
 * Checks how SubmitMessage exposes its content: GBK and SMC formats give the hex of the GBK bytes,
 * other formats give the text unchanged, and byte content is read as GBK.
 */
package com._21cn.sms.mt.mtapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SubmitMessageTest
{
  @Test
  public void gbkAndSmcContentIsTheHexOfItsGbkBytesOtherFormatsAsGiven() throws Exception
  {
    SubmitMessage msg = new SubmitMessage("21CN", "S", "2100", "138", "你好");
    assertEquals("C4E3BAC3", msg.getHexMsgContent());
    msg.setMsgFormat(SubmitMessage.FMT_SMC);
    assertEquals("C4E3BAC3", msg.getHexMsgContent());
    msg.setMsgFormat(SubmitMessage.FMT_FLH);
    // FLH content comes back exactly as it was set.
    assertEquals("你好", msg.getHexMsgContent());
  }

  @Test
  public void byteContentIsDecodedAsGbk() throws Exception
  {
    SubmitMessage msg = new SubmitMessage("21CN", "S", "2100", "138", "GBK",
                                          "你好".getBytes("GBK"));
    assertEquals("C4E3BAC3", msg.getHexMsgContent());
    // Byte content set later is returned with equal contents, as compared by assertArrayEquals.
    msg.setMsgContent("好".getBytes("GBK"));
    assertArrayEquals("好".getBytes("GBK"), msg.getMsgContent());
  }
}
