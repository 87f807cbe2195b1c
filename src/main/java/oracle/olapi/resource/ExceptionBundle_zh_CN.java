/*
 * Supplies the Simplified Chinese (zh_CN) text for exception messages, keyed by locale-independent
 * strings. ResourceBundle.getBundle picks this class for the zh_CN locale when looking up the
 * ExceptionBundle base name in this package. The class holds one static key/value table and
 * exposes it through getContents. ListResourceBundle reads that table once to build its lookup
 * map. Keys not found here fall back to the bundle's parent chain, for example zh and then the
 * base bundle, if those bundles exist.
 */
package oracle.olapi.resource;

import java.util.ListResourceBundle;

/**
 * Declared final, so nothing can subclass it and change the table it returns. The key strings must
 * stay identical across all locale variants of this bundle, because callers look messages up by
 * key, not by text. Only the value column may differ from one locale to another.
 */
public final class ExceptionBundle_zh_CN extends ListResourceBundle
{
  private static final Object[][] _contents = {

    { "11g method"                            , "只能在 11g 兼容模式下调用该方法" },
    { "10g method"                            , "只能在 10g 兼容模式下调用该方法" },
    { "UnsupportedFeature"                    , "不支持请求的功能" },
    { "UnsupportedFeature2"                   , "不支持请求的功能: \"{0}\"" },

    { "UnmatchedInputs"                       , "源实例的输入不匹配" },
    { "DataProviderMismatch"                  , "无法组合来自不同数据提供程序的源实例" },

    { "NonNullStringValueExpected"                    , "应为非空值字符串值" }, 
    { "CursorManagerSpecificationExpired"             , "CursorManagerSpecification 不再有效" },

    { "TemplateLocked"                        , "其他事务处理已经锁定了该模板对象" },

    // Transactions
    { "PrepareLock"                           ,
      "同一父事务处理的另一个子事务处理正在准备。" +
      "同一父事务处理的其他子事务处理不能准备, " +
      "直到这个子事务处理的准备失败或者提交或回退该子事务处理。" },
    { "ObjectLock"                            , "其他某个事务处理已经锁定了此对象" },
    { "NotCommittable"                        , "事务处理不可提交: \"{0}\"" },
    { "ServerPrepareError"                    , "服务器已确定某个查询无效, 并且已禁止执行事务处理准备步骤" },
    { "InvalidIncrementalChanges"             , "自上次向服务器发送数据之后进行的增量更改无效。" },
    { "WriteLock"                             , "无法获取当前对象的锁" },
    { "NotPrepared"                           , "事务处理无法提交, 因为其尚未准备" },
    { "TransactionInactive"                   , "由于事务处理不再活动, 因此操作失败" },
    { "TransactionalObjectInvalid"            , "对象在当前事务处理中无效" },
    { "MustCommitIncrementalTransaction"      , "由于存在活动的增量事务处理, 因此操作失败" },
    { "ActiveSubtransactions"                 , "由于存在活动的子事务处理, 因此操作失败" },

    // Miscellaneous top level messages
    { "UnexpectedError"                       , "出现意外错误: \"{0}\"" },
    { "TaskInterrupted"                       , "当前任务中断: \"{0}\"" },
    { "ObjectClosed"                          , "对象已关闭" },
    { "ObjectClosedWithMessage"               , "对象已关闭: \"{0}\"" },
    { "ServerError"                           , "服务器上出现错误" },
    { "ServerErrorWithMessage"                , "服务器上出现错误: \"{0}\"" },
    { "ErrorDescription"                      , "{0}: {1}, {2} 位于 {3}" },
    { "ErrorStack"                            , "错误类: {0}\n服务器错误说明:\n{1}" },
    { "Olapi"                                 , "OLAPI" },
    { "CorbaSystem"                           , "CORBA 系统" },
    { "UnknownError"                          , "未知错误" },

    // Express Server
    { "ExpressFailure"                        , "Express 失败" },
    { "ExpressFatal"                          , "Express 严重错误" },
    { "ExpressTerminate"                      , "Express 终止" },

    // Some family codes
    { "ENG"                                   , "ENG" },
    { "MDP"                                   , "MDP" },
    { "OES"                                   , "OES" },
    { "ECM"                                   , "ECM" },
    { "DPR"                                   , "DPR" },
    { "TRN"                                   , "TRN" },
    { "DEF"                                   , "DEF" },
    { "CUR"                                   , "CUR" },
    { "SPL"                                   , "SPL" },
    { "CTL"                                   , "CTL" },
    { "INI"                                   , "INI" },
    { "SCO"                                   , "SCO" },
    { "INT"                                   , "INT" },
    { "SEL"                                   , "SEL" },
    { "EXP"                                   , "EXP" },

    // Generic
    { "Generic"                               , "一般" },
    { "NullStatus"                            , "空状态" },

    // Metadata errors
    { "MetadataErrorHeader"                   , "元数据对象无效:\n" },
    { "MetadataError_2"                       , "无效的对象 \"{0}\": \"{1}\"\n" },
    { "MetadataHasMoreErrors"                 , "出现更多错误, 但无法报告。" },

    { "AggregationDimensionNotInCube_2"       ,
      "无法添加聚集步骤: 维 \"{0}\" 不是基本立方 \"{1}\" 的维。"},
    { "AggregationSpecificationNotFound_1"    ,
      "在基本立方 \"{0}\" 中找不到聚集说明。"},

    { "EndDateBadDatatype"                    , "END DATE 表达式必须具有 DATE 数据类型。" }, 
    { "TimeSpanBadDatatype"                   , "TIME SPAN 表达式必须具有 NUMBER 数据类型。" }, 

    // Hierarchies
    { "HierarchyNotUnsolvedForAddLevel_1"     , 
      "无法将级别添加到层次 \"{0}\", 因为其为已解决层次。\n" +
      "只能将级别添加到未解决层次。"},
    { "HierarchyNotUnsolvedForCopy_1"         , 
      "无法复制层次 \"{0}\", 因为其为已解决层次。\n" +
      "只能复制未解决层次。"},
    { "HierarchyNotSolvedForValueHierarchy_1" , 
      "无法为层次 \"{0}\" 创建 MdmValueHierarchy, 因为其为未解决层次。\n" +
      "只能从已解决层次创建 MdmValueHierarchy。"},
    { "HierarchyNotSkipLevel_1"               , 
      "将可为空的定制级别添加到层次 \"{0}\" 之前, 必须将其 MtmHierarchyMap 声明跳转级别。" },
    { "LevelNotFound_2"               , 
      "提供的级别 \"{0}\" 不是层次 \"{1}\" 的组件。" },
    { "HierarchyNotFound_2"           , 
      "提供的层次 \"{0}\" 不是主维 \"{1}\" 的组件。" },

    { "CustMembNoLocal"                       , "本地值模式中不支持定制成员和定制度量" },

    { "InvalidAttributeValue"                 ,
      "值 \"{0}\" 不是属性 \"{1}\" 的可接受值之一" }, 
    { "UnmodifiableAttribute"                 ,
      "一旦创建了属性 \"{0}\", 即不可在 \"{1}\" 上对其进行修改" },
    { "UpdateNotSupported"                    ,
      "服务器不支持元数据更新" },

    { "DimensionAlreadyDeployed"              , "维 \"{0}\" 已经具有 PrimaryDimensionOrganization" },
    { "CubeAlreadyDeployed"                   , "立方 \"{0}\" 已经具有 CubeOrganization" },
    { "DuplicateMetadataID"                   , "\"{0}\" 已存在" },
    { "ObjectAlreadyInList"                   ,
      "\"{0}\" 已包含在 \"{2}\" 的 \"{1}\" 列表中" },
    { "InvalidIdentifier"                       , "标识符 \"{0}\" 无效。" },
    { "InvalidValue"                       , "参数值 \"{0}\" 必须为以下值之一: ({1})。" },
    { "ValueExpected"                          , "应为非空值。" },
    { "TwoElementsExpected"                    , "数组中应至少有两个元素。" },
    { "InvalidArguments"                  , "无效的参数: \"{0}\"" },
    { "UnknownRowFunction"                  , "未知的行函数: \"{0}\"" },
    { "UnknownOLAPFunction"                  , "未知的 OLAP 函数: \"{0}\"" },
    { "UnknownConditionFunction"                  , "未知的条件函数:\"{0}\"" },
    { "UnknownQueryFunction"                  , "未知的查询函数: \"{0}\"" },
    { "InvalidLoadObject"                  , "加载对象无效" },


    { "SyntaxError"                           , "第 {1} 行第 {2} 列存在语法错误 \"{0}\"" },
    { "GenericSyntaxError"                    , "语法错误" },
    { "AmbiguousColumnName"                   , "列名 \"{0}\" 不明确" },
    { "UnexpectedSyntaxError"                 , "进行语法分析时出错: \"{0}\"" },
    { "InvalidViewObject"                     , "无法在对象 \"{0}\" 上创建视图" },
    { "InvalidLoadObject"                     , "无法为对象 \"{0}\" 加载数据" },
    { "DatatypeMismatch"                      ,
          "数据类型不一致: 应为 {0}, 但却获得 {1}" },
    { "BadDatatype"                    , "错误的数据类型 \"{0}\"" },
    { "UnknownDataType"                , "未知的数据类型 \"{0}\"" },
    { "BadDateFormat"                  ,
          "日期文字的格式应为 YYYY-MM-DD: \"{0}\"" },
    { "BadTimestampFormat"             ,
          "时间戳文字的格式应为 YYYY-MM-DD HH:MM:SS (+|-) HHMM: \"{0}\"" },
    { "BadIntegerValue"                  ,
         "整数值 {0} 必须位于 {1} 和 {2} 之间" },
    { "DateOrTimestampExpected"                 , "数据类型必须为 DATE 或 TIMESPAN" },
    { "WrongDataProvider"             ,
    "表达式和查询只能用于单个数据提供程序" },

    { "AlreadyInBuildProcess"                   , "一个 BuildSubProcesses 只能属于一个 BuildProcess" },
    { "ArraySizeMismatch"                       , "维数组和条件数组的大小不匹配" },

    // Remote
    { "ServerVersionMismatch"                  ,
       "服务器的版本与客户机的版本兼容: \"{0}\""},
    { "IDLVersionMismatch"                     ,
       "服务器和客户机的 IDL 版本不兼容。"},
    { "InvalidRemoteStub"                      ,
       "远程占位程序对于 Express Server 无效。"},
    { "LocalHostAddress"                       ,
       "无法确定本地主机地址。"},
    { "UNSUPPORTED_SERVER"             ,
       "不支持早于 92070 的服务器版本"},
    { "NOT_SUPPORTED"                  ,
       "服务器版本 {0} 不支持"},
    { "NOT_VARRAY"                     ,
       "服务器版本 {0} 不支持可变数组 rpcstyle"},
    { "BAD_HANDSHAKE"               ,
       "olapi 握手失败"},
    { "NULL_CONN"                   ,
       "数据提供程序初始化失败, 因为 jdbc 连接为空值"},
    { "BAD_CONN"                    ,
       "数据提供程序初始化失败, 因为 jdbc 连接未打开"},
    { "BOOT_FAIL"                   ,
       "olapi 引导程序失败"},

    // generic messages
    { "UNKNOWN", "未知的异常错误" },

  };

  /**
   * ListResourceBundle calls this the first time any key is requested, not on every lookup. Later
   * lookups go through the map it builds from this table.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy. Every instance of this bundle
    // therefore reports the same rows, in the same order they are declared above.
    return _contents;
  }
}
