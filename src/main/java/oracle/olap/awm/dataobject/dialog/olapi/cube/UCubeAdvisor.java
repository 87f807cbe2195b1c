package oracle.olap.awm.dataobject.dialog.olapi.cube;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.PropertyViewerFactory;
import oracle.olap.awm.dataobject.dialog.olapi.sparsity.USparsityPropertyViewer;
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

    showAdvice(ResourceUtils.getString("CUBE_ADVISOR_DIALOG_STORAGE_TITLE"), sparsityDO, true, false);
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

    showAdvice(ResourceUtils.getString("CUBE_ADVISOR_DIALOG_PARTITIONING_TITLE"), sparsityDO, false, true);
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
   * Shows the advice in the cube's advice viewer (the advised storage and
   * partitioning next to the cube's present ones); on OK its advice page asks
   * whether to make the cube again with the advice as shown there.
   */
  private void showAdvice(String title, USparsityDO sparsityDO, boolean storage, boolean partition)
  {
    USparsityPropertyViewer viewer = (USparsityPropertyViewer)PropertyViewerFactory.getInstance().create(
        USparsityDO.class, PropertyViewer.DIALOG_EDIT);
    viewer.initialise(sparsityDO);
    viewer.getTab().setPreferredSize(new Dimension(700, 560));
    if (JOptionPane.showConfirmDialog(AwmFrame.getInstance(), viewer.getTab(), title, JOptionPane.OK_CANCEL_OPTION,
                                      JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
      return;
    viewer.getAdvicePanel().populateDataObject(sparsityDO);
    if (sparsityDO.getSparsityState())
      recreateCube(sparsityDO, storage, partition);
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
