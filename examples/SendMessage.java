/**
 * Sends one SMS and one SMGP message to the gateway at args[0]:args[1] and prints each result
 * and the gateway's reply.
 * 
 * Run: java -cp target/classes examples/SendMessage.java 127.0.0.1 9100
 */
public class SendMessage
{
  public static void main(String[] args)
  {
    String host = args[0];
    int port = Integer.parseInt(args[1]);

    com._21cn.sms.mt.mtapi.SubmitMessage sms = new com._21cn.sms.mt.mtapi.SubmitMessage(
        "21CN", "UN_LMTLAT", "2100", "13800000000", "你好");
    com._21cn.sms.mt.mtapi.SubmitBean smsBean = new com._21cn.sms.mt.mtapi.SubmitBean();
    System.out.println(smsBean.submit(sms, host, port));
    System.out.println(smsBean.getRetMsg());

    com._21cn.smgp.mt.mtapi.SubmitMessage smgp = new com._21cn.smgp.mt.mtapi.SubmitMessage(
        "21CN", "UN_LMTLAT", "2100", "13800000000", "你好");
    smgp.setMsgType(6);
    com._21cn.smgp.mt.mtapi.SubmitBean smgpBean = new com._21cn.smgp.mt.mtapi.SubmitBean();
    System.out.println(smgpBean.submit(smgp, host, port));
    System.out.println(smgpBean.getRetMsg());
  }
}
