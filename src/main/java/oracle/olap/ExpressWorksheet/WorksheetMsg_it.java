package oracle.olap.ExpressWorksheet;

import java.util.ListResourceBundle;

/**
 * By the ResourceBundle naming convention, the _it suffix makes getBundle choose this class for an
 * Italian locale of the WorksheetMsg family. A key absent here falls back to the parent bundle in
 * the chain that getBundle builds.
 */
public class WorksheetMsg_it extends ListResourceBundle implements WorksheetMsgID
{
  /**
   * Row order matters only for repeated keys. "000043" is listed first as "&Opzione" and later as
   * "&Opzioni", and because the rows are stored into a map in sequence, the lookup yields
   * "&Opzioni". A null key or value would make the bundle throw NullPointerException while
   * loading. In 000113 and similar patterns, adding or removing a placeholder changes how many
   * arguments the formatted text uses.
   */
  static final Object[][] contents = 
  {
    { "00001", "&OK" },
    { "00002", "Copyright (c) {0} Oracle Corporation. Tutti i diritti riservati." },
    { "00003", "21-DEC-2004" },
    { "00004", "Oracle OLAP Worksheet - {0}" },
    { "000111", "{0} - Connesso a {1}" },
    { "00005", "Oracle © OLAP Worksheet\nVersione {0} Production\nCopyright © {1}, Oracle Corporation\nTutti i diritti riservati" },
    { "000113", "Creato su {0}\nHome Java: {1}\nVersione Java: {2}\nNome sistema operativo: {3}\nVersione sistema operativo: {4}\nLingua utente: {5}\nArea utente: {6}\nHome utente: {7}" }, 
    { "00006", "Caricamento in corso..." },
    { "00007", "Inizializzazione in corso..." },
    { "00008", "Pronto" },
    { "00009", "Esecuzione in corso..." },		
    { "00010", "Connessione in corso..." },		
    { "00011", "Connesso." },		
    { "00012", "Connessione non riuscita." },		
    { "00013", "Disconnessione in corso..." },		
    { "00014", "Disconnesso." },		
    { "00015", "Non connesso." },
    { "00016", "Connesso a {0}" },
    { "00017", "&Connetti..." },
    { "00018", "&Disconnetti" },
    { "00019", "&Apri..." },
    { "00020", "Salva &input con nome..." },
    { "00021", "Salva &output con nome..." },
    { "00030", "C&hiudi" },
    { "000054", "&Server" },
    { "000052", "&Modifica" },
    { "00022", "&Taglia" },
    { "00023", "&Copia" },
    { "00024", "Inc&olla" },
    { "00025", "&Seleziona tutto" },
    { "000053", "&Foglio di lavoro" },
    { "00026", "Cronologia co&mandi..." },
    { "00027", "&Esegui" },		
    { "00028", "Cancella &risultato" },
    { "00029", "Cancella &query" },
    { "000043", "&Opzione" },
    { "000031", "&Esegui all'accesso" },
    { "000032", "Codifica c&olore" },
    { "000033", "Visualizza suggerimen&ti" },
    { "000034", "Connetti a &OlapServer" },
    { "000035", "&Interrompi" },
    { "000036", "&Debug" },
    { "000037", "Termin&a" },
    { "000038", "&Vai 1" },
    { "000039", "&Continua" },
    { "000040", "Login al database" },
    { "000041", "Impossibile avviare la connessione XCA con il server {0}.\nVerificare i parametri di login e tentare nuovamente." },
    { "000042", "commandlogdb" },
    { "000043", "&Opzioni" },
    { "000044", "&Lingua" },
    { "000045", "&Informazioni su" },
    { "000112", "Informazioni sul &sistema" },
    { "000046", "&?" },
    { "000047", "Salva file" },
    { "000048", "Apri file" },
    { "000049", "Log comandi" },
    { "000050", "{0}" },
    { "000051", "{0}" },
    { "000055", "&Modalità SQL" },
    { "000056", "&Modalità SPL" },
    { "000057", "&Annulla" },
    { "000058", "&Nome utente:" },
    { "000059", "&Password:" },
    { "000060", "&Servizio:" },
    { "000061", "&Ruolo:" },
    { "000062", "Normale" },
    { "000063", "SYSDBA" },
    { "000064", "SYSOPER" },
    { "000065", "E&segui" },		
    { "000066", "&Modifica" },		
    { "000067", "&Cancella" }, 
    { "000068", "Guida al &linguaggio DML Olap" }, 
    { "000069", "Guida di &Olap Worksheet" }, 
    { "000070", "Modalità SQL" },
    { "000071", "Modalità SPL" },
    { "000072", "Modalità DML pronto" },
    { "000073", "Modalità SQL pronto" },
    { "000074", "Avvia la connessione" },		
    { "000075", "Termina la sessione" },		
    { "000076", "Esegue i comandi nel buffer" },		
    { "000077", "Log comandi" },		
    { "000078", "Cancella la finestra delle risposte" },		
    { "000079", "Cancella la finestra delle query" },		
    { "000080", "Guida di OLAP Worksheet" },		
    { "000081", "Guida al linguaggio DML OLAP" },		
    { "000082", "&Cerca" },
    { "000083", "&Sostituisci" },
    { "000084", "C&erca di nuovo" },
    { "000085", "Stringa di ricerca {0} non trovata." },
    { "000086", "Trova:" },
    { "000087", "Ricerca di una stringa" },
    { "000088", "Con distinzione tra maiuscole e minuscole" },
    { "000089", "Ricerca e sostituzione di una stringa" },
    { "000090", "Sostituisci con:" },
    { "000091", "Tro&va successivo" },
    { "000092", "&Sostituisci" },
    { "000093", "Sostituisci &tutto" },
    { "000094", "&Annulla" },
    { "000095", "&File" },
    { "000096", "Sal&va" },
    { "000097", "&Stampa..." },
    { "000098", "&Esci" },
    { "000099", "&Modifica" },
    { "000100", "Salvare le modifiche?" },
    { "000101", "Salvare le modifiche in {0}?" },
    { "000102", "Salvataggio in corso di {0}..." },
    { "000103", "{0} salvato." },
    { "000104", "Caricamento in corso di {0}..." },
    { "000105", "{0} caricato ({1,number,integer} linee)." },
    { "000107", "{0}" },
    { "000108", "Recupero dei risultati in corso...." },
    { "000106", "Errore nel formato del comando Edit.\n Il formato corretto è: edit {program | aggmap | model} Name \nOPPURE\n edit ProgramName" },
    { "000109", "Disconnettersi dal server?" },
    { "000110", "Ricerca nel file completata." },
    { "000114", "Comando &precedente" },
    { "000115", "Comando &successivo" },
  };

