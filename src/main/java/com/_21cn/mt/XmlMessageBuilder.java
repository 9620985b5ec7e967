/*
 * Turns a submit message into the XML request text that a gateway connection sends, with one
 * stateless static builder per request shape. Each builder writes the same GB2312 declaration and
 * MESSAGE root, then appends getter values straight into element text in a fixed order, so
 * reordering appends changes the wire text. Two builders take the smgp message type and three take
 * the type from the sms package. Only buildFSXML rewrites angle brackets in a value; the others
 * append values as they are. SubmitBean calls the smgp builders and stores the result on the
 * message before sending it.
 */
package com._21cn.mt;

import com._21cn.smgp.mt.mtapi.SubmitMessage;

import java.nio.charset.Charset;

public class XmlMessageBuilder {
	
	
	/**
	 * Builds the submit request: an empty HEAD, then a BODY with addressing, content, format,
	 * service, billing and timing fields. A null String field appears as the text null, because
	 * StringBuffer.append writes "null" for a null reference; the optional elements are guarded
	 * below.
	 */
	public static String buildSMGPXML(SubmitMessage msg){
		
		StringBuffer mtXmlBuf=new StringBuffer("<?xml version=\"1.0\" encoding=\"GB2312\" ?><MESSAGE>");
		mtXmlBuf.append("<HEAD>");
		mtXmlBuf.append("</HEAD>");
		mtXmlBuf.append("<BODY>");
		mtXmlBuf.append("<SP_ID>").append(msg.getSpId()).append("</SP_ID>");
		mtXmlBuf.append("<DES_TERM_ID>").append(msg.getDesTermId()).append("</DES_TERM_ID>");
		mtXmlBuf.append("<SRC_TERM_ID>").append(msg.getSrcTermId()).append("</SRC_TERM_ID>");
		mtXmlBuf.append("<MSG_CONTENT>");
		
		//SMGP传输二进制需将二进制数据作为字符串传输
		mtXmlBuf.append(msg.getHexMsgContent());
		mtXmlBuf.append("</MSG_CONTENT>");
		mtXmlBuf.append("<MSG_FORMAT>").append(msg.getMsgFormat()).append("</MSG_FORMAT>");
		mtXmlBuf.append("<SERVICE_ID>").append(msg.getServiceId()).append("</SERVICE_ID>");
		mtXmlBuf.append("<FEE_TERM_ID>").append(msg.getFeeTermId()).append("</FEE_TERM_ID>");
		
		// linkId defaults to the empty string, so an unset link id yields an empty LINK_ID element
		// rather than the text null.
		mtXmlBuf.append("<LINK_ID>").append(msg.getLinkId()).append("</LINK_ID>");
		
		//当该项没有值时，不给该项
		if(msg.getSubmit_msg_type() != null && !msg.getSubmit_msg_type().equals("")){
			mtXmlBuf.append("<SUBMIT_MSG_TYPE>").append(msg.getSubmit_msg_type()).append("</SUBMIT_MSG_TYPE>");			
		}
		
		// Only null is skipped; an empty location still writes an empty REGION_ID element.
		if(msg.getLocation()!=null)
			mtXmlBuf.append("<REGION_ID>").append(msg.getLocation()).append("</REGION_ID>");
		// msgType is an int, so it is written in decimal; submit refuses 0 before this point is
		// reached.
		mtXmlBuf.append("<MSG_TYPE>").append(msg.getMsgType()).append("</MSG_TYPE>");
		// atTime and validTime start as the empty string, so unless they are set these become
		// empty elements.
		mtXmlBuf.append("<AT_TIME>").append(msg.getAtTime()).append("</AT_TIME>");
		mtXmlBuf.append("<VALID_TIME>").append(msg.getValidTime()).append("</VALID_TIME>");				
		mtXmlBuf.append("</BODY>");
		// Four of the five builders end their text with a newline, a lone dot and a newline after
		// the root close tag; buildFSXML is the exception.
		mtXmlBuf.append("</MESSAGE>\n.\n");
		return new String(mtXmlBuf);
	}

	
	/**
	 * Builds a request whose HEAD carries the command id and credentials (account as CLIENT_ID,
	 * password as CLIENT_AUTH) and whose BODY holds only the SP, destination, billing number and
	 * service id; no message content is sent.
	 */
	public static String buildPhsWebHandleXML(SubmitMessage msg){
		
		StringBuffer phsWebHandleBuf=new StringBuffer("<?xml version=\"1.0\" encoding=\"GB2312\" ?><MESSAGE>");
		phsWebHandleBuf.append("<HEAD>");
		phsWebHandleBuf.append("<COMMAND_ID>").append(msg.getCommandId()).append("</COMMAND_ID>");
		phsWebHandleBuf.append("<CLIENT_ID>").append(msg.getAccount()).append("</CLIENT_ID>");
		phsWebHandleBuf.append("<CLIENT_AUTH>").append(msg.getPassword()).append("</CLIENT_AUTH>");
		phsWebHandleBuf.append("</HEAD>");
		phsWebHandleBuf.append("<BODY>");
		phsWebHandleBuf.append("<SP_ID>").append(msg.getSpId()).append("</SP_ID>");
		phsWebHandleBuf.append("<DES_TERM_ID>").append(msg.getDesTermId()).append("</DES_TERM_ID>");
		phsWebHandleBuf.append("<FEE_TERM_ID>").append(msg.getFeeTermId()).append("</FEE_TERM_ID>");
		phsWebHandleBuf.append("<SERVICE_ID>").append(msg.getServiceId()).append("</SERVICE_ID>");
		phsWebHandleBuf.append("</BODY>");
		phsWebHandleBuf.append("</MESSAGE>\n.\n");
		return new String(phsWebHandleBuf);
	}
		
