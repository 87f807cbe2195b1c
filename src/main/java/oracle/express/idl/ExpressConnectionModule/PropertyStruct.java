/*
 * Serializable name/value string pair for one property entry; PropertyStructHelper sends the name
 * before the value.
 */
package oracle.express.idl.ExpressConnectionModule;

import java.io.Serializable;

/**
 * An AWPROPERTY structure.
 */
@SuppressWarnings("all")
public class PropertyStruct implements Serializable {
  public java.lang.String name;

  public java.lang.String value;

  public PropertyStruct() {
  }

  public PropertyStruct(java.lang.String name, java.lang.String value) {
    this.name = name;
    this.value = value;
  }
}
