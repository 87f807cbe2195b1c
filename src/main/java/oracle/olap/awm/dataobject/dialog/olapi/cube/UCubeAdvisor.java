package oracle.olap.awm.dataobject.dialog.olapi.cube;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.dialog.modelview.sparsity.DimensionSparsity;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.USparsityDO;
import oracle.olap.awm.ui.BusyBarDialog;
import oracle.olap.awm.ui.SwingWorker;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Runs the cube storage or partitioning advisor for a cube (through
 * USparsityDO and USparsityAdvisor), shows the advice and, when the user
 * accepts it, makes the cube again with it.
 */
public class UCubeAdvisor
{
  private final UCubeDO m_cubeDO;

  public UCubeAdvisor(UCubeDO cubeDO)
  {
    m_cubeDO = cubeDO;
  }

  /**
   * The storage advice: compression, the order of the dimensions and which of
   * them are sparse.
   */
  public void doStorageAdvisor()
  {
    final USparsityDO sparsityDO = new USparsityDO(m_cubeDO.getWorkspaceDO(), m_cubeDO.getCube());
    sparsityDO.setPartitionState(false);
    boolean ran = runInBackground(
        ResourceUtils.getString("CUBE_ADVISOR_BUZYBAR_STORAGE_TOP.LABEL", m_cubeDO.getName()),
        ResourceUtils.getString("CUBE_ADVISOR_BUZYBAR_STORAGE_EXECUTE_TITLE", m_cubeDO.getName()),
        new Runnable()
        {
          public void run()
          {
            sparsityDO.invokeAdvisor();
            sparsityDO.updateSparsity();
          }
        });
    if (!ran)
      return;
    if (!sparsityDO.getSparsityOutcome())
    {
      MiscUtils.showMessage(ResourceUtils.getString("CUBE_ADVISOR_NO_ADVICE_MSG", m_cubeDO.getName()),
                            ResourceUtils.getString("CUBE_ADVISOR_DIALOG_STORAGE_TITLE"), AwmFrame.getInstance());
      return;
    }

    if (showAdvice(ResourceUtils.getString("CUBE_ADVISOR_DIALOG_STORAGE_TITLE"), getStorageAdvice(sparsityDO),
                   ResourceUtils.getString("CUBE_ADVISOR_ACCEPT_STORAGE_LABEL"),
                   ResourceUtils.getString("CUBE_ADVISOR_ACCEPT_STORAGE_ADVICE_MSG", m_cubeDO.getName())))
      recreateCube(sparsityDO, true, false);
  }

  /**
   * The partitioning advice: the dimension, hierarchy and level to partition
   * the cube by, chosen from the time dimension or from statistics.
   */
  public void doPartitionAdvisor()
  {
    final USparsityDO sparsityDO = new USparsityDO(m_cubeDO.getWorkspaceDO(), m_cubeDO.getCube());
    if (sparsityDO.isTimeDimensionAvailable() && choosePartitionByTime())
    {
      sparsityDO.determineTimeLevelPartition();
    }
    else
    {
      sparsityDO.setPartitionState(true);
      boolean ran = runInBackground(
          ResourceUtils.getString("CUBE_ADVISOR_BUZYBAR_PARTITION_TOP.LABEL", m_cubeDO.getName()),
          ResourceUtils.getString("CUBE_ADVISOR_BUZYBAR_PARTITION_EXECUTE_TITLE", m_cubeDO.getName()),
          new Runnable()
          {
            public void run()
            {
              sparsityDO.invokeAdvisor();
            }
          });
      if (!ran)
        return;
      if (!sparsityDO.getSparsityOutcome())
        sparsityDO.setPartitionState(false);
    }

    if (showAdvice(ResourceUtils.getString("CUBE_ADVISOR_DIALOG_PARTITIONING_TITLE"), getPartitionAdvice(sparsityDO),
                   ResourceUtils.getString("CUBE_ADVISOR_ACCEPT_PARTITIONING_LABEL"),
                   ResourceUtils.getString("CUBE_ADVISOR_ACCEPT_PARTITION_ADVICE_MSG", m_cubeDO.getName())))
      recreateCube(sparsityDO, false, true);
  }

  private String getStorageAdvice(USparsityDO sparsityDO)
  {
    List dense = new ArrayList();
    List sparse = new ArrayList();
    StringBuffer order = new StringBuffer();
    for (Iterator it = sparsityDO.getCubeDimref().iterator(); it.hasNext(); )
    {
      DimensionSparsity dimension = (DimensionSparsity)it.next();
      order.append("    ").append(dimension.getDimName()).append('\n');
      (dimension.getSparsity() ? sparse : dense).add(dimension.getDimName());
    }

    StringBuffer text = new StringBuffer();
    text.append(ResourceUtils.getString("CUBE_ADVISOR_STORAGE_SUMMARY_LABEL", m_cubeDO.getName())).append("\n\n");
    text.append(ResourceUtils.getString(sparsityDO.getCompressedState() ? "CUBE_ADVISOR_COMPRESSION_RECOMMEND_MSG"
                                                                        : "CUBE_ADVISOR_NO_COMPRESSION_RECOMMEND_MSG"));
    text.append("\n\n").append(ResourceUtils.getString("CUBE_ADVISOR_DIMENSION_ORDER_RECOMMEND_MSG")).append('\n');
    text.append(order).append('\n');
    text.append(ResourceUtils.getString("CUBE_ADVISOR_DIMENSION_DENSE_MSG")).append('\n').append(list(dense));
    text.append(ResourceUtils.getString("CUBE_ADVISOR_DIMENSION_SPARSE_MSG")).append('\n').append(list(sparse));
    return text.toString();
  }

