package com._21cn.sms.mt.mtapi;

import com._21cn.utils.StringTools;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * 
 * 短信网关消息类<br>
 * 该类主要提供以各种格式设定待发送的消息内容
 */
public class SubmitMessage
{
  /** 字符串格式 */
  public static final String FMT_GBK = "GBK";

  /** 二进制格式 */
  public static final String FMT_BIN = "BIN";

  /** 铃声格式 */
  public static final String    FMT_FLH     = "FLH";

  /** SEO格式 */
  public static final String    FMT_SEO     = "SEO";

  /** 短彩信格式 */
  public static final String    FMT_SMC     = "SMC";

  public static final String    FMT_ASCII   = "ASCII";

  private String                commandId;

  private String                serviceId;

  private String                srcTermId;

  private String                desTermId;

  private String                feeTermId;

  private String                feeType;

  private String                feeCode;

  /**
   * validTime and atTime default to empty strings, not null.
   */
  private String                validTime   = "";

  private String                atTime      = "";

  /**
   * The no-arg constructor relies on these defaults for msgFormat and spId.
   */
  private String                msgFormat   = FMT_GBK;

  private String                msgContent  = "";

  private String                spId        = "21CN";

  private String                linkId;

  private String                region;

  private String                account;

  private String                password;

  private String                xmlMessage;

  public String getXmlMessage()
  {
    return xmlMessage;
  }

  /**
   * 设置待提交消息的XML格式字符串
   * 
   * @param xmlMessage
   *            XML格式字符串
   */

  public void setXmlMessage(String xmlMessage)
  {
    this.xmlMessage = xmlMessage;
  }

  /**
   * 构造函数<br/>
   * 默认设置短信消息内容以内容GBK被提交SP_ID为21CN
   */
  public SubmitMessage()
  {
    // Only the fee and link fields are set here. serviceId, desTermId, feeTermId, account,
    // password and commandId stay null, and SubmitBean rejects a null in any field it checks.
    this.feeType = "";
    this.feeCode = "";
    this.linkId = "";
  }
  /**
   * 构造函数<br/>
   * SMS消息构造体,默认设置短信消息内容以内容GBK被提交SP_ID为21CN
   * 
   * @param spId
   *            SP_ID
   * @param serviceId
   *            产品代码
   * @param srcTermId
   *            短消息发送方（通常设置为小SP的服务代码）
   * @param desTermId
   *            短消息接收方
   * @param msgContent
   *            消息内容
   */

  public SubmitMessage(String spId, String serviceId, String srcTermId,
      String desTermId, String msgContent)
  {
    this.feeType = "";
    this.feeCode = "";
    this.linkId = "";
    this.spId = spId;
    this.serviceId = serviceId;
    this.srcTermId = srcTermId;
    this.desTermId = desTermId;
    // feeTermId starts equal to the receiver. Call setFeeTermId afterwards if a different value is
    // needed.
    this.feeTermId = desTermId;
    this.msgFormat = SubmitMessage.FMT_GBK;
    this.msgContent = msgContent;
  }
  
  /**
   * 构造函数
   * 
   * @param spId
   *            SP_ID
   * @param serviceId
   *            产品代码
   * @param srcTermId
   *            短消息发送方（通常设置为小SP的服务代码）
   * @param desTermId
   *            短消息接收方
   * @param msgFormat
   *            消息内容格式 SMC:短彩信 FLH:铃声 GBK:GKB编码的汉字 BIN:二进制
   * @param msgContent
   *            消息内容
   */

  public SubmitMessage(String spId, String serviceId, String srcTermId,
      String desTermId, String msgFormat, byte[] msgContent)
  {
    this.feeType = "";
    this.feeCode = "";
    this.linkId = "";
    this.spId = spId;
    this.serviceId = serviceId;
    this.srcTermId = srcTermId;
    this.desTermId = desTermId;
    this.feeTermId = desTermId;
    this.msgFormat = msgFormat;
    // The bytes are decoded as GBK, and getMsgContent re-encodes as GBK. Bytes that are not valid
    // GBK, such as some binary content, may not round-trip.
    this.msgContent = new String(msgContent, Charset.forName("GBK"));
  }

