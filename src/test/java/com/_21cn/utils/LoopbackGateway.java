package com._21cn.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A loopback server for the tests. It records each request up to </MESSAGE>, before answering
 * it, so a request is recorded by the time the client's call returns; then it answers with the
 * reply the test chose and closes.
 */
public class LoopbackGateway
{
  public volatile String reply;

  public final List<byte[]> requests = Collections.synchronizedList(new ArrayList<byte[]>());

  private final ServerSocket server;

  public LoopbackGateway(String reply) throws IOException
  {
    this.reply = reply;
    server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    Thread thread = new Thread(this::serve);
    thread.setDaemon(true);
    thread.start();
  }

  public int port()
  {
    return server.getLocalPort();
  }

  /** The i-th request, decoded as GBK. */
  public String request(int i) throws IOException
  {
    return new String(requests.get(i), "GBK");
  }

  public void close() throws IOException
  {
    server.close();
  }

  private void serve()
  {
    while(!server.isClosed())
    {
      try(Socket socket = server.accept())
      {
        socket.setSoTimeout(5000);
        InputStream in = socket.getInputStream();
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        int c;
        while(!got.toString("ISO-8859-1").endsWith("</MESSAGE>") && (c = in.read()) != -1)
          got.write(c);
        requests.add(got.toByteArray());
        socket.getOutputStream().write(reply.getBytes("GBK"));
        socket.shutdownOutput();
        while(in.read() != -1)
        {
        }
      }
      catch(IOException e)
      {
      }
    }
  }
}
