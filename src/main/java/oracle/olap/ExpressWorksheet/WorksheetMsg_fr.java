package oracle.olap.ExpressWorksheet;

import java.util.ListResourceBundle;

/**
 * The _fr suffix follows the ResourceBundle naming rule, so getBundle picks this class for a
 * French locale when asked for the WorksheetMsg family. Keys missing here are looked up in the
 * parent bundle that getBundle chains behind it.
 */
public class WorksheetMsg_fr extends ListResourceBundle implements WorksheetMsgID
{

	/**
	 * Each row is a {key, value} pair, and ListResourceBundle throws NullPointerException if
	 * either is null when it loads the table. Key "000043" appears twice. Rows are put into the
	 * map in order, so getString("000043") returns the later "&Options", not "&Option". Pattern
	 * 000105 formats its second argument as a whole number when run through MessageFormat. The &
	 * characters are stored verbatim, and nothing in this class interprets them.
	 */
	static final Object[][] contents = 
	{
	  { "00001", "&OK" },
	  { "00002", "Copyright (c) {0} Oracle Corporation. Tous droits réservés." },
	  { "00003", "21-DEC-2004" },
	  { "00004", "Oracle OLAP Worksheet - {0}" },
	  { "000111", "{0} - Connecté à {1}" },
	  { "00005", "Oracle © OLAP Worksheet\nVersion {0} Production\nCopyright © {1}, Oracle Corporation\nTous droits réservés" },
	  { "000113", "Créé le {0}\nRépertoire d''origine Java : {1}\nVersion Java : {2}\nNom OS : {3}\nVersion OS : {4}\nLangue utilisateur : {5}\nRégion utilisateur : {6}\nRépertoire d''origine utilisateur : {7}" }, 
	  { "00006", "Chargement..." },
	  { "00007", "Initialisation..." },
	  { "00008", "Prêt" },
	  { "00009", "Exécution..." },		
	  { "00010", "Connexion..." },		
	  { "00011", "Connecté." },		
	  { "00012", "Echec de la connexion." },		
	  { "00013", "Déconnexion..." },		
	  { "00014", "Déconnecté." },		
	  { "00015", "Non connecté." },
	  { "00016", "Connecté à {0}" },
	  { "00017", "&Connexion..." },
	  { "00018", "&Déconnexion" },
	  { "00019", "&Ouvrir..." },
	  { "00020", "Enregistrer &entrée sous..." },
	  { "00021", "Enregistrer &sortie sous..." },
      { "00030", "&Fermer" },
	  { "000054", "&Serveur" },
	  { "000052", "&Modifier" },
	  { "00022", "&Couper" },
	  { "00023", "Co&pier" },
	  { "00024", "C&oller" },
	  { "00025", "&Sélectionner tout" },
	  { "000053", "&Feuille de calcul" },
	  { "00026", "&Historique des commandes..." },
	  { "00027", "&Exécuter" },		
	  { "00028", "Effacer &résultat" },
	  { "00029", "Effacer &interrogation" },
	  { "000043", "&Option" },
	  { "000031", "&Exécuter (touche Entrée)" },
	  { "000032", "Codage c&ouleurs" },
	  { "000033", "Afficher &info-bulles" },
	  { "000034", "Connexion au serveur &OLAP" },
	  { "000035", "&Interrompre" },
	  { "000036", "&Déboguer" },
	  { "000037", "&Arrêter" },
	  { "000038", "&Exécuter 1" },
	  { "000039", "&Continuer" },
	  { "000040", "Connexion à la base de données" },
	  { "000041", "La connexion XCA n''a pas pu être établie avec le serveur {0}.\nVérifiez les paramètres de connexion et essayez de nouveau." },
	  { "000042", "commandlogdb" },
	  { "000043", "&Options" },
	  { "000044", "&Langue" },
	  { "000045", "A &propos de" },
      { "000112", "Infos &système" },
	  { "000046", "&Aide" },
	  { "000047", "Enregistrer fichier" },
	  { "000048", "Ouvrir fichier" },
	  { "000049", "Journal des commandes" },
	  { "000050", "{0}" },
	  { "000051", "{0}" },
      { "000055", "Mode &SQL" },
      { "000056", "Mode &SPL" },
      { "000057", "&Annuler" },
      { "000058", "&Nom utilisateur :" },
      { "000059", "&Mot de passe :" },
      { "000060", "&Service :" },
      { "000061", "&Rôle :" },
      { "000062", "Normal" },
      { "000063", "SYSDBA" },
      { "000064", "SYSOPER" },
	  { "000065", "E&xécuter" },		
	  { "000066", "&Modifier" },		
	  { "000067", "&Effacer" }, 
      { "000068", "Aide du &langage DML Olap" }, 
	  { "000069", "Aide d'Olap &Worksheet" }, 
      { "000070", "Mode SQL" },
      { "000071", "Mode SPL" },
      { "000072", "Mode DML prêt" },
      { "000073", "Mode SQL prêt" },
      { "000074", "Etablit la connexion" },		
      { "000075", "Met fin à la connexion" },		
      { "000076", "Exécute les commandes dans le tampon" },		
      { "000077", "Journal des commandes" },		
      { "000078", "Efface la fenêtre de réponse" },		
      { "000079", "Efface la fenêtre d'interrogation" },		
      { "000080", "Aide d'OLAP Worksheet" },		
      { "000081", "Aide d'OLAP DML" },		
	  { "000082", "Re&chercher" },
	  { "000083", "Rem&placer" },
	  { "000084", "Poursui&vre la recherche" },
	  { "000085", "La chaîne recherchée {0} est introuvable." },
	  { "000086", "Chaîne recherchée :" },
	  { "000087", "Recherche d'une chaîne" },
	  { "000088", "Distinction maj/min" },
	  { "000089", "Recherche et remplacement d'une chaîne" },
	  { "000090", "Remplacer par :" },
	  { "000091", "&Suivant" },
	  { "000092", "Rem&placer" },
	  { "000093", "Remplacer tout" },
	  { "000094", "&Annuler" },
	  { "000095", "&Fichier" },
	  { "000096", "&Enregistrer" },
	  { "000097", "&Imprimer..." },
	  { "000098", "&Quitter" },
	  { "000099", "&Modifier" },
	  { "000100", "Enregistrer les modifications ?" },
	  { "000101", "Enregistrer les modifications dans {0} ?" },
	  { "000102", "Enregistrement de {0}..." },
	  { "000103", "{0} enregistré." },
	  { "000104", "Chargement de {0}..." },
	  { "000105", "{0} chargé ({1,number,integer} lignes)." },
	  { "000107", "{0}" },
	  { "000108", "Obtention des résultats ..." },
	  { "000106", "Erreur dans le format de la commande Edit.\n Le format de la commande est le suivant : edit {program | aggmap | model} Name \nOU\n edit ProgramName" },
	  { "000109", "Se déconnecter du serveur ?" },
	  { "000110", "Recherche dans le fichier terminée." },
      { "000114", "Commande &précédente" },
      { "000115", "Commande &suivante" },
	};

