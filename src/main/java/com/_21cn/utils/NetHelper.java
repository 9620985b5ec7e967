package com._21cn.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * 通过SOCKET连接发送数据到短信网关的类
 * 
 */
public class NetHelper
{

  public NetHelper()
  {
  }
  /**
   * 通过SOCKET连接发送数据到短信网关
   * 
   * @param strSend
   *            待发送的数据
   * @param ip
   *            短信网关加载IP地址
   * @param port
   *            短信网关服务监听端口
   * @return String XML格式的返回信息
   */
  public static String sendMsgBySocket(String strSend, String ip, int port)
  {
    StringBuffer send = new StringBuffer();
    StringBuffer receive = new StringBuffer();
    Socket socket = null;
    try
    {
      // A new connection is opened per call. No connect or read timeout is set, so an unresponsive
      // gateway blocks the caller.
      socket = new Socket(ip, port);
      send.append(strSend);

      InputStream in = socket.getInputStream();
      OutputStream out = socket.getOutputStream();

      // The request is sent as GBK bytes, the charset its XML declares (GB2312 is a subset).
      byte buf[] = (new String(send)).getBytes("GBK");
      out.write(buf);
      
      int c;
      // The reply carries no length field, so reading stops only when the gateway closes the
      // connection.
      while((c = in.read()) != -1)
      {
        // Each byte becomes one char, so multi-byte reply text is not decoded. ASCII tags such as
        // STATUS are unaffected.
        receive.append((char) c);
      }

      socket.close();

      return new String(receive);
    }
    catch(Exception e)
    {
      // Any failure, including a refused connection, is reported as "-1", the value SubmitBean
      // treats as failure.
      e.printStackTrace();
      return "-1";
    }
    finally
    {
      // The socket is also closed when writing or reading fails.
      try
      {
        if(socket != null)
          socket.close();
      }
      catch(IOException e)
      {
      }
    }
  }

  /**
   * Sends two sample requests and prints the replies. Each request ends with "\n.\n". The gateway
   * is args[0]:args[1] when both are given, 10.17.11.1:9100 otherwise.
   */
  public static void main(String[] args)
  {
    String num = "13800000000";
    String strSend1013 = new StringBuffer(
        "<MESSAGE><HEAD><COMMAND_ID>1013</COMMAND_ID><CLIENT_AUTH>CLIENT_AUTH_PLACEHOLDER</CLIENT_AUTH><CLIENT_ID>21SMSWEB</CLIENT_ID></HEAD><BODY><SP_ID>123</SP_ID><FEE_TERM_ID>")
        .append(num)
        .append(
            "</FEE_TERM_ID><SERVICE_ID>UN_LMTLAT</SERVICE_ID><MSG_CONTENT>5477696E732423687474703A2F2F7761702E3231636E2E636F6D2F706572666563742F707573682F70757368312E6A73703F66696C655F6E616D653D313236333733362E67696626747970653D50267465726D49643D3133343134303536383635</MSG_CONTENT><DES_TERM_ID>")
        .append(num).append("</DES_TERM_ID></BODY></MESSAGE>\n.\n")
        .toString();
    String strSend1001 = new StringBuffer(
        "<MESSAGE><HEAD><COMMAND_ID>1001</COMMAND_ID><CLIENT_AUTH>CLIENT_AUTH_PLACEHOLDER</CLIENT_AUTH><CLIENT_ID>SCAD</CLIENT_ID></HEAD><BODY><SRC_TERM_ID>2100</SRC_TERM_ID><NEED_CONFIRM>false</NEED_CONFIRM><REGION_ID>CN</REGION_ID><IS_SEND_MSG>false</IS_SEND_MSG><FEE_TERM_ID>")
        .append(num).append("</FEE_TERM_ID><CMD>MISC.CONFIRM</CMD><SERVICE_ID>UN_LMTLAT</SERVICE_ID><DES_TERM_ID>")
        .append(num).append("</DES_TERM_ID></BODY></MESSAGE>\n.\n")
        .toString();
    String host = args.length > 1 ? args[0] : "10.17.11.1";
    int port = args.length > 1 ? Integer.parseInt(args[1]) : 9100;
    System.out.println(sendMsgBySocket(strSend1013, host, port));
    System.out.println(sendMsgBySocket(strSend1001, host, port));
  }

} // End class NetHelper