  public SubmitMessage(String spId, String serviceId, String srcTermId,
      String desTermId, String msgFormat, byte[] msgContent, String region)
  {
    this.feeType = "";
    this.feeCode = "";
    this.linkId = "";
    this.spId = spId;
    this.serviceId = serviceId;
    this.srcTermId = srcTermId;
    this.desTermId = desTermId;
    this.feeTermId = desTermId;
    this.msgFormat = msgFormat;
    this.msgContent = new String(msgContent, Charset.forName("GBK"));
    this.region = region;
  }

  /**
   * 设置产品代码
   * 
   * @param serviceId
   *            产品代码
   */

  public void setServiceId(String serviceId)
  {
    this.serviceId = serviceId;
  }
  /**
   * 获取产品代码
   * 
   * @return String 产品代码
   */

  public String getServiceId()
  {
    return serviceId;
  }
  /**
   * 设置短消息发送方（通常设置为小SP的服务代码）
   * 
   * @param srcTermId
   *            短消息发送方（通常设置为小SP的服务代码）
   */

  public void setSrcTermId(String srcTermId)
  {
    this.srcTermId = srcTermId;
  }
  /**
   * 获取短消息发送方（通常设置为小SP的服务代码）
   * 
   * @return String 短消息发送方（通常设置为小SP的服务代码）
   */

  public String getSrcTermId()
  {
    return srcTermId;
  }
  /**
   * 设置短消息接收方
   * 
   * @param desTermId
   *            短消息接收方
   */

  public void setDesTermId(String desTermId)
  {
    this.desTermId = desTermId;
  }
  /**
   * 获取短消息接收方
   * 
   * @return String 短消息接收方
   */

  public String getDesTermId()
  {
    return desTermId;
  }
  /**
   * 设置待下载富媒体接收方
   * 
   * @param feeTermId
   *            富媒体接收方
   */
  public void setFeeTermId(String feeTermId)
  {
    this.feeTermId = feeTermId;
  }
  /**
   * 获取待下载富媒体接收方
   * 
   * @return String 富媒体接收方
   */

  public String getFeeTermId()
  {
    return feeTermId;
  }
  /**
   * 设置短消息定时发送时间
   * 
   * @param time
   *            定时发送时间 日期格式为："yyyyMMddhhmmss" 年月日时分秒
   */

  public void setAtTime(String time)
  {
    this.atTime = time;
  }
  /**
   * 获取消息定时发送时间
   * 
   * @return String 消息定时发送时间
   */

  public String getAtTime()
  {
    return atTime;
  }
  /**
   * 设置短消息有效时间
   * 
   * @param validTime
   *            有效时间 日期格式为："yyyyMMddhhmmss" 年月日时分秒 如果没有去短消息有效时间，缺省情况下，短消息实体会保存营运商规定的最长时间。
   *            即只要用户一开机，营销商在任何时候都可以将短消息发送给用户
   */
  public void setValidTime(String validTime)
  {
    this.validTime = validTime;
  }
  /**
   * 获取短消息的有效时间
   * 
   * @return String 短消息的有效时间
   */

  public String getValidTime()
  {
    return validTime;
  }
  /**
   * 设置消息内容格式
   * 
   * @param msgFormat
   *            消息内容格式 SMC:短彩信 FLH:铃声 GBK:GKB编码的汉字 BIN:二进制
   */

  public void setMsgFormat(String msgFormat)
  {
    this.msgFormat = msgFormat;
  }
  /**
   * 获取消息内容格式
   * 
   * @return String 消息内容格式
   */

  public String getMsgFormat()
  {
    return msgFormat;
  }
  /**
   * 设置消息内容
   * 
   * @param msgContent
   *            消息内容
   */