    /**
     * ListResourceBundle calls this once, on the first lookup, and copies the pairs into its own
     * map. The method returns the shared static array itself, not a copy. Once a bundle has
     * loaded, later changes to the array's rows do not reach it.
     */
    public Object [][] getContents() {
      return contents;
    }	
	
    // Icons
    public static final String CONNECT_IMAGE           = "images/connect.gif";
	/**
	 * These are relative path strings only, and resolving them to images is left to whoever reads
	 * them. The Italian bundle carries the same paths, so they stay in step only if both files are
	 * edited together.
	 */
	public static final String DISCONNECT_IMAGE        = "images/stop.gif";
	public static final String RUN_IMAGE               = "images/execute.gif";
    public static final String COMMAND_LOG_IMAGE       = "images/log.gif";
    public static final String CLEAR_RESULT_IMAGE      = "images/clear_result.gif";		
    public static final String CLEAR_COMMAND_IMAGE     = "images/clear_command.gif";	

    public static final String NOTE_IMAGE              = "images/note.gif";	

    /**
     * These static final Strings are compile-time constants, so code that names them has the value
     * inlined when it is compiled. Changing one here means rebuilding those callers too.
     */
    public static final String ORACLE_IMAGE            = "images/oracle_bw.gif";
    public static final String APPLICATION_IMAGE_PATH = "images/Application.gif";	
    public static final String SPLASH_IMAGE_PATH	  = "images/cvsplash.gif";
    /**
     * The version of OLAP Worksheet
     */
    public static final String WksVersion              = "11.1.0.3.0";
    
    /** 
     * The copyright associated with this version of OLAP Worksheet
     */
    public static final String WksCopyright            = "1998, 2007";
}
