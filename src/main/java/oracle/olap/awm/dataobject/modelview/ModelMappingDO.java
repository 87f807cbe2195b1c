package oracle.olap.awm.dataobject.modelview;

import oracle.olap.awm.dataobject.DataObject;

/**
 * The data object type of a mapping of the 10g model view, under which the
 * property viewer factory registers the model mapping viewer
 * (ModelMapPropertyViewer). Concrete mappings are subclasses that name what
 * they map.
 */
public abstract class ModelMappingDO extends DataObject {
}
