/*
 * Supplies Czech text for the OLAP API's exception and error messages as a Java resource bundle.
 * Each message is looked up by a string key. By the standard _cs suffix convention,
 * ResourceBundle.getBundle returns this class for the Czech locale when the base name
 * oracle.olapi.resource.ExceptionBundle is requested. The inherited ListResourceBundle machinery
 * reads the key/value table through getContents and answers getString and getObject from it. Many
 * values keep numbered placeholders such as {0} and {1} in their text, for the caller to fill with
 * arguments.
 */
package oracle.olapi.resource;

import java.util.ListResourceBundle;

/**
 * Declared final, so no subclass can replace the table. The bundle itself is stateless beyond the
 * static array. After ListResourceBundle first reads the contents, lookups go through the parent
 * class's own key map rather than through this array.
 */
public final class ExceptionBundle_cs extends ListResourceBundle
{
  /**
   * Holds every key/value pair in this bundle. Each row must be exactly two elements, a String key
   * followed by its Czech value, because ListResourceBundle reads element 0 as the key and element
   * 1 as the value. The keys must match those used by the code that raises the exceptions, so
   * rename a key only together with its callers. In every key ending in _1 or _2, that digit
   * equals the number of placeholders in its text. For example, LevelNotFound_2 has {0} for the
   * level and {1} for the hierarchy. Formatting ErrorDescription with the four arguments A, B, C
   * and D yields "A: B, C na D". The facility codes such as ENG or MDP map to themselves, so they
   * read the same in every locale. Some values are built from several literals joined with +, with
   * '\n' spliced in, which puts a real line break inside one message. Because these are
   * compile-time constants, the joined text is a single string.
   */
  private static final Object[][] _contents = {
    { "11g method", "Metodu lze volat pouze v režimu kompatibility 11g"},
    { "10g method", "Metodu lze volat pouze v režimu kompatibility 10g"},

    // General
    { "UnsupportedFeature", "Požadovaná funkce není podporována" },
    { "UnsupportedFeature2", "Požadovaná funkce není podporována: \"{0}\"" },
    { "UnmatchedInputs", "Instance zdroje nemá odpovídající vstupy" },
    { "DataProviderMismatch", "Nelze sloučit instance zdroje od různých poskytovatelů dat" },
    { "NonNullStringValueExpected", "Byla očekávána jiná hodnota řetězce než null" },
    { "CursorManagerSpecificationExpired", "Třída CursorManagerSpecification již není platná" },
    { "TemplateLocked", "Objekt šablony byl uzamčen jinou transakcí" },
    { "PrepareLock", "Připravuje se jiná subtransakce stejné nadřízené transakce. " +
      "Dokud nedojde k selhání, potvrzení nebo vrácení přípravy této subtransakce, " +
      "nelze připravovat žádnou jinou subtransakci stejné nadřízené transakce." },
    { "ObjectLock", "Tento objekt byl uzamčen jinou transakcí" },
    { "NotCommittable", "U transakce nelze použít příkaz commit: \"{0}\"" },
    { "ServerPrepareError", "Server určil, že dotaz není platný, a zakázal přípravný krok transakce" },
    { "InvalidIncrementalChanges", "Přírůstkové změny provedené od posledního odeslání dat na server jsou neplatné." },

    { "WriteLock", "Nelze získat zámek pro aktuální objekt" },
    { "NotPrepared", "Transakci nelze potvrdit, protože nebyla připravena" },
    { "TransactionInactive", "Operace selhala, protože transakce již není aktivní" },
    { "TransactionalObjectInvalid", "Objekt je v aktuální transakci neplatný" },
    { "MustCommitIncrementalTransaction", "Operace selhala, protože existuje aktivní přírůstková transakce" },
    { "ActiveSubtransactions", "Operace selhala, protože existují aktivní subtransakce" },
    { "UnexpectedError", "Došlo k neočekávané chybě: \"{0}\"" },
    { "TaskInterrupted", "Aktuální úkol byl přerušen: \"{0}\"" },
    { "ObjectClosed", "Objekt byl uzavřen" },
    { "ObjectClosedWithMessage", "Objekt byl uzavřen: \"{0}\"" },
    { "ServerError", "Na serveru došlo k chybě" },
    { "ServerErrorWithMessage", "Na serveru došlo k chybě: \"{0}\"" },
    { "ErrorDescription", "{0}: {1}, {2} na {3}" },
    { "ErrorStack", "Třída chyby: {0}\nPopisy chyb serveru:\n{1}" },

    // Server error codes
    { "Olapi", "OLAPI" },
    { "CorbaSystem", "Systém CORBA" },
    { "UnknownError", "Neznámá chyba" },
    { "ExpressFailure", "Selhání serveru Express" },
    { "ExpressFatal", "Kritická chyba serveru Express" },
    { "ExpressTerminate", "Ukončení serveru Express" },

    // Error facilities
    { "ENG", "ENG" },
    { "MDP", "MDP" },
    { "OES", "OES" },
    { "ECM", "ECM" },
    { "DPR", "DPR" },
    { "TRN", "TRN" },
    { "DEF", "DEF" },
    { "CUR", "CUR" },
    { "SPL", "SPL" },
    { "CTL", "CTL" },
    { "INI", "INI" },
    { "SCO", "SCO" },
    { "INT", "INT" },
    { "SEL", "SEL" },
    { "EXP", "EXP" },

    // Others
    { "Generic", "Generický" },
    { "NullStatus", "Stav null" },

    { "MetadataErrorHeader", "Neplatné objekty metadat:\n" },
    { "MetadataError_2", "Neplatný objekt \"{0}\": \"{1}\"\n" },
    { "MetadataHasMoreErrors", "Došlo k více chybám, nebylo však možné je ohlásit." },

    // *** MDM Metadata ***
    { "AggregationDimensionNotInCube_2", "Nelze přidat krok agregace: dimenze " +
        "\"{0}\" není dimenzí základní kostky \"{1}\"." },
    { "AggregationSpecificationNotFound_1", "V základní kostce \"{0}\" nelze " +
        "najít specifikaci agregace." },
    { "EndDateBadDatatype", "Výraz END DATE musí být datového typu DATE." },
    { "TimeSpanBadDatatype", "Výraz TIME SPAN musí být datového typu NUMBER." },
    { "HierarchyNotUnsolvedForAddLevel_1", "Nelze přidat úroveň do hierarchie " +
      "\"{0}\", protože se jedná o vyřešenou hierarchii." + '\n' +
      "Úrovně lze přidávat pouze do nevyřešených hierarchií." },
    { "HierarchyNotUnsolvedForCopy_1", "Nelze kopírovat hierarchii \"{0}\", " +
      "protože se jedná o vyřešenou hierarchii." + '\n' +
      "Kopírovat lze pouze nevyřešené hierarchie." },
    { "HierarchyNotSolvedForValueHierarchy_1", "Nelze vytvořit třídu " +
      "MdmValueHierarchy pro hierarchii \"{0}\", protože se jedná o nevyřešenou hierarchii. " + '\n' +
      "Třídy MdmValueHierarchy lze vytvářet pouze z vyřešených hierarchií." },
    { "HierarchyNotSkipLevel_1", "Třída MtmHierarchyMap pro hierarchii \"{0}\" musí " +
      "být deklarována s vynechanou úrovní (skip-level), aby do ní bylo možné " +
      "přidat vlastní úroveň Nullable." },
    { "LevelNotFound_2", "Zadaná úroveň, \"{0}\", není komponentou hierarchie \"{1}\"." },
    { "HierarchyNotFound_2", "Zadaná hierarchie, \"{0}\", není komponentou primární dimenze \"{1}\"." },

    { "CustMembNoLocal", "Uživatelské členy a uživatelské ukazatele nejsou v režimu místních hodnot podporovány" },

    { "InvalidAttributeValue", "Hodnota \"{0}\" není jednou z akceptovatelných hodnot pro atribut \"{1}\"" },
    { "UnmodifiableAttribute", "Atribut \"{0}\" již nelze po vytvoření upravovat na \"{1}\"" },
    { "UpdateNotSupported", "Aktualizace metadat již není serverem podporována" },

    { "DimensionAlreadyDeployed", "Dimenze \"{0}\" již má PrimaryDimensionOrganization" },
    { "CubeAlreadyDeployed", "Kostka \"{0}\" již má CubeOrganization" },

    { "DuplicateMetadataID", "\"{0}\" již existuje"},
    { "ObjectAlreadyInList", "\"{0}\" je již obsaženo v seznamu \"{1}\" pro \"{2}\"" },

    { "InvalidIdentifier", "Identifikátor \"{0}\" je neplatný." },
    { "InvalidValue", "Argument \"{0}\" musí mít jednu z následujících hodnot: ({1})." },
    { "ValueExpected", "Byla očekávána jiná hodnota než null." },
    { "TwoElementsExpected", "V poli byly očekávány aspoň dva prvky." },
    { "InvalidArguments", "Neplatné argumenty: \"{0}\"" },
    { "UnknownRowFunction", "Neznámá řádková funkce: \"{0}\"" },
    { "UnknownOLAPFunction", "Neznámá funkce OLAP: \"{0}\"" },
    { "UnknownConditionFunction", "Neznámá funkce podmínky: \"{0}\"" },
    { "UnknownQueryFunction", "Neznámá funkce dotazu: \"{0}\"" },
    { "InvalidLoadObject", "Neplatný objekt načtení" },

    { "SyntaxError", "Chyba syntaxe \"{0}\" na řádku {1}, sloupec {2}" },
    { "GenericSyntaxError", "Chyba syntaxe" },
    { "AmbiguousColumnName", "Nejednoznačný název sloupce \"{0}\"" },
    { "UnexpectedSyntaxError", "Chyba při syntaktické analýze: \"{0}\"" },

    { "InvalidViewObject", "Nelze vytvořit zobrazení pro objekt: \"{0}\"" },
    { "InvalidLoadObject", "Nelze načíst data pro objekt: \"{0}\"" },

    { "DatatypeMismatch", "Nekonzistentní datové typy: očekáváno: {0}, vráceno: {1}" },
    { "BadDatatype", "Nesprávný datový typ \"{0}\"" },
    { "UnknownDataType", "Neznámý datový typ \"{0}\"" },
    { "BadDateFormat", "Literál data musí být ve formátu RRRR-MM-DD: \"{0}\"" },
    { "BadTimestampFormat", "Literál časové značky musí být ve formátu RRRR-MM-DD HH:MM:SS (+|-) HHMM: \"{0}\"" },
    { "BadIntegerValue", "Hodnota celého čísla {0} musí být v rozmezí od {1} do {2}" },
    { "DateOrTimestampExpected", "Datový typ musí být DATE nebo TIMESPAN" },

    { "WrongDataProvider", "Výrazy a dotazy lze použít pouze u jednoho poskytovatele dat" },
    { "AlreadyInBuildProcess", "BuildSubProcesses může patřit pouze k jednomu BuildProcess" },
    { "ArraySizeMismatch", "Velikosti polí podmínek a dimenzí se neshodují" },

    { "ServerVersionMismatch", "Verze serveru je kompatibilní s verzí klienta: \"{0}\"" },
    { "IDLVersionMismatch", "Verze IDL serveru není kompatibilní s klientskou verzí IDL." },
    { "InvalidRemoteStub", "Vzdálená spojka není pro server Express platná." },

    { "LocalHostAddress", "Nelze určit adresu místního hostitele." },
    { "UNSUPPORTED_SERVER", "Verze serveru před verzí 92070 nejsou podporovány" },
    { "NOT_SUPPORTED", "Nepodporováno verzí serveru {0}" },
    { "NOT_VARRAY", "varray rpcstyle nepodporováno verzí serveru {0}" },
    { "BAD_HANDSHAKE", "Selhání synchronizace olapi" },
    { "NULL_CONN", "Inicializace poskytovatele dat selhala, protože připojení jdbc má hodnotu null" },
    { "BAD_CONN", "Inicializace poskytovatele dat selhala, protože připojení jdbc není otevřeno" },
    { "BOOT_FAIL", "Selhání automatické instalace olapi" },
    { "UNKNOWN", "neznámá výjimka" }
  };

  /**
   * Returns the shared static table itself rather than a copy. ListResourceBundle calls this
   * method when it first needs the contents, and builds its lookup map from the rows. A key absent
   * from the table leads ResourceBundle to search its parent bundle, or to throw
   * MissingResourceException if no bundle has it.
   */
  @Override
  public Object [][] getContents() { return _contents; }
}
