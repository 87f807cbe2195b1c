/*
 * Holds one cube's advisor settings and rebuilds the cube from them. The settings are the sparsity
 * advice for each dimension, compression, and the partition dimension and level. updateSparsity
 * and getSparsityPartition read this cube's rows from aw_sparsity_advice,
 * determineTimeLevelPartition picks a partition level from a time dimension, and invokeAdvisor
 * runs USparsityAdvisor and copies back its level and hierarchy names. create exports the cube as
 * XML, detaches its measures from measure folders, deletes and reimports the cube, applies the
 * stored settings, commits, and reattaches the measures. The rebuild runs on a SwingWorker behind
 * a modal busy bar, and failures are logged and shown instead of being thrown.
 */
package oracle.olap.awm.dataobject.olapi;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.jdbc.OracleResultSet;
import oracle.olap.awm.SparsityAdvise.olapi.USparsityAdvisor;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.dialog.modelview.sparsity.DimensionSparsity;
import oracle.olap.awm.ui.BusyBarDialog;
import oracle.olap.awm.ui.SwingWorker;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.util.jdbc.SQLParam;
import oracle.olap.awm.util.jdbc.SQLWrapper;
import oracle.olapi.metadata.deployment.AWCubeOrganization;
import oracle.olapi.metadata.deployment.MVCreationOptions;
import oracle.olapi.metadata.mdm.MdmCube;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmDimension;
import oracle.olapi.metadata.mdm.MdmDimensionality;
import oracle.olapi.metadata.mdm.MdmHierarchy;
import oracle.olapi.metadata.mdm.MdmHierarchyLevel;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mdm.MdmMeasure;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmOrganizationalSchema;
import oracle.olapi.metadata.mdm.MdmStandardDimension;
import oracle.olapi.metadata.mdm.MdmTimeDimension;

public class USparsityDO extends UCubeDO implements Cloneable {

	/**
	 * Cleared by create once the rebuild has committed; read through getSparsityState.
	 */
	private boolean m_sparsityCubeState;
	/**
	 * create sets this before starting the rebuild, so it stays true even when the rebuild fails.
	 */
	private boolean m_sparsityCreateStatus = false;
	/**
	 * Partition flag. determineTimeLevelPartition sets it, getSparsityPartition clears it when no
	 * partition row exists, and create applies a partition level only while it is true.
	 */
	private boolean m_partitionInfo;
	/**
	 * updateSparsity sets it when any row advises COMPRESSED and never resets it. create then
	 * chooses the compressed organization over sparse or dense.
	 */
	private boolean m_compressedType = false;
	private boolean m_sparsityOutcome = false;
	/**
	 * Vector of DimensionSparsity in result-set order, and null until updateSparsity or
	 * setCubeDimRef runs. create re-adds dimensions in this order.
	 */
	private Vector m_cubeDimRef = null;
	private String m_levelName = null;
	private String m_hierarchyName = null;
	private String m_dimensionName = null;
	/**
	 * Set to this at the start of create; the private measure-folder helpers read it, so they work
	 * only inside create.
	 */
	private UCubeDO m_cubeDO;
	/**
	 * The cube found after the XML import; null until create reaches that step, and
	 * restoreMeasuresInMeasureFolders takes its measures from it.
	 */
	private MdmCube m_newCube = null;
	private MdmHierarchyLevel m_hierarchyLevel = null;
	/**
	 * Maps a measure folder name to the names of this cube's measures removed from it. Filled by
	 * saveMeasuresInMeasureFolders and read by restoreMeasuresInMeasureFolders.
	 */
	private Hashtable m_measureFolderMeasures = new Hashtable();
	

	public USparsityDO(WorkspaceDO wdo, MdmCube cube) {
		super(wdo, cube);
	}

