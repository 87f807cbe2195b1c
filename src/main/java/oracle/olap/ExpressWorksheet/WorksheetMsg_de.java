/*
 * Supplies the German texts for the OLAP worksheet as a ListResourceBundle. A static table pairs
 * string keys with message text, and getContents hands that table to the base class, which builds
 * its key lookup from it. ResourceBundle.getBundle picks this class by its _de suffix: for a de_DE
 * locale it tries WorksheetMsg_de_DE first and then falls back to this class. The public
 * image-path and version constants are not in the table, so getString cannot return them and
 * callers must read them by class name. Many texts carry java.text.MessageFormat placeholders for
 * the caller to fill, such as {0} and {1,number,integer}.
 */
package oracle.olap.ExpressWorksheet;

import java.util.ListResourceBundle;

/**
 * Lookup compares whole key strings, so the digit count matters: the table mixes five-digit keys
 * such as 00001 with six-digit keys such as 000111, and a request for 000001 would not find 00001.
 * Row order has no effect on lookup, which is why 000111 can come before 00005. Every row needs a
 * non-null String key and a non-null value, or the base class fails when it builds its lookup. A
 * trailing comma inside a row, as in the 00001 row, adds no element, so each row stays a
 * two-element key/value pair.
 */
public class WorksheetMsg_de extends ListResourceBundle implements WorksheetMsgID
{
   /**
    * These relative image paths are plain strings that nothing here opens or checks, so a misspelt
    * path only shows up when some code resolves it. They are compile-time constants, so the
    * compiler copies their values into every class that references them, and those classes must be
    * recompiled after a change.
    */
   public final static String 
         CONNECT_IMAGE              = "images/connect.gif",
         DISCONNECT_IMAGE           = "images/stop.gif",
         RUN_IMAGE                  = "images/execute.gif",
         COMMAND_LOG_IMAGE          = "images/log.gif",
         CLEAR_RESULT_IMAGE         = "images/clear_result.gif",
         CLEAR_COMMAND_IMAGE        = "images/clear_command.gif",
         NOTE_IMAGE                 = "images/note.gif",
         ORACLE_IMAGE               = "images/oracle_bw.gif" ,
         APPLICATION_IMAGE_PATH     = "images/Application.gif" ,
         SPLASH_IMAGE_PATH          = "images/cvsplash.gif";
   public final static String 
         WksVersion                 = "11.1.0.3.0",
         WksCopyright               = "1998, 2007";
  /**
   * The resource bundle contents.<br>
   *
   *
   * @see java.util.ListResourceBundle
   */
   final static Object[][] contents = {
      { "00001", "&OK", },
      { "00002", "Copyright (c) {0} Oracle Corporation. All rights reserved. Alle Rechte vorbehalten."},
      { "00003", "21-DEC-2004", },
      { "00004", "Oracle OLAP Worksheet - {0}", },
      { "000111", "{0} - Angemeldet bei {1}", },
      { "00005", "Oracle \u00a9 OLAP Worksheet\n" +
                    "Version {0} Production\n" +  
                    "Copyright \u00a9 {1}, Oracle Corporation\n" +  
                    "All rights reserved. Alle Rechte vorbehalten." },
      { "000113", "Erstellt am {0}\n"+
                    "Java-Standardverzeichnis: {1}\n"+
                    "Java-Version: {2}\n"+
                    "BS-Name: {3}\n"+
                    "BS-Version: {4}\n"+
                    "Benutzersprache: {5}\n"+
                    "Benutzerregion: {6}\n"+
                    "Benutzer-Standardverzeichnis: {7}" }, 
      { "00006", "Wird geladen...", },
      { "00007", "Initialisierung erfolgt...", },
      { "00008", "Bereit", },
      { "00009", "Wird ausgef\u00fchrt...", },
      { "00010", "Wird angemeldet...", },
      { "00011", "Angemeldet.", },
      { "00012", "Verbindung konnte nicht hergestellt werden.", },
      { "00013", "Wird abgemeldet...", },
      { "00014", "Abgemeldet.", },
      { "00015", "Nicht angemeldet.", },
      { "00016", "Angemeldet bei {0}", },
      { "00017", "A&nmelden...", },
      { "00018", "A&bmelden...", },
      { "00019", "\u00d6&ffnen...", },
      { "00020", "E&ingabe speichern unter...", },
      { "00021", "A&usgabe speichern unter...", },
      { "00030", "Sch&lie"+(char)223+"en", },
      { "000054", "&Server", },
      { "000052", "&Bearbeiten", },
      { "00022", "A&usschneiden", },
      { "00023", "&Kopieren", },
      { "00024", "E&inf"+(char)252+"gen", },
      { "00025", "Alles &markieren", },
      { "000053", "&Worksheet", },
      { "00026", "Befehls&historie...", },
      { "00027", "Aus&f"+(char)252+"hren", },
      { "00028", "E&rgebnis l"+(char)246+"schen", },
      { "00029", "A&bfrage l"+(char)246+"schen", },
      { "000043", "&Option", },
      { "000031", "Bei Ein&gabe ausf"+(char)252+"hren", },
      { "000032", "&Farbcodierung", },
      { "000033", "&QuickInfo anzeigen", },
      { "000034", "Bei &OlapServer anmelden", },
      { "000035", "&Unterbrechen", },
      { "000036", "&Debug", },
      { "000037", "A&bbrechen", },
      { "000038", "&Gehe 1", },
      { "000039", "&Weiter", },
      { "000040", "Bei Datenbank anmelden", },
      { "000041", "XCA-Verbindung mit Server {0} konnte nicht ausgel\u00f6st werden.\n" +
                          "Pr\u00fcfen Sie Ihre Anmeldeparameter, und wiederholen Sie den Versuch.", }, 
      { "000042", "commandlogdb", },
      { "000043", "&Optionen", },
      { "000044", "&Sprache", },
      { "000045", "Inf&o", },
      { "000112", "&System-Info", },
      { "000046", "&?", },    
      { "000047", "Datei speichern", },
      { "000048", "Datei \u00f6ffnen", },
      { "000049", "Befehls-Log", },
      { "000050", "{0}", },
      { "000051", "{0}", },
      { "000055", "&SQL-Modus", },
      { "000056", "&SPL-Modus", },
      { "000057", "&Abbrechen", },
      { "000058", "&Benutzername:", },
      { "000059", "&Kennwort:", },
      { "000060", "&Dienst:", },
      { "000061" , "&Rolle:", },
      { "000062" , "Normal", },
      { "000063" , "SYSDBA", },
      { "000064" , "SYSOPER", },
      { "000065" , "Aus&f\u00fchren", },
      { "000066" , "&Bearbeiten", },
      { "000067" , "&L\u00f6schen", },
      { "000068", "Hilfe zu Olap DML &Language", },
      { "000069", "Hilfe zu Olap &Worksheet", },
      { "000070", "SQL-Modus", },
      { "000071", "SPL-Modus", },
      { "000072", "Bereit DML-Modus", },
      { "000073", "Bereit SQL-Modus", },
      { "000074", "Verbindung ausl\u00f6sen", },
      { "000075", "Session beenden", },
      { "000076", "Befehle im Puffer ausf\u00fchren", },
      { "000077", "Befehls-Log", },
      { "000078", "Antwortfenster l\u00f6schen", },
      { "000079", "Abfragefenster l\u00f6schen", },
      { "000080", "Hilfe zu OLAP Worksheet", },
      { "000081", "Hilfe zu OLAP DML", },
      { "000082", "Su&chen", },
      { "000083", "&Ersetzen", },
      { "000084", "E&rneut suchen", },
      { "000085", "Suchfolge {0} nicht gefunden.", },
      { "000086", "Suchfolge:", },
      { "000087", "Nach einer Zeichenfolge suchen", },
      { "000088", "Gro\u00df-/Kleinschreibung beachten", },
      { "000089", "Zeichenfolge suchen und ersetzen", },
      { "000090", "Ersetzen durch:", },
      { "000091", "&Weitersuchen", },
      { "000092", "&Ersetzen", },
      { "000093", "&Alle ersetzen", },
      { "000094" , "&R\u00fcckg\u00e4ngig", },
      { "000095", "&Datei", },
      { "000096", "&Speichern", },
      { "000097", "D&rucken", },
      { "000098", "&Beenden", },
      { "000099", "&Bearbeiten", },
      { "000100" , "\u00c4nderungen speichern?", },
      { "000101" , "\u00c4nderungen in {0} speichern?", },
      { "000102", "{0} wird gespeichert...", },
      { "000103", "{0} gespeichert.", },
      { "000104", "{0} wird geladen...", },
      { "000105", "{0} geladen ({1,number,integer} Zeilen).", },
      { "000107", "{0}", },
      { "000108", "Ergebnisse werden abgerufen...", },
      { "000106", "Fehler im Format von Bearbeiten-Befehl.\n" +
                      " Format: edit {program | aggmap | model} Name \n" +
                      "ODER\n" +
                      " edit ProgramName", },
      { "000109", "Von Server abmelden?", },
      { "000110", "Durchsuchen der Datei abgeschlossen.", },
      
      { "000114", "&Vorheriger Befehl", },
      { "000115", "&N\u00e4chster Befehl", },
    };

  /**
   * Return the resource bundle contents.
   *
   * @return Contents of the resource bundle.
   * @see java.util.ListResourceBundle
   */
   @Override
   public Object[][] getContents()
   {
      // Returns the shared static array itself, not a copy, so writing into the returned rows
      // would change the table for every user of this class. ListResourceBundle reads the array
      // when it builds its key map. A key that is absent here is looked up in the parent bundle of
      // the getBundle chain, and getString throws MissingResourceException if no bundle has it.
      return contents;
   }
}