  /**
   * Invoked by ListResourceBundle the first time any key is requested. The pairs are then copied
   * into the bundle's own map.
   */
  public Object [][] getContents() 
  {
    // Hands back the static array itself rather than a copy. Edits made to it after the bundle has
    // loaded do not change what that bundle returns.
    return contents;
  }	
	
  // Icone
  public static final String CONNECT_IMAGE           = "images/connect.gif";
  /**
   * Only relative path strings are stored here, and resolving them is up to the reader. The French
   * bundle holds the same paths, so an image change needs the same edit there.
   */
  public static final String DISCONNECT_IMAGE        = "images/stop.gif";
  public static final String RUN_IMAGE               = "images/execute.gif";
  public static final String COMMAND_LOG_IMAGE       = "images/log.gif";
  public static final String CLEAR_RESULT_IMAGE      = "images/clear_result.gif";		
  public static final String CLEAR_COMMAND_IMAGE     = "images/clear_command.gif";	

  public static final String NOTE_IMAGE              = "images/note.gif";	
							      

  /**
   * These are compile-time constants, so any class that references them inlines the value at its
   * own compile time. A new value here reaches those classes only after they are recompiled.
   */
  public static final String ORACLE_IMAGE            = "images/oracle_bw.gif";
  public static final String APPLICATION_IMAGE_PATH = "images/Application.gif";	
  public static final String SPLASH_IMAGE_PATH	  = "images/cvsplash.gif";
  /**
   * Versione di OLAP Worksheet
   */
  public static final String WksVersion              = "11.1.0.3.0";
    
  /** 
   * Copyright associato a questa versione di OLAP Worksheet
   */
  public static final String WksCopyright            = "1998, 2007";
}