	/** 
	 * create 
	 * 
	 * create cube    drops the old cube and creates a new one with the 
	 * user specified input from the cube advisor
	 * 
	 */
	public void create(Connection conn, boolean doStorageAdvice, boolean doPrtnAdvice) throws SQLException {

		// The anonymous worker reaches this object's getters through sparDO.
		final USparsityDO sparDO = this;
		m_cubeDO = this;
		
		try
		{
			setSparsityCreateStatus(true);

			// The dialog is built before the worker so the worker can change its label and
			// finished() can stop it.
			final BusyBarDialog bb = new BusyBarDialog(AwmFrame.getInstance(), ResourceUtils
					.getString("CUBE_ADVISOR_BUZYBAR_RECREATING_CUBE_TITLE"),
					ResourceUtils.getString("CUBE_ADVISOR_BUZYBAR_DELETING_CUBE_MSG"));
			try
			{
				SwingWorker worker = new SwingWorker()
				{
					public Object construct()
					{
						try
						{
							// Exports only this cube's definition. The export map pairs the AW
							// with the key AW_NAME, and the import props below resolve AW_NAME to
							// the workspace name.
							MdmMetadataProvider mdp = getWorkspaceDO().getMetadataProvider();
							Map map = new HashMap();
							map.put(getWorkspaceDO().getUnifiedAW(), "AW_NAME");
							java.util.List list = new ArrayList();

							list.add(m_cubeDO.getCube());
							String xml = mdp.exportFullXML(list, new HashMap(), false, map);
							
							boolean saved = false;

							// Measures must leave their folders before the cube is deleted; saved
							// records that they must be put back after the import.
							if (saveMeasuresInMeasureFolders())
							{
								saved = true;
								getWorkspaceDO().getDatabaseDO().commitOLAPI();
							}
							// Commits the folder changes before the cube is deleted.
							getWorkspaceDO().getDatabaseDO().commitOLAPI();
							//Remove the old cube its definition
							m_cubeDO.delete(getDatabaseDO().getConnection());
							//Generate new cube from the cube advisors new settings if any 
							bb.setTextLabel(ResourceUtils.getString("CUBE_ADVISOR_BUZYBAR_CREATING_CUBE_MSG"));
							DatabaseDO db = getWorkspaceDO().getDatabaseDO();
							
							MdmDatabaseSchema schema = db.getSchema();
					        Map props = new HashMap();
					        props.put("AW_NAME", getWorkspaceDO().getName());

							// The provider is fetched again after the delete, and the exported XML
							// is imported into the schema to recreate the cube.
							mdp = db.getMetadataProvider();
					        mdp.importXML(xml, schema, true, props);

							//Create the cube
					        MdmCube cube = schema.findOrCreateCube(sparDO.getName());
					        // Kept so that restoring the measures can find them on the recreated
					        // cube.
					        m_newCube = cube;

					        //Get the cube organization
					        AWCubeOrganization cubeOrg = (AWCubeOrganization)cube.getOrganization();

					        //Create the creation options so we can adjust the precompute specification.
					        MVCreationOptions mvCreationOptions = cubeOrg.findOrCreateMVCreationOptions();
							//setup the UI properties to properties of this mdm.
							if(doStorageAdvice)
							{
								//adjust the dim references.
								List dims = cube.getDimensionality();
								// Removes every dimensionality, then re-adds those whose dimension
								// name matches an advice entry, ignoring case, in advice order.
								// For example, a cube ordered PRODUCT, TIME with advice TIME,
								// PRODUCT ends as TIME, PRODUCT. A dimension with no advice entry
								// is not re-added.
								for(Object o1: dims)
								{
									MdmDimensionality d = (MdmDimensionality)o1;
									cube.removeDimensionality(d);
								}
								for(Object o: getCubeDimref())
								{
									DimensionSparsity s = (DimensionSparsity) o;
									String name = s.getDimName();
									for(Object o2: dims)
									{
										MdmDimensionality d = (MdmDimensionality)o2;
										if(name.compareToIgnoreCase(d.getDimension().getName()) == 0)
											cube.addDimensionality(d);
									}
								}
								//adjust the Sparse info.
								List sparseDims = cube.getOrganization().getSparseDimensions();
								// Clears the sparse set so that only dimensions advised sparse
								// below end up in it.
								for(Object o1: sparseDims)
								{
									MdmDimensionality d = (MdmDimensionality)o1;
									cube.getOrganization().removeSparseDimension(d);
								}

								
								//just check if all the dimensions are dense.
								boolean allDense = true;
								for(Object o: getCubeDimref())
								{
									DimensionSparsity s = (DimensionSparsity) o;
									String name = s.getDimName();
									if(s.getSparsity())//if this dimension is sparse mark all dense false
									{
										allDense = false;
										//just add the sparse dim stuff.
										for(Object o3: dims)
										{
											MdmDimensionality d = (MdmDimensionality)o3;
											if(name.compareToIgnoreCase(d.getDimension().getName()) == 0)
												cube.getOrganization().addSparseDimension(d);
										}
									}
								}


								//get the compressed info
								if(sparDO.getCompressedState())
								{
									// Compressed cubes get a 20 percent precompute and no top
									// precompute. Otherwise precompute is off, the MV option is
									// NONE, rewrite is disabled, and the sparse type is SPARSE if
									// any dimension is sparse, else DENSE.
									cubeOrg.setPrecomputePercent(20);
									cubeOrg.setPrecomputePercentTop(0);
									cubeOrg.setSparseType("COMPRESSED");
								}
								else
								{
									cubeOrg.setPrecomputePercent(0);
									cubeOrg.setPrecomputePercentTop(0);
									cubeOrg.setMVOption("NONE");
									mvCreationOptions.setEnableRewriteMV(false);

									if(!allDense)
										cubeOrg.setSparseType("SPARSE");
									else
										cubeOrg.setSparseType("DENSE");
								}

							}
							
							//properties of the partition.
							if(sparDO.getPartitionState())
							{
								// Needs both the partition flag and doPrtnAdvice, plus a non-empty
								// partition dimension name.
								if(doPrtnAdvice)
								{
									if(sparDO.getPartitionDimName() != null && sparDO.getPartitionDimName().length() > 0)
									{
										//revalidate the partition properties.
										boolean isTime = false;
										// The name counts as a time dimension if any schema
										// dimension with that name, ignoring case, is an
										// MdmTimeDimension.
										for(Object ds : schema.getDimensions())
										{
											MdmDimension d = (MdmDimension)ds;
											if(d.getName().equalsIgnoreCase(sparDO.getPartitionDimName()) && d instanceof MdmTimeDimension)
												isTime = true;
										}

										if(isTime == false)
										{
											// Only the default hierarchy is searched. Each level
											// whose name matches the stored level name, ignoring
											// case, is set as the partition level, so the last
											// match wins.
											MdmStandardDimension standardDimension = schema.findOrCreateStandardDimension(sparDO.getPartitionDimName());
											MdmHierarchy h1 = standardDimension.getDefaultHierarchy();
											if(h1 != null && h1 instanceof MdmLevelHierarchy)
											{
												MdmLevelHierarchy lh = (MdmLevelHierarchy)h1;
												for(Object ds : lh.getHierarchyLevels())
												{
													MdmHierarchyLevel hl = (MdmHierarchyLevel)ds;
													if(hl.getName().equalsIgnoreCase(sparDO.getLevelName()))
														cubeOrg.setPartitionLevel(hl);
												}
											}
										}
										else
										{
											MdmTimeDimension timeDimension = schema.findOrCreateTimeDimension(sparDO.getPartitionDimName());
											MdmHierarchy h1 = timeDimension.getDefaultHierarchy();
											if(h1 != null && h1 instanceof MdmLevelHierarchy)
											{
												MdmLevelHierarchy lh = (MdmLevelHierarchy)h1;
												for(Object ds : lh.getHierarchyLevels())
												{
													MdmHierarchyLevel hl = (MdmHierarchyLevel)ds;
													if(hl.getName().equalsIgnoreCase(sparDO.getLevelName()))
														cubeOrg.setPartitionLevel(hl);
												}
											}
										}


									}
								}
							}

							// Commits the rebuilt cube before the measures are reattached.
							db.commitOLAPI();

							// Reattaches measures only when some were detached, then commits
							// again.
							if(saved)
							{
								restoreMeasuresInMeasureFolders();
								db.commitOLAPI();
							}
							sparDO.setSparsityState(false);
						}
						catch (Exception ex)
						{
							// The exception is returned as the worker's value so the calling
							// thread can rethrow it after the dialog closes.
							return ex;
						}
						return null;
					}//construct
					//This is called from the event dispatcher thread.

					public void finished()
					{
						// Runs on the event dispatch thread and ends the modal wait started below.
						bb.stop();
					}
				};// swingworker
              

	
				// startModal blocks until finished() stops the dialog, so worker.get() is read
				// only after construct has returned.
				worker.start();
				bb.startModal();

				// A non-null result is always the exception caught in construct; it is rethrown
				// here to be logged and shown.
				if (worker.get() != null)
					throw (Exception) worker.get();
			}// try
			catch (Exception ex) {
				// Stops the dialog again in case the failure happened before the worker finished.
				bb.stop();
				Logger.logError("SparsityDO.create", ex);
				MiscUtils.showError(ex);
			}
		}
		catch(Exception e)
		{
			Logger.logError("SparsityDO.create", e);
			MiscUtils.showError(e);
		}
	}
	

