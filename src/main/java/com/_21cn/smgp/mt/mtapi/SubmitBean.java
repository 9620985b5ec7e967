/*
 * Validates a smgp SubmitMessage, has XmlMessageBuilder render it, sends the text over a socket
 * through NetHelper and reads the STATUS element from the reply. There are two entry points:
 * submit sends the full submit request and returns a boolean, while phsWebHandle sends the command
 * request and returns the status text. Each call stores the XML on the message and the raw reply
 * in retMsg, so an instance keeps only its latest reply.
 */
package com._21cn.smgp.mt.mtapi;

import com._21cn.mt.XmlMessageBuilder;
import com._21cn.utils.NetHelper;

public class SubmitBean {
	/**
	 * Suffix for the error line printed when a required field is null, for example "spId is
	 * null,submit failed!".
	 */
	private String errmsg = " is null,submit failed!";
	/**
	 * Raw reply of the most recent send; it holds "-1" until a send happens.
	 */
	private String retMsg = "-1";

	public String getRetMsg() {
		return retMsg;
	}

	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}

	/**
	 * 
	 * @param smsg
	 * @param serverAddr
	 * @param serverPort
	 * @return boolean : <br>
	 *         网关返回的STATUS为0时为true
	 */
	public boolean submit(SubmitMessage smsg, String serverAddr, int serverPort) {
		// Required fields are checked in this order, and only the first missing one is reported
		// before returning false.
		if (smsg.getServiceId() == null) {
			System.err.println(new StringBuffer("serviceId").append(errmsg)
					.toString());
			return false;
		} else if (smsg.getMsgFormat() == null) {
			System.err.println(new StringBuffer("msgFormat").append(errmsg)
					.toString());
			return false;
		} else if (smsg.getFeeTermId() == null) {
			System.err.println(new StringBuffer("feeTermId").append(errmsg)
					.toString());
			return false;

		} else if (smsg.getDesTermId() == null) {
			System.err.println(new StringBuffer("desTermId").append(errmsg)
					.toString());
			return false;

		} else if (smsg.getSpId() == null) {
			System.err.println(new StringBuffer("spId").append(errmsg)
					.toString());
			return false;
		} else if (smsg.getMsgContent() == null) {
			System.err.println(new StringBuffer("msgContent").append(errmsg)
					.toString());
			return false;
		} else if (smsg.getMsgType() == 0) {
			System.err.println("msgType can't be null");
			return false;
		}
		// Stored on the message before sending, so toString on smsg afterwards returns the exact
		// request text.
		smsg.setXmlMessage(XmlMessageBuilder.buildSMGPXML(smsg));// smgp的xml打包
		// 核心代码,获取发送到服务器后的 返回信息
		retMsg = NetHelper.sendMsgBySocket(smsg.getXmlMessage(), serverAddr,
				serverPort);

		// 解析返回的STATUS信息
		if (!retMsg.equals("-1") && !retMsg.equals("")) {
			// Only the first STATUS pair counts. For a reply of <STATUS>0</STATUS>, start is 0 and
			// end is 9; start + 8 skips the eight characters of the opening tag, which gives "0".
			int start = retMsg.indexOf("<STATUS>");
			int end = retMsg.indexOf("</STATUS>");
			// Covers a missing opening tag, a missing closing tag (end of -1) and a closing tag
			// that comes before the opening one.
			if (start < 0 || end < start)
				return false;
			String status = retMsg.substring(start + 8, end);
			if (status.equals("0"))
				return true;
			else
				return false;
		} else {
			return false;
		}
	}

	/**
	 * Same flow as submit but for the command request: any local failure returns "-1", otherwise
	 * the gateway's STATUS text is returned unchanged.
	 */
	public String phsWebHandle(SubmitMessage smsg, String serverAddr,
			int serverPort) {
		if (smsg.getAccount() == null) {
			System.err.println(new StringBuffer("account").append(errmsg)
					.toString());
			return "-1";
		} else if (smsg.getPassword() == null) {
			System.err.println(new StringBuffer("password").append(errmsg)
					.toString());
			return "-1";
		} else if (smsg.getCommandId() == null) {
			System.err.println(new StringBuffer("commandId").append(errmsg)
					.toString());
			return "-1";

		} else if (smsg.getDesTermId() == null) {
			System.err.println(new StringBuffer("desTermId").append(errmsg)
					.toString());
			return "-1";
		} else if (smsg.getFeeTermId() == null) {
			System.err.println(new StringBuffer("feeTermId").append(errmsg)
					.toString());
			return "-1";

		} else if (smsg.getSpId() == null) {
			System.err.println(new StringBuffer("spId").append(errmsg)
					.toString());
			return "-1";
		}
		// Unlike submit, content, format and msgType are not checked, because this request carries
		// none of them.
		smsg.setXmlMessage(XmlMessageBuilder.buildPhsWebHandleXML(smsg));
		// 核心代码,获取发送到服务器后的 返回信息
		retMsg = NetHelper.sendMsgBySocket(smsg.getXmlMessage(), serverAddr,
				serverPort);
		// 返回网关给出的STATUS值
		if (!retMsg.equals("-1") && !retMsg.equals("")) {
			int start = retMsg.indexOf("<STATUS>");
			int end = retMsg.indexOf("</STATUS>");
			if (start < 0 || end < start)
				return "-1";
			return retMsg.substring(start + 8, end);
		} else
			return "-1";
	}
}
