package oracle.olapi;

import java.util.Locale;

/** An exception whose message can be given in a chosen locale. */
public interface HasLocalizedMessage
{
  /** Returns the message in the specified locale. */
  String getLocalizedMessage(Locale locale);
}
