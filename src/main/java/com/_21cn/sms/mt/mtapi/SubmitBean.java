/*
 * Checks a SubmitMessage's required fields, has XmlMessageBuilder turn it into an XML request that
 * is stored back on the message, sends that request over a socket through NetHelper, and reads the
 * STATUS element of the reply. submit reports success only for status "0", while fsSubmit and
 * smsWebHandle return the raw status text or "-1". Each of the three send paths overwrites the
 * shared retMsg field with the raw reply, so getRetMsg gives the reply from the latest send on
 * this instance.
 */
package com._21cn.sms.mt.mtapi;

import com._21cn.mt.XmlMessageBuilder;
import com._21cn.utils.NetHelper;

/**
 * 短信网关提交类<br>
 * 该类实现了短信网关接口gateway server主要提交消息方法
 * 
 */
public class SubmitBean
{
  /**
   * Suffix added to a field name on stderr when that field is null, giving for example "spId is
   * null,submit failed!".
   */
  private String errmsg = " is null,submit failed!";

  /**
   * Holds "-1" until the first send. A call that fails validation returns before assigning it, so
   * the previous reply stays.
   */
  private String retMsg = "-1";

  public SubmitBean()
  {
  }
  /**
   * 获取短信网关返回的消息
   * 
   * @return String 短信网关返回的消息
   */

  public String getRetMsg()
  {
    return retMsg;
  }

  private boolean commonFiledCheck()
  {
    return false;
  }

