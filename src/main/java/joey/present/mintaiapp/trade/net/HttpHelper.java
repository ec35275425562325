/*
 * Sends HTTP POST requests through a client from HttpsSocketFactory. postForXml and postForString
 * send a UTF-8 string body and return either a parsed DOM Document or the response text. The
 * request and response are instance fields that every call overwrites. The static helpers round
 * floats to two decimals, read tag text, and throttle callers through shared static state.
 */
package joey.present.mintaiapp.trade.net;

import java.io.IOException;
import java.math.BigDecimal;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import joey.present.util.Logger;

/**
 * <p>HttpHelper<p/>
 * HTTP工具类,封装了以POST方式访问网络的方法.
 */
public final class HttpHelper {
  
  /** HttpPost请求对象 */
  private HttpPost httpPost;
  /** HttpResponse响应对象 */
  private HttpResponse httpResponse;
  /**
   * Each HttpHelper builds its own client, with its own connection manager.
   */
  private HttpClient  httpClient = HttpsSocketFactory.createHttpClient();

  /** 检验请求是否过于频繁的时间戳参数 */
  private static long lastCallTime = 0;

  /* 构造方法 */
  public HttpHelper() {
  }
  
  /**
   * 转换为float型返回，小数位四舍五入。
   * @param value
   * @return
   */
  public static float roundToTwoDecimals(float value) {
    // The BigDecimal is built from the float's exact binary value and rounded half up, so 0.125f
    // gives 0.13. NaN and infinities make the constructor throw, and the input is then returned
    // unchanged.
    float i = 0.0F;
    try {
      i = value;
      BigDecimal tp = new BigDecimal(i);
      tp = tp.setScale(2, BigDecimal.ROUND_HALF_UP);
      i = tp.floatValue();
    } catch (Exception ex) {
    }
    return i;
  }

  /**
   * 转换为float型返回，小数位四舍五入。
   * @param text
   * @return
   */
  public static float parseToTwoDecimals(String text) {
    // Null or unparseable text makes Float.valueOf throw, which yields 0.0; "NaN" parses but fails
    // in BigDecimal, so NaN is returned.
    float i = 0.0F;
    try {
      i = Float.valueOf(text);
      BigDecimal tp = new BigDecimal(i);
      tp = tp.setScale(2, BigDecimal.ROUND_HALF_UP);
      i = tp.floatValue();
    } catch (Exception ex) {
    }
    return i;
  }

  
  /**
   * 获取Document指定Tag节点的值.
   * @param elm
   * @param tagName
   * @return
   */
  public static String getElementText(Element elm, String tagName) {
    // Only the first matching descendant in document order is read, and its first child's node
    // value is returned; a missing element or one with no children gives "".
    return elm.getElementsByTagName(tagName) == null ? ""
          : elm.getElementsByTagName(tagName).item(0) == null ? ""
              : elm.getElementsByTagName(tagName).item(0).getFirstChild() == null ? ""
                  : elm.getElementsByTagName(tagName).item(0).getFirstChild().getNodeValue();
  }

  /**
   * 判断是否过于频繁的调用接口(两次调用间隔小于1500毫秒)
   * @return
   */
  public static synchronized boolean isRequestThrottled() {
    boolean requestThrottled = false;
    long currentTime = System.currentTimeMillis();
    long proximateTime = currentTime - lastCallTime;
    // lastCallTime starts at 0, so the first call passes, and only passing calls move the
    // timestamp: calls at 1000, 2000 and 2600 ms give false, true, false, because 2600 minus 1000
    // is 1600. A gap of 0 or a backward clock also passes.
    if (0 < proximateTime && proximateTime < 1500) {
      requestThrottled = true;
    } else {
      lastCallTime = currentTime;
    }
    return requestThrottled;
  }

  /**
   * 以 POST 方式访问网络, 返回 XML 格式的数据.
   * @param url  服务器的URL地址
   * @param xml  传递的xml数据
   * @return 服务器端响应的 XML Document
   */
  public Document postForXml(String url, String xml) {
    // Returns null when sending, reading or parsing fails; the status code is not checked, so any
    // response body is parsed as XML.
    Document doc = null;
    // 构造POST请求
    httpPost = new HttpPost(url);
    try {
      // 把数据以string形式发送到服务器.
      StringEntity stringEntity = new StringEntity(xml, "UTF-8");
      // 设置POST请求的数据.
      httpPost.setEntity(stringEntity);
      // 发送请求,获得响应
      httpResponse = httpClient.execute(httpPost);
      // 获得server解析请求之后返回的数据
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // With DOCTYPE refused, a response that declares one fails to parse, and the method returns
      // null.
      try {
        // 禁止DOCTYPE声明, 防止解析外部实体
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      } catch (ParserConfigurationException e) {
        // 解析器不支持该特性时沿用默认设置
      }
      try {
        DocumentBuilder builder = factory.newDocumentBuilder();
        try {
		    doc = builder.parse(httpResponse.getEntity().getContent());
		  } catch (IllegalStateException e) {
		    e.printStackTrace();
		  } catch (SAXException e) {
		    e.printStackTrace();
		  }
      } catch (ParserConfigurationException e1) {
        e1.printStackTrace();
	  }
    } catch (ClientProtocolException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return doc;
  }
  
  /**
   * 以 POST 方式访问网络, 返回服务器响应的字符串(响应码非200时返回空串).
   * @param url
   * @param pairs
   */
  public String postForString(String url, String pairs) {
	  Logger.getInstance().log(url);
    // 构造POST请求
    httpPost = new HttpPost(url);
    // Stays "" both for non-200 responses and for failures, so callers cannot tell an empty body
    // from an error.
    String entityData = "";
    try {
      // 把数据以string形式发送到服务器.
      StringEntity stringEntity = new StringEntity(pairs, "UTF-8");
      // 设置POST请求的数据.
      httpPost.setEntity(stringEntity);
      // 发送请求,获得响应
      httpResponse = httpClient.execute(httpPost);
      // 获得server解析请求之后返回的数据
      if (httpResponse.getStatusLine().getStatusCode() == 200) {
        entityData = EntityUtils.toString(httpResponse.getEntity());
      } else {
        // Consuming the body of a non-200 response releases its connection back to the manager so
        // it can be reused.
        EntityUtils.consume(httpResponse.getEntity());
      }
    } catch (ClientProtocolException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return entityData;
  }
}
