package oracle.olapi.metadata.mtm;

import oracle.olapi.metadata.BaseMetadataProvider;

/**
 * How the aggregate values of an unsolved cube are computed.
 */
public abstract class MtmSolveSpecification extends MtmObject
{
  MtmSolveSpecification(BaseMetadataProvider mp)
  {
    super(mp);
  }
}
