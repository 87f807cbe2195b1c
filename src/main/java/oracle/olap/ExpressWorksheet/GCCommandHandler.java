package oracle.olap.ExpressWorksheet;

/**
 * The worksheet's own command GC: runs the garbage collector and tells how much
 * memory it freed.
 */
class GCCommandHandler extends BaseCommandHandler
{
    public String toString() { return "GC command handler"; }

    public boolean doHandle(CommandString command)
    {
        if (!"GC".equals(command.getCommand()) || command.getArgCount() != 0)
            return false;
        Runtime runtime = Runtime.getRuntime();
        long before = runtime.totalMemory() - runtime.freeMemory();
        System.gc();
        long after = runtime.totalMemory() - runtime.freeMemory();
        reply(command, "Garbage collected: " + Math.max(0, before - after) / 1024 + "K freed, "
                       + after / 1024 + "K in use.");
        return true;
    }
}
