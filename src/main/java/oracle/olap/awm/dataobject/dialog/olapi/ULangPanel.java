/*
 * initialiseFieldsFast loads a shared table model and populateDataObject writes it back. Row 0
 * goes to the object's own long, short and plural names, and later rows go to MdmObject
 * descriptions keyed by the language cell. The setLongName, setShortName and setPluralName methods
 * change only row 0, and they do not count as edits, because the listener reports changes only
 * while the table is editing. populateDataObject relies on the row layout that
 * initialiseFieldsFast built.
 */
package oracle.olap.awm.dataobject.dialog.olapi;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DataObjectUtils;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.olapi.UModelDO;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.metadata.mdm.MdmDescription;
import oracle.olapi.metadata.mdm.MdmDescriptionType;
import oracle.olapi.metadata.mdm.MdmObject;

/**
 * The Translations page of an 11g object: a row per language with the
 * object's long, short and plural names in it. The first row is the session
 * language, whose names are the object's own (the General page keeps them in
 * step); the other rows are the object's descriptions in other languages.
 */
public class ULangPanel extends PropertyPanel
{
  private static final int LANGUAGE_COLUMN = 0;
  private static final int LONG_NAME_COLUMN = 1;
  private static final int SHORT_NAME_COLUMN = 2;
  private static final int PLURAL_NAME_COLUMN = 3;

  // the description types of the name columns, in column order
  private static final MdmDescriptionType[] COLUMN_TYPES =
  { null, MdmDescriptionType.LONG_DESCRIPTION, MdmDescriptionType.SHORT_DESCRIPTION,
    MdmDescriptionType.PLURAL_DESCRIPTION };

  private JLabel m_descLabel = new JLabel();
  private DefaultTableModel m_tableModel;
  private JTable m_table;

  public ULangPanel(PropertyViewer viewer)
  {
    super(viewer);
    m_tableModel = new DefaultTableModel(new Object[] {
        ResourceUtils.getString("PROPERTY_VIEWER.OLAPI.TRANSLATIONS.LANGUAGE"),
        ResourceUtils.getString("PROPERTY_VIEWER.OLAPI.TRANSLATIONS.LONG_NAME"),
        ResourceUtils.getString("PROPERTY_VIEWER.OLAPI.TRANSLATIONS.SHORT_NAME"),
        ResourceUtils.getString("PROPERTY_VIEWER.OLAPI.TRANSLATIONS.PLURAL_NAME") }, 0)
    {
      // The language column stays read-only because populateDataObject uses it as the key for
      // setDescription.
      public boolean isCellEditable(int row, int column)
      {
        return column != LANGUAGE_COLUMN;
      }
    };
    m_table = new JTable(m_tableModel);
    setLayout(new BorderLayout(0, 8));
    add(m_descLabel, BorderLayout.NORTH);
    add(new JScrollPane(m_table), BorderLayout.CENTER);
  }

  public void initialiseFieldsFast(DataObject dataObject)
  {
    UModelDO umdo = (UModelDO)dataObject;
    m_descLabel.setText(ResourceUtils.getString("PROPERTY_VIEWER.OLAPI.TRANSLATIONS.DESC",
        DataObjectUtils.getObjectTypeDisplayName(dataObject.getClass())));

    // Clearing first keeps rows from an earlier object or call from piling up.
    m_tableModel.setRowCount(0);
    m_tableModel.addRow(new Object[] { getSessionLanguage(umdo), umdo.getLongName(),
                                       umdo.getShortName(), umdo.getPluralName() });

    MdmObject object = umdo.getMetadataObject();
    // Without a metadata object, the page has only the session-language row.
    if (object == null)
      return;
    // Seeding the list with the session language keeps that language off the extra rows. Each
    // language usually has several descriptions, so contains dedupes them: FRENCH long, FRENCH
    // short and GERMAN long give the rows session, FRENCH and GERMAN.
    List languages = new ArrayList();
    languages.add(getSessionLanguage(umdo));
    List descriptions = object.getDescriptions();
    for (int i = 0; i < descriptions.size(); i++)
    {
      String language = ((MdmDescription)descriptions.get(i)).getLanguage();
      // Descriptions with a null language get no row.
      if (language != null && !languages.contains(language))
      {
        languages.add(language);
        m_tableModel.addRow(new Object[] { language,
            object.getDescription(COLUMN_TYPES[LONG_NAME_COLUMN], language),
            object.getDescription(COLUMN_TYPES[SHORT_NAME_COLUMN], language),
            object.getDescription(COLUMN_TYPES[PLURAL_NAME_COLUMN], language) });
      }
    }
  }

  public void registerFieldListeners()
  {
    m_tableModel.addTableModelListener(new TableModelListener()
    {
      public void tableChanged(TableModelEvent e)
      {
        // a cell the user edited; not a name that the General page copies in
        if (e.getType() == TableModelEvent.UPDATE && m_table.isEditing())
          fieldValueChanged();
      }
    });
  }

  public void enableFields()
  {
    m_table.setEnabled(true);
  }

  public void populateDataObject(DataObject dataObject)
  {
    // Ending the edit commits the half-typed value to the model before the cells are read.
    if (m_table.isEditing())
      m_table.getCellEditor().stopCellEditing();
    // With no rows, initialiseFieldsFast has not run, so there is nothing to write back.
    if (m_tableModel.getRowCount() == 0)
      return;

    UModelDO umdo = (UModelDO)dataObject;
    umdo.setLongName(getCell(0, LONG_NAME_COLUMN));
    umdo.setShortName(getCell(0, SHORT_NAME_COLUMN));
    umdo.setPluralName(getCell(0, PLURAL_NAME_COLUMN));

    MdmObject object = umdo.getMetadataObject();
    // The object check sits in the loop condition, so a missing metadata object leaves only the
    // session names written.
    for (int row = 1; object != null && row < m_tableModel.getRowCount(); row++)
    {
      String language = getCell(row, LANGUAGE_COLUMN);
      for (int column = LONG_NAME_COLUMN; column <= PLURAL_NAME_COLUMN; column++)
      {
        String value = getCell(row, column);
        // An empty cell is passed to setDescription as null rather than as an empty string.
        object.setDescription(COLUMN_TYPES[column], value.length() == 0 ? null : value, language);
      }
    }
  }

  public void setLongName(String name)
  {
    setSessionCell(LONG_NAME_COLUMN, name);
  }

  public void setShortName(String name)
  {
    setSessionCell(SHORT_NAME_COLUMN, name);
  }

  public void setPluralName(String name)
  {
    setSessionCell(PLURAL_NAME_COLUMN, name);
  }

  private void setSessionCell(int column, String value)
  {
    // Before initialiseFieldsFast adds row 0, a name copied in from the General page is dropped.
    if (m_tableModel.getRowCount() > 0)
      m_tableModel.setValueAt(value, 0, column);
  }

  private String getCell(int row, int column)
  {
    Object value = m_tableModel.getValueAt(row, column);
    // Null cells read as an empty string, so callers can call length() and toString safely.
    return value == null ? "" : value.toString();
  }

  private static String getSessionLanguage(UModelDO umdo)
  {
    // The provider's language is used when there is one; otherwise the session row falls back to
    // MdmObject.DEFAULT_LANGUAGE.
    if (umdo.getMetadataProvider() != null && umdo.getMetadataProvider().getLanguage() != null)
      return umdo.getMetadataProvider().getLanguage();
    return MdmObject.DEFAULT_LANGUAGE;
  }
}
