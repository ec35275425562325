/*
 * Mutable holder for a key string and a value string; both stay null until their setters are
 * called.
 */
package joey.present.mintaiapp.trade.net;

/**
 * 键值对形式的类
 */
public final class TextPair {
  
  private String key;
  private String value;
  
  public final String getKey() {
    return key;
  }
  
  public final void setKey(String key) {
    this.key = key;
  }
  
  public final String getValue() {
    return value;
  }
  
  public final void setValue(String value) {
    this.value = value;
  }
  
}
