package oracle.olapi.syntax;

/**
 * The Load Command represents the LOAD DATA AW command to be executed
 */
public final class LoadCommand extends SimpleCommand {
	
	/**
	 * Each option has its own bit in m_Flags. For example PRUNE combines 0x01 | 0x02 | 0x08 =
	 * 0x0B.
	 */
	private static final int SYNCH_OPTION = 0x01;
	private static final int PRUNE_OPTION = 0x02;
	private static final int SERIAL_OPTION = 0x04;
	private static final int PARALLEL_OPTION = 0x08;	
	
	/**
	 * LOAD DATA AW SYNCH command
	 */
	public static final LoadCommand SYNCH = new LoadCommand(SYNCH_OPTION);
	/**
	 * LOAD DATA AW SERIAL command
	 */
	public static final LoadCommand SERIAL = new LoadCommand(SYNCH_OPTION | SERIAL_OPTION);
	/**
	 * LOAD DATA AW PARALLEL command
	 */
	public static final LoadCommand PARALLEL = new LoadCommand(SYNCH_OPTION | PARALLEL_OPTION);
	/**
	 * LOAD DATA AW NO SYNCH command
	 */
	public static final LoadCommand NO_SYNCH = new LoadCommand(0);
	/**
	 * LOAD DATA AW PRUNE PARALLEL command
	 */	
	public static final LoadCommand PRUNE = new LoadCommand(SYNCH_OPTION | PRUNE_OPTION | PARALLEL_OPTION);
	
	private int m_Flags;
	
	private LoadCommand(final int flags) {
		m_Flags = flags;
	}
    
    void toSyntax(SyntaxPrintingContext context) {
        context.append("LOAD");
        // NO SYNCH takes precedence, and PRUNE prints only for a synch load. PARALLEL wins over
        // SERIAL. For example, flags 0x0B print "LOAD PRUNE PARALLEL".
        if(!isSynch()) {
        	context.append(" NO SYNCH");
        }
        else if(isPrune()) {
        	context.append(" PRUNE");
        }
        if((PARALLEL_OPTION & m_Flags) > 0) {
        	context.append(" PARALLEL");
        }
        else if((SERIAL_OPTION & m_Flags) > 0) {
        	context.append(" SERIAL");
        }
    }
    
    public Object visit(SyntaxObjectVisitor visitor, Object data) {
        return visitor.visitLoadCommand(this, data);
    }

    /**
     * Constructor
     * @param synch  Whether load command is SYNCH or NO SYNCH
     */    
    public LoadCommand(boolean synch) {
        // false gives flags 0, which prints "LOAD NO SYNCH" like NO_SYNCH.
        this(synch ? SYNCH_OPTION : 0);
    }
    
    public boolean isSynch() {
    	return (SYNCH_OPTION & m_Flags) > 0;
    }
    
    public boolean isPrune() {
    	return (PRUNE_OPTION & m_Flags) > 0;
    }

}
