// Stand-in for the SMS gateway, which cannot be had here. It is not the real gateway: it is written
// only from what this library sends and reads, and answers each request with a STATUS computed from
// that request.
//
// Run: java stubs/GatewayStub.java PORT [ACCOUNT:PASSWORD ...]
// It listens on 127.0.0.1:PORT. A request ends at </MESSAGE>; the reply is
// <MESSAGE><STATUS>n</STATUS></MESSAGE>, then the stand-in closes its output, reads whatever the
// client still sends (such as a trailing "\n.\n") and closes. STATUS is 0 when every field the
// client checks for that kind of request is present and neither empty nor "null", and, where the
// request carries an account (CLIENT_ID/CLIENT_AUTH or ACCOUNT/PASSWORD), that pair was given at
// start; 1 when a field is missing, 2 when the account is refused.

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GatewayStub
{
  private static final Charset GBK = Charset.forName("GBK");

  private static final Set<String> accounts = new HashSet<String>();

  public static void main(String[] args) throws Exception
  {
    if(args.length < 1)
    {
      System.err.println("usage: java stubs/GatewayStub.java PORT [ACCOUNT:PASSWORD ...]");
      System.exit(2);
    }
    for(int i = 1; i < args.length; i++)
    {
      accounts.add(args[i]);
    }
    ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50,
                                           InetAddress.getByName("127.0.0.1"));
    System.out.println("gateway stand-in listening on 127.0.0.1:" + server.getLocalPort());
    while(true)
    {
      Socket socket = server.accept();
      new Thread(() -> handle(socket)).start();
    }
  }

  private static void handle(Socket socket)
  {
    try
    {
      socket.setSoTimeout(10000);
      InputStream in = socket.getInputStream();
      ByteArrayOutputStream request = new ByteArrayOutputStream();
      int c;
      while(!new String(request.toByteArray(), GBK).endsWith("</MESSAGE>")
            && (c = in.read()) != -1)
      {
        request.write(c);
      }
      String reply = "<MESSAGE><STATUS>" + answer(new String(request.toByteArray(), GBK))
          + "</STATUS></MESSAGE>";
      OutputStream out = socket.getOutputStream();
      out.write(reply.getBytes(GBK));
      out.flush();
      socket.shutdownOutput();
      while(in.read() != -1)
      {
      }
    }
    catch(Exception e)
    {
      System.err.println("connection failed: " + e);
    }
    finally
    {
      try
      {
        socket.close();
      }
      catch(Exception e)
      {
      }
    }
  }

  /** Works out the kind of request, its STATUS, and prints one line for it. */
  static int answer(String xml)
  {
    String kind;
    String[] required;
    String account = null;
    if(field(xml, "ACCOUNT") != null)
    {
      kind = "IM";
      required = new String[] {"ACCOUNT", "PASSWORD", "DES_TERM_ID", "SP_ID", "MSG_CONTENT"};
      account = field(xml, "ACCOUNT") + ":" + field(xml, "PASSWORD");
    }
    else if(field(xml, "COMMAND_ID") != null)
    {
      // The command of NetHelper.main's 1001 sample carries CMD and no SP_ID; its 1013 sample
      // has the shape of an SMS web handle.
      if(field(xml, "CMD") != null)
      {
        kind = "command";
        required = new String[] {"COMMAND_ID", "CLIENT_ID", "CLIENT_AUTH", "CMD", "DES_TERM_ID",
                                 "FEE_TERM_ID"};
      }
      else
      {
        kind = field(xml, "MSG_CONTENT") != null ? "SMS web handle" : "PHS web handle";
        required = new String[] {"COMMAND_ID", "CLIENT_ID", "CLIENT_AUTH", "DES_TERM_ID",
                                 "FEE_TERM_ID", "SP_ID"};
      }
      account = field(xml, "CLIENT_ID") + ":" + field(xml, "CLIENT_AUTH");
    }
    else if(field(xml, "MSG_TYPE") != null)
    {
      kind = "SMGP submit";
      required = new String[] {"SERVICE_ID", "MSG_FORMAT", "FEE_TERM_ID", "DES_TERM_ID", "SP_ID",
                               "MSG_CONTENT", "MSG_TYPE"};
    }
    else
    {
      kind = "SMS submit";
      required = new String[] {"SERVICE_ID", "MSG_FORMAT", "FEE_TERM_ID", "DES_TERM_ID", "SP_ID",
                               "MSG_CONTENT"};
    }
    int status = 0;
    for(int i = 0; i < required.length; i++)
    {
      String value = field(xml, required[i]);
      if(value == null || value.equals("") || value.equals("null"))
        status = 1;
    }
    if(kind.equals("SMGP submit") && "0".equals(field(xml, "MSG_TYPE")))
      status = 1;
    if(status == 0 && account != null && !accounts.contains(account))
      status = 2;
    String sender = field(xml, "SRC_TERM_ID") != null ? field(xml, "SRC_TERM_ID")
        : field(xml, "CLIENT_ID");
    System.out.println(kind + " from " + sender + " to " + field(xml, "DES_TERM_ID") + ": "
                       + content(xml, kind) + " -> STATUS " + status);
    return status;
  }

  /** The message content as text: hex of GBK bytes is decoded where the request carries it. */
  private static String content(String xml, String kind)
  {
    String content = field(xml, "MSG_CONTENT");
    if(content == null)
      return "(no content)";
    if(kind.equals("IM"))
      return content.replaceAll("&lt;", "<").replaceAll("&gt;", ">");
    String format = field(xml, "MSG_FORMAT");
    if(kind.endsWith("web handle") || "GBK".equals(format) || "SMC".equals(format))
    {
      try
      {
        return new String(HexFormat.of().parseHex(content), GBK);
      }
      catch(IllegalArgumentException e)
      {
        return content + " (not hex)";
      }
    }
    return content;
  }

  /** The text of the first &lt;name&gt; element, or null when there is none. */
  private static String field(String xml, String name)
  {
    Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
    return m.find() ? m.group(1) : null;
  }
}
