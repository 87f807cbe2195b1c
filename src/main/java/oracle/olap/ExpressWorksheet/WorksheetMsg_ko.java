/*
 * Supplies the Korean text for the worksheet's menus, dialogs, login form, search boxes and status
 * line as a ListResourceBundle. Each row of the contents table pairs a digit-string key with its
 * translation, and ResourceBundle reads the table through getContents when the bundle is first
 * used. Entries with {n} slots are patterns for MessageFormat to fill. Image paths and two version
 * strings sit beside the table as plain static constants.
 */
package oracle.olap.ExpressWorksheet;

import java.util.ListResourceBundle;

/**
 * The _ko suffix lets ResourceBundle.getBundle pick this class for a Korean locale when asked for
 * the base name WorksheetMsg. Keys absent here fall back through the usual ResourceBundle parent
 * chain, if a parent bundle is found.
 */
public class WorksheetMsg_ko extends ListResourceBundle implements WorksheetMsgID
{
  /**
   * Keys are digit strings of varying width, so 00043 and 000043 are different keys and lookups
   * must match exactly. Key 000043 appears twice with the same text; ListResourceBundle loads the
   * rows in order into a map, so the later row is the one returned. In 000105, {1,number,integer}
   * prints the line count as a whole number, so 1234 becomes 1,234 under a Korean MessageFormat.
   */
  static final Object[][] contents=
  {
		{"00001","확인(&O)"},
		{"00002","Copyright (c) {0} Oracle Corporation. All rights reserved."},
		{"00003","21-DEC-2004"},
		{"00004","Oracle OLAP Worksheet - {0}"},
		{"000111","{0} - {1}에 접속됨"},
		{"00005","Oracle (c) OLAP Worksheet\nVersion {0} Production\nCopyright (c) {1}, Oracle Corporation\nAll rights reserved"},
        {"000113","{0} 기반\nJava 홈: {1}\nJava 버전: {2}\nOS 이름: {3}\nOS 버전: {4}\n사용자 언어: {5}\n사용자 영역: {6}\n사용자 홈: {7}"},
		{"00006","로드 중..."},
		{"00007","초기화 중..."},
		{"00008","준비"},
		{"00009","실행 중..."},
		{"00010","접속 중..."},
		{"00011","접속되었습니다."},
		{"00012","접속을 실패했습니다."},
		{"00013","접속 해제 중..."},
		{"00014","접속이 해제되었습니다."},
		{"00015","접속되지 않았습니다."},
		{"00016","{0}에 접속됨"},
		{"00017","접속(&C)..."},
		{"00018","접속 해제(&D)"},
		{"00019","열기(&O)..."},
		{"00020","다른 이름으로 입력 저장(&I)..."},
		{"00021","다른 이름으로 출력 저장(&O)..."},
		{"00030","닫기(&L)"},
        {"000054","서버(&S)"},
		{"000052","편집(&E)"},
		{"00022","잘라내기(&T)"},
		{"00023","복사(&C)"},
		{"00024","붙여넣기(&P)"},
		{"00025","모두 선택(&S)"},
        {"000053","워크시트(&W)"},
		{"00026","명령 기록(&H)..."},
		{"00027","실행(&E)"},
		{"00028","결과 지우기(&R)"},
		{"00029","질의 지우기(&Q)"},
        {"000043","옵션(&O)"},
		{"000031","입력 시 실행(&E)"},
		{"000032","색상 코딩(&O)"},
		{"000033","도구 설명 표시(&T)"},
		{"000034","OlapServer에 접속(&O)"},
		{"000035","중단(&I)"},
		{"000036","디버그(&D)"},
		{"000037","삭제(&K)"},
		{"000038","1 이동(&G)"},
		{"000039","계속(&C)"},
		{"000040","데이터베이스 로그인"},
		{"000041","{0} 서버와의 XCA 접속을 초기화할 수 없습니다.\n로그인 매개변수를 확인하고 다시 시도하십시오."},
		{"000042","commandlogdb"},
		{"000043","옵션(&O)"},
		{"000044","언어(&L)"},
		{"000045","정보(&A)"},
		{"000112","시스템 정보(&S)"},
		{"000046","도움말(&H)"},
		{"000047","파일 저장"},
		{"000048","파일 열기"},
		{"000049","명령 로그"},
		{"000050","{0}"},
		{"000051","{0}"},
		{"000055","SQL 모드(&S)"},
		{"000056","SPL 모드(&S)"},
		{"000057","취소(&C)"},
		{"000058","사용자 이름(&U):"},
		{"000059","암호(&P):"},
		{"000060","서비스(&S):"},
		{"000061","롤(&R):"},
		{"000062","일반"},
		{"000063","SYSDBA"},
		{"000064","SYSOPER"},
		{"000065","실행(&X)"},
		{"000066","편집(&E)"},
		{"000067","지우기(&C)"},
		{"000068","Olap DML 언어 도움말(&L)"},
		{"000069","Olap Worksheet 도움말(&W)"},
        {"000070","SQL 모드"},
		{"000071","SPL 모드"},
		{"000072","DML 모드 준비"},
		{"000073","SQL 모드 준비"},
		{"000074","접속 시작"},
		{"000075","세션 종료"},
		{"000076","버퍼에서 명령 실행"},
		{"000077","명령 로그"},
		{"000078","응답 창 지우기"},
		{"000079","질의 창 지우기"},
		{"000080","OLAP Worksheet 도움말"},
		{"000081","OLAP DML 도움말"},
		{"000082","검색(&C)"},
		{"000083","바꾸기(&R)"},
		{"000084","다시 검색(&G)"},
		{"000085","검색 문자열 {0}을(를) 찾을 수 없습니다."},
		{"000086","찾을 문자열:"},
		{"000087","문자열 검색"},
		{"000088","대소문자 구분"},
		{"000089","문자열 검색 및 바꾸기"},
		{"000090","바꿀 문자열:"},
		{"000091","다음 찾기(&N)"},
		{"000092","바꾸기(&R)"},
		{"000093","모두 바꾸기(&A)"},
		{"000094","실행 취소(&U)"},
		{"000095","파일(&F)"},
		{"000096","저장(&S)"},
		{"000097","인쇄(&P)..."},
		{"000098","종료(&Q)"},
		{"000099","편집(&E)"},
		{"000100","변경 사항을 저장하겠습니까?"},
		{"000101","{0}에 변경 사항을 저장하겠습니까?"},
		{"000102","{0} 저장 중..."},
		{"000103","{0}을(를) 저장했습니다."},
		{"000104","{0} 로드 중..."},
		{"000105","{0}을(를) 로드했습니다. ({1,number,integer}행)"},
		{"000107","{0}"},
		{"000108","결과 확인 중...."},
		{"000106","편집 명령의 형식에 오류가 발생했습니다.\n 형식: edit {program | aggmap | model} Name \nOR\n edit ProgramName"},
		{"000109","서버에서 접속을 해제하겠습니까?"},
		{"000110","파일 검색을 완료했습니다."},
		{"000114","이전 명령(&P)"},
		{"000115","다음 명령(&N)"},
  } ;

  /* Overrides */
  public Object[][] getContents()
  {
    // Returns the static table itself, not a copy; ListResourceBundle calls this when it builds
    // its lookup map.
    return contents ;
  }
  
  /**
   * These paths are class fields, not rows of contents, so getString and getObject cannot return
   * them; callers must name the constants directly.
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
  
  public static final String WksVersion = "11.1.0.3.0";
  public static final String WksCopyright = "1998, 2007";
}
