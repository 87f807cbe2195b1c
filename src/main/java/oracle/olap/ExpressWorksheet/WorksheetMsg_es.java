package oracle.olap.ExpressWorksheet;

import java.util.ListResourceBundle;

/**
 * Keys are compared as whole strings, so the five-digit keys such as 00001 and the six-digit keys
 * such as 000111 never match each other. The order of rows does not affect lookup. Every row must
 * carry a String key and a non-null value, or building the lookup fails. A trailing comma inside a
 * row adds no third element.
 */
public class WorksheetMsg_es extends ListResourceBundle implements WorksheetMsgID
{
   /**
    * These relative image paths are plain strings that this class neither opens nor checks, so a
    * wrong path only shows when some caller resolves it. Being compile-time constants, they are
    * copied into every referencing class, and those classes must be recompiled after an edit.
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
      { "00001", "&Aceptar", },
      { "00002", "Copyright (c) {0} Oracle Corporation. Todos los Derechos Reservados."},
      { "00003", "21-DEC-2004", },
      { "00004", "Hoja de Trabajo de Oracle OLAP - {0}", },
      { "000111", "{0} - Conectado a {1}", },
      { "00005", "Hoja de Trabajo de Oracle "+(char)169+" OLAP\n" +
                    "Versi"+(char)243+"n {0} Producci"+(char)243+"n\n" +  
                    "Copyright "+(char)169+" {1}, Oracle Corporation\n" +  
                    "Todos los Derechos Reservados" },
      { "000113", "Generado el {0}\n"+
                    "Directorio Ra"+(char)237+"z de Java: {1}\n"+
                    "Versi"+(char)243+"n de Java: {2}\n"+
                    "Nombre del Sistema Operativo: {3}\n"+
                    "Versi"+(char)243+"n del Sistema Operativo: {4}\n"+
                    "Idioma de Usuario: {5}\n"+
                    "Regi"+(char)243+"n de Usuario: {6}\n"+
                    "Ra"+(char)237+"z del Usuario: {7}" }, 
      { "00006", "Cargando...", },
      { "00007", "Inicializando...", },
      { "00008", "Listo", },
      { "00009", "Ejecutando...", },
      { "00010", "Conectando...", },
      { "00011", "Conectado.", },
      { "00012", "Fallo de conexi"+(char)243+"n.", },
      { "00013", "Desconectando...", },
      { "00014", "Desconectado.", },
      { "00015", "No conectado.", },
      { "00016", "Conectado a {0}", },
      { "00017", "&Conectar...", },
      { "00018", "&Desconectar", },
      { "00019", "&Abrir...", },
      { "00020", "Guardar &Entrada como...", },
      { "00021", "Guardar &Salida como...", },
      { "00030", "Ce&rrar", },
      { "000054", "&Servidor", },
      { "000052", "&Editar", },
      { "00022", "Cor&tar", },
      { "00023", "&Copiar", },
      { "00024", "&Pegar", },
      { "00025", "&Seleccionar Todo", },
      { "000053", "Hoja de Tra&bajo", },
      { "00026", "&Historial de Comandos...", },
      { "00027", "&Ejecutar", },
      { "00028", "Limpiar &Resultado", },
      { "00029", "Limpiar &Consulta", },
      { "000043", "&Opci"+(char)243+"n", },
      { "000031", "&Ejecutar al Introducir", },
      { "000032", "C&odificaci"+(char)243+"n de Color", },
      { "000033", "Mostrar &Ayudas de Burbuja", },
      { "000034", "Conectar a &OlapServer", },
      { "000035", "&Interrumpir", },
      { "000036", "&Depurar", },
      { "000037", "&Matar", },
      { "000038", "&Ir a 1", },
      { "000039", "&Continuar", },
      { "000040", "Conectar a Base de Datos", },
      { "000041", "No se ha podido iniciar la conexi"+(char)243+"n de XCA con el servidor {0}.\n" +
                          "Compruebe los par"+(char)225+"metros de conexi"+(char)243+"n y vuelva a intentarlo.", }, 
      { "000042", "commandlogdb", },
      { "000043", "&Opciones", },
      { "000044", "&Idioma", },
      { "000045", "&Acerca de", },
      { "000112", "Informaci"+(char)243+"n del &Sistema", },
      { "000046", "A&yuda", },    
      { "000047", "Guardar Archivo", },
      { "000048", "Abrir Archivo", },
      { "000049", "Log de Comandos", },
      { "000050", "{0}", },
      { "000051", "{0}", },
      { "000055", "Modo &SQL", },
      { "000056", "Modo &SPL", },
      { "000057", "&Cancelar", },
      { "000058", "&Usuario:", },
      { "000059", "&Contrase"+(char)241+"a:", },
      { "000060", "&Servicio:", },
      { "000061" , "&Rol:", },
      { "000062" , "Normal", },
      { "000063" , "SYSDBA", },
      { "000064" , "SYSOPER", },
      { "000065" , "E&jecutar", },
      { "000066" , "&Editar", },
      { "000067" , "&Limpiar", },
      { "000068", "Ayuda de &Idioma de DML de Olap", },
      { "000069", "Ayuda de &Hoja de Trabajo de Olap", },
      { "000070", "Modo SQL", },
      { "000071", "Modo SPL", },
      { "000072", "Modo DML Preparado", },
      { "000073", "Modo SQL Preparado", },
      { "000074", "Iniciar Conexi"+(char)243+"n", },
      { "000075", "Terminar Sesi"+(char)243+"n", },
      { "000076", "Ejecutar Comandos en Buffer", },
      { "000077", "Log de Comandos", },
      { "000078", "Limpiar Ventana de Respuesta", },
      { "000079", "Limpiar Ventana de Consulta", },
      { "000080", "Ayuda de Hoja de Trabajo de OLAP", },
      { "000081", "Ayuda DML de OLAP", },
      { "000082", "&Buscar", },
      { "000083", "&Sustituir", },
      { "000084", "&Volver a Buscar", },
      { "000085", "No se ha encontrado la cadena de b"+(char)250+"squeda {0}.", },
      { "000086", "Buscar:", },
      { "000087", "Buscar Cadena", },
      { "000088", "Sensible a May"+(char)250+"sculas/Min"+(char)250+"sculas", },
      { "000089", "Buscar y Sustituir Cadena", },
      { "000090", "Sustituir por:", },
      { "000091", "&Buscar Siguiente", },
      { "000092", "&Sustituir", },
      { "000093", "Sustituir &Todo", },
      { "000094" , "&Deshacer", },
      { "000095", "&Archivo", },
      { "000096", "&Guardar", },
      { "000097", "&Imprimir...", },
      { "000098", "&Salir", },
      { "000099", "&Editar", },
      { "000100" , "\u00bfDesea guardar los cambios?", },
      { "000101" , "\u00bfDesea guardar los cambios en {0}?", },
      { "000102", "Guardando {0}...", },
      { "000103", "Se ha guardado {0}.", },
      { "000104", "Cargando {0}...", },
      { "000105", "Se ha cargado {0} ({1,number,integer} l"+(char)237+"neas).", },
      { "000107", "{0}", },
      { "000108", "Obteniendo resultados...", },
      { "000106", "Error en el formato del comando de edici"+(char)243+"n.\n" +
                      " El formato es: edit {program | aggmap | model} Nombre \n" +
                      "O\n" +
                      " edit NombrePrograma", },
      { "000109", "\u00bfDesea desconectar del servidor?", },
      { "000110", "Se ha terminado de buscar en el archivo.", },
      
      { "000114", "Comando An&terior", },
      { "000115", "Coma&ndo Siguiente", },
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
      // Returns the static array itself, not a copy, so any write to a returned row changes the
      // table for every user of the class. ListResourceBundle reads the array to build its key
      // map. A key missing here falls through to the parent bundle in the getBundle chain, and
      // getString throws MissingResourceException when no bundle defines it. MessageFormat
      // arguments such as the integer in key 000105 are formatted with the number rules of the
      // locale the caller passes to the formatter.
      return contents;
   }
}