	/* 
	 * only if a time dimension is available 
	 * the advisor has to partition the cube by 
	 * using a specific level of the time dimension 
	 */
	public void determineTimeLevelPartition()
	{
		// Uses the first time dimension in the cube's dimensionality that yields a level. Only its
		// default hierarchy is examined, and the search stops after that hierarchy whether or not
		// a level was found.
		MdmCube cube = getCube();
		MdmTimeDimension timedim = null;
		MdmHierarchyLevel level = null;
		boolean found = false;
		
		List dimensions = cube.getDimensionality();
		for(Object od: dimensions)
		{
			MdmDimensionality dim = (MdmDimensionality)od;
			MdmDimension d = dim.getDimension();
			if(d instanceof MdmTimeDimension)
			{
				timedim = (MdmTimeDimension)d;
				//we need to get the hierarchy and the levels
				List hierarchies = timedim.getHierarchies();
				for(Object oh: hierarchies)
				{
					MdmHierarchy h = (MdmHierarchy)oh;
					if(!h.isDefaultHierarchy())
						continue;
					
					if (h instanceof MdmLevelHierarchy)
					{
						MdmLevelHierarchy lh = (MdmLevelHierarchy) h;
						List levels = lh.getHierarchyLevels();
						int sizel = levels.size();
						// With two or more levels, the one at index 1 is taken; for example,
						// levels YEAR, QUARTER, MONTH give QUARTER. A single level is taken as is,
						// and zero levels give nothing.
						if (sizel >= 2)
						{
							int counter = 0;

							for(Object ol: levels)
							{
								//get to the second parent level
								MdmHierarchyLevel hlevel = (MdmHierarchyLevel)ol;
								if (counter == 1)
								{
									level = hlevel;
									found = true;
									break;
								}
								counter++;
							}
							break;
						}
						else
						{
							if (sizel == 1)
							{
								levels = lh.getHierarchyLevels();
								for(Object ol: levels)
								{
									//take the only level
									level = (MdmHierarchyLevel)ol;
									found = true;
									break;
								}
							}
						}
					}
					// Leaves the hierarchy loop after the default hierarchy. found stays false if
					// that hierarchy is not a level hierarchy, and the next time dimension is then
					// tried.
					break;
				}
				if(found == true)
					break;
			}
		}

		
		// On success the partition flag, level name, dimension name and level object are all set;
		// otherwise only the flag is cleared and the old names remain.
		if (found)
		{
			setPartitionState(true);
			setLevelName(level.getName());
			setPartitionDimName(timedim.getName());
			setHierarchicalLevel(level);
		}
		else
			setPartitionState(false);
	}

