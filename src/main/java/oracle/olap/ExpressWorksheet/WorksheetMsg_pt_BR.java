/*
 * Supplies the Brazilian Portuguese text for the worksheet's menus, dialogs, login form, search
 * and replace boxes, and status messages. The class extends ListResourceBundle, so ResourceBundle
 * reads the key/translation table through getContents and answers getString calls from it. Rows
 * with {n} placeholders are patterns meant for MessageFormat, for example the connection title and
 * the save and load progress messages. The keys and static constants match the Korean bundle in
 * the same package, so both locales resolve the same lookups.
 */
package oracle.olap.ExpressWorksheet;

import java.util.ListResourceBundle;

/**
 * The _pt_BR suffix lets ResourceBundle.getBundle choose this class for the pt-BR locale under the
 * base name WorksheetMsg. Before reaching a parent bundle, the lookup tries the more general pt
 * candidate.
 */
public class WorksheetMsg_pt_BR extends ListResourceBundle implements WorksheetMsgID
{
  /**
   * Key 000043 appears twice, first as &Opção and then as &Opções; ListResourceBundle puts the
   * rows into a map in order, so lookups return &Opções. Labels mark one letter with &, and here
   * the marker sits inside the word, as in Recor&tar, whereas the Korean bundle appends it in
   * parentheses. For 000105, the arguments ("a.txt", 12) produce "Carregou a.txt (12 linhas)."
   * once MessageFormat fills {0} and the integer-formatted {1}.
   */
  static final Object[][] contents=
  { 
		{"00001","&OK"},
		{"00002","Copyright (c) {0} Oracle Corporation. Todos os direitos reservados."},
		{"00003","21-DEC-2004"},
		{"00004","Oracle OLAP Worksheet - {0}"},
		{"000111","{0} - Conectado a {1}"},
		{"00005","Oracle © OLAP Worksheet\nVersão {0} Produção\nCopyright © {1}, Oracle Corporation\nTodos os direitos reservados"},
		{"000113","Criado com base no {0}\nJava Home: {1}\nVersão Java: {2}\nNome do SO: {3}\nVersão do SO: {4}\nIdioma do Usuário: {5}\nRegião do Usuário: {6}\nHome do Usuário: {7}"},
		{"00006","Carregando..."},
		{"00007","Inicializando..."},
		{"00008","Pronto"},
		{"00009","Executando..."},
		{"00010","Conectando..."},
		{"00011","Conectado."},
		{"00012","Conexão falhou."},
		{"00013","Desconectando..."},
		{"00014","Desconectado."},
		{"00015","Não conectado."},
		{"00016","Conectado a {0}"},
		{"00017","&Conectar..."},
		{"00018","&Desconectar"},
		{"00019","&Abrir..."},
		{"00020","Salvar &Entrada Como..."},
		{"00021","Salvar &Saída Como..."},
		{"00030","F&echar"},
		{"000054","&Servidor"},
		{"000052","&Editar"},
		{"00022","Recor&tar"},
		{"00023","&Copiar"},
		{"00024","&Colar"},
		{"00025","&Selecionar Tudo"},
		{"000053","&Folha de trabalho"},
		{"00026","&Histórico de Comandos..."},
		{"00027","&Executar"},
		{"00028","Limpar &Resultado"},
		{"00029","Limpar &Consulta"},
		{"000043","&Opção"},
		{"000031","&Executar ao Inserir"},
		{"000032","Codificação de C&ores"},
		{"000033","Exibir &Dicas de Ferramenta"},
		{"000034","Conectar ao &OlapServer"},
		{"000035","&Interromper"},
		{"000036","&Depurar"},
		{"000037","&Eliminar"},
		{"000038","&Ir para 1"},
		{"000039","&Continuar"},
		{"000040","Login no Banco de Dados"},
		{"000041","Não foi possível iniciar a conexão XCA com o servidor {0}.\nVerifique os parâmetros de login e tente novamente."},
		{"000042","commandlogdb"},
		{"000043","&Opções"},
		{"000044","&Idioma"},
		{"000045","&Sobre"},
		{"000112","Informações do &Sistema"},
		{"000046","&Ajuda"},
		{"000047","Salvar Arquivo"},
		{"000048","Abrir Arquivo"},
		{"000049","Log de Comandos"},
		{"000050","{0}"},
		{"000051","{0}"},
		{"000055","Modo &SQL"},
		{"000056","Modo &SPL"},
		{"000057","&Cancelar"},
		{"000058","Nome do &usuário:"},
		{"000059","&Senha:"},
		{"000060","&Serviço:"},
		{"000061","&Atribuição:"},
		{"000062","Normal"},
		{"000063","SYSDBA"},
		{"000064","SYSOPER"},
		{"000065","E&xecutar"},
		{"000066","&Editar"},
		{"000067","&Limpar"},
		{"000068","Ajuda a &Idioma para Olap DML"},
		{"000069","Ajuda do Olap &Worksheet"},
		{"000070","Modo SQL"},
		{"000071","Modo SPL"},
		{"000072","Modo DML Pronto"},
		{"000073","Modo SQL Pronto"},
		{"000074","Iniciar conexão"},
		{"000075","Encerrar sessão"},
		{"000076","Executar comandos no buffer"},
		{"000077","Log de comandos"},
		{"000078","Limpar janela de resposta"},
		{"000079","Limpar janela de consulta"},
		{"000080","Ajuda do OLAP Worksheet"},
		{"000081","Ajuda do OLAP DML"},
		{"000082","Pe&squisar"},
		{"000083","&Substituir"},
		{"000084","Pesquisar N&ovamente"},
		{"000085","A string de pesquisa {0} não foi encontrada."},
		{"000086","Localizar:"},
		{"000087","Procurar uma string"},
		{"000088","Distinção entre Maiúsculas e Minúsculas"},
		{"000089","Pesquisar e Substituir uma string"},
		{"000090","Substituir por:"},
		{"000091","Localizar &Próximo"},
		{"000092","&Substituir"},
		{"000093","Substituir &Tudo"},
		{"000094","&Desfazer"},
		{"000095","&Arquivo"},
		{"000096","&Salvar"},
		{"000097","Im&primir..."},
		{"000098","&Encerrar"},
		{"000099","&Editar"},
		{"000100","Salvar alterações?"},
		{"000101","Salvar alterações em {0}?"},
		{"000102","Salvando {0}..."},
		{"000103","Salvou {0}."},
		{"000104","Carregando {0}..."},
		{"000105","Carregou {0} ({1,number,integer} linhas)."},
		{"000107","{0}"},
		{"000108","Obtendo resultados ...."},
		{"000106","Erro no Formato do Comando de Edição.\n O Formato é  : edit {program | aggmap | model} Name \nOU\n edit ProgramName"},
		{"000109","Desconectar do servidor ?"},
		{"000110","Finalizou pesquisa por meio de arquivo."},
		{"000114","&Comando Anterior"},
		{"000115","&Próximo Comando"},
  } ;