  /**
   * 提交消息
   * 
   * @param smsg
   *            消息对象
   * @param serverAddr
   *            短信网关ip地址
   * @param serverPort
   *            短信网关服务端口
   * @return boolean 提交成功返回true 提交失败返回flase
   */
  public boolean submit(SubmitMessage smsg, String serverAddr, int serverPort)
  {
    // Fields are checked in a fixed order, and the first null one ends the call before anything is
    // sent. Empty strings pass these checks.
    if(smsg.getServiceId() == null)
    {
      System.err.println(new StringBuffer("serviceId")
          .append(errmsg).toString());
      return false;
    }
    if(smsg.getMsgFormat() == null)
    {
      System.err.println(new StringBuffer("msgFormat")
          .append(errmsg).toString());
      return false;
    }
    if(smsg.getFeeTermId() == null)
    {
      System.err.println(new StringBuffer("feeTermId")
          .append(errmsg).toString());
      return false;
    }
    if(smsg.getDesTermId() == null)
    {
      System.err.println(new StringBuffer("desTermId")
          .append(errmsg).toString());
      return false;
    }
    if(smsg.getSpId() == null)
    {
      System.err.println(new StringBuffer("spId").append(errmsg)
          .toString());
      return false;
    }
    if(smsg.getMsgContent() == null)
    {
      System.err.println(new StringBuffer("msgContent")
          .append(errmsg).toString());
      return false;
    }
    // The XML is stored on the message before sending, so getXmlMessage and toString show exactly
    // what was sent.
    smsg.setXmlMessage(XmlMessageBuilder.buildSMSXML(smsg));
    retMsg = NetHelper.sendMsgBySocket(smsg.getXmlMessage(), serverAddr,
                                       serverPort);
    // NetHelper returns "-1" when connecting, writing or reading throws, and an empty string when
    // the gateway closes without replying.
    if((retMsg.equals("-1")) || (retMsg.equals("")))
      return false;
    // "<STATUS>" is 8 characters, so start + 8 is the first character of the value. For
    // "<R><STATUS>0</STATUS>", start is 3 and the value is substring(11, 12) = "0". A reply
    // without both tags is a failure.
    int start = retMsg.indexOf("<STATUS>");
    int end = retMsg.indexOf("</STATUS>");
    if(start < 0 || end < start)
      return false;
    String status = retMsg
        .substring(start + 8, end);
    // Only exactly "0" counts as success. Any other status, including one with surrounding spaces,
    // yields false, and the reply stays in retMsg.
    if(status.equals("0"))
      return true;
    return false;
  }
  /**
   * 提交IM消息
   * 
   * @param smsg
   *            消息对象
   * @param serverAddr
   *            短信网关ip地址
   * @param serverPort
   *            短信网关服务端口
   * @return String
   *          返回值"-1"表示失败，其他表示成功，具体含义参考协议
   */
  public String fsSubmit(SubmitMessage smsg, String serverAddr, int serverPort)
  {
    // This path needs account and password but not serviceId, msgFormat or feeTermId.
    if(smsg.getAccount() == null)
    {
      System.err.println(new StringBuffer("account").append(errmsg)
          .toString());
      return "-1";
    }
    if(smsg.getPassword() == null)
    {
      System.err.println(new StringBuffer("password")
          .append(errmsg).toString());
      return "-1";
    }
    if(smsg.getDesTermId() == null)
    {
      System.err.println(new StringBuffer("desTermId")
          .append(errmsg).toString());
      return "-1";
    }
    if(smsg.getSpId() == null)
    {
      System.err.println(new StringBuffer("spId").append(errmsg)
          .toString());
      return "-1";
    }
    if(smsg.getMsgContent() == null)
    {
      System.err.println(new StringBuffer("msgContent")
          .append(errmsg).toString());
      return "-1";
    }
    smsg.setXmlMessage(XmlMessageBuilder.buildFSXML(smsg));
    retMsg = NetHelper.sendMsgBySocket(smsg.getXmlMessage(), serverAddr,
                                       serverPort);
    if((retMsg.equals("-1")) || (retMsg.equals("")))
      return "-1";
    int start = retMsg.indexOf("<STATUS>");
    int end = retMsg.indexOf("</STATUS>");
    if(start < 0 || end < start)
      return "-1";
    // The status text is returned as is: "<STATUS>12</STATUS>" gives "12".
    return retMsg.substring(start + 8,
                            end);
  }
   /**
   * 提交变相IM消息
   * 
   * @param smsg
   *            消息对象
   * @param serverAddr
   *            短信网关ip地址
   * @param serverPort
   *            短信网关服务端口
   * @return String
   *          返回值"-1"表示失败，其他表示成功，具体含义参考协议
   */
  public String smsWebHandle(SubmitMessage smsg, String serverAddr, int serverPort)
  {
    // This path also requires commandId and feeTermId, and it sends even when msgContent is null.
    if(smsg.getAccount() == null)
    {
      System.err.println(new StringBuffer("account").append(errmsg).toString());
      return "-1";
    }
    if(smsg.getPassword() == null)
    {
      System.err.println(new StringBuffer("password").append(errmsg).toString());
      return "-1";
    }
    if(smsg.getCommandId() == null)
    {
      System.err.println(new StringBuffer("commandId").append(errmsg).toString());
      return "-1";
    }
    if(smsg.getDesTermId() == null)
    {
      System.err.println(new StringBuffer("desTermId").append(errmsg).toString());
      return "-1";
    }
    if(smsg.getFeeTermId() == null)
    {
      System.err.println(new StringBuffer("feeTermId").append(errmsg).toString());
      return "-1";
    }
    if(smsg.getSpId() == null)
    {
      System.err.println(new StringBuffer("spId").append(errmsg).toString());
      return "-1";
    }
    smsg.setXmlMessage(XmlMessageBuilder.buildSMSWebHandleXML(smsg));
    retMsg = NetHelper.sendMsgBySocket(smsg.getXmlMessage(), serverAddr,serverPort);
    if((retMsg.equals("-1")) || (retMsg.equals("")))
      return "-1";
    int start = retMsg.indexOf("<STATUS>");
    int end = retMsg.indexOf("</STATUS>");
    if(start < 0 || end < start)
      return "-1";
    // The STATUS value is extracted the same way as in fsSubmit.
    return retMsg.substring(start + 8,end);
  }
}