	//check if a time dimension is available
	public boolean isTimeDimensionAvailable()
	{
		// True as soon as any dimension in the cube's dimensionality is an MdmTimeDimension.
		boolean bTime=false;
		
		MdmCube cube = getCube();
		
		List dimensions = cube.getDimensionality();
		for(Object od: dimensions)
		{
			MdmDimensionality dim = (MdmDimensionality)od;
			MdmDimension d = dim.getDimension();
			if (d instanceof MdmTimeDimension)
			{
				bTime=true;
				break;
			}
		}
		
		return bTime;
	}


	/**
	 * Get the current sparsity settings
	 */
	public void updateSparsity()
	{
		MdmCube cube = getCube();
		SQLParam cursor = null;
		// Reset before the query, so a failed query leaves an empty list and a failure partway
		// through keeps the rows already read.
		m_cubeDimRef = new Vector(0);
		try
		{
			String cubename = cube.getName();
            SQLParam cubeparam = new SQLParam(cubename);
       
            SQLParam params[] = { cubeparam };
            cursor = SQLWrapper.execute(getConnection(),
           		   "SELECT  dimension dim_name,  advice adv,  position pos" + 
                   " FROM aw_sparsity_advice" + 
                   " WHERE cubename = ? AND partnum = 1 ", params);
        
			OracleResultSet rs = (OracleResultSet)cursor.getResultSet();
			while(rs.next())
			{
				String name = rs.getString(1);
				DimensionSparsity dim = new DimensionSparsity();				
				dim.setDimName(name);
				String sparsity = rs.getString(2);
				// COMPRESSED counts as sparse and also marks the whole cube compressed. Any other
				// advice value leaves the sparsity unset but still adds the entry, and a null
				// advice fails here and is caught below.
				if(sparsity.compareTo("COMPRESSED") == 0)
				{
					setCompressedState(true);
					dim.setSparsity(Boolean.TRUE);
				}
				else if(sparsity.compareTo("SPARSE") == 0)
				{
					dim.setSparsity(Boolean.TRUE);
				}
				else if(sparsity.compareTo("DENSE") == 0)
				{
					dim.setSparsity(Boolean.FALSE);
				}
				m_cubeDimRef.add(dim);
			}
			
		}
		catch(SQLException ex)
		{
			ex.fillInStackTrace();
			Logger.logError("SparsityPropertyPanel.updateSparsity", ex);
			MiscUtils.showError(ex);
		}
		catch(Exception e)
		{
			e.fillInStackTrace();
			Logger.logError("SparsityPropertyPanel.updateSparsity", e);
			MiscUtils.showError(e);
		}
		finally
		{
			// Closes the result set on success and on failure alike.
			if(cursor != null)
				cursor.closeResultSet();
		}
	}
	 
