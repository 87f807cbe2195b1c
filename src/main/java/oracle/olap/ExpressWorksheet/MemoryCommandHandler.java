package oracle.olap.ExpressWorksheet;

/**
 * The worksheet's own command MEMORY: shows the Java memory in use, free and
 * at most available.
 */
class MemoryCommandHandler extends BaseCommandHandler
{
    public String toString() { return "MEMORY command handler"; }

    public boolean doHandle(CommandString command)
    {
        if (!"MEMORY".equals(command.getCommand()) || command.getArgCount() != 0)
            return false;
        Runtime runtime = Runtime.getRuntime();
        reply(command, "Memory in use: " + (runtime.totalMemory() - runtime.freeMemory()) / 1024 + "K\n"
                       + "Memory free: " + runtime.freeMemory() / 1024 + "K\n"
                       + "Memory total: " + runtime.totalMemory() / 1024 + "K\n"
                       + "Memory maximum: " + runtime.maxMemory() / 1024 + "K");
        return true;
    }
}