  public void setMsgContent(String msgContent)
  {
    this.msgContent = msgContent;
  }
  /**
   * 设置消息内容
   * 
   * @param msgContent
   *            消息内容
   */

  public void setMsgContent(byte[] msgContent)
  {
    // This decodes as GBK, the same as the byte[] constructors.
    this.msgContent = new String(msgContent, Charset.forName("GBK"));
  }
  /**
   * 获取消息内容（GBK编码的字节）
   * 
   * @return byte[] 消息内容
   */

  public byte[] getMsgContent()
  {
    // This always encodes as GBK, whatever msgFormat says. null is returned when msgContent is
    // null, which SubmitBean refuses, or if the runtime lacks GBK.
    try
    {
      return this.msgContent == null ? null : this.msgContent.getBytes("GBK");
    }
    catch(UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    return null;
  }
  /**
   * 获取消息内容（HEX字符串格式）
   * 
   * @return String 消息内容（HEX字符串格式）
   */

  public String getHexMsgContent()
  {
    // msgFormat must be non-null here.
    try
    {
      // GBK and SMC content is hex-encoded from its GBK bytes, so "AB" becomes "4142". Every other
      // format is returned unchanged.
      if (msgFormat.equals(FMT_GBK)||msgFormat.equals(FMT_SMC))
      {
        return StringTools.bytesToHex(this.msgContent.getBytes("GBK"));
      }
    }
    catch(UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }

    // This is also reached when GBK is unavailable, which returns the unconverted content.
    return msgContent;
  }

  /**
   * 设置SPID
   * 
   * @param spId
   *            SP_ID
   */
  public void setSpId(String spId)
  {
    this.spId = spId;
  }
  /**
   * 获取SPID
   * 
   * @return String SP_ID
   */

  public String getSpId()
  {
    return this.spId;
  }
  /**
   * 以字符串格式返回XML消息串
   * 
   * @return String XML消息串
   */

  public String toString()
  {
    // This is null until setXmlMessage is called, and each SubmitBean call replaces it.
    return this.xmlMessage;
  }

  /**
   * 获取linkId
   * 
   * @return String
   */
  public String getLinkId()
  {
    return linkId;
  }

  /**
   * 设置linkId
   * 
   * @param linkId
   *            linkId
   */
  public void setLinkId(String linkId)
  {
    this.linkId = linkId;
  }
  /**
   * 获取收费类型
   * 
   * @return String
   */
  public String getFeeType()
  {
    return feeType;
  }
  /**
   * 设置收费类型
   * 
   * @param feeType
   *            feeType
   */
  public void setFeeType(String feeType)
  {
    this.feeType = feeType;
  }
  /**
   * 获取计费代码
   * 
   * @return String
   */
  public String getFeeCode()
  {
    return feeCode;
  }
  /**
   * 设置计费代码
   * 
   * @param feeCode
   *            feeCode
   */
  public void setFeeCode(String feeCode)
  {
    this.feeCode = feeCode;
  }
  /**
   * 获取REGION
   * 
   * @return String
   */
  public String getRegion()
  {
    return region;
  }
  /**
   * 设置REGION
   * 
   * @param region
   *            region
   */
  public void setRegion(String region)
  {
    this.region = region;
  }
  /**
   * 获取account
   * 
   * @return String
   */
  public String getAccount()
  {
    return account;
  }
  /**
   * 设置account
   * 
   * @param account
   *            account
   */
  public void setAccount(String account)
  {
    this.account = account;
  }
  /**
   * 获取password
   * 
   * @return String
   */
  public String getPassword()
  {
    return password;
  }
  /**
   * 设置password
   * 
   * @param password
   *            password
   */
  public void setPassword(String password)
  {
    this.password = password;
  }

  /**
   * 获取commandId
   * 
   * @return String
   */
  public String getCommandId()
  {
    return commandId;
  }
  /**
   * 设置commandId
   * 
   * @param commandId
   *            commandId
   */
  public void setCommandId(String commandId)
  {
    this.commandId = commandId;
  }
}