	/**
	 *  Get the current dimension name 
	 *  for partitioning
	 */
	public void getSparsityPartition()
	{
		MdmCube cube = getCube();		
		SQLParam cursor = null;
		try
		{
			String cubename = cube.getName();
            SQLParam cubeparam = new SQLParam(cubename);
       
            SQLParam params[] = { cubeparam };
            // Only partition-1 rows with a non-null PARTBY are read, and only the first returned
            // dimension is used.
            cursor = SQLWrapper.execute(getConnection(),
                      "SELECT UNIQUE  dimension dim_name" + 
                      " FROM aw_sparsity_advice" + 
                      " WHERE PARTBY is not null AND PARTNUM = 1 AND cubename = ? ", params);
           	
			OracleResultSet rs = (OracleResultSet)cursor.getResultSet();
			// A found row sets the dimension name without setting the partition flag; no row
			// clears the flag.
			if(rs.next())
			{
				String dim = rs.getString(1);
				setPartitionDimName(dim);
			}
			else
				setPartitionState(false);
		}
		catch(SQLException ex)
		{
			ex.fillInStackTrace();
			Logger.logError("SparsityPropertyPanel.getPartitionDimensionName", ex);
			MiscUtils.showError(ex);
		}
		catch(Exception e)
		{
			e.fillInStackTrace();
			Logger.logError("SparsityPropertyPanel.getPartitionDimensionName", e);
			MiscUtils.showError(e);
		}
		finally
		{
			if(cursor != null)
				cursor.closeResultSet();
		}
	}
	
