/*
 * Exercises the SMGP SubmitBean against a LoopbackGateway, which records each request and answers
 * with whatever its reply field holds when the connection arrives. Each test builds a message with
 * message type 6, sends it to the gateway's local port, and then checks either the recorded
 * request text or what the bean returned.
 */
package com._21cn.smgp.mt.mtapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com._21cn.utils.LoopbackGateway;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SubmitBeanTest {
	private LoopbackGateway gateway;

	private SubmitBean bean = new SubmitBean();

	@Before
	public void startGateway() throws Exception {
		// A new gateway for each test, so request indexes start at 0 and requests.size() counts
		// only this test's sends.
		gateway = new LoopbackGateway("<MESSAGE><STATUS>0</STATUS></MESSAGE>");
	}

	@After
	public void stopGateway() throws Exception {
		gateway.close();
	}

	private SubmitMessage message() {
		SubmitMessage msg = new SubmitMessage("21CN", "UN_LMTLAT", "2100",
				"13800000000", "你好");
		// Type 6 is set because a message of type 0 is refused, as aRefusedFieldSendsNothing
		// shows.
		msg.setMsgType(6);
		return msg;
	}

	@Test
	public void submitSendsOptionalTagsOnlyWhenSetAndIsTrueOnlyForStatusZero()
			throws Exception {
		assertTrue(bean.submit(message(), "127.0.0.1", gateway.port()));
		// Content "你好" goes out as the hex of its GBK bytes with format GBK, and with no region or
		// submit type set, MSG_TYPE follows LINK_ID directly.
		assertTrue(gateway.request(0).contains("<MSG_CONTENT>C4E3BAC3</MSG_CONTENT>"
				+ "<MSG_FORMAT>GBK</MSG_FORMAT>"));
		assertTrue(gateway.request(0).contains("</LINK_ID><MSG_TYPE>6</MSG_TYPE>"));
		SubmitMessage msg = message();
		msg.setLocation("GZ");
		msg.setSubmit_msg_type("1");
		// The reply changes only after the first submit, so the second connection gets STATUS 3:
		// submit returns false, yet getRetMsg keeps the raw reply.
		gateway.reply = "<STATUS>3</STATUS>";
		assertFalse(bean.submit(msg, "127.0.0.1", gateway.port()));
		// Once both optional values are set, they appear in this order, SUBMIT_MSG_TYPE then
		// REGION_ID, before MSG_TYPE.
		assertTrue(gateway.request(1).contains("</LINK_ID><SUBMIT_MSG_TYPE>1</SUBMIT_MSG_TYPE>"
				+ "<REGION_ID>GZ</REGION_ID><MSG_TYPE>6</MSG_TYPE>"));
		assertEquals("<STATUS>3</STATUS>", bean.getRetMsg());
	}

	@Test
	public void submittingOneMessageTwiceSendsTheSameContent() throws Exception {
		SubmitMessage msg = message();
		bean.submit(msg, "127.0.0.1", gateway.port());
		bean.submit(msg, "127.0.0.1", gateway.port());
		// Submitting leaves the message as it was: both requests match and the content still reads
		// as the original text.
		assertEquals(gateway.request(0), gateway.request(1));
		assertEquals("你好", msg.getMsgContent());
	}

	@Test
	public void byteContentIsSentAsBinHex() throws Exception {
		SubmitMessage msg = message();
		// Byte content is sent as two uppercase hex digits per byte, e.g. -1 becomes FF, and the
		// format becomes BIN.
		msg.setMsgContent(new byte[] { 1, (byte) 0xAB, -1 });
		assertTrue(bean.submit(msg, "127.0.0.1", gateway.port()));
		assertTrue(gateway.request(0).contains("<MSG_CONTENT>01ABFF</MSG_CONTENT>"
				+ "<MSG_FORMAT>BIN</MSG_FORMAT>"));
	}

	@Test
	public void phsWebHandleSendsTheHeadAndReturnsTheStatus() throws Exception {
		// phsWebHandle returns the STATUS text itself, here "5", rather than a boolean.
		gateway.reply = "<STATUS>5</STATUS>";
		SubmitMessage msg = message();
		msg.setCommandId("1013");
		msg.setAccount("21SMSWEB");
		msg.setPassword("secret");
		assertEquals("5", bean.phsWebHandle(msg, "127.0.0.1", gateway.port()));
		// The PHS body holds only the SP, destination, fee terminal and service ids, and the
		// request ends right after SERVICE_ID.
		assertTrue(gateway.request(0).contains("<HEAD><COMMAND_ID>1013</COMMAND_ID>"
				+ "<CLIENT_ID>21SMSWEB</CLIENT_ID><CLIENT_AUTH>secret</CLIENT_AUTH></HEAD>"
				+ "<BODY><SP_ID>21CN</SP_ID><DES_TERM_ID>13800000000</DES_TERM_ID>"
				+ "<FEE_TERM_ID>13800000000</FEE_TERM_ID><SERVICE_ID>UN_LMTLAT</SERVICE_ID>"
				+ "</BODY></MESSAGE>"));
	}

	@Test
	public void aRefusedFieldSendsNothing() throws Exception {
		SubmitMessage noType = message();
		// A zero message type or a null format makes submit false before anything is sent.
		noType.setMsgType(0);
		assertFalse(bean.submit(noType, "127.0.0.1", gateway.port()));
		SubmitMessage noFormat = message();
		noFormat.setMsgFormat(null);
		assertFalse(bean.submit(noFormat, "127.0.0.1", gateway.port()));
		// message() sets no command id, account or password, so phsWebHandle refuses it with "-1",
		// and the gateway records no request.
		assertEquals("-1", bean.phsWebHandle(message(), "127.0.0.1", gateway.port()));
		assertEquals(0, gateway.requests.size());
	}
}