	/**
	 * Takes the sms package message type and puts ACCOUNT, PASSWORD and addressing directly under
	 * MESSAGE, with no HEAD or BODY wrapper and no trailing dot line.
	 */
	public static String buildFSXML(com._21cn.sms.mt.mtapi.SubmitMessage msg){

		StringBuffer fsXmlBuf=new StringBuffer("<?xml version=\"1.0\" encoding=\"GB2312\" ?><MESSAGE>");
		fsXmlBuf.append("<ACCOUNT>").append(msg.getAccount()).append("</ACCOUNT>");
		fsXmlBuf.append("<PASSWORD>").append(msg.getPassword()).append("</PASSWORD>");
		fsXmlBuf.append("<SP_ID>").append(msg.getSpId()).append("</SP_ID>");
		fsXmlBuf.append("<DES_TERM_ID>").append(msg.getDesTermId()).append("</DES_TERM_ID>");
		fsXmlBuf.append("<SRC_TERM_ID>").append(msg.getSrcTermId()).append("</SRC_TERM_ID>");
		// The raw content bytes are decoded as GBK text rather than hex-encoded, and each < and >
		// is replaced by its entity so it cannot open a tag; for example, the bytes of a<b are
		// written as a&lt;b.
		fsXmlBuf.append("<MSG_CONTENT>").append(new String(msg.getMsgContent(), Charset.forName("GBK")).replaceAll("<", "&lt;").replaceAll(">","&gt;")).append("</MSG_CONTENT>");
		fsXmlBuf.append("</MESSAGE>");		
		return new String(fsXmlBuf);
	}

	
	/**
	 * Same HEAD as buildPhsWebHandleXML, but for the sms message type, and the BODY carries the
	 * hex content before the destination.
	 */
	public static String buildSMSWebHandleXML(com._21cn.sms.mt.mtapi.SubmitMessage msg){

		StringBuffer smsWebHandleBuf=new StringBuffer("<?xml version=\"1.0\" encoding=\"GB2312\" ?><MESSAGE>");
		smsWebHandleBuf.append("<HEAD>");
		smsWebHandleBuf.append("<COMMAND_ID>").append(msg.getCommandId()).append("</COMMAND_ID>");
		smsWebHandleBuf.append("<CLIENT_ID>").append(msg.getAccount()).append("</CLIENT_ID>");
		smsWebHandleBuf.append("<CLIENT_AUTH>").append(msg.getPassword()).append("</CLIENT_AUTH>");
		smsWebHandleBuf.append("</HEAD>");
		smsWebHandleBuf.append("<BODY>");
		smsWebHandleBuf.append("<SP_ID>").append(msg.getSpId()).append("</SP_ID>");
		smsWebHandleBuf.append("<MSG_CONTENT>").append(msg.getHexMsgContent()).append("</MSG_CONTENT>");
		smsWebHandleBuf.append("<DES_TERM_ID>").append(msg.getDesTermId()).append("</DES_TERM_ID>");
		smsWebHandleBuf.append("<FEE_TERM_ID>").append(msg.getFeeTermId()).append("</FEE_TERM_ID>");
		smsWebHandleBuf.append("<SERVICE_ID>").append(msg.getServiceId()).append("</SERVICE_ID>");	
		smsWebHandleBuf.append("</BODY>");
		smsWebHandleBuf.append("</MESSAGE>\n.\n");		
		return new String(smsWebHandleBuf);
	}

	
	
/**
 * Mirrors buildSMGPXML for the sms message type, with REGION_ID taken from getRegion, FEE_TYPE and
 * FEE_CODE added, and no SUBMIT_MSG_TYPE or MSG_TYPE elements.
 */
public static String buildSMSXML(com._21cn.sms.mt.mtapi.SubmitMessage msg){
		
		StringBuffer mtXmlBuf=new StringBuffer("<?xml version=\"1.0\" encoding=\"GB2312\" ?><MESSAGE>");
		mtXmlBuf.append("<HEAD>");
		mtXmlBuf.append("</HEAD>");
		mtXmlBuf.append("<BODY>");
		mtXmlBuf.append("<SP_ID>").append(msg.getSpId()).append("</SP_ID>");
		mtXmlBuf.append("<DES_TERM_ID>").append(msg.getDesTermId()).append("</DES_TERM_ID>");
		mtXmlBuf.append("<SRC_TERM_ID>").append(msg.getSrcTermId()).append("</SRC_TERM_ID>");
		mtXmlBuf.append("<MSG_CONTENT>").append(msg.getHexMsgContent()).append("</MSG_CONTENT>");
		mtXmlBuf.append("<MSG_FORMAT>").append(msg.getMsgFormat()).append("</MSG_FORMAT>");
		mtXmlBuf.append("<SERVICE_ID>").append(msg.getServiceId()).append("</SERVICE_ID>");
		mtXmlBuf.append("<FEE_TERM_ID>").append(msg.getFeeTermId()).append("</FEE_TERM_ID>");
		mtXmlBuf.append("<LINK_ID>").append(msg.getLinkId()).append("</LINK_ID>");
				
		if(msg.getRegion()!=null) mtXmlBuf.append("<REGION_ID>").append(msg.getRegion()).append("</REGION_ID>");
		mtXmlBuf.append("<FEE_TYPE>").append(msg.getFeeType()).append("</FEE_TYPE>");
		mtXmlBuf.append("<FEE_CODE>").append(msg.getFeeCode()).append("</FEE_CODE>");		
		mtXmlBuf.append("<AT_TIME>").append(msg.getAtTime()).append("</AT_TIME>");
		mtXmlBuf.append("<VALID_TIME>").append(msg.getValidTime()).append("</VALID_TIME>");				
		mtXmlBuf.append("</BODY>");
		mtXmlBuf.append("</MESSAGE>\n.\n");
		return new String(mtXmlBuf);
	}
}