	/**
	 * get the recreated cube Mdm
	 */
	public MdmCube getNewMdmCube()
	{
		return m_newCube;
	}

	/**
	 * get the current cube state 
	 */
	public boolean getSparsityState()
	{
		return m_sparsityCubeState;
	}

	public void invokeAdvisor()
	{  
      
		// The advisor takes this object and the current partition flag.
		Connection conn = getWorkspaceDO().getConnection();
		
		USparsityAdvisor adv = new USparsityAdvisor(conn, this, getPartitionState());
		m_sparsityOutcome = adv.getSparsityOutcome();
		
		// Level and hierarchy names are copied back only when partitioning was requested and the
		// advisor reported success; the partition dimension is then reloaded from the advice
		// table.
		if(getPartitionState() && m_sparsityOutcome)
		{
			m_levelName = adv.getLevelName();
			m_hierarchyName = adv.getHierarchyName();
			 getSparsityPartition();
		}	
	}
	
	/**
	 *  set the hierarchicalLevel
	 */
	public void setHierarchicalLevel(MdmHierarchyLevel hierarchyLevel)
	{
		// determineTimeLevelPartition stores the chosen level here.
		m_hierarchyLevel = hierarchyLevel;
	}
	
	public  MdmHierarchyLevel  getHierarchicalLevel()
	{
		return m_hierarchyLevel;
	}
	/**
	 * Set the Hierarchy name for the level used for partitioning
	 */
	public void setHierarchyName(String hname)
	{
		m_hierarchyName = hname;
	}
	
	public String  getHierarchyName()
	{
		return m_hierarchyName;
	}
	
	/* 
	 *  Set the name of the level that will be used for partitioning
	 */
	public void setLevelName(String lname)
	{
		// create compares partition levels against this name, ignoring case.
		m_levelName = lname;
	}
	
	public String  getLevelName()
	{
		return m_levelName;
	}
		
	/* 
	 * Get the name of the dimension used for partitioning
	 */
	public String getPartitionDimName()
	{
		return m_dimensionName;
	}
	
	/**
	 * Set the name of the dimension used for partitioning
	 */
	 public void setPartitionDimName(String dim)
	 {
		// create looks up a dimension by this name, ignoring case, to decide between a time and a
		// standard dimension.
		m_dimensionName = dim;
	 }
	 
	 /* 
	 * Get the list of dimension names, the corresponding advice
	 */
	public Vector getCubeDimref()
	{
		return m_cubeDimRef;
	}
			
	 /* 
	 * Set the dimension name list, and the corresponding advice
	 */
	public void setCubeDimRef(Vector dimref)
	{
		// The Vector must hold DimensionSparsity objects, because create casts each element to
		// that type.
		m_cubeDimRef = dimref;
	}
	

	/**
	 * Set the compressed state
	 */
	public void setCompressedState(boolean compstate)
	{
		m_compressedType = compstate;
	}
	public boolean getCompressedState()
	{
		return m_compressedType;
	}
	
