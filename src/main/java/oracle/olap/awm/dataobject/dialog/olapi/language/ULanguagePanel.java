/*
 * Lets the user pick a workspace's languages from the workspace's lookup of all languages and
 * choose the default language from those picked. initialiseFieldsFast loads the list and its
 * selection from the ULanguageDO. registerFieldListeners keeps the default combo box in step with
 * the list selection and reports each change to the viewer. validateFields requires at least one
 * language, and populateDataObject writes the selection and the default back. The combo box model
 * holds only the selected languages and is rebuilt by updateDefaultChoices.
 */
package oracle.olap.awm.dataobject.dialog.olapi.language;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.dialog.ValidationError;
import oracle.olap.awm.dataobject.olapi.ULanguageDO;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The languages an 11g workspace keeps its names and descriptions in: the
 * languages selected in the list of all languages, and the default one.
 */
public class ULanguagePanel extends PropertyPanel
{
  private JList m_languageList = new JList();
  private DefaultComboBoxModel m_defaultModel = new DefaultComboBoxModel();
  private JComboBox m_defaultComboBox = new JComboBox(m_defaultModel);
  /**
   * Values shown in the list; it starts empty rather than null, so it is usable before the first
   * load.
   */
  private String[] m_allLanguages = new String[0];

  public ULanguagePanel(PropertyViewer viewer)
  {
    super(viewer);
    jbInit();
  }

  public void initialiseFieldsFast(DataObject dataObject)
  {
    ULanguageDO languageDO = (ULanguageDO)dataObject;
    m_allLanguages = languageDO.getWorkspaceDO().getAllLanguagesLookup().getValues();
    m_languageList.setListData(m_allLanguages);

    List languages = languageDO.getLanguages();
    List indices = new ArrayList();
    // Selects each lookup language the object already has. A language of the object that is not in
    // the lookup cannot be selected, so populateDataObject does not write it back. Example: lookup
    // ENGLISH, FRENCH, GERMAN and object languages FRENCH, GERMAN give indices 1 and 2.
    for (int i = 0; i < m_allLanguages.length; i++)
    {
      if (languages.contains(m_allLanguages[i]))
        indices.add(Integer.valueOf(i));
    }
    int[] selected = new int[indices.size()];
    for (int i = 0; i < selected.length; i++)
      selected[i] = ((Integer)indices.get(i)).intValue();
    m_languageList.setSelectedIndices(selected);
    updateDefaultChoices(languageDO.getDefaultLanguage());
  }

  public void registerFieldListeners()
  {
    m_languageList.addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        // Acts only once the selection stops adjusting, so a drag over several rows rebuilds the
        // default choices once.
        if (!e.getValueIsAdjusting())
        {
          // The combo box's current item is read before updateDefaultChoices clears its model, so
          // a default that is still selected survives the rebuild.
          updateDefaultChoices((String)m_defaultComboBox.getSelectedItem());
          fieldValueChanged();
        }
      }
    });
    m_defaultComboBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        fieldValueChanged();
      }
    });
  }

  public ValidationError validateFields(DataObject dataObject)
  {
    // With nothing selected the default combo box is also empty, so there would be no default
    // language to save.
    if (m_languageList.getSelectedIndices().length == 0)
      return new ValidationError("PROPERTY_VIEWER.OLAPI.LANGUAGE.NONE_SELECTED", null, this, m_languageList, null);
    return null;
  }

  public void populateDataObject(DataObject dataObject)
  {
    ULanguageDO languageDO = (ULanguageDO)dataObject;
    List languages = new ArrayList();
    // getSelectedValues returns values in list order, so languages are saved in lookup order, not
    // in the order they were clicked.
    Object[] selected = m_languageList.getSelectedValues();
    for (int i = 0; i < selected.length; i++)
      languages.add(selected[i]);
    languageDO.setLanguages(languages);
    languageDO.setDefaultLanguage((String)m_defaultComboBox.getSelectedItem());
  }

  /**
   * The default language is one of the selected ones; keeps the current choice
   * when it is still selected.
   */
  private void updateDefaultChoices(String current)
  {
    Object[] selected = m_languageList.getSelectedValues();
    // If current is no longer selected, DefaultComboBoxModel selects the first element added to
    // the emptied model, so the first selected language becomes the default. For example, with
    // ENGLISH and FRENCH selected and FRENCH as default, deselecting FRENCH leaves ENGLISH. With
    // nothing selected the combo box stays empty.
    m_defaultModel.removeAllElements();
    for (int i = 0; i < selected.length; i++)
      m_defaultModel.addElement(selected[i]);
    if (current != null && m_defaultModel.getIndexOf(current) >= 0)
      m_defaultModel.setSelectedItem(current);
  }

  private void jbInit()
  {
    setLayout(new GridBagLayout());
    m_languageList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = GridBagConstraints.RELATIVE;
    c.gridwidth = 2;
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = new Insets(10, 10, 5, 10);
    add(new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.OLAPI.LANGUAGE.LIST.LABEL")), c);
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.fill = GridBagConstraints.BOTH;
    // The list spans both columns and takes all extra space, because both weights are 1.0.
    add(new JScrollPane(m_languageList), c);

    c.gridy = GridBagConstraints.RELATIVE;
    c.gridwidth = 1;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    JLabel defaultLabel = new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.OLAPI.LANGUAGE.DEFAULT.LABEL"));
    defaultLabel.setLabelFor(m_defaultComboBox);
    add(defaultLabel, c);
    c.gridx = 1;
    // RELATIVE placement in column 0 puts the label in row 2, so the combo box goes into the same
    // row beside it.
    c.gridy = 2;
    c.weightx = 1.0;
    add(m_defaultComboBox, c);
  }
}
