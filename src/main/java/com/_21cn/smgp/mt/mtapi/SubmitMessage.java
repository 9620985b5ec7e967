/*
 * Holds the fields of one smgp submit together with the XML built from them. Content is kept as a
 * String whose meaning depends on msgFormat: for GBK or SMC it is plain text that getHexMsgContent
 * encodes on demand, while the byte-array paths store the bytes already hex-encoded. SubmitBean
 * validates the fields and stores the built XML in xmlMessage, which toString then returns.
 */
package com._21cn.smgp.mt.mtapi;

import com._21cn.utils.StringTools;

public class SubmitMessage {

	private String atTime;
	/*目的号码*/
	private String desTermId;
	/*需要被计费的号码，通常为被叫号码*/
	private String feeTermId;
	/**
	 * No builder writes id into the XML.
	 */
	private long id;
	private String location;
	/*消息内容*/
	private String msgContent;
	/*消息格式，如 GBK、SMC、BIN*/
	private String msgFormat="GBK";
	/**
	 * Zero until set, and SubmitBean.submit rejects zero.
	 */
	private int msgType;
	/*SP的业务代码*/
	private String serviceId;
	/*sp的代码*/
	private String spId;
	/*源号码*/
	private String srcTermId;
	/*短消息的有效时间*/
	private String validTime = "";
	private String linkId = "";
	/**
	 * Left null by every constructor, so SUBMIT_MSG_TYPE is omitted unless it is set to a
	 * non-empty value.
	 */
	private String submit_msg_type;
	private String account;
	private String password;
	private String commandId;
	/**
	 * Null until SubmitBean stores the rendered request in it.
	 */
	private String xmlMessage;
	
	
	public String getXmlMessage() {
		return xmlMessage;
	}

	public void setXmlMessage(String xmlMessage) {
		this.xmlMessage = xmlMessage;
	}

	public String getCommandId() {
		return commandId;
	}

	public void setCommandId(String commandId) {
		this.commandId = commandId;
	}

	/**
	 * Hex-encodes the bytes at once and keeps the caller's msgFormat; getHexMsgContent passes this
	 * text through unchanged only when msgFormat is neither GBK nor SMC. The billing number
	 * defaults to the destination.
	 */
	public SubmitMessage(String spId, String serviceId, String srcTermId,
			String desTermId, String msgFormat, byte[] msgContent) {
		atTime = "";
		this.spId = spId;
		this.serviceId = serviceId;
		this.srcTermId = srcTermId;
		this.desTermId = desTermId;
		this.feeTermId = desTermId;
		this.msgFormat = msgFormat;

		this.msgContent = StringTools.bytesToHex(msgContent);
		validTime = "";
		atTime = "";
	}

	/**
	 * Text constructor: the format is forced to GBK so the content is hex-encoded when the XML is
	 * built, and feeTermId copies desTermId.
	 */
	public SubmitMessage(String spId, String serviceId, String srcTermId,
			String desTermId, String msgContent) {
		atTime = "";
		this.spId = spId;
		this.serviceId = serviceId;
		this.srcTermId = srcTermId;
		this.desTermId = desTermId;
		this.feeTermId = desTermId;

		msgFormat = "GBK";

		this.msgContent = msgContent;

		validTime = "";
		atTime = "";
	}

	/**
	 * Leaves every addressing field null, so each required one must be set before SubmitBean
	 * accepts the message.
	 */
	public SubmitMessage() {
		atTime = "";
		this.msgFormat = "GBK";
	}

	public String getAtTime() {
		return atTime;
	}

	public String getDesTermId() {
		return desTermId;
	}

	public String getFeeTermId() {
		return feeTermId;
	}

	public long getId() {
		return id;
	}

	public String getLocation() {
		return location;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public String getMsgFormat() {
		return msgFormat;
	}

	public int getMsgType() {
		return msgType;
	}

	public String getServiceId() {
		return serviceId;
	}

	public String getSpId() {
		return spId;
	}

	public String getLinkId() {
		return linkId;
	}

	public String getSubmit_msg_type() {
		return submit_msg_type;
	}

	public String getSrcTermId() {
		return srcTermId;
	}

	public String getValidTime() {
		return validTime;
	}

	public void setAtTime(String atTime) {
		this.atTime = atTime;
	}

	public void setDesTermId(String desTermId) {
		this.desTermId = desTermId;
	}

	public void setFeeTermId(String feeTermId) {
		this.feeTermId = feeTermId;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * Does not touch msgFormat, so the text is handled according to whatever format is current.
	 */
	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	/**
	 * Switches the format to BIN along with the content; a later setMsgFormat call replaces that
	 * and changes how getHexMsgContent treats the stored hex.
	 */
	public void setMsgContent(byte[] msgContent) {
		this.msgFormat = "BIN"; // 二进制 信息
		this.msgContent = StringTools.bytesToHex(msgContent); // 16 进制 信息
	}

	// 设置 消息 格式
	public void setMsgFormat(String msgFormat) {
		this.msgFormat = msgFormat;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public void setSpId(String spId) {
		this.spId = spId;
	}

	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}

	public void setSubmit_msg_type(String submit_msg_type) {
		this.submit_msg_type = submit_msg_type;
	}

	public void setSrcTermId(String srcTermId) {
		this.srcTermId = srcTermId;
	}

	public void setValidTime(String validTime) {
		this.validTime = validTime;
	}

	/**
	 * Returns null until SubmitBean has built the XML for this message.
	 */
	public String toString() {
		return this.xmlMessage;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/*
	 * GBK或SMC格式的内容转换成16进制后返回（不改变msgContent），其余格式原样返回
	 */
	public String getHexMsgContent() {
		// msgFormat must be non-null here; submit checks this before building. For GBK or SMC, the
		// content A becomes the bytesToHex text of its single GBK byte 0x41.
		if (msgFormat.equals("GBK") || msgFormat.equals("SMC")) {

			try {
				// A null msgContent throws inside this try and is caught, so the method returns
				// null instead of throwing.
				return StringTools.bytesToHex(msgContent.getBytes("GBK"));
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return this.msgContent;
	}
}