  private String getPartitionAdvice(USparsityDO sparsityDO)
  {
    StringBuffer text = new StringBuffer();
    text.append(ResourceUtils.getString("CUBE_ADVISOR_PARTITIONING_SUMMARY_LABEL", m_cubeDO.getName())).append("\n\n");
    if (sparsityDO.getPartitionState() && sparsityDO.getPartitionDimName() != null)
    {
      String hierarchy = sparsityDO.getHierarchyName();
      if (hierarchy == null && sparsityDO.getHierarchicalLevel() != null)
        hierarchy = sparsityDO.getHierarchicalLevel().getLevelHierarchy().getName();
      text.append(MessageFormat.format(ResourceUtils.getString("CUBE_ADVISOR_PARTITION_RECOMMEND_MSG"),
                                       new Object[] { sparsityDO.getPartitionDimName(), hierarchy,
                                                      sparsityDO.getLevelName() }));
    }
    else
    {
      text.append(ResourceUtils.getString("CUBE_ADVISOR_PARTITION_NO_RECOMMEND_MSG"));
    }
    return text.toString();
  }

  private static String list(List names)
  {
    StringBuffer text = new StringBuffer();
    for (Iterator it = names.iterator(); it.hasNext(); )
      text.append("    ").append(it.next()).append('\n');
    return text.append('\n').toString();
  }

  /**
   * Asks whether to partition by the time dimension or by statistics.
   * @return true for the time dimension
   */
  private boolean choosePartitionByTime()
  {
    JRadioButton byTime = new JRadioButton(ResourceUtils.getString("CUBE_ADVISOR_PARTITION_USING_TIME_LABEL"), true);
    JRadioButton byStatistics = new JRadioButton(ResourceUtils.getString("CUBE_ADVISOR_PARTITION_USING_STATS_LABEL"));
    ButtonGroup group = new ButtonGroup();
    group.add(byTime);
    group.add(byStatistics);
    JTextArea text = newTextArea(ResourceUtils.getString("CUBE_ADVISOR_TIME_PARTITIONING_FIRST_DLG_MSG1") + "\n\n" +
                                 ResourceUtils.getString("CUBE_ADVISOR_TIME_PARTITIONING_FIRST_DLG_MSG2"));
    JPanel choices = new JPanel(new BorderLayout());
    choices.add(byTime, BorderLayout.NORTH);
    choices.add(byStatistics, BorderLayout.SOUTH);
    JPanel panel = new JPanel(new BorderLayout(0, 10));
    panel.add(text, BorderLayout.CENTER);
    panel.add(choices, BorderLayout.SOUTH);
    String[] options = { ResourceUtils.getString("CUBE_ADVISOR_CONTINUE_BUTTON.LABEL") };
    JOptionPane.showOptionDialog(AwmFrame.getInstance(), panel,
                                 ResourceUtils.getString("CUBE_ADVISOR_DIALOG_PARTITIONING_TITLE"),
                                 JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
    return byTime.isSelected();
  }

  /**
   * Shows the advice with a check box to accept it.
   * @return whether the user accepted the advice
   */
  private boolean showAdvice(String title, String advice, String acceptLabel, String acceptMessage)
  {
    JTextArea adviceText = newTextArea(advice);
    JScrollPane scrollPane = new JScrollPane(adviceText);
    scrollPane.setPreferredSize(new Dimension(500, 260));
    JCheckBox accept = new JCheckBox(acceptLabel);
    JPanel acceptPanel = new JPanel(new BorderLayout(0, 5));
    acceptPanel.add(newTextArea(acceptMessage), BorderLayout.CENTER);
    acceptPanel.add(accept, BorderLayout.SOUTH);
    JPanel panel = new JPanel(new BorderLayout(0, 10));
    panel.add(scrollPane, BorderLayout.CENTER);
    panel.add(acceptPanel, BorderLayout.SOUTH);
    int choice = JOptionPane.showConfirmDialog(AwmFrame.getInstance(), panel, title, JOptionPane.OK_CANCEL_OPTION,
                                               JOptionPane.PLAIN_MESSAGE);
    return choice == JOptionPane.OK_OPTION && accept.isSelected();
  }

  private static JTextArea newTextArea(String text)
  {
    JTextArea area = new JTextArea(text);
    area.setEditable(false);
    area.setLineWrap(true);
    area.setWrapStyleWord(true);
    area.setOpaque(false);
    area.setColumns(45);
    return area;
  }

  private void recreateCube(USparsityDO sparsityDO, boolean storage, boolean partition)
  {
    try
    {
      sparsityDO.create(m_cubeDO.getConnection(), storage, partition);
      AwmFrame.getInstance().getNavigator().refreshDataObjects(UCubeDO.class, null);
    }
    catch (Exception e)
    {
      Logger.logError("UCubeAdvisor.recreateCube", e);
      MiscUtils.showError(e);
    }
  }

  /**
   * Runs the job away from the event thread behind a busy bar.
   * @return whether it ran without an error (an error is shown)
   */
  private boolean runInBackground(String title, String message, final Runnable job)
  {
    final BusyBarDialog bar = new BusyBarDialog(AwmFrame.getInstance(), title, message);
    SwingWorker worker = new SwingWorker()
    {
      public Object construct()
      {
        try
        {
          job.run();
          return null;
        }
        catch (Exception e)
        {
          return e;
        }
      }

      public void finished()
      {
        bar.stop();
      }
    };
    worker.start();
    bar.startModal();
    Exception error = (Exception)worker.get();
    if (error != null)
    {
      Logger.logError("UCubeAdvisor", error);
      MiscUtils.showError(error);
      return false;
    }
    return true;
  }
}