	/* 
	 * Set the state of the partition 
	 */
	public void setPartitionState(boolean state)
	{
			m_partitionInfo = state;
	}
	/* 
	 * get the state of the partition
	 */
	public boolean getPartitionState()
	{
		return m_partitionInfo;
	}
	
	
	public boolean getSparsityOutcome()
	{
		return m_sparsityOutcome;
	}
	
	/**
	 * save the current sparsity state of the custom object 
	 */
	public void setSparsityState(boolean flag)
	{
		// create passes false here once the rebuild has committed.
		m_sparsityCubeState = flag;
	}

	public boolean getSparsityCreateStatus()
	{
		return m_sparsityCreateStatus;
	}
	public void setSparsityCreateStatus (boolean flag)
	{
		m_sparsityCreateStatus = flag;
	}
	
	
	public void dimensionDOClear() 
	{
	}

	
	/**
	 * Save each measure in their original measure folders.
	 */
	private boolean saveMeasuresInMeasureFolders()
	{
		// Returns true if any folder held a measure of this cube. Measures are matched by their
		// cube's name, ignoring case. For example, a folder F holding M1 from this cube and M2
		// from another maps to F and [M1], and only M1 is removed.
		boolean result = false;
		
		List measureFolderDOs = m_cubeDO.getWorkspaceDO().getMeasureFolderDOs();
		m_measureFolderMeasures.clear();
		Iterator i = measureFolderDOs.iterator();
		while(i.hasNext())
		{
			List measures = new ArrayList();
			Boolean dirty = false;
			
			UMeasureFolderDO measureFolderDO = (UMeasureFolderDO)i.next();
			List measureDOs = measureFolderDO.getMeasureDOs();
			Iterator j = measureDOs.iterator();
			while(j.hasNext())
			{
				UMeasureDO measureDO = (UMeasureDO)j.next();
				if (measureDO.getCubeDO().getName().equalsIgnoreCase(m_cubeDO.getName()))
				{
					result = true;
					measures.add(measureDO.getName());
					if (! dirty)
					{
						dirty = true;
						// The list is stored on the first match, and later names are added to the
						// same list object.
						m_measureFolderMeasures.put(measureFolderDO.getName(), measures);
					}
					// Detaches the measure from the folder's organizational schema so the cube can
					// be deleted.
					measureFolderDO.getOrganizationalSchema().removeMeasure(measureDO.getMeasure());
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Restore measures into their original measure folders
	 */
	private void restoreMeasuresInMeasureFolders()
	{
		//Iterate over each measure folder
		List measureFolderDOs = m_cubeDO.getWorkspaceDO().getMeasureFolderDOs();
		Iterator i = measureFolderDOs.iterator();
		while(i.hasNext())
		{
			UMeasureFolderDO measureFolderDO = (UMeasureFolderDO)i.next();
			MdmOrganizationalSchema organizationalSchema = measureFolderDO.getOrganizationalSchema();
			// Only folders recorded by saveMeasuresInMeasureFolders are touched.
			if ( m_measureFolderMeasures.containsKey(measureFolderDO.getName()) ) 
			{
				//iterate over measures that were in this folder before the cube was recreated.
				List measures = (List)m_measureFolderMeasures.get(measureFolderDO.getName());
				Iterator j = measures.iterator();
				while(j.hasNext())
				{
					String measureName = (String)j.next();
					//iterate over measures in this cube to find measure with that name.
					List list = m_newCube.getMeasures();
					Iterator l = list.iterator();
					while(l.hasNext())
					{
						MdmMeasure m = (MdmMeasure)l.next();
						// The first measure of the recreated cube whose name matches, ignoring
						// case, is added back. A saved name with no match on the new cube is
						// skipped.
						if (m.getName().equalsIgnoreCase(measureName))
						{
							//found it - add it.
							organizationalSchema.addMeasure(m);
							break;
						}
					}
				}//while(j.hasNext())
			}
		}
	}
		
}