  /**
   * Returns the shared static array rather than a copy; ListResourceBundle calls it to build its
   * lookup map, and every call returns the same table.
   */
  public Object[][] getContents()
  {
    return contents ;
  }
  
  /**
   * These image paths are ordinary static fields outside contents, so bundle lookups by key cannot
   * return them; code must reference them by name. They hold the same values as the Korean
   * bundle's fields.
   */
  public static final String CONNECT_IMAGE = "images/connect.gif";
  public static final String DISCONNECT_IMAGE = "images/stop.gif";
  
  public static final String RUN_IMAGE = "images/execute.gif";     
  public static final String COMMAND_LOG_IMAGE = "images/log.gif"; 
  public static final String CLEAR_RESULT_IMAGE = "images/clear_result.gif";     
  public static final String CLEAR_COMMAND_IMAGE = "images/clear_command.gif";   
  public static final String NOTE_IMAGE = "images/note.gif";    
  public static final String ORACLE_IMAGE = "images/oracle_bw.gif";  
  public static final String APPLICATION_IMAGE_PATH = "images/Application.gif"; 
  public static final String SPLASH_IMAGE_PATH ="images/cvsplash.gif";
  
  /**
   * WksVersion and WksCopyright are compile-time String constants with the same values as in the
   * Korean bundle. Java inlines such constants into the classes that use them, so callers keep the
   * old text until they are recompiled after a change.
   */
  public static final String WksVersion = "11.1.0.3.0";
  public static final String WksCopyright = "1998, 2007";
}
